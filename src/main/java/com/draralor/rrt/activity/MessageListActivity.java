/*
 * Shows one chat conversation. Past messages are loaded in pages of 20 over HTTP, live ones arrive
 * through a hub subscription and a local broadcast, and all are drawn by the inner adapter in a
 * pull-to-refresh list. Text is sent straight over the hub. Images and voice are first posted to
 * the file server, and the returned id is then sent over the hub. Every loader, receiver and send
 * path reads, appends to or replaces msgsList and then calls fillAdapter, so that list is the
 * single shared state behind the screen. Recording and playback go through a Media helper, which
 * also remembers the row holder that is currently playing so any later click, pause or completion
 * can reset that row's icon.
 */
package com.draralor.rrt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson2.JSON;
import com.telrolin.util.bitmap.Options;
import com.telrolin.util.core.AndroidVersionCheckUtils;
import com.telrolin.util.core.ListUtils;
import com.telrolin.util.core.StringUtils;
import com.telrolin.util.core.TimeUtil;
import com.telrolin.widget.CustomToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.draralor.rrt.R;
import com.draralor.rrt.adapter.MyGridViewAdapter;
import com.draralor.rrt.base.CTakePhotoActivity;
import com.draralor.rrt.connection.HubConnectionFactory;
import com.microsoft.signalr.Subscription;
import com.draralor.rrt.entity.AjaxResult;
import com.draralor.rrt.entity.AttachMentEntity;
import com.draralor.rrt.entity.MessageEntity;
import com.draralor.rrt.entity.MessageListEntity;
import com.draralor.rrt.entity.MessageSend;
import com.draralor.rrt.entity.MsgEntity;
import com.draralor.rrt.entity.SubjectListEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.LogUtil;
import com.draralor.rrt.utils.Media;
import com.draralor.rrt.widget.NoScrollGridView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息列表
 */
public class MessageListActivity extends CommonActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Popup that offers copying after a long press on a message bubble. goCopy builds a new one on
     * each long press, and the copy button's click dismisses it.
     */
    PopupWindow popupWindow;
    /**
     * Copy button inside contentView. goCopy sets its click listener again on every long press, so
     * it always copies the text of the row pressed last.
     */
    private LinearLayout copy_layout;

    private PullToRefreshListView listView;
    // 对方id、title对方姓名、sub_title在线or离线、sid唯一标识
    private String sid = "", msgType = "", userId = "", userName = "";
    /**
     * Starts from the "isOnline" extra. The two-argument fillAdapter overwrites it whenever a
     * loaded page carries suser, and the one-argument fillAdapter reads it to write the sub title.
     */
    private boolean isOnline;
    /**
     * Handle for the "sr_Receive" handler registered in getNewMessage. It is kept only so
     * onDestroy can unsubscribe.
     */
    private Subscription hubSubscription;
    /**
     * Taken from the "isJiaXiaoHuDong" extra. When the first load returns no messages, Refresh
     * reads it to start the list's refreshing state and then clears it, so this happens at most
     * once per screen.
     */
    private boolean isJiaXiao = false;

    private EmojiconEditText messageInput;
    private Button messageSend;
    private ImageView pictureAdd;
    private FrameLayout emojLayout;
    private ImageView messageEmoij;
    private LinearLayout bottomLayout;
    private LinearLayout messageInputLayout;// 底部输入框
    private Button takePhoto;
    private Button choicePicture;
    private TextView sun_title;
    private MyAdapter myAdapter;

    private LinearLayout bottom_luyin_layout;// 录音底部布局
    private Button voiceQx;// 取消发送
    private Button voiceFs;// 发送语音
    private Button luyin_button;// 长按说话
    private Chronometer chronometer;// 计时器
    private boolean isRecorder;// 是否正在录音

    /**
     * Random client id from 100000 to 999999. Math.random() lies in [0,1), times 9 plus 1 gives
     * [1,10), and times 100000 truncated gives the range; for example 0.5 gives 5.5 and then
     * 550000. Every outgoing message carries it, and getTime hides the time of any row whose cid
     * equals it.
     */
    private final int cid = (int) ((Math.random() * 9 + 1) * 100000);
    /**
     * Incremented after each load that returns messages. The request offset is taken from the
     * adapter's row count, not from this counter.
     */
    private int currentPage = 0;
    /**
     * Counts sends made from this screen. The first local echo is tagged cid - 1 and later ones
     * cid. Because getTime hides times only for rows equal to cid, the first sent message shows
     * its time and the following ones do not.
     */
    private int firstSend = 0;
    private boolean isGroup = false;
    /**
     * Conversation in display order, with the oldest row first. The adapter is given this
     * reference. History loading replaces it with a new list, while the receivers and the send
     * methods append to it.
     */
    private List<MsgEntity> msgsList = new ArrayList<>();
    /**
     * Holds the newly fetched older page. After the current messages are appended to it, it
     * becomes msgsList.
     */
    private List<MsgEntity> msgsListMore = new ArrayList<>();
    /**
     * Registered in onStart and unregistered in onStop. onDestroy unregisters it again, and the
     * IllegalArgumentException that follows is caught and ignored.
     */
    private final GetNewMessageReceiver newMessageReceiver = new GetNewMessageReceiver();

    /**
     * Recorder and player. It writes the fixed recording file, plays voice by URL, and exposes
     * myHoder (the holder now playing), isComming (that row's side) and myPlayer.
     */
    private Media media;
    /**
     * Length of the last recording in whole seconds. sendVoiceKeyUp sets it, and sendMessageVoice
     * reads it when the upload finishes, so a new recording before then changes what is sent.
     */
    private int voiceLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // The touch and panel listeners in addListener use this to check for and hide the soft
        // keyboard.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//获取系统的输入法服务
        // android.content.ClipboardManager extends the text ClipboardManager, so the object from
        // either branch fits the cm field.
        if (AndroidVersionCheckUtils.hasHoneycomb()) {
            cm = (android.content.ClipboardManager) this
                    .getSystemService(Context.CLIPBOARD_SERVICE);
        } else {
            cm = (ClipboardManager) this
                    .getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // Each string extra has a default when it is absent, so sid, userId and userName are never
        // null. msgType falls back to "000", the one value for which assignViews shows online
        // status.
        sid = getIntent().getStringExtra("sid") == null ? "" : getIntent().getStringExtra("sid");
        msgType = getIntent().getStringExtra("msgType") == null ? "000" : getIntent().getStringExtra("msgType");
        userId = getIntent().getStringExtra("userId") == null ? "" : getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName") == null ? "" : getIntent().getStringExtra("userName");
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        isOnline = getIntent().getBooleanExtra("isOnline", false);
        isJiaXiao = getIntent().getBooleanExtra("isJiaXiaoHuDong", false);
        LogUtil.getLogger().d("sid---->" + sid);
        LogUtil.getLogger().d("msgType---->" + msgType);
        LogUtil.getLogger().d("userId---->" + userId);
        LogUtil.getLogger().d("userName---->" + userName);
        // assignViews must run first because addListener and the load callbacks use the views it
        // finds. media is created last, but it is only read by listeners and adapter rows, which
        // run after onCreate returns.
        assignViews();
        addListener();
        getMessageList(false);
        getNewMessage();
        setEmojiconFragment();
        media = new Media(getApplicationContext());

        // Inflates the popup content once. makePopupWindow reuses this same view for every copy
        // popup.
        inintPopuView();
    }

    private View contentView;
    private ClipboardManager cmb;

    /**
     * Prepares what goCopy needs: the popup's content view, its copy button and the clipboard the
     * copy writes to.
     */
    private void inintPopuView() {
        contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_message_list_popu, null);
        copy_layout = contentView.findViewById(R.id.copy_layout);
        cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is added in onStart and removed in onStop, so broadcasts arrive only while
        // the screen is visible. Messages broadcast at other times are picked up only by the hub
        // handler or the next load.
        IntentFilter filter = new IntentFilter("get_new_message");
        // From API 33 the call goes through ContextCompat with RECEIVER_NOT_EXPORTED, so only this
        // app's own broadcasts reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(this, newMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(newMessageReceiver, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Swallows the IllegalArgumentException that unregisterReceiver throws for a receiver that
        // is not registered.
        try {
            unregisterReceiver(newMessageReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    //广播接收者
    public class GetNewMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    LogUtil.getLogger().d("newMessageReceiver");
                    // The extra must be a serialized List<MessageEntity>, and only element 0 is
                    // read. A missing or empty list throws inside the try block and is only
                    // printed.
                    List<MessageEntity> newMessages = (List<MessageEntity>) intent.getSerializableExtra("newMessage");
                    // An incoming message is appended only if some loaded message has the same
                    // sid. Otherwise it is dropped, except when the list is empty, where it is
                    // appended if its sid matches this screen's sid.
                    if (!ListUtils.isEmpty(msgsList)) {
                        int num = msgsList.size();
                        for (int i = 0; i < num; i++) {
                            if (msgsList.get(i).getSid().equals(newMessages.get(0).getSid())) {
                                // Skips the add when the last loaded entry equals the incoming
                                // message, so a broadcast repeating the newest message is not
                                // shown twice. Only the last entry is compared.
                                if (msgsList.get(num - 1).equals(newMessages.get(0).getMsg())) {
                                    LogUtil.getLogger().d("同一条数据，不用添加");
                                } else {
                                    LogUtil.getLogger().d("不是同一条数据，可以添加");
                                    msgsList.add(newMessages.get(0).getMsg());
                                }
                                break;
                            }
                        }
                    } else if (sid.equals(newMessages.get(0).getSid())) {
                        // With nothing loaded, the message is accepted only if it belongs to
                        // this screen's conversation.
                        msgsList.add(newMessages.get(0).getMsg());
                    }
                    // Posts the refresh to the main thread. The adapter is left untouched while
                    // the list is still empty.
                    MessageListActivity.this.runOnUiThread(() -> {
                        if (!ListUtils.isEmpty(msgsList)) {
                            fillAdapter(msgsList);
                            listViewToBottom();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The hub connection is shared, so this screen's handler leaves with the screen.
        if (hubSubscription != null) {
            hubSubscription.unsubscribe();
        }
        // After onStop has already removed the receiver, this call throws
        // IllegalArgumentException, which the catch ignores.
        try {
            unregisterReceiver(newMessageReceiver);
        } catch (IllegalArgumentException e) {
        }
    }

    private void assignViews() {
        // title, go and back, used below and in addListener, come from the base class.
        findTitle();
        sun_title = (TextView) findViewById(R.id.sub_title);
        listView = (PullToRefreshListView) findViewById(R.id.main_pull_refresh_view);
        messageInput = (EmojiconEditText) findViewById(R.id.message_input);
        messageSend = (Button) findViewById(R.id.message_send);
        pictureAdd = (ImageView) findViewById(R.id.message_add);
        messageEmoij = (ImageView) findViewById(R.id.message_emoj);
        emojLayout = (FrameLayout) findViewById(R.id.emojicons);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        messageInputLayout = (LinearLayout) findViewById(R.id.input_layout);
        takePhoto = (Button) findViewById(R.id.take_photo);
        choicePicture = (Button) findViewById(R.id.choice_picture);
        // Only pulling down from the top is enabled. The listener in addListener turns that pull
        // into a load of older history.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // 录音部局
        bottom_luyin_layout = (LinearLayout) findViewById(R.id.bottom_luyin_layout);
        luyin_button = (Button) findViewById(R.id.luyin_button);
        voiceQx = (Button) findViewById(R.id.voice_qx_btn);
        voiceFs = (Button) findViewById(R.id.voice_fs_btn);
        chronometer = (Chronometer) findViewById(R.id.chronometer);
        // The chronometer also serves as the hold-to-talk label. Each path that ends or aborts
        // recording sets this prompt again.
        chronometer.setText("按住说话");

        // Group chats hide the profile button. One-to-one chats show a user icon that opens a
        // profile.
        if (isGroup) {
            go.setVisibility(View.INVISIBLE);
        } else {
            go.setImageResource(R.drawable.icon_user);
            go.setVisibility(View.VISIBLE);
        }
        // Hides the input bar when sid starts with "F" and contains ":" + the stored user id +
        // ":". For example, with user id "42", sid "F:42:7" hides it, while "F:7:9" keeps it
        // visible.
        String myUserId = getCoreApplication().getPreferenceConfig().getString("userid", "");
        if (sid.startsWith("F") && sid.contains(":" + myUserId + ":")) {
            messageInputLayout.setVisibility(View.GONE);
        } else {
            messageInputLayout.setVisibility(View.VISIBLE);
        }
        // The sub title is built only for one-to-one chats with msgType "000", and is hidden
        // otherwise. fillAdapter later sets its text but never its visibility, so a hidden sub
        // title stays hidden.
        SpannableString ss = null;
        if (!isGroup && "000".equals(msgType)) {
            if (isOnline) {
                ss = new SpannableString("在线");
            } else {
                ss = new SpannableString("离线");
            }
        }
        title.setText(userName);
        if (ss == null) {
            sun_title.setVisibility(View.GONE);
        } else {
            sun_title.setText(ss);
        }
    }

    /**
     * Writes the sub title from the current isOnline. The first call creates the adapter and
     * attaches it to the list. Later calls hand the adapter the list and notify it, so scroll
     * position is not reset by a new adapter.
     */
    private void fillAdapter(List<MsgEntity> msgList) {
        if (isOnline) {
            sun_title.setText("在线");
        } else {
            sun_title.setText("离线");
        }
        if (myAdapter != null) {
            myAdapter.refreshAdapter(msgList);
        } else {
            myAdapter = new MyAdapter(this, msgList);
            listView.setAdapter(myAdapter);
        }
    }

    /**
     * Same as the one-argument version, but it first stores the online flag reported by the
     * server, so later one-argument calls keep showing it.
     */
    private void fillAdapter(List<MsgEntity> msgList, boolean isOnlineOb) {
        isOnline = isOnlineOb;
        if (isOnline) {
            sun_title.setText("在线");
        } else {
            sun_title.setText("离线");
        }
        if (myAdapter != null) {
            myAdapter.refreshAdapter(msgList);
        } else {
            myAdapter = new MyAdapter(this, msgList);
            listView.setAdapter(myAdapter);
        }
    }

    /**
     * Puts the emoji picker into the emojicons frame. Because the activity implements both
     * listener interfaces, the two methods below receive its picks and backspaces.
     */
    private void setEmojiconFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.emojicons, new EmojiconsFragment())
                .commit();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the picked emoji into the message input at its cursor.
        EmojiconsFragment.input(messageInput, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconsFragment.backspace(messageInput);
    }

    private void addListener() {
        // When the keyboard is active on touch, this closes both panels and the voice bar, resets
        // their icons, and switches the send button to the voice icon with an empty label.
        // Returning false lets the edit text still handle the touch itself.
        messageInput.setOnTouchListener((v, event) -> {
            if (imm.isActive()) {
                // 当前Acitivity的软键盘已经弹出来
                bottomLayout.setVisibility(View.GONE);
                emojLayout.setVisibility(View.GONE);
                messageEmoij.setImageResource(R.drawable.emoj);
                pictureAdd.setImageResource(R.drawable.open);
                messageSend.setText("");
                bottom_luyin_layout.setVisibility(View.GONE);
                messageSend.setBackgroundResource(R.drawable.luyin);
            }
            return false;
        });

        // Toggles the emoji panel. Opening it closes the picture panel and hides the keyboard
        // using the focused view's window token.
        messageEmoij.setOnClickListener(v -> {
            if (emojLayout.getVisibility() == View.GONE) {
                bottomLayout.setVisibility(View.GONE);
                emojLayout.setVisibility(View.VISIBLE);
                messageEmoij.setImageResource(R.drawable.emoj);
                pictureAdd.setImageResource(R.drawable.open);

                //隐藏输入法
                imm.hideSoftInputFromWindow(MessageListActivity.this.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else if (emojLayout.getVisibility() == View.VISIBLE) {
                messageEmoij.setImageResource(R.drawable.emoj);
                pictureAdd.setImageResource(R.drawable.open);
                emojLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
            // Both branches end with the voice bar closed and the send button showing the voice
            // icon.
            bottom_luyin_layout.setVisibility(View.GONE);
            messageSend.setBackgroundResource(R.drawable.luyin);
        });

        // Toggles the picture panel, the mirror of the emoji toggle. The add icon switches between
        // open and close to show its state.
        pictureAdd.setOnClickListener(view -> {
            if (bottomLayout.getVisibility() == View.GONE) {
                bottomLayout.setVisibility(View.VISIBLE);
                emojLayout.setVisibility(View.GONE);
                messageEmoij.setImageResource(R.drawable.emoj);
                pictureAdd.setImageResource(R.drawable.close);
                //隐藏输入法
                imm.hideSoftInputFromWindow(MessageListActivity.this.getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else if (bottomLayout.getVisibility() == View.VISIBLE) {
                pictureAdd.setImageResource(R.drawable.open);
                messageEmoij.setImageResource(R.drawable.emoj);
                bottomLayout.setVisibility(View.GONE);
                emojLayout.setVisibility(View.GONE);
            }
            bottom_luyin_layout.setVisibility(View.GONE);
            messageSend.setBackgroundResource(R.drawable.luyin);
        });

        // Tapping the input closes the picture panel if it is open, leaving the emoji panel as it
        // is.
        messageInput.setOnClickListener(v -> {
            messageInput.setFocusable(true);

            if (bottomLayout.getVisibility() == View.VISIBLE) {
                pictureAdd.setImageResource(R.drawable.open);
                bottomLayout.setVisibility(View.GONE);
            }
        });

        // The send button's label is the mode flag read by its click listener. Non-blank input
        // sets the label to "发送" and enables the button. Blank input clears the label and shows
        // the voice icon, and the next click then toggles voice mode.
        messageInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank means empty after trim, so input of only spaces counts as empty and
                // switches back to voice mode.
                if (editable != null && editable.toString().trim().length() > 0) {
                    messageSend.setBackgroundResource(R.drawable.message_send_button_bg);
                    messageSend.setText("发送");
                    messageSend.setTextColor(getResources().getColor(R.color.message_send_abled_color));
                    messageSend.setEnabled(true);
                } else {
                    messageSend.setText("");
                    messageSend.setBackgroundResource(R.drawable.luyin);
                }
            }
        });

        // 点击拍照
        takePhoto.setOnClickListener(v -> {
            // Request code 1024 is matched in onActivityResult, which uploads the returned image.
            Intent intent = new Intent(getBaseContext(), CTakePhotoActivity.class);
            startActivityForResult(intent, 1024);
        });
        // 点击发送或录音
        messageSend.setOnClickListener(v -> {
            bottomLayout.setVisibility(View.GONE);
            emojLayout.setVisibility(View.GONE);
            emojLayout.setVisibility(View.GONE);
            pictureAdd.setImageResource(R.drawable.open);
            // A click with the label "发送" sends the text. The button is disabled first so repeated
            // taps cannot send twice, and sendMessageText enables it again on every outcome.
            if ("发送".equals(messageSend.getText().toString())) {
                if (messageInput.getText().toString().trim().length() > 0) {
                    messageSend.setEnabled(false);
                    sendMessageText();
                }
            } else {
                // Without the send label, the click toggles the voice bar. Closing it brings the
                // keyboard back. Opening it shows the text icon, so a second tap returns to
                // typing.
                if (bottom_luyin_layout.getVisibility() == View.VISIBLE) {
                    bottom_luyin_layout.setVisibility(View.GONE);
                    messageSend.setBackgroundResource(R.drawable.luyin);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                } else {
                    messageSend.setBackgroundResource(R.drawable.wenben);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    bottom_luyin_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        // 添加长按说话事件
        luyin_button.setOnLongClickListener(v -> {
            // Before recording, any playing voice is stopped and the playing row's icon is reset
            // to its idle image. Which image is used depends on whether that row was incoming.
            media.stopPlay();
            if (media.myHoder != null && media.myHoder.animationDrawable != null) {
                media.myHoder.animationDrawable.stop();
                if (media.isComming) {
                    if (media.myHoder.play_voice_dh != null) {
                        media.myHoder.play_voice_dh.setBackgroundResource(R.drawable.leftall);
                    }
                    media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.leftall);
                } else {
                    if (media.myHoder.play_voice_dh != null) {
                        media.myHoder.play_voice_dh.setBackgroundResource(R.drawable.rightall);
                    }
                    media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.rightall);
                }
            }
            // Set before starting, and it stays true even if starting fails. The following release
            // therefore still runs the stop path in sendVoiceKeyUp.
            isRecorder = true;
            // The old recording is deleted, so the measured length and the later upload come only
            // from this new take.
            File file = new File("/sdcard/yuyin.amr");
            if (file.exists()) {
                file.delete();
            }
            try {
                media.startRecord();
                // Restarts the chronometer from zero. Its tick listener uses the elapsed time to
                // enforce the ten-minute cap.
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
            } catch (Exception e) {
                CustomToast.showToast(getCoreApplication(), "语音启用失败！请检查相关权限或重新进入本页！");
                if (!(v instanceof Chronometer)) {
                    chronometer.setBase(SystemClock.elapsedRealtime());
                }
                chronometer.stop();
                chronometer.setText("按住说话");
                e.printStackTrace();
            }
            return false;
        });
        // 松开发送语音事件
        luyin_button.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                sendVoiceKeyUp(v);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {//隐藏取消按钮
                voiceQx.setVisibility(View.GONE);
                voiceFs.setVisibility(View.GONE);
            }
            return false;
        });
        // 添加计时器
        chronometer.setOnChronometerTickListener(chronometers -> {
            // The chronometer text has the form MM:SS, so "10:00" is ten minutes. At that tick the
            // recording ends as if released. Passing the chronometer makes sendVoiceKeyUp skip
            // resetting its base.
            if ("10:00".equals(chronometers.getText().toString())) {
                sendVoiceKeyUp(chronometers);
            }
        });
        // 打开相册按钮
        choicePicture.setOnClickListener(v -> doGallery(false, 480, 800));

        // 刷新历史消息
        listView.setOnRefreshListener(refreshView -> new HeaderRefreshTask().execute());
        // Opens the user's own info page when the chat partner's id equals the stored user id, and
        // the contact detail page otherwise. CLEAR_TOP reuses an existing contact page in the
        // task.
        go.setOnClickListener(v -> {
            if (getCoreApplication().getPreferenceConfig().getString("userid", "").equals(userId)) {
                startActivity(new Intent(this, UserInfoActivity.class));
            } else {
                Intent intent = new Intent(this, ContactDetailActivity.class);
                intent.putExtra("userId", userId);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // When the app manager counts more than one activity, this broadcasts "read_message_finsh"
        // with the first loaded message's sid (or "" when none are loaded) and finishes. Otherwise
        // it opens the home page and this screen stays in the task.
        back.setOnClickListener(v -> {
            if (1 < getCoreApplication().getAppManager().getActivities()) {
                Intent intent = new Intent("read_message_finsh");
                intent.putExtra("sid", msgsList == null || msgsList.size() == 0 ? "" : msgsList.get(0).getSid());
                sendBroadcast(intent);
                finish();
            } else {
                startActivity(new Intent(this, HomePageActivity.class));
                return;
            }
        });
        // 点击语音取消发送
        voiceQx.setOnClickListener(v -> {
            // Cancel only hides the two buttons. The recording file stays on disk until the next
            // long press deletes it.
            voiceFs.setVisibility(View.GONE);
            voiceQx.setVisibility(View.GONE);
        });
        // 点击语音发送
        voiceFs.setOnClickListener(v -> {
            // Upload errors surface in the response callbacks. This catch covers only exceptions
            // thrown while the request is set up, and the finally hides the buttons in every case.
            try {
                // 上传语音
                uploadVioce("/sdcard/yuyin.amr");
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.showToast(getCoreApplication(), "发送失败请重试");
            } finally {
                voiceFs.setVisibility(View.GONE);
                voiceQx.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Ends a recording and decides whether it can be sent. The value from getVoiceLength is
     * divided by 1000 and truncated, so 2500 becomes 2 and 800 becomes 0. Only a non-zero result
     * reveals the send and cancel buttons, and 0 shows the too-short toast.
     */
    public void sendVoiceKeyUp(View v) {
        voiceLength = 0;
        if (isRecorder) {
            // Resets the base unless the call came from the chronometer's own tick at the
            // ten-minute cap.
            if (!(v instanceof Chronometer)) {
                chronometer.setBase(SystemClock.elapsedRealtime());
            }
            chronometer.stop();
            chronometer.setText("按住说话");
            try {
                // If stopRecord throws, this shows the too-short toast and still goes on to
                // measure the file.
                media.stopRecord();
            } catch (Exception e) {
                CustomToast.showToast(getCoreApplication(), "说话时间太短");
            }
            try {
                // If this throws, the method returns before isRecorder is cleared and without
                // revealing the send buttons.
                voiceLength = media.getVoiceLength("/sdcard/yuyin.amr") / 1000;
            } catch (IOException e) {
                CustomToast.showToast(getCoreApplication(), "语音启用失败！请检查相关权限或重新进入本页！");
                e.printStackTrace();
                return;
            }
            if (voiceLength != 0) {
                voiceFs.setVisibility(View.VISIBLE);
                voiceQx.setVisibility(View.VISIBLE);
            } else {
                CustomToast.showToast(getCoreApplication(), "说话时间太短");
            }
            isRecorder = false;
        } else {
            // A release without an active recording only restores the prompt text.
            chronometer.setText("按住说话");
        }
    }

    /**
     * listview滚动到底部
     */
    private void listViewToBottom() {
        // Posted so the selection is applied after the list's pending layout pass. It uses the
        // list view's bottom coordinate as the row index.
        listView.post(() -> {
            listView.getRefreshableView().setSelection(listView.getBottom());
        });
    }

    /**
     * Runs after a pull on the list: it sleeps two seconds off the main thread, then on the main
     * thread loads the next older page. Its null result is not used.
     */
    private class HeaderRefreshTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            getMessageList(true);
        }
    }

    /**
     * The two row view types. getViewTypeCount returns 2 to match, so a recycled row is always
     * handed back to a message from the same side.
     */
    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

    /**
     * Builds one row per MsgEntity, choosing the left layout for incoming messages and the right
     * layout for sent ones. The small getters turn null fields into defaults such as "" or "0", so
     * getView can compare strings without null checks.
     */
    private class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;
        private List<MsgEntity> msgList;

        public MyAdapter(Context context, List<MsgEntity> msgList) {
            mInflater = LayoutInflater.from(context);
            this.msgList = msgList;
        }

        /**
         * Keeps the given reference rather than copying it, then redraws. Later appends to
         * msgsList appear once notifyDataSetChanged runs again.
         */
        public void refreshAdapter(List<MsgEntity> msgList) {
            this.msgList = msgList;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return msgList.size();
        }

        @Override
        public Object getItem(int position) {
            return msgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids shift whenever older history is added at the
            // top.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The type must follow the same test as the layout choice in getView. Recycled views
            // are reused by tag without checking which side's layout they were inflated from.
            if (isComing(position)) {
                return IMsgViewType.IMVT_COM_MSG;
            } else {
                return IMsgViewType.IMVT_TO_MSG;
            }
        }

        public boolean isComing(int position) {
            // A message is incoming when its uid differs from the stored "userid". A null uid
            // makes equals throw here.
            return !msgList.get(position).getUid().equals(getCoreApplication().getPreferenceConfig().getString("userid", ""));
        }

        public String getType(int position) {
            String type = "";
            if (msgList.get(position).getType() != null) {
                type = msgList.get(position).getType();
            }
            return type;
        }

        /**
         * Turns the media field into file-server URLs, one per comma-separated id. For example,
         * "a,b" gives two URLs ending in a and b. An empty field gives a single URL with no id.
         * isThumb produces the same URLs in both branches.
         */
        public List<String> getMedia(int position, boolean isThumb) {
            String str_img = "";
            if (msgList.get(position).getMedia() == null) {
                str_img = "";
            } else {
                str_img = msgList.get(position).getMedia();
            }
            List<String> lst_img = new ArrayList<String>();
            if (str_img.contains(",")) {
                // The string is split again on each pass, but the result is the same each time.
                // Empty parts between commas become URLs with an empty id.
                for (int i = 0; i < str_img.split(",").length; i++) {
                    if (isThumb) {
                        lst_img.add("https://fs1.messaging.example/file/getfile/" + str_img.split(",")[i]);
                    } else {
                        lst_img.add("https://fs1.messaging.example/file/getfile/" + str_img.split(",")[i]);
                    }
                }
            } else {
                if (isThumb) {
                    lst_img.add("https://fs1.messaging.example/file/getfile/" + str_img);
                } else {
                    lst_img.add("https://fs1.messaging.example/file/getfile/" + str_img);
                }
            }
            LogUtil.getLogger().d(lst_img.toString());
            return lst_img;
        }

        /**
         * Incoming rows build the avatar URL from the sender's gender and uid. Rows sent from this
         * device use the stored "user_photo" value.
         */
        public String getUserUrl(int position) {
            String user_url;
            if (isComing(position)) {
                user_url = "https://fs1.messaging.example/file/getuserface/1/" + getSex(position) + "/" + getUserId(position);
            } else {
                user_url = getCoreApplication().getPreferenceConfig().getString("user_photo", "");
            }
            return user_url;
        }

        public String getUserId(int position) {
            if (msgList.get(position).getUid() == null) {
                return "";
            } else {
                return msgList.get(position).getUid();
            }
        }

        public String getSex(int position) {
            // Assumes getUser() is non-null. Only the gender inside it may be null.
            if (msgList.get(position).getUser().getGender() == null) {
                return "";
            } else {
                return msgList.get(position).getUser().getGender();
            }
        }

        public String getPhotoId(int position) {
            if (msgList.get(position).getUser().getAvatar() == null) {
                return "";
            } else {
                return msgList.get(position).getUser().getAvatar();
            }
        }

        public String getMsgType(int position) {
            if (msgList.get(position).getMt() == null) {
                return "";
            } else {
                return msgList.get(position).getMt();
            }
        }

        /**
         * For mt "002" and "005", resolves markers through getC005. For every other mt value, the
         * raw c text is returned.
         */
        public String getContent(int position) {
            String content = null;
            if (!getMsgType(position).equals("002") && !getMsgType(position).equals("005")) {
                content = getC(position);
            } else {
                content = getC005(position);
            }
            return content;
        }

        /**
         * Collects the names between pairs of ◎ in order. For example, "a◎x◎b◎y◎" gives [x, y].
         * The array grows by one slot per match. Empty content gives null instead of an empty
         * array.
         */
        private String[] getJsonObjectName002(int position) {
            String c = getC(position);
            String[] jsonObjectName = {};
            if (!StringUtils.isEmpty(c)) {
                Pattern r = Pattern.compile("◎([^◎]*)◎");
                Matcher m = r.matcher(c);
                while (m.find()) {
                    jsonObjectName = Arrays.copyOf(jsonObjectName, jsonObjectName.length + 1);
                    jsonObjectName[jsonObjectName.length - 1] = m.group(1);
                }
                LogUtil.getLogger().d(Arrays.toString(jsonObjectName));
            } else {
                jsonObjectName = null;
            }
            return jsonObjectName;
        }

        /**
         * Replaces the markers in order, pairing the i-th name with the i-th entry of
         * getSubjectList. An entry with t "0" inserts its c text, and any other entry removes the
         * marker.
         */
        private String getC002(int position) {
            String c = getC(position);
            String[] jsonObjectName = getJsonObjectName002(position);
            List<SubjectListEntity> subjectList = getSubjectList(position, jsonObjectName);
            if (jsonObjectName != null && jsonObjectName.length > 0 && !ListUtils.isEmpty(subjectList)) {
                for (int i = 0, len = jsonObjectName.length; i < len; i++) {
                    if (subjectList.get(i).getSubject().getT().equals("0")) {
                        c = c.replace("◎" + jsonObjectName[i] + "◎", subjectList.get(i).getSubject().getC());
                    } else {
                        c = c.replace("◎" + jsonObjectName[i] + "◎", "");
                    }
                }
                LogUtil.getLogger().d(c);
            }
            return c;
        }

        /**
         * Collects the names that start with 〼 and end with ◎. For example, "Hi 〼n1◎ and 〼n2◎"
         * gives [n1, n2]. Empty content gives null.
         */
        private String[] getJsonObjectName005(int position) {
            String c = getC(position);
            String[] jsonObjectName = {};
            if (!StringUtils.isEmpty(c)) {
                Pattern r = Pattern.compile("〼([^〼]*)◎");
                Matcher m = r.matcher(c);
                while (m.find()) {
                    jsonObjectName = Arrays.copyOf(jsonObjectName, jsonObjectName.length + 1);
                    jsonObjectName[jsonObjectName.length - 1] = m.group(1);
                }
                LogUtil.getLogger().d(Arrays.toString(jsonObjectName));
            } else {
                jsonObjectName = null;
            }
            return jsonObjectName;
        }

        /**
         * The full lookup only decides whether the loop runs: it needs at least one name and a
         * non-empty result. For example, with names [n1, n2] and d holding only n1, n1 is replaced
         * and n2 keeps its "〼n2◎" marker because its own lookup is empty.
         */
        private String getC005(int position) {
            String c = getC(position);
            String[] jsonObjectName = getJsonObjectName005(position);
            List<SubjectListEntity> subjectList = getSubjectList(position, jsonObjectName);
            if (jsonObjectName != null && jsonObjectName.length > 0 && !ListUtils.isEmpty(subjectList)) {
                // Each name is looked up by its own key. Entries with t "0" insert their c text,
                // others remove the marker.
                for (int i = 0, len = jsonObjectName.length; i < len; i++) {
                    // Looks up this name alone and uses the first match. Several array elements
                    // with the same key therefore resolve to the earliest one.
                    List<SubjectListEntity> keyList = getSubjectList(position, new String[]{jsonObjectName[i]});
                    if (ListUtils.isEmpty(keyList)) {
                        continue;
                    }
                    if (keyList.get(0).getSubject().getT().equals("0")) {
                        c = c.replace("〼" + jsonObjectName[i] + "◎", keyList.get(0).getSubject().getC());
                    } else {
                        c = c.replace("〼" + jsonObjectName[i] + "◎", "");
                    }
                }
                LogUtil.getLogger().d(c);
            }
            return c;
        }

        public String getC(int position) {
            if (msgList.get(position).getC() == null) {
                return "";
            } else {
                return msgList.get(position).getC();
            }
        }

        /**
         * Returns the d field, which getSubjectList parses as a JSON array of objects keyed by
         * marker name.
         */
        public String getSubject(int position) {
            if (msgList.get(position).getD() == null) {
                return "";
            } else {
                return msgList.get(position).getD();
            }
        }

        /**
         * For each array element and each name, adds an entry when the element holds an object
         * under that name, reading c, t, k and n as strings ("" when missing) and f as a boolean.
         * Results come out ordered by element, then by name. For example,
         * [{"x":{...}},{"y":{...}}] with names [x, y] gives the entries for x then y. An empty d
         * gives an empty list.
         */
        public List<SubjectListEntity> getSubjectList(int position, String[] jsonObjectList) {
            List<SubjectListEntity> subs = new ArrayList<>();
            try {
                if (!"".equals(getSubject(position))) {
                    JSONArray jsonArray = new JSONArray(getSubject(position));
                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                        for (int j = 0, jSonLen = jsonObjectList.length; j < jSonLen; j++) {
                            JSONObject jsonObject = null;
                            // isNull is also true when the key is absent, so elements without this
                            // name are skipped. A value that is present but is not an object makes
                            // getJSONObject throw.
                            if (!jsonArray.getJSONObject(i).isNull(jsonObjectList[j])) {
                                jsonObject = jsonArray.getJSONObject(i).getJSONObject(jsonObjectList[j]);
                            }
                            if (jsonObject != null) {
                                SubjectListEntity subjectListEntity = new SubjectListEntity();
                                SubjectListEntity.SubjectEntity subjectEntity = subjectListEntity.new SubjectEntity();
                                subjectEntity.setC(jsonObject.isNull("c") ? "" : jsonObject.getString("c"));
                                subjectEntity.setT(jsonObject.isNull("t") ? "" : jsonObject.getString("t"));
                                // f is true only when present and true. A value that is present
                                // but not a boolean throws.
                                subjectEntity.setF(!jsonObject.isNull("f") && jsonObject.getBoolean("f"));
                                subjectEntity.setK(jsonObject.isNull("k") ? "" : jsonObject.getString("k"));
                                subjectEntity.setN(jsonObject.isNull("n") ? "" : jsonObject.getString("n"));
                                subjectListEntity.setSubject(subjectEntity);
                                subs.add(subjectListEntity);
                            }
                        }
                    }
                }
            } catch ( Exception e) {
                e.printStackTrace();
                // Any parse error, and a null names array, ends up here, so callers receive null
                // rather than an empty list.
                subs = null;
            }
            return subs;
        }

        public String getAttachment(int position) {
            if (msgList.get(position).getMedia() == null) {
                return "";
            } else {
                return msgList.get(position).getMedia();
            }
        }

        /**
         * Returns "" for rows tagged with this screen's cid, and the stored time for all others.
         * Together with firstSend, only the first message sent from this screen shows its time.
         */
        public String getTime(int position) {
            if (String.valueOf(cid).equals(getCid(position))) {
                return "";
            } else {
                if (msgList.get(position).getTime() == null) {
                    return "";
                } else {
                    return msgList.get(position).getTime();
                }
            }
        }

        public String getCid(int position) {
            if (msgList.get(position).getCid() == null) {
                return "";
            } else {
                return msgList.get(position).getCid();
            }
        }

        /**
         * A missing mf counts as "0". getView draws rows with "1" in the notice layout and all
         * others as chat bubbles.
         */
        public String getMf(int position) {
            if (msgList.get(position).getMf() == null) {
                return "0";
            } else {
                return msgList.get(position).getMf();
            }
        }

        /**
         * For type "4", the media field is parsed as a JSON array of attachments. Empty or
         * non-array media can make this return null or throw.
         */
        public List<AttachMentEntity> getAttachmentList(int position) {
            return com.alibaba.fastjson2.JSONArray.parseArray(getAttachment(position), AttachMentEntity.class);
        }

        /**
         * Builds the download URL from the id of the first attachment only.
         */
        public String getAttachmentUrl(int position) {
            return "https://fs1.messaging.example/file/getfile/" +
                    getAttachmentList(position).get(0).getId() +
                    "?dl=true";
        }

        /**
         * Inflates the side's layout once per recycled view and caches its children in a MyView
         * tag. Each bind then sets the time row and takes one of two branches: the notice layout
         * when mf is "1", or the chat bubble otherwise. Each branch sets visibility on every part,
         * because the recycled holder may hold the previous row's state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyView holder = null;
            // 是否为对方发来的消息
            boolean isComing = isComing(position);
            if (convertView == null) {
                if (isComing) {
                    convertView = mInflater.inflate(R.layout.activity_message_notice_list_item_left, parent, false);
                } else {
                    convertView = mInflater.inflate(R.layout.activity_message_notice_list_item_right, parent, false);
                }
                holder = new MyView();
                // 获取头像
                holder.itemIcon = (ImageView) convertView.findViewById(R.id.item_icon);
                // 获取时间
                holder.itemTime = (TextView) convertView.findViewById(R.id.item_time);
                // 获取通知内容
                holder.itemContent = (EmojiconTextView) convertView.findViewById(R.id.item_content);
                // 获取名称
                holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
                // 获取附件
                holder.itemAttachment = (TextView) convertView.findViewById(R.id.item_attachment);
                // 获取图片缩略图
                holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridView);
                // 获取单一图片按钮
                holder.itemContentImg = (ImageView) convertView.findViewById(R.id.item_content_img);
                holder.itemContentImg2 = (ImageView) convertView.findViewById(R.id.item_content_img2);
                holder.itemContentImgV = (ImageView) convertView.findViewById(R.id.item_content_img_v);

                holder.noticeLayout = (LinearLayout) convertView.findViewById(R.id.notice_layout);
                holder.itemChatLayout = (RelativeLayout) convertView.findViewById(R.id.chat_layout);
                holder.itemNoticeContent = (EmojiconTextView) convertView.findViewById(R.id.item_notice_content);
                holder.itemNoticeAttachment = (TextView) convertView.findViewById(R.id.item_notice_attachment);
                holder.noticeGridView = (NoScrollGridView) convertView.findViewById(R.id.notice_gridView);
                holder.itemNoticeContentImg = (ImageView) convertView.findViewById(R.id.item_notice_content_img);
                holder.voiceLength = (TextView) convertView.findViewById(R.id.voice_length);
                holder.playVoice = (LinearLayout) convertView.findViewById(R.id.play_voice);
                holder.imgLayout2 = (LinearLayout) convertView.findViewById(R.id.item_content_img_line2);
                holder.imgLayout = (RelativeLayout) convertView.findViewById(R.id.item_content_img_line);
                holder.play_voice_t = (LinearLayout) convertView.findViewById(R.id.play_voice_t);
                // Fixed when the view is inflated. Rows are later rebound to whatever position
                // reuses the view, which stays on the same side because of getItemViewType.
                holder.isComing = isComing;
                holder.playStata = false;
                convertView.setTag(holder);
            } else {
                holder = (MyView) convertView.getTag();
            }
            // The time row is hidden whenever getTime returns "", which includes this screen's own
            // later sends.
            if (getTime(position).length() > 0) {
                holder.itemTime.setText(getTime(position));
                holder.itemTime.setVisibility(View.VISIBLE);
            } else {
                holder.itemTime.setVisibility(View.GONE);
            }
            if (getMf(position).equals("1")) {
                holder.itemChatLayout.setVisibility(View.GONE);
                holder.noticeLayout.setVisibility(View.VISIBLE);
                if (getContent(position).length() > 0) {
                    holder.itemNoticeContent.setText(getContent(position));
                    holder.itemNoticeContent.setVisibility(View.VISIBLE);
                    // Attaches the long-press copy and pressed-background behaviour to the notice
                    // layout.
                    goCopy(holder.itemNoticeContent, holder.noticeLayout, isComing);
                } else {
                    holder.itemNoticeContent.setVisibility(View.GONE);
                }
                // Only type "4" rows with media show an attachment label, taken from the t field
                // of the first attachment.
                if (getType(position).equals("4") && getAttachment(position).length() > 0) {
                    holder.itemNoticeAttachment.setVisibility(View.VISIBLE);
                    holder.itemNoticeAttachment.setText("附件: " + getAttachmentList(position).get(0).getT());
                } else {
                    holder.itemNoticeAttachment.setVisibility(View.GONE);
                }
                holder.play_voice_t.setVisibility(View.GONE);
                // In notice rows, type "1" media goes into the notice grid, with the same URL list
                // passed for thumbnails and full images.
                if (getType(position).equals("1") && msgList.get(position).getMedia() != null && msgList.get(position).getMedia().length() > 0) {
                    holder.noticeGridView.setAdapter(new MyGridViewAdapter(MessageListActivity.this, getMedia(position, true),
                            getMedia(position, false)));
                    holder.noticeGridView.setVisibility(View.VISIBLE);
                } else if ("2".equals(getType(position)) && msgList.get(position).getMedia() != null && msgList.get(position).getMedia().length() > 0) {
                    // These two views are looked up on each bind, and only in this branch.
                    // play_voice_dh stays null on holders never bound here, which is why the other
                    // reset paths check it for null.
                    holder.play_voice_dh = (ImageView) convertView.findViewById(R.id.play_voice_dh);
                    holder.voice_length_t = (TextView) convertView.findViewById(R.id.voice_length_t);
                    holder.play_voice_t.setVisibility(View.VISIBLE);
                    holder.noticeGridView.setVisibility(View.GONE);
                    // Voice media in notice rows is a JSON map with "id" and "voiceLength", the
                    // shape sendMessageVoice writes.
                    Map<String, String> mediaMap = JSON.parseObject(msgList.get(position).getMedia(), HashMap.class);
                    if (mediaMap != null && mediaMap.size() != 0) {
                        String voiceLength = mediaMap.get("voiceLength");
                        if (!StringUtils.isBlank(voiceLength)) {
                            // Formats seconds as minutes and seconds. For example, 75 gives "1
                            // '15''", and 42 gives "42''" because a zero minute is dropped.
                            int vl = Integer.parseInt(voiceLength);
                            String minute = Integer.toString(vl / 60);
                            String second = Integer.toString(vl % 60);
                            holder.voice_length_t.setText((minute.equals("0") ? "" : minute + " '") + second + "''");
                        }
                    }
                    MyView finalHolder = holder;
                    holder.play_voice_t.setOnClickListener(view -> {
                        // When this row is not marked playing, the row that was playing
                        // (media.myHoder) is stopped and reset first. Then this row's voice URL
                        // starts, and this holder is passed on so later stops and completion reset
                        // this row.
                        if (!finalHolder.playStata) {
                            if (media.myHoder != null) {
                                media.myHoder.playStata = false;
                                media.myHoder.animationDrawable.stop();
                                if (media.isComming) {
                                    if (media.myHoder.itemContentImgV != null) {
                                        media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.leftall);
                                    }
                                } else {
                                    if (media.myHoder.itemContentImgV != null) {
                                        media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.rightall);
                                    }
                                }
                            }
                            Map<String, String> mediaMap1 = JSON.parseObject(msgList.get(position).getMedia(), HashMap.class);
                            String url = "https://fs1.messaging.example/file/getfile/" + mediaMap1.get("id");
                            media.startPlay(url, finalHolder, isComing);
                            if (isComing) {
                                finalHolder.play_voice_dh.setBackgroundResource(R.drawable.play_voice_left);
                            } else {
                                finalHolder.play_voice_dh.setBackgroundResource(R.drawable.play_voice_right);
                            }
                            // The play drawable must be an animation list, since its background is
                            // cast to AnimationDrawable and started. The animation is stored so
                            // the stop, pause and completion paths can halt it.
                            finalHolder.animationDrawable = (AnimationDrawable) finalHolder.play_voice_dh.getBackground();
                            finalHolder.animationDrawable.start();
                        } else {
                            // The row is already playing, so this tap stops playback and resets
                            // the icon of the holder Media tracks.
                            media.stopPlay();
                            if (media.myHoder.animationDrawable != null) {
                                media.myHoder.animationDrawable.stop();
                                if (media.isComming) {
                                    if (media.myHoder.itemContentImgV != null) {
                                        media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.leftall);
                                    }
                                    media.myHoder.play_voice_dh.setBackgroundResource(R.drawable.leftall);
                                } else {
                                    if (media.myHoder.itemContentImgV != null) {
                                        media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.rightall);
                                    }
                                    media.myHoder.play_voice_dh.setBackgroundResource(R.drawable.rightall);
                                }
                            }
                        }
                    });
                    // Each bind of this kind replaces the shared player's completion listener, so
                    // the most recently bound row's version is the one in place. Every version
                    // resets media.myHoder rather than the bound row, so the effect is the same.
                    // Errors are ignored.
                    media.myPlayer.setOnCompletionListener(mediaPlayer -> {
                        try {
                            media.myHoder.animationDrawable.stop();
                            media.myHoder.playStata = false;
                            if (media.isComming) {
                                if (media.myHoder.itemContentImgV != null) {
                                    media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.leftall);
                                }
                                media.myHoder.play_voice_dh.setBackgroundResource(R.drawable.leftall);
                            } else {
                                if (media.myHoder.itemContentImgV != null) {
                                    media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.rightall);
                                }
                                media.myHoder.play_voice_dh.setBackgroundResource(R.drawable.rightall);
                            }
                        } catch (Exception e) {
                        }
                    });
                } else {
                    holder.noticeGridView.setVisibility(View.GONE);
                }
                // Opens the first attachment's download URL with ACTION_VIEW, leaving the handling
                // to whatever app accepts it.
                holder.itemNoticeAttachment.setOnClickListener(view -> {
                    LogUtil.getLogger().d("attachment url-->" + getAttachmentUrl(position));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(getAttachmentUrl(position)));
                    startActivity(intent);
                });
            } else {
                // The chat branch first makes every bubble part visible, undoing hides left by the
                // previous row, then hides the notice layout. The type checks below then hide what
                // this row does not use.
                holder.noticeLayout.setVisibility(View.VISIBLE);
                holder.itemName.setVisibility(View.VISIBLE);
                holder.itemContent.setVisibility(View.VISIBLE);
                holder.itemAttachment.setVisibility(View.VISIBLE);
                holder.itemContentImg.setVisibility(View.VISIBLE);
                holder.imgLayout.setVisibility(View.VISIBLE);
                holder.gridView.setVisibility(View.VISIBLE);
                holder.playVoice.setVisibility(View.VISIBLE);
                holder.imgLayout.setVisibility(View.VISIBLE);
                holder.itemContentImgV.setVisibility(View.VISIBLE);
                holder.voiceLength.setVisibility(View.VISIBLE);
                holder.itemChatLayout.setVisibility(View.VISIBLE);
                holder.noticeLayout.setVisibility(View.GONE);

                // The avatar loads with round display options, from the URL getUserUrl picks for
                // this side.
                mImageLoader.displayImage(getUserUrl(position), holder.itemIcon, Options.roundOptions);
                // The sender name is shown only on incoming rows, which matters in group chats.
                if (isComing) {// 显示内容部分
                    holder.itemName.setText(msgList.get(position).getUser().getName());
                    holder.itemName.setVisibility(View.VISIBLE);
                } else {
                    holder.itemName.setVisibility(View.GONE);
                }
                // Voice rows never show text. For other rows with text, long-press copy is
                // attached to the bubble (playVoice).
                if (getContent(position).length() > 0 && !getType(position).equals("2")) {
                    holder.itemContent.setText(getContent(position));
                    holder.itemContent.setVisibility(View.VISIBLE);
                    goCopy(holder.itemContent, holder.playVoice, isComing);
                } else {
                    holder.itemContent.setVisibility(View.GONE);
                }
                if (getType(position).equals("4") && getAttachment(position).length() > 0) {
                    holder.itemAttachment.setVisibility(View.VISIBLE);
                    holder.itemAttachment.setText("附件: " + getAttachmentList(position).get(0).getT());
                } else {
                    holder.itemAttachment.setVisibility(View.GONE);
                }
                // Type "1" rows with media are drawn as a grid when there are several images, and
                // as one image otherwise.
                if (getType(position).equals("1") && msgList.get(position).getMedia() != null && msgList.get(position).getMedia().length() > 0) {
                    if (getMedia(position, true).size() > 1) {
                        // Uses one column per image up to three. For example, 2 images give 2
                        // columns, and 5 images give 3 columns over two rows.
                        holder.gridView.setNumColumns(getMedia(position, true).size() <= 3 ? getMedia(position, true).size() : 3);
                        holder.gridView.setAdapter(new MyGridViewAdapter(MessageListActivity.this, getMedia(position, true),
                                getMedia(position, false)));
                        holder.gridView.setVisibility(View.VISIBLE);
                        holder.itemContentImg.setVisibility(View.GONE);
                        holder.imgLayout.setVisibility(View.GONE);
                        // With text, only the voice icon inside the bubble is hidden. Without
                        // text, the whole bubble is hidden and the images stand alone.
                        if (getContent(position).length() > 0) {
                            holder.itemContentImgV.setVisibility(View.GONE);
                        } else {
                            holder.playVoice.setVisibility(View.GONE);
                        }
                    } else {
                        // A single image is shown in itemContentImg through the image loader's
                        // view wrapper.
                        ImageViewAware imageViewAware = new ImageViewAware(holder.itemContentImg);
                        mImageLoader.displayImage(getMedia(position, true).get(0), imageViewAware, Options.options);
                        holder.itemContentImg.setVisibility(View.VISIBLE);
                        MyView finalHolder1 = holder;
                        // The same image is loaded a second time, and the bitmap is put into
                        // itemContentImg2, which is kept invisible.
                        mImageLoader.loadImage(getMedia(position, true).get(0), new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                finalHolder1.itemContentImg2.setImageBitmap(loadedImage);
                                finalHolder1.itemContentImg2.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                        holder.imgLayout.setVisibility(View.VISIBLE);
                        holder.gridView.setVisibility(View.GONE);
                        if (getContent(position).length() > 0) {
                            holder.itemContentImgV.setVisibility(View.GONE);
                        } else {
                            holder.playVoice.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Rows that are not image rows hide all image views and the voice icon. A
                    // voice row shows the icon again below.
                    holder.gridView.setVisibility(View.GONE);
                    holder.itemContentImg.setVisibility(View.GONE);
                    holder.imgLayout.setVisibility(View.GONE);
                    holder.itemContentImgV.setVisibility(View.GONE);
                }
                // For voice rows, a display call with an empty URI clears any image a recycled row
                // left in the icon view. Then the idle background for this side is set.
                if (getType(position).equals("2")) {
                    ImageViewAware imageViewAware = new ImageViewAware(holder.itemContentImgV);
                    mImageLoader.displayImage("", imageViewAware, Options.options);
                    if (isComing) {
                        holder.itemContentImgV.setBackgroundResource(R.drawable.leftall);
                    } else {
                        holder.itemContentImgV.setBackgroundResource(R.drawable.rightall);
                    }
                    // Voice media comes in two formats: "id,length" without a colon, or the JSON
                    // map with "id" and "voiceLength". For example, "abc,12" shows "12''". A
                    // comma-free value without a colon leaves the length text as it was.
                    if (!msgList.get(position).getMedia().contains(":")) {
                        if (!StringUtils.isBlank(msgList.get(position).getMedia()) && msgList.get(position).getMedia().indexOf(",") != -1) {
                            String voiceLength = msgList.get(position).getMedia().split(",")[1];
                            if (!StringUtils.isBlank(voiceLength)) {
                                int vl = Integer.parseInt(voiceLength);
                                String minute = Integer.toString(vl / 60);
                                String second = Integer.toString(vl % 60);
                                holder.voiceLength.setText((minute.equals("0") ? "" : minute + " '") + second + "''");
                            }
                        }
                    } else {
                        Map<String, String> mediaMap = JSON.parseObject(msgList.get(position).getMedia(), HashMap.class);
                        if (mediaMap != null && mediaMap.size() != 0) {
                            String voiceLength = mediaMap.get("voiceLength");
                            if (!StringUtils.isBlank(voiceLength)) {
                                int vl = Integer.parseInt(voiceLength);
                                String minute = Integer.toString(vl / 60);
                                String second = Integer.toString(vl % 60);
                                holder.voiceLength.setText((minute.equals("0") ? "" : minute + " '") + second + "''");
                            }
                        }
                    }
                    holder.itemContentImgV.setVisibility(View.VISIBLE);
                    holder.voiceLength.setVisibility(View.VISIBLE);
                } else {
                    holder.voiceLength.setVisibility(View.GONE);
                }
                holder.itemAttachment.setOnClickListener(view -> {
                    LogUtil.getLogger().d("attachment url-->" + getAttachmentUrl(position));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(getAttachmentUrl(position)));
                    startActivity(intent);
                });
                // Tapping the single image opens the photo viewer with the full-size URL list,
                // passing the row's list position under "position". Voice rows ignore the tap.
                holder.itemContentImg.setOnClickListener(view -> {
                    if (!getType(position).equals("2")) {
                        Intent intent = new Intent(MessageListActivity.this, PhotoShowActivity.class);
                        intent.putExtra("imageList", (Serializable) getMedia(position, false));
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
                // The image container opens the same viewer, so a tap anywhere on the single
                // image's area works.
                holder.imgLayout.setOnClickListener(view -> {
                    if (!getType(position).equals("2")) {
                        Intent intent = new Intent(MessageListActivity.this, PhotoShowActivity.class);
                        intent.putExtra("imageList", (Serializable) getMedia(position, false));
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
                MyView finalHolder2 = holder;
                // Plays only for voice rows. The id is the part before the comma in the older
                // format, or the map's "id" in the JSON format.
                holder.playVoice.setOnClickListener(view -> {
                    if (getType(position).equals("2")) {
                        String vid;
                        if (!msgList.get(position).getMedia().contains(":")) {
                            vid = msgList.get(position).getMedia().split(",")[0];
                        } else {
                            Map<String, String> mediaMap = JSON.parseObject(msgList.get(position).getMedia(), HashMap.class);
                            vid = mediaMap.get("id");
                        }
                        // Same hand-off as the notice version: stop and reset the previously
                        // playing holder, start this URL, and animate this row's icon.
                        if (!finalHolder2.playStata) {
                            if (media.myHoder != null) {
                                media.myHoder.playStata = false;
                                media.myHoder.animationDrawable.stop();
                                if (media.isComming) {
                                    if (media.myHoder.play_voice_dh != null) {
                                        media.myHoder.play_voice_dh.setBackgroundResource(R.drawable.leftall);
                                    }
                                    media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.leftall);
                                } else {
                                    if (media.myHoder.play_voice_dh != null) {
                                        media.myHoder.play_voice_dh.setBackgroundResource(R.drawable.rightall);
                                    }
                                    media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.rightall);
                                }
                            }
                            String url = "https://fs1.messaging.example/file/getfile/" + vid;
                            media.startPlay(url, finalHolder2, isComing);
                            if (isComing) {
                                finalHolder2.itemContentImgV.setBackgroundResource(R.drawable.play_voice_left);
                            } else {
                                finalHolder2.itemContentImgV.setBackgroundResource(R.drawable.play_voice_right);
                            }
                            finalHolder2.animationDrawable = (AnimationDrawable) finalHolder2.itemContentImgV.getBackground();
                            finalHolder2.animationDrawable.start();
                        } else {
                            media.stopPlay();
                            if (media.myHoder.animationDrawable != null) {
                                media.myHoder.animationDrawable.stop();
                                if (media.isComming) {
                                    if (media.myHoder.play_voice_dh != null) {
                                        media.myHoder.play_voice_dh.setBackgroundResource(R.drawable.leftall);
                                    }
                                    media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.leftall);
                                } else {
                                    if (media.myHoder.play_voice_dh != null) {
                                        media.myHoder.play_voice_dh.setBackgroundResource(R.drawable.rightall);
                                    }
                                    media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.rightall);
                                }
                            }
                        }
                    }
                });
                // Same completion reset as in the notice branch. It resets whichever holder Media
                // last started, whatever row this bind was for.
                media.myPlayer.setOnCompletionListener(mediaPlayer -> {
                    try {
                        media.myHoder.animationDrawable.stop();
                        media.myHoder.playStata = false;
                        if (media.isComming) {
                            if (media.myHoder.play_voice_dh != null) {
                                media.myHoder.play_voice_dh.setBackgroundResource(R.drawable.leftall);
                            }
                            media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.leftall);
                        } else {
                            if (media.myHoder.play_voice_dh != null) {
                                media.myHoder.play_voice_dh.setBackgroundResource(R.drawable.rightall);
                            }
                            media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.rightall);
                        }
                    } catch (Exception e) {
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Holder cached as each row's tag. playStata marks the row as playing, and animationDrawable
     * is the running voice animation. Media keeps a reference to the holder that is playing, so
     * these fields are shared with it.
     */
    public static class MyView {
        public boolean isComing = true;// 是否为对方发来的消息
        private LinearLayout play_voice_t;
        private NoScrollGridView gridView;
        private LinearLayout playVoice;
        private ImageView itemContentImg, itemContentImg2, itemContentImgV;
        private RelativeLayout imgLayout;
        private LinearLayout imgLayout2;
        private EmojiconTextView itemContent;
        private TextView voiceLength;
        private ImageView itemIcon;
        private TextView itemTime, itemName, itemAttachment;
        private LinearLayout noticeLayout;
        private RelativeLayout itemChatLayout;
        private EmojiconTextView itemNoticeContent;
        private NoScrollGridView noticeGridView;
        private ImageView itemNoticeContentImg;
        private TextView itemNoticeAttachment;
        public boolean playStata;//播放状态
        private AnimationDrawable animationDrawable;//动画
        private ImageView play_voice_dh;
        private TextView voice_length_t;
    }

    /**
     * 获取与该联系人的聊天数据
     */
    private void getMessageList(boolean loadHistory) {
        // loadHistory true means loading older history from pull to refresh, so no progress dialog is
        // shown. false is the first load.
        if (!loadHistory) {
            showProgress();
        }
        // offset is the number of rows already shown, so each request continues where the list
        // ends. For example, with 20 rows loaded the next pull asks for offset 20, count 20. The
        // first load always starts at 0.
        RequestParams requestParams = new RequestParams();
        requestParams.put("sid", sid);
        requestParams.put("msgType", msgType);
        requestParams.put("offset", myAdapter == null ? 0 : myAdapter.getCount());
        requestParams.put("count", "20"); // 请求数量为20
        MyHttpClient.get(this, "https://mc.messaging.example/Chat/List", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The spinner and refresh header are stopped before parsing, so they end even if
                // the response cannot be read.
                listView.onRefreshComplete();
                hideProgress();
                refreshToken(statusCode);
                try {
                    LogUtil.getLogger().d(response.toString());
                    MessageListEntity responseData = JSON.parseObject(response.toString(), MessageListEntity.class);
                    // A history page is reversed, then the current messages are appended after it,
                    // so older rows land on top. Selecting index count keeps the previously first
                    // message in place; for example, 20 fetched rows select row 20.
                    if (loadHistory) { // 加载历史数据
                        if (!ListUtils.isEmpty(responseData.getMsgs())) {
                            currentPage++;
                            msgsListMore = responseData.getMsgs();
                            int count = msgsListMore.size();
                            Collections.reverse(msgsListMore);
                            msgsListMore.addAll(msgsList);
                            msgsList = msgsListMore;
                            if (responseData.getSuser() == null) {
                                fillAdapter(msgsList);
                            } else {
                                fillAdapter(msgsList, responseData.getSuser().isOnline());
                            }
                            listView.post(() -> {
                                listView.getRefreshableView().setSelection(count);
                            });
                        }
                    } else { // 第一次
                        // A first page is reversed into display order and becomes msgsList. An
                        // empty first page calls Refresh, which may start the refreshing state
                        // once.
                        if (!ListUtils.isEmpty(responseData.getMsgs())) {
                            currentPage++;
                            msgsList = responseData.getMsgs();
                            Collections.reverse(msgsList);
                        } else {
                            Refresh();
                        }
                        // msgsList can be non-empty here even after an empty response, when a
                        // receiver appended messages before the load returned.
                        if (!ListUtils.isEmpty(msgsList)) {
                            if (responseData.getSuser() == null) {
                                fillAdapter(msgsList);
                            } else {
                                fillAdapter(msgsList, responseData.getSuser().isOnline());
                            }
                            listViewToBottom();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A failure only stops the spinners, and the list keeps what it had.
                listView.onRefreshComplete();
                hideProgress();
            }
        });
    }

    /**
     * 获取新消息
     */
    private void getNewMessage() {
        HubConnectionFactory hubConnectionFactory = HubConnectionFactory.getInstance();
        try {
            // Registers the "sr_Receive" handler with MessageEntity as the payload type. The
            // append rules match the broadcast receiver, but without the check against the last
            // loaded message. If getting the connection or registering throws, this is only
            // printed, and no live messages arrive over the hub.
            hubSubscription = hubConnectionFactory.getHubConnection().on("sr_Receive", message -> this.runOnUiThread(() -> {
                List<MessageEntity> messageList = new ArrayList<>();
                messageList.add(message);
                if (!ListUtils.isEmpty(msgsList)) {
                    int count = msgsList.size();
                    for (int i = 0; i < count; i++) {
                        // Appends as soon as any loaded message shares the incoming sid. Only the
                        // first match matters because of the break.
                        if (msgsList.get(i).getSid().equals(messageList.get(0).getSid())) {
                            msgsList.add(messageList.get(0).getMsg());
                            break;
                        }
                    }
                } else if (sid.equals(messageList.get(0).getSid())) {
                    msgsList.add(messageList.get(0).getMsg());
                }
                // The whole handler is posted to the main thread because this callback comes
                // from the hub connection.
                if (!ListUtils.isEmpty(msgsList)) {
                    fillAdapter(msgsList);
                    listViewToBottom();
                }
            }), MessageEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文本消息发送
     */
    private void sendMessageText() {
        try {
            // Text messages are type 0. bid is the group id (sid with every "G" removed) for
            // groups, and the partner's userId otherwise. For example, sid "G15" gives "15".
            MessageSend sendData = new MessageSend();
            sendData.setType(0);
            sendData.setC(messageInput.getText().toString());
            sendData.setSid(sid);
            sendData.setMedia("");
            sendData.setBid(isGroup ? sid.replace("G", "") : userId);
            sendData.setGroup(isGroup);
            sendData.setCid(String.valueOf(cid));
            LogUtil.getLogger().d(sendData.getBid());
            HubConnectionFactory hubConnectionFactory = HubConnectionFactory.getInstance();
            try {
                // The local echo is appended only after send returns without throwing. If it
                // throws, nothing is added and the input text is kept for another try.
                hubConnectionFactory.getHubConnection().send("Send", sendData);
                // 插入新信息
                MsgEntity newMsg = new MsgEntity();
                newMsg.setSid(sid);
                newMsg.setUid(getCoreApplication().getPreferenceConfig().getString("userid", ""));
                newMsg.setC(messageInput.getText().toString());
                // The first message sent from this screen gets cid - 1 and later ones get cid,
                // which controls whether getTime shows their time.
                newMsg.setCid(firstSend > 0 ? String.valueOf(cid) : String.valueOf(cid - 1));
                newMsg.setType("0");
                newMsg.setTime(TimeUtil.compareTime(System.currentTimeMillis()));
                msgsList.add(newMsg);
                // Called from the send click on the main thread, so runOnUiThread runs this at
                // once. firstSend is therefore already incremented before the next send reads it.
                this.runOnUiThread(() -> {
                    fillAdapter(msgsList);
                    listViewToBottom();
                    // 设置输入框内容
                    messageInput.setText("");
                    // Clearing the input has already switched the button back through the text
                    // watcher. This sets the voice icon again directly.
                    messageSend.setBackgroundResource(R.drawable.luyin);
                    firstSend++;
                });
                // Re-enabled after a successful hub send. If the send throws, the inner catch
                // shows a toast and re-enables the button.
                this.runOnUiThread(() -> messageSend.setEnabled(true));
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("服务器连接失败！");
                this.runOnUiThread(() -> CustomToast.showToast(this, "服务器连接失败！"));
                this.runOnUiThread(() -> messageSend.setEnabled(true));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The outer catch covers failures while building the message and enables the button
            // again.
            messageSend.setEnabled(true);
        }
    }

    Bitmap bitmap;

    /**
     * 上传图片到文件服务器
     */
    private void uploadImage(String imagePath) {
        // The upload carries bizKey, the stored user id as owner and the stored file token.
        showProgress();
        RequestParams requestParams = new RequestParams();
        requestParams.put("bizKey", "RTAlbums");
        //  owner创建者，token请求凭据
        requestParams.put("owner", getCoreApplication().getPreferenceConfig().getString("userid", ""));
        requestParams.put("token", getCoreApplication().getPreferenceConfig().getString("file_token", ""));
        try {
            FileInputStream imageStream = new FileInputStream(imagePath.substring(7));
            requestParams.put("file", imageStream, UUID.randomUUID().toString() + ".jpg", "image/jpg");
        } catch (FileNotFoundException e) {
            // A missing file is only printed, and the request is still posted without a file part.
            e.printStackTrace();
        }
        LogUtil.getLogger().d(getCoreApplication().getPreferenceConfig().getString("userid", ""));
        MyHttpClient.post(this, "https://fs1.messaging.example/file/upfile", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                refreshToken(statusCode);
                hideProgress();
                try {
                    LogUtil.getLogger().d(new String(responseBody));
                    // The response must parse as AjaxResult. Only when isError is false does
                    // data's string form, used as the uploaded id, go on to sendMessageImage.
                    AjaxResult ajaxResult = JSON.parseObject(new String(responseBody), AjaxResult.class);
                    if (ajaxResult != null && !ajaxResult.isError) {
                        // 发送附件图片地址
                        sendMessageImage(ajaxResult.data.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable e) {
                hideProgress();
                CustomToast.showToast(getCoreApplication(), "图片发送失败");
            }
        });
    }

    /**
     * 图片地址发送
     */
    private void sendMessageImage(String attachment) {
        try {
            // Image messages are type 1, with media set to the uploaded id. Unlike the text path,
            // no exception is caught around the hub send alone, so a failed send skips the local
            // echo.
            MessageSend sendData = new MessageSend();
            sendData.setType(1);
            sendData.setSid(sid);
            sendData.setMedia(attachment);
            sendData.setBid(isGroup ? sid.replace("G", "") : userId);
            sendData.setGroup(isGroup);
            sendData.setCid(String.valueOf(cid));
            LogUtil.getLogger().d(sendData.getBid());
            HubConnectionFactory hubConnectionFactory = HubConnectionFactory.getInstance();
            hubConnectionFactory.getHubConnection().send("Send", sendData);
            // 插入新信息
            MsgEntity newMsg = new MsgEntity();
            newMsg.setSid(sid);
            newMsg.setUid(getCoreApplication().getPreferenceConfig().getString("userid", ""));
            newMsg.setMedia(attachment);
            newMsg.setCid(firstSend > 0 ? String.valueOf(cid) : String.valueOf(cid - 1));
            newMsg.setType("1");
            newMsg.setTime(TimeUtil.compareTime(System.currentTimeMillis()));
            msgsList.add(newMsg);
            this.runOnUiThread(() -> {
                fillAdapter(msgsList);
                listViewToBottom();
                firstSend++;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传并发送语音
     */
    private void uploadVioce(String path) {
        showProgress();
        RequestParams requestParams = new RequestParams();
        try {
            // Unlike uploadImage, this request sends no owner or token. The file goes up under a
            // random ".aac" name with an empty content type.
            FileInputStream voiceStream = new FileInputStream(path);
            requestParams.put("file", voiceStream, UUID.randomUUID().toString() + ".aac", "");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        LogUtil.getLogger().d(getCoreApplication().getPreferenceConfig().getString("userid", ""));
        MyHttpClient.post(this, "https://fs1.messaging.example/file/upfile", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                refreshToken(statusCode);
                hideProgress();
                try {
                    LogUtil.getLogger().d(new String(responseBody));
                    // Parsing the response works the same way as for images, and the uploaded id
                    // passes to sendMessageVoice.
                    AjaxResult ajaxResult = JSON.parseObject(new String(responseBody), AjaxResult.class);
                    // As with image upload, the voice message is sent only when the server
                    // reports no error.
                    if (ajaxResult != null && !ajaxResult.isError) {
                        // 发送附件语音地址
                        sendMessageVoice(ajaxResult.data.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable e) {
                hideProgress();
                CustomToast.showToast(getCoreApplication(), "语音发送失败");
            }
        });
    }

    /**
     * 语音发送
     */
    private void sendMessageVoice(String attachment) {
        try {
            MessageSend sendData = new MessageSend();
            sendData.setType(2);
            sendData.setSid(sid);
            // Voice media is the JSON map with "id" and "voiceLength", the second form the
            // adapter's voice rows parse. The same string is stored in the local echo.
            Map<String, String> data = new HashMap<>();
            data.put("id", attachment);
            // voiceLength comes from the most recent sendVoiceKeyUp, read only when the upload
            // finishes.
            data.put("voiceLength", Integer.toString(voiceLength));
            sendData.setMedia(JSON.toJSONString(data));
            sendData.setBid(isGroup ? sid.replace("G", "") : userId);
            sendData.setGroup(isGroup);
            sendData.setCid(String.valueOf(cid));
            LogUtil.getLogger().d(sendData.getBid());
            HubConnectionFactory hubConnectionFactory = HubConnectionFactory.getInstance();
            hubConnectionFactory.getHubConnection().send("Send", sendData);
            // 插入新信息
            MsgEntity newMsg = new MsgEntity();
            newMsg.setSid(sid);
            newMsg.setUid(getCoreApplication().getPreferenceConfig().getString("userid", ""));
            newMsg.setMedia(JSON.toJSONString(data));
            newMsg.setCid(firstSend > 0 ? String.valueOf(cid) : String.valueOf(cid - 1));
            newMsg.setType("2");
            newMsg.setTime(TimeUtil.compareTime(System.currentTimeMillis()));
            msgsList.add(newMsg);
            MessageListActivity.this.runOnUiThread(() -> {
                fillAdapter(msgsList);
                listViewToBottom();
                firstSend++;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停时停止语音播放
     */
    @Override
    public void onPause() {
        // Stops playback when the screen pauses and resets the playing row's icon and flag. Any
        // exception in the reset is ignored, and play_voice_dh is not reset here.
        if (media.myPlayer.isPlaying()) {
            try {
                media.myPlayer.stop();
                media.myHoder.playStata = false;
                media.myHoder.animationDrawable.stop();
                if (media.isComming) {
                    media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.leftall);
                } else {
                    media.myHoder.itemContentImgV.setBackgroundResource(R.drawable.rightall);
                }
            } catch (Exception e) {
            }
        }
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of the photo screen started with code 1024, reading the path from the
        // "image_uri" extra.
        if (requestCode == 1024 && data != null) {
            String filePath = data.getStringExtra("image_uri");
            // 如果图片不为空
            if (!TextUtils.isEmpty(filePath)) {
                LogUtil.getLogger().d(filePath);
                // 上传图片至文件服务器
                uploadImage(filePath);
            }
        }
    }

    @Override
    public void onReturnImageUri(String imageUri) {
        // Base-class callback that hands back a picked image. A non-empty URI goes through the
        // same upload as a photo.
        super.onReturnImageUri(imageUri);
        // 如果图片不为空
        if (!TextUtils.isEmpty(imageUri)) {
            LogUtil.getLogger().d(imageUri);
            // 上传图片至文件服务器
            uploadImage(imageUri);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first. Then the same "read_message_finsh" broadcast as the
        // back button is sent, with the first loaded sid or "".
        super.onBackPressed();
        Intent intent = new Intent("read_message_finsh");
        intent.putExtra("sid", msgsList == null || msgsList.size() == 0 ? "" : msgsList.get(0).getSid());
        sendBroadcast(intent);
    }

    /**
     * Last raw touch coordinates on any bubble. All rows share them, and makePopupWindow places
     * the popup relative to them.
     */
    private final int[] xy = new int[2];

    public void goCopy(EmojiconTextView emojiconTextView, LinearLayout layout, boolean isComing) {
        // Records where the touch is and swaps in the pressed background on down, restoring it on
        // up or cancel. Returning false lets the long press still be detected.
        layout.setOnTouchListener((view, motionEvent) -> {
            xy[0] = (int) motionEvent.getRawX();
            xy[1] = (int) motionEvent.getRawY();
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (isComing) {
                    layout.setBackground(getResources().getDrawable(R.drawable.chat_bg_2));
                } else {
                    layout.setBackground(getResources().getDrawable(R.drawable.chat_bg2_2));
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL
                    || motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (isComing) {
                    layout.setBackground(getResources().getDrawable(R.drawable.chat_bg));
                } else {
                    layout.setBackground(getResources().getDrawable(R.drawable.chat_bg2));
                }
            }
            return false;
        });
        // Each long press creates a new popup and points the copy button at this row's text. The
        // copy stores the trimmed text and dismisses the popup.
        layout.setOnLongClickListener(v -> {
            popupWindow = makePopupWindow(getApplicationContext(), layout);
            copy_layout.setOnClickListener(views -> {
                cmb.setText(emojiconTextView.getText().toString().trim());
                popupWindow.dismiss();
            });
            return false;
        });
    }

    private ClipboardManager cm;
    private InputMethodManager imm;

    private PopupWindow makePopupWindow(Context context, LinearLayout layout) {
        PopupWindow popupWindow = new PopupWindow(context);
        // Reuses the single inflated contentView. Because it is focusable and outside-touchable, a
        // tap outside dismisses it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(com.telrolin.R.color.transparent));
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Placed 60 px left of and 130 px above the touch. For example, a touch at (300, 800)
        // shows the popup at (240, 670).
        popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, xy[0] - 60, xy[1] - 130);
        return popupWindow;
    }

    public void Refresh() {
        // Runs only while isJiaXiao is set. It puts the list into its refreshing state after a 100
        // ms delay, then clears the flag so later empty loads do not repeat it.
        if (isJiaXiao) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setRefreshing();
                }
            }, 100);
            isJiaXiao = false;
        }
    }
}
