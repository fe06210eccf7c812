/*
 * Shows a read-only list of app messages for one conversation, fetched twenty at a time from the
 * chat list endpoint. onCreate reads the sid and msgType extras, wires the pull-to-refresh list to
 * the inner adapter and loads the first page. Each pull from the top asks for the next older page,
 * using the number of messages already held as the offset. Every page is reversed and put in front
 * of msgsList, so the list stays oldest at the top and the adapter reads msgsList directly.
 */
package com.draralor.rrt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson2.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.draralor.rrt.databinding.ActivityMessageAppListBinding;
import com.draralor.rrt.databinding.ActivityMessageAppListItemBinding;
import com.draralor.rrt.entity.AttachMentEntity;
import com.draralor.rrt.entity.MessageListEntity;
import com.draralor.rrt.entity.MsgEntity;
import com.draralor.rrt.http.MyHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * 应用消息（sid 以 "A" 开头）列表，只读。extras 与 MessageListActivity 相同：sid、msgType、userId、userName。
 * 下拉加载更早的消息。
 */
public class MessageAppListActivity extends CommonActivity {
    private ActivityMessageAppListBinding binding;
    private String sid;
    private String msgType;
    /**
     * Held messages, oldest first. Its size is the offset of the next request, and each load
     * replaces the field rather than changing it in place.
     */
    private List<MsgEntity> msgsList = new ArrayList<>();
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMessageAppListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing sid is sent as an empty string, and a missing msgType falls back to "000".
        sid = getIntent().getStringExtra("sid") == null ? "" : getIntent().getStringExtra("sid");
        msgType = getIntent().getStringExtra("msgType") == null ? "000" : getIntent().getStringExtra("msgType");
        String userName = getIntent().getStringExtra("userName");
        findTitle();
        title.setText(userName == null ? "" : userName);
        back.setOnClickListener(v -> finish());
        myAdapter = new MyAdapter();
        binding.mainPullRefreshView.setAdapter(myAdapter);
        // Pulling works only at the top, where it loads older messages; there is no pull at the
        // bottom.
        binding.mainPullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // A pull passes more=true, which skips the blocking progress dialog and the jump to the
        // last row.
        binding.mainPullRefreshView.setOnRefreshListener(refreshView -> getMessageList(true));
        getMessageList(false);
    }

    /**
     * 每页 20 条，服务器按新到旧返回，显示时旧的在上
     */
    private void getMessageList(final boolean more) {
        if (!more) {
            showProgress();
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("sid", sid);
        requestParams.put("msgType", msgType);
        // For example, after two full pages the offset sent is 40.
        requestParams.put("offset", msgsList.size());
        requestParams.put("count", "20");
        MyHttpClient.get(this, "https://mc.messaging.example/Chat/List", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                // Both callbacks end the pull animation and hide the dialog, so neither is left
                // showing after any reply.
                binding.mainPullRefreshView.onRefreshComplete();
                hideProgress();
                MessageListEntity responseData = JSON.parseObject(response.toString(), MessageListEntity.class);
                // An absent or empty page leaves the list and the view unchanged, for example when
                // pulling past the oldest message.
                if (responseData.getMsgs() != null && !responseData.getMsgs().isEmpty()) {
                    List<MsgEntity> page = responseData.getMsgs();
                    // Trace: the held list is [m81..m100] and the server sends [m80..m61].
                    // Reversing gives [m61..m80], and appending the held list gives [m61..m100].
                    Collections.reverse(page);
                    page.addAll(msgsList);
                    // The parsed page list becomes the new backing list, and the adapter sees it
                    // through the field.
                    msgsList = page;
                    myAdapter.notifyDataSetChanged();
                    if (!more) {
                        // Only the first load scrolls to the newest message. A pull leaves the
                        // selection alone, so older messages appear above.
                        binding.mainPullRefreshView.getRefreshableView().setSelection(msgsList.size() - 1);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                binding.mainPullRefreshView.onRefreshComplete();
                hideProgress();
            }
        });
    }

    /**
     * Reads the msgsList field on every call, so it follows each replacement after
     * notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return msgsList.size();
        }

        @Override
        public Object getItem(int position) {
            return msgsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, and it shifts whenever older messages are put in front.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is re-bound rather than inflated again.
            ActivityMessageAppListItemBinding item = convertView == null
                    ? ActivityMessageAppListItemBinding.inflate(getLayoutInflater(), parent, false)
                    : ActivityMessageAppListItemBinding.bind(convertView);
            MsgEntity msg = msgsList.get(position);
            item.itemTime.setText(msg.getTime());
            item.itemContent.setText(msg.getC());
            // The reply box is hidden because this list is read-only.
            item.editText.setVisibility(View.GONE);
            // 附件（type 4）：点击用浏览器下载
            List<AttachMentEntity> attachments = "4".equals(msg.getType()) && msg.getMedia() != null
                    ? com.alibaba.fastjson2.JSONArray.parseArray(msg.getMedia(), AttachMentEntity.class) : null;
            // Visibility is set in both branches because rows are recycled. Only type "4" messages
            // with media get a link, and only the first attachment is shown.
            if (attachments == null || attachments.isEmpty()) {
                item.itemAttachment.setVisibility(View.GONE);
            } else {
                item.itemAttachment.setVisibility(View.VISIBLE);
                item.itemAttachment.setText(attachments.get(0).getT());
                // Opens the file address built from the first attachment's id with an outside
                // viewer.
                item.itemAttachment.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://fs1.messaging.example/file/getfile/" + attachments.get(0).getId() + "?dl=true"))));
            }
            return item.getRoot();
        }
    }
}
