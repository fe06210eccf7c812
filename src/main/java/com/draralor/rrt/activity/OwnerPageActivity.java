/*
 * Shows one user's posts in a pull-to-refresh list, with a horizontal row of category chips above
 * it that filters the list. onCreate reads the user's name, uid and other details from the "datas"
 * bundle, then requests the category row and the first unfiltered page, and attaches the
 * listeners. Both loaders share the fields offset, count, localcid and datasList. When localcid is
 * 0 the list endpoint is used with start/count; any other cid uses the paged dynamics endpoint. A
 * response at offset 0 replaces the list and rebuilds the adapter, while a later offset appends to
 * it. Pulling down resets offset to 0, pulling up adds 20, and each reload runs after a two-second
 * background pause. Rows show text, tags, pictures or an attachment, and they offer delete and
 * edit when the viewer's stored userid equals the post author's id.
 */
package com.draralor.rrt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.telrolin.util.bitmap.Options;
import com.telrolin.widget.CustomToast;
import com.telrolin.widget.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.Category;
import com.draralor.rrt.entity.CircleEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.widget.MyGridView;
import com.draralor.rrt.widget.PhotoWallAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

/**
 * 个人主页面
 */
public class OwnerPageActivity extends CommonActivity {


    private ImageButton back;
    private TextView title;

    private TextView go;

    /**
     * Backing list shared by every ListViewAdapter built in initListView. It is cleared and
     * refilled in place rather than replaced, so an existing adapter keeps seeing the current
     * data.
     */
    private final List<CircleEntity> datasList = new ArrayList<>();
    /**
     * Start index of the next page request. Pull-up adds 20 and pull-down or a category change
     * sets it back to 0; a value of 0 means "replace", anything else means "append".
     */
    private int offset = 0;
    private int count = 20;
    private PullToRefreshListView circle_list;
    /**
     * The viewer's own id from preferences, not the page owner's. getView compares it with each
     * post's author id through Integer.valueOf, so it must hold a numeric string.
     */
    String userId;

    ListViewAdapter adapter;
    PhotoWallAdapter adapterForPic;
    /**
     * Id of the selected category chip, where 0 stands for the synthetic "全部" entry. Loaders drop
     * responses whose category no longer matches this value.
     */
    private int localcid = 0;
    LinearLayout circle_null;
    HorizontalListView circle_cat_list;
    MyAdapterForCat adapterForCat;

    private String name;
    private String orgname;
    private String picId;
    private String gender;
    /**
     * Id of the user whose page is shown; it goes into every list and category request URL.
     */
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_page);

        // An empty default means no viewer id, and the integer parse in getView relies on this
        // value being numeric.
        userId = getCoreApplication().getPreferenceConfig().getString("userid", "");

        title = (TextView) findViewById(R.id.title);
        go = (TextView) findViewById(R.id.go);
        back = (ImageButton) findViewById(R.id.new_back);

        // The caller must pass a "datas" bundle carrying name, orgname, imgId, gender and uid;
        // title and row names use name, and requests use uid.
        Bundle bundle = getIntent().getBundleExtra("datas");

        name = bundle.getString("name");
        title.setText(name + "个人主页");
        orgname = bundle.getString("orgname");
        picId = bundle.getString("imgId");
        gender = bundle.getString("gender");
        uid = bundle.getString("uid");
        circle_list = (PullToRefreshListView) findViewById(R.id.circle_list);
        // BOTH turns on pull-down (reload from the start) and pull-up (next page); loaders later
        // switch this to DISABLED when the first page is empty.
        circle_list.setMode(PullToRefreshBase.Mode.BOTH);
        circle_null = (LinearLayout) findViewById(R.id.circle_null);
        circle_cat_list = (HorizontalListView) findViewById(R.id.circle_cat_list);

        // Both requests are asynchronous, so the category row and the first page can arrive in
        // either order. The listeners are attached right after the requests are started.
        initCatData();
        initDatas();
        addListener();

    }

    private void addListener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each pull starts an AsyncTask whose onPostExecute changes offset and calls the matching
        // loader on the UI thread.
        circle_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                new HeaderRefreshTask().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new FooterRefreshTask().execute();
            }
        });

    }

    private void initDatas() {

        // Unfiltered loader used when localcid is 0. The values are read when the call is made;
        // for example, offset 20 and count 20 give start=20&count=20. The type=4 value is fixed.
        String url = "https://www.app.example/Blog/List?userId=" + uid + "&start=" + offset + "&count=" + count + "&type=4";
        MyHttpClient.get(getCoreApplication(), url, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable throwable) {
                // The refresh indicator is stopped on every outcome, so a failed pull does not
                // keep spinning.
                circle_list.onRefreshComplete();
                // After a failed first load an adapter is still attached over the empty datasList,
                // so the list has an adapter before any later append calls notifyDataSetChanged.
                if (adapter == null) {
                    initListView();
                }
                CustomToast.showToast(getCoreApplication(), "加载失败");
            }

            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                circle_list.onRefreshComplete();
                // If the user picked another category while this request was in flight, the
                // response is discarded. The category loader's check plays the same role in that
                // path.
                if (localcid != 0) {
                    return;
                }
                // Carriage returns and line feeds are removed before the body is parsed as a JSON
                // array of CircleEntity.
                List<CircleEntity> blogList = JSON.parseArray(new String(responseBody).replaceAll("\n", "").replaceAll("\r", ""), CircleEntity.class);
                // On the first page the old rows are dropped. An empty result disables both pull
                // directions and shows the circle_null placeholder instead of the list.
                if (offset == 0) {
                    datasList.clear();
                    if (blogList == null || blogList.size() <= 0) {
                        circle_list.setMode(PullToRefreshBase.Mode.DISABLED);
                        circle_null.setVisibility(View.VISIBLE);
                        return;
                    }
                    circle_list.setMode(PullToRefreshBase.Mode.BOTH);
                    circle_null.setVisibility(View.GONE);
                }

                for (int i = 0; i < blogList.size(); i++) {
                    datasList.add(blogList.get(i));
                }

                // The first page gets a fresh adapter over datasList, which also resets the list
                // position. Later pages only notify the existing adapter of the appended rows.
                if (offset == 0) {
                    initListView();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Category loader. The cid is captured so a late response can be checked against the chip
     * selected now.
     */
    private void initDatas(final int cid) {

        // The page index is derived from offset and count: offset 0 gives pageIndex 1, offset 40
        // with count 20 gives pageIndex 3. The pageSize value is fixed at 10.
        String url = "https://www.app.example/Blog/dynamics?cid=" + cid + "&userId=" + uid + "&pageIndex=" + (offset / count + 1) + "&count=" + count + "&pageSize=" + 10;

        MyHttpClient.get(getCoreApplication(), url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {

                circle_list.onRefreshComplete();
                // The response is ignored when the user has since chosen a different chip,
                // including "全部". The indicator has already been stopped above.
                if (cid != localcid) {
                    return;
                }
                // This endpoint returns an object whose "pageData" member holds the post array.
                // That array is re-serialized and parsed into CircleEntity items.
                JSONObject jsonObject = JSON.parseObject(new String(responseBody).replaceAll("\n", "").replaceAll("\r", ""));

                JSONArray jsonArray = jsonObject.getJSONArray("pageData");

                List<CircleEntity> blogList = JSON.parseArray(jsonArray.toJSONString(), CircleEntity.class);
                // Same replace-or-append handling as the unfiltered loader: an empty first page
                // disables pulling and shows the placeholder.
                if (offset == 0) {
                    datasList.clear();
                    if (blogList == null || blogList.size() <= 0) {
                        circle_list.setMode(PullToRefreshBase.Mode.DISABLED);
                        circle_null.setVisibility(View.VISIBLE);
                        return;
                    }
                    circle_list.setMode(PullToRefreshBase.Mode.BOTH);
                    circle_null.setVisibility(View.GONE);
                }

                for (int i = 0; i < blogList.size(); i++) {
                    datasList.add(blogList.get(i));
                }

                if (offset == 0) {
                    initListView();
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable throwable) {
                circle_list.onRefreshComplete();
                CustomToast.showToast(getCoreApplication(), "加载失败");
            }
        });
    }

    /**
     * 初始化cat栏目
     */

    private void initCatData() {
        // Loads the owner's categories for the chip row and installs the click handler that
        // switches localcid and reloads the list.
        MyHttpClient.get(getCoreApplication(), "https://www.app.example/Blog/catlist?userId=" + uid, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                final List<Category> categories = JSON.parseArray(new String(responseBody), Category.class);
                // A synthetic "全部" entry with cid 0 is inserted at position 0, so the first chip
                // maps to the unfiltered loader.
                Category category = new Category();
                category.setCid(0);
                category.setCname("全部");
                category.setDecrip("");
                categories.add(0, category);
                int size = categories.size();
                // One selection flag per chip, held in parallel with categories. After the
                // insertion above the size is at least 1, so index 0 always exists.
                final Boolean[] datasBoolean = new Boolean[size == 0 ? 1 : size];
                for (int i = 0; i < categories.size(); i++) {
                    datasBoolean[i] = false;
                }
                // The first chip starts selected, matching the initial localcid of 0.
                datasBoolean[0] = true;
                adapterForCat = new MyAdapterForCat(getBaseContext(), categories, datasBoolean);
                circle_cat_list.setAdapter(adapterForCat);

                circle_cat_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Any chip tap restarts paging from the first page.
                        offset = 0;
                        // Tapping the chip that is already selected sends no request; the row is
                        // only redrawn.
                        if (!adapterForCat.datasBoolean[position]) {
                            adapterForCat.datasBoolean[position] = true;
                            // Keeps exactly one chip selected by clearing every other flag.
                            for (int j = 0; j < adapterForCat.datasBoolean.length; j++) {
                                if (j != position) {
                                    adapterForCat.datasBoolean[j] = false;
                                }
                            }
                            int cid = adapterForCat.datas.get(position).getCid();
                            // localcid is updated before the request starts, so the stale-response
                            // checks in both loaders compare against the new choice.
                            localcid = cid;
                            if (cid == 0) {
                                initDatas();
                            } else {
                                initDatas(cid);
                            }
                            offset = 0;
                        }
                        // Redraws the chips with the same list and the updated flags.
                        adapterForCat.refreshAdapter(categories, adapterForCat.datasBoolean);
                    }

                });
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable throwable) {
                hideProgress();
            }
        });
    }

    /**
     * Builds a new adapter over the shared datasList and attaches it; called for each first page.
     */
    private void initListView() {
        adapter = new ListViewAdapter(datasList);
        circle_list.setAdapter(adapter);

    }

    /**
     * Renders one post per row and reuses row views through the MyViewForCicle holder stored in
     * the view's tag.
     */
    public class ListViewAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;

        List<CircleEntity> datas;

        public ListViewAdapter(List<CircleEntity> datas) {
            mInflater = LayoutInflater.from(getBaseContext());
            this.datas = datas;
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A holder is built only when a new row is inflated; recycled rows take it from the
            // tag and skip the findViewById lookups.
            MyViewForCicle holder = null;
            if (convertView == null) {
                holder = new MyViewForCicle();
                convertView = mInflater.inflate(R.layout.circle_list_iteam_owner, parent, false);

                holder.cricle_top_item = (LinearLayout) convertView.findViewById(R.id.cricle_top_item);
                holder.circle_tx_view = (ImageView) convertView.findViewById(R.id.circle_tx_top_view);
                holder.top_name = (TextView) convertView.findViewById(R.id.top_name);
                holder.top_s = (TextView) convertView.findViewById(R.id.top_s);
                holder.circle_zy_button = (LinearLayout) convertView.findViewById(R.id.circle_zy_button);
                holder.circle_xc_button = (LinearLayout) convertView.findViewById(R.id.circle_xc_button);
                holder.circle_button_view = (LinearLayout) convertView.findViewById(R.id.circle_button_view);

                holder.circle_tx_view_cirle = (ImageView) convertView.findViewById(R.id.circle_tx_view);
                holder.fb_name = (TextView) convertView.findViewById(R.id.fb_name);
                holder.fb_rq = (TextView) convertView.findViewById(R.id.fb_rq);
                holder.circle_fb_bt_view = (LinearLayout) convertView.findViewById(R.id.circle_fb_bt_view);
                holder.fb_bt = (TextView) convertView.findViewById(R.id.fb_bt);
                holder.circle_nr_view = (LinearLayout) convertView.findViewById(R.id.circle_nr_view);
                holder.fb_nr = (TextView) convertView.findViewById(R.id.fb_nr);
                holder.circle_fb_tp_view = (LinearLayout) convertView.findViewById(R.id.circle_fb_tp_view);
                holder.fb_tp = (MyGridView) convertView.findViewById(R.id.fb_tp);

                holder.circle_fj_view = (RelativeLayout) convertView.findViewById(R.id.circle_fj_view);
                holder.circle_fj_title = (TextView) convertView.findViewById(R.id.circle_fj_title);
                holder.circle_fj_pic = (ImageView) convertView.findViewById(R.id.circle_fj_pic);
                holder.circle_fj_info = (TextView) convertView.findViewById(R.id.circle_fj_info);

                holder.fb_bq = (TextView) convertView.findViewById(R.id.fb_bq);
                holder.circle_op_all = (RelativeLayout) convertView.findViewById(R.id.circle_op_all);
                holder.circle_z = (LinearLayout) convertView.findViewById(R.id.circle_z);
                holder.circle_z_pic = (ImageButton) convertView.findViewById(R.id.circle_z_pic);
                holder.circle_z_view = (TextView) convertView.findViewById(R.id.circle_z_view);
                holder.circle_comm_list_view = (LinearLayout) convertView.findViewById(R.id.circle_comm_list_view);
                holder.circle_comm_view = (ListView) convertView.findViewById(R.id.circle_comm_view);
                holder.circle_z_button_view = (LinearLayout) convertView.findViewById(R.id.circle_z_button_view);
                holder.circle_del = (LinearLayout) convertView.findViewById(R.id.circle_del);
                holder.circle_edite = (LinearLayout) convertView.findViewById(R.id.circle_edite);

                convertView.setTag(holder);
            } else {
                holder = (MyViewForCicle) convertView.getTag();
            }

            //隐藏顶部区域
            holder.cricle_top_item.setVisibility(View.GONE);
            //隐藏点赞、评论区域
            holder.circle_z.setVisibility(View.GONE);
            holder.circle_op_all.setVisibility(View.GONE);
            holder.circle_comm_list_view.setVisibility(View.GONE);

            // getUrl builds the round avatar URL from the author's gender and id.
            mImageLoader.displayImage(getUrl(String.valueOf(datas.get(position).getUser().getGender()), String.valueOf(datas.get(position).getUser().getId()), String.valueOf(datas.get(position).getUser().getAvatar())), holder.circle_tx_view_cirle, Options.roundOptions);
            // Every row shows the page owner's name from the launch bundle, not a name from the
            // post.
            holder.fb_name.setText(name);
            holder.fb_rq.setText(datas.get(position).getUt());

            // The title row is hidden when the post title is null or empty and shown otherwise,
            // because recycled rows may carry the previous state.
            if (datas.get(position).getT() == null || "".equals(datas.get(position).getT())) {
                holder.circle_fb_bt_view.setVisibility(View.GONE);
            } else {
                holder.circle_fb_bt_view.setVisibility(View.VISIBLE);
                holder.fb_bt.setText(datas.get(position).getT());
            }
            if (datas.get(position).getC() == null || "".equals(datas.get(position).getC())) {
                holder.fb_nr.setVisibility(View.GONE);
            } else {
                holder.fb_nr.setVisibility(View.VISIBLE);
                // Post content is stored as HTML and rendered with its markup.
                holder.fb_nr.setText(Html.fromHtml(datas.get(position).getC()));
            }
            // Tags are joined as hashtags; for example, ["a","b"] becomes "#a #b " and an empty or
            // null list gives "".
            List<String> tags = datas.get(position).getTags();
            String tagText = "";
            if (tags != null && tags.size() > 0) {
                for (int i = 0; i < tags.size(); i++) {
                    tagText += "#" + tags.get(i) + " ";
                }
            }
            holder.fb_bq.setText(tagText);

            // mtype picks the media layout: 1 is text only, 2 is a picture grid, 6 is an
            // attachment card.
            int mtype = Integer.valueOf(datas.get(position).getMtype());
            if (1 == mtype) {
                holder.circle_fb_tp_view.setVisibility(View.GONE);
                holder.circle_fj_view.setVisibility(View.GONE);
            } else if (2 == mtype) {
                holder.circle_fj_view.setVisibility(View.GONE);
                holder.circle_fb_tp_view.setVisibility(View.VISIBLE);
                // For pictures, media is a comma-separated id list. Each id becomes
                // serverFileAddress + "/file/getfile/" + id, so "5,9" gives two URLs.
                String[] mediaIds = datas.get(position).getMedia().split(",");
                final List<String> picUrl = new ArrayList<>();
                String serverFileAddress = getCoreApplication().getPreferenceConfig().getString("server_file_address", "");
                for (int i = 0; i < mediaIds.length; i++) {

                    picUrl.add(serverFileAddress + "/file/getfile/" + mediaIds[i]);
                }
                // Each bind creates a new PhotoWallAdapter for this row's grid.
                adapterForPic = new PhotoWallAdapter(OwnerPageActivity.this.getBaseContext(), 0, picUrl, holder.fb_tp);
                holder.fb_tp.setAdapter(adapterForPic);
                holder.fb_tp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(OwnerPageActivity.this, PhotoShowActivity.class);
                        List<String> imageList = new ArrayList<>();
                        for (int i = 0; i < picUrl.size(); i++) {
                            // Before the viewer opens, "/z1" is stripped from each URL. The list
                            // and the tapped index are passed to PhotoShowActivity.
                            imageList.add(picUrl.get(i).replaceAll("/z1", ""));
                        }
                        intent.putExtra("imageList", (Serializable) imageList);
                        intent.putExtra("position", position);
                        OwnerPageActivity.this.startActivity(intent);
                    }
                });
            } else if (6 == mtype) {
                holder.circle_fj_view.setVisibility(View.VISIBLE);
                holder.circle_fb_tp_view.setVisibility(View.GONE);
                // For attachments, media is a JSON array and only its first element is used.
                final List<JSONObject> array = JSON.parseArray(datas.get(position).getMedia(), JSONObject.class);
                try {
                    // Any failure reading the first element, such as an empty array, leaves the
                    // title blank.
                    holder.circle_fj_title.setText(array.get(0).getString("t"));
                } catch (Exception e) {
                    holder.circle_fj_title.setText("");
                }
                try {
                    // Shows size in whole kilobytes through integer division (5000 bytes shows as
                    // 4KB) and the format as the file name from its last dot, so "a.pdf" gives
                    // ".pdf". A missing size or a name with no dot throws, and the catch then
                    // blanks the line.
                    holder.circle_fj_info.setText("更新时间：" + datas.get(position).getUt() + " 大小：" + array.get(0).getInteger("size") / 1024 + "KB  格式：" + array.get(0).getString("t").substring(array.get(0).getString("t").lastIndexOf(".")));
                } catch (Exception e) {
                    holder.circle_fj_info.setText("");
                }

                // Tapping the card hands the file URL to any app that handles ACTION_VIEW.
                holder.circle_fj_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String serverFileAddress = getCoreApplication().getPreferenceConfig().getString("server_file_address", "");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);    //action是ACTION_VIEW
                        Uri uri = Uri.parse(serverFileAddress + "/file/getfile/" + array.get(0).get("id"));
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
            }

            // Delete and edit are offered only when the viewer's own id equals the post author's
            // id.
            if (Integer.valueOf(userId) == datasList.get(position).getUser().getId()) {
                holder.circle_del.setVisibility(View.VISIBLE);
                holder.circle_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(OwnerPageActivity.this);
                        builder.setMessage("确定要删除吗？");
                        builder.setTitle("删除日志");
                        builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Deletes the post by its server id. On success the row at the
                                // position captured during this bind is removed locally.
                                MyHttpClient.get(getCoreApplication(), "https://www.app.example/Blog/Delete?ids=" + datas.get(position).getId(), new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                                        CustomToast.showToast(getCoreApplication(), "日志删除成功");
                                        datasList.remove(position);
                                        adapter.notifyDataSetChanged();

                                    }

                                    @Override
                                    public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable throwable) {
                                        CustomToast.showToast(getCoreApplication(), "日志删除失败");
                                    }
                                });
                            }
                        });
                        // Cancel just closes the dialog without a request.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                });

                holder.circle_edite.setVisibility(View.VISIBLE);
                holder.circle_edite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit passes the post's title, content, media, category and id to
                        // SendCircleActivity under the same "datas" bundle key.
                        CircleEntity circleEntity = datas.get(position);
                        Intent intent = new Intent(OwnerPageActivity.this, SendCircleActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("t", circleEntity.getT());
                        bundle.putString("c", circleEntity.getC());
                        bundle.putString("media", circleEntity.getMedia());
                        bundle.putInt("cat", circleEntity.getCat());
                        bundle.putInt("id", circleEntity.getId());

                        intent.putExtra("datas", bundle);
                        startActivity(intent);
                    }
                });
            }

            // Tapping a row opens BlogDetailActivity with the post id, a name and the author id,
            // using request code 9.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getCoreApplication(), BlogDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("blogId", datas.get(position).getId());
                    bundle.putString("name", datas.get(position).getTop_name());
                    bundle.putInt("bolgUid", datas.get(position).getUser().getId());
                    intent.putExtra("datas", bundle);
                    startActivityForResult(intent, 9);
                }
            });

            return convertView;
        }

    }

    /**
     * Adapter for the chip row. Its public datas and datasBoolean arrays are parallel, and the
     * click handler in initCatData changes them directly.
     */
    private class MyAdapterForCat extends BaseAdapter {
        public Boolean[] datasBoolean = null;
        private final LayoutInflater inflater;
        public List<Category> datas;

        public MyAdapterForCat(Context context, List<Category> datas, Boolean[] datasBoolean) {
            inflater = LayoutInflater.from(context);
            this.datas = datas;
            this.datasBoolean = datasBoolean;
        }

        /**
         * Swaps in the list and flags and redraws; it is called after each chip tap.
         */
        public void refreshAdapter(List<Category> datas, Boolean[] datasBoolean) {
            this.datas = datas;
            this.datasBoolean = datasBoolean;
            notifyDataSetChanged();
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Each chip row is inflated once and its Button is looked up again on every bind.
                convertView = inflater.inflate(R.layout.circle_cat_iteam, null);
            }
            Button cirle_tag = (Button) convertView.findViewById(R.id.circle_tag);
            cirle_tag.setText(datas.get(position).getCname());
            // A selected chip uses shape_cat with white text; the others use shape_cat2 with
            // semi-transparent black.
            if (datasBoolean[position]) {
                cirle_tag.setBackground(getResources().getDrawable(R.drawable.shape_cat));
                cirle_tag.setTextColor(getResources().getColor(R.color.white));

            } else {
                cirle_tag.setBackground(getResources().getDrawable(R.drawable.shape_cat2));
                cirle_tag.setTextColor(getResources().getColor(com.telrolin.R.color.black_alpha));

            }
            return convertView;
        }
    }


    /**
     * Handles pull-up. It sleeps two seconds off the UI thread, then loads the next page on the UI
     * thread.
     */
    private class FooterRefreshTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {

            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // The step of 20 matches count; for example, offset 0 becomes 20, which the paged
            // loader sends as pageIndex 2.
            offset = offset + 20;
            // A positive localcid continues the selected category, while 0 continues the
            // unfiltered list.
            if (localcid > 0) {
                initDatas(localcid);
            } else {
                initDatas();
            }
        }

    }

    /**
     * Handles pull-down. It sleeps two seconds off the UI thread, then reloads from the first
     * page.
     */
    private class HeaderRefreshTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // Resetting offset to 0 makes the loader replace datasList and rebuild the adapter
            // instead of appending.
            offset = 0;
            count = 20;
            if (localcid > 0) {
                initDatas(localcid);
            } else {
                initDatas();
            }
        }

    }

    /**
     * Builds the avatar URL from gender and id only; for example, gender "1" and id "42" give
     * server + "/file/getuserface/1/1/42".
     */
    public String getUrl(String gender, String id, String name) {
        String serverFileAddress = getCoreApplication().getPreferenceConfig().getString("server_file_address", "");
        return serverFileAddress + "/file/getuserface/1/" + gender + "/" + id;
    }


    /**
     * 优化容器
     */
    public static class MyViewForCicle {
        /**
         * Row views looked up once when a post row is inflated and then reused through the row's
         * tag on every later bind.
         */
        private LinearLayout cricle_top_item;
        private LinearLayout circle_button_view, circle_zy_button, circle_xc_button;
        private LinearLayout circle_z_button_view, circle_del, circle_edite;
        private ImageView circle_tx_view, circle_tx_view_cirle;
        private TextView top_name, top_s;

        private TextView fb_name, fb_rq;

        private LinearLayout circle_fb_bt_view;

        private TextView fb_bt, fb_nr, fb_bq;
        private LinearLayout circle_nr_view;

        private LinearLayout circle_z;
        private ImageButton circle_z_pic;
        private TextView circle_z_view;

        private LinearLayout circle_comm_list_view;
        private ListView circle_comm_view;

        private RelativeLayout circle_op_all;

        private LinearLayout circle_fb_tp_view;
        private MyGridView fb_tp;

        private RelativeLayout circle_fj_view;

        private TextView circle_fj_title;
        private ImageView circle_fj_pic;
        private TextView circle_fj_info;

    }

}
