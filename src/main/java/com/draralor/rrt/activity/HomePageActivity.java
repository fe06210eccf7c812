/*
 * Hosts five fragment pages in a pager and switches between them from the bottom radio buttons,
 * the title-bar buttons, and callbacks from the app page fragment. Each switch resets the radio
 * checks, the title text, the visibility of the title-bar buttons and, for the home and message
 * pages, the bottom bar and the pager's bottom margin. The go button's integer tag picks its
 * action: 1 opens the circle post screen, and any other value starts QR scanning. Scanning first
 * requests missing camera and image-read permissions, runs again once they are granted, then
 * launches the scanner. The scan result opens a web page, an online homework page, or a scan-login
 * panel whose confirm button sends the stored URL through getSaoma. Pages sit in
 * mlistFragmentEntity in a fixed order (0 message, 1 app, 2 circle, 3 contact, 4 setting), and
 * several methods cast entries by index.
 */
package com.draralor.rrt.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.zxing.activity.CaptureActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.adapter.ChildAdapter;
import com.draralor.rrt.entity.FragmentEntity;
import com.draralor.rrt.entity.saomaEntity;
import com.draralor.rrt.fragment.CircleFragment;
import com.draralor.rrt.fragment.HomePageContactFragment;
import com.draralor.rrt.fragment.HomePageMessageFragment;
import com.draralor.rrt.fragment.HomePageSettingFragment;
import com.draralor.rrt.fragment.IndexPageAppFragment;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * 首页
 *
 */
public class HomePageActivity extends CommonActivity implements Handler.Callback, View.OnClickListener, IndexPageAppFragment.IHomePageOpsForHomePageActivity {

    /**
     * Static, so it is shared by every instance of this activity and is reassigned each time
     * assignViews runs; clickCirleButton clicks whichever button was assigned last.
     */
    private static RadioButton circle;
    /**
     * handler
     */
    private Handler handler;
    private RadioButton home, contact, setting;
    /**
     * Pages in pager order; setAllNum casts entry 1 and clickMessageButton casts entry 0, so
     * reordering setViewpage breaks those casts.
     */
    List<FragmentEntity> mlistFragmentEntity = new ArrayList<>();
    private NoScrollViewPager viewPager;
    /**
     * Set to true by clickMessageButton; while it is true, goMessage skips the refresh_message
     * broadcast, and goMessage resets it to false on every call.
     */
    private boolean isPerformClick;

    /**
     * Scan-login confirmation panel, shown after a scan result of "temp"; the delete and cancel
     * buttons hide it, and the confirm button sends saoma_url.
     */
    private RelativeLayout saoma_login;
    private ImageButton saoma_delete;
    private TextView saoma_true_btn;
    private TextView saoma_cancel_btn;
    /**
     * URL from the last "temp" scan, sent by getSaoma when the user confirms; null until such a
     * scan arrives.
     */
    private String saoma_url;

    /**
     * Hidden on the message page by goMessage and shown again by goHome.
     */
    private LinearLayout viewPageBottomBar;

    /**
     * assignViews must run before setViewpage because setViewpage uses viewPager and title; the go
     * button then gets tag 2, which makes onClick start a scan rather than open the circle post
     * screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        assignViews();
        setViewpage();
        go.setVisibility(View.VISIBLE);
        go.setTag(2);
        go.setBackground(getResources().getDrawable(R.drawable.saoma));
        right_btn.setTag(1);
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setBackground(getResources().getDrawable(R.drawable.info_no_num));
        back.setVisibility(View.INVISIBLE);
        
        // 使用 OnBackPressedDispatcher 处理返回事件
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            	// Back sends the whole task to the background instead of finishing, so this
            	// activity stays alive; the callback is created enabled, so it takes every back
            	// press while the activity is active.
            	moveTaskToBack(true);
            }
        };
        // Registering with this activity as lifecycle owner ties the callback to its lifecycle, so
        // it is removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Calls findTitle before wiring go, back and right_btn, which this class uses but never
     * assigns itself; every clickable view here routes to onClick.
     */
    private void assignViews() {
        findTitle();
        go.setOnClickListener(this);
        back.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        viewPager = (NoScrollViewPager) findViewById(R.id.fragment_activity_main_viewpager);
        home = (RadioButton) findViewById(R.id.home);
        home.setOnClickListener(this);
        // Home starts checked even when setViewpage opens the message page because isMsg is "1".
        home.setChecked(true);
        circle = (RadioButton) findViewById(R.id.circle);
        circle.setOnClickListener(this);
        contact = (RadioButton) findViewById(R.id.contact);
        contact.setOnClickListener(this);
        setting = (RadioButton) findViewById(R.id.setting);
        setting.setOnClickListener(this);
        back.setVisibility(View.INVISIBLE);
        viewPageBottomBar = findViewById(R.id.viewPageBottomBar);
        viewPageBottomBar.setVisibility(View.VISIBLE);
        saoma_login = (RelativeLayout) findViewById(R.id.saoma_login);
        saoma_delete = (ImageButton) findViewById(R.id.saoma_delete);
        saoma_delete.setOnClickListener(this);
        saoma_true_btn = (TextView) findViewById(R.id.saoma_true_btn);
        saoma_true_btn.setOnClickListener(this);
        saoma_cancel_btn = (TextView) findViewById(R.id.saoma_cancel_btn);
        saoma_cancel_btn.setOnClickListener(this);

    }

    /**
     * 设置所有的未读消息
     *
     * @param allNum
     */
    public void setAllNum(int allNum) {
        // Entry 1 must be the IndexPageAppFragment added in setViewpage, or the cast throws. Zero
        // shows the no-number icon and hides the badge; any other value, negatives included, shows
        // the count icon and passes the value to the fragment.
        IndexPageAppFragment fragment = (IndexPageAppFragment) mlistFragmentEntity.get(1).getmFragment();
        if (allNum == 0) {
            right_btn.setBackground(getResources().getDrawable(R.drawable.info_no_num));
            fragment.hiddenUnread();
        } else {
            right_btn.setBackground(getResources().getDrawable(R.drawable.info_num));
            fragment.showUnread(allNum);
        }
    }

    private void setViewpage() {
        // Labels "0" to "4" become the page titles that the adapter returns from getPageTitle, in
        // the same order as the pages.
        FragmentEntity f1 = new FragmentEntity();
        f1.setFragmentLabel("0");
        f1.setmFragment(new HomePageMessageFragment());

        FragmentEntity f2 = new FragmentEntity();
        f2.setFragmentLabel("1");
        // This activity is passed in as the fragment's callback target for clickCirleButton and
        // clickMessageButton.
        f2.setmFragment(new IndexPageAppFragment(this));

        FragmentEntity f3 = new FragmentEntity();
        f3.setFragmentLabel("2");
        f3.setmFragment(new CircleFragment());

        FragmentEntity f4 = new FragmentEntity();
        f4.setFragmentLabel("3");
        f4.setmFragment(new HomePageContactFragment());

        FragmentEntity f5 = new FragmentEntity();
        f5.setFragmentLabel("4");
        f5.setmFragment(new HomePageSettingFragment());

        mlistFragmentEntity.add(f1);
        mlistFragmentEntity.add(f2);
        mlistFragmentEntity.add(f3);
        mlistFragmentEntity.add(f4);
        mlistFragmentEntity.add(f5);

        // The adapter copies the fragments and labels into its own lists when it is built, so
        // entries added to mlistFragmentEntity later do not become pages.
        viewPager.setAdapter(new MyFragmentAdapter(this, mlistFragmentEntity));

        // A limit of 5 on each side covers all other four pages, so every fragment is kept alive
        // no matter which page is shown.
        viewPager.setOffscreenPageLimit(5);
        // A missing extra becomes "", so only an exact "1" opens the message page; any other value
        // opens page 1.
        String isMsg = getIntent().getStringExtra("isMsg") == null ? "" : getIntent().getStringExtra("isMsg");

        if ("1".equals(isMsg)) {
            viewPager.setCurrentItem(0);
            title.setText("消息");
        } else {
            viewPager.setCurrentItem(1);
            title.setText("晨光学堂");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.go) {
            // Tag 1 is set only by the circle tab, and tag 2 by onCreate and goHome. The cast
            // unboxes the Integer tag.
            if ((int) go.getTag() == 1) {
                Intent i_circle = new Intent(getCoreApplication(), SendCircleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("userid", getCoreApplication().getPreferenceConfig().getString("userid", ""));
                i_circle.putExtra("datas", bundle);
                // Request code 8 makes onActivityResult broadcast init_circle on return, whatever
                // the result code.
                startActivityForResult(i_circle, 8);
            } else {
                startQrCode();
             }
        } else if (viewId == R.id.right_btn) {
            goMessage();

        } else if (viewId == R.id.home) {
            goHome();

        } else if (viewId == R.id.circle) {
            setting.setChecked(false);
            // The circle, contact and setting tabs hide right_btn but leave back, the bottom bar
            // and the pager margin as they are.
            right_btn.setVisibility(View.GONE);
            circle.setChecked(true);
            contact.setChecked(false);
            home.setChecked(false);
            title.setText(getString(R.string.circle));
            go.setTag(1);
            go.setVisibility(View.VISIBLE);
            go.setBackground(getResources().getDrawable(R.drawable.a_9));
            viewPager.setCurrentItem(2);

        } else if (viewId == R.id.contact) {
            setting.setChecked(false);
            right_btn.setVisibility(View.GONE);
            circle.setChecked(false);
            contact.setChecked(true);
            home.setChecked(false);
            go.setVisibility(View.GONE);
            title.setText(getString(R.string.contact));
            viewPager.setCurrentItem(3);
            // Sent every time the contact tab is chosen, even if it is already showing.
            Intent in = new Intent("refresh_contacts");
            sendBroadcast(in);
        } else if (viewId == R.id.setting) {
            setting.setChecked(true);
            right_btn.setVisibility(View.GONE);
            circle.setChecked(false);
            contact.setChecked(false);
            home.setChecked(false);
            go.setVisibility(View.GONE);
            title.setText(getString(R.string.setting));
            viewPager.setCurrentItem(4);
        } else if (viewId == R.id.back) {
            goHome();
        } else if (viewId == R.id.saoma_delete) {
            // Delete and cancel both only hide the panel; saoma_url keeps the last scanned URL.
            saoma_login.setVisibility(View.GONE);
        } else if (viewId == R.id.saoma_true_btn) {
            // Both getSaoma callbacks hide this progress on every path, including parse errors.
            showProgress();
            getSaoma();
        } else if (viewId == R.id.saoma_cancel_btn) {
            saoma_login.setVisibility(View.GONE);
        }
    }

    /**
     * Shows page 0 full screen. Back becomes visible and leads to goHome through onClick, the
     * bottom bar is hidden, and the pager's bottom margin drops to 0 so the page fills the space
     * the bar used.
     */
    public void goMessage() {
        back.setVisibility(View.VISIBLE);
        setting.setChecked(false);
        right_btn.setVisibility(View.GONE);
        circle.setChecked(false);
        contact.setChecked(false);
        home.setChecked(false);
        go.setVisibility(View.GONE);
        title.setText(getString(R.string.message));
        viewPager.setCurrentItem(0);

        // Skipped after clickMessageButton so the filter it applied is not reset by a refresh.
        if (!isPerformClick) {
            Intent in = new Intent("refresh_message");
            sendBroadcast(in);
        }

        isPerformClick = false;
        //隐藏底部工具栏
        viewPageBottomBar.setVisibility(View.GONE);
        //设置viewpager的不设置底边距
        // Assumes the pager's parent is a RelativeLayout; any other parent makes this cast throw.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // 0 dp gives 0 px on every screen density; the pager's parent must be a RelativeLayout for
        // the cast above to succeed.
        layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0, getResources().getDisplayMetrics());
        viewPager.setLayoutParams(layoutParams);
    }

    /**
     * Restores the state set in onCreate: page 1, home checked, go as the scan button with tag 2,
     * and right_btn shown.
     */
    public void goHome() {
        back.setVisibility(View.INVISIBLE);
        right_btn.setVisibility(View.VISIBLE);
        setting.setChecked(false);
        circle.setChecked(false);
        contact.setChecked(false);
        home.setChecked(true);
        go.setVisibility(View.VISIBLE);
        go.setTag(2);
        go.setBackground(getResources().getDrawable(R.drawable.saoma));
        title.setText("晨光学堂");
        viewPager.setCurrentItem(1);
        //显示底部工具栏
        viewPageBottomBar.setVisibility(View.VISIBLE);

        //设置viewpager的距离设置底边距
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // 60 dp is scaled by screen density, so at density 3.0 the margin is 180 px, leaving room
        // for the bottom bar shown again above.
        layoutParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                60, getResources().getDisplayMetrics());
        viewPager.setLayoutParams(layoutParams);
    }

    /**
     * 发起二维码识别
     */
    private void startQrCode() {
        // Android 13 (API 33) and later read images through READ_MEDIA_IMAGES, and older versions
        // through READ_EXTERNAL_STORAGE; the camera is needed on both.
        String[] permissions;

        // 根据Android版本选择正确的权限集合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 权限
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
            };
        } else {
            // Android 13以下权限
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            };
        }

        // 检查哪些权限还没有授予
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }

        // 如果有未授予的权限，统一请求
        if (!permissionsToRequest.isEmpty()) {
            // Asks only for the permissions that are still missing, under code 11005, then
            // returns; onRequestPermissionsResult calls this method again once all of them are
            // granted.
            ActivityCompat.requestPermissions(this,
                    permissionsToRequest.toArray(new String[0]),
                    11005);
            return;
        }

        // If the camera cannot be opened, nothing happens and no message is shown.
        if (isCameraUseable()) {
            Intent openCameraIntent = new Intent(this, CaptureActivity.class);
            startActivityForResult(openCameraIntent, 11002);
        }
    }


    /**
     * 检查相机是否能使用
     *
     * @return true能使用，false不能使用
     */
    public static boolean isCameraUseable() {
        // Probes the camera by opening it and reading its parameters back. If Camera.open returns
        // null because there is no back camera, getParameters throws, the exception is caught, and
        // the result is false. The camera is released in every case so that the scanner can open
        // it next.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 检查权限结果是否为空，防止数组越界
        if (grantResults.length == 0 || permissions.length != grantResults.length) {
            return;
        }

        // 11005 is the only code this class requests. The 11003 and 11004 branches look only at
        // the first result.
        if (requestCode == 11005) {
            // 处理多权限请求结果
            handleMultiPermissionResult(grantResults, () -> {
                // 所有权限都已授予，启动扫描
                startQrCode();
            });
        } else if (requestCode == 11003) {
            handlePermissionResult(grantResults[0], R.string.camera_permission_denied, () -> {
                startQrCode();
            });
        } else if(requestCode == 11004) {
            handlePermissionResult(grantResults[0], R.string.storage_permission_denied, () -> {
                startQrCode();
            });
        }
    }

    /**
     * 统一处理权限结果的方法
     * @param grantResult 权限授予结果
     * @param deniedMessage 权限拒绝时的提示信息资源ID
     * @param successCallback 权限授予成功后的回调
     */
    private void handlePermissionResult(int grantResult, int deniedMessage, Runnable successCallback) {
        // A grant runs the callback, which restarts startQrCode; a denial shows a dialog offering
        // the app settings page.
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            // 权限已授予
            successCallback.run();
        } else {
            // 权限被拒绝
            showPermissionDeniedDialog(deniedMessage);
        }
    }

    /**
     * 处理多个权限的结果
     */
    private void handleMultiPermissionResult(int[] grantResults, Runnable successCallback) {
        // Stops at the first denial. Results [GRANTED, DENIED] show the combined camera and
        // storage denial dialog instead of restarting the scan.
        boolean allGranted = true;

        // 检查是否所有权限都已授予
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }

        if (allGranted) {
            // 所有权限都已授予
            successCallback.run();
        } else {
            // 有权限未授予，显示统一的提示
            showPermissionDeniedDialog(R.string.camera_storage_permission_denied);
        }
    }

    /**
     * 显示权限被拒绝的Dialog
     * @param messageResId 提示信息资源ID
     */
    private void showPermissionDeniedDialog(int messageResId) {
        // Wrapping the context applies AppDialogTheme to the dialog; the negative button has no
        // listener, so it only dismisses the dialog.
        Context themedContext = new ContextThemeWrapper(this, R.style.AppDialogTheme);
        new AlertDialog.Builder(themedContext)
                .setMessage(messageResId)
                .setPositiveButton("去设置", (dialog, which) -> openAppSettings())
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 打开应用详情设置页面
     */
    private void openAppSettings() {
        // Opens the system detail page for this app's own package, where the user can grant the
        // permissions by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    public void getSaoma() {
        // Sends the URL stored by the last "temp" scan.
        MyHttpClient.getSaomaInfo(this, saoma_url, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            // The key "message-cn" is renamed to "message_cn" in the raw JSON text
                            // so that fastjson2 can bind it to saomaEntity; the rename also hits
                            // any value that contains that text.
                            saomaEntity saomaEn = com.alibaba.fastjson2.JSONObject.parseObject(response.toString().replace("message-cn", "message_cn"), saomaEntity.class);
                            System.out.println("saoma" + saomaEn.getMessage_cn());
                            // An error of "OK" means success and hides the panel. Any other value
                            // shows message_cn in a toast and leaves the panel open for another
                            // try. A null error throws, and the catch only hides the progress.
                            if (saomaEn.getError().equals("OK")) {
                                hideProgress();
                                saoma_login.setVisibility(View.GONE);
                            } else {
                                hideProgress();
                                Toast.makeText(HomePageActivity.this, saomaEn.getMessage_cn(), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            hideProgress();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                        // On failure only the progress is hidden; the panel stays visible and no
                        // message is shown.
                        hideProgress();
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                }
        );
    }

    /**
     * 进入圈人界面
     */
    @Override
    public void clickCirleButton() {
        // performClick goes through onClick, so the circle tab state is set exactly as it would be
        // by a tap.
        circle.performClick();
    }

    /**
     * 进入到消息view的某一个Tab当中
     */
    @Override
    public void clickMessageButton(String type) {
        // Only filters the message fragment at entry 0 and sets the flag; it does not switch
        // pages. An unknown type changes only the flag.
        isPerformClick = true;
        if ("tongzhi".equals(type)) {
            ((HomePageMessageFragment) mlistFragmentEntity.get(0).getmFragment()).filterMessage("tongzhi");
        } else if ("qunliao".equals(type)) {
            ((HomePageMessageFragment) mlistFragmentEntity.get(0).getmFragment()).filterMessage("qunliao");
        } else if ("siliao".equals(type)) {
            ((HomePageMessageFragment) mlistFragmentEntity.get(0).getmFragment()).filterMessage("siliao");
        }
    }


    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        Bundle data = msg.getData();

        // 联系人在线状态变化
        if (msg.what == 1008) {
            String uid = data.getString("uid");
            String ol = data.getString("ol");
            // A null or empty list is skipped. Every matching row is updated, not just the first.
            if (ChildAdapter.onlineList != null && ChildAdapter.onlineList.size() > 0) {
                for (int s = 0; s < ChildAdapter.onlineList.size(); s++) {
                    if (ChildAdapter.onlineList.get(s).onlineId.equals(uid)) {
                        ChildAdapter.onlineList.get(s).isOnline.setText("true".equals(ol) ? "[在线]" : "[离线]");
                    }
                }
            }
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Code 0 switches to the message page and title but leaves the radio checks, the
                // title-bar buttons and the bottom bar unchanged.
                viewPager.setCurrentItem(0);
                title.setText("消息");
                break;
            case 8:
                Intent intent = new Intent("init_circle");
                sendBroadcast(intent);
                break;
            case 11002:
                // Only RESULT_OK is handled. The "qr_scan_result" list must then hold at least two
                // entries: the result type first and the URL second.
                if (resultCode == RESULT_OK) {
                    ArrayList<String> result = new ArrayList<>();
                    Bundle bundle = data.getExtras();

                    result = bundle.getStringArrayList("qr_scan_result");

                    String result_scan = result.get(0);
                    String web_url = result.get(1);
                    // 分类处理几种情况
                    // temp 显示扫码登录确认界面
                    // 0  外链 不带底部栏
                    // 1  外链 带底部栏
                    // 2  项目内链 在线做业
                    if (result_scan.equals("temp")) {
                        saoma_login.setVisibility(View.VISIBLE);
                        // Kept until the user confirms, at which point getSaoma sends it.
                        saoma_url = web_url;
                    } else if (result_scan.equals("0")) {
                        Intent intent1 = new Intent(this, MicroClassActivity.class);
                        intent1.putExtra("webUrl", web_url);
                        startActivity(intent1);

                    } else if (result_scan.equals("1")) {
                        Intent intent1 = new Intent(this, MicroClassActivity.class);
                        intent1.putExtra("webUrl", web_url);
                        intent1.putExtra("hasTitle", "default");
                        startActivity(intent1);
                    } else if (result_scan.equals("2")) {
                        Intent intent1 = new Intent(this, ZaiXianZuoYeActivity.class);
                        // The homework page gets the URL with this app's version appended by
                        // replaceUrl.
                        intent1.putExtra("webUrl", replaceUrl(web_url));
                        startActivity(intent1);
                    }
                }
                // A result type not listed above is ignored.
                break;

            default:
                break;
        }
    }

    /**
     * Appends "&clientVersion=" and the version code to the end of the URL as given. With
     * versionCode 12, "a.html?id=5" becomes "a.html?id=5&clientVersion=12". If the package lookup
     * fails, version 0 is appended.
     */
    public String replaceUrl(String url) {
        int versionCode = 0;
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        StringBuilder sb = new StringBuilder(url);
        return sb.append("&clientVersion=" + versionCode).toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds its own fragment and label lists once from the entity list; getItemPosition returns
     * POSITION_NONE, so each notifyDataSetChanged makes the pager drop and request every page
     * again.
     */
    class MyFragmentAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> listFragment = new ArrayList<>();
        private final List<String> labels = new ArrayList<>();
        private List<FragmentEntity> listFragmentEntity = new ArrayList<>();

        public MyFragmentAdapter(FragmentActivity activity, List<FragmentEntity> listFragmentEntity) {
            super(activity.getSupportFragmentManager());

            // A null list leaves the adapter with zero pages.
            if (listFragmentEntity != null) {
                this.listFragmentEntity = listFragmentEntity;
                addFragment();
            }
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return labels.get(position);

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            if (null != listFragment) {
                return listFragment.size();
            } else {
                return 0;
            }
        }

        public void addFragment() {
            // Fragments and labels are appended in the same loop, so each position has a matching
            // fragment and title.
            int lenght = listFragmentEntity.size();
            for (int i = 0; i < lenght; i++) {
                addTab(listFragmentEntity.get(i).getmFragment());
                labels.add(listFragmentEntity.get(i).getFragmentLabel());
            }
        }

        public void addTab(Fragment fragment) {
            listFragment.add(fragment);
            // Notifies after each added fragment, so building five pages sends five notifications.
            notifyDataSetChanged();
        }

        public void clear() {
            labels.clear();
            listFragment.clear();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE：每次刷新都重建页面
            return POSITION_NONE;
        }
    }
}
