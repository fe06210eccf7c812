package com.draralor.rrt.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson2.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telrolin.util.config.IConfig;
import com.telrolin.widget.CustomToast;
import com.draralor.rrt.BuildConfig;
import com.draralor.rrt.adapter.OptionsAdapter;
import com.draralor.rrt.databinding.ActivityLoginBinding;
import com.draralor.rrt.entity.UserInfoEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.service.RegisterMessageService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * 登录：账号密码换取令牌（oauth2 密码模式），再取用户信息存入配置，打开主页
 */
public class LoginActivity extends CommonActivity {
    private ActivityLoginBinding binding;
    private PopupWindow popupWindow;
    private OptionsAdapter optionsAdapter;
    private List<UserInfoEntity> allUserInfos;
    private final List<String> userNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        addListener();
    }

    private void initData() {
        // 已登录过的账号，最近登录的在前
        String all = getCoreApplication().getPreferenceConfig().getString("login_all_user_info_s", "");
        allUserInfos = new Gson().fromJson(all, new TypeToken<List<UserInfoEntity>>() {
        }.getType());
        if (allUserInfos == null) {
            allUserInfos = new ArrayList<>();
        }
        for (UserInfoEntity info : allUserInfos) {
            userNames.add(info.getUserName());
        }
        // 多用户切换带来的账号
        UserInfoEntity userInfo = (UserInfoEntity) getIntent().getSerializableExtra("user_info");
        if (userInfo != null) {
            binding.userName.setText(userInfo.getUserName());
            binding.userPassword.requestFocus();
        } else if (!userNames.isEmpty()) {
            binding.userName.setText(userNames.get(0));
        }
    }

    private void addListener() {
        binding.login.setOnClickListener(v -> login());
        binding.forgetPassword.setOnClickListener(v -> startActivity(new Intent(this, ForgetPasswordActivity.class)));
        // 长按“忘记密码”进入服务器地址设置
        binding.forgetPassword.setOnLongClickListener(v -> {
            startActivity(new Intent(this, ServerSettingActivity.class));
            return true;
        });
        binding.switchUser.setOnClickListener(v -> showUserList());
    }

    /**
     * 已登录账号下拉列表：点名字填入账号，点删除图标移除该账号
     */
    private void showUserList() {
        if (userNames.isEmpty()) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            String userName = msg.getData().getString("userName");
            int index = msg.getData().getInt("index");
            if (msg.what == 1) {
                binding.userName.setText(userName);
                binding.userPassword.setText("");
                popupWindow.dismiss();
            } else if (msg.what == 2) {
                userNames.remove(index);
                allUserInfos.remove(index);
                getCoreApplication().getPreferenceConfig().setString("login_all_user_info_s", new Gson().toJson(allUserInfos));
                optionsAdapter.notifyDataSetChanged();
                if (userNames.isEmpty()) {
                    popupWindow.dismiss();
                }
            }
            return true;
        });
        ListView listView = new ListView(this);
        optionsAdapter = new OptionsAdapter(userNames, handler, this);
        listView.setAdapter(optionsAdapter);
        popupWindow = new PopupWindow(listView, binding.userNameLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(binding.userNameLayout);
    }

    private void login() {
        String userName = binding.userName.getText().toString().trim();
        String password = binding.userPassword.getText().toString();
        if (userName.isEmpty()) {
            CustomToast.showToast(this, "请输入账号");
            return;
        }
        if (password.isEmpty()) {
            CustomToast.showToast(this, "请输入密码");
            return;
        }
        final IConfig config = getCoreApplication().getPreferenceConfig();
        final String oauthAddress = config.getString("server_oauth_address", BuildConfig.SERVER_OAUTH_ADDRESS);
        RequestParams params = new RequestParams();
        params.put("grant_type", "password");
        params.put("username", userName);
        params.put("password", password);
        showProgress("正在登录...");
        MyHttpClient.post(this, oauthAddress + "/oauth/token", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                String accessToken = response.optString("access_token");
                if (accessToken.isEmpty()) {
                    hideProgress();
                    CustomToast.showToast(LoginActivity.this, "登录失败");
                    return;
                }
                config.setString("access_token", accessToken);
                config.setString("refresh_token", response.optString("refresh_token"));
                config.setString("file_token", response.optString("file_token"));
                config.setString("lejiao_token", response.optString("lejiao_token"));
                config.setString("lejiao_userid", response.optString("lejiao_userid"));
                config.setString("wsyd_token", response.optString("wsyd_token"));
                getUserInfo(oauthAddress);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                hideProgress();
                String message = errorResponse == null ? "" : errorResponse.optString("error_description");
                CustomToast.showToast(LoginActivity.this, message.isEmpty() ? "登录失败，请检查网络" : message);
            }
        });
    }

    /**
     * 取当前用户信息，存入其它页面读取的配置项，记住账号，打开主页
     */
    private void getUserInfo(final String oauthAddress) {
        final IConfig config = getCoreApplication().getPreferenceConfig();
        MyHttpClient.get(this, oauthAddress + "/users/detail", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                hideProgress();
                UserInfoEntity entity = JSON.parseObject(response.toString(), UserInfoEntity.class);
                config.setString("userid", entity.getUserId());
                config.setString("user_type", entity.getUserType());
                config.setString("user_roles", entity.getRoles() == null ? "" : entity.getRoles().toString());
                config.setString("user_real_name", entity.getName());
                config.setString("user_code", entity.getOrg() == null ? "" : entity.getOrg().getOrgCode());
                config.setString("user_location", response.optString("location"));
                config.setString("user_parents", response.optString("parents"));
                // 未设置过的服务地址用默认地址
                if (config.getString("server_message_address", "").isEmpty()) {
                    config.setString("server_message_address", BuildConfig.MESSAGE_HOST_URL);
                }
                if (config.getString("server_file_address", "").isEmpty()) {
                    config.setString("server_file_address", BuildConfig.NEW_FILE_URL);
                }
                config.setString("server_oauth_address", oauthAddress);

                // 记住账号（同一用户只留最新一条）
                for (int i = allUserInfos.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(entity.getUserId(), allUserInfos.get(i).getUserId())) {
                        allUserInfos.remove(i);
                    }
                }
                entity.setLastLogin(new Date());
                allUserInfos.add(0, entity);
                config.setString("login_all_user_info_s", new Gson().toJson(allUserInfos));

                startService(new Intent(LoginActivity.this, RegisterMessageService.class)
                        .putExtra("url", config.getString("server_message_address", ""))
                        .putExtra("accessToken", config.getString("access_token", "")));
                Intent local = new Intent("user_type");
                local.putExtra("user_type", entity.getUserType());
                sendBroadcast(local);
                startActivity(new Intent(LoginActivity.this, HomePageActivity.class));
                finish();
            }

            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                hideProgress();
                config.setString("access_token", "");
                CustomToast.showToast(LoginActivity.this, "获取用户信息失败");
            }
        });
    }
}
