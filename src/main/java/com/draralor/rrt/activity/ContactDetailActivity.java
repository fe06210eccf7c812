/*
 * Shows the profile of the user whose id arrives in the "userId" intent extra. onCreate starts
 * getUserInfo, looks up the views and wires the click handlers. The request's success handler
 * parses the reply into entity and passes it to fillView, which fills the views and the avatar.
 * Phone and email rows open the dialer or a mail app. The message row uses the loaded entity and
 * getSid to open a one-to-one chat, and it is hidden when the id is the signed-in user's own.
 */
package com.draralor.rrt.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrolin.util.bitmap.Options;
import com.telrolin.widget.CustomToast;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.UserInfoEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONObject;

public class ContactDetailActivity extends CommonActivity {
    private ImageView userPhoto;
    private TextView userName;
    private TextView userSex;
    private TextView userPhone;
    private TextView userEmail;
    private TextView userSchool;
    private TextView userType_view;
    private TextView messageSend;
    private LinearLayout messageSendLayout;

    private RelativeLayout userEmailLayout;
    private RelativeLayout userPhoneLayout;
    private TextView user_type_arrow;
    /**
     * Stays null until the detail request succeeds, so the message row does nothing before then.
     */
    private UserInfoEntity entity;
    /**
     * Empty when the intent has no "userId" extra; the request, the own-profile check and getSid
     * all use this value.
     */
    private String userId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        // getUserInfo only starts the request; the views are filled later by its success handler
        // through fillView.
        userId = getIntent().getStringExtra("userId") == null ? "" : getIntent().getStringExtra("userId");
        getUserInfo();
        assignViews();
        addListener();
    }

    private void assignViews() {
        findTitle();
        userPhoto = (ImageView) findViewById(R.id.user_photo);
        userPhone = (TextView) findViewById(R.id.user_phone);
        userEmail = (TextView) findViewById(R.id.user_email);
        userSex = (TextView) findViewById(R.id.user_sex);
        userName = (TextView) findViewById(R.id.user_name);
        userSchool = (TextView) findViewById(R.id.user_school);
        userType_view = (TextView) findViewById(R.id.user_type);
        user_type_arrow = (TextView) findViewById(R.id.user_type_arrow);
        messageSendLayout = (LinearLayout)findViewById(R.id.message_send_layout);
        messageSend = (TextView)findViewById(R.id.message_send);
        userPhoneLayout = (RelativeLayout) findViewById(R.id.user_phone_layout);
        userEmailLayout = (RelativeLayout) findViewById(R.id.user_email_layout);
        title.setText("个人简介");
        // Comparing against the stored "userid" hides the message row on your own profile, since a
        // chat with yourself makes no sense here.
        if(userId.equals(getCoreApplication().getPreferenceConfig().getString("userid",""))){
            messageSendLayout.setVisibility(View.GONE);
        }else{
            messageSendLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the same chat id for both users by putting the larger numeric id first: userId "5"
     * with own id "12" gives "U12:5", and so does userId "12" with own id "5". If either id is not
     * an integer, including the empty default, the parse throws and "" is returned.
     */
    public String getSid(){
        try{
            String myUserId =   getCoreApplication().getPreferenceConfig().getString("userid","");
            if(Integer.parseInt(userId)<Integer.parseInt(myUserId)){
                return "U"+myUserId+":"+userId;
            }else{
                return "U"+userId+":"+myUserId;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return "";
    }
    private void addListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        userPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An empty phone field, meaning not loaded yet or no number, makes the click
                    // do nothing.
                    if (userPhone.getText().toString().length() > 0) {
                        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                        // Devices without telephony get a toast instead of the dial intent.
                        if(telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
                            CustomToast.showToast(getCoreApplication(),"您使用的设备无电话功能");
                            return;
                        }
                        Uri uri = Uri.parse("tel:" + userPhone.getText().toString());
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
        userEmailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (userEmail.getText().toString().length() > 0) {
                        Uri uri = Uri.parse("mailto:" + userEmail.getText().toString());
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        startActivity(intent);
                    }
                }catch (ActivityNotFoundException e){
                    CustomToast.showToast(getApplicationContext(), "无邮箱应用");
                }
            }
        });
        messageSendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the loaded profile for the name extra; before the reply arrives the tap is
                // ignored.
                if(entity!=null) {
                    Intent intent = new Intent(ContactDetailActivity.this, MessageListActivity.class);
                    intent.putExtra("sid", getSid());
                    intent.putExtra("msgType", "000");
                    intent.putExtra("userId", userId);
                    intent.putExtra("userName", entity.getName() == null ? "" : entity.getName());
                    intent.putExtra("isGroup", false);
                    startActivity(intent);
                }
            }
        });

    }



    private void showPhoto(List<String>imageUrlList){
        Intent intent = new Intent(this, PhotoShowActivity.class);
        intent.putExtra("imageList",(Serializable)imageUrlList);
        startActivity(intent);
    }
    /**
     * Codes "8", "16", "1", "4", "20" and "17" map to fixed labels, and any other or null type
     * leaves the label empty. If getOrg() is null this throws partway through, and the try in the
     * success handler swallows it, so the fields set before that point keep their values.
     */
    private void fillView(final UserInfoEntity entity){
        String userTypeText = "";
        if("8".equals(entity.getUserType())){
            userTypeText = "学生";
        }else if("16".equals(entity.getUserType())){
            userTypeText = "家长";
        }else if("1".equals(entity.getUserType())){
            userTypeText = "职工";
        }else if("4".equals(entity.getUserType())){
            userTypeText = "老师";
        }else if("20".equals(entity.getUserType())){
            userTypeText = "老师&家长";
        }else if("17".equals(entity.getUserType())){
            userTypeText = "职工&家长";
        }
        userPhone.setText(entity.getMobile());
        userEmail.setText(entity.getEmail());
        // The inner getSex turns a null gender code into "", and the outer one maps "0", "1" and
        // "2" to labels. Anything else, including "", gets the last label.
        userSex.setText(getSex(getSex(entity)));
        userSchool.setText(entity.getOrg().getOrgName());
        userType_view.setText(userTypeText);
        userName.setText(entity.getName());
        mImageLoader.displayImage(getUrl(entity), userPhoto, Options.roundOptions);
        // Wraps the single avatar URL in a list because the photo viewer takes a list of images.
        final List<String> imgurl = new ArrayList<String>();
        imgurl.add(getUrl(entity));
        userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhoto(imgurl);
            }
        });
    }

    /**
     * Joins the stored file-server base with the gender code, user id and photo value, using ""
     * for each one that is null. Base "B", gender "1", id "42" and photo "p" give
     * "B/file/getuserface/1/1/42?r=p".
     */
    public String getUrl(UserInfoEntity userInfoEntity){
        String base_url = getCoreApplication().getPreferenceConfig().getString("server_file_address", "");
        return base_url + "/file/getuserface/1/"+getSex(userInfoEntity)+"/"+getUserId(userInfoEntity)+"?r="+getPhotoId(userInfoEntity);
    }

    public String getUserId(UserInfoEntity userInfoEntity) {
        if(userInfoEntity.getUserId()==null){
            return "";
        }else{
            return userInfoEntity.getUserId();
        }
    }

    public String getSex(UserInfoEntity userInfoEntity) {
        if(userInfoEntity.getGenderCode()==null){
            return "";
        }else{
            return userInfoEntity.getGenderCode();
        }
    }

    public String getPhotoId(UserInfoEntity userInfoEntity) {
        if(userInfoEntity.getPhotoUrl()==null){
            return "";
        }else{
            return userInfoEntity.getPhotoUrl();
        }
    }

    private String getSex(String sexCode) {
        String sex;
        if (sexCode.equals("0")) {
            sex = "未知的性别";
        } else if (sexCode.equals("1")) {
            sex = "男";
        } else if (sexCode.equals("2")) {
            sex = "女";
        } else {
            sex = "未说明的性别";
        }
        return sex;
    }

    private void getUserInfo() {
        showProgress();
        RequestParams params = new RequestParams();
        params.put("Id", userId);
        // The only query parameter sent is "Id", the requested user's id.
        MyHttpClient.get(ContactDetailActivity.this, "https://api.portal.example/users/detail", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                try {
                    refreshToken(statusCode);
                    LogUtil.getLogger().d(response.toString());
                    // The raw JSON is mapped straight onto UserInfoEntity. A parse error or a
                    // failure in fillView is caught below and only printed.
                    entity = com.alibaba.fastjson2.JSONObject.parseObject(response.toString(), UserInfoEntity.class);
                    fillView(entity);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A failed request only hides the spinner, so the screen stays empty and the
                // message row stays inert.
                hideProgress();
            }
        });
    }
}
