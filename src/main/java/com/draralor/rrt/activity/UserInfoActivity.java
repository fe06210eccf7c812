/*
 * Shows the signed-in user's profile and lets them replace their avatar. onCreate binds views and
 * listeners, then getUserInfo fetches the profile, parses it into entity and hands it to fillView,
 * which fills the text fields, loads the avatar from a URL built by getUrl and saves that URL and
 * the master flag to preferences. Tapping the photo opens a camera/gallery menu; the chosen image
 * comes back through onReturnImageUri, is shown at once and sent by upload. Because the profile
 * request and an upload can finish in either order, the returned avatar id is held in
 * pendingPhotoId until entity exists.
 */
package com.draralor.rrt.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrolin.util.bitmap.Options;
import com.telrolin.widget.CustomToast;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taig.pmc.PopupMenuCompat;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.UserInfoEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

import okhttp3.Headers;

import org.json.JSONObject;

public class UserInfoActivity extends CommonActivity {
    private RelativeLayout userPhotoLayout;// 头像显示布局
    private ImageView userPhoto;// 用户头像显示
    private TextView userId;// 学号
    private TextView userName;// 姓名
    private TextView userSex;// 性别
    private TextView userPhone;// 手机号
    private TextView userEmail;// 邮箱
    private TextView userSchool;// 所属学校
    private TextView user_type_arrow;// 用户类型
    private TextView user_type;// 用户类型
    /**
     * Parsed profile; null until getUserInfo succeeds, and read by the user-type click handler and
     * by upload's reply.
     */
    private UserInfoEntity entity;
    private String pendingPhotoId;// 资料返回前上传得到的头像id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        assignViews();
        addListener();
        getUserInfo();
    }

    private void assignViews() {
        findTitle();
        userPhotoLayout = (RelativeLayout) findViewById(R.id.user_photo_layout);
        userPhoto = (ImageView) findViewById(R.id.user_photo);
        userId = (TextView) findViewById(R.id.user_id);
        userName = (TextView) findViewById(R.id.user_name);
        userSex = (TextView) findViewById(R.id.user_sex);
        userPhone = (TextView) findViewById(R.id.user_phone);
        userEmail = (TextView) findViewById(R.id.user_email);
        userSchool = (TextView) findViewById(R.id.user_school);
        user_type = (TextView) findViewById(R.id.user_type);
        user_type_arrow = (TextView) findViewById(R.id.user_type_arrow);
        title.setText("个人简介");
    }

    private void addListener() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userPhotoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopu(userPhoto);
            }
        });
        userPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopu(v);
            }
        });
        user_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The menu opens only when the shown label contains 家长, which fillView sets for
                // codes "16", "20" and "17".
                String type = ((TextView) v).getText().toString();
                if (type.indexOf("家长") != -1) {
                    PopupMenuCompat menu = PopupMenuCompat.newInstance(UserInfoActivity.this, v);
                    menu.inflate(R.menu.menu_push_setting);
                    // The inflated menu's items are discarded; each child becomes one item titled
                    // "name--orgName" with no click listener, so the menu only displays the list.
                    menu.getMenu().clear();
                    List<UserInfoEntity.ChildrenInfo> data = entity.getChildrenInfo();
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            menu.getMenu().add(data.get(i).getName() + "--" + data.get(i).getOrgName());
                        }
                        menu.show();
                    } else {
                        CustomToast.showToast(UserInfoActivity.this, "暂未收录子女信息");
                    }
                }
            }
        });
    }

    private void fillView(UserInfoEntity entity) {
        String typeStr = "";
        // Codes map to labels as below; "20" and "17" are "16" plus "4" and "1", the parent code
        // joined with teacher or staff, and only these parent codes show the arrow. An unmatched
        // code leaves the label empty and the arrow's visibility unchanged.
        if ("8".equals(entity.getUserType())) {
            user_type_arrow.setVisibility(View.GONE);
            typeStr = "学生";
        } else if ("16".equals(entity.getUserType())) {
            user_type_arrow.setVisibility(View.VISIBLE);
            typeStr = "家长";
        } else if ("1".equals(entity.getUserType())) {
            user_type_arrow.setVisibility(View.GONE);
            typeStr = "职工";
        } else if ("4".equals(entity.getUserType())) {
            user_type_arrow.setVisibility(View.GONE);
            typeStr = "老师";
        } else if ("20".equals(entity.getUserType())) {
            user_type_arrow.setVisibility(View.VISIBLE);
            typeStr = "老师&家长";
        } else if ("17".equals(entity.getUserType())) {
            user_type_arrow.setVisibility(View.VISIBLE);
            typeStr = "职工&家长";
        }
        userId.setText(entity.getUserName());
        userName.setText(entity.getName());
        // getSex(entity) turns a null code into "", which getSex(String) labels as 未说明的性别.
        userSex.setText(getSex(getSex(entity)));
        userPhone.setText(entity.getMobile());
        userEmail.setText(entity.getEmail());
        // A missing org leaves the school empty.
        userSchool.setText(entity.getOrg() == null ? "" : entity.getOrg().getOrgName());
        user_type.setText(typeStr);

        // The same URL is logged, displayed and saved, so the stored user_photo value matches what
        // was loaded here.
        LogUtil.getLogger().d(getUrl(entity));
        mImageLoader.displayImage(getUrl(entity), userPhoto, Options.roundOptions);
        // Persisted under user_photo and ismaster; upload's reply rewrites user_photo once a new
        // avatar id arrives.
        getCoreApplication().getPreferenceConfig().setString("user_photo", getUrl(entity));
        getCoreApplication().getPreferenceConfig().setBoolean("ismaster", entity.isIsMaster());
    }

    /**
     * Joins the stored file-server base (empty if unset) with gender code, user id and photo id,
     * each empty when null. Example: base B, gender "1", id "42", photo "p9" gives B +
     * "/file/getuserface/2/1/42?r=p9". A new photo id changes only the r value, giving a different
     * URL for the same user.
     */
    public String getUrl(UserInfoEntity entity) {
        return getCoreApplication().getPreferenceConfig().getString("server_file_address", "") + "/file/getuserface/2/" + getSex(entity) + "/" + getUserId(entity) + "?r=" + getPhotoId(entity);
    }

    /**
     * Returns "" instead of null, so string concatenation in getUrl never embeds the text "null".
     */
    public String getUserId(UserInfoEntity entity) {
        String userId = "";
        if (entity.getUserId() == null) {
            userId = "";
        } else {
            userId = entity.getUserId();
        }
        return userId;
    }

    /**
     * Returns the raw gender code, or "" when null; fillView passes it to the String overload for
     * a label, while getUrl uses it as is.
     */
    public String getSex(UserInfoEntity entity) {
        String userSex = "";
        if (entity.getGenderCode() == null) {
            userSex = "";
        } else {
            userSex = entity.getGenderCode();
        }
        return userSex;
    }

    /**
     * The photoUrl value, or "" when null, becomes the r query value in getUrl.
     */
    public String getPhotoId(UserInfoEntity entity) {
        String userPhotoId = "";
        if (entity.getPhotoUrl() == null) {
            userPhotoId = "";
        } else {
            userPhotoId = entity.getPhotoUrl();
        }
        return userPhotoId;
    }

    /**
     * Maps a gender code to its label: "1" male, "2" female, "0" unknown, anything else (including
     * "") unspecified. The argument must be non-null, which the entity overload guarantees.
     */
    private String getSex(String sex) {
        String label;
        if (sex.equals("0")) {
            label = "未知的性别";
        } else if (sex.equals("1")) {
            label = "男";
        } else if (sex.equals("2")) {
            label = "女";
        } else {
            label = "未说明的性别";
        }
        return label;
    }

    /**
     * The same menu serves both the photo row and the photo itself; items are matched by title
     * text, so renaming a title in menu_user_info disables that action.
     */
    private void showPopu(View anchor) {
        PopupMenuCompat menu = PopupMenuCompat.newInstance(UserInfoActivity.this, anchor);
        menu.inflate(R.menu.menu_user_info);
        menu.setOnMenuItemClickListener(new PopupMenuCompat.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals("拍照")) {
                    doCamera(true, 400, 400);
                } else if (item.getTitle().equals("相册")) {
                    doGallery(true, 400, 400);
                }
                return false;
            }
        });
        menu.show();
    }

    @Override
    public void onReturnImageUri(String uri) {
        super.onReturnImageUri(uri);
        // A null URI leaves the avatar and the server untouched.
        if (uri == null) {
            return;
        } else {
            LogUtil.getLogger().d(uri);
            // The local image is shown before uploading, so this preview stays even if the upload
            // later fails.
            ImageLoader.getInstance().displayImage(uri, userPhoto, Options.roundOptions);
            upload(uri);
        }
    }

    /**
     * On success entity is replaced and the view refilled; on failure only the indicator is hidden
     * and the fields keep their layout defaults.
     */
    private void getUserInfo() {
        showProgress();
        MyHttpClient.get(this,  "https://api.campus.example" + "/users/detail", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                try {
                    refreshToken(statusCode);
                    LogUtil.getLogger().d(response.toString());
                    // The org.json response is re-parsed with fastjson2 to map it onto
                    // UserInfoEntity; any parse failure is caught below and fillView is skipped.
                    entity = com.alibaba.fastjson2.JSONObject.parseObject(response.toString(), UserInfoEntity.class);
                    // An avatar id from an upload that finished first overrides the photo value in
                    // the fetched profile, then is cleared so it is applied only once.
                    if (pendingPhotoId != null) {
                        entity.setPhotoUrl(pendingPhotoId);
                        pendingPhotoId = null;
                    }
                    fillView(entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                hideProgress();
            }
        });
    }

    /**
     * Reads the whole picked file into memory and posts it as the "file" part; if reading fails
     * the indicator is hidden and no request is made.
     */
    private void upload(String imageUri) {
        showProgress();
        RequestParams param = new RequestParams();

        try {
            // 去掉 "file://" 前缀得到本地路径
            File file = new File(imageUri.substring(7));
            // The buffer is sized from the file length cast to int, and readFully must fill it
            // completely, so a file that shrinks before reading throws and aborts the upload.
            byte[] data = new byte[(int) file.length()];
            DataInputStream inputStream = new DataInputStream(new FileInputStream(file));
            try {
                inputStream.readFully(data);
            } finally {
                inputStream.close();
            }
            // The part always gets a random UUID name with a .jpg extension and image/jpeg type,
            // whatever the picked format.
            param.put("file", new ByteArrayInputStream(data), UUID.randomUUID().toString() + ".jpg", "image/jpeg");
        } catch (IOException e) {
            e.printStackTrace();
            hideProgress();
            return;
        }

        MyHttpClient.post(this,  "https://api.campus.example" + "/users/saveavator", param, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                hideProgress();
                try {
                    refreshToken(statusCode);
                    LogUtil.getLogger().d(response.toString());
                    // A null avatorid is stored as "". If getUserInfo has not set entity yet, the id
                    // is kept and applied when the profile arrives.
                    String id = response.isNull("avatorid") ? "" : response.getString("avatorid");
                    if (entity == null) {
                        pendingPhotoId = id;
                    } else {
                        entity.setPhotoUrl(id);
                        getCoreApplication().getPreferenceConfig().setString("user_photo", getUrl(entity));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when the reply could not be parsed, so both image caches are emptied
                // after every successful upload response.
                clearDisk();
            }

            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On failure only the indicator is hidden; entity, preferences and the local
                // preview are left as they were.
                hideProgress();
            }
        });

    }

    /**
     * Empties the image loader's disk and memory caches so later loads fetch images anew.
     */
    private void clearDisk() {
        mImageLoader.clearDiskCache();
        mImageLoader.clearMemoryCache();
    }
}
