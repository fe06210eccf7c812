/*
 * Shows the notices from one sender of one message type in a swipeable list, and keeps that list
 * current from a shared hub connection. onCreate reads the sender id, message type and title from
 * the intent and copies the matching cached rows from HomePageMessageFragment.noticeMap, sorted
 * newest first. It then binds those rows, wires the listeners and subscribes to "sr_Receive". Each
 * pushed MessageEntity is filtered by process, broadcast to other screens and merged into
 * messageList on the UI thread. Row taps open a conversation or app screen, swipe actions delete a
 * row over HTTP or mark it read over the hub, and the inner adapter turns each entity into a name,
 * preview text, time, avatar URL and unread badge.
 */
package com.draralor.rrt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrolin.util.bitmap.Options;
import com.telrolin.util.core.ListUtils;
import com.telrolin.util.core.ScreenUtil;
import com.telrolin.util.core.StringUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.draralor.rrt.R;
import com.draralor.rrt.connection.HubConnectionFactory;
import com.microsoft.signalr.Subscription;
import com.draralor.rrt.entity.MessageEntity;
import com.draralor.rrt.entity.MsgEntity;
import com.draralor.rrt.entity.SubjectListEntity;
import com.draralor.rrt.fragment.HomePageMessageFragment;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.LogUtil;
import com.draralor.rrt.widget.SwipeMenuCreator;
import com.draralor.rrt.widget.SwipeMenuItem;
import com.draralor.rrt.widget.SwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageNoticeListActivity extends CommonActivity {
    private SwipeMenuListView listView;
    private MyAdapter myAdapter;
    private TextView emptyInfo;
    /**
     * Rows on screen, in display order. The hub handler and getData may replace this reference
     * with a new list, so fillAdapter is always passed the current reference and hands it on to
     * the adapter.
     */
    private List<MessageEntity> messageList = new ArrayList<>();
    /**
     * userid and msgType come from the intent and are the filter process applies to every cached,
     * pushed or fetched row; userName is only used as the screen title.
     */
    private String userid;
    private String msgType;
    private String userName;
    /**
     * Handle returned by the hub registration in initSignalR. onDestroy removes the handler
     * through it.
     */
    private Subscription hubSubscription;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // getIntents must run first because initView sets the title from userName. initView must
        // run before addListener and fillAdapter, which use listView and emptyInfo.
        getIntents();
        initView();
        addListener();
        getDataCache();
        initSignalR();
    }

    private void initView() {
        setContentView(R.layout.activity_app_msg_list);
        findTitle();
        title.setText(userName);
        listView = (SwipeMenuListView) findViewById(R.id.example_lv_list);
        emptyInfo = (TextView) findViewById(R.id.empty_info);
    }

    private void getIntents() {
        userid=getIntent().getStringExtra("userId");
        msgType=getIntent().getStringExtra("msgType");
        userName=getIntent().getStringExtra("userName");
        // The rows in this screen are the ones HomePageMessageFragment stored under the same key.
        messageList.addAll(HomePageMessageFragment.noticeMap.get(HomePageMessageFragment.noticeKey(userid, msgType)));
        // Sorts by comparing the time strings of rhs to lhs, so the lexicographically larger time
        // comes first. Every cached row therefore needs a non-null msg and time, and the order is
        // chronological only as far as the string format sorts that way.
        Collections.sort(messageList, (lhs, rhs) ->
                rhs.getMsg().getTime().compareTo(lhs.getMsg().getTime()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The hub connection is shared, so this screen's handler leaves with the screen.
        if (hubSubscription != null) {
            hubSubscription.unsubscribe();
        }
    }

    private void getDataCache() {
        // onCreate already runs on the UI thread, so the runnable executes at once. With an empty
        // cache it shows the empty-info text instead of the list.
        runOnUiThread(() -> fillAdapter(messageList));
    }

    public void initSignalR(){
        // The handler receives each "sr_Receive" payload deserialized as a MessageEntity, through
        // the MessageEntity.class argument passed at the end of the call.
        hubSubscription = HubConnectionFactory.getInstance().getHubConnection().on("sr_Receive", entity -> {
            // The single pushed entity is wrapped in a list so that process can filter it. The
            // result holds either nothing or this one entity.
            List<MessageEntity> list = new ArrayList<>();
            list.add(entity);
            List<MessageEntity> newMessages ;
            newMessages = process(list);
            // The broadcast goes out for every pushed message, before the emptiness check.
            // Receivers get only the filtered rows, which may be an empty list.
            Intent intent = new Intent("get_new_notice_message");
            intent.putExtra("newMessage", (Serializable) newMessages);
            sendBroadcast(intent);
            // 消息不属于当前会话时不更新列表
            if (newMessages.isEmpty()) {
                return;
            }
            runOnUiThread(() -> {
            // Looks for an existing row with the same sid. If it finds one, that row gets the
            // pushed msg and sender, its count goes up by one and it moves to index 0. For
            // example, sids [S1,S2] with a push for S2 whose row count is "2" gives count "3" and
            // order [S2,S1].
            if (!ListUtils.isEmpty(messageList)) {
                for (int i = 0; i < messageList.size(); i++) {
                    if (messageList.get(i).getSid().equals(newMessages.get(0).getSid())) {
                        messageList.get(i).setSid(newMessages.get(0).getSid());
                        messageList.get(i).setNum(String.valueOf(getNewNum(messageList.get(i).getNum())));
                        messageList.get(i).setMsg(newMessages.get(0).getMsg());
                        messageList.get(i).setSuser(newMessages.get(0).getSuser());
                        MessageEntity message = messageList.get(i);
                        // 移除数据,重新加载
                        messageList.remove(i);
                        //刪除完之後在最前面添加一條數據到messageList
                        messageList.add(0, message);
                        break;
                    } else if (!messageList.get(i).getSid().equals(newMessages.get(0).getSid()) && i == messageList.size() - 1) {
                        newMessages.addAll(messageList);
                        messageList = process(newMessages);
                        break;
                    }
                }
            } else {
                // With no rows yet, the filtered one-element list becomes messageList itself.
                messageList = newMessages;
            }
            // The list view and adapter are only touched on the UI thread. The hub callback posts
            // the list update and the refresh instead of running them directly.
            fillAdapter(messageList);
            });
        }, MessageEntity.class);
    }
    /**
     * Keeps, in input order, each item whose sender id equals this screen's userid and whose
     * msg.mt equals msgType. Items with a null sender are skipped. The local list shadows the
     * field, so the method returns a new list and leaves messageList untouched.
     */
    public List<MessageEntity> process(List<MessageEntity> list){
        List<MessageEntity> messageList = new ArrayList<>();
        for (int i = 0; i<list.size();i++){
            MessageEntity item = list.get(i);
            if ((item.getSuser()!=null)&&(item.getSuser().getId().equals(userid))&&(msgType.equals(item.getMsg().getMt()))){
                messageList.add(item);
            }
        }
        return messageList;
    }

    /**
     * Returns the next unread count as text. Null or empty gives "1" and "4" gives "5".
     * Non-numeric text such as "x" is logged and also gives "1". "2147483647" wraps to
     * "-2147483648" because int addition does not throw.
     */
    public String getNewNum(String num) {
        if (num == null || num.length() <= 0) {
            return "1";
        }
        try {
            return String.valueOf(Integer.parseInt(num) + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1";
    }

    /**
     * Parses a count with the same fallbacks as getNewNum, but yields 0 for null, empty or
     * unparsable input.
     */
    public int getNum(String num) {
        if (num == null || num.length() <= 0) {
            return 0;
        }
        try {
            return Integer.parseInt(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Sums the parsed counts of all rows. For example, counts "2", "" and "x" give 2 + 0 + 0 = 2.
     * A null or empty list gives 0.
     */
    public int getAllNum(List<MessageEntity> list) {
        if (ListUtils.isEmpty(list)) {
            return 0;
        }
        int num = 0;
        for (int i = 0, len = list.size(); i < len; i++) {
            num += getNum(list.get(i).getNum());
        }
        return num;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void fillAdapter(List<MessageEntity> messageList) {
            // Every row gets the delete item at menu index 0. Rows of view type 1, which are rows
            // with an unread badge, also get the read item at index 1, matching the indices
            // handled in the menu click listener.
            SwipeMenuCreator creator = menu -> {
                SwipeMenuItem deleteItem = new SwipeMenuItem(MessageNoticeListActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                // Both menu items are 90dp wide, converted to pixels for the current screen.
                deleteItem.setWidth(ScreenUtil.dip2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
                if (menu.getViewType() == 1) {
                    SwipeMenuItem readItem = new SwipeMenuItem(
                            MessageNoticeListActivity.this);
                    readItem.setBackground(new ColorDrawable(Color.rgb(0xB7,
                            0xB7, 0xB7)));
                    readItem.setWidth(ScreenUtil.dip2px(90));
                    readItem.setTitle("已读");
                    readItem.setTitleSize(16);
                    readItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(readItem);
                }
            };

        // An empty list hides the list view and shows emptyInfo. The adapter is kept, so a later
        // non-empty list goes through refreshAdapter.
        if (!ListUtils.isEmpty(messageList)) {
            // The adapter and the menu creator are installed only on the first non-empty bind.
            // Later calls only hand the current list reference to the existing adapter.
            if (myAdapter != null) {
                myAdapter.refreshAdapter(messageList);
            } else {
                myAdapter = new MyAdapter(this, messageList);
                listView.setAdapter(myAdapter);
                listView.setMenuCreator(creator);
            }

            listView.setVisibility(View.VISIBLE);
            emptyInfo.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            emptyInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 为View添加监听器
     */
    private void addListener() {
        back.setOnClickListener(view -> {
            finish();
        });

        // The sid prefix picks the target screen. U, F, G and S open MessageListActivity, with
        // isGroup true only for G, and A opens MessageAppListActivity. Any other prefix opens
        // nothing but still clears the badge below.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String sidType = myAdapter.getSidType(position);
            if (sidType.equals("U") || sidType.equals("F") || sidType.equals("G") || sidType.equals("S")) {
                Intent intent = new Intent(MessageNoticeListActivity.this,
                        MessageListActivity.class);
                intent.putExtra("sid", myAdapter.getSid(position));
                intent.putExtra("msgType", myAdapter.getMsgType(position));
                intent.putExtra("userId", myAdapter.getUserId(position));
                intent.putExtra("userName", myAdapter.getUserName(position));
                intent.putExtra("isGroup", sidType.equals("G"));
                startActivity(intent);
            } else if (sidType.equals("A")) {
                Intent intent = new Intent(MessageNoticeListActivity.this,
                        MessageAppListActivity.class);
                intent.putExtra("sid", myAdapter.getSid(position));
                intent.putExtra("msgType", myAdapter.getMsgType(position));
                intent.putExtra("userId", myAdapter.getUserId(position));
                intent.putExtra("userName", myAdapter.getUserName(position));
                startActivity(intent);
            }
            // The adapter's getNum returns "" for a null, empty or "0" count, so this branch runs
            // only when a badge is showing. The count is cleared in messageList alone; nothing is
            // sent to the hub from here.
            if (myAdapter.getNum(position).length() > 0) {
                messageList.get(position).setNum("0");
                fillAdapter(messageList);
            }
        });

        listView.setOnMenuItemClickListener((position, menu, index) -> {
            // index 0 is the delete item on every row. index 1 exists only on rows that had a
            // badge when their menu was built.
            switch (index) {
                case 0:
                    deleteMessageItem(myAdapter.getSid(position), myAdapter.getMsgType(position), position);
                    break;

                case 1:
                    // Sends SetReaded with the row's sid and message type, then clears the count
                    // locally without waiting for a reply. After the redraw the row has view type
                    // 0, so its menu no longer offers the read item.
                    HubConnectionFactory.getInstance().getHubConnection().send("SetReaded",
                            myAdapter.getSid(position), myAdapter.getMsgType(position));
                    messageList.get(position).setNum("0");
                    fillAdapter(messageList);
                    break;
            }
            return false;
        });
    }

    /**
     * 获取全部通知成功
     */
    private void getData() {
        // Requests the latest sessions with offset and count both "0". The reply array is parsed
        // into MessageEntity rows, narrowed by process to this sender and type, and replaces the
        // whole list.
        RequestParams p = new RequestParams();
        p.put("offset", "0");
        p.put("count", "0");
        MyHttpClient.get(MessageNoticeListActivity.this, "https://mc.service.example/Latest", p,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode,
                                          Headers headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);
                        try {
                            refreshToken(statusCode);
                            LogUtil.getLogger().d(response.toString());
                            // If parsing throws, the exception is printed and messageList keeps
                            // its previous rows.
                            messageList = com.alibaba.fastjson2.JSONArray.parseArray(response.toString(),
                                    MessageEntity.class);
                            messageList = process(messageList);
                            fillAdapter(messageList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers,
                                          Throwable throwable,
                                          JSONObject response) {
                        // A failed request changes nothing on screen.
                        super.onFailure(statusCode, headers, throwable, response);
                    }
                });
    }


    /**
     * 泡泡框删除成功
     */
    private void deleteMessageItem(String sid, String msgType,
                                   final int position) {
        final MessageEntity item = messageList.get(position);
        RequestParams p = new RequestParams();
        // sid and msgType identify the session on the server. The row stays visible until the
        // server replies with success.
        p.put("sid", sid);
        p.put("msgType", msgType);
        MyHttpClient.get(MessageNoticeListActivity.this, "https://mc.service.example/Delete", p,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Headers headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        LogUtil.getLogger().d(response.toString());
                        // The row is removed by the entry taken when the swipe item was tapped, so
                        // a reorder before the response arrives does not change which row goes.
                        messageList.remove(item);
                        fillAdapter(messageList);
                        // Tells other screens that listen for "refresh_message" that a session was
                        // removed.
                        Intent intent=new Intent("refresh_message");
                        sendBroadcast(intent);
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers,
                                          Throwable throwable,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        // String.valueOf logs the text "null" when the failure carries no JSON
                        // body. The row stays in the list.
                        LogUtil.getLogger().d(String.valueOf(errorResponse));
                    }
                });
    }

    /**
     * 全部标记已读
     */
    private void tagAleryRead(String sids, String msgType,
                              final int position) {
        // Sends the sids and message type. On success it removes the row at the index given by the
        // caller, so that index must still point at the same row when the reply arrives.
        RequestParams p = new RequestParams();
        p.put("sids", sids);
        p.put("msgType", msgType);
        MyHttpClient.get(MessageNoticeListActivity.this, "https://mc.service.example/Delete", p,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Headers headers,
                                          JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        LogUtil.getLogger().d(response.toString());
                        messageList.remove(position);
                        fillAdapter(messageList);
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers,
                                          Throwable throwable,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        LogUtil.getLogger().d(errorResponse.toString());
                    }
                });
    }

    /**
     * Serves rows from data by position. Each accessor reads one field of the entity at that
     * position and falls back to "" when the field or its parent is missing. getView combines
     * these values into one row, and getItemViewType splits rows into those with and without an
     * unread badge.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private List<MessageEntity> data;

        public MyAdapter(Context context, List<MessageEntity> data) {
            // 根据context上下文加载布局
            this.mInflater = LayoutInflater.from(context);
            this.data = data;
        }

        /**
         * Replaces the list reference before notifying, so the view reads the list the activity
         * now holds, even if it is a new object.
         */
        public void refreshAdapter(List<MessageEntity> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids shift whenever rows are reordered or removed.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two types: 0 for rows without a badge and 1 for rows with one. getItemViewType must
            // stay within 0 to 1.
            return 2;
        }

        /**
         * Builds the preview text: the getMsgTypeText prefix, then a bracketed tag for msg type
         * "1" (picture), "2" (voice), "3" (video) or "4" (attachment), then the text c, with null
         * treated as "". For example, type "2" with c "hi" gives "[语音]hi".
         */
        public String getC(int position) {
            String C;
            MsgEntity msgEntity = data.get(position).getMsg();

            if (msgEntity.getC() == null) {
                C = "";
            } else {
                C = msgEntity.getC();
            }
            if (msgEntity != null) {
                if (getType(position).equals("1")) {
                    return getMsgTypeText(position) + "[图片]" + C;
                } else if (getType(position).equals("2")) {
                    return getMsgTypeText(position) + "[语音]" + C;
                } else if (getType(position).equals("3")) {
                    return getMsgTypeText(position) + "[视频]" + C;
                } else if (getType(position).equals("4")) {
                    return getMsgTypeText(position) + "[附件]" + C;
                } else {
                    return getMsgTypeText(position) + C;
                }
            }
            return "";
        }

        /**
         * Types "002" and "005" go through getC005 placeholder replacement. Group rows get the
         * sender's name and a colon in front, so name "N" with preview "ok" becomes "N:ok". All
         * other rows show getC as is.
         */
        public String getContent(int position) {
            MsgEntity msgEntity = data.get(position).getMsg();
            if (msgEntity != null) {
                if (getMsgType(position).equals("002") || getMsgType(position).equals("005")) {
                    return getC005(position);
                }
                if (getSidType(position).equals("G")) {
                    String cn = "";
                    // A missing user or name is caught, so cn stays "" and no prefix is added.
                    try {
                        cn = msgEntity.getUser().getName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (StringUtils.isEmpty(cn)) {
                        return getC(position);
                    } else {
                        return cn + ":" + getC(position);
                    }
                }
                return getC(position);
            }
            return "";
        }

    /**
     * Collects the text between each pair of ◎ marks. For example, "a◎k1◎b◎k2◎" gives ["k1","k2"].
     * Empty text gives null, and text without pairs gives an empty array. The array grows by one
     * copied slot per match.
     */
    private String[] getJsonObjectName002(int position) {
        String msg = getC(position);
        if (StringUtils.isEmpty(msg))
            return null;
        Pattern p = Pattern.compile("◎([^◎]*)◎");
        String[] placeholders = {};
        Matcher m = p.matcher(msg);
        while (m.find()) {
            String[] newPlaceholders = new String[placeholders.length + 1];
            System.arraycopy(placeholders, 0, newPlaceholders, 0, placeholders.length);
            placeholders = newPlaceholders;
            placeholders[placeholders.length - 1] = m.group(1);
        }
        LogUtil.getLogger().d(Arrays.toString(placeholders));
        return placeholders;
    }

    /**
     * 替换内容中的科目占位符
     */
    private String getC002(int position) {
        String msg = getC(position);
        String[] channelMessages=getJsonObjectName002(position);
        String channelMessage = msg;
        List<SubjectListEntity> staList = getSubjectList(position,channelMessages);
        if (channelMessages != null && channelMessages.length > 0 && !ListUtils.isEmpty(staList)) {
            for (int i = 0, m = channelMessages.length; i < m; i++) {
                if (staList.get(i).getSubject().getT().equals("0")) {
                    channelMessage = channelMessage.replace("◎" + channelMessages[i] + "◎",
                            staList.get(i).getSubject().getC());
                }else {
                    channelMessage = channelMessage.replace("◎" + channelMessages[i] + "◎",
                            "");
                } }
            LogUtil.getLogger().d(channelMessage);
        }

        return channelMessage;
    }

    /**
     * Same collection as the ◎ pairs, but each span opens with 〼 and closes with ◎. For example,
     * "x〼k1◎y" gives ["k1"].
     */
    private String[] getJsonObjectName005(int position) {
        String msg = getC(position);
        if (StringUtils.isEmpty(msg))
            return null;
        Pattern p = Pattern.compile("〼([^〼]*)◎");
        String[] placeholders = {};
        Matcher m = p.matcher(msg);
        while (m.find()) {
            String[] newPlaceholders = new String[placeholders.length + 1];
            System.arraycopy(placeholders, 0, newPlaceholders, 0, placeholders.length);
            placeholders = newPlaceholders;
            placeholders[placeholders.length - 1] = m.group(1);
        }
        LogUtil.getLogger().d(Arrays.toString(placeholders));
        return placeholders;
    }

    /**
     * 替换内容中的科目占位符
     */
    private String getC005(int position) {
        String msg = getC(position);
        String[] channelMessages=getJsonObjectName005(position);
        String channelMessage = msg;
        List<SubjectListEntity> staList = getSubjectList(position,channelMessages);
        if (channelMessages != null && channelMessages.length > 0 && !ListUtils.isEmpty(staList)) {
            for (int i = 0, m = channelMessages.length; i < m; i++) {
                List<SubjectListEntity> keyList = getSubjectList(position, new String[]{channelMessages[i]});
                if (ListUtils.isEmpty(keyList)) {
                    continue;
                }
                if (keyList.get(0).getSubject().getT().equals("0")) {
                    channelMessage = channelMessage.replace("〼" + channelMessages[i] + "◎",
                            keyList.get(0).getSubject().getC());
                }
                else { channelMessage = channelMessage.replace("〼" + channelMessages[i] + "◎",
                        "");
            } }
            LogUtil.getLogger().d(channelMessage);
        }
        return channelMessage;
    }

        /**
         * Returns the raw msg type, or "" when the row has no msg. getC compares this value
         * against "1" to "4".
         */
        public String getType(int position) {
            MsgEntity msgEntity = data.get(position).getMsg();
            if (msgEntity != null) {
                return msgEntity.getType();
            }
            return "";
        }

        public String getTime(int position) {

            MsgEntity msgEntity = data.get(position).getMsg();
            if (msgEntity != null) {
                return msgEntity.getTime();
            }
            return "";
        }

        /**
         * The avatar URL depends on the sid prefix. G uses a group profile path with the group
         * number plus the photo id as the r query value. A uses the app icon path plus the photo
         * id. Every other prefix uses a user-face path built from the sender's gender and id.
         */
        public String getUrl(int position) {
            if (getSidType(position).equals("G")) {
                return "https://fs1.service.example/file/GetGroupProFile/" + getGroupId(position) + "?r="
                        + getPhotoId(position);
            } else if (getSidType(position).equals("A")) {
                return "https://fs1.service.example/fs/AppIcons/" + getPhotoId(position);
            } else {
                return "https://fs1.service.example/file/getuserface/0/" + getSex(position) + "/"
                        + getUserId(position);
            }
        }

        /**
         * A null sender makes getSuser().getId() throw; the exception is caught and the id becomes
         * "".
         */
        public String getUserId(int position) {
            String userId;
            try {
                if (data.get(position).getSuser().getId() == null) {
                    userId = "";
                } else {
                    userId = data.get(position).getSuser().getId();
                }
            } catch (Exception e) {
                userId = "";
                e.printStackTrace();
            }
            return userId;
        }

        public String getGroupId(int position) {
            String groupId;
            try {
                if (data.get(position).getMsg().getGroup().getNo() == null) {
                    groupId = "";
                } else {
                    groupId = data.get(position).getMsg().getGroup().getNo();
                }
            } catch (Exception e) {
                groupId = "";
                e.printStackTrace();
            }
            return groupId;
        }

        /**
         * The title depends on the sid prefix. G and S show the group name, A shows the app name
         * and U shows the sender name. For F, msg types 001 to 005 wrap the sender name in a
         * per-type "from … notice/homework/score/comment/praise" label, which is replaced by a
         * "sent by me" label when the sender is the signed-in user. Any exception yields "".
         */
        public String getUserName(int position) {
            String userName;
            // The signed-in user's id, read from preferences under "userid". It defaults to "",
            // which matches no real sender id.
            String myUserId = getCoreApplication().getPreferenceConfig().getString("userid", "");
            try {
                if (getSidType(position).equals("G")) {
                    if (data.get(position).getMsg().getGroup().getName() == null) {
                        userName = "";
                    } else {
                        userName = data.get(position).getMsg().getGroup().getName();
                    }
                } else if (getSidType(position).equals("S")) {
                    userName = data.get(position).getMsg().getGroup().getName();
                } else if (getSidType(position).equals("A")) {
                    if (data.get(position).getMsg().getApp().getName() == null) {
                        userName = "";
                    } else {
                        userName = data.get(position).getMsg().getApp().getName();
                    }
                } else if (getSidType(position).equals(("F"))) {
                    String realName = data.get(position).getSuser().getName();
                    // This local userid shadows the activity field; it is the row sender's id,
                    // compared with myUserId.
                    String userid = data.get(position).getSuser().getId();
                    if (getMsgType(position).equals("001")) {
                        if (realName == null) {
                            userName = "";
                        } else {
                            userName = "来自" + realName + "的通知";
                        }
                        if (myUserId.equals(userid)) {
                            userName = "我发送的通知";
                        }
                    } else if (getMsgType(position).equals("002")) {
                        if (realName == null) {
                            userName = "";
                        } else {
                            userName = "来自" + realName + "的作业";
                        }
                        if (myUserId.equals(userid)) {
                            userName = "我发送的作业";
                        }
                    } else if (getMsgType(position).equals("003")) {
                        if (realName == null) {
                            userName = "";
                        } else {
                            userName = "来自" + realName + "的成绩";
                        }
                        if (myUserId.equals(userid)) {
                            userName = "我发送的成绩";
                        }
                    } else if (getMsgType(position).equals("004")) {
                        if (realName == null) {
                            userName = "";
                        } else {
                            userName = "来自" + realName + "的评语";
                        }
                        if (myUserId.equals(userid)) {
                            userName = "我发送的评语";
                        }
                    } else if (getMsgType(position).equals("005")) {
                        if (realName == null) {
                            userName = "";
                        } else {
                            userName = "来自" + realName + "的表扬";
                        }
                        if (myUserId.equals(userid)) {
                            userName = "我发送的表扬";
                        }
                    } else {
                        if (realName == null) {
                            userName = "";
                        } else {
                            userName = realName;
                        }
                    }
                } else if (getSidType(position).equals(("U"))) {
                    if (data.get(position).getSuser().getName() == null) {
                        userName = "";
                    } else {
                        userName = data.get(position).getSuser().getName();
                    }
                } else {
                    userName = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                userName = "";
            }
            return userName;
        }

        public String getSex(int position) {
            String sex;
            try {
                if (data.get(position).getSuser().getGender() == null) {
                    sex = "";
                } else {
                    sex = data.get(position).getSuser().getGender();
                }
            } catch (Exception e) {
                sex = "";
                e.printStackTrace();
            }
            return sex;
        }

        /**
         * A rows use the app icon id and G rows use the group avatar; other rows use the sender's
         * avatar. Any exception here, including those thrown inside getAppIconId, yields "".
         */
        public String getPhotoId(int position) {
            String photoId;
            try {
                if (getSidType(position).equals("A")) {
                    photoId = getAppIconId(position);
                } else if (getSidType(position).equals("G")) {
                    photoId = getGroupIconId(position);
                } else {
                    if (data.get(position).getSuser().getAvatar() == null) {
                        photoId = "";
                    } else {
                        photoId = data.get(position).getSuser().getAvatar();
                    }
                }
            } catch (Exception e) {
                photoId = "";
                e.printStackTrace();
            }
            return photoId;
        }

        public String getGroupIconId(int position) {
            String groupIconId;
            try {
                if (data.get(position).getMsg().getGroup().getAvatar() == null) {
                    groupIconId = "";
                } else {
                    groupIconId = data.get(position).getMsg().getGroup()
                            .getAvatar();
                }
            } catch (Exception e) {
                groupIconId = "";
                e.printStackTrace();
            }
            return groupIconId;
        }

        /**
         * Takes the app URL, with null as "", and keeps the second comma-separated part when a
         * comma is present, so "a,b" gives "b". Text like "a," splits to a single element, so
         * index 1 throws; only callers that catch it, such as getPhotoId, turn that into "".
         */
        public String getAppIconId(int position) {
            String appIconId;
            if (data.get(position).getMsg().getApp().getUrl() == null) {
                appIconId = "";
            } else {
                appIconId = data.get(position).getMsg().getApp().getUrl();
            }

            if (appIconId.contains(",")) {
                appIconId = appIconId.split(",")[1];
            }
            return appIconId;
        }

        /**
         * Returns the count only when it is non-null, non-empty and not "0"; "3" stays "3". The
         * returned value drives both the badge and the view type.
         */
        public String getNum(int position) {
            if ((data.get(position).getNum() != null)
                    && (data.get(position).getNum().length() != 0)
                    && (!data.get(position).getNum().equals("0"))) {
                return data.get(position).getNum();
            }
            return "";
        }

        public String getSid(int position) {
            return data.get(position).getSid();
        }

        /**
         * Returns msg.mt, or "" when reading it throws because the row has no msg.
         */
        public String getMsgType(int position) {
            String msgType;
            try {
                msgType = data.get(position).getMsg().getMt();
            } catch (Exception e) {
                e.printStackTrace();
                msgType = "";
            }
            return msgType;
        }

        public String getMsgTypeText(int position) {
            return "";
        }

        public String getSubject(int position) {
            if (data.get(position).getMsg().getD() == null) {
                return "";
            } else {
                return data.get(position).getMsg().getD();
            }
        }

        /**
         * Parses msg.d as a JSON array of objects. For each element, and for each placeholder
         * present there as a key, it adds one entry built from that key's object: c, t, k and n
         * default to "" and f to false. Empty d gives an empty list, and a parse error or a null
         * placeholder array gives null. For example, d [{"k1":{"c":"Math","t":"0"}}] with
         * ["k1","k2"] gives one entry with c "Math".
         */
        public List<SubjectListEntity> getSubjectList(int position,String[]placeholders) {
            List<SubjectListEntity> list=new ArrayList<>();
            try {
                String subject = getSubject(position);
                if (!"".equals(subject)) {
                    JSONArray array = new JSONArray(subject);
                    for (int i = 0, z = array.length(); i < z; i++) {
                        for (int m = 0, n = placeholders.length; m < n; m++) {
                            JSONObject jsonObject = null;
                            if (!array.getJSONObject(i).isNull(placeholders[m])) {
                                jsonObject = array.getJSONObject(i).getJSONObject(
                                        placeholders[m]);
                            }
                            if (jsonObject != null) {
                                SubjectListEntity sle = new SubjectListEntity();
                                // SubjectEntity is an inner class of SubjectListEntity, so it is
                                // created through the outer instance sle.
                                SubjectListEntity.SubjectEntity subjectEntity = sle.new SubjectEntity();
                                subjectEntity.setC(jsonObject.isNull("c") ? ""
                                        : jsonObject.getString("c"));
                                subjectEntity.setT(jsonObject.isNull("t") ? ""
                                        : jsonObject.getString("t"));
                                subjectEntity.setF(!jsonObject.isNull("f") && jsonObject.getBoolean("f"));
                                subjectEntity.setK(jsonObject.isNull("k") ? ""
                                        : jsonObject.getString("k"));
                                subjectEntity.setN(jsonObject.isNull("n") ? ""
                                        : jsonObject.getString("n"));
                                sle.setSubject(subjectEntity);
                                list.add(sle);
                            }
                        }
                    }
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Returns c of the first matched subject, or "" when there is none. Each check calls
         * getSubjectList again, so msg.d is parsed up to three times.
         */
        public String getSubjectName(int position,String[]placeholders) {

            if (ListUtils.isEmpty(getSubjectList(position,placeholders))) {
                return "";
            }
            if (getSubjectList(position,placeholders).get(0).getSubject().getC() == null) {
                return "";
            } else {
                return getSubjectList(position,placeholders).get(0).getSubject().getC();
            }

        }

        /**
         * Classifies a session by the first letter of its sid, so "G12" gives "G". A null sid or
         * any other first letter gives "", which the click listener ignores.
         */
        public String getSidType(int position) {
            String sid;
            if (data.get(position).getSid() == null) {
                sid = "";
            } else {
                sid = data.get(position).getSid();
            }

            if (sid.startsWith("G")) {
                return "G";
            } else if (sid.startsWith("U")) {
                return "U";
            } else if (sid.startsWith("F")) {
                return "F";
            } else if (sid.startsWith("A")) {
                return "A";
            } else if (sid.startsWith("S")) {
                return "S";
            }
            return "";
        }


        /**
         * A row with a badge is type 1. The menu creator reads this type to decide whether to add
         * the read item.
         */
        @Override
        public int getItemViewType(int position) {
            if (getNum(position).length() > 0) {
                return 1;
            }
            return 0;
        }

        /**
         * The row views are looked up once per inflated view and kept as its tag for reuse. Every
         * field, the name color and the badge visibility are set on each bind, so a recycled view
         * keeps nothing from its previous row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyView myView = null;
            if (convertView == null) {
                myView = new MyView();
                convertView = mInflater.inflate(
                        R.layout.fragment_home_page_message_list_item, parent, false);
                myView.itemIcon = (ImageView) convertView
                        .findViewById(R.id.item_icon);
                myView.itemNew = (TextView) convertView.findViewById(R.id.item_new);
                myView.itemName = (TextView) convertView
                        .findViewById(R.id.item_name);
                myView.itemContent = (EmojiconTextView) convertView
                        .findViewById(R.id.item_content);
                myView.itemTime = (TextView) convertView
                        .findViewById(R.id.item_time);
                convertView.setTag(myView);
            } else {
                myView = (MyView) convertView.getTag();
            }

            // Names of rows with message types 001 to 005 are drawn in the bule color resource;
            // all other names are black.
            if (getMsgType(position).equals("001") || getMsgType(position).equals("002")
                    || getMsgType(position).equals("003") || getMsgType(position).equals("004")
                    || getMsgType(position).equals("005")) {
                myView.itemName.setTextColor(getResources().getColor(R.color.bule));
            } else {
                myView.itemName.setTextColor(Color.BLACK);
            }

            myView.itemName.setText(getUserName(position));
            myView.itemContent.setText(getContent(position));
            myView.itemTime.setText(getTime(position));
            mImageLoader.displayImage(getUrl(position), myView.itemIcon,
                    Options.roundOptions);

            if (getNum(position).length() > 0) {
                myView.itemNew.setText(getNum(position));
                myView.itemNew.setVisibility(View.VISIBLE);
            } else {
                myView.itemNew.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    /**
     * Holder for the child views of one list row, stored as the tag of the row view.
     */
    static class MyView {
        private RelativeLayout frontLayout;
        private ImageView itemIcon;
        private TextView itemName,  itemNew, itemTime, itemDelete;
        private EmojiconTextView itemContent;
    }
}
