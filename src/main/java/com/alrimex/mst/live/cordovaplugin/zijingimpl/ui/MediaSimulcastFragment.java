/*
 * Joins a SELBEMEX call for the room described by the LiveInfo singleton and shows its
 * participants in a big view, a strip of small views and a teacher area, with an optional RTMP
 * player. onCreateView keeps the screen on and checks permissions, and _init then builds the
 * views, the Call, the SELBEMEX client and the connection. Listener callbacks keep peopleManager
 * in step with the room and call refreshUI, which lets the chosen LayoutHelper layout assign
 * people to areas before their views are placed. The public controls use selbemex, peopleManager
 * and the views, so they need _init to have run; disconnect releases all of them.
 */
package com.alrimex.mst.live.cordovaplugin.zijingimpl.ui;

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
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrimex.mst.live.cordovaplugin.common.DebugInfo;
import com.alrimex.mst.live.cordovaplugin.common.EventHelper;
import com.alrimex.mst.live.cordovaplugin.common.MstLiveSdk;
import com.alrimex.mst.live.cordovaplugin.tecentimpl.R;
import com.alrimex.mst.live.cordovaplugin.zijingimpl.logic.LayoutHelper;
import com.alrimex.mst.live.cordovaplugin.zijingimpl.logic.LiveInfo;
import com.alrimex.mst.live.cordovaplugin.zijingimpl.logic.MessageHelper;
import com.alrimex.mst.live.cordovaplugin.zijingimpl.logic.PeopleType;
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

public class MediaSimulcastFragment extends Fragment {

    /**
     * Request code sent with requestPermissions and matched in onRequestPermissionsResult to start
     * _init.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;
    private View rootView;
    private Call call;
    private MstLivePeopleManager peopleManager;
    /**
     * Run from onRoleUpdate, after the local uuid has been read into LiveInfo, not from
     * onLocalStream.
     */
    private Runnable onLocalStreamCallback;

    //Views
    private BigVideo bigVideo;
    private SmallVideo smallVideo;
    private TeacherSmallVideo teacherSmallVideo;
    private ImageView btnBack;

    //SELBEMEX
    private SELBEMEX selbemex;
    private SELBEMEXPreferences prefs;
    /**
     * Chosen from the people type in initView; refreshUI asks it to assign people to areas, and
     * switchVideoToMain stores the main-screen nickname in it.
     */
    private LayoutHelper.Layout layout;

    // Audio
    private VCAudioManager.AudioDevice audioDevice;
    /**
     * Created and started in initRTC; the start callback keeps audioDevice set to the currently
     * selected device.
     */
    private VCAudioManager audioManager;

    // Debug info
    private DebugInfo debugInfo;

    // 启用rtmp时，显示rtmp视频
    private RtmpPlayer player;

    /**
     * Order matters. initCall fills the Call whose server and platform initRTC reads. makeCall
     * needs selbemex and also the views and peopleManager from initView, because the listener
     * callbacks use them.
     */
    private void _init() {
        initView();
        initRtmpPlayer();
        initCall();
        initRTC();
        makeCall();
    }

    /**
     * Below Android M permissions are granted at install, so _init runs at once; above it only
     * missing permissions are requested, and if none are missing _init also runs at once.
     */
    private void checkPermission() {
        List<String> permissionsList = new ArrayList<String>();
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
            if (permissionsList.size() != 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_PHONE_PERMISSIONS);
            }else{
                _init();
            }
        }else {
            _init();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // _init runs whatever grantResults hold, so a denied permission still leads into call
        // setup.
        if (requestCode == REQUEST_PHONE_PERMISSIONS) {
            _init();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the display awake during the call; disconnect clears the flag.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                      WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rootView = inflater.inflate(R.layout.mst_zijing_fragment_media_simulcast, container, false);

        //check permission
        checkPermission();

        return rootView;
    }

    private void initRtmpPlayer() {
        TextureView textureView = rootView.findViewById(R.id.rtmp_player_textureView);
        // The player is only created when RTMP is in use; otherwise it stays null, which is why
        // disconnect and onDestroyView check it.
        if (!LiveInfo.getInstance().isUseRtmp()) {
            textureView.setVisibility(View.GONE);
        } else {
            textureView.setVisibility(View.VISIBLE);
            player = new RtmpPlayer(getActivity().getApplicationContext(), textureView, LiveInfo.getInstance().rtmpUrl);
        }
    }

    private void initCall() {
        final LiveInfo info = LiveInfo.getInstance();
        call = new Call();
        call.setApiServer(info.getServerAddr());
        call.setNickname(info.getNickName());
        call.setChannel(info.roomNo);
        call.setPassword(info.myPassword);
        // initRTC copies this flag and the API server from the Call into selbemex.
        call.setShitongPlatform(false);
    }

    private void initRTC() {
        Activity activity = getActivity();
        selbemex = new SELBEMEX(activity);
        prefs = new SELBEMEXPreferences(activity);
        // prefs is set up here, but the shown code never hands it to selbemex.
        prefs.setEnableRNN(false);
        prefs.setReceivePresentationByStream(true);

        selbemex.setApiServer(call.getApiServer());
        selbemex.setIsShitongPlatform(call.isShitongPlatform());
        LiveInfo info = LiveInfo.getInstance();
        // Starting media state comes from LiveInfo; once connect succeeds it is set again from
        // allowCamera and allowMic.
        selbemex.setVideoEnable(info.isVideoEnable(), info.isVideoEnable());
        selbemex.setAudioEnable(info.isAudioEnable());

        // Audio Manager
        this.audioManager = VCAudioManager.create(activity.getApplication());
        this.audioManager.start((selectedAudioDevice, availableAudioDevices) -> {
            audioDevice = selectedAudioDevice;
        });

        // Debug Info
        if (DebugInfo.isApkInDebug(getActivity())) {
            debugInfo = new DebugInfo(rootView.findViewById(R.id.debug_info_txt), selbemex);
        }
    }

    private void initView() {
        bigVideo = new BigVideo(getActivity(), rootView);
        smallVideo = new SmallVideo(getActivity(), rootView);
        smallVideo.setOnClickListener(this::onSmallViewClick);
        teacherSmallVideo = new TeacherSmallVideo(getActivity(), rootView);
        teacherSmallVideo.setOnClickListener(this::onTeacherSmallViewClick);
        peopleManager = new MstLivePeopleManager();
        btnBack = rootView.findViewById(R.id.go_back_img);
        btnBack.setOnClickListener(view -> onBtnBackClick());

        // 布局
        layout = LayoutHelper.getLayout(LiveInfo.getInstance().getPeopleType());

        // Title
        setRoomTitle(LiveInfo.getInstance().roomTitle);
    }

    /**
     * Hides the teacher area by removing its views and shows a restore button that rebuilds the
     * area from peopleManager's current list. A later refreshUI repopulates the area on its own,
     * because it also removes and re-adds these views.
     */
    private void onTeacherSmallViewClick(View v) {
        teacherSmallVideo.removeAllViews();
        View btn =  rootView.findViewById(R.id.show_tea_video_img);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener((view)-> {
            List<MstLivePeople> peoples = peopleManager.getTeacherSmallVideoPeoples();
            teacherSmallVideo.removeAllViews();
            for(MstLivePeople people : peoples) {
                teacherSmallVideo.addView(people.getPeopleView());
            }
            btn.setVisibility(View.GONE);
        });
    }

    /**
     * Hides the small strip and shows a restore button; the restore path calls showVideo with
     * true, while refreshUI passes false.
     */
    private void onSmallViewClick(View v) {
        smallVideo.hideVideo();
        View btn = rootView.findViewById(R.id.show_stu_video_img);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener((view -> {
            List<MstLivePeople> peoples = peopleManager.getSmallVideoPeoples();
            List<View> views = new ArrayList<>();
            for(MstLivePeople people : peoples) {
                views.add(people.getPeopleView());
            }
            smallVideo.showVideo(views, true);
            btn.setVisibility(View.GONE);
        }));
    }

    private void onBtnBackClick() {
        // Only fires the exit event with an empty payload; teardown is left to whoever calls
        // disconnect.
        EventHelper.fireEvent(EventHelper.EventType.exitRoom, "");
    }

    private void makeCall() {
        LiveInfo info = LiveInfo.getInstance();
        // Cleared until onRoleUpdate sets it again. Meanwhile uuid.equals(null) in onChatMessage
        // is false, so every chat message, the user's own included, reaches MessageHelper.
        info.uuid = null;
        SELBEMEX.CallType callType = info.getCallType();
        selbemex.setCallType(callType);
        // Set before connect so that callbacks fired while connecting reach the listener.
        selbemex.setSELBEMEXListener(listener);
        // Outgoing chat from MessageHelper is sent through this fragment's selbemex.
        MessageHelper.getInstance().setSender(msg -> {
            selbemex.sendChatMessage(msg);
        });

        selbemex.setCheckdup(call.getCheckDup());
        selbemex.setClayout("1:4");
        // An account is only passed on when the Call has one; initCall never sets it.
        if (call.getAccount() != null) {
            selbemex.setAccount(call.getAccount());
        }

        // The Toast and the error dialog are both posted with runOnUiThread. Failure shows a
        // dialog whose button calls disconnect.
        selbemex.connect(call.getChannel(), call.getPassword(), call.getNickname(), new CallBack() {
            @Override
            public void success(String s) {
                getActivity().runOnUiThread(() -> Toast.makeText(MediaSimulcastFragment.this.getActivity(), "呼叫成功", Toast.LENGTH_LONG).show());
                selbemex.setVideoEnable(LiveInfo.getInstance().allowCamera(), true);
                selbemex.setAudioEnable(LiveInfo.getInstance().allowMic());
            }

            @Override
            public void failure(String s) {
                getActivity().runOnUiThread(() -> showErrorDialog("呼叫失败", "无法连接到服务器"));
            }
        });
    }

    public void setRoomTitle(String roomTitle) {
        // A null or empty title leaves whatever text the layout already shows.
        if (roomTitle == null || roomTitle.length() <= 0) {
            return;
        }

        TextView tv = rootView.findViewById(R.id.mst_zijing_room_title);
        tv.setText(roomTitle);
    }

    public void disconnect() {
        // Each helper is destroyed and then nulled, so a second call skips them; selbemex and the
        // window flag are handled without a null check.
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
        if (peopleManager != null) {
            peopleManager.destory();
            peopleManager = null;
        }
        selbemex.disconnect();
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
        if (debugInfo != null) {
            debugInfo.destory();
            debugInfo = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        // Undoes the keep-screen-on flag set in onCreateView; needs the fragment to still be
        // attached.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroyView() {
        // A view made again makes another player in initRtmpPlayer, so this one is released here.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroyView();
    }

    private void showErrorDialog(String title, String message) {
        Activity activity = getActivity();
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> {
                    disconnect();
                    dialog.dismiss();
                })
                .create();
        // When the activity is finishing no dialog is shown, so its button's disconnect never
        // runs.
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
    }

    private void refreshUI() {

        // Runs first because the getters below read the roles that updateLayout assigns. For
        // example, with nobody in the big area, getBigVideoPeople returns null and the big view's
        // stream URL is set to null.
        layout.updateLayout(rootView, peopleManager);

        MstLivePeople bigPeople = peopleManager.getBigVideoPeople();
        if (bigPeople != null) {
            bigVideo.setStreamURL(bigPeople.getStreamURL());
            bigVideo.setMirror(bigPeople.isMirror());
        } else {
            bigVideo.setStreamURL(null);
        }

        List<MstLivePeople> smallPeoples = peopleManager.getSmallVideoPeoples();
        List<View> views = new ArrayList<>();
        for (MstLivePeople people : smallPeoples) {
            views.add(people.getPeopleView());
        }
        // The small strip and the teacher area are rebuilt from scratch on every refresh.
        smallVideo.showVideo(views, false);

        List<MstLivePeople> teacherSmallPeoples = peopleManager.getTeacherSmallVideoPeoples();
        teacherSmallVideo.removeAllViews();
        for (MstLivePeople people : teacherSmallPeoples) {
            teacherSmallVideo.addView(people.getPeopleView());
        }
    }

    public void switchCamera() {
        // Does nothing until onLocalStream has added the local person. The mirror flag stands for
        // the front camera: mirrored switches to the first back camera, unmirrored to the first
        // front camera. The flag is then flipped and refreshUI passes it on to the big view.
        MstLivePeople myPeople = peopleManager.findMe();
        if (myPeople != null) {
            String cameraName;
            if (myPeople.isMirror()) {
                cameraName = checkCamera(false);
                selbemex.switchCamera(cameraName);
            }else {
                cameraName = checkCamera(true);
                selbemex.switchCamera(cameraName);
            }
            myPeople.setMirror(!myPeople.isMirror());
            refreshUI();
        }
    }

    public void toggleCamera(boolean state) {
        selbemex.setVideoEnable(state);

        // The overlay is hidden while video is on and shown while it is off.
        ImageView noCameraBackground = rootView.findViewById(R.id.no_camera_background);
        if (state) {
            noCameraBackground.setVisibility(View.GONE);
        }else {
            noCameraBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses Camera2 when the device supports it, else Camera1, and returns the first device facing
     * the asked way, in enumeration order; returns "" when none matches, and switchCamera still
     * passes that on.
     */
    private String checkCamera(boolean isFront) {
        Activity activity = getActivity();
        CameraEnumerator enumerator;
        if (Camera2Enumerator.isSupported(activity)){
            enumerator  = new Camera2Enumerator(activity);
        }else {

            enumerator = new Camera1Enumerator();
        }

        String[] devices = enumerator.getDeviceNames();
        Log.d("checkCamera", "checkCamera: ");
        for (int i = 0; i < devices.length; i++) {
            if (isFront) {
                if (enumerator.isFrontFacing(devices[i])) {
                    return devices[i];
                }
            } else {
                if (enumerator.isBackFacing(devices[i])) {
                    return devices[i];
                }
            }
        }
        return "";
    }

    public void toggleMic(boolean state) {
        selbemex.setAudioEnable(state);
    }

    public void switchVideoToMain(String nickName) {
        // Takes effect through refreshUI, which runs updateLayout with the stored nickname.
        layout.setMainScreenNickName(nickName);
        refreshUI();
    }

    public void setOnLocalStreamCallback(Runnable onLocalStreamCallback) {
        this.onLocalStreamCallback = onLocalStreamCallback;
    }

    SELBEMEXListener listener = new SELBEMEXListenerImpl() {

        @Override
        public void onLocalStream(String uuid, String streamURL, String streamType) {
            // The first local stream creates the user's own view above the big view (z-order 1,
            // cover fit) and adds the person; later calls only update the URL and do not refresh.
            MstLivePeople people = peopleManager.findMe();
            if (people == null) {
                SELBEMEXView selbemexView = new SELBEMEXView(getActivity());
                selbemexView.setZOrder(1);
                selbemexView.setObjectFit("cover");
                selbemexView.setStreamURL(streamURL);
                String nickName = LiveInfo.getInstance().getNickName();

                people = new MstLivePeople(getActivity(), uuid, nickName, streamURL, selbemexView, true);
                peopleManager.addPeople(people);
                refreshUI();
            } else {
                people.setStreamURL(streamURL);
            }
        }

        @Override
        public void onRemoteStream(String uuid, String streamURL, String streamType) {
            // Remote video is applied only to people already added by onAddParticipant; an unknown
            // uuid is ignored.
            if (streamType.equals("video")) {
                MstLivePeople people = peopleManager.findByUUID(uuid);
                if (people != null) {
                    people.setShow(true);
                    people.setStreamURL(streamURL);
                    refreshUI();
                }
            } else if (streamType.equals("presentation")) {
                LiveInfo info = LiveInfo.getInstance();
                // A presentation is shown when the user is not a member or the teacher is on a PC.
                // It is kept under a fixed uuid, the zjScreenShare name, which also serves as its
                // nickname, so repeated presentation streams reuse one entry.
                if (!info.isMember() || info.teacherDevice.equals(MstLiveSdk.TeacherDevice.pc)) {
                    String uuidName = PeopleType.zjScreenShare.name();
                    MstLivePeople people = peopleManager.findByUUID(uuidName);
                    if (people == null) {
                        people = new MstLivePeople(getActivity(), uuidName, uuidName, null, null, true);
                        peopleManager.addPeople(people);
                    }

                    people.setShow(true);
                    people.setStreamURL(streamURL);
                    refreshUI();
                }
            }
        }

        @Override
        public void onAddParticipant(Participant participant) {
            String uuid = participant.getUuid();

            MstLivePeople people = peopleManager.findByUUID(uuid);
            // Known participants are left unchanged, so a name change is not picked up here.
            if (people == null) {
                String name = participant.getOverlay_text();
                // Participants whose overlay text starts with this prefix are never added, so
                // their later streams and views are ignored too.
                if (name.startsWith("直播推流")) {
                    return;
                }
                MstLivePeople newPeople = new MstLivePeople(getActivity(), uuid, name, null, null, false);
                peopleManager.addPeople(newPeople);
            }
        }

        @Override
        public void onUpdateParticipant(Participant participant) {
            // Goes through the add path, so it only adds participants not yet known and changes
            // nothing for existing ones.
            onAddParticipant(participant);
            Log.d("MediaSimulcastFragment", "onUpdateParticipant: " + participant.getDisplay_name() + " " + participant.getIs_muted());
        }

        @Override
        public void onLayoutUpdateParticipants(List<String> list) {

        }

        @Override
        public void onRemoveParticipant(String uuid) {
            // Removal is followed by a refresh so the person's view leaves whichever area held it.
            peopleManager.removeByUUID(uuid);
            refreshUI();
        }

        @Override
        public void onAddView(String uuid, SELBEMEXView view, String type) {
            // Only video views are attached, and only to known people, with the same z-order and
            // fit as the local view.
            if (type.equals("video")) {
                MstLivePeople people = peopleManager.findByUUID(uuid);
                if (people != null) {
                    view.setZOrder(1);
                    view.setObjectFit("cover");
                    people.setSELBEMEXView(view);
                    refreshUI();
                }
            }
        }

        @Override
        public void onRemoveView(String uuid, SELBEMEXView view) {
            MstLivePeople people = peopleManager.findByUUID(uuid);
            if (people != null) {
                people.setSELBEMEXView(null);
                refreshUI();
            }
        }

        @Override
        public void onChatMessage(String uuid, String message) {

            // Messages whose sender uuid matches the user's own are dropped so the user's own chat
            // is not delivered back as incoming.
            String myUUID = LiveInfo.getInstance().uuid;
            if (!uuid.equals(myUUID)) {
                MessageHelper.getInstance().onReceiveMessage(uuid, message);
            }
        }

        @Override
        public void onRoleUpdate(String s) {
            // Any failure to read the field is caught and printed, and then LiveInfo.uuid stays
            // null and the callback does not run.
            try {
                // Read the private uuid field of SELBEMEX
                Field uuidField = SELBEMEX.class.getDeclaredField("uuid");
                uuidField.setAccessible(true);
                String uuid = (String) uuidField.get(selbemex);
                LiveInfo info = LiveInfo.getInstance();
                info.uuid = uuid;

                if (onLocalStreamCallback != null) {
                    onLocalStreamCallback.run();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPresentation(boolean isActive, String uuid) {
            // Presentation state is only logged; showing a presentation is handled by
            // onRemoteStream.
            Log.d("MediaSimulcastFragment", "onPresentation: uuid=" + uuid);
        }

        @Override
        public void onPresentationReload(String url) {
            Log.d("MediaSimulcastFragment", "onPresentation: url=" + url);
        }
    };

    public void dialOut(String destination, String protocol, String displayName, String role) {
        // Passed straight to selbemex, so it needs _init to have run.
        selbemex.dialOut(destination, protocol, displayName, role);
    }
}
