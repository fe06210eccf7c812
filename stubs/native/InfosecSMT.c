/*
 * Stand-in for the vendor's native library InfosecSMT (libInfosecSMT.so, can't be had): binds the
 * native methods of InfosecOTP and hands each call on to the same-named static method of
 * cn.com.brivotia.mobile.android.otp.InfosecSMTStandIn (stubs/java), which does the work. Built by the
 * pom (gcc) into target/native.
 */
#include <jni.h>

#define STAND_IN "cn/com/brivotia/mobile/android/otp/InfosecSMTStandIn"
#define S "Ljava/lang/String;"

/* The class is found through the class loader of the calling class; a failed look-up leaves its
   Java exception pending, which the caller then gets. */
static jmethodID find(JNIEnv *env, jclass *cls, const char *name, const char *sig) {
    *cls = (*env)->FindClass(env, STAND_IN);
    return *cls ? (*env)->GetStaticMethodID(env, *cls, name, sig) : NULL;
}

JNIEXPORT jboolean JNICALL Java_cn_com_brivotia_mobile_android_otp_InfosecOTP_writeSeedNative(
        JNIEnv *env, jobject self, jstring alias, jstring encryptedSeed, jstring pin) {
    jclass c; jmethodID m = find(env, &c, "writeSeed", "(" S S S ")Z");
    return m ? (*env)->CallStaticBooleanMethod(env, c, m, alias, encryptedSeed, pin) : JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_cn_com_brivotia_mobile_android_otp_InfosecOTP_getOTPNative(
        JNIEnv *env, jobject self, jstring pin, jstring alias, jstring algorithm, jlong timestamp,
        jstring challenge, jint length, jint timeStep) {
    jclass c; jmethodID m = find(env, &c, "getOTP", "(" S S S "J" S "II)" S);
    return m ? (jstring) (*env)->CallStaticObjectMethod(env, c, m, pin, alias, algorithm, timestamp,
            challenge, length, timeStep) : NULL;
}

JNIEXPORT jstring JNICALL Java_cn_com_brivotia_mobile_android_otp_InfosecOTP_getPubKeyNative(
        JNIEnv *env, jobject self, jstring alias) {
    jclass c; jmethodID m = find(env, &c, "getPubKey", "(" S ")" S);
    return m ? (jstring) (*env)->CallStaticObjectMethod(env, c, m, alias) : NULL;
}

JNIEXPORT jboolean JNICALL Java_cn_com_brivotia_mobile_android_otp_InfosecOTP_changePINNative(
        JNIEnv *env, jobject self, jstring alias, jstring oldPin, jstring newPin) {
    jclass c; jmethodID m = find(env, &c, "changePIN", "(" S S S ")Z");
    return m ? (*env)->CallStaticBooleanMethod(env, c, m, alias, oldPin, newPin) : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_cn_com_brivotia_mobile_android_otp_InfosecOTP_verifyPINNative(
        JNIEnv *env, jobject self, jstring alias, jstring pin) {
    jclass c; jmethodID m = find(env, &c, "verifyPIN", "(" S S ")I");
    return m ? (*env)->CallStaticIntMethod(env, c, m, alias, pin) : -1;
}

JNIEXPORT jboolean JNICALL Java_cn_com_brivotia_mobile_android_otp_InfosecOTP_checkSeedNative(
        JNIEnv *env, jobject self, jstring alias) {
    jclass c; jmethodID m = find(env, &c, "checkSeed", "(" S ")Z");
    return m ? (*env)->CallStaticBooleanMethod(env, c, m, alias) : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_cn_com_brivotia_mobile_android_otp_InfosecOTP_clearDataNative(
        JNIEnv *env, jobject self, jstring alias) {
    jclass c; jmethodID m = find(env, &c, "clearData", "(" S ")Z");
    return m ? (*env)->CallStaticBooleanMethod(env, c, m, alias) : JNI_FALSE;
}
