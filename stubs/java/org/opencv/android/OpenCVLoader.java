// Stand-in for OpenCV's Android loader (org.opencv.android is not in the served desktop OpenCV):
// loads the natives of org.openpnp:opencv (Linux x86_64 / ARMv8) with nu.pattern.OpenCV.loadLocally().
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public class OpenCVLoader {
    public static final String OPENCV_VERSION_3_0_0 = "3.0.0";

    /** Loads the natives packed in the OpenCV jar; false if this platform has none. */
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            Log.e("OpenCVLoader", "OpenCV natives not loaded", e);
            return false;
        }
    }

    /** There is no OpenCV Manager service to bind: the callback hears that the load failed. */
    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        callback.onManagerConnected(LoaderCallbackInterface.INIT_FAILED);
        return false;
    }
}
