#!/usr/bin/env bash
# Does what the Android Gradle plugin would: unpacks the AARs onto the class path, links the
# resources with Debian's aapt, writes R for the app's packages and each library package, and
# tells Robolectric where the manifest and the resource apk are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
fw=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/tmp"

libres=()
: > "$target/lib-packages.txt"
while read -r line; do
  jar=$(echo "$line" | grep -o '/[^ ]*\.aar' || true)
  [ -n "$jar" ] || continue
  name=$(basename "$jar" .aar)
  dir=$aars/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$jar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dir/classes"
    for l in "$dir"/libs/*.jar; do [ -f "$l" ] && unzip -q -o "$l" -d "$dir/classes"; done
    if [ -d "$dir/res" ]; then
      # aapt 1 does not read these aapt2 forms.
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/classes" ] && cp -r "$dir/classes/." "$target/classes/"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    libres+=(-S "$dir/res")
  fi
  if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    echo "$pkg $dir/R.txt" >> "$target/lib-packages.txt"
  fi
done < "$target/aars-runtime.txt"
# AARs that only the tests use (androidx.test) go on the test class path.
for jar in $(grep -o '/[^ ]*\.aar' "$target/aars-test.txt" | grep -v -x -F -f <(grep -o '/[^ ]*\.aar' "$target/aars-runtime.txt")); do
  mkdir -p "$aars/test"; unzip -q -o -p "$jar" classes.jar > "$aars/test/classes.jar"
  unzip -q -o "$aars/test/classes.jar" -d "$target/test-classes"
done

gen=$target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 30 \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" -S "$base/src/main/res" "${libres[@]}" \
  -J "$gen" --output-text-symbols "$target" -F "$target/resources.ap_"

# R for the app's own extra packages and for every library package.
{ echo "com.scanlibrary $target/R.txt"; echo "app.android.qrcodescannermodule $target/R.txt"; cat "$target/lib-packages.txt"; } |
  python3 "$base/build-tools/gen_r.py" "$target/R.txt" "$gen" com.valtavio.camscanner

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.valtavio.camscanner
PROPS

if [ -f "$base/build-tools/build-native.sh" ]; then bash "$base/build-tools/build-native.sh" "$target"; fi
