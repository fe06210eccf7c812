/*
 * Base activity that loads OpenCV each time it resumes and then calls doAfterResume, an empty hook
 * for subclasses to run work that needs OpenCV. quitPlugin either asks the user to confirm first
 * or quits at once; quitting calls MyApplication's exit and sends a "cancel" ImageBeautyResult to
 * the saved Cordova callback through its error path.
 */
package com.alrimex.image.beauty;

import android.app.Activity;
import android.util.Log;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

public class WSXActivity extends Activity {
    /**
     * Lets the anonymous loader callback reach this activity's doAfterResume.
     */
    private final WSXActivity self = this;

    /**
     * doAfterResume OpenCV引入
     */
    // Now OpenCV Init Async
    private final BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            // doAfterResume runs only once OpenCV has loaded.
            if (status == LoaderCallbackInterface.SUCCESS) {
                self.doAfterResume();
            }
            // Any status other than SUCCESS goes to BaseLoaderCallback's default handling.
            switch (status) {
                /**
                 * status - LoaderCallbackInterface::MARKET_ERROR;
                 * status - LoaderCallbackInterface::INIT_FAILED;
                 * status - LoaderCallbackInterface::INSTALL_CANCELED;
                 */
                case LoaderCallbackInterface.SUCCESS:
                    Log.i("", "OpenCV loaded successfully");
                    break;
                default:
                    super.onManagerConnected(status);
                    break;
            }

        }
    };

    /**
     * 加载 OpenCV ，完成后调用 doAfterResume
     * OnResume
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 初始化 OpenCV
        if (!OpenCVLoader.initDebug()) {
            // The bundled library failed to load, so the manager loads it asynchronously and the
            // callback fires later.
            Log.d("", "Internal OpenCV library not found. Using OpenCV Manager for initialization");
            OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_0_0, this, mLoaderCallback);
        } else {
            Log.d("", "OpenCV library found inside package. Using it!");
            // With the bundled library the callback runs at once, so doAfterResume runs inside
            // onResume; it runs on every resume and must allow repeated calls.
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }


    /**
     * 退出
     *
     * @param isSureQuit 是否弹窗
     */
    public void quitPlugin(boolean isSureQuit) {
        if (isSureQuit) {
            // Showing the dialog only registers a listener; quitting happens later, if ever, when
            // the user taps.
            new AlertView("退出", "退出后将不保留当前的任何美化记录", "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Position 0 is the first entry of the others array, the confirm button; other
                    // choices leave the activity open.
                    if (position == 0) {
                        // 确定退出
                        quitPlugin();
                    }
                }
            }).show();
        } else {
            quitPlugin();
        }
    }

    private void quitPlugin() {
        // Any exception is caught and dropped, so a failure here leaves the JavaScript side
        // without a result.
        try {
            MyApplication.getInstance().exit();
            ImageBeautyResult imageBeautyResult = new ImageBeautyResult(ImageBeautyResult.CODE_CANCEL, "取消", null);
            String jsonStr = new Gson().toJson(imageBeautyResult);
            JSONObject result = new JSONObject(jsonStr);
            // Cancel is sent through error(), so JavaScript sees it in its error handler with code
            // "cancel".
            MyApplication.getInstance().getCallbackContext().error(result);
        } catch (Exception e) {
            // ignore
        }
    }

    // 继承类，自行实现
    public void doAfterResume() {
    }

}
