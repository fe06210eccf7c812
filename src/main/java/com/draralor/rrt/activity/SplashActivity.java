/*
 * Shows a fading splash image, then checks the server for a newer app version before routing the
 * user onward. When the fade ends, checkVersion loads the latest version record into Constants. If
 * there is an update URL and the installed versionCode is lower, updateDialog offers the update;
 * otherwise nextToDo waits one second and opens LoginActivity or HomePageActivity, depending on a
 * stored access token and a ticket request. Accepting the update goes through downloadAPK, which
 * may first send the user to the unknown-sources settings screen and then starts DownloadService,
 * whose "DOWNLOAD_PROGRESS_UPDATE" broadcasts reach downloadReceiver only while the activity is
 * resumed.
 */
package com.draralor.rrt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.databinding.ActivitySplashBinding;
import com.draralor.rrt.entity.VersionEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.service.DownloadService;
import com.draralor.rrt.service.RegisterMessageService;
import com.draralor.rrt.utils.Constants;
import com.draralor.rrt.utils.LogUtil;

import java.io.File;

import okhttp3.Headers;

import org.json.JSONObject;

public class SplashActivity extends CommonActivity {
    /**
     * Request code given to startActivityForResult for the unknown-app-sources settings screen, so
     * onActivityResult can recognise that return.
     */
    private static final int REQUEST_CODE_UNKNOWN_APP = 20013;
    private ImageView splashImage;
    private ActivitySplashBinding binding;
    private Context context;
    /**
     * Set once the user enters the update flow. updateDialog then skips the dialog and goes
     * straight to downloadAPK, and downloadAPK refuses to continue while install permission is
     * still missing.
     */
    private boolean isUpdating = false;
    /**
     * True while DownloadService runs for this screen. It keeps the progress bar shown in onResume
     * and stops downloadAPK from starting a second download; only resetUpdateState clears it.
     */
    private boolean isDownloading = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setStatusBar(R.color.splash_titlebar);
        setContentView(binding.getRoot());
        assignViews();
        showAnimation();

        // 恢复升级状态
        if (savedInstanceState != null) {
            // The keys must match those written in onSaveInstanceState, including the
            // "isUpgrading" spelling, so a recreated activity mid-download keeps its update state.
            isUpdating = savedInstanceState.getBoolean("isUpgrading", false);
            isDownloading = savedInstanceState.getBoolean("isDownloading", false);
        }

        // The animation-end callback runs only after onCreate has returned, so downloadAPK,
        // reached from it, sees context already set.
        context = this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_UNKNOWN_APP) {
            // Back from settings with isUpdating still true: if permission was granted,
            // downloadAPK passes its first guard and starts the download.
            if (getPackageManager().canRequestPackageInstalls()) {
                downloadAPK(); // 重新触发下载
            } else {
                // Clearing the flag makes a later updateDialog call show the dialog again instead
                // of retrying the download directly.
                isUpdating = false;
                Toast.makeText(this, "权限被拒绝，无法安装更新", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress wrapper's visibility is rebuilt from isDownloading because a recreated view
        // starts with its layout default.
        if (isDownloading) {
            binding.progressWrapper.setVisibility(View.VISIBLE);
        } else {
            binding.progressWrapper.setVisibility(View.INVISIBLE);
        }
        // 动态注册广播接收器
        IntentFilter filter = new IntentFilter("DOWNLOAD_PROGRESS_UPDATE");
        // On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.registerReceiver(this, downloadReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, new IntentFilter("DOWNLOAD_PROGRESS_UPDATE"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The receiver is unregistered in both onPause and onDestroy. The second call throws
        // IllegalArgumentException because it is already gone, and the catch swallows that.
        try {
            unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException e) {
            // 已注销
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException e) {
            // 已注销
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isUpgrading", isUpdating);
        outState.putBoolean("isDownloading", isDownloading);
    }

    private void assignViews() {
        splashImage = findViewById(R.id.splash_image);
    }

    /**
     * Waits 1000 ms, then routes the user. An empty stored access_token goes to login. Otherwise
     * it sends a GET to the ticket endpoint: an empty body or a failure also goes to login, while
     * a non-empty body broadcasts the user type, starts RegisterMessageService with the message
     * server address and token, and opens HomePageActivity.
     */
    private void nextToDo(){
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (getCoreApplication().getPreferenceConfig().getString("access_token", "").isEmpty()){
                goLogin();
            }else{
                MyHttpClient.get(getBaseContext(),"https://api.campus.example/oauth/getticket", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Headers headers, byte[] response) {
                        // A success status with an empty or null body is treated like a failed
                        // login.
                        if (response == null || response.length == 0){
                            goLogin();
                        }else{
                           Intent local = new Intent();
                           local.setAction("user_type");
                           // The stored user type is sent with action "user_type", and "4" is used
                           // when none has been saved.
                           local.putExtra("user_type",getCoreApplication().getPreferenceConfig().getString("user_type", "4"));
                           sendBroadcast(local);
                           startService(new Intent(SplashActivity.this, RegisterMessageService.class)
                                   .putExtra("url", getCoreApplication().getPreferenceConfig().getString("server_message_address", ""))
                                   .putExtra("accessToken", getCoreApplication().getPreferenceConfig().getString("access_token", "")));

                            Intent intent = new Intent(SplashActivity.this, HomePageActivity.class);
                            startActivity(intent);
                            // Finishing here removes the splash screen, so Back from the home page
                            // does not return to it.
                            finish();
                            getCoreApplication().getPreferenceConfig().getString("userid", "");
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Headers headers, byte[] errorResponse, Throwable throwable) {
                        goLogin();
                    }
                });
            }
        }, 1000);
    }

    private void goLogin(){
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        // Finishing here removes the splash screen from the back stack, so Back from the login
        // screen does not return to it.
        finish();
    }

    private void showAnimation() {
        // The fade uses a linear interpolator, and the whole startup flow begins only in
        // onAnimationEnd, so the version check waits for the fade to finish.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);

        splashImage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                /*在动画开始的时候被调用*/
            }

            public void onAnimationRepeat(Animation animation) {
                /*在当前动画循环结束，新的动画循环开始的时候被调用*/
            }

            public void onAnimationEnd(Animation animation) {
                checkVersion();
            }
        });
    }

    /**
     * Fetches the latest version from the message server and decides between the update dialog and
     * nextToDo. Any exception, thrown either while the request is set up or while the response is
     * parsed, falls back to nextToDo, and so does a request failure.
     */
    public void checkVersion() {
        // This default is used only when no server_message_address is stored; nextToDo sends the
        // same preference to RegisterMessageService, with an empty default there.
        String serverAddress = getCoreApplication().getPreferenceConfig().getString("server_message_address", "https://mc.campus.example");
        try {
            MyHttpClient.get(getCoreApplication(), serverAddress + "/Version/Latest?must=true", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    try {
                        LogUtil.getLogger().d(response == null ? "" : response.toString());
                        // The org.json object is re-parsed with fastjson2. A null response makes
                        // toString throw, and the catch below then continues with nextToDo.
                        VersionEntity versionEntity = com.alibaba.fastjson2.JSONObject.parseObject(response.toString(), VersionEntity.class);
                        if (versionEntity != null) {
                            // These static Constants fields are read later by updateDialog and
                            // downloadAPK, so they must be set before either runs.
                            Constants.UPDATEURL = versionEntity.getVersionUrl() == null ? "" : versionEntity.getVersionUrl();
                            Constants.UPDATECONTENT = versionEntity.getVersionInfo() != null ? versionEntity.getVersionInfo() : "";
                            Constants.MINVERSION = versionEntity.getMinVersion();
                            Constants.VERSION = versionEntity.getVersion();
                            // If the package lookup fails, localVersion stays 0, so any positive
                            // server version counts as newer.
                            int localVersion = 0;
                            try {
                                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                localVersion = packageInfo.versionCode;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            // Example: local 5 and server VERSION 6 with a non-empty URL calls
                            // updateDialog(5); server VERSION 5, or an empty URL, goes to
                            // nextToDo.
                            if (!Constants.UPDATEURL.isEmpty() && localVersion < Constants.VERSION) {
                                updateDialog(localVersion);
                            } else {
                                nextToDo();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        nextToDo();
                    }
                }

                @Override
                public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    LogUtil.getLogger().d(errorResponse == null ? "" : errorResponse.toString());
                    nextToDo();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            nextToDo();
        }
    }

    /**
     * Shows a non-cancelable update dialog, unless an update is already in progress. A
     * localVersion below MINVERSION makes it a forced update: with MINVERSION 4 and local 3 the
     * title is "版本强制更新" and cancelling exits the app. With local 4 or higher the title is "版本更新"
     * and cancelling continues to nextToDo.
     */
    public void updateDialog(final int localVersion) {
        if (isUpdating) {
            downloadAPK();
            return;
        }
        final NiftyDialogBuilder builder = NiftyDialogBuilder.getInstance(this);
        builder.getWindow().setDimAmount(0);
        builder.withTitle(localVersion >= Constants.MINVERSION ? "版本更新" : "版本强制更新").withTitleColor("#ffffff").withDividerColor("#2eb981").withMessage(Constants.UPDATECONTENT).isCancelableOnTouchOutside(false).isCancelable(false).withDuration(700).withEffect(Effectstype.Sidefill).withButton1Text("确定").withButton2Text("取消").setButton1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Constants.UPDATEURL.isEmpty()) {
                    downloadAPK();
                }
                // For a forced update the dialog stays open after confirming, so the user cannot
                // get past it while the download runs.
                if (localVersion >= Constants.MINVERSION) {
                    builder.dismiss();
                }
            }
        }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isUpdating = false;
                // Cancelling a forced update exits the whole app through AppExit; cancelling an
                // optional one continues the normal startup.
                if (localVersion < Constants.MINVERSION) {
                    getCoreApplication().getAppManager().AppExit(getCoreApplication(), true);
                } else {
                    nextToDo();
                }
                builder.dismiss();
                binding.progressWrapper.setVisibility(View.INVISIBLE);
            }
        }).show();
    }

    /**
     * Starts the APK download, or first asks for permission to install unknown apps. It is entered
     * from the dialog, from a restored update state and after returning from settings.
     */
    private void downloadAPK() {

        // This only blocks a retry (isUpdating already true) while permission is still missing. A
        // first call falls through to the permission dialog below.
        if (isUpdating && !getPackageManager().canRequestPackageInstalls()) {
            Toast.makeText(this, "安装权限被拒绝", Toast.LENGTH_SHORT).show();
            return;
        }

        // The bar is shown before the isDownloading check, so a repeated call keeps it visible and
        // returns without starting a second service.
        binding.progressWrapper.setVisibility(View.VISIBLE);
        if (isDownloading)
            return;

        isUpdating = true;
        String saveDir = (context.getFilesDir() + File.separator);
        // 检查安装未知应用权限
        if (!getPackageManager().canRequestPackageInstalls()) {
            // "去设置" opens the per-package settings screen, and onActivityResult handles its
            // result; "取消" just clears isUpdating.
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppDialogTheme))
                    .setTitle("安装权限申请")
                    .setMessage("需要允许安装未知应用权限以完成更新")
                    .setPositiveButton("去设置", (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, REQUEST_CODE_UNKNOWN_APP);
                    })
                    .setNegativeButton("取消", (dialog, which) -> isUpdating = false)
                    .show();
        } else {
            // The file name is built from the server version, so VERSION 12 saves "wszhjy_12.apk"
            // under the internal files directory.
            isDownloading = true;
            // 显示进度条
            binding.progressWrapper.setVisibility(View.VISIBLE);

            // 启动下载服务
            DownloadService.start(context, saveDir, Constants.UPDATEURL,  "wszhjy_" + Constants.VERSION + ".apk");
        }
    }

    /**
     * Called when progress reaches 100. It clears both flags and hides the bar, so a later update
     * attempt starts fresh.
     */
    public void resetUpdateState() {
        isUpdating = false;
        isDownloading = false;

        binding.progressWrapper.setVisibility(View.INVISIBLE);
    }

    /**
     * Handles progress broadcasts while registered between onResume and onPause. A missing
     * "progress" extra reads as 0.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("DOWNLOAD_PROGRESS_UPDATE".equals(intent.getAction())) {
                final int progress = intent.getIntExtra("progress", 0);

                // 更新UI进度
                runOnUiThread(() -> {
                    // The bar and the "n%" label show the same value; for example, progress 42
                    // shows "42%".
                    binding.loadingimage.setProgress(progress);
                    binding.tvProgress.setText(progress + "%");
                });

                // 下载完成处理
                if (progress >= 100) {
                    // Any value of 100 or more ends the update state. Nothing in this receiver
                    // starts the installation.
                    resetUpdateState();
                }
            }
        }
    };
}
