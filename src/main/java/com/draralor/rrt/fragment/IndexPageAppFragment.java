/*
 * Builds a home screen whose view creation fires four GET requests: a banner carousel, two
 * three-item notice lists and a grid of service shortcuts. The grid mixes fixed modules with
 * server apps, filtered by a bitwise AND of the user's type against each app's role sum. Banner,
 * row, header and grid clicks open activities, mostly web views whose URL carries the stored
 * access token. replaceUrl adds the app version for ZaiXianZuoYeActivity pages. The view binding
 * is shared state: success handlers return when it is null, and onDestroyView nulls it and
 * unregisters the local receiver that opens a package detail screen.
 */
package com.draralor.rrt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson2.JSON;
import com.annimon.stream.Stream;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.draralor.rrt.R;
import com.draralor.rrt.activity.CommonActivity;
import com.draralor.rrt.activity.HomePageActivity;
import com.draralor.rrt.activity.HuoDongYuGaoDetailActivity;
import com.draralor.rrt.activity.JiaXiaoHuDongActivity;
import com.draralor.rrt.activity.MicroClassActivity;
import com.draralor.rrt.activity.MingShiOnlineActivity;
import com.draralor.rrt.activity.PackageDetailActivity;
import com.draralor.rrt.activity.TongzhiAllActivity;
import com.draralor.rrt.activity.TongzhiDetailActivity;
import com.draralor.rrt.activity.WaitActivity;
import com.draralor.rrt.activity.ZaiXianZuoYeActivity;
import com.draralor.rrt.activity.jiaofu.JiaoFuActivity;
import com.draralor.rrt.activity.shuren.ShuRenActivity;
import com.draralor.rrt.adapter.IndexGongNengAdapter;
import com.draralor.rrt.databinding.FragmentHomePageNewIndexBinding;
import com.draralor.rrt.entity.GetaclistEntity;
import com.draralor.rrt.entity.GetfolistEntity;
import com.draralor.rrt.entity.TongZhiGongGaoEntity;
import com.draralor.rrt.entity.littleApp;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.widget.NoScrollGridView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.core.Arrays;

import okhttp3.Headers;

/**
 * 功能描述: 首页（广告、通知公告、教育信息、服务项目）
 */
public class IndexPageAppFragment extends CommonFragment implements View.OnClickListener, AdapterView.OnItemClickListener, IndexGongNengAdapter.ClickGnButton {
    /**
     * Set in onCreateView and nulled in onDestroyView; the asynchronous success handlers check it
     * so they do not touch a view that is gone.
     */
    private FragmentHomePageNewIndexBinding binding;
    private NoScrollGridView gvIndexGn;
    private IndexGongNengAdapter indexGongNengAdapter;
    /**
     * Server apps left after role and URL filtering, cut to at most three, plus the appended "更多"
     * entry; the app-list success handler replaces it.
     */
    private List<littleApp.microAppList> microAppList = new ArrayList<>();
    /**
     * clickGnButton reads this list by grid position, so its order must stay the same as the order
     * the adapter draws.
     */
    private List<littleApp.microAppList> shownAppList = new ArrayList<>();//实际上显示的服务项目列表（固定模块 + microAppList）
    private List<GetfolistEntity> DataList;
    private IHomePageOpsForHomePageActivity homePageOps;
    /**
     * Compared as a string with "8" and "16" in click handling, and parsed as an int for the role
     * mask in the app-list handler.
     */
    private String user_type;
    /**
     * Registered by addJSEventListener and removed in onDestroyView, so it lives only as long as
     * the fragment's view.
     */
    private BroadcastReceiver mjumpReceiver;
    public interface IHomePageOpsForHomePageActivity {
        void clickCirleButton();

        void clickMessageButton(String type);
    }

    public IndexPageAppFragment() {
    }

    /**
     * Stores the host callbacks; the no-argument constructor leaves homePageOps null.
     */
    public IndexPageAppFragment(IHomePageOpsForHomePageActivity homePageOps) {
        this.homePageOps = homePageOps;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container; the root is returned at the end of this
        // method.
        binding = FragmentHomePageNewIndexBinding.inflate(inflater, container, false);

        // 设置 gv_index_gn 的高度
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.gvIndexGn.getLayoutParams();
        // applyDimension multiplies by the display density, so on a density of 3.0 the grid height
        // becomes 140 × 3 = 420 pixels.
        int heightInDp = 140;

        // 将 dp 转换为像素
        float heightInPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDp, getResources().getDisplayMetrics());
        layoutParams.height = (int) heightInPixels;

        // 设置布局参数
        binding.gvIndexGn.setLayoutParams(layoutParams);

        // The four requests run side by side and may finish in any order; each shows progress and
        // hides it in its own handler.
        initDataGuanGao();


        initDataTongZhiGongGao();


        initDataJiaoYuXinXi();


        initDataYingyong();
        //从偏好设置中获取user_type值
        user_type=getCoreApplication().getPreferenceConfig().getString("user_type","");
        // Registers the buy-jump receiver; onDestroyView must unregister it or the receiver
        // outlives the view.
        addJSEventListener();
        return binding.getRoot();
    }

    /**
     * Runs only from the app-list success handler, so the grid, its adapter and all header click
     * listeners are wired only after that request succeeds. It rebuilds shownAppList with fixed
     * modules first and server apps after.
     */
    private void initView() {
        shownAppList = new ArrayList<>();
        String user_type = getCoreApplication().getPreferenceConfig().getString("user_type", "");
        // Type 8 or 16 gets four fixed modules, others three. For type "8" with two surviving
        // server apps the grid holds 4 + 2 + 1 ("更多") = 7 entries.
        if (user_type.equals("8") || user_type.equals("16")) {
            int[] icon = new int[]{R.drawable.weike, R.drawable.jxhudong, R.drawable.kaoshibaogao_1, R.drawable.xitongcuoti};
            String[] name = new String[]{"微课中心", "家校互动", "考试报告", "系统错题"};
            for (int i = 0; i < 4; i++) {
                littleApp.microAppList MicroAppList = new littleApp.microAppList();
                MicroAppList.setRolesId("");
                MicroAppList.setAndroidAppUrl("");
                // The drawable resource id is kept as its decimal string in the icon field.
                MicroAppList.setIcon(String.valueOf(icon[i]));
                MicroAppList.setAppName(name[i]);
                // Type 99 with an empty Android URL marks a local entry; clickGnButton sends such
                // entries to its position switch.
                MicroAppList.setType(99);
                shownAppList.add(MicroAppList);
                System.out.print("icon=== " + icon[i] + "\n" + "name==" + name[i]);
            }
        } else {
            int[] icon = new int[]{R.drawable.weike, R.drawable.jxhudong, R.drawable.mingshizaixian_1};
            String[] name = new String[]{"微课中心", "家校互动", "名师在线"};
            for (int i = 0; i < 3; i++) { //自定义的三大模块
                littleApp.microAppList MicroAppList = new littleApp.microAppList();
                MicroAppList.setRolesId("");
                MicroAppList.setAndroidAppUrl("");
                MicroAppList.setIcon(String.valueOf(icon[i])); //app.icon == 资源id。
                MicroAppList.setAppName(name[i]);
                MicroAppList.setType(99);
                shownAppList.add(MicroAppList);
                System.out.print("icon=== " + icon[i] + "\n" + "name==" + name[i]);
            }
        }
        // Fixed modules come first, so positions 0 to 3 in clickGnButton's switch refer to them.
        shownAppList.addAll(microAppList);
        System.out.print("List==" + shownAppList);
        indexGongNengAdapter = new IndexGongNengAdapter(getContext(), shownAppList, this, 0);
        binding.gvIndexGn.setAdapter(indexGongNengAdapter);
        binding.gvIndexGn.setOnItemClickListener(this);
        binding.llRightBtnTongzhi.setOnClickListener(this);
        binding.ibJiaofu.setOnClickListener(this);
        binding.ibShuren.setOnClickListener(this);
        binding.ibYuejuan.setOnClickListener(this);
        binding.ibKaoshibaogao.setOnClickListener(this);
        binding.llIndexTongzhigonggao.setOnClickListener(this);
        binding.llRightBtnJiaoyu.setOnClickListener(this);
        binding.unreadLinear.setOnClickListener(this);
        // Swaps the two header button images by user type so they match the different screens
        // onClick opens for each type.
        String user_type1 = getCoreApplication().getPreferenceConfig().getString("user_type", "");
        if (user_type1.equals("8") || user_type1.equals("16")) {
            binding.ibKaoshibaogao.setImageResource(R.drawable.zuoye);
            binding.ibYuejuan.setImageResource(R.drawable.mingshizaixian);
        } else {
            binding.ibKaoshibaogao.setImageResource(R.drawable.kaoshibaogao);
            binding.ibYuejuan.setImageResource(R.drawable.yuejuan);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.onCreate(null);
    }

    /**
     * 说明：填充广告页面
     **/
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Picasso.get().load(((String) path)).into(imageView);
        }
    }

    private void initBanner(Banner banner, final List<GetaclistEntity> list) {
        // Maps each ad to its cover id in order, so a clicked banner position indexes the same ad
        // in list.
        List<String> urls = Stream.of(list)
                .map((GetaclistEntity getaclistEntity) -> getaclistEntity.getCoverAnyId())
                .toList();

        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(urls);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // Position is the index into list; the click builds the target URL and picks an activity
        // from h5Type.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                GetaclistEntity getaclistEntity = list.get(position);
                // Preview ads (ygType 1) open their detail screen with the whole entity as an
                // extra and skip the URL handling.
                if (getaclistEntity.getYgType() == 1) {
                    //跳预告
                    Intent intent1 = new Intent(getContext(), HuoDongYuGaoDetailActivity.class);
                    intent1.putExtra("huodong_detail", getaclistEntity);
                    startActivity(intent1);
                    return;
                }
                String clientUrl = getaclistEntity.getUrl();
                String accessToken = getCoreApplication().getPreferenceConfig().getString("access_token", "");
                // Default page mode; only "0", "1" or "2" survive, and any other parsed character
                // falls back to "1".
                String h5Type = "1";
                // An empty URL shows a failure toast and opens nothing.
                if (TextUtils.isEmpty(clientUrl)) {
                    Toast.makeText(getActivity(), " failed!", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    System.out.println("输出的扫描信息" + clientUrl);
                    // The "logon:" form needs at least three colon-separated parts:
                    // "logon:abc:123" gives clientId abc and ts 123, and the stored token is
                    // added.
                    if (clientUrl.toLowerCase().indexOf("logon:") != -1) {
                        String[] arr = clientUrl.split(":");
                        clientUrl = "http://weike.school-portal.example/home/H5Logon?clientId=" + arr[1] + "&ts=" + arr[2]
                                + "&token=" + accessToken;
                    } else if (clientUrl.toLowerCase().indexOf("redirect_uri=") != -1) {
                        // Keeps only what follows "redirect_uri=", so the embedded target becomes
                        // the URL to open.
                        int index = clientUrl.indexOf("redirect_uri=") + "redirect_uri=".length();
                        clientUrl = clientUrl.substring(index);

                        try {
                            // Decodes the remainder only when it already contains a literal
                            // "h5type=".
                            if (clientUrl.toLowerCase().indexOf("h5type=") != -1) {
                                clientUrl = URLDecoder.decode(clientUrl, "UTF-8");
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        int typeIndex = clientUrl.toLowerCase().indexOf("h5type=");
                        if (typeIndex != -1) {
                            // Takes the one character after "h5type=": "...&h5Type=2&x" yields
                            // "2", which opens the homework web activity.
                            h5Type = clientUrl.substring(typeIndex + "h5type=".length()).substring(0, 1);
                            h5Type = h5Type.equals("0") || h5Type.equals("1") || h5Type.equals("2") ? h5Type : "1";
                        }
                    } else {
                        // A URL ending in "token=" gets the access token appended directly.
                        if (clientUrl.toLowerCase().endsWith("token=")) {
                            clientUrl = clientUrl + accessToken;
                        }

                        if (clientUrl.toLowerCase().indexOf("h5type=") != -1) {
                            int index1 = clientUrl.toLowerCase().indexOf("h5type=") + "h5type=".length();
                            String newStr = clientUrl.substring(index1);
                            h5Type = newStr.substring(0, 1);
                            h5Type = h5Type.equals("0") || h5Type.equals("1") || h5Type.equals("2") ? h5Type : "1";
                        }
                    }
                }
                // Mode 0 opens the web view plain, mode 1 adds the "hasTitle" extra, and mode 2
                // opens ZaiXianZuoYeActivity with the version added by replaceUrl.
                if (h5Type.equals("0")) {
                    Intent intent = new Intent(getActivity(), MicroClassActivity.class);
                    intent.putExtra("webUrl", clientUrl);
                    startActivity(intent);
                } else if (h5Type.equals("1")) {
                    Intent intent = new Intent(getActivity(), MicroClassActivity.class);
                    intent.putExtra("webUrl", clientUrl);
                    intent.putExtra("hasTitle", "default");
                    startActivity(intent);
                } else if (h5Type.equals("2")) {
                    Intent intent = new Intent(getActivity(), ZaiXianZuoYeActivity.class);
                    String url = replaceUrl(clientUrl);
                    intent.putExtra("webUrl", url);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 说明：广告页面·接口请求
     **/

    private void initDataGuanGao() {
        // Each of the four requests calls showProgress, and each handler path calls hideProgress.
        showProgress();
        MyHttpClient.get(getCoreApplication(), "http://apin.school-portal.example/api/online/getaclist", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                try {
                    hideProgress();
                    // Decodes with the platform default charset, then strips CR and LF before the
                    // JSON parse.
                    String jsonData = new String(responseBody);
                    jsonData = jsonData.replaceAll("\n", "").replaceAll("\r", "");
                    List<GetaclistEntity> broadcast = JSON.parseArray(jsonData, GetaclistEntity.class);
                    // Checked after parsing, so a late response after onDestroyView builds
                    // nothing.
                    if (binding == null) {
                        return;
                    }
                    initBanner(binding.indexGuanggaoBanner, broadcast);
                } catch (Exception e) {
                    // Any exception in parsing or banner setup lands here and shows a toast.
                    Toast.makeText(getActivity(), "广告解析失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
                // Unlike the other requests, a failure here passes the status code to the host's
                // refreshToken; the host must be a CommonActivity for this cast.
                hideProgress();
                System.out.print("statusCode" + statusCode);
                ((CommonActivity) getActivity()).refreshToken(statusCode);
            }
        });

    }

    /**
     * 说明：通知公告·接口请求，首页放展示 3 条
     **/

    private void initDataTongZhiGongGao() {
        showProgress();
        // Asks for three items of notice type 1; rows go into the notice list, and an empty or
        // missing page shows its no-data view.
        MyHttpClient.get(getCoreApplication(), "https://www.school-portal.example/api/announcement/getnoticepagelist?pageSize=3&noticeType=1", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                try {
                    hideProgress();
                    String jsonData = new String(responseBody);
                    jsonData = jsonData.replaceAll("\n", "").replaceAll("\r", "");
                    List<TongZhiGongGaoEntity.PageData> pageData = JSON.parseObject(jsonData, TongZhiGongGaoEntity.class).getPageData();
                    if (binding == null) {
                        return;
                    }
                    // A non-null list is drawn; a null or empty one makes the no-data view
                    // visible.
                    if (pageData != null) {
                        initTongZhiGongGao(pageData);
                    }
                    if(pageData==null||pageData.size()==0){
                        binding.noDataOftongzhi.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "通知公告解析失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
                // Failure only hides progress, leaving the notice section as the layout defines
                // it.
                hideProgress();
            }
        });

    }

    private void initDataJiaoYuXinXi() {
        showProgress();
        // Same flow as the notice request but for type 2, drawn by initJiaoYuXinXi into the
        // education list.
        MyHttpClient.get(getCoreApplication(), "https://www.school-portal.example/api/announcement/getnoticepagelist?pageSize=3&noticeType=2", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                try {
                    hideProgress();
                    String jsonData = new String(responseBody);
                    jsonData = jsonData.replaceAll("\n", "").replaceAll("\r", "");
                    List<TongZhiGongGaoEntity.PageData> pageData = JSON.parseObject(jsonData, TongZhiGongGaoEntity.class).getPageData();
                    if (binding == null) {
                        return;
                    }
                    if (pageData != null) {
                        initJiaoYuXinXi(pageData);
                    }
                    if(pageData==null||pageData.size()==0){
                        binding.noDataOfjiaoyu.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "教育信息解析失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
                hideProgress();
            }
        });

    }

    /**
     * 说明：动态加载通知公告UI
     **/

    private void initTongZhiGongGao(List<TongZhiGongGaoEntity.PageData> pageData) {
        // Inflates one row per item, appends it to the notice container and links it to the detail
        // screen.
        for (int i = 0; i < pageData.size(); i++) {
            // Inflating with a null parent means the row root's layout parameters are not applied
            // from the XML.
            View inflate = getActivity().getLayoutInflater().inflate(R.layout.item_tong_zhi_gonggao, null);

            ((TextView) inflate.findViewById(R.id.tv_gonggao_title)).setText(pageData.get(i).getTitle());
            ((TextView) inflate.findViewById(R.id.tv_num_read)).setText((pageData.get(i).getVisitCount() == null ? "0" : pageData.get(i).getVisitCount()) + "人阅读");
            // A null time becomes " ", which is under ten characters, so the month and day views
            // keep their layout text.
            String updateTime = pageData.get(i).getUpdateTime() == null ? " " : pageData.get(i).getUpdateTime();
            // Expects a "yyyy-MM-dd" prefix: month "03" is shown as "3月", while the day keeps its
            // leading zero, for example "07".
            if (updateTime.length() >= 10) {
                // 去掉月份的前导零
                String month = updateTime.substring(5, 7);
                if (month.startsWith("0")) {
                    month = month.substring(1);
                }
                ((TextView) inflate.findViewById(R.id.tongzhi_month)).setText(month + "月");
                ((TextView) inflate.findViewById(R.id.tongzhi_day)).setText(updateTime.substring(8, 10));
            }

            // Copies the loop index into a final local for the click lambda.
            final int index = i;
            inflate.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), TongzhiDetailActivity.class);
                // The "tongzhi_type" extra tells the detail screen which list the id came from:
                // "1" here, "2" for education rows.
                intent.putExtra("tongzhi_detail_id", pageData.get(index).getId());
                intent.putExtra("tongzhi_type", "1");
                startActivity(intent);
            });
            binding.llIndexTongzhigonggao.addView(inflate);
        }
    }

    /**
     * 说明：动态加载教育信息
     **/

    private void initJiaoYuXinXi(List<TongZhiGongGaoEntity.PageData> pageData) {
        for (int i = 0; i < pageData.size(); i++) {
            View inflate = getActivity().getLayoutInflater().inflate(R.layout.item_jiao_yu_xinxi_item, null);
            ((TextView) inflate.findViewById(R.id.tv_yugao_title)).setText(pageData.get(i).getTitle());

            TextView tv_yugao_shijian = inflate.findViewById(R.id.tv_yugao_shijian);
            // Turns "T" separators into spaces for display; a null time is passed to setText
            // unchanged.
            String StartTime = pageData.get(i).getUpdateTime();
            // 如果时间字符串包含'T'，将其替换为空格
            if (StartTime != null && StartTime.contains("T")) {
                StartTime = StartTime.replace("T", " ");
            }
            tv_yugao_shijian.setText(StartTime);

            ImageView ivTitleImg = (ImageView) inflate.findViewById(R.id.iv_title_img);

            // The cover id is appended to the file-service path and loaded through the Picasso
            // loader above.
            new GlideImageLoader().displayImage(getContext(), "https://fs1.school-portal.example/file/GetFile/" + pageData.get(i).getCover(), ivTitleImg);

            final int j = i;

            inflate.setOnClickListener(v -> {
                Intent intent1 = new Intent(getContext(), TongzhiDetailActivity.class);
                intent1.putExtra("tongzhi_detail_id", pageData.get(j).getId());
                intent1.putExtra("tongzhi_type", "2");
                startActivity(intent1);
            });
            binding.llIndexJiaoyuxinxi.addView(inflate);
        }
    }

    /**
     * 说明：获取教学应用的列表
     **/

    private void initDataYingyong() {
        showProgress();
        // Fetches the recommended app list, then filters it, caps it and adds the "更多" entry
        // before building the grid.
        MyHttpClient.get(getCoreApplication(), "http://apin.school-portal.example/api/MicroApp/GetAppRecommend/100", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                try {
                    hideProgress();
                    String jsonData = new String(responseBody);
                    jsonData = jsonData.replaceAll("\n", "").replaceAll("\r", "");
                    // Overwrites the field, so the fixed modules added later in initView are not
                    // part of this list.
                    microAppList = JSON.parseArray(jsonData, littleApp.microAppList.class);

                    for (int i = 0; i < microAppList.size(); i++) {
                        littleApp.microAppList microApp = microAppList.get(i);
                        // rolesId is comma-separated integers that are summed: "2,8" gives 10. A
                        // user type of 8 gives 8 & 10 = 8, so the app is kept; a type of 4 gives
                        // 0, so it is removed.
                        List<String> list = Arrays.asList(microApp.rolesId.split(","));//根据","将不同的身份分开成list。
                        int total = 0;//可用角色值之和
                        for (int j = 0; j < list.size(); j++) {
                            total += Integer.parseInt(list.get(j));
                        }//总数
                        // Apps with an empty Android URL are also dropped. A non-numeric user type
                        // or role throws, the catch shows a toast, and the grid is never built.
                        if ((Integer.parseInt(user_type) & total) == 0 || microApp.getAndroidAppUrl().equals("")) {//用户身份不在可用角色中或没有安卓地址
                            microAppList.remove(i);
                            // Steps back after a removal so the element that shifted into slot i
                            // is checked next.
                            i--;
                        }
                    }

                    // Keeps only the first three apps, leaving the fourth dynamic slot for "更多".
                    if (microAppList.size() >= 3) {//服务项目只显示三个
                        microAppList = microAppList.subList(0, 3);//缺少一个更多的功能选项 所以是三个
                    }
                    // "更多" is always appended, so even with no surviving apps the grid ends with
                    // this entry.
                    littleApp.microAppList add = new littleApp.microAppList();//添加"更多"功能选项
                    add.setRolesId("");
                    add.setAndroidAppUrl("");
                    add.setIcon(String.valueOf(R.drawable.gengduo));
                    add.setAppName("更多");
                    add.setType(99);
                    microAppList.add(add);

                    // microAppList is already updated when the view is gone; only the UI build is
                    // skipped.
                    if (binding == null) {
                        return;
                    }
                    initView();

                } catch (Exception e) {
                    Toast.makeText(getActivity(), "数据解析失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
                hideProgress();
            }
        });

    }

    @Override
    public void onClick(View view) {

        // Token and user id are read on each click, so the latest stored values are used.
        String access_token = getCoreApplication().getPreferenceConfig().getString("access_token", "");
        String userid = getCoreApplication().getPreferenceConfig().getString("userid", "");
        // For types 8 and 16 this button opens the online teacher screen; for others it opens the
        // marking page with the token and version added.
        if (view == binding.ibYuejuan) { //点击阅卷
            if (user_type.equals("8") || user_type.equals("16")) {
                //用户类型为 8 或 16 时跳转名师在线

                startActivity(new Intent(getContext(), MingShiOnlineActivity.class));
            } else {
                Intent intent = new Intent(getContext(), ZaiXianZuoYeActivity.class);
                intent.putExtra("webUrl", replaceUrl("http://hwproxy.exam-service.example/oauth2-client/wsypt/tokencallback?clientType=android&module=markpaper&token=" + access_token));
                startActivity(intent);
            }
        } else if (view == binding.ibKaoshibaogao) {//点击考试报告
            // Both branches open the homework web activity; only the module query differs by user
            // type.
            if (user_type.equals("8") || user_type.equals("16")) {
                Intent intent = new Intent(getContext(), ZaiXianZuoYeActivity.class);
                intent.putExtra("webUrl", replaceUrl("http://hwproxy.exam-service.example/oauth2-client/wsypt/tokencallback?clientType=android&module=homework&token=" + access_token));
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), ZaiXianZuoYeActivity.class);
                intent.putExtra("webUrl", replaceUrl("http://hwproxy.exam-service.example/oauth2-client/wsypt/tokencallback?clientType=android&module=examreport&token=" + access_token));
                startActivity(intent);
            }
        } else if (view == binding.ibShuren) {//点击数人
            Intent intent = new Intent(getActivity(), ShuRenActivity.class);
            // The token is appended without replaceUrl, so this page gets no client version.
            intent.putExtra("webUrl", "http://dy.school-portal.example?token=" + access_token);
            startActivity(intent);
        } else if (view == binding.llRightBtnTongzhi) {//点击通知公告的更多
            Intent intent = new Intent(getActivity(), TongzhiAllActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        } else if (view == binding.ibJiaofu) {//点击缴费
            Intent intent = new Intent(getActivity(), JiaoFuActivity.class);
            // The payment page gets the stored user id rather than the token.
            intent.putExtra("webUrl","http://pay.school-portal.example/home/index?userId=" + userid);
            startActivity(intent);
        } else if (view == binding.llRightBtnJiaoyu) {//点击教育信息的更多
            Intent intent = new Intent(getActivity(), TongzhiAllActivity.class);
            intent.putExtra("type", "2");
            startActivity(intent);
        } else if (view == binding.unreadLinear) {//显示未读消息
            ((HomePageActivity) getActivity()).goMessage();
        }
    }

    @Override
    public void clickGnButton(int position, int selection) {
        String access_token = getCoreApplication().getPreferenceConfig().getString("access_token", "");
        littleApp.microAppList app = shownAppList.get(position);
        // The local "更多" entry opens the waiting screen before any URL handling.
        if (app.getType() == 99 && app.getAppName().equals("更多")) {
            startActivity(new Intent(getContext(), WaitActivity.class));
            return;
        }

        // Filtering removed server apps with empty URLs, so an empty URL here means a fixed
        // module, and position picks it. Slot 2 matches each type's icon order. Slot 3 exists only
        // for types 8 and 16.
        if (app.androidAppUrl.isEmpty()) { //地址为空直接跳转相关功能
            switch (position) {
                case 0://微课
                    Intent intent = new Intent(getActivity(), MicroClassActivity.class);
                    intent.putExtra("webUrl", "http://weike.school-portal.example/home/h5?token=" + access_token);
                    startActivity(intent);
                    break;
                case 1://家校互动
                    startActivity(new Intent(getActivity(), JiaXiaoHuDongActivity.class));
                    break;
                case 2://考试报告 / 名师在线
                    if (user_type.equals("8") || user_type.equals("16")) {
                        Intent intent2 = new Intent(getContext(), ZaiXianZuoYeActivity.class);
                        intent2.putExtra("webUrl", replaceUrl("http://hwproxy.exam-service.example/oauth2-client/wsypt/tokencallback?clientType=android&module=examreport&token=" + access_token));
                        startActivity(intent2);
                    } else {
                        startActivity(new Intent(getContext(), MingShiOnlineActivity.class));
                    }
                    break;
                case 3://系统错题
                    if (user_type.equals("8") || user_type.equals("16")) {
                        Intent intent3 = new Intent(getContext(), ZaiXianZuoYeActivity.class);
                        intent3.putExtra("webUrl", replaceUrl("http://hwproxy.exam-service.example/oauth2-client/wsypt/tokencallback?clientType=android&module=system-errorbook&token=" + access_token));
                        startActivity(intent3);
                    }
                    break;
            }
        } else {
            // Server type 0 opens the web view plain, 1 adds the app name as title, and any other
            // value opens ZaiXianZuoYeActivity with the version added.
            String type = app.getType() + "";
            String url = app.getAndroidAppUrl();
            String clientName = app.getAppName();

            if (type.equals("0")) {
                Intent intent3 = new Intent(getActivity(), MicroClassActivity.class);
                // The token is appended to the raw app URL, so server URLs must end ready to take
                // it, for example with "token=".
                intent3.putExtra("webUrl", url + access_token);
                startActivity(intent3);
            } else if (type.equals("1")) {
                Intent intent3 = new Intent(getActivity(), MicroClassActivity.class);
                intent3.putExtra("webUrl", url + access_token);
                intent3.putExtra("hasTitle", clientName);
                startActivity(intent3);
            } else {
                Intent intent3 = new Intent(getActivity(), ZaiXianZuoYeActivity.class);
                intent3.putExtra("webUrl", replaceUrl(url + access_token));
                startActivity(intent3);
            }
        }
    }

    /**
     * Appends "&clientVersion=" plus the package versionCode: "...token=abc" becomes
     * "...token=abc&clientVersion=57". If the lookup fails, 0 is used; the "&" assumes the URL
     * already has a query.
     */
    public String replaceUrl(String url) {
        int versionCode = 0;
        try {
            versionCode = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        url += "&clientVersion=" + versionCode;
        return url;
    }


    /**
     * Shows the unread bar with the count, for example 5 becomes "5条未读消息"; the binding must exist
     * when this is called.
     */
    public void showUnread(int num) {
        binding.unreadLinear.setVisibility(View.VISIBLE);
        binding.unreadText.setText(num + "条未读消息");
    }

    public void hiddenUnread() {
        binding.unreadLinear.setVisibility(View.GONE);
    }

    /**
     * True when the calling thread's looper is the main looper.
     */
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        indexGongNengAdapter.equals(parent.getAdapter());
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver and nulls the binding so request handlers that finish later
        // skip their UI work.
        super.onDestroyView();
        if (mjumpReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mjumpReceiver);
            mjumpReceiver = null;
        }
        binding = null;
    }

    private void addJSEventListener() {
        //声明接收广播
        mjumpReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    Bundle bundle = intent.getExtras();
                    String schoolId = bundle.getString("schoolId");//学校id
                    String eduSysId = bundle.getString("eduSysId");//学制id
                    String userId = bundle.getString("userId");
                    String goodsTypeId = bundle.getString("goodsTypeId");//商品类型id
                    Intent NEintent = new Intent(getActivity(), PackageDetailActivity.class);
                    NEintent.putExtra("schoolId", schoolId);
                    NEintent.putExtra("eduSysId", eduSysId);
                    NEintent.putExtra("K1KUserId", userId);
                    NEintent.putExtra("goodsTypeId", goodsTypeId);
                    startActivity(NEintent);
                } catch (Exception e) {

                }
            }
        };
        // Listens only on the app-local broadcast manager for the "JumpToNativeBuy" action.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mjumpReceiver, new IntentFilter("JumpToNativeBuy"));
    }


}
