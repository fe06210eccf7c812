/*
 * Drives the messages tab, the per-sender notice lists, chats and app-message lists against the
 * platform. Data is seeded by posting notices or hub messages as another account before the
 * viewing account logs in. messagesOf opens home on its messages page the way a tapped
 * notification does, and clickRow taps rows through the list's item-click path. Each later screen
 * is started from the intent that waitForStart returns. Row text is read in two ways: text binds a
 * fresh adapter view, which works before layout, and shown reads the on-screen child and asserts
 * that it is visible. Broadcasts with the app's actions are sent or listened for to reach the
 * refresh and push paths.
 */
package com.draralor.rrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draralor.rrt.activity.HomePageActivity;
import com.draralor.rrt.activity.MessageAppListActivity;
import com.draralor.rrt.activity.MessageListActivity;
import com.draralor.rrt.activity.MessageNoticeListActivity;
import com.draralor.rrt.connection.HubConnectionFactory;
import com.draralor.rrt.entity.MessageEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/** The messages tab, notice lists, chat and app messages. */
public class MessagesTest extends AppTest {

    /** The teacher sends a notice of this type to the parents of class 101, as the send screens do. */
    private static void teacherSends(String mt, String text) {
        // The text is pasted into the JSON unescaped, so it must hold no quote or backslash.
        call(tokenOf("zhanglaoshi"), "POST", "https://mc.notice-service.example/Msg/Send",
                "{\"mt\":\"" + mt + "\",\"msgs\":[{\"type\":0,\"c\":\"" + text + "\",\"users\":[{\"utype\":16,\"type\":5,\"dno\":\"101\"}]}]}");
    }

    private static String text(ListView list, int position, int id) {
        // Binds a fresh view for the position, so this works inside waits before the row is laid
        // out, but it says nothing about visibility.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The text of a row's view as the list shows it on screen; fails unless the view is shown. */
    private static String shown(ListView list, int position, int id) {
        assertShown("the list", list);
        // List children are counted from the first visible position, so subtracting
        // getFirstVisiblePosition maps an adapter position to its child; a row that is off screen
        // fails here.
        TextView view = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
        assertShown(list.getResources().getResourceEntryName(id) + " of row " + position, view);
        return view.getText().toString();
    }

    private static void assertTime(String time) {
        // Only four-digit year, then two digits each for month, day, hour, minute and second,
        // separated by dashes, one space and colons, is accepted.
        assertTrue("time " + time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    private static void clickRow(ListView list, int position) {
        // Gives the listener the adapter's freshly bound view, with the position as both position
        // and id, as a tap on that row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Opens a user's home screen on the messages page, as a tapped notification does, once it shows this many rows. */
    private static ListView messagesOf(String user, int rows) {
        // The isMsg extra "1" makes home open on its messages page.
        Intent intent = login(user).putExtra("isMsg", "1");
        HomePageActivity home = start(HomePageActivity.class, intent);
        ListView list = home.findViewById(R.id.example_lv_list);
        // The count must be exact, so an extra or missing conversation fails the wait itself
        // rather than a later assert.
        waitFor(rows + " conversations", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** The parent's messages list shows each sender's notices; a new one comes with the refresh broadcast. */
    @Test
    public void messagesListShowsNoticesAndRefreshes() throws Exception {
        teacherSends("001", "明天开家长会");
        // The notice shows as one conversation, named after its sender.
        ListView list = messagesOf("mingmama", 1);
        assertEquals("来自张老师的通知", shown(list, 0, R.id.item_name));
        assertEquals("明天开家长会", shown(list, 0, R.id.item_content));
        assertTime(shown(list, 0, R.id.item_time));
        screenshot((Activity) list.getContext(), "messages.png");

        teacherSends("002", "背诵课文");
        // sent globally, as the title button (HomePageActivity.goMessage) and the delete swipes send it
        list.getContext().sendBroadcast(new Intent("refresh_message"));
        // A notice of another type from the same sender makes a second row.
        waitFor("2 conversations", () -> list.getAdapter().getCount() == 2);

        clickRow(list, 0);
        Intent notices = waitForStart(MessageNoticeListActivity.class);
        // The tapped row passes the sender's user id to the notice list.
        assertEquals("1001", notices.getStringExtra("userId"));
    }

    /** One sender's notices open, and a notice opens as a conversation showing its text. */
    @Test
    public void noticeListOpensTheNoticeConversation() throws Exception {
        teacherSends("001", "周五春游");
        clickRow(messagesOf("hongbaba", 1), 0);
        // The notice list is started from the intent that the row tap produced.
        MessageNoticeListActivity notices = start(MessageNoticeListActivity.class, waitForStart(MessageNoticeListActivity.class));
        ListView rows = notices.findViewById(R.id.example_lv_list);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("来自张老师的通知", shown(rows, 0, R.id.item_name));
        assertEquals("周五春游", shown(rows, 0, R.id.item_content));
        assertTime(shown(rows, 0, R.id.item_time));
        screenshot(notices, "sender-notices.png");

        clickRow(rows, 0);
        MessageListActivity chat = start(MessageListActivity.class, waitForStart(MessageListActivity.class));
        ListView msgs = ((PullToRefreshListView) chat.findViewById(R.id.main_pull_refresh_view)).getRefreshableView();
        // Header views shift adapter positions, so the first message is at getHeaderViewsCount();
        // text is used in the wait because the row may not be laid out yet.
        waitFor("notice text", () -> msgs.getAdapter() != null && msgs.getAdapter().getCount() > msgs.getHeaderViewsCount()
                && text(msgs, msgs.getHeaderViewsCount(), R.id.item_notice_content).contains("周五春游"));
        assertTime(shown(msgs, msgs.getHeaderViewsCount(), R.id.item_time));
        assertTrue(shown(msgs, msgs.getHeaderViewsCount(), R.id.item_notice_content).contains("周五春游"));
    }

    /** A notice list that was closed leaves the chat hub: a pushed notice reaches only the open list. */
    @Test
    public void closedNoticeListTakesNoMorePushes() {
        teacherSends("001", "周五春游");
        HomePageActivity home = start(HomePageActivity.class, login("hongbaba").putExtra("isMsg", "1"));
        ListView list = home.findViewById(R.id.example_lv_list);
        waitFor("conversations", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        clickRow(list, 0);
        Intent open = waitForStart(MessageNoticeListActivity.class);
        // A first notice list is taken through its whole lifecycle to destroyed, then a second is
        // started from the same intent; only the second may still take pushes.
        Robolectric.buildActivity(MessageNoticeListActivity.class, new Intent(open)).setup().pause().stop().destroy();
        start(MessageNoticeListActivity.class, new Intent(open));
        HubConnection hub = HubConnectionFactory.getInstance().getHubConnection();
        // Pushes arrive only once the hub is connected, so the notice below is sent after this.
        waitFor("hub", () -> hub.getConnectionState() == HubConnectionState.CONNECTED);
        // the device here has no ringtone for the message service to play; a chat on top plays none
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(home, MessageListActivity.class);
        // The shadow's setTasks makes the running-task list report a chat on top.
        shadowOf(home.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // A one-element array lets the anonymous receiver count, since captured locals must be
        // effectively final.
        int[] taken = {0};
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                taken[0]++;
            }
        }, new IntentFilter("get_new_notice_message"), Context.RECEIVER_EXPORTED);
        teacherSends("001", "周一升旗");
        waitFor("the pushed notice", () -> taken[0] > 0);
        // After the first delivery, a further 500 ms of real time passes, so that a second
        // broadcast would have arrived before the count is checked.
        long settled = System.currentTimeMillis() + 500;
        waitFor("any other list", () -> System.currentTimeMillis() > settled);
        // Exactly one delivery: the destroyed list must not have taken the push too.
        assertEquals(1, taken[0]);
    }

    /** A notice of a type the messages tab files under its sender alone opens that sender's notices too. */
    @Test
    public void noticeOfAnUngroupedTypeOpensItsList() throws Exception {
        // Addressed to a single user by dno, unlike the class recipient that teacherSends uses.
        call(tokenOf("zhanglaoshi"), "POST", "https://mc.notice-service.example/Msg/Send",
                "{\"mt\":\"006\",\"msgs\":[{\"type\":0,\"c\":\"教研会改期\",\"users\":[{\"utype\":8,\"dno\":\"1002\"}]}]}");
        // This account sees two conversations; row 0 must be this notice's sender.
        clickRow(messagesOf("wanglaoshi", 2), 0);
        MessageNoticeListActivity notices = start(MessageNoticeListActivity.class, waitForStart(MessageNoticeListActivity.class));
        ListView rows = notices.findViewById(R.id.example_lv_list);
        assertEquals("教研会改期", shown(rows, 0, R.id.item_content));
    }

    /** The other user's message shows with its sender; text typed in a chat goes out through the chat hub to them. */
    @Test
    public void chatTextReachesTheOtherUser() throws Exception {
        // The student's message is put on the server through the hub before the teacher logs in,
        // so the chat has it when it opens.
        sendThroughHub(tokenOf("xiaohong"), "U2002:1001", 0, "张老师，作业写完了", "", "1001", "654321");

        login("zhanglaoshi");
        HubConnection hub = HubConnectionFactory.getInstance().getHubConnection();
        waitFor("hub", () -> hub.getConnectionState() == HubConnectionState.CONNECTED);
        MessageListActivity chat = start(MessageListActivity.class, new Intent().putExtra("sid", "U2002:1001")
                .putExtra("msgType", "000").putExtra("userId", "2002").putExtra("userName", "赵小红").putExtra("isGroup", false));
        ListView msgs = ((PullToRefreshListView) chat.findViewById(R.id.main_pull_refresh_view)).getRefreshableView();
        // The first message row comes right after the header views.
        int first = msgs.getHeaderViewsCount();
        waitFor("the student's message", () -> msgs.getAdapter() != null && msgs.getAdapter().getCount() > first);
        assertEquals("赵小红", shown(msgs, first, R.id.item_name));
        assertEquals("张老师，作业写完了", shown(msgs, first, R.id.item_content));
        assertTime(shown(msgs, first, R.id.item_time));
        ((EditText) chat.findViewById(R.id.message_input)).setText("您好，明天见");
        chat.findViewById(R.id.message_send).performClick();
        // The sent text appears as the row after the received one.
        waitFor("the reply", () -> msgs.getAdapter().getCount() > first + 1);
        assertEquals("您好，明天见", shown(msgs, first + 1, R.id.item_content));
        screenshot(chat, "chat.png");

        String student = tokenOf("xiaohong");
        // Checked from the student's side: the chat history is polled until the server holds the
        // reply.
        waitFor("the text at the server", () -> call(student, "GET",
                "https://mc.messaging.example/Chat/List?sid=U2002:1001&msgType=000&offset=0&count=20", null).contains("您好，明天见"));
    }

    /** The message service's get_new_message broadcast of one pushed conversation row. */
    private static Intent pushed(String sid, String uid, String name, String text) {
        List<MessageEntity> rows = new ArrayList<>();
        // Builds one MessageEntity from JSON with fastjson2; sid, uid, name and text are pasted in
        // unescaped.
        rows.add(com.alibaba.fastjson2.JSON.parseObject("{\"sid\":\"" + sid + "\",\"msg\":{\"sid\":\"" + sid + "\",\"uid\":\"" + uid
                + "\",\"c\":\"" + text + "\",\"mt\":\"000\",\"mf\":\"0\",\"type\":0,\"time\":\"2026-06-20 09:00:00\","
                + "\"user\":{\"name\":\"" + name + "\",\"gender\":\"1\",\"avatar\":\"\"}}}", MessageEntity.class));
        // The list travels as a Serializable extra under newMessage, so the receiver has to read
        // it back as one.
        return new Intent("get_new_message").putExtra("newMessage", (java.io.Serializable) rows);
    }

    /** A chat with nothing loaded yet takes only its own conversation's messages from the message service. */
    @Test
    public void emptyChatShowsOnlyItsOwnConversation() throws Exception {
        login("zhanglaoshi");
        MessageListActivity chat = start(MessageListActivity.class, new Intent().putExtra("sid", "U1002:1001")
                .putExtra("msgType", "000").putExtra("userId", "1002").putExtra("userName", "王老师").putExtra("isGroup", false));
        // The loading dialog closing marks the end of the first load, so the pushes below reach a
        // chat that has finished loading.
        waitFor("the first load", () -> !ShadowDialog.getLatestDialog().isShowing());
        ListView msgs = ((PullToRefreshListView) chat.findViewById(R.id.main_pull_refresh_view)).getRefreshableView();
        int first = msgs.getHeaderViewsCount();
        // This push carries another conversation's sid and must be ignored; the next one matches
        // this chat's sid.
        chat.sendBroadcast(pushed("U2001:1001", "2001", "李小明", "张老师好"));
        chat.sendBroadcast(pushed("U1002:1001", "1002", "王老师", "下午开会"));
        waitFor("the colleague's message", () -> msgs.getAdapter() != null && msgs.getAdapter().getCount() > first
                && text(msgs, first, R.id.item_content).equals("下午开会"));
        // Exactly one row after the headers shows that the other conversation's push was dropped.
        assertEquals(first + 1, msgs.getAdapter().getCount());
    }

    /** An app's messages (sid "A…") are a row of the messages tab that opens the app's list with its text and attachment. */
    @Test
    public void appMessagesOpenFromTheMessagesTab() throws Exception {
        ListView list = messagesOf("xiaoming", 2);
        // This account's two conversations are app rows, in the order asserted here.
        assertEquals("成长档案", shown(list, 0, R.id.item_name));
        // The tab's preview puts the attachment prefix before the message text.
        assertEquals("[附件]期中成长评价表已发布，请查看附件。", shown(list, 0, R.id.item_content));
        assertEquals("2026-06-19 16:30:00", shown(list, 0, R.id.item_time));
        assertEquals("平安校园", shown(list, 1, R.id.item_name));

        clickRow(list, 0);
        MessageAppListActivity app = start(MessageAppListActivity.class, waitForStart(MessageAppListActivity.class));
        // The app's name becomes the title of its message list.
        assertEquals("成长档案", ((TextView) app.findViewById(R.id.title)).getText().toString());
        ListView rows = ((PullToRefreshListView) app.findViewById(R.id.main_pull_refresh_view)).getRefreshableView();
        int first = rows.getHeaderViewsCount();
        waitFor("the app's message", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > first);
        assertEquals("期中成长评价表已发布，请查看附件。", shown(rows, first, R.id.item_content));
        assertEquals("期中成长评价表.png", shown(rows, first, R.id.item_attachment));
        assertEquals("2026-06-19 16:30:00", shown(rows, first, R.id.item_time));
        screenshot(app, "app-list.png");
    }

    /** A voice message plays from its row, which shows the playing animation. */
    @Test
    public void voiceMessagePlaysWithItsAnimation() {
        sendThroughHub(tokenOf("xiaohong"), "U2002:1002", 2, "", "v1,3", "1002", "654322");
        // the device's player knows the clip the row asks for
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://fs1.messaging.example/file/getfile/v1"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        login("wanglaoshi");
        MessageListActivity chat = start(MessageListActivity.class, new Intent().putExtra("sid", "U2002:1002")
                .putExtra("msgType", "000").putExtra("userId", "2002").putExtra("userName", "赵小红").putExtra("isGroup", false));
        ListView msgs = ((PullToRefreshListView) chat.findViewById(R.id.main_pull_refresh_view)).getRefreshableView();
        int first = msgs.getHeaderViewsCount();
        waitFor("the voice message", () -> msgs.getAdapter() != null && msgs.getAdapter().getCount() > first);
        assertShown("the list", msgs);
        // The same position-to-child mapping as in shown, for the first row after the headers.
        View row = msgs.getChildAt(first - msgs.getFirstVisiblePosition());
        assertShown("the voice row", row.findViewById(R.id.play_voice));
        row.findViewById(R.id.play_voice).performClick();
        // Read after the click: the content image's background must be an AnimationDrawable that
        // is running.
        Drawable playing = row.findViewById(R.id.item_content_img_v).getBackground();
        assertTrue("not playing", playing instanceof AnimationDrawable && ((AnimationDrawable) playing).isRunning());
    }
}
