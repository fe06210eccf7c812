/*
 * Full-screen fragment that shows a back button, a room title and, when LiveInfo says the stream
 * path is in use, a player fed by the stored stream URL. onCreateView keeps the screen on,
 * inflates the layout and checks runtime permissions. Setup (_init) runs at once on older Android
 * or when nothing is missing; otherwise it runs from the permission callback. disconnect clears
 * the keep-screen-on flag and releases the player. It is called from onDestroyView and may also be
 * called from outside.
 */
package com.alrimex.school.live.cordovaplugin.rtmpplay;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrimex.school.live.cordovaplugin.R;
import com.alrimex.school.live.cordovaplugin.common.EventHelper;
import com.alrimex.school.live.cordovaplugin.common.LiveInfo;

import java.util.ArrayList;
import java.util.List;

public class RtmpPlayerFragment extends Fragment {
    private View rootView;

    /**
     * Request code sent with requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 0;

    public RtmpPlayerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This flag is cleared again in disconnect.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // rootView must be assigned before checkPermission, because _init may run synchronously
        // from there and reads views from it.
        rootView = inflater.inflate(R.layout.sl_rtmp_fragment, container, false);

        checkPermission();
        return rootView;
    }

    private void checkPermission() {
        List<String> permissionsList = new ArrayList<>();
        // Runtime permission checks exist from API 23 (M). Below that level setup runs directly.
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
            // Example: if only CAMERA is missing, a one-element array is requested and setup waits
            // for the callback instead of running here.
            if (permissionsList.size() != 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_PHONE_PERMISSIONS);
            } else {
                _init();
            }
        } else {
            _init();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // _init runs for this request code whatever grantResults contain, so a denied permission
        // does not stop setup.
        if (requestCode == REQUEST_PHONE_PERMISSIONS) {
            _init();
        }
    }

    private void _init() {
        _initView();
        _initRtmpPlayer();
    }

    private void _initView() {
        // 退出按钮
        ImageView btnBack = (ImageView) rootView.findViewById(R.id.sl_rtmp_fragment_go_back);
        // The back button only fires an exitRoom event with an empty payload; this listener does
        // no teardown itself.
        btnBack.setOnClickListener(view -> {
            EventHelper.fireEvent(EventHelper.EventType.exitRoom, "");
        });

        // 房间标题
        String roomTitle = LiveInfo.getInstance().roomTitle;
        // When the title is null or empty, the title view keeps whatever text the layout gives it.
        if (roomTitle != null && roomTitle.length() > 0) {
            TextView view = (TextView) rootView.findViewById(R.id.sl_rtmp_fragment_room_title);
            view.setText(roomTitle);
        }
    }

    /**
     * Stays null when the stream path is off or setup has not run yet; disconnect checks for that.
     */
    private RtmpPlayer player;
    private void _initRtmpPlayer() {
        TextureView textureView = (TextureView) rootView.findViewById(R.id.sl_rtmp_fragment_textureView);

        // Without the stream path, the video view is hidden and no player is created.
        if (!LiveInfo.getInstance().isUseRtmp()) {
            textureView.setVisibility(View.GONE);
            return;
        }
        else {
            textureView.setVisibility(View.VISIBLE);
        }

        // Creating RtmpPlayer starts preparing the stream at once; playback begins from its
        // prepared callback.
        player = new RtmpPlayer(getActivity().getApplicationContext(), textureView, LiveInfo.getInstance().rtmpUrl);
    }

    @Override
    public void onDestroyView() {
        // The player is released before the view hierarchy is torn down by the superclass.
        disconnect();
        super.onDestroyView();
    }

    /**
     * Releases the player once and lets the screen sleep again. Repeated calls do nothing more.
     */
    public void disconnect() {
        // getActivity() can be null after the fragment is detached; in that case only the player
        // release below happens.
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
