/*
 * Loads a paged, filterable list of items from the GetTraList endpoint into a pull-to-refresh
 * list, and opens MingShiOnlineDetailActivity with the tapped item. The fields pageIndex, state,
 * categoryId, year and month form the query that initDatas sends, and every path that triggers a
 * load sets them first. Pulling down, pressing a filter in the right-hand drawer, confirming a
 * month or resuming the screen reload from page 1, while pulling up asks for the next page. The
 * response handler clears the list on page 1 and appends on later pages. It also turns off pull-up
 * once the last page has arrived.
 */
package com.draralor.rrt.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alibaba.fastjson2.JSON;
import com.annimon.stream.Stream;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.adapter.MingShiOnlineListAdapter;
import com.draralor.rrt.databinding.ActivityMingshiOnlineBinding;
import com.draralor.rrt.databinding.ViewClassOnlineSxBinding;
import com.draralor.rrt.entity.GetTraListEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Headers;

public class MingShiOnlineActivity extends CommonActivity implements View.OnClickListener {

    /**
     * 1-based page that the next request asks for. Pull-up raises it, every other load path sets
     * it to 1, and a failed request lowers it again.
     */
    private int pageIndex = 1;
    private final int pageSize = 20;
    /**
     * Set to 0, 1, 2 or 3 by the four status buttons in the drawer and sent as the state
     * parameter.
     */
    private int state = 0;
    /**
     * Set to 0, 2, 4 or 8 by the four category buttons and sent as categoryId.
     */
    private int categoryId = 0 ;
    /**
     * Both hold 0 until a month is picked, and they are sent as year=0&month=0 in that case. month
     * holds a 1-based month.
     */
    private int year, month;
    private ActivityMingshiOnlineBinding binding;
    private ViewClassOnlineSxBinding includedBinding;
    /**
     * The same list instance is handed to the adapter, so the response handler changes it in place
     * and then calls notifyDataSetChanged.
     */
    private List<GetTraListEntity.PageData> mingShiData;
    private MingShiOnlineListAdapter mingShiOnlineListAdapter;

    private DatePicker datePicker;
    private TimePicker timePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMingshiOnlineBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        
        includedBinding = ViewClassOnlineSxBinding.bind(binding.llLeftView);
        
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any return to this screen, including back from the detail page, reloads page 1 and drops
        // any later pages that had been loaded.
        pageIndex = 1;
        initDatas();
    }

    private void initView() {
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

        mingShiData = new ArrayList<>();
        mingShiOnlineListAdapter = new MingShiOnlineListAdapter(MingShiOnlineActivity.this, mingShiData);
        binding.plAviMore.setAdapter(mingShiOnlineListAdapter);

        // Runs before back, title and go are used below.
        findTitle();

        back.setOnClickListener(v -> MingShiOnlineActivity.this.finish());

        title.setText("名师在线");

        go.setBackgroundResource(R.drawable.folder_search);
        go.setVisibility(View.VISIBLE);
        go.setOnClickListener(this);

        binding.plAviMore.setOnItemClickListener((parent, view, position, id) -> {
            // 跳转到视频播放页面
            Intent intent = new Intent(getApplicationContext(), MingShiOnlineDetailActivity.class);
            // Offset by one because the pull-to-refresh list puts a header row at position 0, so
            // row 1 maps to mingShiData index 0.
            intent.putExtra("videoDetail", mingShiData.get(position - 1));
            startActivity(intent);

        });

        includedBinding.tvOnlineSj.setOnClickListener(this);
        includedBinding.tvZtQb.setOnClickListener(this);
        includedBinding.tvZtZzzb.setOnClickListener(this);
        includedBinding.tvZtWb.setOnClickListener(this);
        includedBinding.tvZtYjs.setOnClickListener(this);
        includedBinding.tvXdQb.setOnClickListener(this);
        includedBinding.tvXdXx.setOnClickListener(this);
        includedBinding.tvXdCz.setOnClickListener(this);
        includedBinding.tvXdGz.setOnClickListener(this);
        includedBinding.tvSjQb.setOnClickListener(this);
    }

    private void initDatas() {
        MingShiOnlineActivity.this.showProgress();
        binding.llNoData.setVisibility(View.GONE);

        // Every parameter is an int, so the query needs no escaping. For example, page 2 with all
        // filters at zero gives pageIndex=2&pageSize=20&state=0&categoryId=0&year=0&month=0.
        String url = "http://online.school-portal.example/OnlineAPI/GetTraList?pageIndex=" + pageIndex + "&pageSize=" + pageSize + "";
        url += "&state="+ state;
        url += "&categoryId="+ categoryId;
        url += "&year="+ year;
        url += "&month="+ month;

        MyHttpClient.get(getCoreApplication(), url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] response) {
                try {
                    MingShiOnlineActivity.this.hideProgress();
                    binding.plAviMore.onRefreshComplete();
                    // Both directions are turned back on for each response, so a new filter can
                    // page again after an earlier result reached its last page. The check further
                    // down narrows this again when needed.
                    binding.plAviMore.setMode(PullToRefreshBase.Mode.BOTH);

                    // Line breaks are removed from the body before it is parsed as JSON.
                    GetTraListEntity getTraListEntity = JSON.parseObject(new String(response).replaceAll("\n", "").replaceAll("\r", ""), GetTraListEntity.class);

                    // Page 1 replaces the list and later pages append to it. With pageSize 20,
                    // page 2 adds rows 21 to 40 after the first 20.
                    if (pageIndex == 1) {
                        mingShiData.clear();
                    }

                    Stream.of(getTraListEntity.getPageData()).forEach(p -> MingShiOnlineActivity.this.mingShiData.add(p));
                    mingShiOnlineListAdapter.notifyDataSetChanged();
                    // The empty view shows only when no rows at all are loaded, not when a later
                    // page comes back empty.
                    binding.llNoData.setVisibility(mingShiData.size() == 0 ? View.VISIBLE : View.GONE);

                    // With a total page count of 3, loading page 3 leaves only pull-down, so no
                    // fourth page is requested.
                    if(pageIndex >= getTraListEntity.getTotalPageCount()) {
                        binding.plAviMore.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplication(), "GetTraList数据处理失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable throwable) {
                MingShiOnlineActivity.this.hideProgress();
                binding.plAviMore.onRefreshComplete();
                // Rolls back the increment made by the pull-up task, so the next pull-up asks for
                // the same page again. Page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
                // Shows the empty view even if earlier pages are still listed.
                binding.llNoData.setVisibility(View.VISIBLE);
                Toast.makeText(getApplication(), "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every filter button starts again from page 1. Opening the drawer loads nothing, and the
        // month picker sets page 1 in its own confirm handler.
        if (v != go && v != includedBinding.tvOnlineSj) {
            pageIndex = 1;
        }
        if (v == go) {
            MingShiOnlineActivity.this.showDrawerLayout();
        } else if (v == includedBinding.tvOnlineSj) {
            // 选择年月
            Calendar c = Calendar.getInstance();
            // Opening the picker immediately sets the filter to the current month. Calendar.MONTH
            // is 0-based, so March gives 2 and month becomes 3.
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            includedBinding.tvOnlineSj.setText(year + "年" + month + "月");
            final CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("请选择时间");
            View view = getLayoutInflater().inflate(R.layout.common_datetime, null);
            datePicker = view.findViewById(R.id.datepicker);
            timePicker = view.findViewById(R.id.timepicker);
            timePicker.setVisibility(View.GONE);
            // 隐藏日期选择中的“日”
            ViewGroup mSpinners = (ViewGroup) datePicker.getChildAt(0);
            ViewGroup spinner = (ViewGroup) mSpinners.getChildAt(0);
            View dayPickerView = spinner.getChildAt(2);
            dayPickerView.setVisibility(View.GONE);
            // DatePicker takes a 0-based month, hence month - 1. The day is fixed to 1 because
            // only the year and month matter.
            datePicker.init(year, month - 1, 1, (picker, year1, monthOfYear, dayOfMonth) -> {
                Calendar calendar = Calendar.getInstance();
                // The picker passes a 0-based month, which Calendar.set also expects, so no
                // conversion is needed here.
                calendar.set(year1, monthOfYear, dayOfMonth);

                // MM pads the month, so month index 2 is shown as 03.
                SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月");
                String dateString = df.format(calendar.getTime());

                includedBinding.tvOnlineSj.setText(dateString);

                // Each scroll of the picker updates the filter right away. A request is sent only
                // when the positive button is pressed.
                year = year1;
                month = monthOfYear + 1;
            });
            builder.setContentView(view);
            builder.setDialogAutoDismiss(true);
            builder.setPositiveButton("确 定", (dialog, which) -> {
                // Confirming a month reloads from page 1 with the new year and month.
                pageIndex = 1;
                initDatas();
            });
            CustomDialog customDialog = builder.create();
            customDialog.show();

            // 设置选中年月的背景
            includedBinding.tvOnlineSj.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_yes));
            includedBinding.tvSjQb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));

        } else if (v == includedBinding.tvZtQb) {
            // Each status button marks itself selected, clears the other three, stores its value
            // in state and reloads. The three branches below follow the same pattern.
            includedBinding.tvZtQb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_yes));
            includedBinding.tvZtZzzb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvZtWb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvZtYjs.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));

            state = 0 ;
            initDatas();

        } else if (v == includedBinding.tvZtZzzb) {
            includedBinding.tvZtQb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvZtZzzb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_yes));
            includedBinding.tvZtWb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvZtYjs.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));

            state = 1 ;
            initDatas();

        } else if (v == includedBinding.tvZtWb) {
            includedBinding.tvZtQb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvZtZzzb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvZtWb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_yes));
            includedBinding.tvZtYjs.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));

            state = 2 ;
            initDatas();

        } else if (v == includedBinding.tvZtYjs) {
            includedBinding.tvZtQb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvZtZzzb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvZtWb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvZtYjs.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_yes));

            state = 3 ;
            initDatas();

        } else if (v == includedBinding.tvXdQb) {
            // The category buttons work the same way for categoryId, which takes 0, 2, 4 or 8.
            includedBinding.tvXdQb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_yes));
            includedBinding.tvXdXx.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvXdCz.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvXdGz.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));

            categoryId = 0;
            initDatas();

        } else if (v == includedBinding.tvXdXx) {
            includedBinding.tvXdQb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvXdXx.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_yes));
            includedBinding.tvXdCz.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvXdGz.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));

            categoryId = 2;
            initDatas();

        } else if (v == includedBinding.tvXdCz) {
            includedBinding.tvXdQb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvXdXx.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvXdCz.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_yes));
            includedBinding.tvXdGz.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));

            categoryId = 4;
            initDatas();

        } else if (v == includedBinding.tvXdGz) {
            includedBinding.tvXdQb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvXdXx.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvXdCz.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvXdGz.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_yes));

            categoryId = 8;
            initDatas();

        } else if (v == includedBinding.tvSjQb) {
            // Clears the month filter, which sends year=0&month=0 on the next request, and moves
            // the selection highlight back to this button.
            includedBinding.tvOnlineSj.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_no));
            includedBinding.tvSjQb.setBackground(getResources().getDrawable(R.drawable.selected_goods_package_yes));

            year = 0;
            month = 0;
            initDatas();

        }
    }

    /**
     * Toggles the drawer on the right edge: it opens if closed and closes if open.
     */
    private void showDrawerLayout() {
        if (!binding.v4Drawerlayout.isDrawerOpen(Gravity.RIGHT)) {
            binding.v4Drawerlayout.openDrawer(Gravity.RIGHT);
        } else {
            binding.v4Drawerlayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * doInBackground does no work. The load is started from onPostExecute on the main thread,
     * after the refresh callback has returned.
     */
    private class FooterRefreshTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            MingShiOnlineActivity.this.showProgress();

            // Moves to the next page before loading. The failure handler undoes this if the
            // request fails.
            pageIndex = pageIndex + 1;
            initDatas();
        }
    }

    /**
     * 刷新数据
     */
    private class HeaderRefreshTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            MingShiOnlineActivity.this.showProgress();

            // A pull-down always starts over at page 1, and the success handler then replaces the
            // list instead of appending.
            pageIndex = 1;
            initDatas();
        }
    }

}
