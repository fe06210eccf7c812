/*
 * Settings screen that fills a version label, connects each settings row to its screen or action,
 * and runs the in-app update flow. Tapping the version row fetches the latest version record,
 * stores it in the shared Constants fields, and shows an update dialog when the server version is
 * above the installed versionCode. Confirming that dialog registers downloadReceiver and starts
 * DownloadService, whose progress broadcasts drive a progress dialog until 100 percent. The
 * isDownloading and receiverRegistered flags allow one running download and one receiver
 * registration at a time, across recreation, resume and view teardown.
 */
package com.draralor.rrt.fragment;

import static com.draralor.rrt.utils.Constants.MINVERSION;
import static com.draralor.rrt.utils.Constants.UPDATECONTENT;
import static com.draralor.rrt.utils.Constants.UPDATEURL;
import static com.draralor.rrt.utils.Constants.VERSION;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.telrolin.widget.CustomToast;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.activity.AboutActivity;
import com.draralor.rrt.activity.DuoYongHuQieHuanActivity;
import com.draralor.rrt.activity.LoginActivity;
import com.draralor.rrt.activity.UpdatePwdActivity;
import com.draralor.rrt.activity.UserInfoActivity;
import com.draralor.rrt.activity.guomi.GuoMiDymicPwdActivity;
import com.draralor.rrt.activity.jiaofu.MyListActivity;
import com.draralor.rrt.connection.HubConnectionFactory;
import com.draralor.rrt.databinding.FragmentHomePageSettingBinding;
import com.draralor.rrt.entity.VersionEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.service.DownloadService;
import com.draralor.rrt.utils.CustomDialog;
import com.draralor.rrt.utils.LogUtil;
import com.draralor.rrt.utils.LottieProgressDialog;

import java.io.File;

import okhttp3.Headers;

import org.json.JSONObject;

public class HomePageSettingFragment extends CommonFragment {

    /**
     * View binding, set in onCreateView and cleared in onDestroyView, so it is only valid between
     * those two calls.
     */
    private FragmentHomePageSettingBinding binding;
    /**
     * Installed versionCode, read in fillView; updateDialog compares it with MINVERSION and
     * VERSION.
     */
    private int localVersion = 0;
    /**
     * True from the start of a download until a progress broadcast reports 100 or more. It is
     * saved in onSaveInstanceState and restored in onCreateView so that onResume can register the
     * receiver again after recreation.
     */
    private boolean isDownloading = false;
    /**
     * Prevents registering downloadReceiver twice and unregistering it when it was never
     * registered.
     */
    private boolean receiverRegistered = false;
    /**
     * Request code that onActivityResult matches when the user returns from the unknown-sources
     * settings screen opened by downloadAPK.
     */
    private static final int REQUEST_CODE_UNKNOWN_APP = 20013;
    /**
     * Receives the download's progress broadcasts; registerDownloadService registers it as not
     * exported.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("DOWNLOAD_PROGRESS_UPDATE".equals(intent.getAction())) {

                // The dialog is created on the first progress broadcast and reused for the ones
                // after it.
                if(progressDialog == null){
                    progressDialog = new LottieProgressDialog(requireContext());
                }
                // A broadcast without a progress extra counts as 0, which keeps the dialog
                // showing.
                int progress = intent.getIntExtra("progress", 0);
                progressDialog.setText("安装包下载进度" + progress + "%");
                // At 100 or more the download is treated as finished: the flag is cleared so a new
                // download can start, and the dialog closes. Below that, for example at 35, the
                // text shows 35 percent and the dialog stays open.
                if (progress >= 100) {
                    isDownloading = false;
                    progressDialog.dismiss();
                } else {
                    progressDialog.show();
                }
            }
        }
    };

    private LottieProgressDialog progressDialog;

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomePageSettingBinding.inflate(inflater, container, false);
        // A fresh creation starts with no download running; a recreated fragment takes the flag
        // saved in onSaveInstanceState.
        if (savedInstanceState == null) isDownloading = false;
        else isDownloading = savedInstanceState.getBoolean("isDownloading", false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fillView();
        addListener();
    }

    /**
     * Shows the new-version text when Constants already holds a non-empty update URL and a server
     * VERSION above the installed versionCode. Otherwise it shows "v" followed by the versionName.
     * If the package lookup fails, the exception is only printed and the defaults are kept.
     */
    private void fillView() {
        String versionName = "";
        try {
            versionName = String.valueOf(getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        try {
            localVersion = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LogUtil.getLogger().d(UPDATEURL);
        // Example: with installed versionCode 10, VERSION 12 and a URL set, the new-version text
        // is shown; with VERSION 10 the label shows the version name.
        if (UPDATEURL.length() > 0 && localVersion < VERSION)
            binding.updateVersion.setText("发现新版本");
        else binding.updateVersion.setText("v" + versionName);
    }

    private void addListener() {
        binding.rlDuoyonghuqiehuan.setOnClickListener(view->startActivity(new Intent(getContext(), DuoYongHuQieHuanActivity.class)));
        binding.introduce.setOnClickListener(view-> startActivity(new Intent(getActivity(), UserInfoActivity.class)));
        // The row and the label both start the same version check.
        binding.updateLayout.setOnClickListener(view-> updateVersion());
        binding.updateVersion.setOnClickListener(view-> updateVersion());
        binding.about.setOnClickListener(view-> startActivity(new Intent(getActivity(), AboutActivity.class)));
        binding.dymicPwd.setOnClickListener(view-> startActivity(new Intent(getActivity(), GuoMiDymicPwdActivity.class)));
        binding.updatePwd.setOnClickListener(view-> startActivity(new Intent(getActivity(), UpdatePwdActivity.class)));
        binding.logout.setOnClickListener(view-> logoutDialog());
        binding.mineOrder.setOnClickListener(view-> {
            // An empty userid still opens the order page, with nothing after the path.
            String userId = getCoreApplication().getPreferenceConfig().getString("userid", "");
            Intent toWeb = new Intent(getActivity(), MyListActivity.class);
            toWeb.putExtra("webUrl", "http://pay.company.example" + "#/myOrderList/" + userId);
            startActivity(toWeb);
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated fragment know a download is still running; see onCreateView and
        // onResume.
        outState.putBoolean("isDownloading", isDownloading);
    }

    /**
     * Builds the update prompt. When the localVersion field set by fillView is below MINVERSION,
     * the update is forced: the dialog cannot be cancelled, Cancel exits the app, and OK starts
     * the download but leaves the dialog open. Otherwise the dialog is cancellable and OK closes
     * it.
     */
    public void updateDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setMessage(localVersion >= MINVERSION ? "版本更新" : "版本强制更新");
        builder.setDialogAutoDismiss(true);
        builder.setCancelable(localVersion >= MINVERSION);
        builder.setNegativeButton("取 消",
                (dialog, which) -> {
                    if (localVersion < MINVERSION)
                        getCoreApplication().getAppManager().AppExit(getCoreApplication(), true);
                });
        builder.setPositiveButton("确 定", (dialog, which) -> {
            // Example: with field localVersion 8, MINVERSION 9 and VERSION 12, the update is
            // forced, so OK starts the download and the dialog stays showing.
            if (localVersion < VERSION) {
                if (!UPDATEURL.isEmpty()) {
                    // The receiver is registered before the service starts, so it is already in
                    // place when the first progress broadcast arrives.
                    registerDownloadService();
                    downloadAPK();
                }
                if (localVersion >= MINVERSION) dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Two-button confirmation; only OK calls logout.
     */
    public void logoutDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("确定退出吗");
        builder.setMessage("确定退出吗？");
        builder.setDialogAutoDismiss(true);
        builder.setNegativeButton("取 消", (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("确 定", (dialog, which) -> logout());
        builder.create().show();
    }

    /**
     * Drops the hub connection if one exists, blanks the three stored tokens, exits the app
     * through the app manager, and then opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void logout() {
        HubConnectionFactory factory = HubConnectionFactory.getInstance();
        if (factory != null) factory.forceDisconnect();
        getCoreApplication().getPreferenceConfig().setString("access_token", "");
        getCoreApplication().getPreferenceConfig().setString("refresh_token", "");
        getCoreApplication().getPreferenceConfig().setString("wsyd_token", "");
        getCoreApplication().getAppManager().AppExit(getCoreApplication(), true);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Asks the server for the latest version record. On success it overwrites the shared
     * UPDATEURL, UPDATECONTENT, MINVERSION and VERSION values, which fillView, updateDialog and
     * downloadAPK read. The server address comes from preferences, with a built-in default. Parse
     * errors and request failures are only printed or logged, so in those cases the user sees
     * neither a dialog nor a toast.
     */
    @SuppressLint("WrongConstant")
    public void updateVersion() {
        String serverURL = getCoreApplication().getPreferenceConfig().getString("server_message_address", "https://mc.company.example");
        String urlStr = serverURL + "/Version/Latest?must=true";
        try {
            MyHttpClient.get(getCoreApplication(), urlStr, new JsonHttpResponseHandler() {

                @SuppressLint("WrongConstant")
                @Override
                public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);

                    try {
                        LogUtil.getLogger().d(response == null ? "" : response.toString());
                        // fastjson2 maps the response into VersionEntity; a null response throws
                        // on toString here and ends in the catch below.
                        VersionEntity versionEntity = com.alibaba.fastjson2.JSONObject.parseObject(response.toString(), VersionEntity.class);
                        if (versionEntity != null) {
                            // Null URL and info become empty strings, so the length checks here
                            // and in fillView can run on them.
                            UPDATEURL = versionEntity.getVersionUrl() == null ? ""
                                    : versionEntity.getVersionUrl();
                            UPDATECONTENT = versionEntity.getVersionInfo() == null ? ""
                                    : versionEntity.getVersionInfo();
                            MINVERSION = versionEntity.getMinVersion();
                            VERSION = versionEntity.getVersion();

                            // The installed versionCode is read again into a local variable; the
                            // field of the same name is not changed.
                            int localVersion = 0;
                            try {
                                localVersion = getActivity().getPackageManager()
                                        .getPackageInfo(getActivity().getPackageName(), 0).versionCode;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            LogUtil.getLogger().d(UPDATEURL);
                            LogUtil.getLogger().d(VERSION);
                            LogUtil.getLogger().d(localVersion);
                            // Example: server VERSION 12 against installed 10, with a URL, opens
                            // updateDialog; an equal or lower version, or an empty URL, shows the
                            // up-to-date toast.
                            if (UPDATEURL.length() > 0 && localVersion < VERSION) updateDialog();
                            else CustomToast.showToast(getCoreApplication(), "已是最新版本");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    LogUtil.getLogger().d(errorResponse == null ? "" : errorResponse.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After recreation with a download still running, this attaches the receiver again so
        // progress keeps updating; receiverRegistered blocks a second registration.
        if (isDownloading) registerDownloadService();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the unknown-sources settings restarts the download only if install
        // permission was granted there; otherwise nothing happens.
        if (requestCode == REQUEST_CODE_UNKNOWN_APP
                && requireContext().getPackageManager().canRequestPackageInstalls()) {
            registerDownloadService();
            downloadAPK();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only unregisters a receiver that registerDownloadService registered, because
        // unregistering an unknown receiver throws.
        if (receiverRegistered) {
            requireContext().unregisterReceiver(downloadReceiver);
            receiverRegistered = false;
        }
        binding = null;
    }

    /**
     * 注册下载广播接收器
     */
    private void registerDownloadService() {
        // Later calls return early while the receiver is still registered.
        if (receiverRegistered) return;
        IntentFilter intentFilter = new IntentFilter("DOWNLOAD_PROGRESS_UPDATE");
        ContextCompat.registerReceiver(requireContext(), downloadReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        receiverRegistered = true;
    }

    /**
     * Downloads into the app's internal files directory. Without install permission, it shows a
     * dialog whose button opens the system unknown-sources screen for this package, then returns;
     * onActivityResult retries afterwards. With permission, it returns if a download is already
     * running; otherwise it starts DownloadService with UPDATEURL and a file name built from
     * VERSION.
     */
    private void downloadAPK() {

        String path_dest = requireContext().getFilesDir() + File.separator;
        if (!requireContext().getPackageManager().canRequestPackageInstalls()) {
            new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AppDialogTheme))
                    .setTitle("安装权限申请")
                    .setMessage("需要允许安装未知应用权限以完成更新")
                    .setPositiveButton("去设置", (dialog, which) -> {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                        intent.setData(Uri.parse("package:" + requireContext().getPackageName()));
                        startActivityForResult(intent, REQUEST_CODE_UNKNOWN_APP);
                    })
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }
        if (isDownloading) return;
        // The flag is set before the service starts, so a second tap during the download returns
        // above. Example: VERSION 12 names the file wszhjy_12.apk.
        isDownloading = true;
        // 启动下载服务
        DownloadService.start(getContext(), path_dest, UPDATEURL, "wszhjy_" + VERSION + ".apk");
    }
}
