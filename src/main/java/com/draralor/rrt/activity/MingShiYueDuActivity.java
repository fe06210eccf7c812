/*
 * Shows a paged list of content items fetched from getcontentlist, which can be narrowed by a
 * three-level category filter in a right-hand drawer. onCreate binds the layout and wires the
 * pull-to-refresh list and the three filter grids. initDatas then fetches every category, builds
 * the top-level choices and loads page 1 with an empty code. Each filter tap resets pageIndex to 1
 * and calls initYueDuListData with the chosen code, which is recorded in currentCode; pull-up
 * bumps pageIndex and reloads that same code, while pull-down reruns initDatas. Tapping a row
 * passes its data to MingShiYueDuFileListActivity.
 */
package com.draralor.rrt.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson2.JSON;
import com.annimon.stream.Stream;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.adapter.MingShiYueDuCommonJianSuoAdapter;
import com.draralor.rrt.adapter.MingShiYueDuListAdapter;
import com.draralor.rrt.databinding.ActivityMingshiYueduBinding;
import com.draralor.rrt.databinding.ViewClassYueduSxBinding;
import com.draralor.rrt.entity.GetCategory;
import com.draralor.rrt.entity.GetContentList;
import com.draralor.rrt.entity.GetContentListPageData;
import com.draralor.rrt.http.MyHttpClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

/**
 * 名师阅读
 */
public class MingShiYueDuActivity extends CommonActivity implements View.OnClickListener {
    private ActivityMingshiYueduBinding binding;
    private MingShiYueDuListAdapter mingShiYueDuListAdapter;
    /**
     * Backing list handed to mingShiYueDuListAdapter; it is cleared or appended to in place, and
     * the adapter is notified after each change.
     */
    private List<GetContentListPageData> yueDuData;

    /**
     * One adapter per filter level: the first over XueDuanData, kemu1Adapter over KeMu1Data and
     * kemu2Adapter over KeMu2Data. All three are created only after the category request succeeds,
     * and the grid tap handlers use them.
     */
    private MingShiYueDuCommonJianSuoAdapter mingShiYueDuCommonJianSuoAdapter, kemu1Adapter, kemu2Adapter;

    /**
     * 1-based page to request next. Filter taps reset it to 1 and pull-up increments it; a value
     * of 1 makes the response replace yueDuData rather than extend it.
     */
    private int pageIndex = 1;
    private final int pageSize = 20;
    /**
     * Category code of the last list request, reused when pull-up fetches the next page; the first
     * load and the 全部 entries send an empty code.
     */
    private String currentCode = "";
    /**
     * Every category parsed from getcategory. It is replaced wholesale on each category load and
     * searched by parent code (P) to fill the lower levels.
     */
    List<GetCategory> fenLeiData = new ArrayList<>();
    /**
     * Top-level choices: the categories whose FC is 1, plus an appended 全部 entry with an empty
     * code.
     */
    List<GetCategory> XueDuanData = new ArrayList<>();
    /**
     * Second- and third-level choices, refilled in place from fenLeiData as a higher level is
     * chosen.
     */
    List<GetCategory> KeMu1Data = new ArrayList<>();
    List<GetCategory> KeMu2Data = new ArrayList<>();
    private ViewClassYueduSxBinding yueduSxBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMingshiYueduBinding.inflate(getLayoutInflater());

        // The filter grids live inside the drawer's llLeftView, so they get their own binding over
        // that subtree.
        yueduSxBinding = ViewClassYueduSxBinding.bind(binding.llLeftView);
        setContentView(binding.getRoot());
        initView();
        initDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        findTitle();
        back.setOnClickListener(v -> finish());
        title.setText("资源列表");
        // Pull-down reloads categories and the first page; pull-up fetches the next page for
        // currentCode.
        binding.plAviMore.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                new HeaderRefreshTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new FooterRefreshTask().execute();
            }
        });
        yueDuData = new ArrayList<>();
        mingShiYueDuListAdapter = new MingShiYueDuListAdapter(this, yueDuData);
        binding.plAviMore.setAdapter(mingShiYueDuListAdapter);
        findTitle();
        back.setOnClickListener(v -> finish());
        title.setText("名师阅读");
        //分类筛选menu
        go.setBackgroundResource(R.drawable.folder_search);
        go.setVisibility(View.VISIBLE);
        go.setOnClickListener(this);
        // Positions are offset by one from yueDuData indexes, so position 1 opens element 0.
        binding.plAviMore.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(MingShiYueDuActivity.this.getApplicationContext(), MingShiYueDuFileListActivity.class);
            intent.putExtra("ex_datas", yueDuData.get(position - 1));
            startActivity(intent);
        });
        //设置学段选择
        yueduSxBinding.gvXueduan.setOnItemClickListener((parent, view, position, id) -> {
            pageIndex = 1;
            // Each tap clears every flag at the level and then selects the tapped entry. This
            // keeps exactly one entry selected, which the findFirst().get() lookups below depend
            // on.
            Stream.of(XueDuanData).forEach(e -> e.setSelected(false));
            XueDuanData.get(position).setSelected(true);
            mingShiYueDuCommonJianSuoAdapter.notifyDataSetChanged();
            // Choosing 全部 (empty code) empties both lower levels and loads the unfiltered list.
            if (TextUtils.isEmpty(XueDuanData.get(position).getC())) {
                KeMu1Data.clear();
                kemu1Adapter.notifyDataSetChanged();
                KeMu2Data.clear();
                kemu2Adapter.notifyDataSetChanged();
                initYueDuListData(XueDuanData.get(position).getC());
            } else {
                //设置科目1
                KeMu1Data.clear();
                // Children are the categories whose parent code equals the chosen code. For
                // example, choosing code A fills KeMu1Data with every category whose P is A,
                // appends a selected 全部 entry last, and requests page 1 with code A.
                KeMu1Data.addAll(Stream.of(fenLeiData).filter(e -> e.getP().equals(XueDuanData.get(position).getC())).toList());
                GetCategory item = new GetCategory();
                item.setFC("2");
                item.setN("全部");
                item.setC("");
                item.setSelected(true);
                KeMu1Data.add(item);
                kemu1Adapter.notifyDataSetChanged();
                initYueDuListData(XueDuanData.get(position).getC());
            }
        });
        yueduSxBinding.gvKemu.setOnItemClickListener((parent, view, position, id) -> {
            pageIndex = 1;

            Stream.of(KeMu1Data).forEach(e -> e.setSelected(false));
            KeMu1Data.get(position).setSelected(true);
            kemu1Adapter.notifyDataSetChanged();
            // 全部 at this level falls back to the code of the selected top-level entry, so the list
            // stays limited to that choice.
            if (TextUtils.isEmpty(KeMu1Data.get(position).getC())) {
                KeMu2Data.clear();
                kemu2Adapter.notifyDataSetChanged();
                initYueDuListData(Stream.of(XueDuanData).filter(e -> e.isSelected()).findFirst().get().getC());
            } else {
                KeMu2Data.clear();
                // Same child lookup one level down, keyed by the chosen second-level code.
                KeMu2Data.addAll(Stream.of(fenLeiData).filter(e -> e.getP().equals(KeMu1Data.get(position).getC())).toList());
                GetCategory item = new GetCategory();
                item.setFC("3");
                item.setN("全部");
                item.setC("");
                item.setSelected(true);
                KeMu2Data.add(item);
                kemu2Adapter.notifyDataSetChanged();
                initYueDuListData(KeMu1Data.get(position).getC());
            }
        });
        yueduSxBinding.gvKemu2.setOnItemClickListener((parent, view, position, id) -> {
            pageIndex = 1;

            Stream.of(KeMu2Data).forEach(e -> e.setSelected(false));
            KeMu2Data.get(position).setSelected(true);
            kemu2Adapter.notifyDataSetChanged();
            // 全部 here falls back to the code of the selected second-level entry.
            if (TextUtils.isEmpty(KeMu2Data.get(position).getC())) {
                initYueDuListData(Stream.of(KeMu1Data).filter(e -> e.isSelected()).findFirst().get().getC());
            } else {
                initYueDuListData(KeMu2Data.get(position).getC());
            }
        });
    }

    private void initDatas() {
        showProgress();
        binding.llNoData.setVisibility(View.GONE);
        MyHttpClient.get(getCoreApplication(), "/api/RSAPI/getcategory", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] bytes) {
                try {
                    MingShiYueDuActivity.this.hideProgress();
                    // Line breaks are stripped before the JSON text is parsed.
                    String result = new String(bytes).replaceAll("\n", "").replaceAll("\r", "");
                    fenLeiData = JSON.parseArray(result, GetCategory.class);
                    //学段
                    XueDuanData = Stream.of(fenLeiData).filter(e -> e.getFC().equals("1")).toList();
                    GetCategory item = new GetCategory();
                    item.setFC("1");
                    item.setN("全部");
                    item.setC("");
                    item.setSelected(true);
                    XueDuanData.add(item);
                    // A fresh adapter is built because XueDuanData was just replaced by a new
                    // list.
                    mingShiYueDuCommonJianSuoAdapter = new MingShiYueDuCommonJianSuoAdapter(getBaseContext(), XueDuanData);
                    yueduSxBinding.gvXueduan.setAdapter(mingShiYueDuCommonJianSuoAdapter);
                    mingShiYueDuCommonJianSuoAdapter.notifyDataSetChanged();
                    //科目1
                    kemu1Adapter = new MingShiYueDuCommonJianSuoAdapter(getBaseContext(), KeMu1Data);
                    yueduSxBinding.gvKemu.setAdapter(kemu1Adapter);
                    //科目2
                    kemu2Adapter = new MingShiYueDuCommonJianSuoAdapter(getBaseContext(), KeMu2Data);
                    yueduSxBinding.gvKemu2.setAdapter(kemu2Adapter);
                    //默认加载名师阅读列表
                    initYueDuListData("");
                } catch (Exception e) {
                    // An error before the list request ends the flow with this toast.
                    Toast.makeText(MingShiYueDuActivity.this.getApplication(), "getcategory数据处理失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] bytes, Throwable throwable) {
                // Failure shows the empty-state view and ends any pull-to-refresh spinner.
                MingShiYueDuActivity.this.hideProgress();
                binding.llNoData.setVisibility(View.VISIBLE);
                binding.plAviMore.onRefreshComplete();
                Toast.makeText(MingShiYueDuActivity.this.getApplication(), "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests page pageIndex for the given category code and shows the result. The code is stored
     * first, so a later pull-up asks for the next page of the same filter.
     */
    public void initYueDuListData(String code) {
        currentCode = code;
        showProgress();
        binding.llNoData.setVisibility(View.GONE);
        MyHttpClient.get(getCoreApplication(), "/api/RSAPI/getcontentlist?page=" + pageIndex + "&code=" + code, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] bytes) {
                try {
                    MingShiYueDuActivity.this.hideProgress();
                    binding.plAviMore.onRefreshComplete();
                    // Both pull directions are re-enabled on every successful response; pull-up is
                    // turned off again below once the last page has arrived.
                    binding.plAviMore.setMode(PullToRefreshBase.Mode.BOTH);
                    String result = new String(bytes).replaceAll("\n", "").replaceAll("\r", "");
                    GetContentList getContentList = JSON.parseObject(result, GetContentList.class);
                    // Page 1 replaces the list; later pages append to it.
                    if (pageIndex == 1) {
                        yueDuData.clear();
                    }
                    Stream.of(getContentList.getPageData()).forEach(e -> yueDuData.add(e));
                    mingShiYueDuListAdapter.notifyDataSetChanged();
                    // The empty view appears only when no items have been loaded at all.
                    binding.llNoData.setVisibility(yueDuData.size() == 0 ? View.VISIBLE : View.GONE);
                    // For example, with getTotalPageCount() returning 3, once page 3 arrives only
                    // pull-down remains, so page 4 is never requested.
                    if (pageIndex >= getContentList.getTotalPageCount()) {
                        binding.plAviMore.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } catch (Exception e) {
                    Toast.makeText(MingShiYueDuActivity.this.getApplication(), "getcontentlist数据处理失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] bytes, Throwable throwable) {
                MingShiYueDuActivity.this.hideProgress();
                binding.llNoData.setVisibility(View.VISIBLE);
                binding.plAviMore.onRefreshComplete();
                Toast.makeText(MingShiYueDuActivity.this.getApplication(), "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar go button toggles the drawer.
        if (v.getId() == R.id.go) {
            this.showDrawerLayout();
        }
    }

    private void showDrawerLayout() {
        //右边滑动
        if (!binding.v4Drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
            binding.v4Drawerlayout.openDrawer(Gravity.RIGHT);
        } else {
            binding.v4Drawerlayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * The background step does nothing. onPostExecute runs on the main thread and restarts from
     * categories at page 1, which rebuilds the top-level choices with 全部 selected and loads the
     * unfiltered list.
     */
    private class HeaderRefreshTask extends AsyncTask<Void, Void, String[]> {

        protected String[] doInBackground(Void... params) {
            return null;
        }

        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            MingShiYueDuActivity.this.showProgress();
            pageIndex = 1;
            initDatas();
        }
    }

    /**
     * The background step is empty; onPostExecute advances pageIndex and requests that page for
     * currentCode.
     */
    private class FooterRefreshTask extends AsyncTask<Void, Void, String[]> {

        protected String[] doInBackground(Void... params) {
            return null;
        }

        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            MingShiYueDuActivity.this.showProgress();
            pageIndex++;
            initYueDuListData(currentCode);
        }
    }
}
