/*
 * Lets the user view and edit four server addresses kept in the app's preferences: message, file,
 * oauth2 and password recovery. assignViews fills each field from its stored value or a built-in
 * default, and addListener wires "cancel" to close without saving and "save" to validate and
 * store. Saving strips spaces, requires all four fields to be non-empty, writes all four
 * preferences together and then closes the screen.
 */
package com.draralor.rrt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telrolin.widget.CustomToast;
import com.draralor.rrt.R;

/**
 * 服务器地址设置
 */
public class ServerSettingActivity extends CommonActivity {

    private TextView title;
    private TextView back;
    private TextView go;
    private EditText serverMessage;
    private EditText serverFile;
    private EditText serverOauth;
    private EditText forgetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_setting);

        assignViews();
        addListener();
    }

    private void assignViews() {
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        go = (TextView) findViewById(R.id.go);
        serverMessage = (EditText) findViewById(R.id.server_message);
        serverFile = (EditText) findViewById(R.id.server_file);
        serverOauth = (EditText) findViewById(R.id.server_oauth);
        forgetPassword = (EditText) findViewById(R.id.forget_password);
        title.setText("服务器配置");
        back.setText("取消");
        go.setText("保存");

        // Each field starts from its stored preference, falling back to a fixed default address.
        serverMessage.setText(getCoreApplication().getPreferenceConfig().getString("server_message_address", "https://login.school-messaging.example"));
        serverFile.setText(getCoreApplication().getPreferenceConfig().getString("server_file_address", "https://fs1.school-messaging.example"));
        serverOauth.setText(getCoreApplication().getPreferenceConfig().getString("server_oauth_address", "https://api.school-messaging.example"));

        forgetPassword.setText(getCoreApplication().getPreferenceConfig().getString("server_forget_password_address", "https://login.school-messaging.example/account/RetrievePassword"));
    }

    private void addListener() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // replaceAll(" ", "") removes every plain space, including inner ones ("a b"
                // becomes "ab"), but tabs and other whitespace stay.
                String serverMessage_text = serverMessage.getText().toString().replaceAll(" ", "");
                String serverFile_text = serverFile.getText().toString().replaceAll(" ", "");
                String serverOauth_text = serverOauth.getText().toString().replaceAll(" ", "");
                String forgetPassword_text = forgetPassword.getText().toString().replaceAll(" ", "");
                // Checks run in the order message, file, oauth2, password recovery; the first
                // empty field gets its own toast, and nothing is stored unless all four pass.
                if (serverMessage_text.length() > 0) {
                    if (serverFile_text.length() > 0) {
                        if (serverOauth_text.length() > 0) {
                            if (forgetPassword_text.length() > 0) {
                                // The four writes happen only after every check has passed, so the
                                // stored addresses are never half updated by this screen.
                                getCoreApplication().getPreferenceConfig().setString("server_file_address", serverFile_text);
                                getCoreApplication().getPreferenceConfig().setString("server_message_address", serverMessage_text);
                                getCoreApplication().getPreferenceConfig().setString("server_oauth_address", serverOauth_text);
                                getCoreApplication().getPreferenceConfig().setString("server_forget_password_address", forgetPassword_text);
                                // The toast uses the application context because finish() follows
                                // immediately.
                                CustomToast.showToast(getCoreApplication(), "服务地址保存成功");
                                finish();
                            } else {
                                CustomToast.showToast(getCoreApplication(), "找回密码服务地址不能为空");
                            }
                        } else {
                            CustomToast.showToast(getCoreApplication(), "oauth2服务地址不能为空");
                        }
                    } else {
                        CustomToast.showToast(getCoreApplication(), "文件服务地址不能为空");
                    }
                } else {
                    CustomToast.showToast(getCoreApplication(), "消息服务地址不能为空");
                }
            }
        });
    }
}
