/*
 * Lets a teacher write a comment message, choose who receives it and optionally schedule an SMS
 * time, then posts it to the messaging server as JSON. Toggle buttons keep their on/off state in
 * boolean fields, and the chooser screen fills receiverIds through onActivityResult. On "send",
 * checkPara reads that state, validates it and builds the notice field, and only then does
 * sendNotice serialize and post it. The isSend flag blocks repeat submits while a request is in
 * flight and is cleared only when the request fails. A successful send closes the screen.
 */
package com.draralor.rrt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.telrolin.widget.CustomToast;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.Message;
import com.draralor.rrt.entity.NoticeEntity;
import com.draralor.rrt.entity.User;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.DateTimePickDialogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class SendCommentActivity extends CommonActivity {

    /**
     * Request code for the recipient chooser; onActivityResult handles only results carrying this
     * code.
     */
    private final int REQUSET_STUDENT = 300;

    private TextView title;
    private ImageButton back;
    private TextView go;
    private EditText content;
    private Button includeStudent;
    private Button includeParents;
    private Button includeSMS;
    private Button includeSelf;
    private TextView personReceView;
    private RelativeLayout personReceViewLayout;
    private RelativeLayout startDateTime;
    private TextView inputDate_text;

    /**
     * These flags mirror each toggle button's look (checked or unchecked); initButton resets them,
     * and checkPara reads them to build the notice.
     */
    private boolean isIncludeStudentChecked = true;
    private boolean isIncludeParentsChecked = true;
    private boolean isIncludeSMSChecked = true;
    private boolean isIncludeSelfChecked = false;

    /**
     * Holds comma-separated id lists under the keys "student_id" and "class_id"; checkPara splits
     * both, while onActivityResult writes only "student_id".
     */
    private final Map<String, String> receiverIds = new HashMap<String, String>();

    /**
     * Taken once, when the activity is created, and used as the date picker's starting value; it
     * uses the same pattern that checkPara uses to parse the chosen time back.
     */
    private final String initStartDateTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date());

    /**
     * notice is rebuilt by every checkPara call and read by sendNotice; isSend is set in send and
     * reset in the failure callback.
     */
    private NoticeEntity notice;
    private boolean isSend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_comment);
        initView();
        addListener();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("发评语");

        back = (ImageButton) findViewById(R.id.back);
        go = (TextView) findViewById(R.id.go);
        go.setText("发送");
        // 发送内容
        content = (EditText) findViewById(R.id.send_notice_content);
        // 学生家长
        includeStudent = (Button) findViewById(R.id.send_notice_student);
        includeParents = (Button) findViewById(R.id.send_notice_parents);
        includeSMS = (Button) findViewById(R.id.send_notice_sms);
        includeSelf = (Button) findViewById(R.id.send_notice_sync);
        initButton();

        personReceView = (TextView) findViewById(R.id.send_notice_person);
        // Value is in pixels, so long lists of recipient names are limited in width instead of
        // pushing the layout.
        personReceView.setMaxWidth(300);
        personReceViewLayout = (RelativeLayout) findViewById(R.id.send_notice_person_layout);
        startDateTime = (RelativeLayout) findViewById(R.id.inputDate);
        inputDate_text = (TextView) findViewById(R.id.inputDate_text);
    }

    /**
     * Checked style is a button_bg_color fill and stroke with white text; unchecked is a
     * button_bg_color2 fill with button_text_color stroke and text. Student and parents always
     * start checked.
     */
    private void initButton() {
        isIncludeStudentChecked = true;
        GradientDrawable mGrad = (GradientDrawable) includeStudent.getBackground();
        mGrad.setColor(getResources().getColor(R.color.button_bg_color));
        mGrad.setStroke(1, getResources().getColor(R.color.button_bg_color));
        includeStudent.setTextColor(getResources().getColor(R.color.white));

        isIncludeParentsChecked = true;
        GradientDrawable mGrad2 = (GradientDrawable) includeParents.getBackground();
        mGrad2.setColor(getResources().getColor(R.color.button_bg_color));
        mGrad2.setStroke(1, getResources().getColor(R.color.button_bg_color));
        includeParents.setTextColor(getResources().getColor(R.color.white));

        // With the "zero_package" preference absent or false, SMS starts unchecked and disabled,
        // so checkPara sends sms=false.
        if (getCoreApplication().getPreferenceConfig().getBoolean("zero_package", false)) {
            isIncludeSMSChecked = true;
            GradientDrawable mGrad3 = (GradientDrawable) includeSMS.getBackground();
            mGrad3.setColor(getResources().getColor(R.color.button_bg_color));
            mGrad3.setStroke(1, getResources().getColor(R.color.button_bg_color));
            includeSMS.setTextColor(getResources().getColor(R.color.white));
        } else {
            // 非零包用户短信按钮置为不可点击
            isIncludeSMSChecked = false;
            includeSMS.setEnabled(false);
            GradientDrawable mGrad3 = (GradientDrawable) includeSMS.getBackground();
            mGrad3.setColor(getResources().getColor(R.color.button_bg_color2));
            mGrad3.setStroke(1, getResources().getColor(R.color.button_text_color));
            includeSMS.setTextColor(getResources().getColor(R.color.button_text_color));
        }
        // Self starts unchecked in both branches; the preference only decides whether the button
        // can be used.
        if (getCoreApplication().getPreferenceConfig().getBoolean("zero_package", false)) {
            includeSelf.setClickable(true);
            isIncludeSelfChecked = false;
            GradientDrawable mGrad4 = (GradientDrawable) includeSelf.getBackground();
            mGrad4.setColor(getResources().getColor(R.color.button_bg_color2));
            mGrad4.setStroke(1, getResources().getColor(R.color.button_text_color));
            includeSelf.setTextColor(getResources().getColor(R.color.button_text_color));
        } else {
            // 非零包用户自己按钮置为不可点击
            includeSelf.setEnabled(false);
            isIncludeSelfChecked = false;
            GradientDrawable mGrad4 = (GradientDrawable) includeSelf.getBackground();
            mGrad4.setColor(getResources().getColor(R.color.button_bg_color2));
            mGrad4.setStroke(1, getResources().getColor(R.color.button_text_color));
            includeSelf.setTextColor(getResources().getColor(R.color.button_text_color));
        }
    }

    private void addListener() {
        startDateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each click, always starting from initStartDateTime, and
                // it writes the picked time into inputDate_text as text.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(SendCommentActivity.this, initStartDateTime);
                dateTimePicKDialog.dateTimePicKDialog(inputDate_text);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While isSend is true, a tap only shows a toast, so the same notice is not posted
                // twice.
                if (isSend) {
                    CustomToast.showToast(getCoreApplication(), "让数据再飞一会~");
                } else {
                    send();
                }
            }
        });
        /** 这里放的是学生按钮的相关操作 */
        includeStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and restyles the button to match, using the same checked
                // and unchecked colors as initButton.
                if (isIncludeStudentChecked == false) {
                    isIncludeStudentChecked = true;
                    GradientDrawable mGrad = (GradientDrawable) includeStudent.getBackground();
                    mGrad.setColor(getResources().getColor(R.color.button_bg_color));
                    mGrad.setStroke(1, getResources().getColor(R.color.button_bg_color));
                    includeStudent.setTextColor(getResources().getColor(R.color.white));
                } else {
                    isIncludeStudentChecked = false;
                    GradientDrawable mGrad = (GradientDrawable) includeStudent.getBackground();
                    mGrad.setColor(getResources().getColor(R.color.button_bg_color2));
                    mGrad.setStroke(1, getResources().getColor(R.color.button_text_color));
                    includeStudent.setTextColor(getResources().getColor(R.color.button_text_color));
                }
            }
        });
        /** 这里放的是家长按钮的相关操作 */
        includeParents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isIncludeParentsChecked == false) {
                    isIncludeParentsChecked = true;
                    GradientDrawable mGrad = (GradientDrawable) includeParents.getBackground();
                    mGrad.setColor(getResources().getColor(R.color.button_bg_color));
                    mGrad.setStroke(1, getResources().getColor(R.color.button_bg_color));
                    includeParents.setTextColor(getResources().getColor(R.color.white));
                } else {
                    isIncludeParentsChecked = false;
                    GradientDrawable mGrad = (GradientDrawable) includeParents.getBackground();
                    mGrad.setColor(getResources().getColor(R.color.button_bg_color2));
                    mGrad.setStroke(1, getResources().getColor(R.color.button_text_color));
                    includeParents.setTextColor(getResources().getColor(R.color.button_text_color));
                }
            }
        });
        /** 这里放的是选择短信按钮的相关操作 */
        includeSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isIncludeSMSChecked == false) {
                    isIncludeSMSChecked = true;
                    GradientDrawable mGrad = (GradientDrawable) includeSMS.getBackground();
                    mGrad.setColor(getResources().getColor(R.color.button_bg_color));
                    mGrad.setStroke(1, getResources().getColor(R.color.button_bg_color));
                    includeSMS.setTextColor(getResources().getColor(R.color.white));

                    // Turning SMS back on makes the self button clickable again; it stays
                    // unchecked until tapped.
                    includeSelf.setClickable(true);
                } else {
                    isIncludeSMSChecked = false;
                    GradientDrawable mGrad = (GradientDrawable) includeSMS.getBackground();
                    mGrad.setColor(getResources().getColor(R.color.button_bg_color2));
                    mGrad.setStroke(1, getResources().getColor(R.color.button_text_color));
                    includeSMS.setTextColor(getResources().getColor(R.color.button_text_color));
                    // 取消选择短信按钮后再取消选择自己按钮，如果已选中则取消选择
                    isIncludeSelfChecked = false;
                    GradientDrawable mSelf = (GradientDrawable) includeSelf.getBackground();
                    mSelf.setColor(getResources().getColor(R.color.button_bg_color2));
                    mSelf.setStroke(1, getResources().getColor(R.color.button_text_color));
                    includeSelf.setTextColor(getResources().getColor(R.color.button_text_color));
                    // 不选择短信按钮就不能选择自己按钮了
                    includeSelf.setClickable(false);

                }

            }
        });
        /** 这里放的是选择自己按钮的相关操作 */
        includeSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isIncludeSelfChecked == false) {
                    isIncludeSelfChecked = true;
                    GradientDrawable mGrad = (GradientDrawable) includeSelf.getBackground();
                    mGrad.setColor(getResources().getColor(R.color.button_bg_color));
                    mGrad.setStroke(1, getResources().getColor(R.color.button_bg_color));
                    includeSelf.setTextColor(getResources().getColor(R.color.white));
                } else {
                    isIncludeSelfChecked = false;
                    GradientDrawable mGrad = (GradientDrawable) includeSelf.getBackground();
                    mGrad.setColor(getResources().getColor(R.color.button_bg_color2));
                    mGrad.setStroke(1, getResources().getColor(R.color.button_text_color));
                    includeSelf.setTextColor(getResources().getColor(R.color.button_text_color));
                }

            }
        });

        /** 这里放的是接收学生按钮的相关操作 */
        personReceViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current ids and names are passed along so the chooser can show what is
                // already selected.
                Intent intent = new Intent(SendCommentActivity.this, ChoseProse2Activity.class);
                intent.putExtra("receiver_id", receiverIds.get("student_id"));
                intent.putExtra("receiver_name", personReceView.getText().toString());
                startActivityForResult(intent, REQUSET_STUDENT);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored, so the previous selection stays.
        if (requestCode == REQUSET_STUDENT && resultCode == Activity.RESULT_OK) {
            // With btn_ok true, the earlier selection is dropped first. Otherwise "student_id" is
            // replaced only when the new id list is non-empty, so an empty result leaves the old
            // ids in place while the label is cleared.
            if (data.getBooleanExtra("btn_ok", false)) {
                // 点击确定按钮，每次选择后都覆盖之前选择的
                receiverIds.clear();
            }
            String student_id = data.getStringExtra("student_id");
            String student_name = data.getStringExtra("student_name");

            // The chooser values carry one trailing character, which dropLastChar drops. For example,
            // "12,34," becomes "12,34".
            String studentids = dropLastChar(student_id);
            String studentnames = dropLastChar(student_name);

            // An empty selection adds no key, so after a clear the map is empty and checkPara
            // stops the send with a toast.
            if (!(studentids == null || "".equals(studentids))) {
                receiverIds.put("student_id", studentids);
            }
            personReceView.setText(studentnames);
        }

    }

    /**
     * Returns "" for null or empty input, otherwise the string minus its final character; a single
     * character such as "," becomes "".
     */
    private String dropLastChar(String str) {
        String names = null;
        if (!(null == str || "".equals(str))) {
            names = str.substring(0, str.length() - 1);

        } else {
            names = "";
        }
        return names;
    }

    /** 此处是发送了 */
    private void send() {
        // 首先检查用户输入的内容是否合法性，是否可以发送
        boolean ok = checkPara();
        if (!ok) {
            return;
        }

        // Set only after validation passes, so a rejected form can be corrected and sent again
        // right away.
        isSend = true;// 防重复提交
        sendNotice();
    }

    // 检查界面输入的内容是否合法。
    private boolean checkPara() {
        // A fresh notice is built on every attempt, so values from an earlier failed try never
        // carry over. The user id comes from preferences with a "0" default; Long.valueOf throws
        // if the stored text is not numeric.
        notice = new NoticeEntity();
        notice.setSms(isIncludeSMSChecked);
        notice.setUid(Long.valueOf(getCoreApplication().getPreferenceConfig().getString("userid", "0")));
        notice.setSname(getCoreApplication().getPreferenceConfig().getString("user_real_name", "") + "老师");
        notice.setMt("004");
        notice.setTime(new Date().getTime());
        List<Message> msgs = new ArrayList<Message>();
        Message msg = new Message();
        List<User> users = new ArrayList<>();
        // 判断用户输入是否为空
        String content_text = content.getText().toString();
        // Text made only of whitespace counts as empty.
        if (content_text == null || content_text.length() == 0 || "".equals(content_text.trim())) {
            CustomToast.showToast(SendCommentActivity.this, "评语内容不能为空！");
            return false;
        }
        // The limit counts Java chars: 370 passes, 371 is rejected.
        int contenLength = 370;
        if (contenLength < content_text.length()) {
            CustomToast.showToast(SendCommentActivity.this, "评语内容长度不能超过" + contenLength + "！");
            return false;
        }
        boolean student = isIncludeStudentChecked;
        // Recipient kinds are combined as bit values: student adds 0x08 and parents add 0x10, so
        // both give 0x18 (24). This value becomes each listed recipient's utype.
        short type = 0;
        if (student) {
            type += 0x08;
        }
        boolean parent = isIncludeParentsChecked;
        if (parent) {
            type += 0x10;
        }
        if (!student && !parent) {
            CustomToast.showToast(SendCommentActivity.this, "请选择接收对象，家长或者学生！");
            return false;
        }
        // Only receiverIds is checked here, so a chosen recipient is needed even when "self" is
        // selected.
        if (receiverIds == null || receiverIds.size() == 0) {
            CustomToast.showToast(SendCommentActivity.this, "接收人不能为空！");
            return false;
        }
        String studentIds = (receiverIds.get("student_id") == null) ? "" : receiverIds.get("student_id");
        String classIds = (receiverIds.get("class_id") == null) ? "" : receiverIds.get("class_id");
        // "12,34" splits into "12" and "34"; an empty string splits into one empty element, which
        // the length check skips, so a missing key adds no users.
        String[] sStudentIds = studentIds.split(",");
        for (int i = 0; i < sStudentIds.length; i++) {
            if (sStudentIds[i].length() > 0) {
                User user = new User();
                user.setRid(Long.valueOf(sStudentIds[i]));
                user.setUtype(type);
                // Student ids get type 7 and class ids type 5; both use the stored user_code,
                // default "0".
                user.setType((short) 7);
                user.setCode(getCoreApplication().getPreferenceConfig().getString("user_code", "0"));
                user.setDno(sStudentIds[i]);
                users.add(user);
            }
        }
        String[] sClassIds = classIds.split(",");
        for (int i = 0; i < sClassIds.length; i++) {
            if (sClassIds[i].length() > 0) {
                User user = new User();
                user.setRid(Long.valueOf(sClassIds[i]));
                user.setUtype(type);
                user.setType((short) 5);
                user.setCode(getCoreApplication().getPreferenceConfig().getString("user_code", "0"));
                user.setDno(sClassIds[i]);
                users.add(user);
            }
        }

        // The sender is added with type 7 but no utype, and the same stored user id is used as
        // both rid and dno.
        if (isIncludeSelfChecked) {
            User user = new User();
            user.setRid(Long.valueOf(getCoreApplication().getPreferenceConfig().getString("userid", "0")));
            user.setType((short) 7);
            user.setCode(getCoreApplication().getPreferenceConfig().getString("user_code", "0"));
            user.setDno(getCoreApplication().getPreferenceConfig().getString("userid", "0"));
            users.add(user);
        }
        msg.setType(0);
        // The "d" field holds a JSON array with one object whose "subject" map carries the
        // bracketed label. fastjson2 turns it into a string first, so in the final Gson body it
        // appears as a string value, not as nested JSON.
        List<Map<String, Object>> dList = new ArrayList<Map<String, Object>>();
        Map<String, Object> dItem = new HashMap<String, Object>();
        Map<String, Object> subject = new HashMap<String, Object>();
        subject.put("t", 0);
        subject.put("c", "【评语】");
        subject.put("k", "");
        subject.put("n", "");
        subject.put("f", true);
        dItem.put("subject", subject);
        dList.add(dItem);
        msg.setD(JSON.toJSONString(dList));
        msg.setC(content_text);
        msg.setUsers(users);
        String inputDate_text_s = inputDate_text.getText().toString();
        // No chosen time gives smstime 0; otherwise the text is parsed with the picker's pattern
        // into epoch milliseconds.
        if ("".equals(inputDate_text_s)) {
            notice.setSmstime(0L);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            try {
                Date date = format.parse(inputDate_text_s);
                notice.setSmstime(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The notice always carries exactly one message, which holds the text, the "d" string and
        // every recipient.
        msgs.add(msg);
        notice.setMsgs(msgs);
        return true;
    }

    /**
     * Returns at once if checkPara has not built a notice. Otherwise it shows progress, posts the
     * Gson-serialized notice as an application/json body through MyHttpClient, and clears progress
     * in whichever callback runs.
     */
    private void sendNotice() {
        if (notice == null) {
            return;
        }
        showProgress();
        try {
            String body = new Gson().toJson(notice);
            RequestParams requestParams = new RequestParams();
            requestParams.setBody(body);
            requestParams.setContentType("application/json");
            MyHttpClient.post(SendCommentActivity.this, "https://mc.school-messaging.example/Msg/Send", requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                    hideProgress();
                    // The toast uses this activity as its context, and then the screen closes;
                    // isSend is not reset because the activity is finishing.
                    CustomToast.showToast(SendCommentActivity.this, "发送成功！");
                    finish();
                }

                @Override
                public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
                    // Clearing isSend lets the user tap send again, which rebuilds the notice
                    // through checkPara.
                    isSend = false;
                    hideProgress();
                    CustomToast.showToast(SendCommentActivity.this, "发送失败！");
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request are only printed.
            e.printStackTrace();
        }
    }
}
