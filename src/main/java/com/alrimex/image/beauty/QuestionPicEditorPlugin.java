/*
 * Cordova plugin that, for "coolMethod" or "cutImg", opens either a crop and edit activity for a
 * given image path or a photo-taking activity, after checking camera permission. execute saves the
 * action, arguments and callback in fields so onRequestPermissionResult can replay the call once
 * permission is granted; any denial sends an error built from ImageBeautyResult. The public static
 * KEY_MODULE, IS_ZPCT_EDIT and IS_ZPCT_CROP are set before each activity starts and stay set for
 * later reads.
 */
package com.alrimex.image.beauty;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.google.gson.Gson;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PermissionHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionPicEditorPlugin extends CordovaPlugin {

    /**
     * Overwritten on every handled action before an activity starts.
     */
    public static ImageBeautyModule KEY_MODULE = ImageBeautyModule.ZPCT;
    /**
     * 是否进行 编辑图片资源 操作
     */
    public static boolean IS_ZPCT_EDIT = false;
    /**
     * 是否进行 裁切编辑 操作
     */
    public static boolean IS_ZPCT_CROP = false;

    /**
     * Camera is the only permission checked or requested.
     */
    private final String[] permissions = {Manifest.permission.CAMERA};
    private CallbackContext callbackContext;
    private String action;
    private JSONArray args;

    /**
     * @param action
     * @param args
     * @param callbackContext
     * @return
     * @throws JSONException
     */
    @Override
    public boolean execute(final String action, final JSONArray args,
                           final CallbackContext callbackContext) throws JSONException {
        //将当前javascript上下文放到缓存对象中，在输出结果的程序出调用
        this.callbackContext = callbackContext;
        //保存参数信息
        this.action = action;
        //保存参数信息
        this.args = args;
        //判断是否有相机权限
        if (!hasPermisssion()) {
            // Request code 0 is the one onRequestPermissionResult replays, so the call is deferred
            // rather than dropped.
            requestPermissions(0);
        } else {
            // Reached only when every permission in the array is already granted.
            executeLogic(action, args, callbackContext);
        }
        // True is returned for every action, even unknown ones, which then start nothing.
        return true;
    }

    private boolean executeLogic(final String action, final JSONArray args,
                                 final CallbackContext callbackContext) throws JSONException {
        MyApplication.getInstance().addPluginContext(this.callbackContext);
        //是否支持coolMethod方法
        if (action.equals("coolMethod")) {
            // coolMethod takes a plain path string as its first argument and always selects ZPCT.
            String path = args.getString(0);
            KEY_MODULE = ImageBeautyModule.ZPCT;
            jumpPage(path, callbackContext);
        }
        if (action.equals("cutImg")) {
            String path = null;
            // cutImg takes an object whose "module" names an ImageBeautyModule constant exactly.
            JSONObject jsonObject = args.getJSONObject(0);
            // An unknown module name or missing "module" throws; only a missing "path" is
            // tolerated, leaving path null.
            KEY_MODULE = ImageBeautyModule.valueOf(jsonObject.getString("module"));
            try {
                path = jsonObject.getString("path");
            } catch (Exception e) {
                // 可不做处理
            }
            jumpPage(path, callbackContext);
        }
        return true;
    }

    /**
     * @param path            path or null
     * @param callbackContext
     */
    private void jumpPage(final String path, final CallbackContext callbackContext) throws JSONException {
        /**
         * 有path进行编辑操作 else 拍照
         */
        if (null != path && !path.equals("") && !path.equals("null")) {
            // A non-empty path other than the string "null" opens the crop and edit activity with
            // the path as an extra; otherwise the camera activity opens.
            Intent intent = new Intent(cordova.getActivity(), WSXMHCropPhotoMixActivity.class);
            intent.putExtra("com.alrimex.image.beauty.originalImageUri", path);
            // The edit flag is set only for ZPCT and the crop flag is cleared, so at most one flag
            // is true.
            IS_ZPCT_EDIT = KEY_MODULE == ImageBeautyModule.ZPCT;
            IS_ZPCT_CROP = false;
            if (cordova != null) {
                cordova.startActivityForResult(QuestionPicEditorPlugin.this, intent, 0);
            }
        } else {
            // Mirror of the edit branch: the crop flag is set only for ZPCT, and edit is cleared.
            IS_ZPCT_CROP = KEY_MODULE == ImageBeautyModule.ZPCT;
            IS_ZPCT_EDIT = false;
            Intent intent = new Intent(cordova.getActivity(), WSXMHTakePhotoActivity.class);
            if (cordova != null) {
                cordova.startActivityForResult(QuestionPicEditorPlugin.this, intent, 0);
            }
        }
    }

    /**
     * 判断是否有指定的权限
     * @return
     */
    @Override
    public boolean hasPermisssion() {
        for (String p : permissions) {
            if (!PermissionHelper.hasPermission(this, p)) {
                // One missing permission is enough to return false.
                return false;
            }
        }
        return true;
    }

    /**
     * 没有指定的权限情况下，请求权限
     *
     * @param requestCode
     */
    @Override
    public void requestPermissions(int requestCode) {
        PermissionHelper.requestPermissions(this, requestCode, permissions);
    }

    /**
     *  处理权限请求的结果
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @throws JSONException
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        for (int r : grantResults) {
            if (r == PackageManager.PERMISSION_DENIED) {
                // Any denial stops here; the saved call is dropped and an error result is sent.
                Toast.makeText(webView.getContext(), "权限被禁止，如想继续使用此功能，请在手机“设置”的“权限管理”中为当前App开启相机权限", Toast.LENGTH_SHORT).show();
                // The result list is null, so Gson leaves the "result" field out of the JSON.
                ImageBeautyResult result = new ImageBeautyResult(ImageBeautyResult.CODE_ERROR, "权限被禁止", null);
                this.callbackContext.error(new JSONObject(new Gson().toJson(result)));
                return;
            }
        }
        // Only request code 0 replays the saved action, arguments and callback; other codes do
        // nothing.
        switch (requestCode) {
            case 0:
                executeLogic(this.action, this.args, this.callbackContext);
                break;
        }
    }

}
