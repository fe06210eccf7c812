/*
 * Shows a paged list of micro videos that can be filtered by grade, subject, term and version from
 * a right-hand drawer. At startup it fetches grades, then subjects, then versions, and each
 * request starts only from the previous one's success. It then builds the four filter grids, each
 * with a preselected "全部" entry, and loads page 1. Picking a filter entry or pulling down reloads
 * from page 1, and pulling up asks for the next page. The page number, the row list and the four
 * option lists are shared state that InitLieBiaoData reads to build each query and then updates.
 */
package com.draralor.rrt.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.annimon.stream.Stream;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.adapter.BanBenJianSuoAdapter;
import com.draralor.rrt.adapter.MicroClassNewMoreListAdapter;
import com.draralor.rrt.adapter.NianJiJianSuoAdapter;
import com.draralor.rrt.adapter.XueKeJianSuoAdapter;
import com.draralor.rrt.adapter.XueQiJianSuoAdapter;
import com.draralor.rrt.entity.GetSchoolGrades;
import com.draralor.rrt.entity.GetSchoolSubjects;
import com.draralor.rrt.entity.MoreMicroVideoPage;
import com.draralor.rrt.entity.NewestMicroVideos;
import com.draralor.rrt.entity.Select;
import com.draralor.rrt.entity.XueQi;
import com.draralor.rrt.http.MyHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 方法说明：
 * 微课程列表
 */
public class MicroClassNewMoreActivity extends CommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    @BindView(R.id.v4_drawerlayout_frame)
    FrameLayout v4DrawerlayoutFrame;
    @BindView(R.id.ll_left_view)
    LinearLayout llLeftView;
    @BindView(R.id.v4_drawerlayout)
    DrawerLayout v4Drawerlayout;
    @BindView(R.id.pl_new_avi_more)
    PullToRefreshListView plNewAviMore;

    private int start;
    private MicroClassNewMoreListAdapter microClassNewMoreListAdapter;
    /**
     * Backing list handed to the list adapter. InitLieBiaoData clears it or appends to it and then
     * notifies the adapter, so the list must stay this same object.
     */
    List<MoreMicroVideoPage.Result> listDatas;
    private NianJiJianSuoAdapter nianJiAdapter;
    private XueQiJianSuoAdapter xueQiJianSuoAdapter;
    private XueKeJianSuoAdapter xueKeAdapter;
    private BanBenJianSuoAdapter banBenAdapter;
    @BindView(R.id.gv_nianji)
    GridView gvNianji;
    @BindView(R.id.gv_xueqi)
    GridView gvXueqi;
    @BindView(R.id.gv_xueke)
    GridView gvXueke;
    @BindView(R.id.gv_banben)
    GridView gvBanben;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    /**
     * Term options built in code. The entry whose select flag is set supplies the term query
     * parameter.
     */
    List<XueQi> xueQiData;
    /**
     * Grade options parsed from the server, plus an appended "全部" entry. The one flagged select
     * supplies gradeId.
     */
    private List<GetSchoolGrades> getSchoolGrades;
    private List<GetSchoolSubjects> getSchoolSubjects;
    private List<Select> select;
    /**
     * 1-based page sent as currentPage. Pulling up raises it before the request, and a failed
     * request lowers it again. A refresh or a filter change resets it to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private MoreMicroVideoPage moreMicroVideoPage;
    /**
     * Value of the lai_yuan intent extra (0 when absent), sent as type2 on every list request.
     */
    private int laiYuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listDatas = new ArrayList<>();
        setContentView(R.layout.activity_micro_class_new_more);
        // Binding only works after setContentView; until then every @BindView field is null.
        ButterKnife.bind(this);
        microClassNewMoreListAdapter = new MicroClassNewMoreListAdapter(getApplicationContext(), listDatas);
        plNewAviMore.setAdapter(microClassNewMoreListAdapter);
        microClassNewMoreListAdapter.notifyDataSetChanged();
        initView();
        // Starts the request chain that ends with the first page of the list.
        initJianSuoData();
    }

    /**
     * 方法说明：
     * 初始化视图
     */
    private void initView() {
        // OnRefreshListener2 gives separate callbacks for pull-down and pull-up. Each one starts a
        // task whose onPostExecute triggers the load on the UI thread.
        plNewAviMore.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                new HeaderRefreshTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                new FooterRefreshTask().execute();
            }
        });
        findTitle();
        back.setOnClickListener(v -> finish());
        title.setText("微课列表");
        go.setBackgroundResource(R.drawable.folder_search);
        go.setVisibility(View.VISIBLE);
        go.setOnClickListener(this);
        gvNianji.setOnItemClickListener(this);
        gvXueke.setOnItemClickListener(this);
        gvXueqi.setOnItemClickListener(this);
        gvBanben.setOnItemClickListener(this);

        plNewAviMore.setOnItemClickListener((adapterView, view, i, l) -> {//listview的条目点击事件
            Intent intent = new Intent(getApplicationContext(), ClassVideoDetailActivity.class);
            NewestMicroVideos newestMicroVideos = new NewestMicroVideos();
            // Positions count the refresh header row the pull-to-refresh list adds, so the first
            // video arrives as i == 1 and maps to listDatas index 0.
            newestMicroVideos.setId(listDatas.get(i - 1).getId());
            intent.putExtra("videoInfo", newestMicroVideos);
            startActivity(intent);
        });
    }

    private void initJianSuoData() {
        showProgress();
        // Read before the chain starts, so every later list query can send it as type2.
        laiYuan = getIntent().getIntExtra("lai_yuan", 0);
        // First step of the chain: grades, then subjects, then versions, then grid setup. A
        // failure at any step shows a toast and stops the chain, leaving the filter adapters null
        // and the list unloaded.
        MyHttpClient.getForLeJiao(getCoreApplication(), "/grade/getSchoolGrades", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    hideProgress();
                    // Line breaks are stripped from the body before fastjson parses it as an
                    // array.
                    String dtStr = new String(responseBody).replaceAll("\n", "").replaceAll("\r", "");
                    // The parsed list is kept so InitJianSuoTiaoJian can append its "全部" entry to
                    // it.
                    getSchoolGrades = JSON.parseArray(dtStr, GetSchoolGrades.class);
                    InitXueKeData();//初始化学科数据
                } catch (Exception e) {
                    Toast.makeText(MicroClassNewMoreActivity.this.getApplication(), "getSchoolGrades数据处理失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                Toast.makeText(MicroClassNewMoreActivity.this.getApplication(), "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void InitXueKeData() {
        showProgress();
        // Second step, started only from the grade request's success.
        MyHttpClient.getForLeJiao(getCoreApplication(), "/subject/getSchoolSubjects", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    hideProgress();
                    String dtStr = new String(responseBody).replaceAll("\n", "").replaceAll("\r", "");
                    getSchoolSubjects = JSON.parseArray(dtStr, GetSchoolSubjects.class);
                    InitBanBenData();//初始化版本数据
                } catch (Exception e) {
                    Toast.makeText(MicroClassNewMoreActivity.this.getApplication(), "getSchoolSubjects数据处理失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                Toast.makeText(MicroClassNewMoreActivity.this.getApplication(), "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void InitBanBenData() {
        showProgress();
        // Third step. Its success builds all four filter grids.
        MyHttpClient.getForLeJiao(getCoreApplication(), "/select?selectstyle=JKS", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    hideProgress();
                    String dtStr = new String(responseBody).replaceAll("\n", "").replaceAll("\r", "");
                    select = JSON.parseArray(dtStr, Select.class);
                    InitJianSuoTiaoJian();//实例化检索条件
                } catch (Exception e) {
                    Toast.makeText(MicroClassNewMoreActivity.this.getApplication(), "selectstyle数据处理失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                Toast.makeText(MicroClassNewMoreActivity.this.getApplication(), "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs only after all three lists have loaded. The term list is fixed in code. Each of the
     * three server lists gets a "全部" entry appended at its end with select set, so every list has
     * at least one flagged entry for the findFirst().get() calls in InitLieBiaoData.
     */
    private void InitJianSuoTiaoJian() {
        xueQiData = new ArrayList<>();
        XueQi xueQi = new XueQi();
        xueQi.setSelect(true);
        xueQi.setXueQiName("全部");
        xueQiData.add(xueQi);
        XueQi xueQi1 = new XueQi();
        xueQi1.setSelect(false);
        xueQi1.setXueQiName("上学期");
        xueQiData.add(xueQi1);
        XueQi xueQi2 = new XueQi();
        xueQi2.setSelect(false);
        xueQi2.setXueQiName("下学期");
        xueQiData.add(xueQi2);
        xueQiJianSuoAdapter = new XueQiJianSuoAdapter(getApplicationContext(), xueQiData);
        gvXueqi.setAdapter(xueQiJianSuoAdapter);
        xueQiJianSuoAdapter.notifyDataSetChanged();
        // No grade id is set on this entry, so when it is selected gradeId is sent empty.
        GetSchoolGrades get = new GetSchoolGrades();
        get.setGradeName("全部");
        get.setSelect(true);
        getSchoolGrades.add(get);
        nianJiAdapter = new NianJiJianSuoAdapter(getApplicationContext(), getSchoolGrades);
        gvNianji.setAdapter(nianJiAdapter);
        nianJiAdapter.notifyDataSetChanged();
        GetSchoolSubjects getSchoolSubjects1 = new GetSchoolSubjects();
        getSchoolSubjects1.setSubject_name("全部");
        getSchoolSubjects1.setSelect(true);
        getSchoolSubjects.add(getSchoolSubjects1);
        xueKeAdapter = new XueKeJianSuoAdapter(getApplicationContext(), getSchoolSubjects);
        gvXueke.setAdapter(xueKeAdapter);
        xueKeAdapter.notifyDataSetChanged();
        Select s = new Select();
        s.setText("全部");
        s.setSelect(true);
        select.add(s);
        banBenAdapter = new BanBenJianSuoAdapter(getApplicationContext(), select);
        gvBanben.setAdapter(banBenAdapter);
        banBenAdapter.notifyDataSetChanged();
        // The grids and their adapters now exist, so the first page can be requested.
        InitLieBiaoData();
    }

    /**
     * 初始化列表数据
     */
    private void InitLieBiaoData() {
        // banBenAdapter is assigned last in InitJianSuoTiaoJian, so null means the filters are not
        // ready. The pull gesture is closed, and a page increment made by pull-up is undone.
        if (banBenAdapter == null) {
            hideProgress();
            plNewAviMore.onRefreshComplete();
            if (pageIndex > 1) {
                pageIndex--;
            }
            return;
        }
        showProgress();
        String urlParam = "/microvideo/moreMicroVideoPage";
        urlParam += "?type1=0";
        urlParam += "&currentPage=" + pageIndex;
        urlParam += "&pageShow=" + pageSize;
        // Each parameter uses the selected entry's id, or an empty value when that id is empty.
        // For example, the appended "全部" grade has no id and yields "&gradeId=".
        urlParam += "&gradeId=" + (TextUtils.isEmpty(Stream.of(getSchoolGrades).filter(v -> v.isSelect()).findFirst().get().getGradeId()) ? "" : Stream.of(getSchoolGrades).filter(v -> v.isSelect()).findFirst().get().getGradeId()) + "";
        urlParam += "&subjectId=" + (TextUtils.isEmpty(Stream.of(getSchoolSubjects).filter(v -> v.isSelect()).findFirst().get().getSubject_id()) ? "" : Stream.of(getSchoolSubjects).filter(v -> v.isSelect()).findFirst().get().getSubject_id()) + "";
        // The term goes by name: "全部" sends an empty term, while "上学期" or "下学期" is sent as
        // written.
        urlParam += "&term=" + (Stream.of(xueQiData).filter(v -> v.isSelect()).findFirst().get().getXueQiName().equals("全部") ? "" : Stream.of(xueQiData).filter(v -> v.isSelect()).findFirst().get().getXueQiName()) + "";
        urlParam += "&version=" + (TextUtils.isEmpty(Stream.of(select).filter(v -> v.isSelect()).findFirst().get().getId()) ? "" : Stream.of(select).filter(v -> v.isSelect()).findFirst().get().getId()) + "";
        // The user id comes from stored preferences and is an empty string when absent.
        urlParam += "&userId=" + getCoreApplication().getPreferenceConfig().getString("lejiao_userid", "");
        urlParam += "&type2=" + laiYuan;
        MyHttpClient.getForLeJiao(getCoreApplication(), urlParam, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    hideProgress();
                    plNewAviMore.onRefreshComplete();
                    plNewAviMore.setMode(PullToRefreshBase.Mode.BOTH);
                    String dtStr = new String(responseBody).replaceAll("\n", "").replaceAll("\r", "");
                    moreMicroVideoPage = JSON.parseObject(dtStr, MoreMicroVideoPage.class);
                    // Page 1 replaces the rows and later pages append to them. For example, after
                    // pages 1 and 2 with 20 rows each, listDatas holds 40 rows.
                    if (pageIndex == 1) {
                        listDatas.clear();
                    }
                    Stream.of(moreMicroVideoPage.getResult()).forEach(v -> listDatas.add(v));
                    microClassNewMoreListAdapter.notifyDataSetChanged();
                    // The no-data view is shown only when the combined list is empty, not when
                    // just the latest page is empty.
                    llNoData.setVisibility(listDatas.size() == 0 ? View.VISIBLE : View.GONE);
                    // At the last page pull-up is disabled. For example, with totalPage 3, loading
                    // page 3 leaves only pull-to-refresh, while pages 1 and 2 keep both
                    // directions.
                    if (pageIndex >= moreMicroVideoPage.getTotalPage()) {
                        plNewAviMore.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } catch (Exception e) {
                    Toast.makeText(MicroClassNewMoreActivity.this.getApplication(), "moreMicroVideoPage数据处理失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    // Steps back the page raised by pull-up, so the next pull-up asks for the same
                    // page again. Page 1 never goes below 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                plNewAviMore.onRefreshComplete();
                // Same rollback as for a parse error, after closing the pull gesture so the list
                // can be pulled again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                Toast.makeText(MicroClassNewMoreActivity.this.getApplication(), "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go:
                // Only the title bar's go button is registered with this listener.
                showDrawerLayout();
                break;
            default:
                break;
        }
    }

    /**
     * 方法说明：
     * 右边侧滑出去的选项
     */
    private void showDrawerLayout() {
        // Toggles the right-hand drawer: it opens when closed and closes when open.
        if (!v4Drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
            v4Drawerlayout.openDrawer(Gravity.RIGHT);
        } else {
            v4Drawerlayout.closeDrawer(Gravity.RIGHT);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The four grids share this listener, so the source is identified by comparing adapters.
        // Grids get adapters only in InitJianSuoTiaoJian, so clicks arrive only after all four
        // adapters exist.
        if (nianJiAdapter.equals(adapterView.getAdapter())) {//年级搜索条件的点击事件
            // Every entry is cleared before the tapped one is flagged, so each list keeps exactly
            // one selection for the query.
            Stream.of(getSchoolGrades).forEach(v -> v.setSelect(false));
            getSchoolGrades.get(i).setSelect(true);
            nianJiAdapter.notifyDataSetChanged();
            // A changed filter restarts at page 1 so the results replace the current rows instead
            // of being appended.
            pageIndex = 1;
            InitLieBiaoData();
        } else if (xueKeAdapter.equals(adapterView.getAdapter())) {//学科搜索的点击事件
            Stream.of(getSchoolSubjects).forEach(v -> v.setSelect(false));
            getSchoolSubjects.get(i).setSelect(true);
            xueKeAdapter.notifyDataSetChanged();
            pageIndex = 1;
            InitLieBiaoData();
        } else if (xueQiJianSuoAdapter.equals(adapterView.getAdapter())) {//学期搜索的点击事件
            Stream.of(xueQiData).forEach(v -> v.setSelect(false));
            xueQiData.get(i).setSelect(true);
            xueQiJianSuoAdapter.notifyDataSetChanged();
            pageIndex = 1;
            InitLieBiaoData();
        } else if (banBenAdapter.equals(adapterView.getAdapter())) {//版本搜索的点击事件
            Stream.of(select).forEach(v -> v.setSelect(false));
            select.get(i).setSelect(true);
            banBenAdapter.notifyDataSetChanged();
            pageIndex = 1;
            InitLieBiaoData();
        }

    }

    /**
     * The background step does no work; the task only defers the reload to onPostExecute on the UI
     * thread.
     */
    private class HeaderRefreshTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);
            showProgress();
            // Resetting to page 1 makes InitLieBiaoData clear the rows before adding the fresh
            // ones.
            pageIndex = 1;
            InitLieBiaoData();
        }
    }

    /**
     * Same empty background step as HeaderRefreshTask. Its onPostExecute advances the page before
     * loading.
     */
    private class FooterRefreshTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);
            showProgress();
            // The page number advances before the request. Example: with pageSize 20, page 2
            // requests rows 21 to 40. A failed request steps it back.
            pageIndex++;
            InitLieBiaoData();
        }
    }
}
