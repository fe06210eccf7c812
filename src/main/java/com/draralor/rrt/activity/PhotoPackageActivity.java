/*
 * Shows a paged photo wall for the actionType and title given by intent, loading the first page on
 * create and each later page on pull-up. Photo URLs accumulate in photoDatas, which feeds the grid
 * inside the single row of ListViewAdapter, while the adapter's datas list keeps the matching page
 * records. Pull-up runs FooterRefreshTask, which waits two seconds and then fetches the next page
 * only while pageIndex is below TotalPageCount. Outside the img_head type, a long press deletes a
 * photo on the server, removes its URL and record from both lists, and sends a local
 * "del_photo_finsh" broadcast.
 */
package com.draralor.rrt.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson2.JSON;
import com.telrolin.widget.CustomToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.PhotoWallEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.widget.MyGridView;
import com.draralor.rrt.widget.PhotoWallAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

/**
 * 照片墙
 */
public class PhotoPackageActivity extends CommonActivity {

    private LinearLayout photo_null;
    private TextView title;
    private ImageButton back;
    private PullToRefreshListView circle_list;
    /**
     * Created anew in each ListViewAdapter.getView call; load-more and delete go through whichever
     * instance was made last.
     */
    PhotoWallAdapter photoWallAdapter;
    ListViewAdapter adapter;
    /**
     * One-based number of the last page requested; it is lowered again when a load-more request
     * fails.
     */
    private int pageIndex = 1;// 当前页
    private final int pageSize = 20;// 每页加载几条数据
    /**
     * Refreshed from every page response and compared with pageIndex to decide whether another
     * page exists.
     */
    private int TotalPageCount = 0;//总共页数
    private String ActionType;
    private String Title;

    /**
     * Full image URLs for every loaded photo, in load order; shared with the grid adapter and the
     * viewer intent.
     */
    List<String> photoDatas = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_package);
        ActionType = getIntent().getStringExtra("actionType");
        Title = getIntent().getStringExtra("title");
        photo_null = findViewById(R.id.photo_null);
        circle_list = findViewById(R.id.circle_list);
        // Because pulls are allowed only from the end, onPullDownToRefresh is not reached and only
        // load-more runs.
        circle_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);// 只能上拉加载
        title = findViewById(R.id.title);
        title.setText(Title);
        back =  findViewById(R.id.new_back);
        initDatas();
        addListener();

    }

    /**
     * 初始化列表数据
     */
    private void initDatas() {
        MyHttpClient.get(getCoreApplication(), "https://www.school-portal.example/Blog/GetPhoto?actionType=" + ActionType + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] bytes) {
                // Carriage returns and line feeds are stripped from the body before it is parsed.
                PhotoWallEntity datas = JSON.parseObject(new String(bytes).replaceAll("\n", "").replaceAll("\r", ""), PhotoWallEntity.class);
                List<PhotoWallEntity.PageData> list = datas.getPageData();
                TotalPageCount = datas.getTotalPageCount();
                // An empty first page shows the placeholder and creates no list adapter.
                if (list == null || list.size() == 0) {
                    photo_null.setVisibility(View.VISIBLE);
                } else {
                    photo_null.setVisibility(View.GONE);
                    for (int j = 0; j < list.size(); j++) {
                        // Both branches use the same file host for the first page, while load-more
                        // picks a prefix by action type.
                        if ("img_head".equals(ActionType)) {
                            photoDatas.add("https://fs1.school-portal.example/file/getfile/" + list.get(j).getPhotoId());
                        } else {
                            photoDatas.add("https://fs1.school-portal.example/file/getfile/" + list.get(j).getPhotoId());
                        }

                    }
                    // The page records go to the list adapter so that delete can look up each
                    // photo's ids by position.
                    adapter = new ListViewAdapter(list);
                    circle_list.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] bytes, Throwable throwable) {
                photo_null.setVisibility(View.VISIBLE);
            }
        });

    }

    private void addListener() {
        back.setOnClickListener(k -> finish());
        circle_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载

                new FooterRefreshTask().execute();
            }

        });
    }

    /**
     * Waits two seconds off the main thread, then checks for and requests the next page in
     * onPostExecute on the main thread.
     */
    private class FooterRefreshTask extends AsyncTask<Void, Void, String[]> {

        /**
         * 后台等待2秒
         */
        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // An interrupt only ends the wait early.
                Thread.sleep(2000);
            } catch (InterruptedException e) {

            }
            return null;
        }

        /**
         * 后台任务执行完
         */
        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // For example, with pageIndex 2 and TotalPageCount 3 the request asks for page 3; at 3
            // of 3 it only stops the footer and shows the no-more toast.
            if (pageIndex < TotalPageCount) {
                pageIndex = pageIndex + 1;
                MyHttpClient.get(getCoreApplication(), "https://www.school-portal.example/Blog/GetPhoto?actionType=" + ActionType + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Headers headers, byte[] bytes) {
                        // The footer spinner is stopped before parsing, so it does not stay
                        // visible if handling the page fails.
                        circle_list.onRefreshComplete();// 加载完后调用此方法
                        PhotoWallEntity datas = JSON.parseObject(new String(bytes).replaceAll("\n", "").replaceAll("\r", ""), PhotoWallEntity.class);
                        List<PhotoWallEntity.PageData> list = datas.getPageData();
                        TotalPageCount = datas.getTotalPageCount();
                        for (int j = 0; j < list.size(); j++) {
                            // Later pages choose the URL prefix by action type: user-face paths
                            // for img_head, album paths otherwise.
                            if ("img_head".equals(ActionType)) {
                                photoDatas.add("https://www.school-portal.example/file/getuserface/1/" + list.get(j).getPhotoId());
                            } else {
                                photoDatas.add("https://www.school-portal.example/fs/RTAlbums/z0/" + list.get(j).getPhotoId());
                            }

                        }
                        // Records and URLs are appended in the same order, which keeps positions
                        // in both lists aligned.
                        adapter.datas.addAll(list);
                        photoWallAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onFailure(int statusCode, Headers headers, byte[] bytes, Throwable throwable) {
                        circle_list.onRefreshComplete();
                        // Rolling back lets the next pull-up ask for the same page again.
                        pageIndex = pageIndex - 1;
                    }
                });

            } else {
                circle_list.onRefreshComplete();
                CustomToast.showToast(getCoreApplication(), "没有更多数据!");
            }
        }
    }

    /**
     * Reports a single row whose view holds the whole photo grid; getItem and getItemId return
     * fixed values.
     */
    public class ListViewAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        List<PhotoWallEntity.PageData> datas;

        public ListViewAdapter(List<PhotoWallEntity.PageData> datas) {
            super();
            mInflater = LayoutInflater.from(getBaseContext());
            this.datas = datas;
        }

        /**
         * Swaps in the given record list and redraws the row.
         */
        public void refreshAdapter(List<PhotoWallEntity.PageData> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The holder caches the grid view on the recycled row, so it is not looked up again.
            MyViewForCicle cicle;
            if (convertView == null) {
                cicle = new MyViewForCicle();
                convertView = mInflater.inflate(R.layout.photo_wall_iteam, parent,false);
                cicle.photo_wall = convertView.findViewById(R.id.photo_wall);
                convertView.setTag(cicle);
            } else {
                cicle = (MyViewForCicle) convertView.getTag();
            }
            // The grid reads photoDatas directly, so appending to that list and notifying this
            // adapter shows new photos.
            photoWallAdapter = new PhotoWallAdapter(getBaseContext(), 0, photoDatas, cicle.photo_wall);
            cicle.photo_wall.setAdapter(photoWallAdapter);
            cicle.photo_wall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                    Intent intent = new Intent(PhotoPackageActivity.this, PhotoShowActivity.class);
                    List<String> imageList = new ArrayList<>();
                    for (int i = 0; i < photoDatas.size(); i++) {
                        // Every "/z0" segment is stripped from each URL before the list goes to
                        // the viewer, and the tapped grid position is passed with it.
                        imageList.add(photoDatas.get(i).replaceAll("/z0", ""));
                    }
                    intent.putExtra("imageList", (Serializable) imageList);
                    intent.putExtra("position", position1);
                    startActivity(intent);
                }
            });
            // Photos of the img_head type get no long-press handler, so they cannot be deleted
            // from here.
            if (!"img_head".equals(ActionType)) {
                cicle.photo_wall.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                        Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        // A 100 ms vibration gives feedback for the long press.
                        vib.vibrate(100);
                        View view2 = LayoutInflater.from(getBaseContext()).inflate(R.layout.alert_op_pic, null);
                        LinearLayout delete_praise = view2.findViewById(R.id.delete_praise);
                        final AlertDialog dialog = new AlertDialog.Builder(PhotoPackageActivity.this).setView(view2).show();
                        // The delete request names the record at the long-pressed position by its
                        // info id and photo id, always with actionType img_info.
                        delete_praise.setOnClickListener(k ->
                                //删除照片
                                MyHttpClient.get(getCoreApplication(), "https://www.school-portal.example/Blog/DelPhoto?articleId=" + datas.get(position).getInfoId() + "&photoId=" + datas.get(position).getPhotoId() + "&actionType=img_info", new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Headers headers, byte[] bytes) {
                                        dialog.dismiss();
                                        CustomToast.showToast(getCoreApplication(), "删除成功");
                                        for (int i = 0; i < photoDatas.size(); i++) {
                                            // The photo id is the text after the last slash, so
                                            // ".../file/getfile/123" yields "123", which is
                                            // compared with the record's id.
                                            String photoId = photoDatas.get(i).substring(photoDatas.get(i).lastIndexOf("/") + 1);
                                            if (photoId.equals(String.valueOf(datas.get(position).getPhotoId()))) {
                                                photoDatas.remove(photoDatas.get(i));
                                            }
                                        }
                                        // The grid is given the pruned URL list before the record
                                        // at the same position is removed from the list adapter.
                                        photoWallAdapter.resDatas(photoDatas);
                                        datas.remove(position);
                                        adapter.refreshAdapter(datas);
                                        // Tells other screens listening through
                                        // LocalBroadcastManager that a photo was deleted.
                                        Intent intent = new Intent("del_photo_finsh");
                                        LocalBroadcastManager.getInstance(PhotoPackageActivity.this).sendBroadcast(intent);
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Headers headers, byte[] bytes, Throwable throwable) {
                                        dialog.dismiss();
                                        CustomToast.showToast(getCoreApplication(), "删除失败");
                                    }
                                }));
                        // Returning true consumes the long press, so a normal item click does not
                        // also fire.
                        return true;
                    }
                });
            }

            return convertView;
        }

    }

    /**
     * Row holder kept in the convert view's tag.
     */
    public static class MyViewForCicle {
        private MyGridView photo_wall;

    }

}
