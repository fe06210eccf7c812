/*
 * Exercises three page plug-ins through a CordovaPage: the student plug-in joining and leaving an
 * RTMP viewing room, the teacher plug-in's text-input dialog, and the conference plug-in's toast
 * and message actions. Each action is called by name with a JSON argument array, and a reply
 * containing " S01 " counts as success. Replies to actions that finish later, such as the dialog
 * input, are read with poll once the main looper has run.
 */
package com.alrimex.school.live.cordovaplugin;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alrimex.CordovaPage;
import com.draralor.rrt.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolLivePluginsTest {
    /**
     * A new page is created for each test, with the permissions granted in setUp.
     */
    private CordovaPage page;

    @Before
    public void setUp() {
        page = new CordovaPage();
        shadowOf(page.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WAKE_LOCK, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Searches depth-first in child order. It gives the view itself if it is an EditText,
     * otherwise the first EditText among its descendants, or null when there is none. This lets
     * the dialog's input field be found without knowing its id.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A member joins a school class as a viewer of its RTMP stream, presses back, leaves. */
    @Test
    public void studentWatchesTheStreamAndLeaves() throws Exception {
        assertTrue(page.exec("SchoolLivePluginStudent", "init",
                "[\"https://localhost:1\",\"9001\",\"host1\",\"member1\",\"rtmp://localhost/live/9001\"]").contains(" S01 "));
        // The last argument becomes the room title checked below. The first argument matches the
        // member id given to init.
        assertTrue(page.exec("SchoolLivePluginStudent", "connectRoom", "[\"member1\",\"largeStudent_ann\",\"classBig\",2,\"数学\"]").contains(" S01 "));
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = page.activity.findViewById(R.id.sl_rtmp_fragment_room_title);
        assertEquals("数学", title.getText().toString());
        assertEquals(View.VISIBLE, page.activity.findViewById(R.id.sl_rtmp_fragment_textureView).getVisibility());
        AppTest.screenshot(page.activity, "rtmp-room.png");
        AppTest.assertShown("the back button", page.activity.findViewById(R.id.sl_rtmp_fragment_go_back));

        page.activity.findViewById(R.id.sl_rtmp_fragment_go_back).performClick();
        // Back only tells the page script to leave; the room stays open until the exitRoom call
        // below.
        assertEquals("schoolLivePluginStudent._onReceiveEvent('exitRoom','')", page.lastScript());

        assertTrue(page.exec("SchoolLivePluginStudent", "exitRoom", "[]").contains(" S01 "));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.activity.findViewById(R.id.sl_rtmp_fragment_room_title));
        // Leaving also clears the window's keep-screen-on flag, so the masked flags come to zero.
        assertEquals(0, page.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** The teacher page asks for a line of text and gets what was typed. */
    @Test
    public void teacherGetsTypedText() {
        assertTrue(page.exec("SchoolLivePluginTeacher", "init",
                "[\"https://localhost:1\",\"9001\",\"host1\",\"member1\",\"\"]").contains(" S01 "));
        // The reply is not returned here. It arrives once the dialog's positive button is pressed,
        // so it is read later with poll.
        page.exec("SchoolLivePluginTeacher", "getInput", "[]");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The apostrophe, double quotes and non-ASCII character check that the typed text comes
        // back unchanged.
        findEditText(dialog.getWindow().getDecorView()).setText("它's \"ok\"");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String answer = page.poll();
        // The reply must end with " s" followed by the text exactly as typed. The whole reply
        // serves as the failure message.
        assertTrue(answer, answer.contains(" S01 ") && answer.endsWith(" s它's \"ok\""));
    }

    /** The conference plug-in answers its page: toast, and a message sent outside a room. */
    @Test
    public void zijingToastAndMessage() {
        assertTrue(page.exec("MstLiveZijingPlugin", "init",
                "[\"https://localhost:1\",\"9002\",\"host2\",\"member2\"]").contains(" S01 "));
        assertTrue(page.exec("MstLiveZijingPlugin", "toast", "[\"上课了\"]").contains(" S01 "));
        assertEquals("上课了", ShadowToast.getTextOfLatestToast());
        // sendMessage is answered with success even though no room has been joined.
        assertTrue(page.exec("MstLiveZijingPlugin", "sendMessage", "[\"hello\"]").contains(" S01 "));
    }
}
