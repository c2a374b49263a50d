/*
 * Stand-in for the cocos2d-x engine's native library (libcocos2dlua). It holds the native methods
 * that the shell declares and hands each call on to the Java-side engine stand-in
 * org.cocos2dx.lib.Cocos2dxEngine, which records what the engine received.
 */
#include <jni.h>
#include <stdarg.h>

static jclass engine(JNIEnv *env) {
    return (*env)->FindClass(env, "org/cocos2dx/lib/Cocos2dxEngine");
}

static void call(JNIEnv *env, const char *name, const char *sig, ...) {
    jclass cls = engine(env);
    jmethodID m = (*env)->GetStaticMethodID(env, cls, name, sig);
    va_list args;
    va_start(args, sig);
    (*env)->CallStaticVoidMethodV(env, cls, m, args);
    va_end(args);
}

JNIEXPORT jboolean JNICALL Java_com_galritra_PlatformActivity_nativeIsDebug(JNIEnv *env, jclass c) {
    jclass cls = engine(env);
    return (*env)->CallStaticBooleanMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "isDebug", "()Z"));
}

JNIEXPORT void JNICALL Java_com_galritra_PlatformActivity_postNotification(JNIEnv *env, jclass c, jstring name, jstring data) {
    call(env, "postNotification", "(Ljava/lang/String;Ljava/lang/String;)V", name, data);
}

JNIEXPORT void JNICALL Java_com_galritra_PlatformActivity_pauseDirector(JNIEnv *env, jclass c) {
    call(env, "pauseDirector", "()V");
}

JNIEXPORT void JNICALL Java_com_galritra_PlatformActivity_resumeDirector(JNIEnv *env, jclass c) {
    call(env, "resumeDirector", "()V");
}

JNIEXPORT void JNICALL Java_com_galritra_Device_onAlertView(JNIEnv *env, jclass c, jint index) {
    call(env, "onAlertView", "(I)V", index);
}

JNIEXPORT void JNICALL Java_com_galritra_HttpClient_processRequest(JNIEnv *env, jclass c, jint handler, jboolean success,
        jint status, jbyteArray data, jstring headers) {
    call(env, "processRequest", "(IZI[BLjava/lang/String;)V", handler, success, status, data, headers);
}

JNIEXPORT void JNICALL Java_com_galritra_HttpClient_processFile(JNIEnv *env, jclass c, jint handler, jboolean success,
        jint status, jstring headers) {
    call(env, "processFile", "(IZILjava/lang/String;)V", handler, success, status, headers);
}

JNIEXPORT void JNICALL Java_com_galritra_HttpClient_processFileProgress(JNIEnv *env, jclass c, jint handler,
        jdouble downloaded, jdouble total) {
    call(env, "processFileProgress", "(IDD)V", handler, downloaded, total);
}
