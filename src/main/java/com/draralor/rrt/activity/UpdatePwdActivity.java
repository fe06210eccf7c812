/*
 * Lets the signed-in user change their password. addListen wires the back button to close the
 * screen and the confirm button to validate the three fields, post the change as JSON and react to
 * the reply. onCreate must look up every view before initView and addListen, since both
 * dereference the fields. The reply's two booleans choose between an old-password error, a generic
 * failure and success; on success logout blanks the stored tokens and returns to LoginActivity.
 * The progress indicator is shown before the request and hidden in both the success and failure
 * callbacks.
 */
package com.draralor.rrt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.telrolin.util.config.IConfig;
import com.telrolin.util.core.StringUtils;
import com.telrolin.widget.CustomToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.draralor.rrt.R;
import com.draralor.rrt.http.MyHttpClient;

import okhttp3.Headers;

public class UpdatePwdActivity extends CommonActivity {

    EditText sourcePwd;
    EditText pwd;
    EditText surePwd;
    ImageButton back;
    TextView title;
    TextView go;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        sourcePwd = (EditText) findViewById(R.id.source_pwd);
        pwd = (EditText) findViewById(R.id.pwd);
        surePwd = (EditText) findViewById(R.id.sure_pwd);
        back = (ImageButton) findViewById(R.id.new_back);
        title = (TextView) findViewById(R.id.title);
        go = findViewById(R.id.go);
        initView();
        addListen();
    }

    private void addListen() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fields are read once here, and the checks and the request body use these
                // copies, which is why the inputs can be cleared before the request is sent.
                String source = sourcePwd.getText().toString();
                String newPwd = pwd.getText().toString();
                String sure = surePwd.getText().toString();
                // Checks run in a fixed order and stop at the first failure, so only one toast
                // appears: old password blank, new password blank, new password too short or too
                // long, confirmation blank, then mismatch.
                if (StringUtils.isBlank(source)) {
                    CustomToast.showToast(UpdatePwdActivity.this, "请输入原密码");
                    return;
                }
                if (StringUtils.isBlank(newPwd)) {
                    CustomToast.showToast(UpdatePwdActivity.this, "请输入新密码");
                    return;
                }
                // Length counts Java chars: "abc12" (5) is rejected here, a 17-char password is
                // rejected by the next check, and anything from 6 to 16 passes.
                if (newPwd.length() < 6) {
                    CustomToast.showToast(UpdatePwdActivity.this, "密码长度最低6位");
                    return;
                }
                if (newPwd.length() > 16) {
                    CustomToast.showToast(UpdatePwdActivity.this, "密码长度最长16位");
                    return;
                }
                if (StringUtils.isBlank(sure)) {
                    CustomToast.showToast(UpdatePwdActivity.this, "请输入确认密码");
                    return;
                }
                if (newPwd != null && !newPwd.equals(sure)) {
                    CustomToast.showToast(UpdatePwdActivity.this, "两次新密码输入不一致");
                    return;
                }
                // Reached only after every check above has passed, so the two new-password fields
                // match here.
                if (newPwd.equals(sure)) {
                    showProgress();
                    IConfig config = getCoreApplication().getPreferenceConfig();
                    // Falls back to an empty string when no user id is stored, and the request is
                    // still sent with it.
                    String userId = config.getString("userid", "");

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userid", userId);
                    jsonObject.put("oldpwd", source);
                    jsonObject.put("newpwd", newPwd);
                    // Clearing the inputs before sending means the user retypes everything after
                    // any outcome, including a rejected old password.
                    sourcePwd.setText("");
                    pwd.setText("");
                    surePwd.setText("");

                    String json = JSON.toJSONString(jsonObject);

                    RequestParams requestParams = new RequestParams();
                    requestParams.setBody(json);
                    requestParams.setContentType("application/json");
                    // The body is the serialized JSON object sent as application/json, not as form
                    // fields.
                    MyHttpClient.post(UpdatePwdActivity.this,  "https://api.campus.example" + "/users/changepwd",requestParams, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Headers headers, byte[] rawJsonResponse) {
                            try {
                                // Hidden first so the indicator goes away even when parsing below
                                // throws.
                                hideProgress();
                                // The raw bytes are decoded with the platform default charset and
                                // CRLF pairs are stripped before parsing.
                                JSONObject jsonObject = JSONObject.parseObject(new String(rawJsonResponse).replaceAll("\r\n", ""));
                                // "Check" false means the old password was rejected, and it is
                                // tested before "ChangeState". If either key is missing, unboxing
                                // the null throws and control lands in the catch, which shows the
                                // generic failure toast.
                                if (!jsonObject.getBoolean("Check")) {
                                    CustomToast.showToast(UpdatePwdActivity.this, "修改失败，输入原密码错误");
                                } else if (!jsonObject.getBoolean("ChangeState")) {
                                    CustomToast.showToast(UpdatePwdActivity.this, "修改失败，请稍后重试");
                                } else {
                                    logout();
                                    CustomToast.showToast(UpdatePwdActivity.this, "密码修改成功");
                                }
                            } catch (Exception e) {
                                // Any parse error or missing key falls through to the same retry
                                // message used for network failures.
                                e.printStackTrace();
                                CustomToast.showToast(UpdatePwdActivity.this, "修改失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Headers headers, byte[] rawJsonResponse, Throwable throwable) {
                            // A network or HTTP failure shows the same retry message as a
                            // server-side refusal, so the user cannot tell them apart.
                            hideProgress();
                            CustomToast.showToast(UpdatePwdActivity.this, "修改失败，请稍后重试");
                        }
                    });
                }
            }
        });
    }

    /**
     * Sets the header title and labels the confirm button; needs the fields already looked up in
     * onCreate.
     */
    private void initView() {
        title.setText("修改密码");
        go.setText("确定");
    }

    /**
     * Blanks the access and refresh tokens (stored as empty strings rather than removed), exits
     * through the app manager, then starts LoginActivity with FLAG_ACTIVITY_CLEAR_TOP so an
     * existing login screen in the task is brought forward with the activities above it finished.
     */
    private void logout() {
        getCoreApplication().getPreferenceConfig().setString("access_token", "");
        getCoreApplication().getPreferenceConfig().setString("refresh_token", "");
        getCoreApplication().getAppManager().AppExit(getCoreApplication(), true);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
