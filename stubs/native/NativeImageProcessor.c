/* Stand-in for the photofilters library's native pixel work: applies a Filter's saturation,
   contrast, brightness and tint to ARGB pixels. */
#include <jni.h>

static int clamp(float v) {
    return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5f);
}

JNIEXPORT void JNICALL Java_com_zomato_photofilters_imageprocessors_Filter_apply(JNIEnv *env, jclass cls,
        jintArray pixels, jint brightness, jfloat contrast, jfloat saturation, jint tint) {
    jsize n = (*env)->GetArrayLength(env, pixels);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    float t[3] = {((tint >> 16) & 255) / 255.f, ((tint >> 8) & 255) / 255.f, (tint & 255) / 255.f};
    for (jsize i = 0; i < n; i++) {
        unsigned int c = (unsigned int) p[i];
        float ch[3] = {(c >> 16) & 255, (c >> 8) & 255, c & 255};
        float grey = 0.299f * ch[0] + 0.587f * ch[1] + 0.114f * ch[2];
        unsigned int out = c & 0xFF000000u;
        for (int k = 0; k < 3; k++) {
            float v = grey + (ch[k] - grey) * saturation;
            v = ((v - 128) * contrast + 128 + brightness) * t[k];
            out |= (unsigned int) clamp(v) << (16 - 8 * k);
        }
        p[i] = (jint) out;
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
}
