/*
 * Shows an organisation's blog page: it reads the organisation data passed in the "datas" bundle,
 * fetches that school's blog entries over HTTP and lists them in a pull-to-refresh list. initDatas
 * requests GetSchTopHomeInfo for orgId, parses the BlogInfos array into CircleEntity objects, and
 * then replaces or extends datasList depending on offset. A pull in either direction runs
 * HeaderRefreshTask, which waits two seconds, resets offset and reloads. ListViewAdapter reads
 * datasList by reference and draws each entry according to its mtype, as plain text, a picture
 * grid or an attachment row. Taps open the photo viewer, the attachment URL or the blog detail
 * screen.
 */
package com.draralor.rrt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.telrolin.widget.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.CircleEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.widget.MyGridView;
import com.draralor.rrt.widget.PhotoWallAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class SchoolBlogActivity extends CommonActivity {

    ListViewAdapter adapter;

    PhotoWallAdapter adapterForPic;

    HorizontalListView circle_cat_list;

    private ImageButton back;

    private PullToRefreshListView circle_list;

    private TextView title;

    private TextView go;

    private String name;

    private String orgname;

    private String gender;

    String uid;

    String orgId;

    private String picId;

    String userId;

    /**
     * Shared with ListViewAdapter by reference, so entries added here appear once the adapter is
     * notified or recreated.
     */
    private final List<CircleEntity> datasList = new ArrayList<CircleEntity>();

    /**
     * 0 means the next response replaces the list; any other value means it is appended.
     */
    private int offset = 0;

    private int count = 20;

    LinearLayout circle_null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_blog);
        // Falls back to an empty string when no user id has been saved.
        userId = getCoreApplication().getPreferenceConfig().getString("userid", "");
        title = (TextView) findViewById(R.id.title);
        go = (TextView) findViewById(R.id.go);
        back = (ImageButton) findViewById(R.id.new_back);
        Intent intent = getIntent();
        // The launching intent must carry a "datas" bundle; without it getBundleExtra returns null
        // and the next line throws a NullPointerException.
        Bundle bundle = intent.getBundleExtra("datas");
        name = bundle.getString("name");
        orgname = bundle.getString("orgname");
        title.setText(orgname + "主页");
        picId=bundle.getString("imgId");
        gender=bundle.getString("gender");
        uid = bundle.getString("uid");
        orgId=bundle.getString("orgId");
        circle_list = (PullToRefreshListView) findViewById(R.id.circle_list);
        // BOTH enables pull-down and pull-up, and each one triggers its own callback in
        // addListener.
        circle_list.setMode(PullToRefreshBase.Mode.BOTH);
        circle_null = (LinearLayout) findViewById(R.id.circle_null);
        circle_cat_list = (HorizontalListView) findViewById(R.id.circle_cat_list);
        initDatas();
        addListener();
    }

    private void addListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchoolBlogActivity.this.finish();
            }
        });
        circle_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The reload waits two seconds on a background thread inside the task before any
                // request is sent.
                new HeaderRefreshTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // GetSchTopHomeInfo has no paging and always answers the whole list, so a pull-up
                // reloads it like a pull-down instead of appending it again.
                new HeaderRefreshTask().execute();
            }
        });
    }

    private void initDatas() {

        // orgId is concatenated as-is, so a missing value becomes the text "null" in the query.
        String url = "https://www.campus.example/Blog/GetSchTopHomeInfo?schoolCode="+orgId;
        MyHttpClient.get(getCoreApplication(), url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                // Ends the refresh animation before any parsing, so it stops even when the method
                // returns early below.
                circle_list.onRefreshComplete();
                // Line breaks are stripped from the body before parsing.
                JSONObject json = JSON.parseObject(new String(responseBody).replaceAll("\n", "").replaceAll("\r", ""));

                List<CircleEntity> dataList = null;
                JSONArray groupJsonArray = json.getJSONArray("BlogInfos");
                // A missing BlogInfos key leaves dataList null, and the empty-list branch below
                // treats it the same as an empty array.
                if (groupJsonArray == null) {
                    dataList = null;
                } else {
                    dataList = JSON.parseArray(json.getJSONArray("BlogInfos").toJSONString(), CircleEntity.class);
                }
                if (offset == 0) {
                    datasList.clear();
                    if (dataList != null && dataList.size() > 0) {
                        circle_null.setVisibility(View.GONE);
                    } else {
                        // An empty first page turns off pulling in both directions and shows the
                        // empty placeholder instead of the list.
                        circle_list.setMode(PullToRefreshBase.Mode.DISABLED);
                        circle_null.setVisibility(View.VISIBLE);
                        return;
                    }
                }

                for (int i = 0; i < dataList.size(); i++) {
                    datasList.add(dataList.get(i));
                }
                if (offset == 0) {
                    // On a first page a new adapter is built over datasList; later pages only
                    // notify the adapter that already exists.
                    initListView();
                } else {
// 数据更新，警告adapter更新ui
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable throwable) {
                circle_list.onRefreshComplete();
                Toast.makeText(SchoolBlogActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * doInBackground runs off the main thread, while onPostExecute runs on the main thread, so the
     * field resets and the reload happen on the UI thread.
     */
    private class HeaderRefreshTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
// 睡眠2秒
            try {
                // An interrupt ends the wait early and is ignored; the reload still runs.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // Resetting offset to 0 makes initDatas clear and replace the list instead of
            // appending to it.
            offset = 0;
            count = 20;
            initDatas();

        }
    }

    private class FooterRefreshTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
// 睡眠2秒
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // Moves the page start forward by 20, for example from 0 to 20, so initDatas appends
            // the result.
            offset += 20;
            initDatas();

        }

    }

    private void initListView() {
        adapter = new ListViewAdapter(datasList);
        circle_list.setAdapter(adapter);

    }

    /**
     * Returns null instead of throwing when the text is not a JSON array. The attachment code
     * below handles that case with its try blocks and the click guard.
     */
    private List<JSONObject> parseMedia(String media) {
        try {
            return JSON.parseArray(media, JSONObject.class);
        } catch (Exception e) {
            return null;
        }
    }

    public class ListViewAdapter extends BaseAdapter {

        private LayoutInflater mInflater = null;

        List<CircleEntity> datas = null;

        public ListViewAdapter(List<CircleEntity> data) {
            this.mInflater = LayoutInflater.from(getBaseContext());
            this.datas = data;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the holder stored in the view's tag to reuse inflated rows. Every visibility, text
         * and listener is set again on each call, because a recycled row still holds the previous
         * entry's state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyViewForCicle myViewForCiecle;

            if (convertView == null) {
                myViewForCiecle = new MyViewForCicle();
// 获得convertView
                convertView = this.mInflater.inflate(R.layout.circle_list_iteam_school, parent, false);
                myViewForCiecle.fb_rq = (TextView) convertView.findViewById(R.id.fb_rq);
                myViewForCiecle.circle_fb_bt_view = (LinearLayout) convertView.findViewById(R.id.circle_fb_bt_view);
                myViewForCiecle.fb_bt = (TextView) convertView.findViewById(R.id.fb_bt);
                myViewForCiecle.fb_nr = (TextView) convertView.findViewById(R.id.fb_nr);
                myViewForCiecle.circle_fb_tp_view = (LinearLayout) convertView.findViewById(R.id.circle_fb_tp_view);
                myViewForCiecle.fb_tp = (MyGridView) convertView.findViewById(R.id.fb_tp);
                myViewForCiecle.circle_fj_view = (RelativeLayout) convertView.findViewById(R.id.circle_fj_view);
                myViewForCiecle.circle_fj_title = (TextView) convertView.findViewById(R.id.circle_fj_title);
                myViewForCiecle.circle_fj_info = (TextView) convertView.findViewById(R.id.circle_fj_info);
                convertView.setTag(myViewForCiecle);
            } else {
                myViewForCiecle = (MyViewForCicle) convertView.getTag();
            }
            myViewForCiecle.fb_rq.setText(datas.get(position).getUt());
            // A null or empty title hides the whole title row instead of showing blank text.
            if (datas.get(position).getT() != null && !"".equals(datas.get(position).getT())) {
                myViewForCiecle.circle_fb_bt_view.setVisibility(View.VISIBLE);
                myViewForCiecle.fb_bt.setText(datas.get(position).getT());
            } else {
                myViewForCiecle.circle_fb_bt_view.setVisibility(View.GONE);
            }
            if (datas.get(position).getC() != null && !"".equals(datas.get(position).getC())) {
                myViewForCiecle.fb_nr.setVisibility(View.VISIBLE);
                // The content is rendered as HTML, so markup in it is shown formatted rather than
                // as raw tags.
                myViewForCiecle.fb_nr.setText(Html.fromHtml(datas.get(position).getC()));
            } else {
                myViewForCiecle.fb_nr.setVisibility(View.GONE);
            }
            // Type 1 is text only, 2 adds a picture grid and 6 adds an attachment row; any other
            // value changes neither section's visibility.
            final int currentMtype = Integer.valueOf(datas.get(position).getMtype());
            if (1 == currentMtype) {
                myViewForCiecle.circle_fb_tp_view.setVisibility(View.GONE);
                myViewForCiecle.circle_fj_view.setVisibility(View.GONE);
            } else if (2 == currentMtype) {
                myViewForCiecle.circle_fj_view.setVisibility(View.GONE);
                myViewForCiecle.circle_fb_tp_view.setVisibility(View.VISIBLE);
                // The media field is a comma-separated list of file ids. For example, "a,b" gives
                // two URLs: server_file_address + "/file/getfile/a" and server_file_address +
                // "/file/getfile/b".
                final String[] medias = datas.get(position).getMedia().split(",");
                final List<String> picUrl = new ArrayList<String>();
                String webUrl = getCoreApplication().getPreferenceConfig().getString("server_file_address", "");
                for (int i = 0; i < medias.length; i++) {
                    picUrl.add(webUrl + "/file/getfile/" + medias[i]);
                }
                // A new grid adapter is built for every bound row, and the field keeps only the
                // most recent one.
                adapterForPic = new PhotoWallAdapter(getBaseContext(), 0, picUrl, myViewForCiecle.fb_tp);
                myViewForCiecle.fb_tp.setAdapter(adapterForPic);
                myViewForCiecle.fb_tp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intentForItems;
                        intentForItems = new Intent(SchoolBlogActivity.this, PhotoShowActivity.class);
                        List<String> imageList = new ArrayList<String>();
                        for (int m = 0; m < picUrl.size(); m++) {
                            // Every "/z1" occurrence is removed from each URL before the list goes
                            // to the viewer, together with the tapped index.
                            imageList.add(picUrl.get(m).replaceAll("/z1", ""));
                        }
                        intentForItems.putExtra("imageList", (Serializable) imageList);
                        intentForItems.putExtra("position", position);
                        startActivity(intentForItems);
                    }
                });
            } else if (6 == currentMtype) {
                myViewForCiecle.circle_fj_view.setVisibility(View.VISIBLE);
                myViewForCiecle.circle_fb_tp_view.setVisibility(View.GONE);
                //附件
                final List<JSONObject> media = parseMedia(datas.get(position).getMedia());


                try {
                    // Any failure here, such as null or empty media, leaves the title blank
                    // instead of crashing the row.
                    myViewForCiecle.circle_fj_title.setText(media.get(0).getString("t"));
                } catch (Exception e) {
                    myViewForCiecle.circle_fj_title.setText("");
                }

                try {
                    // Size is in bytes and uses integer division, so 2048000 gives 2000KB and 1023
                    // gives 0KB. The format is the title from its last dot, so "report.pdf" gives
                    // ".pdf"; a title with no dot makes substring throw, and the catch block
                    // leaves the text blank.
                    myViewForCiecle.circle_fj_info.setText("更新时间：" + datas.get(position).getUt() + " 大小：" + (media).get(0).getInteger("size") / 1024 + "KB" + "  格式：" + media.get(0).getString("t").substring(media.get(0).getString("t").lastIndexOf(".")));
                } catch (Exception e) {
                    myViewForCiecle.circle_fj_info.setText("");
                }
                myViewForCiecle.circle_fj_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards the same null or empty media that the try blocks above catch, so
                        // a tap on such a row does nothing.
                        if (media == null || media.isEmpty()) {
                            return;
                        }
                        String webUrl = getCoreApplication().getPreferenceConfig().getString("server_file_address", "");
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // Opens the first attachment's file URL with the system VIEW action, so
                        // whichever app handles that URI shows it.
                        Uri content_url = Uri.parse(webUrl + "/file/getfile/" + media.get(0).get("id"));
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                });
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getCoreApplication(), BlogDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The tap passes the entry's id and its title (under "name") to the detail
                    // screen in a "datas" bundle, using request code 9.
                    bundle.putInt("blogId", datas.get(position).getId());
                    bundle.putString("name", datas.get(position).getT());
                    intent.putExtra("datas", bundle);
                    startActivityForResult(intent, 9);
                }
            });
            return convertView;
        }

    }

    /**
     * Holds the child views of one inflated row so getView does not repeat its findViewById
     * lookups.
     */
    public static class MyViewForCicle {
        private TextView fb_rq;
        private LinearLayout circle_fb_bt_view;
        private TextView fb_bt;
        private TextView fb_nr;
        private LinearLayout circle_fb_tp_view;
        private MyGridView fb_tp;
        private RelativeLayout circle_fj_view;
        private TextView circle_fj_title;
        private TextView circle_fj_info;
        private TextView fb_bq;
    }

    /**
     * Builds a face-image URL from the saved server address. For example, code "A" and id "7" give
     * server_file_address + "/file/getuserface/1/A/7"; the path segment is always "1".
     */
    public String getUrl(String code, String id, String type) {
        String webUrl = getCoreApplication().getPreferenceConfig().getString("server_file_address", "");
        return webUrl + "/file/getuserface/" + "1" + "/" + code + "/" + id;
    }
}
