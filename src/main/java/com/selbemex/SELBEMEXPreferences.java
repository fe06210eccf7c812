/*
 * Wraps one Tray AppPreferences store holding call and media settings: server addresses,
 * resolutions, bandwidths and frame rates for capture, send, receive, small, camera and
 * presentation video, codec, audio and camera switches, and login fields. Each setter writes a
 * value under a private key string. Each getter reads that key and falls back to a default from
 * getDefaultValue, so a key never written, or removed by clearData, reads as its default.
 * setServerAddress is the one networked path: it asks the given server which platform it runs,
 * writes the platform flag, API server and related hosts from the reply, then reports through the
 * caller's CallBack.
 */
package com.selbemex;

import android.content.Context;
import android.text.TextUtils;

import com.selbemex.callbacks.CallBack;
import com.selbemex.utils.OkHttpUtil;

import java.io.IOException;

import net.grandcentrix.tray.AppPreferences;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VCRTC参数配置
 */

public class SELBEMEXPreferences {

    /////////////////////////whether is shitong platform/////////
    private final String KEY_SHITONG_PLATFORM = "shitong_platform";

    /////////////////////////////// Basic/////////////////////////
    private final String KEY_MCU_HOST = "mcu_host";
    /**
     * The values of these key constants are the names under which settings are persisted, so
     * changing one leaves earlier stored values unread. They must also stay final String fields
     * with literal initializers, because getDefaultValue switches on them and a case label needs a
     * compile-time constant.
     */
    private final String KEY_LIVING_RECORDER_SERVER = "living_recorder_server";
    private final String KEY_API_SERVER = "api_server";

    //////////////////////////////// Video //////////////////////
    private final String KEY_VIDEO_WIDTH_CAPTURE = "video_width_capture";
    /**
     * Sizes come as width and height pairs that the setters below always write together, so a pair
     * is never half updated by one call.
     */
    private final String KEY_VIDEO_HEIGHT_CAPTURE = "video_height_capture";
    private final String KEY_VIDEO_WIDTH_UP = "video_width_up";
    private final String KEY_VIDEO_HEIGHT_UP = "video_height_up";
    private final String KEY_VIDEO_WIDTH_DOWN = "video_width_down";
    private final String KEY_VIDEO_HEIGHT_DOWN = "video_height_down";
    private final String KEY_VIDEO_WIDTH_SMALL = "video_width_small";
    private final String KEY_VIDEO_HEIGHT_SMALL = "video_height_small";
    private final String KEY_VIDEO_PRESENTATION_WIDTH_CAPTURE = "video_presentation_width_capture";
    private final String KEY_VIDEO_PRESENTATION_HEIGHT_CAPTURE = "video_presentation_height_capture";
    private final String KEY_VIDEO_PRESENTATION_WIDTH_UP = "video_presentation_width_up";
    private final String KEY_VIDEO_PRESENTATION_HEIGHT_UP = "video_presentation_height_up";
    /**
     * setBandwidth(int) writes one value to both up and down, so both read 1024 until either is
     * set.
     */
    private final String KEY_BANDWIDTH_UP = "bandwidth_up";
    private final String KEY_BANDWIDTH_DOWN = "bandwidth_down";
    private final String KEY_BANDWIDTH_SMALL = "bandwidth_small";
    private final String KEY_BANDWIDTH_PRESENTATION = "bandwidth_presentation";
    /**
     * Frame-rate keys, each read with its own default: 25 for capture, up and down, 20 small, 30
     * camera and max, 10 for each presentation key.
     */
    private final String KEY_FPS_CAPTURE = "fps_capture";
    private final String KEY_FPS_UP = "fps_up";
    private final String KEY_FPS_DOWN = "fps_down";
    private final String KEY_FPS_SMALL = "fps_small";
    private final String KEY_FPS_MAX = "fps_max";
    private final String KEY_FPS_PRESENTATION_CAPTURE = "fps_presentation_capture";
    private final String KEY_FPS_PRESENTATION_UP = "fps_presentation_up";
    private final String KEY_FPS_PRESENTATION_MAX = "fps_presentation_max";
    /**
     * Besides its own setter, simulcast is forced to true by setServerAddress when the reply names
     * the "shitong" platform.
     */
    private final String KEY_SIMULCAST = "simulcast";
    private final String KEY_MULTISTREAM = "multistream";
    private final String KEY_RECEIVE_PRESENTATION_BY_STREAM = "receive_presentation_by_stream";

    /**
     * These key strings are camelCase, unlike the snake_case keys above; stored data is found only
     * under the exact spelling.
     */
    private final String KEY_ENABLE_H264_HARDWARE_ENCODER = "enableH264HardwareEncoder";
    private final String KEY_DISABLE_H264_HARDWARE_DECODER = "disableH264hardwareDecoder";
    private final String KEY_DISABLE_FRAME_DROPPER = "disableFrameDropper";

    ///////////////////////////////Audio///////////////////////////////////
    private final String KEY_AUDIOSAMPLE_FORCE_48000 = "audioSampleForce48000";
    /**
     * Speakerphone is stored as a String rather than a boolean, with "auto" as its default.
     */
    private final String KEY_SPEAKERPHONE= "speakerphone";
    private final String KEY_DISABLE_AEC ="disableAEC";
    private final String KEY_USE_RNN ="useRNN";

    ///////////////////////////////Other///////////////////////////////////
    private final String KEY_IMAGE_FILE_PATH = "image_file_path";
    private final String KEY_PRINT_LOGS = "print_logs";
    private final String KEY_FORCE_CAMERA2 = "force_camera2";

    //////////////////////////////// camera ///////////////////////
    private final String KEY_DISABLE_CAMERA_ENCODER = "disableCameraEncoder";
    private final String KEY_UT12_CAMERA_ENCODER = "ut12CameraEncoder";
    private final String KEY_HDZ3_CAMERA_ENCODER = "hdz3CameraEncoder";
    private final String KEY_VIDEO_WIDTH_CAMERA = "video_width_camera";
    private final String KEY_VIDEO_HEIGHT_CAMERA = "video_height_camera";
    private final String KEY_FPS_CAMERA = "camera_fps";
    private final String KEY_BANDWIDTH_CAMERA = "bandwidth_camera";

    //////////////////////////////// other /////////////////////////
    private final String KEY_ACCOUNT = "account";// 账户
    /**
     * Account, password and platform type have no case in getDefaultValue; their getters pass
     * literal defaults instead.
     */
    private final String KEY_PASSWORD = "password";// 密码
    private final String KEY_PLAT_TYPE = "plat_type";// 平台类型

    /**
     * The single backing store; every setter and getter goes through it, and it is assigned only
     * in the constructor.
     */
    private AppPreferences sp ;

    /**
     * Builds the store from the given Context; the instance holds no other state, so every value
     * lives in the store.
     */
    public SELBEMEXPreferences(Context context){
        sp = new AppPreferences(context);
    }

    /**
     * Returns the store's own result for clear(). After it, every getter returns its default, e.g.
     * getApiServer gives "" and getFpsUp gives 25.
     */
    public boolean clearData() {
        return sp.clear();
    }

    /**
     * Returns a boxed Integer, Boolean or String that the getters cast to their return type. Keys
     * without a case, such as account or password, give null, and a cast like (int) null throws
     * NullPointerException on unboxing, so any new key read through this method needs a case here.
     */
    private Object getDefaultValue(String key) {
        switch (key) {
            case KEY_SHITONG_PLATFORM:
                return false;
            case KEY_API_SERVER:
                return "";
            case KEY_LIVING_RECORDER_SERVER:
                return "";

            case KEY_VIDEO_WIDTH_CAPTURE:
                return 1280;
            case KEY_VIDEO_HEIGHT_CAPTURE:
                return 720;
            case KEY_VIDEO_WIDTH_UP:
                return 960;
            case KEY_VIDEO_HEIGHT_UP:
                return 540;
            case KEY_VIDEO_WIDTH_DOWN:
                return 960;
            case KEY_VIDEO_HEIGHT_DOWN:
                return 540;
            case KEY_VIDEO_WIDTH_SMALL:
                return 320;
            case KEY_VIDEO_HEIGHT_SMALL:
                return 180;
            case KEY_MCU_HOST:
                return "";

            case KEY_VIDEO_WIDTH_CAMERA:
                return 1280;
            case KEY_VIDEO_HEIGHT_CAMERA:
                return 720;
            case KEY_VIDEO_PRESENTATION_WIDTH_CAPTURE:
                return 1280;
            case KEY_VIDEO_PRESENTATION_HEIGHT_CAPTURE:
                return 720;
            case KEY_VIDEO_PRESENTATION_WIDTH_UP:
                return 1280;
            case KEY_VIDEO_PRESENTATION_HEIGHT_UP:
                return 720;
            case KEY_BANDWIDTH_UP:
                return 1024;
            case KEY_BANDWIDTH_DOWN:
                return 1024;
            case KEY_BANDWIDTH_SMALL:
                return 120;
            case KEY_BANDWIDTH_CAMERA:
                return 2048;
            case KEY_BANDWIDTH_PRESENTATION:
                return 1024;
            case KEY_FPS_CAPTURE:
                return 25;
            case KEY_FPS_UP:
                return 25;
            case KEY_FPS_DOWN:
                return 25;
            case KEY_FPS_SMALL:
                return 20;
            case KEY_FPS_CAMERA:
                return 30;
            case KEY_FPS_MAX:
                return 30;
            case KEY_FPS_PRESENTATION_CAPTURE:
                return 10;
            case KEY_FPS_PRESENTATION_UP:
                return 10;
            case KEY_FPS_PRESENTATION_MAX:
                return 10;
            case KEY_SIMULCAST:
                return true;
            case KEY_MULTISTREAM:
                return true;
            case KEY_RECEIVE_PRESENTATION_BY_STREAM:
                return false;
            case KEY_ENABLE_H264_HARDWARE_ENCODER:
                return true;
            case KEY_DISABLE_H264_HARDWARE_DECODER:
                return true;
            case KEY_DISABLE_FRAME_DROPPER:
                return false;
            case KEY_AUDIOSAMPLE_FORCE_48000:
                return false;
            case KEY_DISABLE_CAMERA_ENCODER:
                return false;
            case KEY_UT12_CAMERA_ENCODER:
                return false;
            case KEY_HDZ3_CAMERA_ENCODER:
                return false;
            case KEY_SPEAKERPHONE:
                return "auto";
            case KEY_DISABLE_AEC:
                return false;
            case KEY_USE_RNN:
                return false;
            case KEY_IMAGE_FILE_PATH:
                return "";
            case KEY_PRINT_LOGS:
                return true;
            case KEY_FORCE_CAMERA2:
                return false;
        }
        // Reached for any key not listed above; only the getters with literal defaults may use
        // such keys.
        return null;
    }

    /////////////////////////whether is shitong platform/////////
    public void setShiTongPlatform(boolean isShiTongPlatform) {
        // Read back by isShiTongPlatform; setServerAddress sets it true for a "shitong" reply and
        // false for "yunshi".
        sp.put(KEY_SHITONG_PLATFORM, isShiTongPlatform);
    }

    /////////////////////////////// Basic/////////////////////////

    public void setApiServer(String apiServer) {
        // Stored as given, with no trimming or checks; setServerAddress writes either the reply's
        // available_server or the raw address here.
        sp.put(KEY_API_SERVER, apiServer);
    }

    public void setMcuHost(String mcuHost) {
        sp.put(KEY_MCU_HOST, mcuHost);
    }

    public void setLivingRecorderServer(String livingRecorderServer) {
        sp.put(KEY_LIVING_RECORDER_SERVER, livingRecorderServer);
    }

    /////////////////////////////////Video///////////////////////

    public void setBandwidth(int bandwidth) {
        // One value for both directions; use the two-argument overload for asymmetric links.
        sp.put(KEY_BANDWIDTH_UP, bandwidth);
        sp.put(KEY_BANDWIDTH_DOWN, bandwidth);
    }

    public void setBandwidth(int upBw, int downBw) {
        sp.put(KEY_BANDWIDTH_UP, upBw);
        sp.put(KEY_BANDWIDTH_DOWN, downBw);
    }

    public void setBandwidthSmall(int bandwidth) {
        sp.put(KEY_BANDWIDTH_SMALL, bandwidth);
    }

    public void setBandwidthCamera(int bandwidth) {
        sp.put(KEY_BANDWIDTH_CAMERA, bandwidth);
    }

    public void setBandwidthPresentation(int bandwidth) {
        sp.put(KEY_BANDWIDTH_PRESENTATION, bandwidth);
    }


    public void setCaptureVideoSize(int videoWidth, int videoHeight) {
        sp.put(KEY_VIDEO_WIDTH_CAPTURE, videoWidth);
        sp.put(KEY_VIDEO_HEIGHT_CAPTURE, videoHeight);
    }

    /**
     * Writes the same width and height to both the up and down keys, e.g. 640 by 360 makes all
     * four read 640 or 360.
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        sp.put(KEY_VIDEO_WIDTH_UP, videoWidth);
        sp.put(KEY_VIDEO_HEIGHT_UP, videoHeight);
        sp.put(KEY_VIDEO_WIDTH_DOWN, videoWidth);
        sp.put(KEY_VIDEO_HEIGHT_DOWN, videoHeight);
    }

    /**
     * Same keys as the two-argument form, but each direction gets its own pair.
     */
    public void setVideoSize(int upVideoWidth, int upVideoHeight, int downVideoWidth, int downVideoHeight) {
        sp.put(KEY_VIDEO_WIDTH_UP, upVideoWidth);
        sp.put(KEY_VIDEO_HEIGHT_UP, upVideoHeight);
        sp.put(KEY_VIDEO_WIDTH_DOWN, downVideoWidth);
        sp.put(KEY_VIDEO_HEIGHT_DOWN, downVideoHeight);
    }

    public void setSmallVideoSize(int videoWidth, int videoHeight) {
        sp.put(KEY_VIDEO_WIDTH_SMALL, videoWidth);
        sp.put(KEY_VIDEO_HEIGHT_SMALL, videoHeight);
    }

    public void setCameraVideoSize(int videoWidth, int videoHeight) {
        sp.put(KEY_VIDEO_WIDTH_CAMERA, videoWidth);
        sp.put(KEY_VIDEO_HEIGHT_CAMERA, videoHeight);
    }

    public void setCapturePresentationVideoSize(int videoWidth, int videoHeight) {
        sp.put(KEY_VIDEO_PRESENTATION_WIDTH_CAPTURE, videoWidth);
        sp.put(KEY_VIDEO_PRESENTATION_HEIGHT_CAPTURE, videoHeight);
    }

    public void setPresentationVideoSize(int videoWidth, int videoHeight) {
        sp.put(KEY_VIDEO_PRESENTATION_WIDTH_UP, videoWidth);
        sp.put(KEY_VIDEO_PRESENTATION_HEIGHT_UP, videoHeight);
    }

    public void setCaptureVideoFps(int fps) {
        sp.put(KEY_FPS_CAPTURE, fps);
    }

    /**
     * Writes the same rate to up and down; the max and capture rates keep their own keys and are
     * not touched.
     */
    public void setVideoFps(int fps) {
        sp.put(KEY_FPS_UP, fps);
        sp.put(KEY_FPS_DOWN, fps);
    }

    public void setVideoFps(int upFps, int downFps) {
        sp.put(KEY_FPS_UP, upFps);
        sp.put(KEY_FPS_DOWN, downFps);
    }

    public void setSmallVideoFps(int fps) {
        sp.put(KEY_FPS_SMALL, fps);
    }

    public void setCameraVideoFps(int fps) {
        sp.put(KEY_FPS_CAMERA, fps);
    }

    public void setMaxVideoFps(int fps) {
        sp.put(KEY_FPS_MAX, fps);
    }

    public void setCapturePresentationVideoFps(int fps) {
        sp.put(KEY_FPS_PRESENTATION_CAPTURE, fps);
    }

    public void setPresentationVideoFps(int fps) {
        sp.put(KEY_FPS_PRESENTATION_UP, fps);
    }

    public void setPresentationMaxVideoFps(int fps) {
        sp.put(KEY_FPS_PRESENTATION_MAX, fps);
    }

    public void setSimulcast(boolean simulcast) {
        sp.put(KEY_SIMULCAST, simulcast);
    }

    public void setMultistream(boolean multistream) {
        sp.put(KEY_MULTISTREAM, multistream);
    }

    public void setReceivePresentationByStream(boolean enable) {
        sp.put(KEY_RECEIVE_PRESENTATION_BY_STREAM, enable);
    }

    public void setEnableH264HardwareEncoder(boolean enableH264HardwareEncoder) {
        sp.put(KEY_ENABLE_H264_HARDWARE_ENCODER, enableH264HardwareEncoder);
    }

    public void setDisableH264HardwareDecoder(boolean disableH264HardwareDecoder) {
        sp.put(KEY_DISABLE_H264_HARDWARE_DECODER, disableH264HardwareDecoder);
    }

    public void setDisableFrameDropper(boolean disableFrameDropper) {
        sp.put(KEY_DISABLE_FRAME_DROPPER, disableFrameDropper);
    }

    ///////////////////////////////Audio///////////////////////////////////
    public void setAudiosampleForce48000(boolean enable) {
        sp.put(KEY_AUDIOSAMPLE_FORCE_48000, enable);
    }

    public void setDisableCameraEncoder(boolean disableCameraEncoder) {
        sp.put(KEY_DISABLE_CAMERA_ENCODER, disableCameraEncoder);
    }

    public void setUT12CameraEncoder(boolean enable) {
        sp.put(KEY_UT12_CAMERA_ENCODER, enable);
    }

    public void setHDZ3CameraEncoder(boolean enable) {
        sp.put(KEY_HDZ3_CAMERA_ENCODER, enable);
    }

    /**
     * Any string is stored without checking; readers get "auto" only while nothing has been
     * written.
     */
    public void setSpeakerphone(String speakerphone) {
        sp.put(KEY_SPEAKERPHONE, speakerphone);
    }

    public void setDisableAEC(boolean disableAEC) {
        sp.put(KEY_DISABLE_AEC, disableAEC);
    }

    public void setEnableRNN(boolean enableRNN) {
        sp.put(KEY_USE_RNN, enableRNN);
    }

    public void setForceCamera2(boolean on) {
        sp.put(KEY_FORCE_CAMERA2, on);
    }


    /////////////////////////////// other //////////////////////////
    public void setImageFilePath(String imageFilePath) {
        sp.put(KEY_IMAGE_FILE_PATH, imageFilePath);
    }

    public void setPrintLogs(boolean printLogs) {
        sp.put(KEY_PRINT_LOGS, printLogs);
    }


    public boolean isShiTongPlatform() {
        // The cast unboxes the Boolean default, false, which is used when the key is absent.
        return sp.getBoolean(KEY_SHITONG_PLATFORM, (boolean) getDefaultValue(KEY_SHITONG_PLATFORM));
    }

    /////////////////////////Basic////////////////////////////////
    public String getApiServer() {
        return sp.getString(KEY_API_SERVER, (String) getDefaultValue(KEY_API_SERVER));
    }

    public String getMcuHost() {
        return sp.getString(KEY_MCU_HOST, (String) getDefaultValue(KEY_MCU_HOST));
    }

    public String getLivingRecorderServer() {
        return sp.getString(KEY_LIVING_RECORDER_SERVER, (String) getDefaultValue(KEY_LIVING_RECORDER_SERVER));
    }

    public String getSpeakerphone() {
        return sp.getString(KEY_SPEAKERPHONE, (String) getDefaultValue(KEY_SPEAKERPHONE));
    }

    ///////////////////////////Other////////////////////////////////////
    public String getImageFilePath() {
        return sp.getString(KEY_IMAGE_FILE_PATH, (String) getDefaultValue(KEY_IMAGE_FILE_PATH));
    }

    ///////////////////////////////Video///////////////////////

    public int getVideoWidthCapture() {
        // Every int getter follows this pattern: the store's getInt with the key's default, e.g.
        // 1280 here when no capture width was saved.
        return sp.getInt(KEY_VIDEO_WIDTH_CAPTURE, (int) getDefaultValue(KEY_VIDEO_WIDTH_CAPTURE));
    }

    public int getVideoHeightCapture() {
        return sp.getInt(KEY_VIDEO_HEIGHT_CAPTURE, (int) getDefaultValue(KEY_VIDEO_HEIGHT_CAPTURE));
    }

    public int getVideoWidthUp() {
        return sp.getInt(KEY_VIDEO_WIDTH_UP, (int) getDefaultValue(KEY_VIDEO_WIDTH_UP));
    }

    public int getVideoHeightUP() {
        return sp.getInt(KEY_VIDEO_HEIGHT_UP, (int) getDefaultValue(KEY_VIDEO_HEIGHT_UP));
    }

    public int getVideoWidthDown() {
        return sp.getInt(KEY_VIDEO_WIDTH_DOWN, (int) getDefaultValue(KEY_VIDEO_WIDTH_DOWN));
    }

    public int getVideoHeightDown() {
        return sp.getInt(KEY_VIDEO_HEIGHT_DOWN, (int) getDefaultValue(KEY_VIDEO_HEIGHT_DOWN));
    }

    public int getVideoWidthSmall() {
        return sp.getInt(KEY_VIDEO_WIDTH_SMALL, (int) getDefaultValue(KEY_VIDEO_WIDTH_SMALL));
    }

    public int getVideoHeightSmall() {
        return sp.getInt(KEY_VIDEO_HEIGHT_SMALL, (int) getDefaultValue(KEY_VIDEO_HEIGHT_SMALL));
    }

    public int getVideoWidthCamera() {
        return sp.getInt(KEY_VIDEO_WIDTH_CAMERA, (int) getDefaultValue(KEY_VIDEO_WIDTH_CAMERA));
    }

    public int getVideoHeightCamera() {
        return sp.getInt(KEY_VIDEO_HEIGHT_CAMERA, (int) getDefaultValue(KEY_VIDEO_HEIGHT_CAMERA));
    }

    public int getVideoPresentationWidthCapture() {
        return sp.getInt(KEY_VIDEO_PRESENTATION_WIDTH_CAPTURE, (int) getDefaultValue(KEY_VIDEO_PRESENTATION_WIDTH_CAPTURE));
    }

    public int getVideoPresentationHeightCapture() {
        return sp.getInt(KEY_VIDEO_PRESENTATION_HEIGHT_CAPTURE, (int) getDefaultValue(KEY_VIDEO_PRESENTATION_HEIGHT_CAPTURE));
    }

    public int getVideoPresentationWidthUp() {
        return sp.getInt(KEY_VIDEO_PRESENTATION_WIDTH_UP, (int) getDefaultValue(KEY_VIDEO_PRESENTATION_WIDTH_UP));
    }

    public int getVideoPresentationHeightUp() {
        return sp.getInt(KEY_VIDEO_PRESENTATION_HEIGHT_UP, (int) getDefaultValue(KEY_VIDEO_PRESENTATION_HEIGHT_UP));
    }

    public int getBandwidthUp() {
        return sp.getInt(KEY_BANDWIDTH_UP, (int) getDefaultValue(KEY_BANDWIDTH_UP));
    }

    public int getBandwidthDown() {
        return sp.getInt(KEY_BANDWIDTH_DOWN, (int) getDefaultValue(KEY_BANDWIDTH_DOWN));
    }

    public int getBandwidthSmall() {
        return sp.getInt(KEY_BANDWIDTH_SMALL, (int) getDefaultValue(KEY_BANDWIDTH_SMALL));
    }

    public int getBandwidthCamera() {
        return sp.getInt(KEY_BANDWIDTH_CAMERA, (int) getDefaultValue(KEY_BANDWIDTH_CAMERA));
    }

    public int getBandwidthPresentation() {
        return sp.getInt(KEY_BANDWIDTH_PRESENTATION, (int) getDefaultValue(KEY_BANDWIDTH_PRESENTATION));
    }

    public int getFpsCapture() {
        return sp.getInt(KEY_FPS_CAPTURE, (int) getDefaultValue(KEY_FPS_CAPTURE));
    }

    public int getFpsUp() {
        return sp.getInt(KEY_FPS_UP, (int) getDefaultValue(KEY_FPS_UP));
    }

    public int getFpsDown() {
        return sp.getInt(KEY_FPS_DOWN, (int) getDefaultValue(KEY_FPS_DOWN));
    }

    public int getFpsSmall() {
        return sp.getInt(KEY_FPS_SMALL, (int) getDefaultValue(KEY_FPS_SMALL));
    }

    public int getFpsCamera() {
        return sp.getInt(KEY_FPS_CAMERA, (int) getDefaultValue(KEY_FPS_CAMERA));
    }

    public int getFpsMax() {
        return sp.getInt(KEY_FPS_MAX, (int) getDefaultValue(KEY_FPS_MAX));
    }

    public int getFpsPresentationCapture() {
        return sp.getInt(KEY_FPS_PRESENTATION_CAPTURE, (int) getDefaultValue(KEY_FPS_PRESENTATION_CAPTURE));
    }

    public int getFpsPresentationUp() {
        return sp.getInt(KEY_FPS_PRESENTATION_UP, (int) getDefaultValue(KEY_FPS_PRESENTATION_UP));
    }

    public int getFpsPresentationMax() {
        return sp.getInt(KEY_FPS_PRESENTATION_MAX, (int) getDefaultValue(KEY_FPS_PRESENTATION_MAX));
    }

    public boolean isSimulcast() {
        return sp.getBoolean(KEY_SIMULCAST, (boolean) getDefaultValue(KEY_SIMULCAST));
    }

    public boolean isMultistream() {
        return sp.getBoolean(KEY_MULTISTREAM, (boolean) getDefaultValue(KEY_MULTISTREAM));
    }

    public boolean isReceivePresentationByStream() {
        return sp.getBoolean(KEY_RECEIVE_PRESENTATION_BY_STREAM, (boolean) getDefaultValue(KEY_RECEIVE_PRESENTATION_BY_STREAM));
    }

    public boolean isEnableH264HardwareEncoder() {
        return sp.getBoolean(KEY_ENABLE_H264_HARDWARE_ENCODER, (boolean) getDefaultValue(KEY_ENABLE_H264_HARDWARE_ENCODER));
    }

    public boolean isDisableH264HardwareDecoder() {
        return sp.getBoolean(KEY_DISABLE_H264_HARDWARE_DECODER, (boolean) getDefaultValue(KEY_DISABLE_H264_HARDWARE_DECODER));
    }

    public boolean isDisableFrameDropper() {
        return sp.getBoolean(KEY_DISABLE_FRAME_DROPPER, (boolean) getDefaultValue(KEY_DISABLE_FRAME_DROPPER));
    }

    public boolean isAudiosampleForce48000() {
        return sp.getBoolean(KEY_AUDIOSAMPLE_FORCE_48000, (boolean) getDefaultValue(KEY_AUDIOSAMPLE_FORCE_48000));
    }

    public boolean isDisableCameraEncoder() {
        return sp.getBoolean(KEY_DISABLE_CAMERA_ENCODER, (boolean) getDefaultValue(KEY_DISABLE_CAMERA_ENCODER));
    }

    public boolean isUT12CameraEncoder() {
        return sp.getBoolean(KEY_UT12_CAMERA_ENCODER, (boolean) getDefaultValue(KEY_UT12_CAMERA_ENCODER));
    }

    public boolean isHDZ3CameraEncoder() {
        return sp.getBoolean(KEY_HDZ3_CAMERA_ENCODER, (boolean) getDefaultValue(KEY_HDZ3_CAMERA_ENCODER));
    }

    public boolean isDisableAEC() {
        return sp.getBoolean(KEY_DISABLE_AEC, (boolean) getDefaultValue(KEY_DISABLE_AEC));
    }

    public boolean isEnableRNN() {
        return sp.getBoolean(KEY_USE_RNN, (boolean) getDefaultValue(KEY_USE_RNN));
    }

    public boolean isForceCamera2() {
        return sp.getBoolean(KEY_FORCE_CAMERA2, (boolean) getDefaultValue(KEY_FORCE_CAMERA2));
    }

    public boolean isPrintLogs() {
        return sp.getBoolean(KEY_PRINT_LOGS, (boolean) getDefaultValue(KEY_PRINT_LOGS));
    }

    /**
     * Does not store serverAddress itself before the reply: settings change only after a
     * successful response, and callBack is told the outcome on whichever thread OkHttpUtil
     * delivers the response. Unknown platform values still report success but write nothing.
     */
    public void setServerAddress(final String serverAddress, final CallBack callBack) {
        String url = String.format("https://%s/api/v3/app/getPlatform", serverAddress);
        OkHttpUtil.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network or connection errors land here with no store writes, and the exception
                // message is appended to the failure text.
                callBack.failure("server address set failed. " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Reads the whole body as a string; the body can be consumed only once, so all
                // parsing below works on this copy.
                String resultJson = response.body().string();
                try {
                    JSONObject result = new JSONObject(resultJson);
                    // The HTTP status is not consulted; the decision rests on the JSON "code"
                    // field, and optInt returns 0 when it is missing or not numeric, which takes
                    // the failure branch.
                    if (result.optInt("code") == 200) {
                        // optString returns the JSON text when "data" is a nested object, and the
                        // raw text when it is a string, so both shapes parse. A missing "data"
                        // gives "", and new JSONObject("") throws JSONException, which reaches the
                        // catch below.
                        String dataJson = result.optString("data");
                        JSONObject data = new JSONObject(dataJson);
                        String platform = data.optString("platform");
                        // optString returns "" for a missing platform, so equals cannot throw; in
                        // that case neither branch runs and nothing is written.
                        if (platform.equals("shitong")) {//shitong platform
                            setShiTongPlatform(true);
                            // Simulcast is switched on here whatever the caller set before, and is
                            // not switched off in the other branch.
                            setSimulcast(true);
                            String availableServer = data.optString("available_server");
                            // The reply's available_server wins when present; an empty or missing
                            // one falls back to the address the caller passed.
                            if(!TextUtils.isEmpty(availableServer)){
                                setApiServer(availableServer);
                            }else{
                                setApiServer(serverAddress);
                            }
                        } else if (platform.equals("yunshi")) {//yunshi platform
                            // The flag is cleared and the caller's address becomes the API server,
                            // replacing any value from an earlier call.
                            setShiTongPlatform(false);
                            setApiServer(serverAddress);
                            // Both mcuHost and livePushAddr must be non-empty; if either is
                            // missing, neither is written and earlier values stay.
                            if(!"".equals(data.optString("mcuHost")) && !"".equals(data.optString("livePushAddr"))) {
                                setMcuHost(data.optString("mcuHost"));
                                setLivingRecorderServer(data.optString("livePushAddr"));
                            }
                        }
                        // Reported after the store writes above, so a caller reading settings in
                        // its success handler sees the new values.
                        callBack.success("server address set success.");
                    } else {
                        // Reached when "code" is anything but 200, including 0 for a missing
                        // field; no settings change.
                        callBack.failure("server address set failed.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures report failure with the parser's message; writes done before
                    // the throw are not undone.
                    callBack.failure("server address set failed. " + e.getMessage());
                }
            }
        });
    }

    /////////////////// other ///////////////////////////


    public void setAccount(String account) {
        // Stored under a key with no entry in getDefaultValue, so its getter supplies its own
        // default.
        sp.put(KEY_ACCOUNT, account);
    }

    public String getAccount() {
        // Returns "" when no account was stored or after clearData.
        return sp.getString(KEY_ACCOUNT,"");
    }

    public void setPassword(String password) {
        sp.put(KEY_PASSWORD, password);
    }

    public String getPassword() {
        // Returns "" when nothing was stored, like getAccount.
        return sp.getString(KEY_PASSWORD, "");
    }

    public void setPlatType(String platType) {
        sp.put(KEY_PLAT_TYPE, platType);
    }

    public String getPlatType() {
        // Falls back to "webrtcand" when no platform type was stored, including after clearData.
        return sp.getString(KEY_PLAT_TYPE, "webrtcand");
    }

}
