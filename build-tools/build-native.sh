#!/bin/sh
# Builds the JNI library Scanner (src/main/cpp/scanner.cpp) into <builddir>/native and links
# OpenCV's Java JNI library there as libopencv_java3.so. Usage: build-native.sh <builddir>
set -e
SRC="$(dirname "$0")/../src/main/cpp/scanner.cpp"
OUT="$1/native"
mkdir -p "$OUT"
for JDK in "$JAVA_HOME" /usr/lib/jvm/java-17-openjdk-*; do
    [ -f "$JDK/include/jni.h" ] && break
done
if [ ! "$OUT/libScanner.so" -nt "$SRC" ]; then
    g++ -O2 -shared -fPIC -I"$JDK/include" -I"$JDK/include/linux" $(pkg-config --cflags opencv4) \
        "$SRC" -o "$OUT/libScanner.so" -lopencv_imgproc -lopencv_core
fi
ln -sf /usr/lib/jni/libopencv_java460.so "$OUT/libopencv_java3.so"
