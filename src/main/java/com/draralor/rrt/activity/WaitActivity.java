/*
 * Fetches the micro-app catalogue over HTTP and keeps only the apps that the stored user type may
 * use and that have an Android address. It then lays out one titled grid per category under the
 * page's container. onCreate reads user_type and calls getUserInfo, whose success handler filters
 * dataList in place and passes it to initView, which inflates one item per category. dataList
 * keeps the filtered list, so clickGnButton can later find an app by category index and position
 * and open it in a web activity chosen by the app's type.
 */
package com.draralor.rrt.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson2.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.adapter.IndexGongNengAdapter;
import com.draralor.rrt.databinding.ActivityWaitBinding;
import com.draralor.rrt.entity.littleApp;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.widget.NoScrollGridView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.core.Arrays;

import okhttp3.Headers;

public class WaitActivity extends CommonActivity implements AdapterView.OnItemClickListener,IndexGongNengAdapter. ClickGnButton {

    /**
     * Replaced by the parsed and filtered response; clickGnButton indexes into it, so it must stay
     * in step with what initView laid out.
     */
    private List<littleApp> dataList = new ArrayList<>();

    private NoScrollGridView gv_index_gnView;
    private ActivityWaitBinding binding;
    /**
     * Holds only the adapter built for the last category once initView finishes.
     */
    private IndexGongNengAdapter indexGongNengAdapter;
    /**
     * Scratch fields that every pass of initView's loop overwrites; afterwards they hold the last
     * category only.
     */
    private List<littleApp.microAppList> microAppList = new ArrayList<>();
    private littleApp littleApp;
    private String user_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWaitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        findTitle();
        title.setText("全部应用");
        back.setOnClickListener(view -> finish());
        // Read before getUserInfo because its success handler parses it as an integer; an empty or
        // non-numeric value makes that parse throw and ends in the parse-failure toast.
        user_type = getCoreApplication().getPreferenceConfig().getString("user_type", "");
        getUserInfo();
    }

    /**
     * Adds one item per category in list order, so the index a given to each adapter equals that
     * category's index in dataList. A category with no apps still gets an item, but its three
     * views are hidden.
     */
    private void initView(final List<littleApp> dataList) {
        for (int a = 0; a < dataList.size(); a++) {
            View  itemView = getLayoutInflater().inflate(R.layout.item_all_app, null);
            TextView gv_index_topView = itemView.findViewById(R.id.gv_index_topView);
            TextView gv_index_gn_text = itemView.findViewById(R.id.gv_index_gn_text);
            gv_index_gnView= itemView.findViewById(R.id.gv_index_gnView);
            littleApp = dataList.get(a);
            microAppList = littleApp.getMicroAppList();
            if (microAppList.size() == 0) {
                gv_index_gn_text.setVisibility(View.GONE);
                gv_index_topView.setVisibility(View.GONE);
                gv_index_gnView.setVisibility(View.GONE);
            }
            gv_index_gn_text.setText(littleApp.getCategoryName() == null ? "" : littleApp.getCategoryName());
            indexGongNengAdapter = new IndexGongNengAdapter(getBaseContext(), microAppList, this, a);
            gv_index_gnView.setAdapter(indexGongNengAdapter);
            gv_index_gnView.setOnItemClickListener(this);
            // 每行4个，每行高70dp
            Float load_height = Float.valueOf((float) (70 * Math.ceil(microAppList.size() / 4f)));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) gv_index_gnView.getLayoutParams();
            lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    load_height, getResources().getDisplayMetrics());
            gv_index_gnView.setLayoutParams(lp);

            binding.AllAppItemDeatil.addView(itemView);
        }
    }

    private void getUserInfo() {
        showProgress();
        MyHttpClient.get(getCoreApplication(), "http://apin.edu-portal.example/api/MicroApp/GetMicroAppList", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] bytes) {
                try {
                    hideProgress();

                    // Carriage returns and newlines are stripped before fastjson parses the body
                    // as a list of categories; the bytes are decoded with the platform default
                    // charset.
                    dataList = JSON.parseArray(new String(bytes).replaceAll("\n", "").replaceAll("\r", ""), littleApp.class);
                    for (int x = 0; x < dataList.size(); x++) {
                        List<littleApp.microAppList> microAppLists = dataList.get(x).getMicroAppList();
                        for (int y = 0; y < dataList.get(x).getMicroAppList().size(); y++) {
                            int userTag = 0;
                            // Role ids are summed into a bit mask, so "1,4" gives 5. A user_type
                            // of 4 gives 4 & 5 = 4 and the app stays; a user_type of 2 gives 2 & 5
                            // = 0 and it is removed. Repeated ids add twice, so "4,4" gives 8.
                            List result = Arrays.asList(dataList.get(x).getMicroAppList().get(y).rolesId.split(","));
                            for (int c = 0; c < result.size(); c++) {
                                userTag += Integer.parseInt((String) result.get(c));
                            }
                            // 用户类型与应用角色无交集，或没有安卓地址时移除该应用
                            if ((Integer.parseInt(user_type) & userTag) == 0 || microAppLists.get(y).androidAppUrl.equals("")) {
                                // After index y is removed, the next app shifts into y, so y is
                                // stepped back to recheck that slot instead of skipping it.
                                dataList.get(x).getMicroAppList().remove(y);
                                y--;
                            }
                        }
                    }
                    initView(dataList);

                } catch (Exception e) {
                    // Reached on a parse failure, a non-numeric role id or user_type, or a null
                    // field; if this happens before initView, nothing is laid out.
                    Toast.makeText(WaitActivity.this, "数据解析失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] bytes, Throwable throwable) {
                // On failure only the progress indicator is hidden, and the page stays empty.
                hideProgress();
            }
        });
    }


    /**
     * Blocking GET with 10-second connect and read timeouts that decodes the body as UTF-8 and
     * joins its lines without separators. Any URL, protocol or I/O failure is printed and yields
     * an empty string, so callers cannot tell an empty body from a failure.
     */
    public static String getInfo(String url) {
        try {
            URL urlobj = new URL(url);//创建一个URL对象
            HttpURLConnection urlcon = (HttpURLConnection) urlobj.openConnection();//打开链接
            urlcon.setRequestMethod("GET");
            urlcon.setUseCaches(false);
            urlcon.setConnectTimeout(10000);
            urlcon.setReadTimeout(10000);
            BufferedReader buff = new BufferedReader(new InputStreamReader(urlcon.getInputStream(), StandardCharsets.UTF_8));

            String line = null;
            StringBuffer buffer = new StringBuffer();
            while ((line = buff.readLine()) != null) {//读取数据
                buffer.append(line);
            }
            return buffer.toString();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * type is used as the category index into dataList and position as the app index within it,
     * matching the index each adapter received in initView. The stored access token is appended
     * directly to the app's Android address. Type 0 opens MicroClassActivity with the address
     * only, type 1 also passes the app name as hasTitle, and any other type opens
     * ZaiXianZuoYeActivity with the client version appended.
     */
    @Override
    public void clickGnButton(int position, int type) {
        String access_token = getCoreApplication().getPreferenceConfig().getString("access_token", "");
        littleApp.microAppList microAppList = dataList.get(type).getMicroAppList().get(position);
        int hasTitle = microAppList.getType();
        String url = microAppList.getAndroidAppUrl() + access_token;
        String title = microAppList.getAppName();
        if (hasTitle == 0) {
            Intent intent = new Intent(this, MicroClassActivity.class);
            intent.putExtra("webUrl", url);
            startActivity(intent);
        } else if (hasTitle == 1) {
            Intent intent = new Intent(this, MicroClassActivity.class);
            intent.putExtra("webUrl", url);
            intent.putExtra("hasTitle", title);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ZaiXianZuoYeActivity.class);
            intent.putExtra("webUrl", replaceUrl(url));
            startActivity(intent);
        }

    }
    /**
     * Appends the installed version code as a clientVersion parameter after '&', so the address
     * must already carry a query string; for version 12, "...?t=x" becomes
     * "...?t=x&clientVersion=12". The code stays 0 if the package lookup fails.
     */
    public String replaceUrl(String url) {
        int code = 0;
        try {
            code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return url + "&clientVersion=" + code;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        indexGongNengAdapter.equals(adapterView.getAdapter());
    }
}
