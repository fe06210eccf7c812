/*
 * Stand-in for the vendor's native library InfosecMSSL (libInfosecMSSL.so, can't be had): binds the
 * native methods of IMSSdk and InfosecHttpRequest that the Java layer calls, and hands each call on to
 * the same-named static method of cn.com.brivotia.mobile.android.net.InfosecMSSLStandIn (stubs/java),
 * which does the work. Built by the pom (gcc) into target/native.
 */
#include <jni.h>

#define STAND_IN "cn/com/brivotia/mobile/android/net/InfosecMSSLStandIn"
#define PARAM "Lcn/com/brivotia/mobile/android/net/InfosecHttpParam;"
#define REQUEST "Lcn/com/brivotia/mobile/android/net/InfosecHttpRequest;"

/* The class is found through the class loader of the calling class; a failed look-up leaves its
   Java exception pending, which the caller then gets. */
static jmethodID find(JNIEnv *env, jclass *cls, const char *name, const char *sig) {
    *cls = (*env)->FindClass(env, STAND_IN);
    return *cls ? (*env)->GetStaticMethodID(env, *cls, name, sig) : NULL;
}

JNIEXPORT jboolean JNICALL Java_cn_com_brivotia_mobile_android_IMSSdk_initializationNative(
        JNIEnv *env, jclass self, jobject ctx, jstring appId) {
    jclass c; jmethodID m = find(env, &c, "initialization", "(Landroid/content/Context;Ljava/lang/String;)Z");
    return m ? (*env)->CallStaticBooleanMethod(env, c, m, ctx, appId) : JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_cn_com_brivotia_mobile_android_IMSSdk_getVersionNative(JNIEnv *env, jclass self) {
    jclass c; jmethodID m = find(env, &c, "getVersion", "()Ljava/lang/String;");
    return m ? (jstring) (*env)->CallStaticObjectMethod(env, c, m) : NULL;
}

JNIEXPORT jlong JNICALL Java_cn_com_brivotia_mobile_android_net_InfosecHttpRequest_createContextNative(
        JNIEnv *env, jobject self) {
    jclass c; jmethodID m = find(env, &c, "createContext", "()J");
    return m ? (*env)->CallStaticLongMethod(env, c, m) : 0;
}

JNIEXPORT jint JNICALL Java_cn_com_brivotia_mobile_android_net_InfosecHttpRequest_setConfigNative(
        JNIEnv *env, jobject self, jlong context, jobject httpParam) {
    jclass c; jmethodID m = find(env, &c, "setConfig", "(J" PARAM ")I");
    return m ? (*env)->CallStaticIntMethod(env, c, m, context, httpParam) : -1;
}

JNIEXPORT jint JNICALL Java_cn_com_brivotia_mobile_android_net_InfosecHttpRequest_initConnectNative(
        JNIEnv *env, jobject self, jlong context) {
    jclass c; jmethodID m = find(env, &c, "initConnect", "(J)I");
    return m ? (*env)->CallStaticIntMethod(env, c, m, context) : -1;
}

JNIEXPORT jbyteArray JNICALL Java_cn_com_brivotia_mobile_android_net_InfosecHttpRequest_performGetNative(
        JNIEnv *env, jobject self, jlong context) {
    jclass c; jmethodID m = find(env, &c, "performGet", "(" REQUEST "J)[B");
    return m ? (jbyteArray) (*env)->CallStaticObjectMethod(env, c, m, self, context) : NULL;
}

JNIEXPORT jbyteArray JNICALL Java_cn_com_brivotia_mobile_android_net_InfosecHttpRequest_performPostNative(
        JNIEnv *env, jobject self, jlong context, jlong formHandle) {
    jclass c; jmethodID m = find(env, &c, "performPost", "(" REQUEST "JJ)[B");
    return m ? (jbyteArray) (*env)->CallStaticObjectMethod(env, c, m, self, context, formHandle) : NULL;
}

JNIEXPORT jint JNICALL Java_cn_com_brivotia_mobile_android_net_InfosecHttpRequest_closeConnectNative(
        JNIEnv *env, jclass self, jlong context) {
    jclass c; jmethodID m = find(env, &c, "closeConnect", "(J)I");
    return m ? (*env)->CallStaticIntMethod(env, c, m, context) : -1;
}

JNIEXPORT void JNICALL Java_cn_com_brivotia_mobile_android_net_InfosecHttpRequest_deleteContextNative(
        JNIEnv *env, jclass self, jlong context, jobject httpRequest) {
    jclass c; jmethodID m = find(env, &c, "deleteContext", "(J" REQUEST ")V");
    if (m) {
        (*env)->CallStaticVoidMethod(env, c, m, context, httpRequest);
    }
}
