/*
 * Shows one blog post: the author's avatar, title, HTML body, tags, like count and comments. It
 * also lets the current user comment, like or unlike the post, and delete comments. onCreate reads
 * the blog and author ids from the launching intent and binds the views. initData then fetches the
 * post detail, and initListView fills the screen from the parsed CircleEntity. Sending a comment
 * runs initData again, so the whole post is rebuilt. Both sending and deleting a comment broadcast
 * init_circle. The comment popup is placed from touch coordinates that the list's touch listener
 * stores in xy.
 */
package com.draralor.rrt.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.telrolin.util.bitmap.Options;
import com.telrolin.widget.CustomToast;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.CircleEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.LogUtil;
import com.draralor.rrt.utils.Utility;
import com.draralor.rrt.widget.MyGridView;
import com.draralor.rrt.widget.PhotoWallAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

/**
 * Relies on CommonActivity for getCoreApplication, mImageLoader and hideProgress, which are used
 * below but not declared here.
 */
public class BlogDetailActivity extends CommonActivity {

    private MyGridView fb_tp;
    private EditText circle_comm_text;
    private Button circle_send_comm;

    private ImageButton back;
    private LinearLayout circle_fb_tp_view;
    private RelativeLayout circle_fj_view;
    private TextView circle_z_view;

    private TextView fb_bq;
    private LinearLayout circle_z_button_view;

    private TextView fb_name;
    private TextView fb_rq;
    private LinearLayout circle_fb_bt_view;
    private TextView fb_bt;
    private TextView fb_nr;

    private ImageView circle_tx_view_cirle;
    private ImageView circle_z_pic;

    private ListView circle_comm_view;
    private LinearLayout circle_comm_list_view;

    /**
     * Id of the shown blog, read from the "blogId" key of the "datas" bundle; every request URL in
     * this class is built from it.
     */
    private int bolgId;
    private String plName;
    private TextView circle_fj_title;
    private TextView circle_fj_info;

    ListViewAdapterForComm adapterComm;
    PhotoWallAdapter adapterForPic;
    /**
     * After initListView runs, this is the same list object as circle.getComm() and as the
     * adapter's datas, so removing from it also changes what the adapter shows.
     */
    private List<CircleEntity.Comm> datasList_comm;

    private RelativeLayout blog_dial_all;
    private LinearLayout circle_op_all;
    CircleEntity circle;

    private TextView title;

    PopupWindow popupWindow;
    private LinearLayout copy_layout;

    /**
     * Inflated once and reused by every popup from makePopupWindow, so copy_layout's click
     * listener is swapped on each long press.
     */
    private View contentView;
    TextView art_text;
    /**
     * Raw screen x and y of the latest touch on the comment list, written by its touch listener
     * and read by makePopupWindow.
     */
    private final int[] xy = new int[2];

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry a "datas" bundle; without it, getBundleExtra returns
        // null and the following getInt call throws.
        Bundle bundle = this.getIntent().getBundleExtra("datas");
        bolgId = bundle.getInt("blogId");
        plName = bundle.getString("name");
        bolgUid = bundle.getInt("bolgUid");
        // Stored as a string and parsed with Integer.valueOf wherever it is compared with numeric
        // ids; it falls back to "0" when no user id is saved.
        userId = getCoreApplication().getPreferenceConfig().getString("userid", "0");
        setContentView(R.layout.activity_blog_dial);

        back = (ImageButton) findViewById(R.id.new_back);

        title = (TextView) findViewById(R.id.title);
        title.setText("日志详情");

        this.circle_fb_tp_view = (LinearLayout) findViewById(R.id.circle_fb_tp_view);
        this.circle_fj_view = (RelativeLayout) findViewById(R.id.circle_fj_view);
        this.circle_fj_view = (RelativeLayout) findViewById(R.id.circle_fj_view);
        this.circle_fb_tp_view = (LinearLayout) findViewById(R.id.circle_fb_tp_view);
        fb_tp = (MyGridView) findViewById(R.id.fb_tp);
        circle_fj_title = (TextView) findViewById(R.id.circle_fj_title);
        circle_fj_info = (TextView) findViewById(R.id.circle_fj_info);
        circle_fj_view = (RelativeLayout) findViewById(R.id.circle_fj_view);
        fb_bq = (TextView) findViewById(R.id.fb_bq);
        circle_z_pic = (ImageView) findViewById(R.id.circle_z_pic);
        circle_z_view = (TextView) findViewById(R.id.circle_z_view);
        circle_z_button_view = (LinearLayout) findViewById(R.id.circle_z_button_view);
        fb_name = (TextView) findViewById(R.id.fb_name);
        fb_rq = (TextView) findViewById(R.id.fb_rq);
        circle_fb_bt_view = (LinearLayout) findViewById(R.id.circle_fb_bt_view);
        fb_bt = (TextView) findViewById(R.id.fb_bt);
        fb_nr = (TextView) findViewById(R.id.fb_nr);
        circle_tx_view_cirle = (ImageView) findViewById(R.id.circle_tx_view);
        circle_comm_list_view = (LinearLayout) findViewById(R.id.circle_comm_list_view);
        circle_comm_view = (ListView) findViewById(R.id.circle_comm_view);
        circle_comm_text = (EditText) findViewById(R.id.circle_comm_text);
        circle_send_comm = (Button) findViewById(R.id.circle_send_comm);
        blog_dial_all = (RelativeLayout) findViewById(R.id.blog_dial_all_2);
        circle_op_all = (LinearLayout) findViewById(R.id.circle_op_all);
        initData();
        addListener();
        // The popup content must exist before any long press, because makePopupWindow and the
        // long-press listener use contentView and copy_layout.
        inintPopuView();
    }

    private void inintPopuView() {


        // Inflates the popup layout and relabels its single action as 删除 (delete), so the same
        // popup serves as the comment delete menu.
        this.contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_message_list_popu, null);
        this.copy_layout = (LinearLayout) contentView.findViewById(R.id.copy_layout);
        this.art_text = (TextView) contentView.findViewById(R.id.art_text);
        this.art_text.setText("删除");
    }

    private void addListener() {
        circle_comm_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is enabled only when the text is non-empty after trimming; for
                // example "  " greys it out and disables it.
                if (editable != null && editable.toString().trim().length() > 0) {
                    circle_send_comm.setBackgroundResource(R.drawable.message_send_button_bg);
                    circle_send_comm.setTextColor(getResources().getColor(R.color.message_send_abled_color));
                    circle_send_comm.setEnabled(true);
                } else {
                    circle_send_comm.setBackgroundResource(R.drawable.message_input_normal);
                    circle_send_comm.setTextColor(getResources().getColor(com.telrolin.R.color.black_alpha));
                    circle_send_comm.setEnabled(false);
                }
            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("result", "ok");
                // Returns result code 9 with extra result=ok, whether or not anything changed on
                // this screen.
                setResult(9, intent);
                finish();
            }
        });
        //发送评论
        circle_send_comm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String send_content = circle_comm_text.getText().toString();
                // The non-empty check is made on the untrimmed text.
                if (send_content != null && !"".equals(send_content)) {
                    RequestParams params = new RequestParams();
                    params.put("id", bolgId);
                    params.put("content", send_content);
                    MyHttpClient.get(getCoreApplication(), "https://api.example/Blog/SendComment", params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Headers headers, byte[] bytes) {
                            hideProgress();
                            circle_comm_text.setText("");
                            // Instead of adding the new comment locally, the whole detail is
                            // fetched again; the comment list and every other view are rebuilt by
                            // initListView.
                            initData();
                            Intent intent = new Intent("init_circle");
                            sendBroadcast(intent);
                            Utility.setListViewHeightBasedOnChildren(circle_comm_view);
                        }

                        @Override
                        public void onFailure(int statusCode, Headers headers, byte[] bytes, Throwable throwable) {
                            hideProgress();
                            CustomToast.showToast(getCoreApplication(), "评论失败请稍后重试！");
                        }
                    });
                }
            }
        });
        circle_comm_view.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The delete popup opens only when the current user wrote the blog or the
                // long-pressed comment. Otherwise the long press does nothing.
                if (bolgUid == Integer.valueOf(userId) || datasList_comm.get(position).getCuser().getId() == Integer.valueOf(userId)) {
                    popupWindow = makePopupWindow(getApplicationContext(), view);
                    // The listener is replaced on each long press, so it always carries the
                    // position of the most recent long-pressed comment.
                    copy_layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the blog id and the comment's cid. position is the list index
                            // captured when the long press happened.
                            MyHttpClient.get(getCoreApplication(), "https://api.example/Blog/DelComment?id=" + bolgId + "&cid=" + datasList_comm.get(position).getCid(), new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Headers headers, byte[] bytes) {
                                    CustomToast.showToast(getCoreApplication(), "评论删除成功");
                                    // Removal by index from the shared list. The adapter holds the
                                    // same list, so notifyDataSetChanged is enough to redraw
                                    // without the row.
                                    datasList_comm.remove(position);
                                    adapterComm.notifyDataSetChanged();                        //刷新listView
                                    Intent intent = new Intent("init_circle");
                                    sendBroadcast(intent);
                                }

                                @Override
                                public void onFailure(int statusCode, Headers headers, byte[] bytes, Throwable throwable) {
                                    CustomToast.showToast(getCoreApplication(), "评论删除失败");
                                }
                            });
                            // The popup is dismissed as soon as the request is sent, before the
                            // server answers.
                            popupWindow.dismiss();
                        }

                    });
                }


                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
        // Returns false so the ListView still gets every touch for scrolling and item clicks; the
        // listener only records the position.
        circle_comm_view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                xy[0] = (int) event.getRawX();
                xy[1] = (int) event.getRawY();
                return false;
            }
        });
    }

    //初始化数据
    private void initData() {
        // Loads the post detail. On success the two containers become visible and initListView
        // fills them. On failure both are hidden and a toast reports the error.
        MyHttpClient.get(getCoreApplication(), "https://api.example/Blog/Detail?id=" + bolgId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] bytes) {
                blog_dial_all.setVisibility(View.VISIBLE);
                circle_op_all.setVisibility(View.VISIBLE);
                // Newlines and carriage returns are stripped from the raw body before it is parsed
                // into CircleEntity.
                circle = JSON.parseObject(new String(bytes).replaceAll("\n", "").replaceAll("\r", ""), CircleEntity.class);
                initListView();
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] bytes, Throwable throwable) {
                // The error body is logged only when the server sent one; null bytes log an empty
                // string.
                Log.e("调用日志详情失败", bytes == null ? "" : new String(bytes));
                circle_op_all.setVisibility(View.GONE);
                blog_dial_all.setVisibility(View.GONE);
                CustomToast.showToast(getCoreApplication(), "获取日志详情失败！");
            }
        });
    }

    private void initListView() {

        // The avatar URL comes from getUrl and uses the author's gender and id.
        mImageLoader.displayImage(getUrl(circle.getUser().getGender(), circle.getUser().getId(), circle.getUser().getAvatar()), circle_tx_view_cirle, Options.roundOptions);
        // A null or empty title hides the whole title row. A null or empty body hides the body
        // view, and any other body is rendered as HTML.
        if (circle.getT() == null || "".equals(circle.getT())) {
            this.circle_fb_bt_view.setVisibility(View.GONE);
        } else {
            this.fb_bt.setText(circle.getT());
        }
        if (circle.getC() == null || "".equals(circle.getC())) {
            this.fb_nr.setVisibility(View.GONE);
        } else {
            this.fb_nr.setText(Html.fromHtml(circle.getC()));
        }
        this.fb_name.setText(circle.getUser().getName());
        this.fb_rq.setText(circle.getUt());
        // mtype picks the media block. 1 hides both the picture grid and the attachment row; 2
        // shows pictures; 6 shows one attachment. Any other value leaves both blocks as the layout
        // declares them.
        if (1 == circle.getMtype()) {
            //文字
            this.circle_fb_tp_view.setVisibility(View.GONE);
            this.circle_fj_view.setVisibility(View.GONE);
        } else if (2 == circle.getMtype()) {
            //图片
            this.circle_fj_view.setVisibility(View.GONE);
            this.circle_fb_tp_view.setVisibility(View.VISIBLE);
            // media is a comma-separated list of file ids. For example, "12,34" becomes two URLs:
            // server_file_address plus /file/getfile/12 and /file/getfile/34.
            final String[] mediaIds = circle.getMedia().split(",");
            final List<String> picUrl = new ArrayList<String>();
            String server_file_address = getCoreApplication().getPreferenceConfig().getString("server_file_address", "");
            for (int i = 0; i < mediaIds.length; i++) {
                picUrl.add(server_file_address + "/file/getfile/" + mediaIds[i]);
            }
            adapterForPic = new PhotoWallAdapter(getBaseContext(), 0, picUrl, this.fb_tp);
            this.fb_tp.setAdapter(adapterForPic);
            this.fb_tp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The viewer gets a one-element list holding only the tapped picture's URL
                    // with every "/z1" removed, plus the tapped grid position.
                    Intent intent = new Intent(BlogDetailActivity.this, PhotoShowActivity.class);
                    List<String> pictureData = new ArrayList<String>();
                    pictureData.add(picUrl.get(position));
                    List<String> imageList = new ArrayList<String>();
                    for (int i = 0; i < pictureData.size(); i++) {
                        imageList.add(pictureData.get(i).replaceAll("/z1", ""));
                    }
                    intent.putExtra("imageList", (Serializable) imageList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        } else if (6 == circle.getMtype()) {
            //附件
            this.circle_fj_view.setVisibility(View.VISIBLE);
            this.circle_fb_tp_view.setVisibility(View.GONE);
            // For attachments, media is a JSON array and only its first element is read. Its "t"
            // gives the name and "size" the byte count.
            final List<JSONObject> media = JSON.parseArray(circle.getMedia(), JSONObject.class);
            try {
                this.circle_fj_title.setText(media.get(0).getString("t"));
            } catch (Exception e) {
                this.circle_fj_title.setText("");
            }
            try {
                // The size is integer-divided by 1024, so 5000 bytes shows as 4KB. The format is
                // the name from its last dot, so "report.pdf" shows ".pdf". A missing dot, an
                // empty array or a missing key throws, and the catch leaves the info line empty.
                this.circle_fj_info.setText("更新时间：" + circle.getUt() + " 大小：" + media.get(0).getInteger("size") / 1024 + "KB" + "  格式：" + media.get(0).getString("t").substring(media.get(0).getString("t").lastIndexOf(".")));
            } catch (Exception e) {
                this.circle_fj_info.setText("");
            }
            // Opens the first attachment's "id" file URL with ACTION_VIEW, so another installed
            // app handles the download or display.
            this.circle_fj_view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String server_file_address = getCoreApplication().getPreferenceConfig().getString("server_file_address", "");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(server_file_address + "/file/getfile/" + media.get(0).get("id"));
                    intent.setData(content_url);
                    startActivity(intent);
                }
            });

        }
        // Each tag becomes "#tag " in order. For example, ["a", "b"] gives "#a #b ", and no tags
        // gives an empty label.
        String tagHtml = "";
        if (circle.getTags() != null && circle.getTags().size() > 0) {
            for (int i = 0; i < circle.getTags().size(); i++) {
                tagHtml += "#" + circle.getTags().get(i) + " ";
            }
        }
        this.fb_bq.setText(tagHtml);

        // A non-zero pid means the current user has already liked the post, so the liked icon foo
        // is shown. For pid 0 the layout's icon is left as it is.
        if (circle.getPid() == 0) {
            //没点赞
        } else {
            this.circle_z_pic.setBackground(this.getResources().getDrawable(R.drawable.foo));
        }
        this.circle_z_view.setText(" " + circle.getPc() + " 人觉得很赞");

        datasList_comm = circle.getComm();

        // The adapter is created only when comments exist.
        // Utility.setListViewHeightBasedOnChildren runs after setAdapter so it works on the new
        // rows.
        if (this.datasList_comm != null && datasList_comm.size() > 0) {
            this.circle_comm_list_view.setVisibility(View.VISIBLE);
            adapterComm = new ListViewAdapterForComm(this.datasList_comm);
            this.circle_comm_view.setAdapter(adapterComm);
            Utility.setListViewHeightBasedOnChildren(circle_comm_view);
        }

        // Toggles the like on the same button, using pid as the state. The icon changes before the
        // request and is switched back if the request fails.
        this.circle_z_button_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (circle.getPid() == 0) {
                    circle_z_pic.setBackground(getResources().getDrawable(R.drawable.foo));
                    MyHttpClient.get(getCoreApplication(), "https://api.example/Blog/Praise?id=" + bolgId, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Headers headers, byte[] bytes) {
                            // The body is the new like's id, which DelPraise sends back as pid.
                            circle.setPid(Integer.valueOf(new String(bytes).replaceAll("\n", "").replaceAll("\r", "")));
                            // pid and pc change only after the server confirms. For example, with
                            // pc 3 a successful like sets pc to 4 and the label to " 4 人觉得很赞".
                            circle.setPc(circle.getPc() + 1);
                            circle_z_view.setText(" " + circle.getPc() + " 人觉得很赞");
                        }

                        @Override
                        public void onFailure(int statusCode, Headers headers, byte[] bytes, Throwable throwable) {
                            hideProgress();
                            circle_z_pic.setBackground(getResources().getDrawable(R.drawable.fop));
                        }
                    });

                } else {
                    // Unliking sends the stored pid back to the server. pid only becomes 0 again
                    // after a successful response, so a failed unlike keeps the like state.
                    circle_z_pic.setBackground(getResources().getDrawable(R.drawable.fop));
                    MyHttpClient.get(getCoreApplication(), "https://api.example/Blog/DelPraise?id=" + bolgId + "&pid=" + circle.getPid(), new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Headers headers, org.json.JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            LogUtil.getLogger().d(response.toString());
                            // Reset to 0 so the next tap takes the like branch. The count drops by
                            // one, for example from 4 to 3.
                            circle.setPid(0);
                            circle.setPc(circle.getPc() - 1);
                            circle_z_view.setText(" " + circle.getPc() + " 人觉得很赞");
                        }

                        @Override
                        public void onFailure(int statusCode, Headers headers, Throwable throwable, org.json.JSONObject errorResponse) {
                            Log.i("test", String.valueOf(statusCode));
                            circle_z_pic.setBackground(getResources().getDrawable(R.drawable.foo));
                        }
                    });

                }
            }
        });
    }

    /**
     * Builds server_file_address + "/file/getuserface/1/" + gender + "/" + userId. For example,
     * gender 2 and user 15 give ".../file/getuserface/1/2/15"; faceId is not part of the URL.
     */
    public String getUrl(int gender, int userId, String faceId) {
        return getCoreApplication().getPreferenceConfig().getString("server_file_address", "") + "/file/getuserface/" + 1 + "/" + gender + "/" + userId;
    }

    /**
     * Adapter for the comment rows. Its item ids are the list positions, and it reads the list it
     * was given without copying it.
     */
    public class ListViewAdapterForComm extends BaseAdapter {
        private LayoutInflater mInflater = null;
        List<CircleEntity.Comm> datas;

        public ListViewAdapterForComm(List<CircleEntity.Comm> datas) {
            this.datas = datas;
            this.mInflater = LayoutInflater.from(getBaseContext());
        }

        /**
         * Replaces the backing list and redraws. The activity's datasList_comm field is not
         * updated by this call.
         */
        public void refreshAdapter(List<CircleEntity.Comm> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.datas.size();
        }

        @Override
        public Object getItem(int position) {
            return this.datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyViewForComm myViewForComm = null;
            // The usual view-holder reuse: a new row is inflated and its two TextViews stored as
            // the tag; a recycled row gets them back from the tag.
            if (convertView == null) {
                myViewForComm = new MyViewForComm();
                convertView = this.mInflater.inflate(R.layout.circle_list_comm_iteam, parent, false);
                myViewForComm.circle_comm_name = (TextView) convertView.findViewById(R.id.circle_comm_name);
                myViewForComm.circle_comm_nr = (TextView) convertView.findViewById(R.id.circle_comm_nr);
                convertView.setTag(myViewForComm);
            } else {
                myViewForComm = (MyViewForComm) convertView.getTag();
            }

            String name = datas.get(position).getCuser().getName() + ": ";

            myViewForComm.circle_comm_name.setText(name);

            // indent the comment text by roughly the width of the name label
            String padding = "";
            for (int i = 0; i < name.length(); i++) {
                // Lowercase ASCII letters and the full-width colon count as one space, and every
                // other character counts as three. For "ab: ", that is 1+1+3+3 = 8 &nbsp;.
                if ("abcdefghijklmnopqrstuvwxyz：".indexOf(name.charAt(i)) != -1) {
                    padding += "&nbsp;";
                } else {
                    padding += "&nbsp;" + "&nbsp;" + "&nbsp;";
                }
            }
            // The padding entities are placed before the comment text inside one HTML string, so
            // the comment's first line starts after the space the name label takes up.
            myViewForComm.circle_comm_nr.setText(Html.fromHtml("<font>" + padding + datas.get(position).getC() + "</font>"));
            return convertView;
        }
    }

    /**
     * Per-row holder stored in the row view's tag, so getView can skip findViewById on recycled
     * rows.
     */
    public static class MyViewForComm {
        private TextView circle_comm_name;
        private TextView circle_comm_nr;
    }

    /**
     * Each call creates a new focusable PopupWindow with a transparent background around the
     * shared contentView. Touches outside the popup dismiss it.
     */
    private PopupWindow makePopupWindow(Context context, View view) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(com.telrolin.R.color.transparent));
        popupWindow.setContentView(this.contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Placed up and left of the last touch. For example, a touch at (300, 800) shows the popup
        // at (240, 670).
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, xy[0] - 60, xy[1] - 130);
        return popupWindow;
    }


    /**
     * Author id of the blog, read from the "bolgUid" key of the launching bundle and compared with
     * userId to allow comment deletion.
     */
    int bolgUid = 0;
    /**
     * Current user's id as a string, read from preferences in onCreate.
     */
    String userId;
}
