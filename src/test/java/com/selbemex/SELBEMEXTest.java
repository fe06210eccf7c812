/*
 * Robolectric tests that drive the SELBEMEX client against a ConferenceServer started fresh for
 * each test. Each test builds a client, points it at the server's port and records listener
 * callbacks in concurrent maps, then polls those maps with await, which also runs the tasks queued
 * on the main looper. Two tests join a conference (one successfully, one with a refused password),
 * one shares an image between two joined clients, and two call SDPTransform and ImageFileCapturer
 * directly with no server traffic.
 */
package com.selbemex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.selbemex.callbacks.CallBack;
import com.selbemex.entities.ErrorCode;
import com.selbemex.entities.Participant;
import com.selbemex.listeners.SELBEMEXListenerImpl;
import com.selbemex.webrtc.RTCManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.webrtc.ImageFileCapturer;

import stubserver.conference.ConferenceServer;

/**
 * Joining a conference through the stand-in platform, up to where native media would start.
 */
@RunWith(RobolectricTestRunner.class)
public class SELBEMEXTest {

    /**
     * Started in startServer and shut down in stopServer, so no conference state carries over
     * between tests.
     */
    private ConferenceServer server;
    private SELBEMEX selbemex;
    /**
     * Keys are callback names ("connected", "role", "success", "failure") or ErrorCode names, and
     * each value is the latest payload for that key. The map is concurrent so that callbacks
     * written on another thread are seen by the polling loop in await.
     */
    private final Map<String, String> events = new ConcurrentHashMap<>();
    /**
     * Keyed by display name, so a second participant with the same name replaces the first.
     */
    private final Map<String, Participant> added = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws Exception {
        server = ConferenceServer.start();
        Context context = RuntimeEnvironment.getApplication();
        RTCManager.init(context);
        selbemex = new SELBEMEX(context);
        // Only the port comes from the running server; the host name is fixed.
        selbemex.setApiServer("meet.conference.example:" + server.getPort());
        // SELBEMEXListenerImpl lets the test override just the callbacks it records.
        selbemex.setSELBEMEXListener(new SELBEMEXListenerImpl() {
            @Override
            public void onConnected(String uuid) {
                events.put("connected", uuid);
            }

            @Override
            public void onRoleUpdate(String role) {
                events.put("role", role);
            }

            @Override
            public void onAddParticipant(Participant participant) {
                added.put(participant.getDisplay_name(), participant);
            }

            @Override
            public void onError(ErrorCode errorCode, String description) {
                // Keying errors by the ErrorCode name lets a test wait for one particular code, as
                // aWrongPasswordFailsTheJoin does.
                events.put(errorCode.name(), description);
            }
        });
    }

    @After
    public void stopServer() throws Exception {
        // The client disconnects first, while the server it talks to is still running.
        selbemex.disconnect();
        server.shutdown();
    }

    /**
     * Every CallBack writes to the same two keys, so when two connects share the map, a later
     * result overwrites an earlier one.
     */
    private CallBack callBack() {
        return new CallBack() {
            @Override
            public void success(String result) {
                events.put("success", result);
            }

            @Override
            public void failure(String reason) {
                events.put("failure", reason);
            }
        };
    }

    /**
     * Polls for up to 200 rounds of 50 ms, about 10 seconds. Each round idles the paused
     * Robolectric main looper so that posted tasks run. The condition is checked once more after
     * the loop, and that final check is the assertion.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void connectJoinsTheConferenceAndListsItsParticipants() throws Exception {
        selbemex.connect("8001", "1234", "Teacher 8001", callBack());

        // The checks below assume the success and role callbacks have already been recorded by the
        // time the client's own participant is added.
        await(() -> added.containsKey("Teacher 8001"));
        assertEquals("success", events.get("success"));
        // the session's participant is the one the event socket reports
        assertEquals(events.get("connected"), added.get("Teacher 8001").getUuid());
        assertEquals("HOST", events.get("role"));
    }

    @Test
    public void aSharedImageReachesTheOtherParticipant() throws Exception {
        Map<String, String> guestEvents = new ConcurrentHashMap<>();
        SELBEMEX guest = new SELBEMEX(RuntimeEnvironment.getApplication());
        guest.setApiServer("meet.conference.example:" + server.getPort());
        guest.setSELBEMEXListener(new SELBEMEXListenerImpl() {
            @Override
            public void onPresentation(boolean isSuccess, String presenter) {
                guestEvents.put("presenter", presenter);
            }

            @Override
            public void onPresentationReload(String url) {
                guestEvents.put("url", url);
            }
        });
        // Both clients join the same conference under different passwords and display names, and
        // the host waits until it sees the student before sharing.
        selbemex.connect("8001", "1234", "Teacher 8001", callBack());
        guest.connect("8001", "5678", "Student 8001", callBack());
        await(() -> added.containsKey("Student 8001"));

        File slide = File.createTempFile("slide", ".jpeg");
        // The bytes are the JPEG start-of-image marker, three filler bytes and the end-of-image
        // marker, which is enough for a byte-for-byte comparison.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(slide.toPath(), jpeg);
        selbemex.sendPresentationImage(slide);

        // The guest learns of the share through onPresentationReload, and the presenter it is told
        // about must be the host's own uuid.
        await(() -> guestEvents.containsKey("url"));
        assertEquals(events.get("connected"), guestEvents.get("presenter"));
        // The image is fetched with a plain OkHttp call, and the bytes must equal what was sent,
        // so the shared file is served unchanged.
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(guestEvents.get("url")).build()).execute()) {
            assertArrayEquals(jpeg, image.body().bytes());
        }
        // stopServer only disconnects the host client, so the guest is disconnected here.
        guest.disconnect();
    }

    @Test
    public void aBrowserOfferKeepsEachVideoCodecOnce() {
        // the call's offer as a WebRTC stack makes it: two H264 baseline payloads and a Main one
        String offer = "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=rtpmap:111 opus/48000/2\r\n"
                + "m=video 9 UDP/TLS/RTP/SAVPF 96 102 125 127\r\na=rtpmap:96 VP8/90000\r\n"
                + "a=rtpmap:102 H264/90000\r\na=fmtp:102 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42001f\r\n"
                + "a=rtpmap:125 H264/90000\r\na=fmtp:125 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f\r\n"
                + "a=rtpmap:127 H264/90000\r\na=fmtp:127 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=4d001f\r\n";

        // The list gives the codec preference passed to the transform.
        String sdp = SDPTransform.uniformOfferSDPCodecsPayload(offer,
                new ArrayList<>(Arrays.asList("H264_BASE", "VP8", "VP9", "H264_PROFILE")));

        // The SDP text is the assertion message, so a failure prints the whole transformed offer;
        // only the m=video line is checked.
        assertTrue(sdp, sdp.contains("m=video 9 UDP/TLS/RTP/SAVPF 96 100 110 107\r\n"));
    }

    @Test
    public void anOddSizedSharedImageKeepsItsColours() {
        // a red 3x5 screen image as the screen capturer converts it: each chroma plane has 2x3 samples
        int[] red = new int[15];
        // Every pixel is opaque red in ARGB, so every chroma sample of the result must hold the
        // same value.
        Arrays.fill(red, 0xFFFF0000);
        // The chroma planes are rounded up on odd sides: ceil(3/2)=2 by ceil(5/2)=3 gives 6
        // samples each. With 15 luma bytes that makes 27 in all.
        byte[] i420 = new byte[15 + 6 + 6];

        ImageFileCapturer.conver_argb_to_i420(i420, red, 3, 5);

        byte[] u = new byte[6], v = new byte[6];
        Arrays.fill(u, (byte) 90);
        Arrays.fill(v, (byte) 240);
        // U occupies bytes 15 to 20 and V bytes 21 to 26, so the U plane comes right after the
        // luma plane and V follows it.
        assertArrayEquals(u, Arrays.copyOfRange(i420, 15, 21));
        assertArrayEquals(v, Arrays.copyOfRange(i420, 21, 27));
    }

    @Test
    public void aWrongPasswordFailsTheJoin() throws Exception {
        selbemex.connect("8001", "0000", "Guest", callBack());

        await(() -> events.containsKey(ErrorCode.joinConferenceFailed.name()));
        // The server's error text is passed through unchanged as the onError description.
        assertEquals("会议号或密码错误", events.get(ErrorCode.joinConferenceFailed.name()));
        // A refused join must not fire onConnected.
        assertTrue(!events.containsKey("connected"));
    }
}
