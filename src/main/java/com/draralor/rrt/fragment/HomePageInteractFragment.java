/*
 * Shows a list of conversations keyed by sid and keeps it current from four sources: a Base64,
 * Java-serialized cache in preferences, a server fetch on each resume or refresh broadcast,
 * SignalR hub pushes, and new-message broadcasts from other screens. Cache, server and hub data
 * pass through process, which drops entries whose getMt() is "000". Every path writes the shared
 * messageList and ends in fillAdapter, which rebinds the list, toggles the empty view, reports the
 * unread total to the activity and saves the cache on a background thread. Merging a new message
 * bumps that conversation's count and moves it to the top. The inner adapter turns each entry into
 * a title, preview, time, icon address and badge, and rows get swipe menus with delete and read
 * buttons.
 */
package com.draralor.rrt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.telrolin.util.bitmap.Options;
import com.telrolin.util.core.ListUtils;
import com.telrolin.util.core.ScreenUtil;
import com.telrolin.util.core.StringUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.draralor.rrt.R;
import com.draralor.rrt.activity.CommonActivity;
import com.draralor.rrt.activity.HomePageActivity;
import com.draralor.rrt.activity.MessageAppListActivity;
import com.draralor.rrt.activity.MessageListActivity;
import com.draralor.rrt.connection.HubConnectionFactory;
import com.microsoft.signalr.Subscription;
import com.draralor.rrt.entity.MessageEntity;
import com.draralor.rrt.entity.MsgEntity;
import com.draralor.rrt.entity.SubjectListEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.LogUtil;
import com.draralor.rrt.widget.SwipeMenu;
import com.draralor.rrt.widget.SwipeMenuCreator;
import com.draralor.rrt.widget.SwipeMenuItem;
import com.draralor.rrt.widget.SwipeMenuListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lifecycle sets the data flow. onCreateView finds the views, and onActivityCreated loads the
 * cache, wires listeners, subscribes to the hub and registers both receivers. onResume fetches
 * from the server, onDestroyView drops the hub handler, and onDestroy unregisters the receivers.
 */
public class HomePageInteractFragment extends CommonFragment{
    /**
     * Set in onCreateView. addListener and fillAdapter both use it, so they must run after the
     * view exists.
     */
    private SwipeMenuListView listView;
    /**
     * Created lazily by fillAdapter the first time it gets a non-empty list and null until then.
     * Item and menu clicks can only arrive after it exists.
     */
    private MyAdapter myAdapter;
    /**
     * The single list that every path reads and replaces. After fillAdapter runs with a non-empty
     * list, the adapter holds this same object, which is why click handlers can index it with the
     * adapter's position.
     */
    private List<MessageEntity> messageList = new ArrayList<>();
    private TextView emptyInfo;
    /**
     * Kept final so the instance registered in onActivityCreated is the same one unregistered in
     * onDestroy.
     */
    private final GetNewMessageReceiver newMessageReceiver = new GetNewMessageReceiver();
    private final RefreshMessageReceiver refreshMessageReceiver = new RefreshMessageReceiver();
    /**
     * Handle for the sr_Receive handler on the shared hub connection, kept so onDestroyView can
     * detach only this handler.
     */
    private Subscription hubSubscription;

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view itself.
     * Only the list view and the empty-text view are kept.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_message, container, false);
        listView = (SwipeMenuListView) view.findViewById(R.id.example_lv_list);
        emptyInfo = view.findViewById(R.id.empty_info);
        return view;
    }

    /**
     * Order matters here. getDataCache runs first so cached rows show before any network reply,
     * and the receivers are registered after the listeners exist. RECEIVER_NOT_EXPORTED keeps
     * other apps from delivering the two actions.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDataCache();
        addListener();
        initSignalR();
        ContextCompat.registerReceiver(getActivity(), newMessageReceiver,
                new IntentFilter("get_new_message"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getActivity(), refreshMessageReceiver,
                new IntentFilter("refresh_message"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The hub connection is shared, so this screen's handler leaves with the screen.
        if (hubSubscription != null) {
            hubSubscription.unsubscribe();
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * The exception is swallowed so teardown does not fail.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(newMessageReceiver);
            getActivity().unregisterReceiver(refreshMessageReceiver);
        }
        catch (IllegalArgumentException e) {
        }
    }

    /**
     * Restores the last list written by saveData: the preference string is Base64-decoded, read
     * back with Java deserialization, then filtered by process. Any decode or read failure is
     * printed and messageList keeps its prior value, normally the initial empty list, so the empty
     * view shows until getData answers.
     */
    private void getDataCache(){
        String cache = getCoreApplication().getPreferenceConfig().getString("message_cache","");
        // decodeBase64 reverses the encodeBase64 call in saveData. Both sides must keep the same
        // encoding and the same message_cache key.
        byte[] base64 = Base64.decodeBase64(cache.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            try {
                // The cast only checks that a List came back. Element types are not checked at
                // this point.
                messageList = (List<MessageEntity>)ois.readObject();
                this.messageList = process(messageList);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Posted to the UI thread because fillAdapter touches views. Called from
        // onActivityCreated, this already is the UI thread, so runOnUiThread runs the body at
        // once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fillAdapter(messageList);
            }
        });
    }

    /**
     * Removes, in place, every entry whose message's getMt() equals "000" and returns the same
     * list object. After each removal i steps back so the element that shifted into slot i is
     * checked too. For example, [000, 000, 001] loses both leading entries instead of skipping the
     * second.
     */
    public List<MessageEntity> process(List<MessageEntity> msgEntities) {
        for(int i = 0;i < msgEntities.size();i++ ){
            if(msgEntities.get(i).getMsg().getMt().equals("000")){
                msgEntities.remove(i);
                i--;
            }
        }
        return msgEntities;
    }

    /**
     * Subscribes to sr_Receive on the shared hub connection, and each payload is deserialized as a
     * MessageEntity. The single pushed entity is wrapped in a list so it can go through process
     * and then travel as a broadcast extra.
     */
    public void initSignalR(){
        hubSubscription = HubConnectionFactory.getInstance().getHubConnection().on("sr_Receive", (entity) -> {
            List<MessageEntity> messageEntities = new ArrayList<>();
            messageEntities.add(entity);
            List<MessageEntity> processedMessageEntities = process(messageEntities);
            // A push dropped by process ends here, with no broadcast and no redraw.
            if (processedMessageEntities.isEmpty()) {
                return;
            }
            //发送广播给其他页面
            Intent intent = new Intent("get_new_message");
            // ArrayList is Serializable, which lets the list travel as an intent extra.
            intent.putExtra("newMessage", (Serializable) processedMessageEntities);
            // mergedByHub tells this fragment's own GetNewMessageReceiver to skip the broadcast,
            // because the merge is done below. The message is counted once here, while other
            // screens still receive it.
            intent.putExtra("mergedByHub", true);
            getActivity().sendBroadcast(intent);
            getActivity().runOnUiThread(() -> {
            // Merge rule: when a row has the same sid, its num rises by one, its msg and suser are
            // replaced, and it moves to index 0. The break is needed because the indexes just
            // shifted. For [A, B, C] and a push for B whose num is "2", the list becomes [B with
            // "3", A, C].
            if (!ListUtils.isEmpty(messageList)) {
                for (int i = 0, j = messageList.size(); i < j; i++) {
                    if (messageList.get(i).getSid().equals(processedMessageEntities.get(0).getSid())) {
                        messageList.get(i).setSid(processedMessageEntities.get(0).getSid());
                        messageList.get(i).setNum(getNewNum(messageList.get(i).getNum()));
                        messageList.get(i).setMsg(processedMessageEntities.get(0).getMsg());
                        messageList.get(i).setSuser(processedMessageEntities.get(0).getSuser());
                        MessageEntity temp = messageList.get(i);
                        messageList.remove(i);
                        messageList.add(0, temp);
                        break;
                    }
                    // Reached only when the last row did not match either, so no sid matched. The
                    // new entry goes in front: the old rows are appended to the one-item list,
                    // which then becomes messageList. For [A, B] and a push for C the result is
                    // [C, A, B]; the loop then ends because i reaches the bound j captured at the
                    // start.
                    if (i == messageList.size() - 1) {
                        processedMessageEntities.addAll(messageList);
                        messageList = processedMessageEntities;
                    }
                }
            }else {
                // An empty current list simply becomes the pushed list.
                messageList = processedMessageEntities;
            }
            // The merge and fillAdapter touch the list and views, so they run on the UI thread.
            fillAdapter(messageList);
            });
        }, MessageEntity.class);
    }
    /**
     * Returns the unread count plus one, as text: "4" gives "5". A null, empty or non-numeric
     * value such as "x" restarts the count at "1".
     */
    public String getNewNum(String oldNum){
        if (oldNum != null && oldNum.length()>0){
            try{
                int num = Integer.parseInt(oldNum);
                return String.valueOf(num + 1);
            }catch (Exception e){
                e.printStackTrace();
                return "1";
            }
        }
        return "1";
    }
    /**
     * Numeric form of a count string, used for sums and menu checks. A null, empty or unparseable
     * value gives 0, so bad values add nothing to totals.
     */
    public int getNum(String oldNum){
        if (oldNum != null && oldNum.length()>0){
            try{
                return Integer.parseInt(oldNum);
            }catch (Exception e){
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }
    //获取全部未读
    public int getAllNum(List<MessageEntity> messageList){
        // Sums every row's count through getNum; for example, counts "2", "" and "3" give 5.
        // fillAdapter reports this total to the activity.
        if (ListUtils.isEmpty(messageList)){
            return 0;
        }
        int sum = 0;
        for (int i = 0, j = messageList.size(); i < j ; i++) {
            sum = sum + getNum(messageList.get(i).getNum());
        }
        return sum;
    }
    /**
     * Merges messages that other screens broadcast under get_new_message, using the same
     * match-by-sid and move-to-top rule as the hub handler. It does not call process itself, so
     * the broadcast list is merged as received.
     */
    public class GetNewMessageReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with mergedByHub true came from initSignalR, which has already merged
            // them, so they are ignored to avoid counting one message twice. A null intent also
            // does nothing.
            if (intent != null && !intent.getBooleanExtra("mergedByHub", false)) {
                LogUtil.getLogger().d("newMessageReceiver");
                // Only the extra's first entry is matched by sid. When no row matches, every entry
                // in the extra goes in front of the existing rows.
                List<MessageEntity> processedMessageEntities = (List<MessageEntity>)intent.getSerializableExtra("newMessage");
                if (ListUtils.isEmpty(processedMessageEntities)) {
                    return;
                }
                if (!ListUtils.isEmpty(messageList)) {
                    for (int i = 0, j = messageList.size(); i < j; i++) {
                        if (messageList.get(i).getSid().equals(processedMessageEntities.get(0).getSid())) {
                            messageList.get(i).setSid(processedMessageEntities.get(0).getSid());
                            messageList.get(i).setNum(getNewNum(messageList.get(i).getNum()));
                            messageList.get(i).setMsg(processedMessageEntities.get(0).getMsg());
                            messageList.get(i).setSuser(processedMessageEntities.get(0).getSuser());
                            MessageEntity temp = messageList.get(i);
                            messageList.remove(i);
                            messageList.add(0, temp);
                            break;
                        }
                        if (i == messageList.size() - 1) {
                            processedMessageEntities.addAll(messageList);
                            messageList = processedMessageEntities;
                        }
                    }
                }else {
                    messageList = processedMessageEntities;
                }
                // For a receiver registered without a handler, onReceive already runs on the main
                // thread, so the post runs fillAdapter straight away.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fillAdapter(messageList);
                    }
                });
            }
        }
    }
    /**
     * Any refresh_message broadcast triggers a full reload from the server. The intent's contents
     * are not read.
     */
    public class RefreshMessageReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
        }
    }

    /*
   更新方法
    */
    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen refetches, so the cached list and any pushed merges are
        // replaced by the server's list once the reply arrives.
        getData();
    }

    /*
    填充Adapter
     */
    private void fillAdapter(List<MessageEntity> messageList) {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Builds the row's swipe menu. Delete is added first and read second, and these
            // positions are the indexes 0 and 1 that the menu click listener switches on.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(ScreenUtil.dip2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

                // Added second, so a tap on this button arrives in the click listener as index 1.
                SwipeMenuItem readItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                readItem.setBackground(new ColorDrawable(Color.rgb(0xB7,0xB7, 0xB7)));
                // set item width
                readItem.setWidth(ScreenUtil.dip2px(90));
                // set item title
                readItem.setTitle("标记为已读");
                // set item title fontsize
                readItem.setTitleSize(16);
                // set item title font color
                readItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(readItem);

            }
        };
        // A null or empty list hides the list view and shows emptyInfo. The adapter, if one
        // exists, keeps whatever list it had.
        if (!ListUtils.isEmpty(messageList)){
            // Later calls only swap the adapter's list reference and notify it, instead of
            // building a new adapter.
            if (this.myAdapter != null) {
                myAdapter.refreshAdapter(messageList);
            }else {
                // create an Adapter and bind it to the listView
                this.myAdapter = new MyAdapter(getActivity(),messageList);
                listView.setAdapter(myAdapter);
                // The creator is installed here only once. getView also gives the list view its
                // own creator each time a row is bound.
                listView.setMenuCreator(creator);
            }
            listView.setVisibility(View.VISIBLE);
            emptyInfo.setVisibility(View.GONE);
        }else{
            listView.setVisibility(View.GONE);
            emptyInfo.setVisibility(View.VISIBLE);
        }
        // The cast requires a HomePageActivity host. Any exception in this block is printed, and
        // saveData then does not run for that call.
        try {
            ((HomePageActivity)getActivity()).setAllNum(getAllNum(messageList));
            // The background save gets a copy, so the writer thread serializes a snapshot while
            // the UI thread keeps changing messageList.
            saveData(messageList == null ? null : new ArrayList<>(messageList));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Serializes the given list with Java serialization on a new thread, Base64-encodes it and
     * stores it under message_cache, the form getDataCache reads back. Each call starts its own
     * thread, and failures are only printed.
     */
    private void saveData(List<MessageEntity> messages){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String saveString = "";
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = null;
                try {
                    oos = new ObjectOutputStream(baos);
                    // writeObject needs every element, and everything the elements reference, to
                    // be Serializable. Otherwise a NotSerializableException is printed and nothing
                    // is stored.
                    oos.writeObject(messages);
                    byte[] data = baos.toByteArray();
                    saveString = new String(Base64.encodeBase64(data));
                    getCoreApplication().getPreferenceConfig().setString("message_cache",saveString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*
    添加监听器
     */
    private void addListener() {
        // listView 监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A row tap opens a conversation according to its sid prefix. U, F and G open
            // MessageListActivity, with isGroup true only for G, and A opens
            // MessageAppListActivity. Any other prefix opens nothing, but the badge is still
            // cleared below.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ((myAdapter.getSidType(position)).equals("U")||
                        (myAdapter.getSidType(position)).equals("F")||
                        (myAdapter.getSidType(position)).equals("G")) {
                    Intent intent = new Intent(getActivity(), MessageListActivity.class);
                    intent.putExtra("sid",myAdapter.getSid(position));
                    intent.putExtra("msgType",myAdapter.getMsgType(position));
                    intent.putExtra("userId",myAdapter.getUserId(position));
                    intent.putExtra("userName",myAdapter.getUserName(position));
                    intent.putExtra("isGroup",myAdapter.getSidType(position).equals("G"));
                    startActivity(intent);
                }else if ((myAdapter.getSidType(position)).equals("A")){
                    Intent intent = new Intent(getActivity(), MessageAppListActivity.class);
                    intent.putExtra("sid",myAdapter.getSid(position));
                    intent.putExtra("msgType",myAdapter.getMsgType(position));
                    intent.putExtra("userId",myAdapter.getUserId(position));
                    intent.putExtra("userName",myAdapter.getUserName(position));
                    startActivity(intent);
                }

                // A visible badge is cleared locally: num is set to "0" and fillAdapter runs
                // again. That hides the badge, lowers the activity's total and rewrites the cache.
                // Indexing messageList with the adapter position works because the adapter holds
                // this same list.
                if (myAdapter.getNum(position).length() > 0) {
                    messageList.get(position).setNum("0");
                    fillAdapter(messageList);
                }
            }
        });

        // step 2. listener item click event
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            // index is the position of the tapped button in the row's swipe menu, in the order the
            // creator added them.
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Delete passes the position so the entry can be captured now. The list itself
                    // changes only when the server confirms.
                    case 0:
                        // delete
                        deleteMessageItem(myAdapter.getSid(position),myAdapter.getMsgType(position),position);
                        break;
                    // The read button shows the row's sid in a long toast.
                    case 1:
                        // read
                        Toast.makeText(getCoreApplication(),"ID为："+ "["+myAdapter.getSid(position) +"]",Toast.LENGTH_LONG).show();
                        break;
                }
                return false;
            }
        });
    }

    /*
    获取Server数据
     */
    private void getData() {
        // Requests the Latest endpoint with offset and count both set to "0".
        RequestParams params = new RequestParams();
        params.put("offset", "0");
        params.put("count", "0");
        MyHttpClient.get(getActivity(), "https://mc.example/Latest", params, new JsonHttpResponseHandler() {
            //成功时回调
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                // The status code goes first to refreshToken on the hosting CommonActivity. Any
                // exception in this block, such as a host of another type or a parse error, is
                // printed and ends the block.
                try{
                    // 刷新访问令牌
                    ((CommonActivity) getActivity()).refreshToken(statusCode);
                    LogUtil.getLogger().d(response.toString());
                    // json转成列表
                    messageList = com.alibaba.fastjson2.JSONArray.parseArray(response.toString(), MessageEntity.class);
                    // Parsing builds a new list, so messageList is replaced rather than merged.
                    // fillAdapter then hands this new object to the adapter.
                    messageList = process(messageList);
                    fillAdapter(messageList);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                // A failure only reaches the base handler, and the screen keeps showing its
                // current rows.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }
    /*
    删除消息
     */
    private void deleteMessageItem(String sid,String msgType,int position){
        // The entry is captured as an object before the request. A reorder by a push or a
        // broadcast while the request is pending therefore does not change which entry is removed.
        final MessageEntity item = messageList.get(position);
        RequestParams params = new RequestParams();
        // The server is given the conversation's sid together with the code returned by
        // getMsgType.
        params.put("sid", sid);
        params.put("msgType",msgType);
        MyHttpClient.get(getActivity(), "https://mc.example/Delete", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogUtil.getLogger().d(response.toString());
                // Removes the entry captured when the menu was tapped, and only after the
                // server replies with success. A failure only logs.
                messageList.remove(item);
                fillAdapter(messageList);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                LogUtil.getLogger().d(String.valueOf(errorResponse));
            }
        });
    }

    /*
    标记已读
     */
    private void tagAleryRead(String sids,String msgType,int position){
        // Sends the given sids and msgType. On success it removes the row at the passed position
        // and redraws the list.
        RequestParams params = new RequestParams();
        params.put("sids", sids);
        params.put("msgType",msgType);
        MyHttpClient.get(getActivity(), "https://mc.example/Delete", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogUtil.getLogger().d(response.toString());
                messageList.remove(position);
                fillAdapter(messageList);
            }

            @Override
            public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                LogUtil.getLogger().d(String.valueOf(errorResponse));
            }
        });
    }

    /**
     * Adapter over a list reference shared with the fragment. Each getter takes a row position and
     * reads that row's MessageEntity. Most getters turn missing parts into empty strings, so
     * getView can set text without null checks.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private List<MessageEntity> data;

        public MyAdapter(Context context, List<MessageEntity> data) {
            mInflater = LayoutInflater.from(context);
            this.data = data;
        }

        /**
         * Replaces the list reference rather than copying it, so later in-place changes to
         * messageList show on the next redraw.
         */
        public void refreshAdapter(List<MessageEntity> mData) {
            this.data = mData;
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

        /**
         * 获取消息内容
         */
        public String getC(int position) {
            // Builds the preview text. Types "1" to "4" give the category label from
            // getMsgTypeText plus a fixed bracketed placeholder, and other types give the label
            // plus the message's own c text. A missing msg, or a null c, yields "" with no label.
            MsgEntity entity = this.data.get(position).getMsg();
            if (entity != null) {
                if (getType(position).equals("1"))//图片信息
                    return getMsgTypeText(position) + "[图片]";
                if (getType(position).equals("2"))//语音信息
                    return getMsgTypeText(position) + "[语音]";
                if (getType(position).equals("3"))//视频信息
                    return getMsgTypeText(position) + "[视频]";
                if (getType(position).equals("4"))//附件
                    return getMsgTypeText(position) + "[附件]";
                if (entity.getC() == null)
                    return "";
                else
                    return getMsgTypeText(position) + entity.getC();
            }
            return "";
        }

        /**
         * 获取消息Content
         */
        public String getContent(int position) {
            // Codes "002" and "005" both go through getC005's marker replacement, and every other
            // code shows the plain preview. In group rows, where the sid starts with G, the sender
            // name and a colon go first: name "X" and preview "hi" give "X:hi".
            MsgEntity entity = this.data.get(position).getMsg();
            if (entity != null) {
                if (getMsgType(position).equals("002")||
                        getMsgType(position).equals("005")) {
                    return getC005(position);
                } else {
                    if (getSidType(position).equals("G")) {
                        String name = "";
                        // A missing user or name throws into the catch, which leaves name as ""
                        // and drops the prefix.
                        try{
                            name = entity.getUser().getName();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if (StringUtils.isEmpty(name)){
                            return  getC(position);
                        }else {
                            return name + ":" +getC(position);
                        }
                    }
                    return getC(position);
                }
            }
            return "";
        }

        /**
         * 获取消息内容中的Json
         */
        private String[] getJsonObjectName002(int position) {
            // Collects, in order, the text between each pair of ◎ marks in the preview, growing
            // the array by one per match. "a◎x◎b◎y◎" returns [x, y]. A preview with no marks gives
            // an empty array, and an empty preview gives null.
            String c = getC(position);
            if (StringUtils.isEmpty(c)) {
                return null;
            }
            Pattern p = Pattern.compile("\u25CE([^\u25CE]*)\u25CE");
            Matcher m = p.matcher(c); // 获取 matcher 对象
            String[] json = new String[0];
            while (m.find()) {
                String[] json_tmp = new String[json.length + 1];
                System.arraycopy(json, 0, json_tmp, 0, json.length);
                json_tmp[json_tmp.length - 1] = m.group(1);
                json = json_tmp;
            }
            LogUtil.getLogger().d(Arrays.toString(json));
            return json;
        }

        /**
         * 替换标签并解析动态字段
         */
        private String getC002(int position) {
            // The full subject list is fetched only to decide whether any marker has data. With no
            // markers, or no subjects found, the preview is returned with its marks still in
            // place.
            String c = getC(position);
            String[] jsonObjectName = getJsonObjectName002(position);
            List<SubjectListEntity> subjectEntities = getSubjectList(position, jsonObjectName);
            if (jsonObjectName == null || jsonObjectName.length <= 0) {
                return c;
            }
            if (ListUtils.isEmpty(subjectEntities)) {
                return c;
            } else {
                // Each marker is looked up by its own key. A subject with t "0" puts its c text in
                // place of the marker; any other t, or no subject, just removes the marker. For
                // example, "【作业】Read ◎x◎" with d [{"x":{"c":"Math","t":"0"}}] gives "【作业】Read Math".
                for (int i = 0, j = jsonObjectName.length; i < j; i++) {
                    // Each key is looked up on its own, so each marker gets its own subject rather
                    // than the first subject found for any key.
                    List<SubjectListEntity> found = getSubjectList(position, new String[]{jsonObjectName[i]});
                    if (!ListUtils.isEmpty(found) && found.get(0).getSubject().getT().equals("0")) {
                        c = c.replace("◎" + jsonObjectName[i] + "◎", found.get(0).getSubject().getC());
                    }else{
                        c = c.replace("◎" + jsonObjectName[i] + "◎", "");
                    }
                }
                LogUtil.getLogger().d(c);
                return c;
            }
        }
        /**
         * 获取消息内容中的Json
         */
        private String[] getJsonObjectName005(int position) {
            // Same collection for the other marker form, which opens with 〼 and closes with ◎. For
            // "〼k◎ and 〼m◎" the result is [k, m].
            String c = getC(position);
            if (StringUtils.isEmpty(c)) {
                return null;
            }
            Pattern p = Pattern.compile("\u303C([^\u303C]*)\u25CE");
            Matcher m = p.matcher(c); // 获取 matcher 对象
            String[] json = new String[0];
            while (m.find()) {
                String[] json_tmp = new String[json.length + 1];
                System.arraycopy(json, 0, json_tmp, 0, json.length);
                json_tmp[json_tmp.length - 1] = m.group(1);
                json = json_tmp;
            }
            LogUtil.getLogger().d(Arrays.toString(json));
            return json;
        }
        /**
         * 替换标签并解析动态字段
         */
        private String getC005(int position) {
            // Mirrors getC002 but uses 〼…◎ markers. A key whose subject has t "0" is replaced by
            // that subject's c, and any other marker is deleted. getContent sends both "002" and
            // "005" rows here.
            String c = getC(position);
            String[] jsonObjectName = getJsonObjectName005(position);
            List<SubjectListEntity> subjectEntities = getSubjectList(position, jsonObjectName);
            if (jsonObjectName == null || jsonObjectName.length <= 0) {
                return c;
            }
            if (ListUtils.isEmpty(subjectEntities)) {
                return c;
            } else {
                for (int i = 0, j = jsonObjectName.length; i < j; i++) {
                    List<SubjectListEntity> found = getSubjectList(position, new String[]{jsonObjectName[i]});
                    if (!ListUtils.isEmpty(found) && found.get(0).getSubject().getT().equals("0")) {
                        c = c.replace("〼" + jsonObjectName[i] + "◎", found.get(0).getSubject().getC());
                    }else{
                        c = c.replace("〼" + jsonObjectName[i] + "◎", "");
                    }
                }
                LogUtil.getLogger().d(c);
                return c;
            }
        }
        /**
         * 获取消息Type
         */
        public String getType(int position) {
            // Returns the msg's type value, or "" when the row has no msg.
            MsgEntity entity = this.data.get(position).getMsg();
            if (entity != null)
                return entity.getType();
            return "";
        }

        /**
         * 获取消息Time
         */
        public String getTime(int position) {
            // Passes the time text straight through from msg, or "" when the row has no msg.
            MsgEntity entity = this.data.get(position).getMsg();
            if (entity != null)
                return entity.getTime();
            return "";
        }

        /**
         * 获取消息内容中的UserIcon
         */
        public String getUrl(int position) {
            // Picks the icon address by sid prefix, with the photo id as the r query value. Groups
            // use the group id, apps use only the app icon id, and every other prefix builds a
            // user-face path from gender and user id.
            if (getSidType(position).equals("G")) {
                return "https://fs1.example/file/GetGroupProFile/" + getGroupId(position) + "?r=" + getPhotoId(position);
            }else if (getSidType(position).equals("A")){
                return "https://fs1.example/fs/AppIcons/" + getPhotoId(position);
            } else {
                return "https://fs1.example/file/getuserface/1/" + getSex(position) + "/" + getUserId(position) + "?r=" + getPhotoId(position);
            }
        }

        /**
         * 获取消息内容中的UserId
         */
        public String getUserId(int position) {
            // A null anywhere along the suser chain falls into the catch and gives "", the same
            // result as a null id.
            try {
                if (this.data.get(position).getSuser().getId() == null) {
                    return "";
                }
                return this.data.get(position).getSuser().getId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * 获取消息内容中的GroupId
         */
        public String getGroupId(int position) {
            // Reads the group number through msg, with the same "" fallback for a null value or a
            // null link in the chain.
            try {
                if (this.data.get(position).getMsg().getGroup().getNo() == null) {
                    return "";
                }
                return this.data.get(position).getMsg().getGroup().getNo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * 获取消息内容中的UserName
         */
        public String getUserName(int position) {
            // Builds the title text by sid prefix. G uses the group name, A the app name and U the
            // sender's name. F puts the sender's name into a per-category template for codes "001"
            // to "005" and uses the bare name for other codes. A null name gives "" rather than a
            // template with a gap, and unknown prefixes and exceptions also give "".
            try {
                if (getSidType(position).equals("G")) {
                    if (this.data.get(position).getMsg().getGroup().getName() == null) {
                        return "";
                    }
                    return this.data.get(position).getMsg().getGroup().getName();
                }else if (getSidType(position).equals("A")){
                    if (this.data.get(position).getMsg().getApp().getName() == null) {
                        return "";
                    }
                    return this.data.get(position).getMsg().getApp().getName();
                } else if (getSidType(position).equals("F")){
                    if (getMsgType(position).equals("001")) {
                        if (this.data.get(position).getSuser().getName() == null) {
                            return "";
                        }
                        return "来自" + this.data.get(position).getSuser().getName() + "的通知";
                    } else if (getMsgType(position).equals("002")) {
                        if (this.data.get(position).getSuser().getName() == null) {
                            return "";
                        }
                        return "来自" + this.data.get(position).getSuser().getName() + "的作业";
                    } else if (getMsgType(position).equals("003")) {
                        if (this.data.get(position).getSuser().getName() == null) {
                            return "";
                        }
                        return "来自" + this.data.get(position).getSuser().getName() + "的成绩";
                    }else if (getMsgType(position).equals("004")) {
                        if (this.data.get(position).getSuser().getName() == null) {
                            return "";
                        }
                        return "来自" + this.data.get(position).getSuser().getName() + "的评语";
                    }else if (getMsgType(position).equals("005")) {
                        if (this.data.get(position).getSuser().getName() == null) {
                            return "";
                        }
                        return "来自" + this.data.get(position).getSuser().getName() + "的表扬";
                    } else {
                        if (this.data.get(position).getSuser().getName() == null) {
                            return "";
                        }
                        return this.data.get(position).getSuser().getName();
                    }
                }else if (getSidType(position).equals("U")){
                    if (this.data.get(position).getSuser().getName() == null) {
                        return "";
                    }
                    return this.data.get(position).getSuser().getName();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * 获取用户sex
         */
        public String getSex(int position) {
            // Returns the sender's gender as sent, which getUrl puts into the user-face path, or
            // "" when it is missing.
            try {
                if (this.data.get(position).getSuser().getGender() == null) {
                    return "";
                }
                return this.data.get(position).getSuser().getGender();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * 获取用户PhotoId
         */
        public String getPhotoId(int position) {
            // Gets the photo id by sid prefix. Apps take it from the app's url field, groups from
            // the group avatar, and all others from the sender's avatar. This catch also covers
            // exceptions from getAppIconId, which has no catch of its own.
            try {
                if (getSidType(position).equals("A")){
                    return getAppIconId(position);
                }
                if (getSidType(position).equals("G")){
                    return getGroupIconId(position);
                }
                if (this.data.get(position).getSuser().getAvatar() == null) {
                    return "";
                }
                return this.data.get(position).getSuser().getAvatar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * 获取群组PhotoId
         */
        public String getGroupIconId(int position) {
            try {
                if (this.data.get(position).getMsg().getGroup().getAvatar() == null) {
                    return "";
                }
                return this.data.get(position).getMsg().getGroup().getAvatar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * 获取应用PhotoId
         */
        public String getAppIconId(int position) {
            // When the app url contains commas, the second comma-separated piece is the icon id,
            // so "p,q" gives "q". Without a comma, the whole string is used.
            String url = this.data.get(position).getMsg().getApp().getUrl() != null ? this.data.get(position).getMsg().getApp().getUrl() : "";
            if (url.contains(",")){
                return url.split(",")[1];
            }
            return url;
        }
        /**
         * 获取消息num
         */
        public String getNum(int position) {
            // A null, empty or "0" count gives "", so callers only need to test the length to
            // decide whether to show a badge.
            if (this.data.get(position).getNum() == null || this.data.get(position).getNum().length() == 0 ||
                    this.data.get(position).getNum().equals("0")) {
                return "";
            }
            return this.data.get(position).getNum();
        }

        public String getSid(int position) {
            return this.data.get(position).getSid();
        }

        /**
         * Returns msg.getMt(), or "" when msg is missing. Other getters compare this value against
         * codes such as "001" to "006" and "900".
         */
        public String getMsgType(int position) {
            try {
                return this.data.get(position).getMsg().getMt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        /**
         * Maps codes "001" to "005" to a bracketed category label placed before the preview.
         * "006", "900" and unknown codes get no label.
         */
        public String getMsgTypeText(int position) {
            if (getMsgType(position).equals("001")) {
                return "【通知】";
            } else if (getMsgType(position).equals("002")) {
                return "【作业】";
            } else if (getMsgType(position).equals("003")) {
                return "【成绩】";
            } else if (getMsgType(position).equals("004")) {
                return "【评语】";
            }  else if (getMsgType(position).equals("005")) {
                return "【表扬】";
            } else if (getMsgType(position).equals("006")) {
                return "";
            } else if (getMsgType(position).equals("900")) {
                return "";
            }
            return "";
        }

        /**
         * 获取消息使用Subject
         */
        public String getSubject(int position) {
            // Returns the msg's d text, which getSubjectList parses as a JSON array, or "" when it
            // is missing.
            if (this.data.get(position).getMsg().getD() == null) {
                return "";
            }
            return this.data.get(position).getMsg().getD();
        }

        /**
         * 解析Json
         */
        public List<SubjectListEntity> getSubjectList(int position, String[] name) {
            // Parses the row's subject text as a JSON array of objects. For each object in order,
            // and each requested key, it wraps the object stored under that key in a
            // SubjectListEntity. Missing c, t, k and n become "" and a missing f becomes false, so
            // [{"x":{"c":"Math","t":"0"}}] with key x gives one entry with c Math, t 0 and f
            // false.
            List<SubjectListEntity> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(getSubject(position));
                for (int i = 0, m = array.length(); i < m; i++) {
                    for (int j = 0, n = name.length; j < n; j++) {
                        JSONObject item = null;
                        // isNull is true both for an absent key and for a JSON null value, so
                        // either one is skipped instead of throwing.
                        if (!array.getJSONObject(i).isNull(name[j])) {
                            item = array.getJSONObject(i).getJSONObject(name[j]);
                        }
                        if (item != null) {
                            SubjectListEntity subjectEntity = new SubjectListEntity();
                            SubjectListEntity.SubjectEntity subject = subjectEntity.new SubjectEntity();
                            subject.setC(item.isNull("c") ? "" : item.getString("c"));
                            subject.setT(item.isNull("t") ? "" : item.getString("t"));
                            subject.setF(!item.isNull("f") && item.getBoolean("f"));
                            subject.setK(item.isNull("k") ? "" : item.getString("k"));
                            subject.setN(item.isNull("n") ? "" : item.getString("n"));
                            subjectEntity.setSubject(subject);
                            list.add(subjectEntity);
                        }
                    }
                }
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Text that is not a JSON array, an element that is not an object, or a null key array
            // all end in the catch and produce null instead of a list, so callers must treat null
            // as empty.
            return null;
        }

        /**
         * Returns the c of the first subject found for the given keys, or "". Each getSubjectList
         * call parses the JSON again, up to three times per call here.
         */
        public String getSubjectName(int position, String[] name) {
            if (ListUtils.isEmpty(getSubjectList(position, name))) {
                return "";
            } else {
                if (getSubjectList(position, name).get(0).getSubject().getC() == null) {
                    return "";
                } else {
                    return getSubjectList(position, name).get(0).getSubject().getC();
                }
            }
        }

        /**
         * The sid type is the sid's first letter when that letter is G, U, F or A. Any other first
         * letter, or a null sid, gives "", which opens nothing on tap and gives an empty title.
         */
        public String getSidType(int position) {
            String type = this.data.get(position).getSid() ==  null ? "" : this.data.get(position).getSid();
            if (type.startsWith("G")) {
                return "G";
            } else if (type.startsWith("U")) {
                return "U";
            } else if (type.startsWith("F")) {
                return "F";
            }else if (type.startsWith("A")){
                return "A";
            }
            return "";
        }

        /**
         * The row id is simply the position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row when one is passed in, so the child views are looked up once and
         * kept in a MyView tag. It then fills the name, preview, time, icon and unread badge for
         * this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyView holder = null;
            if (convertView == null) {
                holder = new MyView();
                convertView = mInflater.inflate(R.layout.fragment_home_page_message_list_item, parent, false);
                holder.itemIcon = (ImageView) convertView.findViewById(R.id.item_icon);
                holder.itemNew = (TextView) convertView.findViewById(R.id.item_new);
                holder.itemName = (TextView) convertView.findViewById(R.id.item_name);
                holder.itemContent = convertView.findViewById(R.id.item_content);
                holder.itemTime = (TextView) convertView.findViewById(R.id.item_time);
                convertView.setTag(holder);
            } else {
                holder = (MyView) convertView.getTag();
            }
            holder.itemName.setText(getUserName(position));
            holder.itemContent.setText(getContent(position));
            holder.itemTime.setText(getTime(position));
            // Loads the icon from the address getUrl builds for this row's sid type, using round
            // display options.
            mImageLoader.displayImage(getUrl(position), holder.itemIcon, Options.roundOptions);
            // The badge shows only when getNum returns non-empty text, meaning the count is not
            // null, empty or "0".
            if (getNum(position).length() > 0) {
                holder.itemNew.setText(getNum(position));
                holder.itemNew.setVisibility(View.VISIBLE);
            } else {
                holder.itemNew.setVisibility(View.GONE);
            }
            // A fresh creator is given to the list view on every bind. Its read button appears
            // only when this row's count parses above 0.
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {

                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            getActivity());
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
                    // set item width
                    deleteItem.setWidth(ScreenUtil.dip2px(90));
                    // set item title
                    deleteItem.setTitle("删除");
                    // set item title fontsize
                    deleteItem.setTitleSize(16);
                    // set item title font color
                    deleteItem.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(deleteItem);

                    // Uses the fragment's numeric getNum on messageList at the captured position,
                    // not the adapter's string version, so a count such as "abc" counts as 0 and
                    // hides the button.
                    if (HomePageInteractFragment.this.getNum(messageList.get(position).getNum()) > 0 ) {
                        SwipeMenuItem readItem = new SwipeMenuItem(
                                getActivity());
                        // set item background
                        readItem.setBackground(new ColorDrawable(Color.rgb(0xB7, 0xB7,
                                0xB7)));
                        // set item width
                        readItem.setWidth(ScreenUtil.dip2px(90));
                        // set item title
                        readItem.setTitle("已读");
                        // set item title fontsize
                        readItem.setTitleSize(16);
                        // set item title font color
                        readItem.setTitleColor(Color.WHITE);
                        // add to menu
                        menu.addMenuItem(readItem);
                    }
                }
            };
            listView.setMenuCreator(creator);
            return convertView;
        }

    }

    /**
     * 辅助视图
     */
    static class MyView {
        /**
         * Holder stored in each row's tag, so getView skips the findViewById calls on recycled
         * rows.
         */
        private RelativeLayout frontLayout;
        private ImageView itemIcon;
        /**
         * An EmojiconTextView, so the preview text can show emoji through that library.
         */
        private EmojiconTextView itemContent;
        private TextView itemName;
        private TextView itemNew;
        private TextView itemTime;
        private TextView itemDelete;
    }

}
