/*
 * Runs a TRTC video room inside a fragment. Creating the view requests runtime permissions, and
 * then _onCreate builds the SDK managers, wires the buttons and an orientation listener, and
 * enters the room. SDK callbacks reach mTRTCListener, and stream availability changes update
 * UserVideoManager's list. The layout manager arranges that list, VideoLayout renders it, and only
 * then does remote rendering start or stop. Room settings come from the LiveInfo.instance and
 * ConfigHelper singletons. The public camera, mic, role and layout methods and exitRoom use
 * managers created in _onCreate, so they need it to have run first.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alrimex.mst.live.cordovaplugin.common.EventHelper;
import com.alrimex.mst.live.cordovaplugin.common.MstLiveSdk;
import com.alrimex.mst.live.cordovaplugin.common.VideoConfigDialog;
import com.alrimex.mst.live.cordovaplugin.common.VideoInfoDialog;
import com.alrimex.mst.live.cordovaplugin.tecentimpl.R;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.remoteuser.TRTCRemoteUserManager;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.sdkadapter.ConfigHelper;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.sdkadapter.TRTCCloudManager;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.sdkadapter.TRTCCloudManagerListener;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.sdkadapter.feature.AudioConfig;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.sdkadapter.feature.VideoConfig;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.snapshot.TXSnapshotManager;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo.UserVideo;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo.UserVideoManager;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.videolayout.VideoLayout;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.videolayout.layoutmanager.AbsLayoutManager;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.videolayout.layoutmanager.LayoutManagerFactory;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.util.ArrayList;
import java.util.List;

public class TRTCVideoRoomFragment extends LiveFragment {

    private static final String TAG = "TRTCVideoRoomFragment";

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult continues setup only
     * when this same code comes back.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;

    private VideoLayout videoLayout;

    private UserVideoManager userVideoManager;

    private ViewGroup rootView;

    //sdk adapter
    private TRTCCloudManager mTRTCCloudManager;
    private TRTCCloud mTRTCCloud;
    /**
     * Passed to both initTRTCManager and the TRTCRemoteUserManager constructor, so the two
     * managers share one capture and render mode.
     */
    private boolean mIsCustomCaptureAndRender = false;
    private boolean mReceivedVideo = true;    //true表示播放, false表示停止播放
    private boolean mReceivedAudio = true;    //true表示播放, false表示停止播放
    /**
     * Applied through setSystemVolumeType twice: once in initTRTCSDK and again in enterRoom, right
     * before the room is entered.
     */
    private int mVolumeType = 0;
    private boolean mIsAudioHandFreeMode = true;

    private TRTCRemoteUserManager mTRTCRemoteUserManager;

    private TXSnapshotManager snapshotManager;

    // 屏幕方向改变监听器
    private OrientationEventListener mOrientationListener;

    private TRTCRemoteUserManager.IView mRemoteUserViewListener = new TRTCRemoteUserManager.IView() {
        @Override
        public TXCloudVideoView getRemoteUserViewById(String userId, int steamType) {
            return null;
        }

        @Override
        public void onRemoteViewStatusUpdate(String userId, boolean enable) {

        }

        @Override
        public void onSnapshotRemoteView(Bitmap bm) {

        }
    };

    private TRTCCloudManager.IView mViewListener = new TRTCCloudManager.IView() {
        @Override
        public void onMuteLocalVideo(boolean isChecked) {

        }

        @Override
        public void onMuteLocalAudio(boolean isChecked) {

        }

        @Override
        public void onStartLinkMic() {

        }

        @Override
        public void onSnapshotLocalView(Bitmap bm) {

        }

        @Override
        public void onAudioVolumeEvaluationChange(boolean enable) {

        }
    };

    /**
     * Receives SDK events from TRTCCloudManager. Video availability drives the on-screen layout,
     * enter and leave become EventHelper events, and statistics feed the info dialog.
     */
    private TRTCCloudManagerListener mTRTCListener = new TRTCCloudManagerListener() {

        @Override
        public void onEnterRoom(long result) {
            // A non-negative result is the join time in milliseconds; a negative result is a
            // failure code, which leads to exitRoom to undo the preview, audio and screen flags
            // set during setup.
            if (result >= 0) {
                Toast.makeText(getActivity(), "加入房间成功，耗时 " + result + " 毫秒",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "加入房间失败", Toast.LENGTH_SHORT).show();
                exitRoom();
            }
        }

        @Override
        public void onExitRoom(int reason) {

        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // Forwards the remote user id to the host through EventHelper; the fragment itself
            // keeps no list of users.
            EventHelper.fireEvent(EventHelper.EventType.txRemoteUserEnterRoom, userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            EventHelper.fireEvent(EventHelper.EventType.txRemoteUserLeaveRoom, userId);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Toast.makeText(getActivity(), "onError: " + errMsg + "[" + errCode + "]",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onUserEnter(String userId) {

        }

        @Override
        public void onUserExit(String userId, int reason) {

        }

        @Override
        public void onUserVideoAvailable(final String userId, boolean available) {
            // 更新视频 UI（0 = 主路视频流）
            onVideoChange(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, available);
        }

        @Override
        public void onUserSubStreamAvailable(final String userId, boolean available) {
            // 更新视频 UI（2 = 辅路视频流）
            onVideoChange(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB, available);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {

        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {

        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {

        }

        @Override
        public void onStatistics(TRTCStatistics statistics) {
            // The text is built only while the info dialog exists and is showing, so there is no
            // string work before the user first opens it.
            if (videoInfoDialog != null && videoInfoDialog.isShowing()) {
                // 展示连接质量
                String infoStr = "";
                infoStr += "上行丢包率=" + statistics.upLoss +
                        " 下行丢包率=" + statistics.downLoss +
                        " 延迟（毫秒）=" + statistics.rtt +
                        "\n" + "总接收字节数=" + statistics.receiveBytes +
                        " 总发送字节总数=" + statistics.sendBytes + "\n";
                // 展示本地视频质量
                infoStr += "本地音视频" + statistics.sendBytes + "\n";
                // Adds one line per local stream with its width, height and stream type; an empty
                // localArray leaves only the header.
                for (TRTCStatistics.TRTCLocalStatistics l : statistics.localArray) {
                    infoStr += "  宽度=" + l.width +
                            " 高度=" + l.height +
                            " 流类型(大|小|辅路)=" + l.streamType +
                            " \n";
                }
                // 展示远端视频质量
                infoStr += "远端音视频" + statistics.receiveBytes + "\n";
                // Same per-stream lines for each remote stream in remoteArray.
                for (TRTCStatistics.TRTCRemoteStatistics l : statistics.remoteArray) {
                    infoStr += "  宽度=" + l.width +
                            " 高度=" + l.height +
                            " 流类型(大|小|辅路)=" + l.streamType +
                            " \n";
                }

                videoInfoDialog.setVideoInfo(infoStr);
            }
        }

        @Override
        public void onConnectOtherRoom(String userId, int err, String errMsg) {

        }

        @Override
        public void onDisConnectOtherRoom(int err, String errMsg) {

        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {

        }

        @Override
        public void onAudioEffectFinished(int effectId, int code) {

        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {

        }

        @Override
        public void onRecvSEIMsg(String userId, byte[] data) {

        }
    };

    private ImageButton backBtn;

    private Button showVideoInfoBtn;

    private Button showVideoConfigBtn;

    private VideoInfoDialog videoInfoDialog;

    private VideoConfigDialog videoConfigDialog;

    private AbsLayoutManager layoutManager;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The screen stays on until exitRoom, and fullscreen while this fragment's view exists.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // rootView must be set before checkPermission, because _onCreate may run synchronously
        // from there and initViews looks up its buttons in rootView.
        rootView = (ViewGroup) inflater.inflate(R.layout.mst_tencent_video_room_fragment, container, false);
        checkPermission();
        return rootView;
    }

    /**
     * Collects every listed permission not yet granted. If any are missing, setup waits for
     * onRequestPermissionsResult; otherwise _onCreate runs at once. Below Android M, runtime
     * permissions do not exist, so setup always proceeds immediately.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void checkPermission() {

        List<String> permissionsList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WAKE_LOCK);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.READ_PHONE_STATE);
            }

            // Example: if only CAMERA is missing, the list has one entry, the request is made, and
            // _onCreate is deferred.
            if (permissionsList.size() != 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_PHONE_PERMISSIONS);
            } else {
                _onCreate();
            }
        } else {
            _onCreate();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Setup continues for this request code whatever grantResults holds, so the room starts
        // even if the user denied some permissions.
        if (requestCode == REQUEST_PHONE_PERMISSIONS) {
            _onCreate();
        }
    }

    /**
     * The order matters. initTRTCSDK creates mTRTCCloud and the managers that initViews hands to
     * VideoLayout and the config dialog, and enterRoom needs the userVideoManager, layoutManager
     * and videoLayout built in initViews.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void _onCreate() {
        initTRTCSDK();
        initViews();
        enterRoom();
    }

    private void initTRTCSDK() {
        Log.e(TAG, "enter initTRTCSDK ");
        // The shared SDK instance is reused across fragments; mTRTCCloudManager and
        // mTRTCRemoteUserManager both drive this same object.
        mTRTCCloud = TRTCCloud.sharedInstance(getActivity());
        mTRTCCloudManager = new TRTCCloudManager(getActivity(), mTRTCCloud, LiveInfo.instance.getTRTCParams(), LiveInfo.instance.getAppScene());
        mTRTCCloudManager.setViewListener(mViewListener);
        mTRTCCloudManager.setTRTCListener(mTRTCListener);
        // Video and audio reception both start enabled (mReceivedVideo and mReceivedAudio are
        // true), and the definition code from LiveInfo picks the initial encoding parameters.
        mTRTCCloudManager.initTRTCManager(mIsCustomCaptureAndRender, mReceivedVideo, mReceivedAudio, LiveInfo.instance.getDefinitionCode());
        mTRTCCloudManager.setSystemVolumeType(mVolumeType);
        mTRTCCloudManager.enableAudioHandFree(mIsAudioHandFreeMode);
        mTRTCRemoteUserManager = new TRTCRemoteUserManager(mTRTCCloud, mRemoteUserViewListener, mIsCustomCaptureAndRender);
        Log.e(TAG, "exit initTRTCSDK ");
    }

    private void initViews() {
        backBtn = (ImageButton) rootView.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(view -> onBackButtonClick());
        showVideoInfoBtn = (Button) rootView.findViewById(R.id.show_video_info_btn);
        // Each dialog is created lazily on its first click and then reused, so later clicks keep
        // its state.
        showVideoInfoBtn.setOnClickListener(view -> {
            if (videoInfoDialog == null) {
                videoInfoDialog = new VideoInfoDialog(getActivity());
            }
            videoInfoDialog.show();
        });
        showVideoConfigBtn = (Button) rootView.findViewById(R.id.show_video_config_btn);
        showVideoConfigBtn.setOnClickListener(view -> {
            if (videoConfigDialog == null) {
                videoConfigDialog = new VideoConfigDialog(getActivity(), mTRTCCloudManager, mTRTCRemoteUserManager);
            }
            videoConfigDialog.show();
        });
        userVideoManager = new UserVideoManager(rootView);
        videoLayout = new VideoLayout(mTRTCCloud, rootView);
        // The layout manager is chosen by the participant type from LiveInfo, so teachers and
        // students can arrange the same user video list differently.
        layoutManager = LayoutManagerFactory.createLayoutManager(LiveInfo.instance.getPeopleType());
        mOrientationListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                TRTCVideoRoomFragment.this.onOrientationChanged(rotation);
            }
        };
        // The listener is enabled only when the device has a sensor that can report orientation;
        // otherwise onOrientationChanged is never called.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    /**
     * Timestamp of the last orientation sample that was processed. Because it starts at
     * construction time, samples in the first 500 ms are ignored.
     */
    private long _oriTime = System.currentTimeMillis();

    /**
     * Throttles samples to one per 500 ms and folds the degree value into two buckets. Rotation
     * strictly between 0 and 180 becomes 90, and anything else becomes 270: for example 45 gives
     * 90, 200 gives 270, and the unknown value -1 gives 270. Only a change of bucket re-applies
     * the encoding parameters.
     */
    private void onOrientationChanged(int rotation) {
        final long curTime = System.currentTimeMillis();
        // 控制颗粒度，不可过高
        long duration = 500;
        if (curTime - _oriTime >= duration) {
            _oriTime = curTime;
            int orientationType = 270;
            if (rotation > 0 && rotation < 180) {
                orientationType = 90;
            }
            if (_orientationType != orientationType) {
                // The parameters are re-applied one second later on a Handler bound to the calling
                // thread's looper. _orientationType is updated immediately, so more samples in the
                // same bucket do not post again.
                new Handler().postDelayed(() -> mTRTCCloudManager.setTRTCCloudParam(LiveInfo.instance.getDefinitionCode()), 1000);
                _orientationType = orientationType;
            }
        }
    }

    /**
     * Starts at 270, the same value as the fallback bucket, so a first sample in that bucket posts
     * nothing.
     */
    private int _orientationType = 270;

    /**
     * Sets up local media by role before entering. An anchor gets a local big-stream tile, camera
     * preview and audio capture, and the config flags are set to match. Any other role has video,
     * audio and publishing marked off, and nothing local is started.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void enterRoom() {
        VideoConfig videoConfig = ConfigHelper.getInstance().getVideoConfig();
        AudioConfig audioConfig = ConfigHelper.getInstance().getAudioConfig();
        mTRTCCloudManager.setSystemVolumeType(mVolumeType);

        if (LiveInfo.instance.getTRTCParams().role == TRTCCloudDef.TRTCRoleAnchor) {
            // The own stream is registered with true as the third argument, while remote streams
            // in onVideoChange pass false.
            userVideoManager.userVideoAvailable(LiveInfo.instance.getTRTCParams().userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, true);
            layoutManager.layout(userVideoManager.userVideoList);
            videoLayout.render(userVideoManager.userVideoList);
            // The lookup must find the entry that userVideoAvailable just added; the chained field
            // access has no null check.
            TXCloudVideoView txCloudVideoView = userVideoManager.userVideoList.find(LiveInfo.instance.getTRTCParams().userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG).userVideoView.txCloudVideoView;
            mTRTCCloudManager.setLocalPreviewView(txCloudVideoView);
            mTRTCCloudManager.startLocalPreview();
            videoConfig.setEnableVideo(true);
            videoConfig.setPublishVideo(true);

            // 本地 开始音频采集
            mTRTCCloudManager.startLocalAudio();
            audioConfig.setEnableAudio(true);
        } else {
            videoConfig.setEnableVideo(false);
            audioConfig.setEnableAudio(false);
            videoConfig.setPublishVideo(false);
        }
        // Ear monitoring follows the stored audio config for every role, including roles that did
        // not start local audio.
        mTRTCCloudManager.enableEarMonitoring(audioConfig.isEnableEarMonitoring());

        if (!LiveInfo.instance.getPeopleType().isTeacher()) {
            // For non-teachers, businessInfo is replaced before enterRoom, so the string goes with
            // the room parameters when the room is entered.
            LiveInfo.instance.getTRTCParams().businessInfo = "{\"Str_uc_params\":{\"pure_audio_push_mod\":1}}";
        }

        mTRTCCloudManager.enterRoom();

        // Small students get video resolution 100, which takes effect through setTRTCCloudParam.
        // They also get a snapshot manager, which is created whenever none is held.
        if (LiveInfo.instance.getPeopleType().equals(PeopleType.smallStudent)) {
            videoConfig.setVideoResolution(100);
            mTRTCCloudManager.setTRTCCloudParam(LiveInfo.instance.getDefinitionCode());
            if (snapshotManager == null) {
                snapshotManager = new TXSnapshotManager(mTRTCCloud);
            }
            ViewGroup snapshotContainer = videoLayout.getSnapshotContainer();
            snapshotManager.startSnapshot(snapshotContainer);
        }
    }

    /**
     * Undoes setup in order: preview off, recording flag off, leave the room, then drop the
     * keep-screen-on flag, release any snapshot manager, and stop orientation sampling. The
     * FLAG_FULLSCREEN set in onCreateView is not cleared here.
     */
    public void exitRoom() {
        mTRTCCloudManager.stopLocalPreview();
        ConfigHelper.getInstance().getAudioConfig().setRecording(false);
        mTRTCCloudManager.exitRoom();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (snapshotManager != null) {
            // The snapshot manager is stopped and released here, and the field is cleared.
            snapshotManager.stopSnapshot().release();
            snapshotManager = null;
        }
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    public void openCamera() {
        mTRTCCloudManager.startLocalPreview();
    }

    public void closeCamera() {
        mTRTCCloudManager.stopLocalPreview();
    }

    public void switchCamera() {
        mTRTCCloudManager.switchCamera();
    }

    /**
     * Opening starts capture and then unmutes, and closing stops capture and then mutes, so the
     * SDK's capture and mute states stay paired.
     */
    public void openMic() {
        mTRTCCloudManager.startLocalAudio();
        mTRTCCloudManager.muteLocalAudio(false);
    }

    public void closeMic() {
        mTRTCCloudManager.stopLocalAudio();
        mTRTCCloudManager.muteLocalAudio(true);
    }

    /**
     * Calls switchRole only when the requested role differs from the stored one. The value stored
     * is what switchRole returns, not the argument. Example: the stored role is anchor and the
     * request is audience, so one switch runs and its result is saved; a request equal to the
     * stored role does nothing.
     */
    public void changeRole(int role) {
        if (LiveInfo.instance.getTRTCParams().role != role) {
            int newRole = mTRTCCloudManager.switchRole();
            LiveInfo.instance.getTRTCParams().role = newRole;
        }
    }

    public void switchVideoToMain(String userId, MstLiveSdk.VideoType videoType) {
        // The camera type maps to the big stream, and every other VideoType maps to the sub
        // stream.
        int videoStreamType = MstLiveSdk.VideoType.camera.equals(videoType) ? TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG : TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;
        layoutManager.switchVideoToMain(userId, videoStreamType);
        // After the main tile changes, the whole list is laid out and rendered again so the views
        // match their new positions.
        layoutManager.layout(userVideoManager.userVideoList);
        videoLayout.render(userVideoManager.userVideoList);
    }

    /**
     * Only raises an exitRoom event with an empty payload; leaving the room is left to whatever
     * handles that event.
     */
    private void onBackButtonClick() {
        EventHelper.fireEvent(EventHelper.EventType.exitRoom, "");
    }

    /**
     * Keeps the view list and the SDK rendering in step. When a stream appears, its entry is
     * added, laid out and rendered before startSDKRender gets that entry's view. When it
     * disappears, the entry is removed and the list is laid out again before stopSDKRender.
     */
    private void onVideoChange(String userId, int streamType, boolean available) {
        if (available) {
            userVideoManager.userVideoAvailable(userId, streamType, false);
            layoutManager.layout(userVideoManager.userVideoList);
            videoLayout.render(userVideoManager.userVideoList);
            // The lookup relies on the entry added by userVideoAvailable above; the chained field
            // access has no null check.
            UserVideo userVideo = userVideoManager.userVideoList.find(userId, streamType);
            mTRTCRemoteUserManager.startSDKRender(userId, streamType, userVideo.userVideoView.txCloudVideoView);
        } else {
            userVideoManager.userVideoUnavailable(userId, streamType);
            layoutManager.layout(userVideoManager.userVideoList);
            videoLayout.render(userVideoManager.userVideoList);
            mTRTCRemoteUserManager.stopSDKRender(userId, streamType);
        }
    }
}
