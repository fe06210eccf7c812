package cn.com.brivotia.mobile.android;

import android.app.Application;
import android.content.Context;

/**
 * The status fields here are static and shared by all callers of the SDK.
 */
public class IMSSdk {

    public static int errCode;
    public static String errMessage;
    public static String errDetail;

    public static Application context;

    static {
        // This runs once, when the class is first initialized. If either library is missing,
        // initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("InfosecMSSL");
        System.loadLibrary("InfosecSMT");
    }

    public static boolean initialization(Context ctx, String appId) {
        // ctx must be non-null. Its application context is stored before native setup runs, and
        // the cast requires that context to be an Application.
        context = (Application)ctx.getApplicationContext();
        return initializationNative(ctx, appId);
    }

    /**
     * 开启调试模式，打印log
     * @param debug
     */
    public static native void enableOutputNative(boolean debug);

    private static native boolean initializationNative(Context ctx, String appId);

    public static String version(){
        return "3.0.0.1".concat(":").concat(getVersionNative());
    }

    private static native String getVersionNative();
}
