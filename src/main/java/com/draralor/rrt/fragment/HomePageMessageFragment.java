/*
 * Shows the latest chats and notices as a swipeable list. It loads them first from a Base64
 * preference cache and then from a JSON endpoint whenever the fragment resumes or a refresh
 * broadcast arrives. Each load runs through process, which keeps chat rows of type "000" as they
 * are, collapses every other row into one summary per key in the static noticeMap, and sorts rows
 * newest first. fillAdapter then posts to uiHandler, which shows the messageList field; it also
 * pushes the total count to the host activity and rewrites the cache. Row clicks open a screen
 * chosen by the sid's first letter, and the swipe menu deletes rows or marks them read, changing
 * messageList locally before the next reload.
 */
package com.draralor.rrt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;
import com.telrolin.util.bitmap.Options;
import com.telrolin.util.core.ListUtils;
import com.telrolin.util.core.ScreenUtil;
import com.telrolin.util.core.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.draralor.rrt.R;
import com.draralor.rrt.activity.CommonActivity;
import com.draralor.rrt.activity.HomePageActivity;
import com.draralor.rrt.activity.MessageAppListActivity;
import com.draralor.rrt.activity.MessageListActivity;
import com.draralor.rrt.activity.MessageNoticeListActivity;
import com.draralor.rrt.connection.HubConnectionFactory;
import com.draralor.rrt.entity.MessageEntity;
import com.draralor.rrt.entity.MsgEntity;
import com.draralor.rrt.entity.SubjectListEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.LogUtil;
import com.draralor.rrt.widget.SwipeMenuCreator;
import com.draralor.rrt.widget.SwipeMenuItem;
import com.draralor.rrt.widget.SwipeMenuListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 消息管理
 */

public class HomePageMessageFragment extends CommonFragment {


    /**
     * Both views are set in onCreateView and used by uiHandler and addListener, so they must exist
     * before onActivityCreated runs.
     */
    private SwipeMenuListView listView;
    private TextView emptyInfo;

    /**
     * Created on the first non-empty display and only refreshed afterwards, so the menu creator is
     * attached to listView just once.
     */
    private MyAdapter myAdapter;

    /**
     * The rows on screen. getData and getDataCache replace it with a new list, while the menu
     * handlers and receivers change its rows in place. uiHandler reads it when the posted message
     * is handled, not when it is posted.
     */
    private List<MessageEntity> messageList = new ArrayList<>();
    /**
     * Static and public, so every instance of the fragment shares the same groups. Keys come from
     * noticeKey, and each value holds the raw non-chat rows of one group. getData clears it before
     * each reload, and the menu handlers read it to find every sid behind a summary row.
     */
    public static Map<String, Set<MessageEntity>> noticeMap = new HashMap<>();

    /**
     * Rebuilt on each fillAdapter call, yet handed to listView only when the adapter is first
     * created.
     */
    SwipeMenuCreator creator;

    /**
     * Each receiver is a final field, so onDestroy unregisters the same instance that
     * onActivityCreated registered.
     */
    private final GetNewMessageReceiver getNewMessageReceiver = new GetNewMessageReceiver();
    // 新建广播接收者接收查询到新的消息的广播

    private final RefreshMessageReceiver refreshMessageReceiver = new RefreshMessageReceiver();
    // 新建广播接收者接收消息更新的广播

    private final RefreshNumReceiver readFinishReceiver = new RefreshNumReceiver();
    // 新建广播接收者接收消息设置已读的广播
    String sid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.fragment_home_page_message,
                container, false);
        listView = (SwipeMenuListView) mView.findViewById(R.id.example_lv_list);
        emptyInfo = (TextView) mView.findViewById(R.id.empty_info);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cache is decoded on the main thread. Its result reaches the views through uiHandler.
        getDataCache();
        // Listeners go on after the cache has been shown. Their handlers read myAdapter, which
        // exists only once a non-empty list was displayed.
        addListener();

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app. Each of
        // the three actions ends in a reload or a count reset.
        ContextCompat.registerReceiver(getActivity(), getNewMessageReceiver,
                new IntentFilter("get_new_message"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getActivity(), refreshMessageReceiver,
                new IntentFilter("refresh_message"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getActivity(), readFinishReceiver,
                new IntentFilter("read_message_finsh"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when onActivityCreated never ran. The catch absorbs it so
        // onDestroy completes, but a throw from one call skips the calls after it.
        try {
            getActivity().unregisterReceiver(getNewMessageReceiver);
            getActivity().unregisterReceiver(refreshMessageReceiver);
            getActivity().unregisterReceiver(readFinishReceiver);
        } catch (IllegalArgumentException e) {

        }
    }

    private void getDataCache() {
        // The text is what saveData wrote: the row list in Java serialization, Base64 encoded.
        String listString = getCoreApplication().getPreferenceConfig().getString("message_cache", "");
        /** 使用Base64解码 **/
        byte[] cacheBytes = Base64.decodeBase64(listString.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(cacheBytes);
        ObjectInputStream ois = null;
        try {
            // When the stored text does not decode to a valid object stream, the constructor or
            // readObject throws and the catch logs it. messageList then keeps its earlier value,
            // and fillAdapter shows that instead.
            ois = new ObjectInputStream(bais);
            try {
                List<MessageEntity> cached = (List<MessageEntity>) ois.readObject();
                // process groups the cached rows again, which recomputes each summary's count from
                // its group.
                messageList = process(cached);
                // Cached rows are already grouped, so each row keeps its stored count.
                for (MessageEntity row : messageList) {
                    // The == test compares references, so a row is updated only from a cached
                    // entry whose getMsg returns the very same object. Chat rows come back from
                    // process as the same entries, so they just get their own count again.
                    for (MessageEntity c : cached) {
                        if (c != null && c.getMsg() == row.getMsg()) {
                            row.setNum(c.getNum());
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs even when decoding failed, so either the list or the empty view is shown.
        fillAdapter(messageList);

    }


    /**
     * Turns a count string into an int. Null, empty or non-numeric text gives 0, the last after
     * logging the parse exception. Example: "12" gives 12, "x" gives 0.
     */
    public int getNum(String s) {
        if (s != null && s.length() > 0) {
            try {
                return Integer.parseInt(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
        return 0;
    }

    /**
     * Sums the parsed counts of all rows, and an empty list gives 0. Example: counts "3", "" and
     * "2" give 3 + 0 + 2 = 5. This is the total fillAdapter sends to HomePageActivity.
     */
    public int getAllNum(List<MessageEntity> list) {
        int num = 0;
        if (ListUtils.isEmpty(list)) {
            num = 0;
        } else {
            for (int i = 0, j = list.size(); i < j; i++) {
                num += getNum(list.get(i).getNum());
            }

        }
        return num;
    }

    /**
     * Gives the noticeMap key that process uses for a sender id and message type.
     */
    public static String noticeKey(String userId, String mt) {
        // Example: user "7" with type "001" gives key "7001", while user "7" with type "010" gives
        // just "7". All unlisted types of one sender therefore share a group.
        if ("001".equals(mt) || "002".equals(mt) || "004".equals(mt)
                || "005".equals(mt) || "900".equals(mt) || "003".equals(mt)) {
            return userId + mt;
        }
        return userId;
    }

    /**
     * Reloads from the server, keeping only the rows that match type; getData holds the values it
     * recognises.
     */
    public void filterMessage(String type) {
        getData(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment refetches the unfiltered list, so local count resets are
        // replaced by what the server reports.
        getData("");

    }

    private void fillAdapter(List<MessageEntity> list) {
        // The creator adds the delete item to every row's menu. It adds the read item only when
        // menu.getViewType() is 1, the value MyAdapter.getItemViewType gives rows with a shown
        // count, so rows without a count offer only delete.
        creator = menu -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getActivity());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xf9, 0x3f, 0x25)));
            deleteItem.setWidth(ScreenUtil.dip2px(90));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(16);
            deleteItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(deleteItem);

            if (menu.getViewType() == 1) {
                SwipeMenuItem readItem = new SwipeMenuItem(
                        getActivity());
                readItem.setBackground(new ColorDrawable(Color.rgb(0xB7, 0xB7,
                        0xB7)));

                readItem.setWidth(ScreenUtil.dip2px(90));
                readItem.setTitle("已读");
                readItem.setTitleSize(16);
                readItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(readItem);
            }

        };

        // View updates are posted to uiHandler. The
        // handler shows the messageList field, not the list argument. creator is assigned before
        // posting so a new adapter gets it.
        uiHandler.sendEmptyMessage(0);
        try {
            ((HomePageActivity) getActivity()).setAllNum(getAllNum(list));
            // Caches the list as passed in, so a later getDataCache starts from these grouped
            // rows.
            saveData(list);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Built with the looper of the thread that constructs the fragment. Returning false lets the
     * handler's own handleMessage run after this callback.
     */
    public Handler uiHandler = new Handler(msg -> {

        switch (msg.what) {
            case 0:
                // An empty or null list hides listView and shows emptyInfo instead.
                if (!ListUtils.isEmpty(messageList)) {
                    if (myAdapter != null) {
                        myAdapter.refreshAdapter(messageList);
                    } else {
                        myAdapter = new MyAdapter(getActivity(), messageList);
                        listView.setAdapter(myAdapter);
                        listView.setMenuCreator(creator);
                    }
                    listView.setVisibility(View.VISIBLE);
                    emptyInfo.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyInfo.setVisibility(View.VISIBLE);
                }
                break;
        }
        return false;
    });

    /**
     * Uses Java serialization, so the list and every object it reaches must be Serializable.
     * Otherwise writeObject throws, the catch logs it and the old cache stays.
     */
    private void saveData(List<MessageEntity> list) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(list);
            byte[] cacheBytes = Base64.encodeBase64(baos.toByteArray());
            getCoreApplication().getPreferenceConfig().setString("message_cache", new String(cacheBytes));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void addListener() {
        // The sid's first letter picks the target screen. U, F, G and S open the chat list for
        // type "000" and the notice list for any other type. A opens the app list, and any other
        // sid opens nothing.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent;
            String type = myAdapter.getSidType(position);

            if (type.equals("U") || type.equals("F") || type.equals("G") || type.equals("S")) {
                if ("000".equals(myAdapter.getMsgType(position))) {
                    intent = new Intent(getActivity(),
                            MessageListActivity.class);
                    intent.putExtra("sid", myAdapter.getSid(position));
                    intent.putExtra("msgType", myAdapter.getMsgType(position));
                    intent.putExtra("userId", myAdapter.getUserId(position));
                    intent.putExtra("userName", myAdapter.getUserName(position));
                    intent.putExtra("isOnline", myAdapter.isOnline(position));
                    // true for both G and S sids.
                    intent.putExtra("isGroup", type.equals("G") || type.equals("S"));
                } else {
                    intent = new Intent(getActivity(),
                            MessageNoticeListActivity.class);
                    intent.putExtra("msgType", myAdapter.getMsgType(position));
                    intent.putExtra("userId", myAdapter.getUserId(position));
                    intent.putExtra("userName", myAdapter.getUserName(position));
                }
                startActivity(intent);

            } else if (type.equals("A")) {
                intent = new Intent(getActivity(),
                        MessageAppListActivity.class);
                intent.putExtra("sid", myAdapter.getSid(position));
                intent.putExtra("msgType", myAdapter.getMsgType(position));
                intent.putExtra("userId", myAdapter.getUserId(position));
                intent.putExtra("isOnline", myAdapter.isOnline(position));
                intent.putExtra("userName", myAdapter.getUserName(position));
                startActivity(intent);
            }
            // Only rows with a shown count are touched. A chat row is zeroed locally, while a
            // notice summary keeps its count until the next reload. Either way fillAdapter
            // refreshes the list, the total and the cache.
            if (myAdapter.getNum(position).length() > 0) {
                if ("000".equals(messageList.get(position).getMsg().getMt())) {
                    messageList.get(position).setNum("0");
                }
                fillAdapter(messageList);
            }

        });
        listView.setOnMenuItemClickListener((position, menu, index) -> {
            // index 0: 删除, index 1: 标记已读
            switch (index) {
                // A chat row is deleted by its own sid, and a notice summary by every sid in its
                // noticeMap group.
                case 0:
                    if ("000".equals(myAdapter.getMsgType(position))) {
                        deleteMessageItem(myAdapter.getSid(position), myAdapter.getMsgType(position), position);
                    } else {
                        String sids = "";
                        // The key matches the one process uses for each notice type. Every sid in
                        // the group is sent, each followed by a comma.
                        for (MessageEntity messageEntity : noticeMap.get(noticeKey(myAdapter.getUserId(position), myAdapter.getMsgType(position)))) {
                            sids = sids + messageEntity.getSid() + ",";
                        }

                        deleteMessageItems(sids, myAdapter.getMsgType(position), position);
                    }

                    break;

                case 1:
                    // Marking read goes over the hub connection rather than HTTP. The row is then
                    // zeroed locally, so the badge and the read item disappear at once.
                    HubConnectionFactory instance = HubConnectionFactory.getInstance();
                    if ("000".equals(myAdapter.getMsgType(position))) {
                        instance.getHubConnection().send("SetReaded", myAdapter.getSid(position), myAdapter.getMsgType(position));
                        messageList.get(position).setNum("0");
                        fillAdapter(messageList);
                    } else {
                        String sids = "";
                        // Collects only group entries with a positive count. Example: entries a, b
                        // and c with counts "2", "0" and "" give "a,", which is trimmed below to
                        // "a".
                        for (MessageEntity messageEntity : noticeMap.get(noticeKey(myAdapter.getUserId(position), myAdapter.getMsgType(position)))) {
                            if (messageEntity.getNum() != null && messageEntity.getNum().length() > 0) {
                                if (Integer.parseInt(messageEntity.getNum()) > 0) {
                                    sids = sids + messageEntity.getSid() + ",";
                                }
                            }

                        }
                        // Drops the trailing comma. An empty string stays empty and is still sent.
                        if (sids.length() > 0) {
                            sids = sids.substring(0, sids.length() - 1);
                        }
                        instance.getHubConnection().send("SetReadedBySids", sids, myAdapter.getMsgType(position));
                        messageList.get(position).setNum("0");
                        fillAdapter(messageList);
                    }


                    break;
            }
            return false;

        });
    }

    /**
     * 获取消息
     */
    private void getData(String type) {
        // offset and count are both sent as "0".
        RequestParams params = new RequestParams();
        params.put("offset", "0");
        params.put("count", "0");
        MyHttpClient.get(getActivity(), "https://mc.msgcenter.example/Latest",
                params, new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Headers headers, JSONArray response) {
                        super.onSuccess(statusCode, headers, response);

                        try {
                            ((CommonActivity) getActivity()).refreshToken(statusCode);
                            LogUtil.getLogger().d(response.toString());
                            // fastjson2 maps each element of the JSON array to a MessageEntity.
                            messageList = com.alibaba.fastjson2.JSONArray.parseArray(response.toString(),
                                    MessageEntity.class);
                            // Cleared before process so the groups come from this response only,
                            // because process adds to whatever groups the map already holds.
                            noticeMap.clear();

                            // At most one filter applies. "tongzhi" keeps rows whose msg type is
                            // "001", "qunliao" keeps sids starting with G, and "siliao" keeps sids
                            // starting with U. Any other value, including "", keeps all rows. The
                            // filter in use drops rows whose msg or sid is null.
                            messageList = "tongzhi".equals(type) ? Stream.of(messageList).filter(messageEntity -> messageEntity.getMsg() != null && "001".equals(messageEntity.getMsg().getMt())).toList() : messageList;
                            messageList = "qunliao".equals(type) ? Stream.of(messageList).filter(messageEntity -> messageEntity.getSid() != null && messageEntity.getSid().startsWith("G")).toList() : messageList;
                            messageList = "siliao".equals(type) ? Stream.of(messageList).filter(messageEntity -> messageEntity.getSid() != null && messageEntity.getSid().startsWith("U")).toList() : messageList;
                            messageList = process(messageList);
                            // sid holds the conversation that RefreshNumReceiver last reported as
                            // read. Its row is zeroed even if the server still counts it, and sid
                            // is then reset so this happens for one load only.
                            for (int i = 0; i < messageList.size(); i++) {
                                if (sid != null && sid.equals(messageList.get(i).getSid())) {
                                    messageList.get(i).setNum("0");
                                }
                            }
                            sid = "";
                            fillAdapter(messageList);

                            hideProgress();

                        } catch (Exception e) {
                            // A parse or display error still hides the progress indicator.
                            // messageList keeps whatever value it had reached.
                            e.printStackTrace();
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        // The list and cache stay as they were, and only the progress indicator is
                        // hidden.
                        hideProgress();
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }
                });
    }

    /**
     * Example: chats X and Y plus three "001" notices from user 7 with counts "1", "0" and "3"
     * give X, Y and one summary under key "7001". That summary's count is "2" because it counts
     * entries whose count is not "0" rather than summing them.
     */
    private List<MessageEntity> process(List<MessageEntity> list) {
        List<MessageEntity> mList = new ArrayList<>();
        for (MessageEntity messageEntity : list) {
            // Null rows and rows without msg are skipped entirely, as are non-chat rows without a
            // sender.
            if (messageEntity == null) {
                continue;
            }
            MsgEntity msgEntity = messageEntity.getMsg();
            if (msgEntity == null) {

                continue;
            }
            String mt = msgEntity.getMt();

            if (!"000".equals(mt)) {

                if (messageEntity.getSuser() == null) {
                    continue;
                }
                String userId = messageEntity.getSuser().getId();

                // 非聊天消息按 发送者id + 消息类型 归组，未知类型只用发送者id
                String typeKey;
                Set<MessageEntity> messageEntities;
                if ("001".equals(mt) || "002".equals(mt) || "004".equals(mt)
                        || "005".equals(mt) || "900".equals(mt) || "003".equals(mt)) {
                    typeKey = mt;
                    messageEntities = noticeMap.get(userId + mt);
                } else {
                    typeKey = "";
                    messageEntities = noticeMap.get(userId);
                }
                // An unseen key gets a new set, and for a known key the same set is put back.
                if (messageEntities == null) {
                    messageEntities = new HashSet<>();
                    messageEntities.add(messageEntity);
                } else {
                    messageEntities.add(messageEntity);
                }
                // userId + typeKey equals noticeKey(userId, mt) for every type, which the menu
                // handlers rely on to find the group again.
                noticeMap.put(userId + typeKey, messageEntities);

            } else {
                mList.add(messageEntity);
            }
        }
        Set<Map.Entry<String, Set<MessageEntity>>> entries = noticeMap.entrySet();
        // Iterates the whole static map, so groups left over from an earlier call that was not
        // preceded by a clear also yield summaries.
        for (Map.Entry<String, Set<MessageEntity>> entry : entries) {

            Set<MessageEntity> value = entry.getValue();
            List<MessageEntity> group = new ArrayList<>();
            group.addAll(value);

            if (group.size() > 0) {

                // Times are compared as strings with compareTo in descending order, so the
                // greatest text comes first.
                Collections.sort(group, (o1, o2) -> o2.getMsg().getTime().compareTo(o1.getMsg().getTime()));
                MessageEntity messageEntity = group.get(0);
                // The summary copies id, sid, sender and msg from the newest entry, so clicks and
                // menus on the row act on that entry's sid and type.
                MessageEntity summary = new MessageEntity();
                summary.setNum(messageEntity.getNum());
                summary.setId(messageEntity.getId());
                summary.setMsg(messageEntity.getMsg());
                summary.setSid(messageEntity.getSid());
                summary.setSuser(messageEntity.getSuser());
                int num = 0;
                // A null count is not "0", so it counts here. Example: counts "1", null and "0"
                // give 2.
                for (int i = 0; i < group.size(); i++) {
                    if (!"0".equals(group.get(i).getNum())) {
                        num = num + 1;
                    }
                }
                summary.setNum(Integer.toString(num));
                mList.add(summary);
            }
        }
        // Chats and summaries are ordered together, greatest time first.
        Collections.sort(mList,
                (o1, o2) -> o2.getMsg().getTime().compareTo(o1.getMsg().getTime()));

        return mList;
    }

    /**
     * Holds one row's child views. It is stored as the row view's tag, so recycled rows skip the
     * findViewById lookups.
     */
    static class MyView {
        private ImageView itemIcon;
        private TextView itemNew;
        private TextView itemName;
        private EmojiconTextView itemContent;
        private TextView itemTime;
    }

    /**
     * Reads every shown value from data by position. Most getters turn missing parts into "" so
     * getView can set text directly.
     */
    private class MyAdapter extends BaseAdapter {
        private List<MessageEntity> data;
        private LayoutInflater mInflater = null;

        public MyAdapter(Context context, List<MessageEntity> _data) {
            mInflater = LayoutInflater.from(context);
            data = _data;
        }

        /**
         * Takes the new list reference, so later in-place changes to messageList show on the next
         * notifyDataSetChanged.
         */
        public void refreshAdapter(List<MessageEntity> _data) {
            data = _data;
            notifyDataSetChanged();
        }

        public int getViewTypeCount() {
            return 2;
        }

        /**
         * 1 means getNum returns non-empty text. This keeps recycled row views, and their menus,
         * apart from those of rows without a count.
         */
        public int getItemViewType(int position) {
            if (getNum(position).length() > 0) {
                return 1;
            } else {
                return 0;
            }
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
            // The position doubles as the id.
            return position;
        }

        /**
         * Adds a label for msg types "1" to "4" and nothing for other types, and a null text
         * becomes "". Example: type "2" with text "hi" gives "[语音]hi", since getMsgTypeText adds
         * "".
         */
        public String getC(int position) {
            MsgEntity msgEntity = data.get(position).getMsg();
            String c = msgEntity.getC() == null ? "" : msgEntity.getC();
            if (msgEntity != null) {
                if (getType(position).equals("1")) {
                    return getMsgTypeText() + "[图片]" + c;
                }
                if (getType(position).equals("2")) {
                    return getMsgTypeText() + "[语音]" + c;
                }
                if (getType(position).equals("3")) {
                    return getMsgTypeText() + "[视频]" + c;
                }
                if (getType(position).equals("4")) {
                    return getMsgTypeText() + "[附件]" + c;
                } else {
                    return getMsgTypeText() + c;
                }

            }
            return "";
        }

        /**
         * Types "002" and "005" have their markers resolved by getC005. Group rows get the
         * sender's name and a colon in front of the text when a name is found, and a missing user
         * falls back to the plain text.
         */
        public String getContent(int position) {
            MsgEntity msgEntity = data.get(position).getMsg();
            if (msgEntity != null) {
                if (getMsgType(position).equals("002") || getMsgType(position).equals("005")) {

                    return getC005(position);
                }
                if (getSidType(position).equals("G")) {

                    String name = "";

                    try {
                        name = msgEntity.getUser().getName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return StringUtils.isEmpty(name) ? getC(position) : (name + ":" + getC(position));
                } else {
                    return getC(position);
                }
            } else {
                return "";
            }
        }

        /**
         * Collects the text between each 〼 and the next ◎ in match order, growing the array by one
         * slot per match. Example: "a〼k1◎b〼k2◎" gives ["k1", "k2"]. Empty content gives null, and
         * content without markers gives an empty array.
         */
        private String[] getJsonObjectName005(int position) {

            String str = getC(position);
            if (StringUtils.isEmpty(str)) {
                return null;
            }
            String regex = "〼([^〼]*)◎";

            Pattern pattern = Pattern.compile(regex);

            Matcher matcher = pattern.matcher(str);
            String[] standardList = new String[0];

            while (matcher.find()) {
                String[] list = new String[standardList.length + 1];
                System.arraycopy(standardList, 0, list, 0, standardList.length);
                list[list.length - 1] = matcher.group(1);
                standardList = list;
            }
            LogUtil.getLogger().d(Arrays.toString(standardList));
            return standardList;
        }

        /**
         * Replaces each marker with the text of the subject parsed under its key when its t is "0",
         * and removes the marker otherwise. Content without markers is returned unchanged.
         */
        private String getC005(int position) {
            String str = getC(position);
            String[] standardList = getJsonObjectName005(position);
            // This call with all keys only checks that the subject data holds at least one of
            // them. Each key is then looked up again on its own, so found.get(0) belongs to that
            // key.
            List<SubjectListEntity> subjectList = getSubjectList(position, standardList);

            if (standardList != null && standardList.length > 0) {
                if (!ListUtils.isEmpty(subjectList)) {
                    for (int i = 0, j = standardList.length; i < j; i++) {
                        List<SubjectListEntity> found = getSubjectList(position, new String[]{standardList[i]});
                        if (!ListUtils.isEmpty(found) && "0".equals(found.get(0).getSubject().getT())) {
                            // Example: content "Read 〼k1◎" becomes "Read p. 5" when k1 holds t "0"
                            // and c "p. 5".
                            str = str.replace("〼" + standardList[i] + "◎", found.get(0).getSubject().getC());
                        } else {
                            str = str.replace("〼" + standardList[i] + "◎", "");
                        }
                    }
                    LogUtil.getLogger().d(str);
                }
            }
            return str;
        }

        /**
         * "" when msg is missing; a null type is passed through as null.
         */
        public String getType(int position) {

            MsgEntity msgEntity = data.get(position).getMsg();
            if (msgEntity != null) {
                return msgEntity.getType();
            } else {
                return "";
            }
        }

        public String getTime(int position) {

            MsgEntity msgEntity = data.get(position).getMsg();
            if (msgEntity != null) {
                return msgEntity.getTime();
            } else {
                return "";
            }

        }

        /**
         * Picks the icon address by sid type: groups by sid, apps by getPhotoId, and all others by
         * gender and user id.
         */
        public String getUrl(int position) {
            if (getSidType(position).equals("G")) {
                return "https://fs1.msgcenter.example/file/GetGroupProFile/" + data.get(position).getSid();

            } else if (getSidType(position).equals("A")) {
                return "https://fs1.msgcenter.example/fs/AppIcons/" + getPhotoId(position);

            } else {
                return "https://fs1.msgcenter.example/file/getuserface/1/" + getSex(position) + "/" + getUserId(position);

            }
        }

        /**
         * Gives "0" when there is no sender, and "" when the sender has no id or reading fails.
         */
        public String getUserId(int position) {
            try {
                if (data.get(position).getSuser() != null) {
                    return data.get(position).getSuser().getId() == null ? "" : data
                            .get(position).getSuser().getId();
                }
                return "0";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * A missing msg or group ends in the catch and gives "".
         */
        public String getGroupId(int position) {
            try {
                return data.get(position).getMsg().getGroup().getNo() == null ? "" : data
                        .get(position).getMsg().getGroup().getNo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Builds the title by sid type, and S returns the school group name as it is. For F, types
         * "001" to "005" wrap the sender name in a label for that type. When the sender id equals
         * the stored "userid", a fixed label takes its place. Any null on the way is caught and
         * gives "".
         */
        public String getUserName(int position) {
            String userid = getCoreApplication().getPreferenceConfig().getString("userid", "");
            try {

                if (getSidType(position).equals("G")) {

                    String name = data.get(position).getMsg().getGroup().getName();
                    return name == null ? "" : name;
                } else if (getSidType(position).equals("S")) {

                    return data.get(position).getMsg().getSchoolgroup().getGName();
                } else if (getSidType(position).equals("A")) {
                    String name = data.get(position).getMsg().getApp().getName();
                    return name == null ? "" : name;
                } else if (getSidType(position).equals("F")) {

                    String name = data.get(position).getSuser().getName();
                    String id = data.get(position).getSuser().getId();
                    if (getMsgType(position).equals("001")) {
                        name = name == null ? "" : ("来自" + name + "的通知");
                        return userid.equals(id) ? "我发送的通知" : name;
                    } else if (getMsgType(position).equals("002")) {
                        name = name == null ? "" : ("来自" + name + "的作业");
                        return userid.equals(id) ? "我发送的作业" : name;
                    } else if (getMsgType(position).equals("003")) {
                        name = name == null ? "" : ("来自" + name + "的成绩");
                        return userid.equals(id) ? "我发送的成绩" : name;
                    } else if (getMsgType(position).equals("004")) {
                        name = name == null ? "" : ("来自" + name + "的评语");
                        return userid.equals(id) ? "我发送的评语" : name;
                    } else if (getMsgType(position).equals("005")) {
                        name = name == null ? "" : ("来自" + name + "的表扬");
                        return userid.equals(id) ? "我发送的表扬" : name;
                    } else {
                        return name == null ? "" : name;
                    }
                } else if (getSidType(position).equals("U")) {
                    String name = data.get(position).getSuser().getName();
                    return name == null ? "" : name;
                } else {
                    return "";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Defaults to "0" both for a missing gender and for a missing sender.
         */
        public String getSex(int position) {
            try {

                return data.get(position).getSuser().getGender() == null ? "0"
                        : data.get(position).getSuser().getGender();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "0";
        }

        /**
         * false when the row has no sender.
         */
        public boolean isOnline(int position) {

            if (data.get(position).getSuser() != null) {
                return data.get(position).getSuser().isOnline();
            }
            return false;
        }

        /**
         * A missing sender or group lands in the catch and gives "".
         */
        public String getPhotoId(int position) {
            try {
                if (getSidType(position).equals("A")) {
                    return getAppIconId(position);
                } else if (getSidType(position).equals("G")) {
                    return getGroupIconId(position);
                } else {
                    return data.get(position).getSuser().getAvatar() == null ? ""
                            : data.get(position).getSuser().getAvatar();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        public String getGroupIconId(int position) {
            try {

                return data.get(position).getMsg().getGroup().getAvatar() == null ? ""
                        : data.get(position).getMsg().getGroup().getAvatar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Keeps the second comma-separated part when the value has a comma. Example: "x,y,z" gives
         * "y", and "abc" stays "abc".
         */
        public String getAppIconId(int position) {
            String url = data.get(position).getMsg().getApp().getUrl() == null ? ""
                    : data.get(position).getMsg().getApp().getUrl();
            if (url.contains(",")) {
                return url.split(",")[1];
            } else {
                return url;
            }
        }

        /**
         * Hides zero counts: null, "" and "0" all give "", which callers treat as no count.
         */
        public String getNum(int position) {

            return data.get(position).getNum() == null
                    || data.get(position).getNum().length() == 0
                    || data.get(position).getNum().equals("0") ? ""
                    : data.get(position).getNum();

        }

        public String getSid(int position) {

            return data.get(position).getSid();
        }

        public String getMsgType(int position) {
            try {
                return data.get(position).getMsg().getMt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";

        }

        /**
         * Always "", so the labels built in getC carry no prefix.
         */
        public String getMsgTypeText() {
            return "";

        }

        /**
         * The JSON array text that getSubjectList parses; null becomes "".
         */
        public String getSubject(int position) {

            return data.get(position).getMsg().getD() == null ? "" : data
                    .get(position).getMsg().getD();
        }

        /**
         * Walks each array element in turn and, within it, each key, adding an entry built from
         * the object under that key. c, t, k and n are read as text and f as a boolean, each with
         * a default when absent. Example: [{"k1":{"c":"p. 5","t":"0"}}] with keys ["k1","k2"]
         * gives one entry. Empty subject text gives an empty list, while bad JSON, a non-object
         * value or a null key array gives null.
         */
        public List<SubjectListEntity> getSubjectList(int position, String[] standardList) {
            List<SubjectListEntity> listEntityList = new ArrayList<>();
            try {
                if (!"".equals(getSubject(position))) {
                    JSONArray array = new JSONArray(getSubject(position));
                    for (int i = 0, j = array.length(); i < j; i++) {

                        for (int markerIndex = 0, markerCount = standardList.length; markerIndex < markerCount; markerIndex++) {
                            JSONObject jObject = array.getJSONObject(i).isNull(standardList[markerIndex]) ? null : array
                                    .getJSONObject(i).getJSONObject(standardList[markerIndex]);


                            if (jObject != null) {
                                SubjectListEntity subjectEntity = new SubjectListEntity();
                                SubjectListEntity.SubjectEntity subject = subjectEntity.new SubjectEntity();
                                subject.setC(jObject.isNull("c") ? "" : jObject.getString("c"));
                                subject.setT(jObject.isNull("t") ? "" : jObject.getString("t"));
                                subject.setF(jObject.isNull("f") ? false : jObject.getBoolean("f"));
                                subject.setK(jObject.isNull("k") ? "" : jObject.getString("k"));
                                subject.setN(jObject.isNull("n") ? "" : jObject.getString("n"));
                                subjectEntity.setSubject(subject);
                                listEntityList.add(subjectEntity);

                            }

                        }


                    }

                }
                return listEntityList;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Only the first character matters. A null or unknown sid gives "", which the click
         * handler ignores.
         */
        public String getSidType(int position) {
            String sid = data.get(position).getSid() == null ? "" : data
                    .get(position).getSid();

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
         * Uses the holder pattern: the child views are looked up once per inflated row and reused
         * on recycling.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            MyView viewItem = null;
            if (convertView == null) {
                viewItem = new MyView();
                convertView = mInflater.inflate(
                        R.layout.fragment_home_page_message_list_item,
                        parent, false);
                viewItem.itemIcon = (ImageView) convertView
                        .findViewById(R.id.item_icon);
                viewItem.itemNew = (TextView) convertView
                        .findViewById(R.id.item_new);
                viewItem.itemName = (TextView) convertView
                        .findViewById(R.id.item_name);
                viewItem.itemContent = (EmojiconTextView) convertView
                        .findViewById(R.id.item_content);
                viewItem.itemTime = (TextView) convertView
                        .findViewById(R.id.item_time);
                convertView.setTag(viewItem);
            } else {
                viewItem = (MyView) convertView.getTag();
            }
            // Only chat rows of type "000" get a black name, and all others use R.color.bule.
            if (getMsgType(position).equals("000") && !getMsgType(position).equals("002") && !getMsgType(position).equals("003") &&
                    !getMsgType(position).equals("004") && !getMsgType(position).equals("005")) {
                viewItem.itemName.setTextColor(Color.BLACK);
            } else {
                viewItem.itemName.setTextColor(getResources().getColor(R.color.bule));
            }
            viewItem.itemName.setText(getUserName(position));
            viewItem.itemContent.setText(getContent(position));
            viewItem.itemTime.setText(getTime(position));
            // 显示图片
            mImageLoader.displayImage(getUrl(position), viewItem.itemIcon,
                    Options.roundOptions);

            // Example: count "120" shows "99+" and "5" shows "5", while an empty count hides the
            // badge.
            if (getNum(position).length() > 0) {
                if (Integer.parseInt(getNum(position)) >= 99) {
                    viewItem.itemNew.setText("99+");
                } else {
                    viewItem.itemNew.setText(getNum(position));
                }
                viewItem.itemNew.setVisibility(View.VISIBLE);
            } else {
                viewItem.itemNew.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * Reloads without a filter, so any filter set through filterMessage is dropped.
     */
    public class GetNewMessageReceiver extends BroadcastReceiver {
        // 接收新消息广播

        @Override
        public void onReceive(Context context, Intent intent) {
            getData("");
        }
    }

    /**
     * Same unfiltered reload as GetNewMessageReceiver, under a different action.
     */
    public class RefreshMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getData("");
        }
    }

    public class RefreshNumReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Saves the sid for the next getData, zeroes the matching rows now, and refreshes only
            // the adapter. The total and the cache wait for the next fillAdapter.
            sid = intent.getStringExtra("sid");
            if (messageList != null && messageList.size() > 0) {
                for (int i = 0; i < messageList.size(); i++) {
                    if (messageList.get(i).getSid().equals(sid)) {
                        messageList.get(i).setNum("0");
                    }
                }
                myAdapter.refreshAdapter(messageList);
            }

        }
    }


    private void deleteMessageItem(String sid, String msgType, int position) {
        RequestParams params = new RequestParams();
        params.put("sid", sid);
        params.put("msgType", msgType);
        MyHttpClient.get(getActivity(), "https://mc.msgcenter.example/Delete",
                params, new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);

                        LogUtil.getLogger().d(response.toString());
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        LogUtil.getLogger().d(String.valueOf(errorResponse));
                    }
                });
        // The row is removed locally at once, without waiting for the server, whose response is
        // only logged.
        messageList.remove(position);

        fillAdapter(messageList);
    }

    private void deleteMessageItems(String sids, String msgType, int position) {

        // The sids text, trailing comma included, and the type go straight into the query string.
        MyHttpClient.get(getActivity(), "https://mc.msgcenter.example/DeleteAll?sids=" + sids + "&msgType=" + msgType, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable throwable) {
                String responseString = responseBody == null ? "" : new String(responseBody);
                Log.i("sdfsd", responseString);
            }
        });
        // The summary row is removed locally at once, but its group stays in noticeMap until the
        // next getData clears it.
        messageList.remove(position);

        fillAdapter(messageList);
    }
}
