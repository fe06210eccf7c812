/*
 * Runs a live-class video screen on top of the SELBEMEX engine. onCreateView inflates the layout,
 * and checkPermission either asks for missing runtime permissions or goes straight to _init, which
 * builds the views, fills a Call from LiveInfo, configures the engine and connects. After that,
 * the listener's callbacks add or update MstLivePeople entries in peopleManager and call
 * refreshUI, which asks the LayoutHelper layout to arrange people and then pushes streams and
 * views into the big, small and teacher areas. Public methods let the host switch or toggle camera
 * and mic, move a nickname to the main screen, dial out and tear everything down. Most fields stay
 * null until _init has run, so those public methods depend on it.
 */
package com.alrimex.school.live.cordovaplugin.zijingimpl.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrimex.school.live.cordovaplugin.R;
import com.alrimex.school.live.cordovaplugin.common.DebugInfo;
import com.alrimex.school.live.cordovaplugin.common.EventHelper;
import com.alrimex.school.live.cordovaplugin.common.LiveInfo;
import com.alrimex.school.live.cordovaplugin.common.SchoolLiveSdk;
import com.alrimex.school.live.cordovaplugin.zijingimpl.logic.LayoutHelper;
import com.alrimex.school.live.cordovaplugin.zijingimpl.logic.MessageHelper;
import com.alrimex.school.live.cordovaplugin.zijingimpl.logic.PeopleType;
import com.selbemex.SELBEMEX;
import com.selbemex.SELBEMEXPreferences;
import com.selbemex.SELBEMEXView;
import com.selbemex.callbacks.CallBack;
import com.selbemex.entities.Call;
import com.selbemex.entities.Participant;
import com.selbemex.listeners.SELBEMEXListener;
import com.selbemex.listeners.SELBEMEXListenerImpl;
import com.selbemex.utils.VCAudioManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;

/**
 * Checks permissions, builds the video views and joins a SELBEMEX call using values from LiveInfo.
 * Listener events keep peopleManager current and redraw through refreshUI.
 */
public class MediaSimulcastFragment extends Fragment {

    /**
     * Engine instance created in initRTC; every call control and the listener registration go
     * through it.
     */
    private SELBEMEX selbemex;
    private SELBEMEXPreferences prefs;
    private VCAudioManager audioManager;
    private Call call;
    private BigVideo bigVideo;
    private SmallVideo smallVideo;
    private TeacherSmallVideo teacherSmallVideo;
    private ImageView btnBack;
    /**
     * Picked in initView from the user's people type; it arranges views and holds the main-screen
     * nickname that switchVideoToMain sets.
     */
    private LayoutHelper.Layout layout;

    /**
     * Shared registry of participants: listener callbacks write to it and refreshUI and the click
     * handlers read from it.
     */
    private MstLivePeopleManager peopleManager;

    private View rootView;

    /**
     * Written from the audio manager's callback in initRTC with the device it reports.
     */
    private VCAudioManager.AudioDevice audioDevice;

    private DebugInfo debugInfo;

    /**
     * Run from onRoleUpdate only after the engine's uuid has been copied into LiveInfo.
     */
    private Runnable onLocalStreamCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Keep screen on
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // attachToRoot is false because the Fragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.sl_zijing_fragment_media_simulcast, container, false);
        // checkPermission may call _init synchronously, and _init reads rootView, so rootView must
        // be assigned first.
        checkPermission();
        return rootView;
    }

    /**
     * Order matters. The views and peopleManager must exist before makeCall registers the
     * listener, call must be filled before initRTC reads its API server, and selbemex must exist
     * before makeCall uses it.
     */
    private void _init(){
        initView();
        initCall();
        initRTC();
        makeCall();
    }


    /**
     * Request code that onRequestPermissionsResult matches to resume setup.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;
    /**
     * 申请所需权限
     */
    private void checkPermission(){
        List<String> permissionsList = new ArrayList<>();

        // Below API 23 permissions are granted at install time, so setup starts at once.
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

            // Only the missing permissions are requested; if just CAMERA is missing, a one-element
            // array is sent and _init waits for the result callback.
            if (permissionsList.size() != 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_PHONE_PERMISSIONS);
            } else {
                _init();
            }
        }else{
            _init();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // _init runs once the request returns, whatever grantResults hold, so the call is set up
        // even if some permissions were denied.
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSIONS:
                _init();
                break;
            default:break;
        }
    }

    /**
     * roomNo becomes the channel and myPassword the password that makeCall passes to connect.
     */
    private void initCall() {
        LiveInfo liveInfo =  LiveInfo.getInstance();
        //设置会议相关信息
        call = new Call();
        call.setApiServer(liveInfo.getServerAddr());
        call.setNickname(liveInfo.getNickName());
        call.setChannel(liveInfo.roomNo);
        call.setPassword(liveInfo.myPassword);
        call.setShitongPlatform(false);
    }

    private void initRTC(){
        Activity activity = getActivity();
        selbemex = new SELBEMEX(activity);
        prefs = new SELBEMEXPreferences(activity);
        prefs.setEnableRNN(false);
        prefs.setReceivePresentationByStream(true);
        // API server and platform flag come from call, which is why initCall must run before
        // initRTC.
        selbemex.setApiServer(call.getApiServer());
        selbemex.setIsShitongPlatform(call.isShitongPlatform());

        // The same LiveInfo flag is passed as both arguments before connecting; the success
        // callback later sets video again from allowCamera with true as the second argument.
        selbemex.setVideoEnable(LiveInfo.getInstance().isVideoEnable(),LiveInfo.getInstance().isVideoEnable());
        selbemex.setAudioEnable(LiveInfo.getInstance().isAudioEnable());

        // Created with the application context.
        audioManager = VCAudioManager.create(activity.getApplication());
        // Each reported change stores the selected device in the audioDevice field.
        audioManager.start((audioDevice, availableAudioDevices) -> MediaSimulcastFragment.this.audioDevice = audioDevice);

        // The debug overlay exists only in debuggable builds; otherwise debugInfo stays null,
        // which disconnect checks.
        if(DebugInfo.isApkInDebug(getActivity())) {
            debugInfo = new DebugInfo(rootView.findViewById(R.id.debug_info_txt), selbemex);
        }
    }

    private void initView() {
        bigVideo = new BigVideo(getActivity(), rootView);
        smallVideo = new SmallVideo(getActivity(), rootView);
        // Tapping the student strip hides it and offers a button to restore it.
        smallVideo.setOnClickListener(v -> onSmallViewClick(v));
        teacherSmallVideo = new TeacherSmallVideo(getActivity(), rootView);
        teacherSmallVideo.setOnClickListener(v -> onTeacherSmallViewClick(v));
        peopleManager = new MstLivePeopleManager();

        btnBack= rootView.findViewById(R.id.go_back_img);
        btnBack.setOnClickListener((view) -> onBtnBackClick());

        // Layout strategy depends on the people type from LiveInfo.
        layout = LayoutHelper.getLayout(LiveInfo.getInstance().getPeopleType());

        //set zijing room title
        setRoomTitle(LiveInfo.getInstance().roomTitle);
    }


    /**
     * Clears the teacher strip and shows show_tea_video_img. Tapping that button refills the strip
     * from peopleManager's current list and hides the button again. The button's listener is
     * replaced on each tap. refreshUI also rebuilds this strip, so a later refresh puts the views
     * back even while the button is showing.
     */
    private void onTeacherSmallViewClick(View view) {
        teacherSmallVideo.removeAllViews();
        View btn = rootView.findViewById(R.id.show_tea_video_img);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener((v) -> {
            List<MstLivePeople> peoples = peopleManager.getTeacherSmallVideoPeoples();
            teacherSmallVideo.removeAllViews();
            for (MstLivePeople people : peoples) {
                teacherSmallVideo.addView(people.getPeopleView());
            }
            btn.setVisibility(View.GONE);
        });
    }

    /**
     * Hides the student strip and shows show_stu_video_img. Tapping it rebuilds the view list from
     * peopleManager at that moment, passing true to showVideo where refreshUI passes false.
     */
    private void onSmallViewClick(View v) {
        smallVideo.hideVideo();
        View btn = rootView.findViewById(R.id.show_stu_video_img);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener((view) -> {
            List<MstLivePeople> peoples = peopleManager.getSmallVideoPeoples();
            List<View> views = new ArrayList<>();
            for (MstLivePeople people : peoples) {
                views.add(people.getPeopleView());
            }
            smallVideo.showVideo(views, true);
            btn.setVisibility(View.GONE);
        });
    }

    //返回
    private void onBtnBackClick() {
        // Only fires the exitRoom event with an empty payload. It does not call disconnect itself.
        EventHelper.fireEvent(EventHelper.EventType.exitRoom, "");
    }

    private void makeCall() {
        LiveInfo liveInfo = LiveInfo.getInstance();
        // Cleared so onChatMessage compares against no id until onRoleUpdate stores the new
        // session's uuid.
        liveInfo.uuid = null;
        SELBEMEX.CallType callType = liveInfo.getCallType();
        selbemex.setCallType(callType);

        // The listener is registered before connect, so events raised during connection reach
        // peopleManager.
        selbemex.setSELBEMEXListener(listener);

        // Outgoing chat from MessageHelper is routed through this engine instance.
        MessageHelper.getInstance().setSender(msg -> selbemex.sendChatMessage(msg));

        selbemex.setCheckdup(call.getCheckDup());
        selbemex.setClayout("1:4");

        // An account is only set on the engine when the Call carries one.
        if (call.getAccount() != null){
            selbemex.setAccount(call.getAccount());
        }

        // The callback may arrive off the main thread, so the toast and the dialog are posted with
        // runOnUiThread.
        selbemex.connect(call.getChannel(), call.getPassword(), call.getNickname(), new CallBack() {
            @Override
            public void success(String response) {
                getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "呼叫成功", Toast.LENGTH_LONG).show());
                // After a successful connect, camera and mic follow allowCamera and allowMic,
                // replacing the values set before connecting.
                selbemex.setVideoEnable(LiveInfo.getInstance().allowCamera(), true);
                selbemex.setAudioEnable(LiveInfo.getInstance().allowMic());
            }
            @Override
            public void failure(String reason) {
                // The dialog's confirm button runs disconnect.
                getActivity().runOnUiThread(() -> showErrorDialog("呼叫失败", "无法连接到服务器"));
            }
        });
    }

    public void setRoomTitle(String roomTitle){
        // A null or empty title leaves the layout's own title text unchanged.
        if(roomTitle != null && roomTitle.length()>0){
            TextView title = rootView.findViewById(R.id.mst_zijing_room_title);
            title.setText(roomTitle);
        }
    }

    /**
     * Views are released first, then the call, then audio. The null checks make each part run
     * once, but selbemex.disconnect runs on every call, so initRTC must have run before.
     */
    public void disconnect(){
        if (bigVideo != null) {
            bigVideo.destory();
            bigVideo = null;
        }
        if (smallVideo != null) {
            smallVideo.destory();
            smallVideo = null;
        }
        if (teacherSmallVideo != null) {
            teacherSmallVideo.destory();
            teacherSmallVideo = null;
        }

        if (peopleManager !=null) {
            peopleManager.destory();
            peopleManager = null;
        }

        selbemex.disconnect();

        if (audioManager !=null) {
            audioManager.stop();
            audioManager = null;
        }

        if(debugInfo !=null) {
            debugInfo.destory();
            debugInfo = null;
        }
        // Undoes the keep-screen-on flag set in onCreateView.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void showErrorDialog(String title, String message) {
        Activity activity = getActivity();
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> {
                    disconnect();
                    dialog.dismiss();
                }).create();
        // If the activity is finishing, the dialog is not shown, so its confirm button never runs
        // disconnect.
        if (!activity.isFinishing()){
            alertDialog.show();
        }
    }

    /**
     * 刷新布局
     */
    private void refreshUI() {
        // updateLayout runs before the getters below read peopleManager.
        layout.updateLayout(rootView, peopleManager);
        MstLivePeople bigVideoPeople = peopleManager.getBigVideoPeople();
        if (bigVideoPeople != null) {
            bigVideo.setStreamURL(bigVideoPeople.getStreamURL());
            bigVideo.setMirror(bigVideoPeople.isMirror());
        } else {
            // With nobody assigned to the big view, its stream URL is set to null.
            bigVideo.setStreamURL(null);
        }

        List<MstLivePeople> smallVideoPeople = peopleManager.getSmallVideoPeoples();
        List<View> smallVideoView = new ArrayList<>();
        for (MstLivePeople people : smallVideoPeople) {
            smallVideoView.add(people.getPeopleView());
        }
        // The small strip is given the full current list on every refresh.
        smallVideo.showVideo(smallVideoView, false);

        List<MstLivePeople> teacherSmallVideoPeople = peopleManager.getTeacherSmallVideoPeoples();
        // The teacher strip is emptied and refilled each time, so its order follows
        // getTeacherSmallVideoPeoples.
        teacherSmallVideo.removeAllViews();
        for (MstLivePeople people : teacherSmallVideoPeople) {
            teacherSmallVideo.addView(people.getPeopleView());
        }

    }

    /**
     * 切换摄像头
     */
    public void switchCamera() {
        // Does nothing until onLocalStream has added the local person.
        MstLivePeople me = peopleManager.findMe();
        if (me != null) {
            // Mirror tracks the front camera here: a mirrored me switches to the first back-facing
            // device and then becomes unmirrored; an unmirrored me goes to front and becomes
            // mirrored.
            if (me.isMirror()) {
                selbemex.switchCamera(checkCamera(false));
            } else {
                selbemex.switchCamera(checkCamera(true));
            }
            me.setMirror(!me.isMirror());

            // The refresh applies the new mirror flag to the big view when the local person is
            // shown there.
            refreshUI();
        }
    }

    /**
     * 开关摄像头
     */
    public void toggleCamera(boolean enable) {
        // Only the single-argument form is used here, unlike the two-argument calls made during
        // setup.
        selbemex.setVideoEnable(enable);

        //摄像机开启或关闭的背景色块
        ImageView noBackground = rootView.findViewById(R.id.no_camera_background);
        // The no_camera_background image covers the area while video is off.
        if (enable) {
            noBackground.setVisibility(View.GONE);
        } else {
            noBackground.setVisibility(View.VISIBLE);
        }
    }

    private String checkCamera(boolean front){
        Activity activity = getActivity();
        CameraEnumerator enumerator;
        // Camera2 is used when the device supports it, otherwise the Camera1 enumerator.
        if (Camera2Enumerator.isSupported(activity)) {
            enumerator = new Camera2Enumerator(activity);
        } else {
            enumerator = new Camera1Enumerator();
        }
        String[] deviceNames = enumerator.getDeviceNames();
        Log.d("checkCamera", "checkCamera: ");
        // Returns the first device in enumeration order that faces the requested way.
        for (int i=0; i<deviceNames.length; i++) {
            if (front && enumerator.isFrontFacing(deviceNames[i])) {
                return deviceNames[i];
            }else if(!front && enumerator.isBackFacing(deviceNames[i])) {
                return deviceNames[i];
            }

        }
        // An empty string is returned when no device faces the requested way.
        return "";
    }

    /**
     * 开关麦克风
     */
    public void toggleMic(boolean enable) {
        selbemex.setAudioEnable(enable);
    }

    /**
     * @param nickName 要切换到主屏的昵称
     */
    public void switchVideoToMain(String nickName){
        // Only the nickname is stored in the layout; refreshUI applies it to the views.
        layout.setMainScreenNickName(nickName);
        refreshUI();
    }

    public void setOnLocalStreamCallback(Runnable onLocalStreamCallback) {
        this.onLocalStreamCallback = onLocalStreamCallback;
    }

    public void dialOut(String destination, String protocol, String displayName, String role){
        // Passes the arguments straight to the engine.
        selbemex.dialOut(destination, protocol, displayName, role);
    }

    // SELBEMEXListener
    //监听呼叫事件：包括添加视频源、移除视频源等事件回调
    SELBEMEXListener listener = new SELBEMEXListenerImpl() {
        // The first call creates the local view with z-order 1, above BigVideo's 0, adds me and
        // refreshes. Later calls only update the URL and do not refresh.
        @Override
        public void onLocalStream(String id, String streamURL, String streamType) {
            //本地设备
            MstLivePeople me = peopleManager.findMe();
            if (me == null) {
                SELBEMEXView selbemexView = new SELBEMEXView(getActivity());
                selbemexView.setZOrder(1);
                selbemexView.setObjectFit("cover");
                selbemexView.setStreamURL(streamURL);
                String nickName = LiveInfo.getInstance().getNickName();
                me = new MstLivePeople(getActivity(), id, nickName, streamURL, selbemexView, true);
                peopleManager.addPeople(me);
                //应用布局
                refreshUI();
            }else{
                me.setStreamURL(streamURL);
            }
        }

        // Video streams only update people already added through onAddParticipant; a stream for an
        // unknown uuid is dropped.
        @Override
        public void onRemoteStream(String id, String streamURL, String streamType) {
            //远端视频流
            if (streamType.equals("video")) {
                //视频
                MstLivePeople people = peopleManager.findByUUID(id);
                if (people != null) {
                    people.setShow(true);
                    people.setStreamURL(streamURL);
                    refreshUI();
                }
            }else if(streamType.equals("presentation")){
                //混屏
                LiveInfo liveInfo = LiveInfo.getInstance();
                // Presentation is shown for non-members, or when the teacher uses a PC device.
                if (!liveInfo.isMember() || liveInfo.teacherDevice.equals(SchoolLiveSdk.TeacherDevice.pc) ){
                    // The zjScreenShare name is used as both uuid and nickname, so every
                    // presentation reuses one entry.
                    String id_PresentationStream = PeopleType.zjScreenShare.name();
                    MstLivePeople people = peopleManager.findByUUID(id_PresentationStream);
                    if (people == null){
                        people = new MstLivePeople(getActivity(), id_PresentationStream, id_PresentationStream, null, null, true);
                        peopleManager.addPeople(people);
                    }
                    people.setShow(true);
                    people.setStreamURL(streamURL);
                    refreshUI();
                }
            }

        }

        // /participants_add 消息的回调方法
        @Override
        public void onAddParticipant(Participant info) {
            // A uuid already in peopleManager is ignored, so repeated events add no duplicates. No
            // refresh happens here; the person appears once a stream or view arrives.
            String uuid = info.getUuid();
            MstLivePeople people = peopleManager.findByUUID(uuid);
            if(people == null){
                String nickName = info.getOverlay_text();
                //直播推流的参会者不加入列表
                if(!nickName.startsWith("直播推流")){
                    people = new MstLivePeople(getActivity(), uuid, nickName, null, null, false);
                    peopleManager.addPeople(people);
                }
            }
        }

        @Override
        public void onLayoutUpdateParticipants(List<String> participants) {

        }

        @Override
        public void onUpdateParticipant(Participant info) {
            // Reuses the add path, so only unknown participants are added; existing entries keep
            // their data.
            onAddParticipant(info);
            Log.d("MediaSimulcastFragment", "onUpdateParticipant: " + info.getDisplay_name()+" "+info.getIs_muted());
        }

        @Override
        public void onRemoveParticipant(String uuid) {
            // The refresh removes the person's view from whichever area held it.
            peopleManager.removeByUUID(uuid);
            refreshUI();
        }

        @Override
        public void onAddView(String sink_id, SELBEMEXView rtcView, String streamType) {
            // Only video renderers are attached; other stream types are ignored here.
            if (streamType.equals("video")){
                MstLivePeople people = peopleManager.findByUUID(sink_id);
                if (people != null) {
                    rtcView.setZOrder(1);
                    rtcView.setObjectFit("cover");
                    // The engine's renderer replaces the person's view and is drawn on the next
                    // refresh.
                    people.setSELBEMEXView(rtcView);
                    refreshUI();
                }
            }

        }

        @Override
        public void onChatMessage(String uuid, String message) {
            // Messages from this device's uuid are skipped. While LiveInfo's uuid is still null,
            // every message passes.
            if (!uuid.equals(LiveInfo.getInstance().uuid)) {
                MessageHelper.getInstance().onReceiveMessage(uuid, message);
            }
        }

        @Override
        public void onRemoveView(String sink_id, SELBEMEXView rtcView) {
            // The person stays in peopleManager without a renderer until a new onAddView.
            MstLivePeople people = peopleManager.findByUUID(sink_id);
            if (people != null) {
                people.setSELBEMEXView(null);
                refreshUI();
            }

        }

        @Override
        public void onRoleUpdate(String role) {
            // The engine's private uuid field is read by name; if the read fails, the exception is
            // caught and the callback is not run.
            try {
                // SELBEMEX keeps its own uuid private, read it via reflection
                Field field = SELBEMEX.class.getDeclaredField("uuid");
                field.setAccessible(true);
                String value = (String) field.get(selbemex);
                LiveInfo.getInstance().uuid = value;

                // The host's callback sees LiveInfo's uuid already set.
                if (onLocalStreamCallback != null){
                    onLocalStreamCallback.run();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPresentation(boolean isActive, String uuid) {
            // Presentation state is only logged; display is driven by onRemoteStream.
            Log.d("MediaSimulcastFragment", "onPresentation: uuid="+uuid);
        }

        @Override
        public void onPresentationReload(String url) {
            // Reload URLs are only logged.
            Log.d("MediaSimulcastFragment", "onPresentation: url="+url);
        }
    };

}
