/*
 * Drives the home-school screens end to end: each flow signs a user in, opens the hub from the
 * home grid, taps a send or received entry, works a picker inside pick's callback, then sends. It
 * waits for the success toast and reads the recipient's message centre text. The helpers hub,
 * chooseClass and chooseStudent are shared across tests, so a change to the hub or the pickers'
 * layouts affects several flows at once. Two tests post a message to the send endpoint first, so
 * the screens that follow have something to list or refuse. One test builds the student-picker
 * adapter directly and checks its tick state with no activity running.
 */
package com.draralor.rrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.draralor.rrt.activity.AppMessageListActivity;
import com.draralor.rrt.activity.ChoseProse2Activity;
import com.draralor.rrt.activity.ChoseSubjectActivity;
import com.draralor.rrt.activity.ContactClasseActivity;
import com.draralor.rrt.activity.HomePageActivity;
import com.draralor.rrt.activity.JiaXiaoHuDongActivity;
import com.draralor.rrt.activity.SendCommentActivity;
import com.draralor.rrt.activity.SendHomeWorkActivity;
import com.draralor.rrt.activity.SendNoticeActivity;
import com.draralor.rrt.activity.SendPraiseActivity;
import com.draralor.rrt.adapter.MyChild2Adapter;
import com.draralor.rrt.entity.ChildEntity;
import com.draralor.rrt.entity.ChildItemEntity;
import com.draralor.rrt.entity.MessageEntity;
import com.telrolin.widget.CheckButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Home-school interaction: the hub, the received lists, the four send screens and their pickers. */
public class HomeSchoolTest extends AppTest {

    /** Signs in and opens the home-school hub from its home tile. */
    private static JiaXiaoHuDongActivity hub(String user) {
        // The home page is started with what login returns for this user, so the hub that follows
        // runs as that user, teacher or parent.
        HomePageActivity home = start(HomePageActivity.class, login(user));
        android.widget.GridView tiles = home.findViewById(R.id.gv_index_gn);
        // The tile view is built from the grid's adapter at index 1 with no convertView, so
        // clicking its ib_gongneng button fires the tile's handler without the grid having to be
        // laid out.
        tiles.getAdapter().getView(1, null, tiles).findViewById(R.id.ib_gongneng).performClick();
        // The click only asks for the hub to open; waitForStart is given the hub class and its
        // result is passed to start, which returns the running hub to the caller.
        return start(JiaXiaoHuDongActivity.class, waitForStart(JiaXiaoHuDongActivity.class));
    }

    /** A picker's screenshot, taken inside its choice. */
    private static void shot(android.app.Activity picker, String name) {
        // The checked IOException is rethrown as UncheckedIOException, so the lambdas given to
        // pick can call this without a throws clause of their own.
        try {
            screenshot(picker, name);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The first toggle button in a picker's table of rows. */
    private static View firstButton(TableLayout table) {
        // Only row 0, cell 0 is read, so an empty table would throw; every caller first waits
        // until the table has children.
        View cell = ((TableRow) table.getChildAt(0)).getChildAt(0);
        // A cell may be the toggle itself or a layout wrapping it; for a wrapper its first child
        // is taken as the button.
        return cell instanceof ViewGroup ? ((ViewGroup) cell).getChildAt(0) : cell;
    }

    private static void chooseClass(ContactClasseActivity picker) {
        TableLayout table = picker.findViewById(R.id.contact_class_tablayout);
        // Class rows are filled after the picker has started, so this polls until a row exists
        // before firstButton reads one.
        waitFor("classes", () -> table.getChildCount() > 0);
        assertShown("a class", firstButton(table));
        firstButton(table).performClick();
        // The go button confirms the choice; the checks after pick then read the send screen's
        // field that the answer filled.
        picker.findViewById(R.id.go).performClick();
    }

    /** Ticks the first student of the first class, as a tap on the row does. */
    private static void chooseStudent(ChoseProse2Activity picker) {
        ExpandableListView list = picker.findViewById(R.id.expand_list_view_1);
        // Both the adapter and at least one group must be present, since expandGroup(0) below
        // needs group 0.
        waitFor("students", () -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
        // Once group 0 is expanded its header sits at child view 0, so the first student's row is
        // child view 1.
        list.expandGroup(0);
        assertShown("the class list", list);
        View row = list.getChildAt(1);
        assertShown("a student", row.findViewById(R.id.mitem_name));
        // Position 1 matches that row, and the list's own item-click handling ticks the student
        // the way a tap would.
        list.performItemClick(row, 1, 0);
        picker.findViewById(R.id.go).performClick();
    }

    /** The rows a user's message centre has, as text. */
    private static String latestOf(String user) {
        // The Latest endpoint is read as raw text with offset 0 and count 0; callers only test
        // that the text contains what they sent, so nothing is parsed.
        return call(tokenOf(user), "GET", "https://mc.msgcenter.example/Latest?offset=0&count=0", null);
    }

    /** A teacher sees the send row; a parent only the received row. */
    @Test
    public void hubShowsSendButtonsByRole() throws Exception {
        // The same hub is opened twice, first as a teacher and then as a parent, to compare what
        // each role sees.
        JiaXiaoHuDongActivity teacher = hub("zhanglaoshi");
        assertShown("send a notice", teacher.findViewById(R.id.sendNoticeText));
        assertShown("received notices", teacher.findViewById(R.id.app_notice));
        screenshot(teacher, "hub.png");
        JiaXiaoHuDongActivity parent = hub("mingmama");
        // For the parent the whole send layout is GONE, while the received notices entry below
        // stays shown.
        assertEquals(View.GONE, parent.findViewById(R.id.app_send_layout).getVisibility());
        assertShown("received notices", parent.findViewById(R.id.app_notice));
    }

    /** A notice to a chosen class reaches its parents. */
    @Test
    public void noticeToAClassReachesItsParents() throws Exception {
        JiaXiaoHuDongActivity hub = hub("zhanglaoshi");
        hub.findViewById(R.id.sendNoticeText).performClick();
        SendNoticeActivity send = start(SendNoticeActivity.class, waitForStart(SendNoticeActivity.class));
        send.findViewById(R.id.send_notice_grade_layout).performClick();
        pick(send, ContactClasseActivity.class, picker -> {
            chooseClass(picker);
            shot(picker, "classes.png");
        });
        TextView classes = send.findViewById(R.id.send_notice_grade);
        // endsWith rather than equals, so any text placed before the class name does not fail the
        // check.
        assertTrue(classes.getText().toString().endsWith("一年级(1)班"));
        assertShown("the chosen class", classes);
        ((EditText) send.findViewById(R.id.send_notice_content)).setText("下周一升旗仪式");
        screenshot(send, "send-notice.png");
        send.findViewById(R.id.go).performClick();
        // Sending is awaited by polling the latest toast text for the success message; only after
        // that is the parent's message centre read.
        waitFor("sent", () -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The notice is looked for in the centre of mingmama, a parent of the chosen class.
        assertTrue(latestOf("mingmama").contains("下周一升旗仪式"));
    }

    /** Homework with a subject to a class; the class picker's answer fills the class. */
    @Test
    public void homeworkWithSubjectToAClassReachesItsParents() throws Exception {
        JiaXiaoHuDongActivity hub = hub("zhanglaoshi");
        hub.findViewById(R.id.sendHomeworkText).performClick();
        SendHomeWorkActivity send = start(SendHomeWorkActivity.class, waitForStart(SendHomeWorkActivity.class));
        send.findViewById(R.id.send_homework_subject_layout).performClick();
        pick(send, ChoseSubjectActivity.class, picker -> {
            TableLayout table = picker.findViewById(R.id.contact_homework_tablayout);
            waitFor("subjects", () -> table.getChildCount() > 0);
            assertShown("a subject", firstButton(table));
            firstButton(table).performClick();
            shot(picker, "subjects.png");
            picker.findViewById(R.id.go).performClick();
        });
        assertShown("the chosen subject", send.findViewById(R.id.send_homework_subject));
        send.findViewById(R.id.send_homework_grade_layout).performClick();
        pick(send, ContactClasseActivity.class, HomeSchoolTest::chooseClass);
        assertTrue(((TextView) send.findViewById(R.id.send_homework_grade)).getText().toString().endsWith("一年级(1)班"));
        // Only the grade field takes the class picker's answer; send_homework_prea must still be
        // empty text.
        assertEquals("", ((TextView) send.findViewById(R.id.send_homework_prea)).getText().toString());
        assertShown("the chosen class", send.findViewById(R.id.send_homework_grade));
        ((EditText) send.findViewById(R.id.send_homework_content)).setText("背诵第三课");
        screenshot(send, "send-homework.png");
        send.findViewById(R.id.go).performClick();
        waitFor("sent", () -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The homework is looked for in the centre of hongbaba, another parent of the chosen
        // class.
        assertTrue(latestOf("hongbaba").contains("背诵第三课"));
    }

    /** A comment to a chosen student reaches the student. */
    @Test
    public void commentToAChosenStudentReachesThem() throws Exception {
        JiaXiaoHuDongActivity hub = hub("zhanglaoshi");
        hub.findViewById(R.id.sendCommentText).performClick();
        SendCommentActivity send = start(SendCommentActivity.class, waitForStart(SendCommentActivity.class));
        send.findViewById(R.id.send_notice_person_layout).performClick();
        pick(send, ChoseProse2Activity.class, picker -> {
            chooseStudent(picker);
            shot(picker, "students.png");
        });
        assertShown("the chosen student", send.findViewById(R.id.send_notice_person));
        ((EditText) send.findViewById(R.id.send_notice_content)).setText("上课认真");
        screenshot(send, "send-comment.png");
        send.findViewById(R.id.go).performClick();
        waitFor("sent", () -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A comment goes to the student, so the student's own centre is read rather than a
        // parent's.
        assertTrue(latestOf("xiaoming").contains("上课认真"));
    }

    /** The student picker ticks only the chosen students, in their rows and in their class's box. */
    @Test
    public void studentPickerTicksOnlyTheChosenStudents() {
        ChildItemEntity chosen = new ChildItemEntity();
        chosen.setId("12001");
        chosen.setName("赵小红");
        ChildItemEntity other = new ChildItemEntity();
        other.setId("2001");
        other.setName("李小明");
        ChildEntity group = new ChildEntity();
        group.setGroupName("一年级(1)班");
        group.setChildNames(new ArrayList<>(List.of(chosen, other)));
        // The group holds ids 12001 and 2001, while the chosen id and name strings list only 12001
        // and 赵小红 with a trailing comma each. The asserts below expect the group box unticked,
        // child 0 ticked and child 1 unticked.
        MyChild2Adapter adapter = new MyChild2Adapter(RuntimeEnvironment.getApplication(), List.of(group), "12001,", "赵小红,", null);
        // The list only serves as a parent for inflating rows; it is never attached or shown.
        ExpandableListView list = new ExpandableListView(RuntimeEnvironment.getApplication());
        assertFalse(((CheckButton) adapter.getGroupView(0, true, null, list).findViewById(R.id.check_image)).isChecked());
        assertTrue(((CheckButton) adapter.getChildView(0, 0, false, null, list).findViewById(R.id.check_image)).isChecked());
        assertFalse(((CheckButton) adapter.getChildView(0, 1, false, null, list).findViewById(R.id.check_image)).isChecked());
    }

    /** Praise with a chosen award to a chosen student reaches the student. */
    @Test
    public void praiseWithAnAwardReachesTheStudent() throws Exception {
        JiaXiaoHuDongActivity hub = hub("wanglaoshi");
        hub.findViewById(R.id.sendPraiseText).performClick();
        SendPraiseActivity send = start(SendPraiseActivity.class, waitForStart(SendPraiseActivity.class));
        AdapterView<?> awards = send.findViewById(R.id.horizon_listview_rcby);
        // The wait needs more than one award in the adapter before the first row is read.
        waitFor("awards", () -> awards.getAdapter() != null && awards.getAdapter().getCount() > 1);
        assertShown("the awards", awards);
        assertShown("an award", awards.getChildAt(0).findViewById(R.id.text_list_item));
        // The first laid-out row is clicked through the AdapterView; the last check expects 进步之星
        // in the student's centre, so that award comes from this row.
        awards.performItemClick(awards.getChildAt(0), 0, 0);
        send.findViewById(R.id.send_notice_person_layout).performClick();
        pick(send, ChoseProse2Activity.class, HomeSchoolTest::chooseStudent);
        assertShown("the chosen student", send.findViewById(R.id.send_notice_person));
        ((EditText) send.findViewById(R.id.send_praise_content)).setText("进步很大");
        screenshot(send, "send-praise.png");
        send.findViewById(R.id.go).performClick();
        waitFor("sent", () -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The award name is checked rather than the typed text, which shows the chosen award went
        // out with the message.
        assertTrue(latestOf("xiaoming").contains("进步之星"));
    }

    /** A term award is refused for a student who has one this term, naming the student. */
    @Test
    public void termAwardIsRefusedForAStudentAlreadyPraised() {
        // A term award for rid 2001 is posted directly by the same teacher before any screen
        // opens, so the send made through the screens below is the student's second one this term.
        call(tokenOf("wanglaoshi"), "POST", "https://mc.notice-service.example/Msg/Send",
                "{\"mt\":\"005\",\"msgs\":[{\"type\":0,\"c\":\"好\",\"d\":\"[{\\\"c\\\":\\\"三好学生\\\"}]\",\"users\":[{\"utype\":8,\"type\":7,\"rid\":\"2001\"}]}]}");
        JiaXiaoHuDongActivity hub = hub("wanglaoshi");
        hub.findViewById(R.id.sendPraiseText).performClick();
        SendPraiseActivity send = start(SendPraiseActivity.class, waitForStart(SendPraiseActivity.class));
        // The horizon_listview_xqpy list is used here, not the horizon_listview_rcby list from the
        // praise test.
        AdapterView<?> awards = send.findViewById(R.id.horizon_listview_xqpy);
        waitFor("awards", () -> awards.getAdapter() != null && awards.getAdapter().getCount() > 1);
        // The row is built from the adapter with no convertView instead of being taken from the
        // laid-out children, so the click does not depend on layout.
        awards.performItemClick(awards.getAdapter().getView(0, null, awards), 0, 0);
        send.findViewById(R.id.send_notice_person_layout).performClick();
        pick(send, ChoseProse2Activity.class, HomeSchoolTest::chooseStudent);
        ((EditText) send.findViewById(R.id.send_praise_content)).setText("全面发展");
        send.findViewById(R.id.go).performClick();
        // The refusal names 李小明 in its toast; only the toast is checked, and no message centre is
        // read.
        waitFor("the refusal", () -> "李小明 同学已经获得过本学期评优。".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A parent's received notices list shows the notices a teacher sent. */
    @Test
    public void receivedNoticesListShowsTheNotices() throws Exception {
        // zhanglaoshi posts the notice to dno 101 before hongbaba opens the received list, so the
        // list has a row to show.
        call(tokenOf("zhanglaoshi"), "POST", "https://mc.notice-service.example/Msg/Send",
                "{\"mt\":\"001\",\"msgs\":[{\"type\":0,\"c\":\"交校服费\",\"users\":[{\"utype\":16,\"type\":5,\"dno\":\"101\"}]}]}");
        JiaXiaoHuDongActivity hub = hub("hongbaba");
        hub.findViewById(R.id.app_notice).performClick();
        AppMessageListActivity list = start(AppMessageListActivity.class, waitForStart(AppMessageListActivity.class));
        ListView rows = list.findViewById(R.id.example_lv_list);
        waitFor("the notice", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertShown("the list", rows);
        TextView content = null;
        // Every laid-out row is scanned; rows with no item_content are skipped by the null check,
        // and the last row with the text wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView c = rows.getChildAt(i).findViewById(R.id.item_content);
            if (c != null && c.getText().toString().contains("交校服费")) {
                content = c;
            }
        }
        assertTrue("the notice's row", content != null);
        assertShown("the notice", content);
        screenshot(list, "received-notices.png");

        // a sender's notice list passes on each pushed row filtered to its own conversation, often none
        list.sendBroadcast(new Intent("get_new_notice_message").putExtra("newMessage", new ArrayList<MessageEntity>()));
        // Idling the main looper delivers the broadcast before the check below. The same content
        // view must still be shown afterwards, so an empty pushed list must not clear the rows
        // already listed.
        shadowOf(Looper.getMainLooper()).idle();
        assertShown("the notice", content);
    }
}
