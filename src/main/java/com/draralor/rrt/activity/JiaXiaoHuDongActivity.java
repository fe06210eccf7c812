/*
 * Shows or hides this screen's sections according to the user type and role saved in preferences,
 * and opens message lists or send screens when its entries are tapped. onCreate clears the
 * zero_package flag, lays out the views through initView, broadcasts refresh_notice_message, then
 * requests the user's package list, whose response may set that flag back to true. initView
 * registers GetNewMessageReceiver for user_type broadcasts so the same visibility rules rerun with
 * the broadcast's type, and onDestroy unregisters it before dropping the binding. getJson and
 * timeCompare are standalone helpers for reading an asset as text and checking a time range.
 */
package com.draralor.rrt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.draralor.rrt.databinding.ActivityJiaoxiaoHudongBinding;
import com.draralor.rrt.entity.PackageEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONObject;

public class JiaXiaoHuDongActivity extends CommonActivity implements View.OnClickListener{
    private ActivityJiaoxiaoHudongBinding binding;

    /**
     * Created once per activity instance, so the object registered in initView is the same one
     * unregistered in onDestroy.
     */
    private final GetNewMessageReceiver gnmr = new GetNewMessageReceiver();

    /**
     * Set from the notice start and end times in the package response; both stay null until that
     * request succeeds.
     */
    private String stratTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityJiaoxiaoHudongBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Cleared before the request so a true value left over from earlier does not survive when
        // the response lacks a valid "0" package; only the success path in getPackageInfo sets it
        // true again.
        getCoreApplication().getPreferenceConfig().setBoolean("zero_package", false);
        initView();
        sendBroadcast(new Intent("refresh_notice_message"));

        getPackageInfo();
    }

    private void initView(){
        // When the zonghesuzhi extra is true the notice and homework entries are hidden; a missing
        // extra counts as false, so both stay visible.
        boolean isAppView = getIntent().getBooleanExtra("zonghesuzhi", false);
        binding.appHomework.setVisibility(isAppView? View.GONE: View.VISIBLE);
        binding.appNotice.setVisibility(isAppView? View.GONE: View.VISIBLE);
        // title and back are used only after findTitle runs.
        findTitle();
        title.setText("家校互动");
        back.setOnClickListener(v-> finish());

        // Defaults are type "4" and role "老师", which show both the student and send sections. Type
        // "1" shows only the send section when the role contains "管理员" and hides both otherwise. A
        // type matching no branch, such as "3", leaves the visibility set by the layout.
        String type = getCoreApplication().getPreferenceConfig().getString("user_type", "4");
        String role = getCoreApplication().getPreferenceConfig().getString("user_roles", "老师");
        // Show or hide the student and send sections depending on the user type
        if("1".equals(type)){
            if(role.contains("管理员")){
                binding.appStudent.setVisibility(View.GONE);
                binding.appSendLayout.setVisibility(View.VISIBLE);
            }else {
                binding.appStudent.setVisibility(View.GONE);
                binding.appSendLayout.setVisibility(View.GONE);
            }
        } else if("4".equals(type) || "5".equals(type)){
            binding.appStudent.setVisibility(View.VISIBLE);
            binding.appSendLayout.setVisibility(View.VISIBLE);
        } else if ("8".equals(type) || "16".equals(type) || "17".equals(type)) {
            binding.appStudent.setVisibility(View.VISIBLE);
            binding.appSendLayout.setVisibility(View.GONE);
        }else if ("20".equals(type)) {
            binding.appStudent.setVisibility(View.VISIBLE);
            binding.appSendLayout.setVisibility(View.VISIBLE);
        }

        // Listens for the action user_type. RECEIVER_NOT_EXPORTED keeps other apps from delivering
        // it. The receiver stays registered from here until onDestroy.
        IntentFilter intentFilter= new IntentFilter("user_type");
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU){
            ContextCompat.registerReceiver(this, gnmr, intentFilter,ContextCompat.RECEIVER_NOT_EXPORTED);
        }else {
            ContextCompat.registerReceiver(this, gnmr, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        addListener();
    }

    private void addListener(){
        // Each send entry has an image and a text view wired to the same target, so a tap on
        // either opens the same screen.
        binding.sendNoticeImg.setOnClickListener(view-> {
            startActivity(new Intent(this, SendNoticeActivity.class));
        });
        binding.sendNoticeText.setOnClickListener(view-> {
            startActivity(new Intent(this, SendNoticeActivity.class));
        });
        binding.sendHomeworkImg.setOnClickListener(view-> {
            startActivity(new Intent(this, SendHomeWorkActivity.class));
        });
        binding.sendHomeworkText.setOnClickListener(view-> {
            startActivity(new Intent(this, SendHomeWorkActivity.class));
        });
        binding.sendCommentImg.setOnClickListener(view-> {
            startActivity(new Intent(this, SendCommentActivity.class));
        });
        binding.sendCommentText.setOnClickListener(view-> {
            startActivity(new Intent(this, SendCommentActivity.class));
        });
        binding.sendPraiseImg.setOnClickListener(view-> {
            startActivity(new Intent(this, SendPraiseActivity.class));
        });
        binding.sendPraiseText.setOnClickListener(view-> {
            startActivity(new Intent(this, SendPraiseActivity.class));
        });
        // Every list entry opens AppMessageListActivity and differs only in the msgType extra:
        // notice "001", homework "002", results "003", comment "004", praise "005".
        binding.appNotice.setOnClickListener(view->{
            Intent intent = new Intent(this, AppMessageListActivity.class);
            intent.putExtra("msgType", "001");
            startActivity(intent);
        });
        binding.appHomework.setOnClickListener(view->{
            Intent intent = new Intent(this, AppMessageListActivity.class);
            intent.putExtra("msgType", "002");
            startActivity(intent);
        });
        binding.appComment.setOnClickListener(view->{
            Intent intent = new Intent(this, AppMessageListActivity.class);
            intent.putExtra("msgType", "004");
            startActivity(intent);
        });
        binding.appPraise.setOnClickListener(view->{
            Intent intent = new Intent(this, AppMessageListActivity.class);
            intent.putExtra("msgType", "005");
            startActivity(intent);
        });
        binding.appResults.setOnClickListener(view->{
            Intent intent = new Intent(this, AppMessageListActivity.class);
            intent.putExtra("msgType", "003");
            startActivity(intent);
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example if onCreate failed before initView ran. That case is swallowed
        // so teardown still completes.
        try {
            unregisterReceiver(gnmr);
        } catch (IllegalArgumentException e) {}
        // Cleared only after the receiver is removed, because the receiver's callback writes to
        // binding.
        binding = null;
    }

    private void getPackageInfo(){
        // A missing userid leaves the path segment empty. The suffix is "/1" only when user_type
        // is "8" and "/0" otherwise. For example, userid "123" with type "8" ends the URL in
        // "/123/1".
        String url = "http://api.example/api/ydsync/GetYDPackageByUserId/" + getCoreApplication().getPreferenceConfig().getString("userid", "");
        url += "8".equals(getCoreApplication().getPreferenceConfig().getString("user_type", "4")) ? "/1": "/0";
        MyHttpClient.get(this, url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    // The response is turned back into text and parsed with fastjson2 into
                    // PackageEntity. Any exception in this block is only printed, so zero_package
                    // keeps its cleared value unless a valid "0" package was reached earlier in
                    // the loop.
                    PackageEntity jsonObject = com.alibaba.fastjson2.JSONObject.parseObject(response.toString(), PackageEntity.class);
                    stratTime = jsonObject.getNoticeStartTime();
                    endTime = jsonObject.getNoticeEndTime();

                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    List<PackageEntity.ydPackageList> ydPackageLists = jsonObject.getYdPackageList();
                    // A null or empty package list changes nothing beyond storing the two notice
                    // times.
                    if(ydPackageLists != null && ydPackageLists.size() > 0){
                        for(int i=0; i<ydPackageLists.size(); i++){
                            String type = ydPackageLists.get(i).getPtype();
                            boolean isValid = ydPackageLists.get(i).IsValid();
                            String userName = ydPackageLists.get(i).getUserName();
                            LogUtil.getLogger().d(type + isValid);
                            // Only a valid package of type "0" changes state. Valid "10", "20" and
                            // "25" packages only log or do nothing, and every invalid package logs
                            // the unknown-result message. A null ptype throws here and ends the
                            // loop in the catch below.
                            if (type.equals("0") && isValid) {
                                LogUtil.getLogger().d("已订购0元套餐");
                                getCoreApplication().getPreferenceConfig().setBoolean("zero_package", true);
                            } else if(type.equals("10") && isValid) {
                                // nothing to do for this package type
                            } else if(type.equals("20") && isValid) {
                                //订购20元套餐
                                LogUtil.getLogger().d("已订购20元套餐");
                            } else if (type.equals("25") && isValid) {
                                //订购25元套餐
                                LogUtil.getLogger().d("已订购25元套餐");
                            } else {
                                LogUtil.getLogger().d("未知结果");
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                // A failed request only calls the superclass handler, so zero_package stays false.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * Reads the named asset line by line and appends the lines with no separators, so line breaks
     * are lost, logging each line as it goes. On an IOException it returns whatever was read so
     * far, which is empty if the file could not be opened.
     */
    public String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
                Log.d("AAA", line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Returns true when time1 <= time2 <= time3, with both bounds inclusive. All three must match
     * the pattern up to the minute: DateFormat.parse(String) parses from the start of the text, so
     * trailing seconds are ignored. Any parse failure or null argument returns false.
     */
    public static boolean timeCompare(String time1, String time2, String time3) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
        try {
            Date dt1 = sdf.parse(time1);
            Date dt2 = sdf.parse(time2);
            Date dt3 = sdf.parse(time3);

            if (dt1.getTime() <= dt2.getTime() && dt2.getTime() <= dt3.getTime()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An inner class, so it can reach binding and the activity's preferences. The type comes from
     * the broadcast's user_type extra, while the role is still read from preferences. A missing
     * extra gives null, which matches no branch and leaves visibility unchanged. The visibility
     * rules repeat those in initView, and the changes are posted to the UI thread.
     */
    public class GetNewMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored, so no view is touched.
            if(intent == null)
                return;
            String type = intent.getStringExtra("user_type");
            String role = getCoreApplication().getPreferenceConfig().getString("user_roles", "老师");
            runOnUiThread(()->{
                // Show or hide the student and send sections depending on the user type
                if("1".equals(type)){
                    if(role.contains("管理员")){
                        binding.appStudent.setVisibility(View.GONE);
                        binding.appSendLayout.setVisibility(View.VISIBLE);
                    }else {
                        binding.appStudent.setVisibility(View.GONE);
                        binding.appSendLayout.setVisibility(View.GONE);
                    }
                } else if("4".equals(type) || "5".equals(type)){
                    binding.appStudent.setVisibility(View.VISIBLE);
                    binding.appSendLayout.setVisibility(View.VISIBLE);
                } else if ("8".equals(type) || "16".equals(type) || "17".equals(type)) {
                    binding.appStudent.setVisibility(View.VISIBLE);
                    binding.appSendLayout.setVisibility(View.GONE);
                }else if ("20".equals(type)) {
                    binding.appStudent.setVisibility(View.VISIBLE);
                    binding.appSendLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {

    }
}
