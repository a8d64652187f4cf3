#include <jni.h>

/* The app's own JNI library behind util.SecurityCrypt: this build's AES-128 key and CBC IV (16 bytes each). */
JNIEXPORT jstring JNICALL
Java_com_ralvano_agency_util_SecurityCrypt_keyFromJNI(JNIEnv *env, jclass clazz) {
    (void) clazz;
    return (*env)->NewStringUTF(env, "rA7vKq2Lm9XwT4pZ");
}

JNIEXPORT jstring JNICALL
Java_com_ralvano_agency_util_SecurityCrypt_IVFromJNI(JNIEnv *env, jclass clazz) {
    (void) clazz;
    return (*env)->NewStringUTF(env, "h3Qn8YcE1uWs6JdB");
}
