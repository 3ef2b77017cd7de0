// JNI library "Scanner": document corner detection, perspective crop and filters for
// com.scanlibrary.ScanActivity and ScanActivity2. Pixels go through Bitmap.getPixels and
// Bitmap.createBitmap(int[], w, h, ARGB_8888); an ARGB int in memory is BGRA.
#include <jni.h>
#include <opencv2/imgproc.hpp>
#include <algorithm>
#include <cmath>
#include <vector>

static cv::Mat toMat(JNIEnv* env, jobject bitmap) {
    jclass cls = env->GetObjectClass(bitmap);
    jint w = env->CallIntMethod(bitmap, env->GetMethodID(cls, "getWidth", "()I"));
    jint h = env->CallIntMethod(bitmap, env->GetMethodID(cls, "getHeight", "()I"));
    jintArray pixels = env->NewIntArray(w * h);
    env->CallVoidMethod(bitmap, env->GetMethodID(cls, "getPixels", "([IIIIIII)V"),
                        pixels, 0, w, 0, 0, w, h);
    cv::Mat bgra(h, w, CV_8UC4);
    env->GetIntArrayRegion(pixels, 0, w * h, reinterpret_cast<jint*>(bgra.data));
    env->DeleteLocalRef(pixels);
    cv::Mat bgr;
    cv::cvtColor(bgra, bgr, cv::COLOR_BGRA2BGR);
    return bgr;
}

static jobject toBitmap(JNIEnv* env, const cv::Mat& img) {
    cv::Mat bgra;
    cv::cvtColor(img, bgra, img.channels() == 1 ? cv::COLOR_GRAY2BGRA : cv::COLOR_BGR2BGRA);
    jintArray pixels = env->NewIntArray(bgra.cols * bgra.rows);
    env->SetIntArrayRegion(pixels, 0, bgra.cols * bgra.rows, reinterpret_cast<const jint*>(bgra.data));
    jclass bitmapCls = env->FindClass("android/graphics/Bitmap");
    jclass configCls = env->FindClass("android/graphics/Bitmap$Config");
    jobject argb = env->GetStaticObjectField(configCls,
            env->GetStaticFieldID(configCls, "ARGB_8888", "Landroid/graphics/Bitmap$Config;"));
    jmethodID create = env->GetStaticMethodID(bitmapCls, "createBitmap",
            "([IIILandroid/graphics/Bitmap$Config;)Landroid/graphics/Bitmap;");
    return env->CallStaticObjectMethod(bitmapCls, create, pixels, bgra.cols, bgra.rows, argb);
}

// Top-left, top-right, bottom-right, bottom-left: clockwise by angle around the centre (y points
// down), starting at the corner nearest the image's top left, so each point is taken once.
static std::vector<cv::Point2f> order(std::vector<cv::Point2f> p) {
    cv::Point2f c = (p[0] + p[1] + p[2] + p[3]) * 0.25f;
    std::sort(p.begin(), p.end(), [&c](const cv::Point2f& a, const cv::Point2f& b) {
        return std::atan2(a.y - c.y, a.x - c.x) < std::atan2(b.y - c.y, b.x - c.x);
    });
    std::rotate(p.begin(), std::min_element(p.begin(), p.end(), [](const cv::Point2f& a, const cv::Point2f& b) {
        return a.x + a.y < b.x + b.y;
    }), p.end());
    return p;
}

static jfloatArray getPoints(JNIEnv* env, jobject bitmap) {
    cv::Mat src = toMat(env, bitmap);
    double scale = 500.0 / std::max(src.cols, src.rows);
    cv::Mat small, gray, edges;
    cv::resize(src, small, cv::Size(), scale, scale, cv::INTER_AREA);
    cv::cvtColor(small, gray, cv::COLOR_BGR2GRAY);
    cv::GaussianBlur(gray, gray, cv::Size(5, 5), 0);

    std::vector<cv::Point2f> found = {{0, 0}, {(float) src.cols, 0},
                                      {(float) src.cols, (float) src.rows}, {0, (float) src.rows}};
    double bestArea = small.cols * small.rows * 0.1;
    for (int pass = 0; pass < 2; pass++) {
        if (pass == 0) {
            cv::Canny(gray, edges, 50, 150);
            cv::dilate(edges, edges, cv::Mat());
        } else {
            cv::threshold(gray, edges, 0, 255, cv::THRESH_BINARY | cv::THRESH_OTSU);
        }
        std::vector<std::vector<cv::Point>> contours;
        cv::findContours(edges, contours, cv::RETR_LIST, cv::CHAIN_APPROX_SIMPLE);
        for (const auto& c : contours) {
            std::vector<cv::Point> quad;
            cv::approxPolyDP(c, quad, 0.02 * cv::arcLength(c, true), true);
            double area = std::fabs(cv::contourArea(quad));
            if (quad.size() == 4 && cv::isContourConvex(quad) && area > bestArea) {
                bestArea = area;
                found.clear();
                for (const auto& q : quad) found.emplace_back(q.x / scale, q.y / scale);
            }
        }
    }
    std::vector<cv::Point2f> p = order(found);
    float out[8];
    for (int i = 0; i < 4; i++) {
        out[2 * i] = p[i].x;
        out[2 * i + 1] = p[i].y;
    }
    jfloatArray result = env->NewFloatArray(8);
    env->SetFloatArrayRegion(result, 0, 8, out);
    return result;
}

static jobject getScannedBitmap(JNIEnv* env, jobject bitmap, jfloat x1, jfloat y1, jfloat x2,
                                jfloat y2, jfloat x3, jfloat y3, jfloat x4, jfloat y4) {
    cv::Mat src = toMat(env, bitmap);
    // The corners as the crop view hands them: top-left, top-right, bottom-right, bottom-left.
    std::vector<cv::Point2f> p = {{x1, y1}, {x2, y2}, {x3, y3}, {x4, y4}};
    float w = std::max(cv::norm(p[1] - p[0]), cv::norm(p[2] - p[3]));
    float h = std::max(cv::norm(p[3] - p[0]), cv::norm(p[2] - p[1]));
    std::vector<cv::Point2f> dst = {{0, 0}, {w - 1, 0}, {w - 1, h - 1}, {0, h - 1}};
    cv::Mat out;
    cv::warpPerspective(src, out, cv::getPerspectiveTransform(p, dst),
                        cv::Size(std::max(1, (int) w), std::max(1, (int) h)));
    return toBitmap(env, out);
}

static jobject getGrayBitmap(JNIEnv* env, jobject bitmap) {
    cv::Mat gray;
    cv::cvtColor(toMat(env, bitmap), gray, cv::COLOR_BGR2GRAY);
    return toBitmap(env, gray);
}

static jobject getBWBitmap(JNIEnv* env, jobject bitmap) {
    cv::Mat gray, bw;
    cv::cvtColor(toMat(env, bitmap), gray, cv::COLOR_BGR2GRAY);
    cv::adaptiveThreshold(gray, bw, 255, cv::ADAPTIVE_THRESH_MEAN_C, cv::THRESH_BINARY, 15, 15);
    return toBitmap(env, bw);
}

static jobject getMagicColorBitmap(JNIEnv* env, jobject bitmap) {
    cv::Mat out;
    toMat(env, bitmap).convertTo(out, -1, 1.9, -80);
    return toBitmap(env, out);
}

#define SCANNER_JNI(CLS)                                                                           \
    extern "C" JNIEXPORT jfloatArray JNICALL Java_com_scanlibrary_##CLS##_getPoints(              \
            JNIEnv* env, jobject, jobject bitmap) { return getPoints(env, bitmap); }             \
    extern "C" JNIEXPORT jobject JNICALL Java_com_scanlibrary_##CLS##_getScannedBitmap(           \
            JNIEnv* env, jobject, jobject bitmap, jfloat x1, jfloat y1, jfloat x2, jfloat y2,    \
            jfloat x3, jfloat y3, jfloat x4, jfloat y4) {                                        \
        return getScannedBitmap(env, bitmap, x1, y1, x2, y2, x3, y3, x4, y4);                    \
    }                                                                                            \
    extern "C" JNIEXPORT jobject JNICALL Java_com_scanlibrary_##CLS##_getGrayBitmap(              \
            JNIEnv* env, jobject, jobject bitmap) { return getGrayBitmap(env, bitmap); }         \
    extern "C" JNIEXPORT jobject JNICALL Java_com_scanlibrary_##CLS##_getBWBitmap(                \
            JNIEnv* env, jobject, jobject bitmap) { return getBWBitmap(env, bitmap); }           \
    extern "C" JNIEXPORT jobject JNICALL Java_com_scanlibrary_##CLS##_getMagicColorBitmap(        \
            JNIEnv* env, jobject, jobject bitmap) { return getMagicColorBitmap(env, bitmap); }

SCANNER_JNI(ScanActivity)
SCANNER_JNI(ScanActivity2)
