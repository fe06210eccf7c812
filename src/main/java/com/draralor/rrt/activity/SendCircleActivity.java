/*
 * Screen for writing a new post or editing an existing one: a title, body text, images, one
 * category and one of two visibility choices, sent as JSON to the publish endpoint. onCreate reads
 * the "datas" bundle, and when its id is positive it prefills the form from that bundle. The
 * category list is fetched from the server and the chip row is rebuilt each time a category is
 * added. Each picked image is shown at once in MyAdapter and uploaded; the file id that comes back
 * is appended to imgIds and written into the preview whose time key matches. Submitting joins
 * imgIds into the media string, and isSend blocks another send until a request fails.
 */
package com.draralor.rrt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.telrolin.widget.CustomToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.taig.pmc.PopupMenuCompat;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.Category;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.LogUtil;
import com.draralor.rrt.widget.HorizontalListView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * Extends CommonActivity, whose showProgress, hideProgress, doCamera, doGallery, refreshToken,
 * getCoreApplication and onReturnImageUri this class uses without defining them.
 */
public class SendCircleActivity extends CommonActivity {

    /**
     * Category id taken to mean that none was given: when the incoming cat equals it, initCatData
     * preselects the first category.
     */
    private final int localcid = 0;

    private ImageButton new_back, upload_pic;
    private HorizontalListView circle_cat_view;
    private TextView title;
    private TextView go;
    private Button send_tag_wqgk, send_tag_bm;
    /**
     * Visibility choice. The click handlers always set exactly one of the pair, and sendCircle
     * sends scope 0 for wqgk and 1 otherwise.
     */
    private boolean is_send_tag_wqgk = true, is_send_tag_bm = false;
    private MyAdapter adapter;
    private MyAdapterForCat adapterForCat;

    private EditText send_circle_title, send_notice_content;
    /**
     * Read from the bundle by initIntent; setData copies them into the form only when editing.
     */
    private String title_s, content, media;

    /**
     * id is sent back with the post and, when positive, switches the screen to editing. cat is the
     * category to preselect once the categories load.
     */
    private int id, cat;

    private TextView add_cricle_cat;

    private com.telrolin.widget.HorizontalListView send_circle_img_list;

    private boolean isSend = false;

    /**
     * Server file ids that become the media list, in the order they arrive. setData seeds it, a
     * successful upload appends to it and the delete dialog removes from it.
     */
    private final List<String> imgIds = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_circle);
        title = (TextView) findViewById(R.id.title);
        title.setText("发表日志");
        go = (TextView) findViewById(R.id.go);
        go.setText("发送");
        new_back = (ImageButton) findViewById(R.id.new_back);
        upload_pic = (ImageButton) findViewById(R.id.upload_pic);
        send_circle_img_list = (com.telrolin.widget.HorizontalListView) findViewById(R.id.send_circle_img_list);
        adapter = new MyAdapter(this);
        send_circle_img_list.setAdapter(adapter);
        send_tag_wqgk = (Button) findViewById(R.id.send_tag_wqgk);
        send_tag_bm = (Button) findViewById(R.id.send_tag_bm);
        circle_cat_view = (HorizontalListView) findViewById(R.id.circle_cat_view);
        send_circle_title = (EditText) findViewById(R.id.send_circle_title);
        send_notice_content = (EditText) findViewById(R.id.send_notice_content);
        add_cricle_cat = (TextView) findViewById(R.id.add_cricle_cat);
        // initIntent must run before initCatData and setData, which read cat, id and the text
        // values. All view lookups come first because initButton and setData use them.
        initIntent();
        initButton();
        addListener();
        initCatData();
        // A bundle without "id" gives 0, so the screen stays in create mode and the fields start
        // empty.
        if (id > 0) {
            setData();
        }
    }

    /**
     * Prefills the form from the intent extras. Each id in the comma separated media string adds
     * one preview to adapter.arr, which keeps the id as "fileId", and one entry to imgIds.
     */
    private void setData() {
        title.setText("修改日志");
        send_circle_title.setText(title_s);
        send_notice_content.setText(content);
        imgIds.clear();
        if (media != null && !media.equals("")) {
            // Example: media "a1,b2" gives two remote previews and imgIds [a1, b2].
            String[] imgArr = media.split(",");
            for (int i = 0; i < imgArr.length; i++) {
                Map<String, String> m = new HashMap<String, String>();
                // Because the URL starts with http, MyAdapter.getView downloads it on a worker
                // thread. fileId is known from the start, so deleting one of these previews also
                // removes its id from imgIds.
                m.put("imgUri", "https://files.example/file/getfile/" + imgArr[i]);
                imgIds.add(imgArr[i]);
                m.put("fileId", imgArr[i]);
                Date date = new Date();
                // Every preview added in one call normally shares the same one-second key. These
                // entries never go through upload, so the key is only kept so that upload's key
                // parse never meets a missing value.
                SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
                String imageIds = sdf.format(date);
                m.put("imageIds", imageIds);
                adapter.arr.add(m);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        // The caller must pass a "datas" bundle, or the getString call below fails on null.
        // Missing strings come back as null and missing ints as 0.
        Bundle datas = intent.getBundleExtra("datas");
        title_s = datas.getString("t");
        content = datas.getString("c");
        media = datas.getString("media");
        cat = datas.getInt("cat");
        id = datas.getInt("id");
    }

    private void addListener() {
        new_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        upload_pic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // imgIds.size() counts every upload that succeeded and was not deleted.
                if (10 <= imgIds.size()) {
                    // Example: with nine ids the menu still opens. Uploads still in flight are not
                    // counted, because an id joins imgIds only when its upload succeeds.
                    CustomToast.showToast(SendCircleActivity.this,
                            "图片数量达到上限！");
                    return;
                }
                // showPopu starts the camera or the gallery. The chosen image comes back through
                // onReturnImageUri.
                showPopu(v);
            }
        });
        send_tag_wqgk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Choosing one visibility button clears the other, and initButton then repaints
                // both.
                is_send_tag_wqgk = true;
                is_send_tag_bm = false;
                initButton();
            }
        });
        send_tag_bm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                is_send_tag_wqgk = false;
                is_send_tag_bm = true;
                initButton();
            }
        });
        go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A selected category can only come from non-empty datas. This check also
                // guarantees sendCircle sees a non-empty datas. Before the categories have loaded
                // there is no adapter, and nothing is selected.
                List<Integer> cats = new ArrayList<Integer>();
                if (adapterForCat != null && adapterForCat.datas != null
                        && adapterForCat.datas.size() > 0) {

                    for (int i = 0; i < adapterForCat.datasBoolean.length; i++) {
                        if (adapterForCat.datasBoolean[i]) {
                            cats.add(adapterForCat.datas.get(i).getCid());
                        }
                    }
                }
                // cats holds the tapped category or the one initCatData preselected from cat.
                if (cats.size() == 0) {
                    CustomToast.showToast(getCoreApplication(), "没有选择分类，请添加分类！");
                    return;
                }

                // The text is compared exactly, so a title made only of spaces passes.
                if ("".equals(send_circle_title.getText().toString())) {
                    CustomToast.showToast(getCoreApplication(), "标题不能为空！");
                    return;
                }
                if ("".equals(send_notice_content.getText().toString())) {
                    CustomToast.showToast(getCoreApplication(), "内容不能为空！");
                    return;
                }
                // isSend stays true from the start of sendCircle until the request fails. Taps
                // while a request is running only show this toast, and they do so only after the
                // field checks have passed.
                if (isSend) {
                    CustomToast.showToast(getCoreApplication(), "让数据再飞一会~");
                    return;
                }
                sendCircle();
            }
        });
        add_cricle_cat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final EditText text = new EditText(SendCircleActivity.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        SendCircleActivity.this);
                builder.setTitle("添加分类");
                builder.setView(text);
                builder.setPositiveButton("确定", (dialog, which) -> {
                    String tag = text.getText().toString();
                    // A blank name only shows a toast and sends nothing. Otherwise the body is a
                    // JSON object with order fixed at "1" and the name used again as decrip.
                    if (!tag.equals("")) {

                        Map<String, String> m = new HashMap<String, String>();
                        m.put("cname", tag);
                        m.put("order", "1");
                        m.put("decrip", tag);
                        String data = JSON.toJSONString(m);
                        RequestParams params = new RequestParams();
                        params.setBody(data);
                        params.setContentType("application/json");
                        MyHttpClient.post(getCoreApplication(),
                                "https://www.app.example/Blog/saveCAT", params,
                                new AsyncHttpResponseHandler() {

                                    @Override
                                    public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                                        CustomToast.showToast(
                                                getCoreApplication(),
                                                "添加分类成功");
                                        // The reload builds a new category adapter, so any current
                                        // selection goes back to what initCatData derives from
                                        // cat.
                                        initCatData();
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable e) {
                                        CustomToast.showToast(
                                                getCoreApplication(),
                                                "添加分类失败");
                                    }
                                });
                    } else {
                        CustomToast.showToast(getApplicationContext(),
                                "分类名称不能为空！");
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
    }

    private void sendCircle() {
        // Set before the request is built so the go handler rejects further taps. Only onFailure
        // clears it, because on success the screen finishes.
        isSend = true;
        Map<String, Object> m = new HashMap<String, Object>();
        String title = send_circle_title.getText().toString();
        m.put("t", "".equals(title) ? "" : title);
        String c = send_notice_content.getText().toString();
        m.put("c", "".equals(c) ? "" : c);
        String mediaTemp = "";
        // Null entries are skipped. Example: ids "a", null, "b" give "a,b," and then "a,b" after
        // the trailing comma is cut.
        for (int i = 0; i < imgIds.size(); i++) {
            if (imgIds.get(i) != null) {
                mediaTemp += imgIds.get(i) + ",";
            }
        }
        if (mediaTemp.length() > 0) {
            mediaTemp = mediaTemp.substring(0, mediaTemp.length() - 1);
        }
        m.put("media", "".equals(mediaTemp) ? "" : mediaTemp);
        // mtype is 1 for a post with text only and 2 as soon as imgIds has any entry.
        m.put("mtype", 1);
        if (imgIds != null && imgIds.size() > 0) {
            m.put("mtype", 2);
        }
        if (is_send_tag_wqgk) {
            m.put("scope", 0);
        } else {
            m.put("scope", 1);
        }
        m.put("state", 1);
        m.put("tags", "");
        // The id from the bundle goes out unchanged, and it is 0 when the bundle had none.
        m.put("id", id);
        List<Integer> cats = new ArrayList<Integer>();
        // This is the same scan as in the go handler, which already made sure that datas is
        // non-empty and that a flag is set. cat therefore becomes the cid of the first selected
        // category in list order.
        for (int i = 0; i < adapterForCat.datasBoolean.length; i++) {
            if (adapterForCat.datasBoolean[i]) {
                cats.add(adapterForCat.datas.get(i).getCid());
            }
        }
        m.put("cat", cats.size() > 0 ? cats.get(0) : "");
        // Example body, with keys in no fixed order because of HashMap:
        // {"t":"Hi","c":"text","media":"a1,b2","mtype":2,"scope":0,"state":1,"tags":"","id":0,"cat":7}.
        String data = JSON.toJSONString(m);
        try {
            RequestParams params = new RequestParams();
            params.setBody(data);
            params.setContentType("application/json");
            MyHttpClient.post(SendCircleActivity.this, "https://www.app.example"
                    + "/Blog/Publish", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                    SendCircleActivity.this.hideProgress();
                    String str = new String(responseBody);
                    CustomToast.showToast(SendCircleActivity.this, "发送成功！");
                    Intent intent = new Intent();
                    intent.putExtra("result", "ok");
                    // Result code 8 with the extra result=ok reports a successful send to the
                    // activity that started this one.
                    setResult(8, intent);
                    SendCircleActivity.this.finish();
                }

                @Override
                public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable e) {
                    // Clearing the flag lets the user press send again.
                    isSend = false;
                    SendCircleActivity.this.hideProgress();
                    CustomToast.showToast(SendCircleActivity.this, "发送失败！");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPopu(View view) {
        PopupMenuCompat popup = PopupMenuCompat.newInstance(this, view);
        popup.inflate(R.menu.menu_user_info);
        popup.setOnMenuItemClickListener(new PopupMenuCompat.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items are matched by their displayed titles, so the titles in the menu resource
                // must equal these two strings. Both pickers get the same arguments. Returning
                // false leaves the click unconsumed.
                if (item.getTitle().equals("拍照")) {
                    doCamera(true, 400, 400);
                } else if (item.getTitle().equals("相册")) {
                    doGallery(true, 400, 400);
                }
                return false;
            }
        });
        popup.show();
    }

    @Override
    public void onReturnImageUri(String imageUri) {
        super.onReturnImageUri(imageUri);
        // A null uri adds nothing and uploads nothing.
        if (imageUri != null) {
            // The preview appears before the upload starts, holding the local uri and a key made
            // from the current time. Example: a time formatted as "0315142530" becomes the int
            // 315142530 passed to upload. The largest possible key, "1231235959", still fits in an
            // int.
            Map<String, String> m = new HashMap<String, String>();
            m.put("imgUri", imageUri);
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("MMddHHmmss");
            String imageIds = sdf.format(date);
            m.put("imageIds", imageIds);
            adapter.arr.add(m);
            adapter.notifyDataSetChanged();
            upload(imageUri, Integer.valueOf(imageIds));
        }

    }

    private void initCatData() {
        MyHttpClient.get(getCoreApplication(), "https://www.app.example/Blog/Categorys",
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                        final List<Category> categories = JSON.parseArray(new String(responseBody),
                                Category.class);
                        int size = categories.size();
                        // The array always has at least one slot, so values[0] can be set below
                        // even when no categories came back; getCount uses the list size, so that
                        // slot is never shown. Example: cids [5, 7, 9] with cat 7 give [false,
                        // true, false]. With cat 0, values[0] is forced to true and the first
                        // category is preselected.
                        Boolean[] values = new Boolean[size == 0 ? 1 : size];
                        for (int i = 0; i < categories.size(); i++) {
                            values[i] = (categories.get(i).getCid() == cat);
                        }
                        if (cat == localcid) {
                            values[0] = true;
                        }
                        // Each reload replaces the earlier adapter and click listener with new
                        // ones.
                        adapterForCat = new MyAdapterForCat(SendCircleActivity.this.getBaseContext(),
                                categories, values);
                        circle_cat_view.setAdapter(adapterForCat);
                        circle_cat_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // single selection: select the tapped category and clear the others
                                if (!adapterForCat.datasBoolean[position]) {
                                    adapterForCat.datasBoolean[position] = true;
                                    for (int i = 0; i < adapterForCat.datasBoolean.length; i++) {
                                        if (i != position) {
                                            adapterForCat.datasBoolean[i] = false;
                                        }
                                    }
                                }
                                // Tapping a category that is already selected leaves it selected,
                                // so once a selection exists there is always exactly one. The
                                // refresh passes the same list and the mutated array back only to
                                // repaint the row.
                                adapterForCat.refreshAdapter(categories,
                                        adapterForCat.datasBoolean);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable e) {
                        // On failure adapterForCat keeps its earlier value. On the first load that
                        // value is null, so the go handler reports that no category is chosen.
                        SendCircleActivity.this.hideProgress();
                    }
                });
    }

    /**
     * Chip row for the categories. datasBoolean[i] marks whether datas[i] is selected, so it must
     * be at least as long as datas; initCatData builds it to that length.
     */
    private class MyAdapterForCat extends BaseAdapter {
        private final LayoutInflater inflater;
        public List<Category> datas;
        public Boolean[] datasBoolean = null;

        public MyAdapterForCat(Context context, List<Category> datas,
                               Boolean[] datasBoolean) {
            inflater = LayoutInflater.from(context);
            this.datas = datas;
            this.datasBoolean = datasBoolean;
        }

        /**
         * Replaces the list and the selection array, then repaints. Callers pass back the array
         * they have just changed.
         */
        public void refreshAdapter(List<Category> datas,
                                   Boolean[] datasBoolean) {
            this.datas = datas;
            this.datasBoolean = datasBoolean;
            this.notifyDataSetChanged();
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
        public View getView(int position, View view, ViewGroup container) {
            if (view == null) {
                // Recycled views are restyled in full below, so a chip never keeps the selection
                // look of the item it showed before.
                view = inflater.inflate(R.layout.circle_tag_iteam, null);
            }

            Button tag = (Button) view.findViewById(R.id.circle_tag);
            tag.setText(datas.get(position).getCname());
            // A selected chip gets the shape background and white text. The others get shape2 and
            // black_alpha text.
            if (datasBoolean[position]) {
                tag.setBackground(getResources().getDrawable(
                        R.drawable.shape));
                tag.setTextColor(getResources().getColor(R.color.white));
            } else {
                tag.setBackground(getResources().getDrawable(
                        R.drawable.shape2));
                tag.setTextColor(getResources().getColor(
                        com.telrolin.R.color.black_alpha));
            }
            return view;

        }

    }

    /**
     * Image preview strip. Each entry in arr maps imgUri to a remote or local URL and imageIds to
     * its time key. Once known, fileId maps to the server id.
     */
    private class MyAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        public ArrayList<Map<String, String>> arr;

        public MyAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            arr = new ArrayList<Map<String, String>>();
        }

        @Override
        public int getCount() {
            return arr.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.activity_send_notice_add_img, null);
            }
            try {
                ImageView addimg = (ImageView) convertView
                        .findViewById(R.id.send_notice_addimg);
                if (arr.get(position) != null) {
                    // A uri whose scheme java.net.URL does not know throws here. The catch below
                    // then leaves the image unset.
                    final URL picUrl = new URL(arr.get(position).get("imgUri"));
                    if (arr.get(position).get("imgUri").startsWith("http")) {

                        // remote images are downloaded on a worker thread, then shown here
                        final Bitmap[] bmpArr = {null};
                        Runnable runnable = new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    InputStream is = picUrl.openConnection().getInputStream();
                                    bmpArr[0] = BitmapFactory.decodeStream(is);
                                    is.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The bitmap is set on the UI thread once it has arrived. A failed
                                // download leaves the view's previous image unchanged.
                                if (bmpArr[0] != null) {
                                    addimg.post(() -> addimg.setImageBitmap(bmpArr[0]));
                                }
                            }
                        };
                        // Every bind of a remote entry starts a new thread and a new download.
                        Thread thd = new Thread(runnable);
                        thd.start();
                    } else {
                        // Local files are decoded at once on the UI thread.
                        addimg.setImageBitmap(BitmapFactory.decodeStream(picUrl
                                .openStream()));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is set again on each bind, so position always refers to the entry this
            // view shows now.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    LinearLayout delete;
                    View dialogView = LayoutInflater.from(
                            SendCircleActivity.this.getBaseContext()).inflate(
                            R.layout.alert_op_pic, null);
                    delete = (LinearLayout) dialogView
                            .findViewById(R.id.delete_praise);

                    final AlertDialog dialog = new AlertDialog.Builder(
                            SendCircleActivity.this).setView(dialogView).show();

                    delete.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The image's own upload id leaves imgIds. An image whose upload
                            // has not succeeded has none, and imgIds stays as it is.
                            String imgId = arr.get(position).get("imageIds");
                            imgIds.remove(arr.get(position).get("fileId"));
                            // Entries after the removed one shift down one place. The repaint
                            // rebinds their listeners with the new positions.
                            arr.remove(position);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });
            return convertView;


        }

    }

    private void upload(String uri, int imageKey) {
        // Both callbacks below close the progress indicator opened here.
        showProgress();
        RequestParams params = new RequestParams();
        try {
            // strip the "file://" scheme to get the local path
            params.put("file", new FileInputStream(uri.substring(7)),
                    UUID.randomUUID().toString() + ".jpg", "image/png");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        MyHttpClient.post(SendCircleActivity.this, "https://files.example/file/upfile",
                params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                SendCircleActivity.this.hideProgress();
                try {
                    refreshToken(statusCode);
                    LogUtil.getLogger().d(response.toString());
                    // A missing or null data field gives an empty id, and that empty id is still
                    // added to imgIds.
                    String fileId = response.isNull("data") ? "" : response
                            .getString("data");
                    // imgIds follows the order in which uploads finish, not the order in which
                    // images were picked, so the preview made with imageKey keeps its own id.
                    imgIds.add(fileId);
                    for (Map<String, String> m : adapter.arr) {
                        // The Integer is unboxed for ==, so this is a numeric match. Keys have
                        // one-second resolution, so every preview that shares the key receives
                        // this id.
                        if (Integer.valueOf(m.get("imageIds")) == imageKey) {
                            m.put("fileId", fileId);
                        }
                    }

                    CustomToast.showToast(SendCircleActivity.this, "图片上传成功！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers,
                                  Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // On failure the preview stays, but no id is recorded for it, so it adds nothing
                // to media.
                SendCircleActivity.this.hideProgress();
            }
        });
    }

    /**
     * Sends a GET to the file service asking it to remove the file with the given id. Both
     * callbacks only call the library defaults, so the result is not acted on.
     */
    private void removeImg(final String id) {
        RequestParams params = new RequestParams();
        params.add("id", id);
        MyHttpClient.get(SendCircleActivity.this, "https://www.app.example/fs/api/file/remove",
                params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers,
                                  JSONObject response) {
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Headers headers,
                                  Throwable throwable,
                                  JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * Repaints the two visibility buttons from the flags. The chosen one gets shape and white
     * text, and the other gets shape2 and black_alpha text.
     */
    private void initButton() {
        if (is_send_tag_wqgk) {
            send_tag_wqgk.setBackground(getResources().getDrawable(
                    R.drawable.shape));
            send_tag_wqgk.setTextColor(getResources().getColor(R.color.white));
            send_tag_bm.setBackground(getResources().getDrawable(
                    R.drawable.shape2));
            send_tag_bm.setTextColor(getResources().getColor(
                    com.telrolin.R.color.black_alpha));
        }
        if (is_send_tag_bm) {
            send_tag_wqgk.setBackground(getResources().getDrawable(
                    R.drawable.shape2));
            send_tag_wqgk.setTextColor(getResources().getColor(
                    com.telrolin.R.color.black_alpha));
            send_tag_bm.setBackground(getResources().getDrawable(
                    R.drawable.shape));
            send_tag_bm.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
