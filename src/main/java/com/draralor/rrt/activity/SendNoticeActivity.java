/*
 * Builds and posts a notice from one screen: text, images or a single recorded voice clip,
 * recipients picked in other activities, audience toggles and an optional scheduled time. Images
 * and voice are uploaded as soon as they are added, and the ids the server returns are kept in
 * imgIds or voiceMediaId/voiceMap for the send step to read later. Sending runs send, then
 * checkPara, which validates the input and builds a NoticeEntity, then sendNotice, which posts it
 * as JSON and finishes the activity on success. The adapter's picType switches the attachment
 * strip between image rows ("0") and one voice row ("1"). Several handlers reset picType, arr and
 * voiceMediaId to image mode whenever a voice clip is dropped.
 */
package com.draralor.rrt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.telrolin.util.core.StringUtils;
import com.telrolin.widget.CustomToast;
import com.telrolin.widget.HorizontalListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.taig.pmc.PopupMenuCompat;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.AjaxResult;
import com.draralor.rrt.entity.Message;
import com.draralor.rrt.entity.NoticeEntity;
import com.draralor.rrt.entity.User;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.BitmapUtil;
import com.draralor.rrt.utils.DateTimePickDialogUtil;
import com.draralor.rrt.utils.LogUtil;
import com.draralor.rrt.utils.Media;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;

import org.json.JSONObject;

public class SendNoticeActivity extends CommonActivity {

    private ImageButton back;
    private TextView go;
    private TextView title;
    /**
     * Drives the attachment strip. The activity's handlers write its public arr and picType fields
     * directly and then call notifyDataSetChanged.
     */
    private MyAdapter adapter;
    private EditText content;
    private LinearLayout addImgLayout;
    private HorizontalListView addImgListView;
    private Button includeStudent;
    private Button includeParents;
    private Button includeSMS;
    private Button includeSelf;

    private TextView gradeReceView;

    private RelativeLayout gradeReceViewLayout;
    private TextView personReceView;

    private RelativeLayout personReceViewLayout;

    private RelativeLayout startDateTime;
    private TextView inputDate_text;

    private ImageView upload_pic;
    private ImageView upload_voice;

    /**
     * Request codes for the two recipient pickers. onActivityResult uses them to tell which picker
     * returned.
     */
    private final int REQUSET_CLASS = 200;
    private final int REQUSET_STUDENT = 300;

    private Media media;

    /**
     * Audience toggles. initButton sets their starting values, the click listeners flip them, and
     * checkPara reads them to build the target mask, the SMS flag and the optional self recipient.
     */
    private boolean isIncludeStudentChecked = true;
    private boolean isIncludeParentsChecked = true;
    private boolean isIncludeSMSChecked = true;
    private boolean isIncludeSelfChecked = false;

    /**
     * The key is the MMddHHmmss time key from onReturnImageUri, parsed as an int, and the value is
     * the id from the upload response. An entry is added only when an upload succeeds, so the
     * image limit and checkPara count finished uploads, not rows in the strip. Voice mode replaces
     * the whole map with an empty one.
     */
    private Map<Integer, String> imgIds = new HashMap<Integer, String>();
    /**
     * Holds comma-separated ids under "class_id" or "student_id". Picking one kind writes an empty
     * string under the other key. The reference is final, but the contents change throughout.
     */
    private final Map<String, String> receiverIds = new HashMap<String, String>();

    /**
     * Id of the uploaded voice clip, or empty when there is none. checkPara treats a non-empty
     * value as a voice message, and the voice row builds its playback URL from it.
     */
    String voiceMediaId = "";
    /**
     * The recording's length after integer division by 1000. The voice row displays it, and
     * voiceMap sends it as a string.
     */
    private int voiceLength = 0;
    /**
     * Replaced by MediaPlayer.create each time playback starts from the voice row. onPause stops
     * whichever instance is current.
     */
    MediaPlayer myPlayer = new MediaPlayer();

    /**
     * Formatted once, when the activity is constructed. The date picker opens at this value, and
     * the pattern matches the one checkPara uses to parse the chosen time.
     */
    private final String initStartDateTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm")
            .format(new Date());
    /**
     * Rebuilt by every checkPara call and posted by sendNotice.
     */
    private NoticeEntity notice;
    /**
     * Set only after validation passes, and cleared only when the post fails. A successful post
     * finishes the activity instead of clearing it.
     */
    private boolean isSend = false;
    /**
     * Filled by uploadVioce on success with the keys "id" and "voiceLength". checkPara serializes
     * it as the voice message's media field.
     */
    private Map<String, String> voiceMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the listeners that record through it are attached.
        media = new Media(getApplicationContext());
        setContentView(R.layout.activity_send_notice);
        // initView has to run first, because addListener attaches handlers to the view fields it
        // fills.
        initView();
        addListener();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        title = findViewById(R.id.title);
        title.setText("发通知");
        back = findViewById(R.id.back);
        go = findViewById(R.id.go);
        go.setText("发送");

        content = findViewById(R.id.send_notice_content);
        addImgLayout = findViewById(R.id.send_notice_add_img_layout);
        addImgListView = findViewById(R.id.send_notice_add_img_list);
        // The adapter starts with an empty list, so the strip has no rows until an image or a
        // voice clip is added.
        adapter = new MyAdapter(SendNoticeActivity.this);
        addImgListView.setAdapter(adapter);

        includeStudent = findViewById(R.id.send_notice_student);
        includeParents = findViewById(R.id.send_notice_parents);
        includeSMS = findViewById(R.id.send_notice_sms);
        includeSelf = findViewById(R.id.send_notice_sync);
        // Runs after the four buttons are looked up, because it restyles their backgrounds.
        initButton();

        gradeReceView = findViewById(R.id.send_notice_grade);
        gradeReceView.setMaxWidth(300);
        gradeReceViewLayout = findViewById(R.id.send_notice_grade_layout);

        personReceView = findViewById(R.id.send_notice_person);
        personReceView.setMaxWidth(300);
        personReceViewLayout = findViewById(R.id.send_notice_person_layout);

        startDateTime = findViewById(R.id.inputDate);
        inputDate_text = findViewById(R.id.inputDate_text);

        upload_pic = findViewById(R.id.upload_pic);
        upload_voice = findViewById(R.id.upload_voice);
    }

    /**
     * Each toggle is drawn by mutating its GradientDrawable background. "On" means a
     * button_bg_color fill and stroke with white text. "Off" means a button_bg_color2 fill with a
     * button_text_color stroke and text. The cast requires each button's background to be a
     * GradientDrawable. Student and parents always start on.
     */
    private void initButton() {
        isIncludeStudentChecked = true;
        GradientDrawable myGrad = (GradientDrawable) includeStudent.getBackground();
        myGrad.setColor(getResources().getColor(R.color.button_bg_color));
        myGrad.setStroke(1, getResources().getColor(R.color.button_bg_color));
        includeStudent.setTextColor(getResources().getColor(R.color.white));

        isIncludeParentsChecked = true;
        myGrad = (GradientDrawable) includeParents.getBackground();
        myGrad.setColor(getResources().getColor(R.color.button_bg_color));
        myGrad.setStroke(1, getResources().getColor(R.color.button_bg_color));
        includeParents.setTextColor(getResources().getColor(R.color.white));
        // SMS depends on the zero_package preference, which defaults to false. When it is true,
        // SMS starts on. Otherwise SMS starts off and the button is disabled, so its listener
        // never fires.
        if (getCoreApplication().getPreferenceConfig().getBoolean("zero_package", false)) {

            isIncludeSMSChecked = true;
            myGrad = (GradientDrawable) includeSMS.getBackground();
            myGrad.setColor(getResources().getColor(R.color.button_bg_color));
            myGrad.setStroke(1, getResources().getColor(R.color.button_bg_color));
            includeSMS.setTextColor(getResources().getColor(R.color.white));
        } else {
            isIncludeSMSChecked = false;
            includeSMS.setEnabled(false);
            myGrad = (GradientDrawable) includeSMS.getBackground();
            myGrad.setColor(getResources().getColor(R.color.button_bg_color2));
            myGrad.setStroke(1, getResources().getColor(R.color.button_text_color));
            includeSMS.setTextColor(getResources().getColor(R.color.button_text_color));
        }

        // Self always starts off. Only the zero_package branch leaves it clickable; the other
        // branch disables it.
        if (getCoreApplication().getPreferenceConfig().getBoolean("zero_package", false)) {
            includeSelf.setClickable(true);
            isIncludeSelfChecked = false;
            myGrad = (GradientDrawable) includeSelf.getBackground();
            myGrad.setColor(getResources().getColor(R.color.button_bg_color2));
            myGrad.setStroke(1, getResources().getColor(R.color.button_text_color));
            includeSelf.setTextColor(getResources().getColor(R.color.button_text_color));
        } else {
            includeSelf.setEnabled(false);
            isIncludeSelfChecked = false;
            myGrad = (GradientDrawable) includeSelf.getBackground();
            myGrad.setColor(getResources().getColor(R.color.button_bg_color2));
            myGrad.setStroke(1, getResources().getColor(R.color.button_text_color));
            includeSelf.setTextColor(getResources().getColor(R.color.button_text_color));
        }
    }

    private void addListener() {
        // The picker is seeded with initStartDateTime and writes the chosen time into
        // inputDate_text. If that text stays empty, checkPara sends a scheduled time of 0.
        startDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                        SendNoticeActivity.this, initStartDateTime);
                dateTimePicKDialog.dateTimePicKDialog(inputDate_text);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendNoticeActivity.this.finish();
            }
        });

        // While a post is in flight, a toast is shown instead of sending again.
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSend) {
                    CustomToast.showToast(SendNoticeActivity.this, "让数据再飞一会~");
                    return;
                }
                send();
            }
        });

        // Choosing an image first drops any voice clip. It clears voiceMediaId, sets picType to
        // "0" and removes the null placeholder row that voice mode adds, leaving any image rows in
        // place.
        upload_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strip is hidden only when no image has finished uploading.
                if (imgIds == null || imgIds.size() == 0) {
                    addImgLayout.setVisibility(View.GONE);
                }
                voiceMediaId = "";
                adapter.picType = "0";
                adapter.notifyDataSetChanged();
                if (adapter.arr != null && adapter.arr.size() > 0) {
                    for (Iterator<Map<String, String>> items = adapter.arr.iterator(); items.hasNext(); ) {
                        if (items.next() == null) {
                            items.remove();
                        }
                    }
                }
                // The limit is checked after the voice reset, so the voice clip is dropped even
                // when the menu is refused. With ten uploaded images, the eleventh pick is
                // rejected here.
                if (10 <= imgIds.size()) {
                    CustomToast.showToast(SendNoticeActivity.this,
                            "图片数量达到上限！");
                    return;
                }
                showPopu(v);
            }
        });
        // Entering voice mode discards the images locally. It swaps imgIds for an empty map and
        // replaces arr with a single null row, which getView renders as the voice row.
        upload_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addImgLayout.setVisibility(View.VISIBLE);
                // discardOnDismiss[0] is true while the recording is unconfirmed. The confirm button clears it
                // before the dialog dismisses, so the dismiss listener leaves a confirmed
                // recording alone. Cancel and any other dismissal keep it true, so the listener
                // stops the recorder and falls back to image mode.
                final boolean[] discardOnDismiss = {true};
                imgIds = new HashMap<Integer, String>();
                adapter.picType = "1";
                adapter.arr = new ArrayList<Map<String, String>>();
                adapter.arr.add(null);
                adapter.notifyDataSetChanged();

                LayoutInflater factory = LayoutInflater.from(getBaseContext());
                final View dialogView = factory.inflate(R.layout.alert_praise_voice, null);

                AlertDialog.Builder builder = null;
                final Chronometer chronometer = (Chronometer) dialogView.findViewById(R.id.chronometer);
                builder = new AlertDialog.Builder(SendNoticeActivity.this);
                builder.setView(dialogView);
                builder.setTitle("请说话");
                //开始录音
                File file = new File("/sdcard/yuyin.amr");
                // The recording always goes to this fixed path. Deleting the previous file first
                // means the length check and the upload read only the new recording.
                if (file.exists()) {
                    file.delete();
                }
                // The chronometer and the recorder start together. If starting fails, the error is
                // only logged and the dialog still opens.
                try {
                    chronometer.setBase(SystemClock.elapsedRealtime());
                    chronometer.start();
                    media.startRecord();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Confirm runs before the dialog's dismiss listener, which is why the flag is
                // cleared here.
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The guard makes the confirm logic run at most once per dialog.
                        if (discardOnDismiss[0]) {
                            discardOnDismiss[0] = false;
                            chronometer.setBase(SystemClock.elapsedRealtime());
                            chronometer.stop();
                            //停止录音
                            try {
                                media.stopRecord();
                            } catch (Exception e) {
                                CustomToast.showToast(getCoreApplication(), "说话时间太短");
                            }
                            try {
                                // Integer division by 1000: a value of 2500 becomes 2, and
                                // anything under 1000 becomes 0, which the next branch rejects as
                                // too short.
                                voiceLength = media.getVoiceLength("/sdcard/yuyin.amr") / 1000;
                            } catch (IOException e) {
                                CustomToast.showToast(getCoreApplication(), "语音启用失败！请检查相关权限或重新进入本页！");
                                e.printStackTrace();
                                return;
                            }

                            // A zero length returns the strip to image mode with the same reset
                            // used by the image button.
                            if (voiceLength == 0) {
                                voiceMediaId = "";
                                adapter.picType = "0";
                                adapter.notifyDataSetChanged();
                                if (adapter.arr != null && adapter.arr.size() > 0) {
                                    for (Iterator<Map<String, String>> items = adapter.arr.iterator(); items.hasNext(); ) {
                                        if (items.next() == null) {
                                            items.remove();
                                        }
                                    }
                                }
                                CustomToast.showToast(getCoreApplication(), "说话时间太短");
                            } else {
                                try {
                                    adapter.notifyDataSetChanged();
                                    addImgLayout.setVisibility(View.VISIBLE);
                                    // The upload is asynchronous. voiceMediaId is set only when
                                    // the response arrives, so a send made before that carries no
                                    // voice.
                                    uploadVioce("/sdcard/yuyin.amr");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CustomToast.showToast(getCoreApplication(), "发送失败请重试");
                                }
                            }
                        }
                    }
                });
                // Hides the strip and leaves the flag true, so the dismiss listener stops the
                // recorder and restores image mode.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addImgLayout.setVisibility(View.GONE);
                        discardOnDismiss[0] = true;
                    }
                });
                // Runs after either button and after any other dismissal, such as back or a touch
                // outside the dialog.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (discardOnDismiss[0]) {
                            try {
                                media.stopRecord();
                            } catch (Exception e) {

                                // The finally block still runs before this return, so image mode
                                // is restored even when stopping the recorder throws.
                                return;
                            } finally {
                                voiceMediaId = "";
                                adapter.picType = "0";
                                adapter.notifyDataSetChanged();
                                if (adapter.arr != null && adapter.arr.size() > 0) {
                                    for (Iterator<Map<String, String>> items = adapter.arr.iterator(); items.hasNext(); ) {
                                        if (items.next() == null) {
                                            items.remove();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                builder.show();
            }
        });

        // Flips the flag and redraws with the same on/off colors as initButton. The same pattern
        // repeats for parents, SMS and self.
        includeStudent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isIncludeStudentChecked) {
                    isIncludeStudentChecked = true;
                    GradientDrawable myGrad = (GradientDrawable) includeStudent.getBackground();
                    myGrad.setColor(getResources().getColor(R.color.button_bg_color));
                    myGrad.setStroke(1, getResources().getColor(R.color.button_bg_color));
                    includeStudent.setTextColor(getResources().getColor(R.color.white));
                } else {
                    isIncludeStudentChecked = false;
                    GradientDrawable myGrad = (GradientDrawable) includeStudent.getBackground();
                    myGrad.setColor(getResources().getColor(R.color.button_bg_color2));
                    myGrad.setStroke(1, getResources().getColor(R.color.button_text_color));
                    includeStudent.setTextColor(getResources().getColor(R.color.button_text_color));
                }
            }
        });

        includeParents.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isIncludeParentsChecked) {
                    isIncludeParentsChecked = true;
                    GradientDrawable myGrad = (GradientDrawable) includeParents.getBackground();
                    myGrad.setColor(getResources().getColor(R.color.button_bg_color));
                    myGrad.setStroke(1, getResources().getColor(R.color.button_bg_color));
                    includeParents.setTextColor(getResources().getColor(R.color.white));
                } else {
                    isIncludeParentsChecked = false;
                    GradientDrawable myGrad = (GradientDrawable) includeParents.getBackground();
                    myGrad.setColor(getResources().getColor(R.color.button_bg_color2));
                    myGrad.setStroke(1, getResources().getColor(R.color.button_text_color));
                    includeParents.setTextColor(getResources().getColor(R.color.button_text_color));
                }
            }
        });

        // Turning SMS off also forces self off and makes it unclickable. Turning SMS back on makes
        // self clickable again but leaves it unchecked.
        includeSMS.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isIncludeSMSChecked) {
                    isIncludeSMSChecked = true;
                    GradientDrawable myGrad = (GradientDrawable) includeSMS.getBackground();
                    myGrad.setColor(getResources().getColor(R.color.button_bg_color));
                    myGrad.setStroke(1, getResources().getColor(R.color.button_bg_color));
                    includeSMS.setTextColor(getResources().getColor(R.color.white));
                    includeSelf.setClickable(true);
                } else {
                    isIncludeSMSChecked = false;
                    GradientDrawable myGrad = (GradientDrawable) includeSMS.getBackground();
                    myGrad.setColor(getResources().getColor(R.color.button_bg_color2));
                    myGrad.setStroke(1, getResources().getColor(R.color.button_text_color));
                    includeSMS.setTextColor(getResources().getColor(R.color.button_text_color));

                    isIncludeSelfChecked = false;
                    myGrad = (GradientDrawable) includeSelf.getBackground();
                    myGrad.setColor(getResources().getColor(R.color.button_bg_color2));
                    myGrad.setStroke(1, getResources().getColor(R.color.button_text_color));
                    includeSelf.setTextColor(getResources().getColor(R.color.button_text_color));
                    includeSelf.setClickable(false);
                }
            }
        });

        includeSelf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isIncludeSelfChecked) {
                    isIncludeSelfChecked = true;
                    GradientDrawable myGrad = (GradientDrawable) includeSelf.getBackground();
                    myGrad.setColor(getResources().getColor(R.color.button_bg_color));
                    myGrad.setStroke(1, getResources().getColor(R.color.button_bg_color));
                    includeSelf.setTextColor(getResources().getColor(R.color.white));
                } else {
                    isIncludeSelfChecked = false;
                    GradientDrawable myGrad = (GradientDrawable) includeSelf.getBackground();
                    myGrad.setColor(getResources().getColor(R.color.button_bg_color2));
                    myGrad.setStroke(1, getResources().getColor(R.color.button_text_color));
                    includeSelf.setTextColor(getResources().getColor(R.color.button_text_color));
                }
            }
        });

        // Choosing classes blanks the student selection, both the id and the label. The current
        // class ids and label go to the picker as extras.
        gradeReceViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string is stored rather than the key being removed. checkPara skips
                // empty segments when it builds users.
                receiverIds.put("student_id", "");
                personReceView.setText("");

                Intent intent = new Intent(SendNoticeActivity.this,
                        ContactClasseActivity.class);
                intent.putExtra("receiver_id", receiverIds.get("class_id"));
                intent.putExtra("receiver_name", gradeReceView.getText().toString());
                startActivityForResult(intent, REQUSET_CLASS);
            }
        });

        // Mirror of the class picker: choosing students blanks the class id and the class label.
        personReceViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiverIds.put("class_id", "");
                gradeReceView.setText("");

                Intent intent = new Intent(SendNoticeActivity.this, ChoseProse2Activity.class);
                intent.putExtra("receiver_id", receiverIds.get("student_id"));
                intent.putExtra("receiver_name", personReceView.getText().toString());
                startActivityForResult(intent, REQUSET_STUDENT);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are applied only on RESULT_OK, and data is dereferenced without a null check.
        if (requestCode == REQUSET_CLASS
                && resultCode == RESULT_OK) {
            // A true btn_ok extra clears both keys before the returned selection is stored.
            boolean flag = data.getBooleanExtra("btn_ok", false);
            if (flag) {
                receiverIds.clear();
            }

            String receiver_id = data.getStringExtra("class_id");
            String receiver_name = data.getStringExtra("class_name");
            // Returned ids and names carry a trailing separator, which dropLastChar strips. An empty
            // id leaves receiverIds unchanged, but the label is still overwritten.
            String class_id = dropLastChar(receiver_id);
            String class_name = dropLastChar(receiver_name);
            if (class_id != null && !"".equals(class_id)) {
                receiverIds.put("class_id", class_id);
            }
            gradeReceView.setText(class_name);
        }
        // Same handling as the class branch, using the student keys and label.
        if (requestCode == REQUSET_STUDENT
                && resultCode == RESULT_OK) {
            boolean flag = data.getBooleanExtra("btn_ok", false);
            if (flag) {
                receiverIds.clear();
            }

            String receiver_id = data.getStringExtra("student_id");
            String receiver_name = data.getStringExtra("student_name");
            String student_id = dropLastChar(receiver_id);
            String student_name = dropLastChar(receiver_name);
            if (student_id != null && !"".equals(student_id)) {
                receiverIds.put("student_id", student_id);
            }
            personReceView.setText(student_name);
        }
    }

    /**
     * Removes the last character, so "12,34," becomes "12,34" and "," becomes "". Null or empty
     * input returns "".
     */
    private String dropLastChar(String values) {
        String returnValues = "";

        if (values != null && !"".equals(values)) {
            returnValues = values.substring(0, values.length() - 1);
        }

        return returnValues;
    }

    /**
     * Builds the image source menu anchored on the tapped view.
     */
    private void showPopu(View v) {
        PopupMenuCompat popupMenu = PopupMenuCompat.newInstance(SendNoticeActivity.this, v);
        popupMenu.inflate(R.menu.menu_user_info);
        popupMenu.setOnMenuItemClickListener(new PopupMenuCompat.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Menu items are matched by their title text, so other titles do nothing. Both
                // branches pass true, 400 and 400 to the base-class helpers.
                if (item.getTitle().equals("拍照")) {
                    doCamera(true, 400, 400);
                } else if (item.getTitle().equals("相册")) {
                    doGallery(true, 400, 400);
                }

                // Returning false reports the item click as not handled.
                return false;
            }
        });

        popupMenu.show();
    }

    /**
     * A null uri is ignored. Otherwise a row is added to the strip at once and the upload starts.
     * imgIds gains its entry only when that upload succeeds.
     */
    @Override
    public void onReturnImageUri(String uri) {
        super.onReturnImageUri(uri);
        if (null != uri) {
            addImgLayout.setVisibility(View.VISIBLE);
            Map<String, String> map = new HashMap<String, String>();
            map.put("imgUri", uri);

            Date date = new Date();
            // The key has ten digits. For example, "0315142530" becomes the int 315142530, and the
            // largest possible key, 1231235959, still fits in an int.
            String timeKey = new SimpleDateFormat("MMddHHmmss").format(date);
            map.put("imageIds", timeKey);
            adapter.arr.add(map);

            adapter.notifyDataSetChanged();
            upload(uri, Integer.valueOf(timeKey));
        }
    }


    /**
     * isSend is set only after validation passes, so a rejected form can be corrected and sent
     * again.
     */
    private void send() {
        if (!checkPara()) {
            return;
        }
        isSend = true;
        sendNotice();
    }

    /**
     * Validates the form and, as a side effect, builds a fresh notice. Returns false after showing
     * a toast at the first failing check.
     */
    private boolean checkPara() {
        notice = new NoticeEntity();
        notice.setSms(isIncludeSMSChecked);
        // The stored user id is parsed with Long.valueOf, so a non-numeric value throws here.
        notice.setUid(Long.valueOf(getCoreApplication().getPreferenceConfig().getString("userid", "0")));
        notice.setSname(getCoreApplication().getPreferenceConfig()
                .getString("user_real_name", "") + "老师");
        notice.setMt("001");
        notice.setTime(new Date().getTime());
        List<Message> msgs = new ArrayList<Message>();
        Message msg = new Message();
        List<User> users = new ArrayList<User>();



        String msgContent = content.getText().toString();

        // Empty or whitespace-only content is rejected.
        if (msgContent == null || msgContent.length() == 0 || "".equals(msgContent.trim())) {
            CustomToast.showToast(this, "通知内容不能为空！");
            return false;
        } else if (370 < msgContent.length()) {
            CustomToast.showToast(this, "通知内容长度不能超过300！");
            return false;
        }

        // Students add 8 and parents add 16, so both give 24, students alone give 8 and parents
        // alone give 16. Every class or student user gets this value as utype.
        short targets = 0;
        if (isIncludeStudentChecked)
            targets = (short) (targets + 8);
        if (isIncludeParentsChecked)
            targets = (short) (targets + 16);

        if (!isIncludeStudentChecked && !isIncludeParentsChecked) {
            CustomToast.showToast(this, "请选择接收对象，家长或者学生！");
            return false;
        }

        // Only an empty map is rejected here. A map holding only empty strings passes and yields
        // no class or student users.
        if (receiverIds == null || receiverIds.size() == 0) {
            CustomToast.showToast(this, "接收人不能为空！");

            return false;
        }

        String students;
        // A missing key becomes "", which split turns into one empty element that the loop skips.
        if (receiverIds.get("student_id") == null) {
            students = "";
        } else {
            students = receiverIds.get("student_id");
        }
        String classes;
        if (receiverIds.get("class_id") == null) {
            classes = "";
        } else {
            classes = receiverIds.get("class_id");
        }
        // Each non-empty comma segment becomes one user. For example, "a,b" yields two users of
        // type 7, while class ids below get type 5.
        String stuIds[] = students.split(",");
        for (int i = 0; i < stuIds.length; i++) {
            if (stuIds[i].length() > 0) {
                User user = new User();
                user.setUtype(targets);
                user.setType((short) 7);
                user.setCode(getCoreApplication().getPreferenceConfig().getString("user_code", "0"));
                user.setDno(stuIds[i]);
                users.add(user);
            }
        }
        String claIds[] = classes.split(",");
        for (int i = 0; i < claIds.length; i++) {
            if (claIds[i].length() > 0) {
                User user = new User();
                user.setUtype(targets);
                user.setType((short) 5);
                user.setCode(getCoreApplication().getPreferenceConfig().getString("user_code", "0"));
                user.setDno(claIds[i]);
                users.add(user);
            }
        }

        // The sender is added as an extra recipient with utype 4, independent of the
        // student/parents mask.
        if (isIncludeSelfChecked) {
            User user = new User();
            user.setType((short) 7);
            user.setCode(getCoreApplication().getPreferenceConfig().getString("user_code", "0"));
            user.setDno(getCoreApplication().getPreferenceConfig().getString("userid", "0"));
            user.setUtype((short) 4);
            users.add(user);
        }

        // Uploaded image ids are joined with commas, and the trailing comma is removed by
        // dropLastChar. The order follows the HashMap's iteration order.
        StringBuffer imgSb = new StringBuffer();
        for (Map.Entry<Integer, String> entry : imgIds.entrySet()) {
            if (entry != null) {
                imgSb.append(entry.getValue() + ",");
            }
        }

        if (imgSb.length() > 0) {
            msg.setType(1);
            msg.setMedia(dropLastChar(imgSb.toString()));
        }
        // Voice is checked after images, so voice would overwrite both the type and the media.
        // Voice mode empties imgIds, so normally only one of the two applies.
        if (voiceMediaId.length() > 0) {
            msg.setType(2);
            msg.setMedia(JSON.toJSONString(voiceMap));
        }

        msg.setC(msgContent);
        msg.setUsers(users);


        // 发送时间

        String smstime = inputDate_text.getText().toString();
        // Empty text means no scheduled time and sends 0. Otherwise the text is parsed with the
        // picker's pattern.
        if ("".equals(smstime)) {
            notice.setSmstime(0L);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            try {
                Date sTime = sdf.parse(smstime);
                notice.setSmstime(sTime.getTime());
            } catch (ParseException e) {
                // On a parse failure the error is only logged, smstime is left unset and
                // validation still succeeds.
                e.printStackTrace();
            }
        }

        // A notice always carries exactly one message.
        msgs.add(msg);
        notice.setMsgs(msgs);

        return true;
    }


    /**
     * Posts the notice built by the last checkPara call. The null guard covers a call made before
     * any validation.
     */
    private void sendNotice() {
        if (null == notice) {
            return;
        }

        showProgress();
        try {
            RequestParams params = new RequestParams();
            // The whole notice is serialized to JSON and sent as the request body.
            params.setBody(JSON.toJSONString(notice));
            params.setContentType("application/json");
            MyHttpClient.post(this,
                    "https://mc.notice-service.example/Msg/Send",
                    params,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                            hideProgress();
                            String resultStr = new String(responseBody);
                            CustomToast.showToast(SendNoticeActivity.this, "发送成功！");
                            SendNoticeActivity.this.finish();
                        }

                        @Override
                        public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
                            isSend = false;
                            hideProgress();
                            CustomToast.showToast(SendNoticeActivity.this, "发送失败！");
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
    * 图片上传
    * */
    private void upload(String imageUri, int imageKey) {

        // Progress is shown here and hidden in both callbacks.
        showProgress();

        RequestParams params = new RequestParams();
        try {
            String filename = UUID.randomUUID().toString();
            params.put("file", new FileInputStream(imageUri.substring(7)), filename + ".jpg", "image/png");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The upload base address comes from the server_file_address preference and defaults to
        // empty.
        MyHttpClient.post(SendNoticeActivity.this, getCoreApplication().getPreferenceConfig().getString("server_file_address", "") + "/file/upfile", params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        hideProgress();
                        try {
                            refreshToken(statusCode);
                            LogUtil.getLogger().d(response.toString());

                            // A missing or null data field is stored as "", so the image still
                            // counts toward the limit and adds an empty id.
                            String code = response
                                    .isNull("data") ? ""
                                    : response.getString("data");

                            // The key is the time key passed in by onReturnImageUri, which is the
                            // same value the row's imageIds entry parses to. The delete handler
                            // relies on that match.
                            imgIds.put(imageKey, code);
                            CustomToast.showToast(SendNoticeActivity.this, "图片上传成功！");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers, Throwable throwable,
                                          JSONObject response) {
                        super.onFailure(statusCode, headers, throwable, response);
                        hideProgress();
                    }
                });

    }

    /**
     * Takes a server id from imgIds. The request's outcome is ignored in both callbacks.
     */
    private void removeImg(String id) {

        RequestParams params = new RequestParams();
        params.add("id", id);

        MyHttpClient.get(SendNoticeActivity.this, "https://fs1.notice-service.example/fs/api/file/remove", params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);

                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject response) {
                        super.onFailure(statusCode, headers, throwable, response);
                    }
                });
    }


    /**
     * Each row in arr is either an image map with "imgUri" and "imageIds", or the single null
     * placeholder used in voice mode. picType selects which layout and binding getView uses.
     */
    private class MyAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        /**
         * Mutated from outside the adapter, both replaced and edited in place, always followed by
         * notifyDataSetChanged.
         */
        public ArrayList<Map<String, String>> arr;
        private final Context context;
        public String picType;
        /**
         * True while the voice row should show the playing animation. The row's click handler and
         * the player's completion listener flip it.
         */
        public boolean playing = false;

        public MyAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.arr = new ArrayList<Map<String, String>>();
        }

        @Override
        public int getCount() {
            return arr.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the row's map.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The layout is chosen by picType only when a new view is inflated. A view passed back
            // in is reused as given.
            if (convertView == null) {
                if ("1".equals(picType)) {
                    convertView = inflater.inflate(R.layout.send_info_animation, null);
                } else {
                    convertView = inflater.inflate(R.layout.activity_send_notice_add_img, null);
                }
            }
            try {
                ImageView img = (ImageView) convertView.findViewById(R.id.send_notice_addimg);
                if ("1".equals(picType)) {

                    TextView vioceLen = (TextView) convertView.findViewById(R.id.vioce_length);
                    // Seconds are split into minutes and remainder. For example, 75 shows "1
                    // '15''" and 42 shows "42''".
                    String time = String.valueOf(voiceLength);
                    if (!StringUtils.isBlank(time)) {
                        int times = Integer.parseInt(time);
                        String min = Integer.toString(times / 60);
                        String sec = Integer.toString(times % 60);
                        if (min.equals("0")) {
                            time = sec + "''";
                        } else {
                            time = min + " '" + sec + "''";
                        }
                        vioceLen.setText(time);
                    }

                    // Playing shows the animated drawable as the background. Otherwise a static
                    // bitmap is set as the image.
                    if (playing) {
                        img.setBackgroundResource(R.drawable.play_voice_left);
                        AnimationDrawable animationDrawable = (AnimationDrawable) img.getBackground();
                        animationDrawable.start();
                    } else {
                        img.setImageBitmap(BitmapUtil.drawableToBitmap
                                (getResources().getDrawable(R.drawable.leftall)));
                    }


                    // Each tap first marks the row as playing and redraws. If the current player
                    // is already playing, the tap stops it and clears the mark; otherwise it
                    // creates a new player for the uploaded clip and starts it.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adapter.playing = true;
                            adapter.notifyDataSetChanged();
                            String url = "https://fs1.notice-service.example/file/getfile/" + voiceMediaId;

                            if (myPlayer.isPlaying()) {
                                myPlayer.stop();
                                adapter.playing = false;
                                adapter.notifyDataSetChanged();

                            } else {
                                myPlayer = MediaPlayer.create(SendNoticeActivity.this, Uri.parse(url));
                                myPlayer.start();
                            }
                            // Registered on whichever player is current after the tap, so
                            // finishing playback clears the animation.
                            myPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    adapter.playing = false;
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                } else {
                    // Image rows open the stored URI as a URL and decode it synchronously inside
                    // getView. The null placeholder is skipped, and failures are only logged.
                    if (arr.get(position) != null) {
                        img.setImageBitmap(BitmapFactory.decodeStream(new URL(
                                arr.get(position).get("imgUri"))
                                .openStream()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A long press vibrates for 100 milliseconds and opens a dialog with a delete option.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vib.vibrate(100);
                    LayoutInflater factory = LayoutInflater.from(getBaseContext());
                    final View dialogView = factory.inflate(R.layout.alert_op_pic, null);

                    LinearLayout deleteLayout = (LinearLayout) dialogView.findViewById(R.id.delete_praise);
                    final AlertDialog dialog = new AlertDialog.Builder(SendNoticeActivity.this)
                            .setView(dialogView)
                            .show();
                    deleteLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // In image mode the delete option removes the matching imgIds entry,
                            // asks the server to remove that id, then drops the row at this
                            // position.
                            if (!("1".equals(picType))) {
                                // Images are matched by the local time key stored in the row. The
                                // server's id kept under that key is what gets passed to removeImg.
                                String imgid = arr.get(position).get("imageIds");
                                // Parsed the same way as the key in onReturnImageUri, so a row
                                // whose upload has not finished matches no entry and only the row
                                // is removed.
                                int deletId = Integer.valueOf(imgid);
                                for (Iterator<Map.Entry<Integer, String>> it = imgIds.entrySet().iterator(); it.hasNext(); ) {
                                    Map.Entry<Integer, String> item = it.next();
                                    if (deletId == item.getKey()) {
                                        removeImg(item.getValue());
                                        it.remove();
                                    }
                                }

                                arr.remove(position);
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                                // The strip is hidden only when no uploaded image remains.
                                if (imgIds == null || imgIds.size() == 0) {
                                    addImgLayout.setVisibility(View.GONE);
                                }
                            } else {

                                // Deleting the voice row uses the same reset as the other
                                // handlers, and the strip is always hidden afterwards.
                                voiceMediaId = "";
                                adapter.picType = "0";
                                adapter.notifyDataSetChanged();
                                if (adapter.arr != null && adapter.arr.size() > 0) {
                                    for (Iterator<Map<String, String>> items = adapter.arr.iterator(); items.hasNext(); ) {
                                        if (items.next() == null) {
                                            items.remove();
                                        }
                                    }
                                }
                                dialog.dismiss();
                                addImgLayout.setVisibility(View.GONE);

                            }
                        }
                    });
                    // Returns false, so the long press is reported as not consumed.
                    return false;
                }
            });
            return convertView;
        }
    }

    /**
     * 语音上传
     *
     * @param path
     */
    private void uploadVioce(String path) {
        // Uploads the recording with a bizKey of "RTFiles" and a random .aac file name. If the
        // file cannot be opened, the error is only logged and the request still goes out.
        showProgress();
        RequestParams params = new RequestParams();
        params.put("bizKey", "RTFiles");
        try {
            String filename = UUID.randomUUID().toString();
            params.put("file", new FileInputStream(path), filename + ".aac", "");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        LogUtil.getLogger().d(getCoreApplication()
                .getPreferenceConfig().getString("userid", ""));

        MyHttpClient.post(this, "https://fs1.notice-service.example/file/upfile", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                // The body is parsed as an AjaxResult. If its data is null, toString throws inside
                // the try, the error is only logged and voiceMediaId stays empty.
                refreshToken(statusCode);
                hideProgress();
                try {
                    LogUtil.getLogger().d(new String(responseBody));
                    AjaxResult ar = JSON.parseObject(new String(responseBody), AjaxResult.class);
                    System.out.println(ar);
                    if (ar != null) {
                        voiceMediaId = ar.data.toString();
                        voiceMap = new HashMap<String, String>();
                        // voiceLength is read when the response arrives, which is after confirm
                        // has already set it.
                        voiceMap.put("id", voiceMediaId);
                        voiceMap.put("voiceLength", Integer.toString(voiceLength));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {

                // On failure the voice row stays visible, but voiceMediaId is still empty, so a
                // send goes out without voice.
                hideProgress();
                CustomToast.showToast(getCoreApplication(), "语音发送失败");
            }
        });


    }

    @Override
    public void onPause() {
        // Stops the current player when the activity leaves the foreground, before the superclass
        // handles the pause.
        if (myPlayer.isPlaying()) {
            myPlayer.stop();
        }
        super.onPause();
    }


}
