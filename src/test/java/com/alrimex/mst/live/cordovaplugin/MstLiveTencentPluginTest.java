/*
 * Drives the live-class plug-in through a CordovaPage, the way its JavaScript would: each action
 * is called by name with a JSON argument array, and a reply containing " S01 " counts as success.
 * The first test walks through a whole session and reads fields of the shared TRTCCloud instance
 * to see what the plug-in set. The second checks that actions made with no room open still get
 * replies, including one sent off the main thread and collected later with poll.
 */
package com.alrimex.mst.live.cordovaplugin;

import android.Manifest;
import android.os.Looper;
import android.view.ViewGroup;

import com.alrimex.CordovaPage;
import com.alrimex.mst.live.cordovaplugin.tecentimpl.R;
import com.draralor.rrt.AppTest;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MstLiveTencentPluginTest {

    /** A one-to-one student joins a TRTC class, turns the camera off and on, opens the mic, presses back, leaves. */
    @Test
    public void studentJoinsSpeaksAndLeaves() throws Exception {
        CordovaPage page = new CordovaPage();
        // These are granted before the first action, so every later call runs with the permissions
        // already held.
        shadowOf(page.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WAKE_LOCK, Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The assertions below read this object's fields, so they rely on sharedInstance handing
        // back the same instance the plug-in works with.
        TRTCCloud trtc = TRTCCloud.sharedInstance(page.activity);

        assertTrue(page.exec("MstLiveTencentPlugin", "init", "[1400000001,108,\"http://localhost/upload.jpg\"]").contains(" S01 "));
        assertTrue(page.exec("MstLiveTencentPlugin", "login", "[\"stu1\",\"sig1\"]").contains(" S01 "));
        assertTrue(page.exec("MstLiveTencentPlugin", "joinRoom", "[1234,\"tea1\",\"student\",\"class1v1\",2]").contains(" S01 "));
        // Runs the work the join posted to the main looper before any view or field is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // in the room as anchor (one-to-one); no teacher video yet, own camera in the student row
        assertEquals(1234, trtc.roomParams.roomId);
        // The user id comes from login's "stu1", while roomId 1234 is the first argument of
        // joinRoom.
        assertEquals("stu1", trtc.roomParams.userId);
        // The role is anchor even though joinRoom was given "student".
        assertEquals(TRTCCloudDef.TRTCRoleAnchor, trtc.roomParams.role);
        assertNotNull(trtc.localView);
        ViewGroup students = page.activity.findViewById(R.id.student_small_view);
        assertEquals(2, students.getChildCount()); // its show button and the tile
        assertEquals(0, ((ViewGroup) page.activity.findViewById(R.id.big_view)).getChildCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加入房间成功"));
        AppTest.screenshot(page.activity, "trtc-room.png");
        AppTest.assertShown("the back button", page.activity.findViewById(R.id.back_btn));

        assertTrue(page.exec("MstLiveTencentPlugin", "closeCamera", "[]").contains(" S01 "));
        // closeCamera clears localView and openCamera sets it again, so this pair shows the local
        // preview being detached and then reattached.
        assertNull(trtc.localView);
        assertTrue(page.exec("MstLiveTencentPlugin", "openCamera", "[]").contains(" S01 "));
        assertNotNull(trtc.localView);

        assertTrue(page.exec("MstLiveTencentPlugin", "openMic", "[]").contains(" S01 "));
        assertTrue(trtc.audioCapturing);
        assertFalse(trtc.audioMuted);

        page.activity.findViewById(R.id.back_btn).performClick();
        // The back button does not leave the room by itself. It only sends an exitRoom event to
        // the page script, which then calls exitRoom as below.
        assertEquals("mstLivePlugin._onReceiveEvent('exitRoom','')", page.lastScript());

        assertTrue(page.exec("MstLiveTencentPlugin", "exitRoom", "[]").contains(" S01 "));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(trtc.roomParams);
        // After exitRoom and a looper run, the room layout is gone from the activity, so big_view
        // is no longer found.
        assertNull(page.activity.findViewById(R.id.big_view));
    }

    /** Leaving when no room is open is answered, and so is a mic action then, sent from the JS bridge's own thread as in the app. */
    @Test
    public void actionsWithoutARoomAreAnswered() throws Exception {
        CordovaPage page = new CordovaPage();
        assertTrue(page.exec("MstLiveTencentPlugin", "exitRoom", "[]").contains(" S01 "));

        // exec runs on a separate thread, so its reply is not returned here. It is read with poll
        // after the main looper has run.
        Thread bridge = new Thread(() -> page.exec("MstLiveTencentPlugin", "closeMic", "[]"));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.poll().contains(" S01 "));
    }
}
