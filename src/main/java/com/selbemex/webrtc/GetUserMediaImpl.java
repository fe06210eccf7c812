/*
 * Creates, tracks and tears down the local WebRTC audio and video tracks. getUserMedia builds an
 * audio source and track and, when video is asked for, a capturer chosen by createCapturer, which
 * it wires to a SurfaceTextureHelper and a video source. Each track is stored with its sources in
 * the tracks map by track id, and the stream goes into RTCManager's localStreams. Later calls find
 * a track by that id to change its format, pause capture, swap its image or camera, or switch it
 * to the screen image. mediaStreamTrackStop removes the track and disposes what it owns. The
 * factory comes from RTCManager, so it must exist before getUserMedia.
 */
package com.selbemex.webrtc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.selbemex.SELBEMEXPreferences;
import com.selbemex.callbacks.VCCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.FakeCapturer;
import org.webrtc.FileVideoCapturer;
import org.webrtc.HDZ3H264Capturer;
import org.webrtc.HDZ3VideoEncoderFactory;
import org.webrtc.ImageFileCapturer;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RawH264Capturer;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.UT12H264Capturer;
import org.webrtc.UT12VideoEncoderFactory;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * Makes the local audio and video tracks of RTCManager. The video capturer follows the
 * constraint "mediaSource": camera / cameraPresentation (a camera, by "facingMode" or "sourceId";
 * sourceId "screen", "cast", "HDMI_IN" or a video file path picks those sources instead; with an
 * HDZ3 or UT12 camera encoder the camera is the box's), imageCamera (the image file "filePath"),
 * image (the "bitmap"), rawH264 (RTCManager's raw H.264 queue).
 */
public class GetUserMediaImpl {

    private static final String TAG = "GetUserMediaImpl";

    private final Context context;
    /**
     * Used only to grab the screen, so it must hold an Activity before a "screen" source is
     * requested.
     */
    private Context activity;
    private final SELBEMEXPreferences preferences;
    private final CameraEnumerator cameraEnumerator;
    /**
     * Keyed by track id. Each entry holds the capturer and sources that its track owns until
     * mediaStreamTrackStop.
     */
    private final Map<String, LocalTrack> tracks = new HashMap<>();

    private static class LocalTrack {
        MediaStreamTrack track;
        VideoCapturer capturer;
        VideoSource videoSource;
        AudioSource audioSource;
        SurfaceTextureHelper surfaceTextureHelper;
        /**
         * The mediaSource the track was made with, "camera" by default. Audio entries leave it
         * null.
         */
        String sourceType;
        /**
         * The capture size and rate from the constraints, reused every time capture restarts.
         */
        int width, height, fps;
    }

    public GetUserMediaImpl(Context context) {
        this.context = context;
        preferences = new SELBEMEXPreferences(context);
        // Camera2 is used when forced by preference or supported by the device. Otherwise Camera1
        // is used without capture to texture.
        cameraEnumerator = preferences.isForceCamera2() || Camera2Enumerator.isSupported(context)
                ? new Camera2Enumerator(context) : new Camera1Enumerator(false);
    }

    public void setActivity(Context activity) {
        this.activity = activity;
    }

    public String[] getCameraDevices() {
        return cameraEnumerator.getDeviceNames();
    }

    /**
     * One map per source: kind, facing ("front"/"back"), deviceId, label.
     */
    public List<Map<String, String>> mediaStreamTrackGetSources() {
        List<Map<String, String>> sources = new ArrayList<>();
        for (String name : cameraEnumerator.getDeviceNames()) {
            Map<String, String> source = new HashMap<>();
            source.put("kind", "video");
            source.put("facing", cameraEnumerator.isFrontFacing(name) ? "front" : "back");
            source.put("deviceId", name);
            source.put("label", name);
            sources.add(source);
        }
        Map<String, String> audio = new HashMap<>();
        audio.put("kind", "audio");
        // A fixed audio entry, added after the cameras, with an empty facing.
        audio.put("facing", "");
        audio.put("deviceId", "audio-1");
        audio.put("label", "Audio");
        sources.add(audio);
        return sources;
    }

    /**
     * Success: (stream id, list of tracks). Error: (null, message).
     */
    public void getUserMedia(Map constraints, VCCallback successCallback, VCCallback errorCallback, MediaStream mediaStream) {
        PeerConnectionFactory factory = RTCManager.getInstance().mFactory;
        List<MediaStreamTrack> created = new ArrayList<>();
        Object audio = constraints.get("audio");
        // Audio is made for true or for any map; the map's contents are not read.
        if (Boolean.TRUE.equals(audio) || audio instanceof Map) {
            LocalTrack t = new LocalTrack();
            MediaConstraints audioConstraints = new MediaConstraints();
            // Echo cancellation stays on unless the disable-AEC preference is set, and it is
            // passed as the text "true" or "false".
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation",
                    String.valueOf(!preferences.isDisableAEC())));
            t.audioSource = factory.createAudioSource(audioConstraints);
            AudioTrack track = factory.createAudioTrack(UUID.randomUUID().toString(), t.audioSource);
            t.track = track;
            mediaStream.addTrack(track);
            tracks.put(track.id(), t);
            created.add(track);
        }
        Object video = constraints.get("video");
        if (Boolean.TRUE.equals(video) || video instanceof Map) {
            // video: true acts like an empty map, so every default below applies.
            Map videoMap = video instanceof Map ? (Map) video : new HashMap();
            Map mandatory = videoMap.get("mandatory") instanceof Map ? (Map) videoMap.get("mandatory") : new HashMap();
            LocalTrack t = new LocalTrack();
            t.sourceType = mandatory.get("mediaSource") == null ? "camera" : mandatory.get("mediaSource").toString();
            // Missing or non-numeric values fall back to 1280x720 at 30 fps. For example, width
            // 640 with no height gives 640x720.
            t.width = intOf(mandatory.get("width"), 1280);
            t.height = intOf(mandatory.get("height"), 720);
            t.fps = intOf(mandatory.get("fps"), 30);
            try {
                // An exception counts the same as a null capturer, and both lead to the error path
                // below.
                t.capturer = createCapturer(t.sourceType, videoMap, mandatory);
            } catch (Exception e) {
                Log.e(TAG, "no capturer for " + t.sourceType + ": " + e);
            }
            if (t.capturer == null) {
                // Without video the whole request fails, so the audio tracks made above are taken
                // out of the stream, disposed, and stopped so that their sources are freed too.
                // The id is read before dispose.
                for (MediaStreamTrack audioTrack : created) {
                    String audioId = audioTrack.id();
                    mediaStream.removeTrack((AudioTrack) audioTrack);
                    audioTrack.dispose();
                    mediaStreamTrackStop(audioId);
                }
                errorCallback.invoke(null, "Failed to create video capturer " + t.sourceType);
                return;
            }
            // Frames arrive on their own thread named CaptureThread, sharing the root EGL context,
            // which may be null.
            t.surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", EglUtils.getRootEglBaseContext());
            t.videoSource = factory.createVideoSource(t.capturer.isScreencast());
            // The capturer is initialized with the helper and the source's observer before
            // startCapture, so its frames flow into the video source.
            t.capturer.initialize(t.surfaceTextureHelper, context, t.videoSource.getCapturerObserver());
            t.capturer.startCapture(t.width, t.height, t.fps);
            VideoTrack track = factory.createVideoTrack(UUID.randomUUID().toString(), t.videoSource);
            t.track = track;
            mediaStream.addTrack(track);
            tracks.put(track.id(), t);
            created.add(track);
        }
        // The stream is registered and reported as a success even when it holds only audio or no
        // track at all.
        RTCManager.getInstance().localStreams.put(mediaStream.getId(), mediaStream);
        successCallback.invoke(mediaStream.getId(), created);
    }

    private VideoCapturer createCapturer(String mediaSource, Map video, Map mandatory) throws Exception {
        // sourceId is read from the video map itself, not from its mandatory part.
        String sourceId = video.get("sourceId") == null ? null : video.get("sourceId").toString();
        // Image and raw H.264 sources are decided here. Every other mediaSource,
        // cameraPresentation included, goes on to the sourceId checks.
        switch (mediaSource) {
            case "imageCamera":
                return new ImageFileCapturer((String) mandatory.get("filePath"));
            case "image":
                return new ImageFileCapturer((Bitmap) mandatory.get("bitmap"));
            case "rawH264":
                return new RawH264Capturer(EglUtils.getRootEglBaseContext(), RTCManager.getInstance().getQueue());
            default:
                break;
        }
        RTCManager rtc = RTCManager.getInstance();
        // HDMI_IN is checked first, so it wins even when an HDZ3 or UT12 encoder is set. The box
        // capturers below apply only to plain "camera", not to cameraPresentation.
        if ("HDMI_IN".equals(sourceId)) {
            return new UT12H264Capturer(EglUtils.getRootEglBaseContext(), rtc.providerUT12, (byte) 1);
        } else if ("camera".equals(mediaSource) && rtc.provider instanceof HDZ3VideoEncoderFactory) {
            // the box encodes the camera itself; the preview decodes its small stream
            return new HDZ3H264Capturer(EglUtils.getRootEglBaseContext(), rtc.provider, (byte) 1);
        } else if ("camera".equals(mediaSource) && rtc.provider instanceof UT12VideoEncoderFactory) {
            return new UT12H264Capturer(EglUtils.getRootEglBaseContext(), rtc.provider, (byte) 1);
        } else if ("screen".equals(sourceId)) {
            return new ImageFileCapturer(screenBitmap());
        } else if ("cast".equals(sourceId)) {
            // The cast encoder sends the received H.264 itself; frames only keep the track alive.
            return new FakeCapturer();
        } else if (sourceId != null && sourceId.startsWith("/")) {
            // Any sourceId that starts with a slash is treated as a video file path.
            return new FileVideoCapturer(sourceId);
        }
        // A camera name equal to sourceId wins at once. With no sourceId, the first camera whose
        // facing fits facingMode is taken: "environment" means back, and anything else or nothing
        // means front. A sourceId that matches no name gives null, which getUserMedia reports as
        // an error.
        String deviceName = null;
        for (String name : cameraEnumerator.getDeviceNames()) {
            if (name.equals(sourceId)) {
                deviceName = name;
                break;
            }
            boolean front = cameraEnumerator.isFrontFacing(name);
            if (deviceName == null && sourceId == null && front == !"environment".equals(video.get("facingMode"))) {
                deviceName = name;
            }
        }
        return deviceName == null ? null : cameraEnumerator.createCapturer(deviceName, null);
    }

    /**
     * The current window of the activity, drawn into a bitmap.
     */
    private Bitmap screenBitmap() {
        View view = ((Activity) activity).getWindow().getDecorView();
        // The bitmap is at least 2x2, so a view that has not been laid out yet still gives a valid
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 2), Math.max(view.getHeight(), 2), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int intOf(Object value, int defaultValue) {
        // Only Number values count, so a string such as "640" falls back to the default.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public MediaStreamTrack getTrack(String id) {
        LocalTrack t = tracks.get(id);
        return t == null ? null : t.track;
    }

    /**
     * "bigVideo" is the camera of the main call.
     */
    public void adaptVideoSourceOutputFormat(String videoSourceType, int width, int height, int fps) {
        for (LocalTrack t : tracks.values()) {
            boolean camera = "camera".equals(t.sourceType) || "imageCamera".equals(t.sourceType);
            // Matches tracks whose sourceType equals the given type, and for bigVideo also camera
            // and imageCamera tracks. Audio tracks have no video source and are skipped.
            if (t.videoSource != null && (videoSourceType.equals(t.sourceType) || ("bigVideo".equals(videoSourceType) && camera))) {
                t.videoSource.adaptOutputFormat(width, height, fps);
            }
        }
    }

    /**
     * With sendImage the track stays enabled and only its capture stops or starts again.
     */
    public void mediaStreamTrackSetEnabled(String id, boolean enabled, boolean sendImage) {
        LocalTrack t = tracks.get(id);
        // Without sendImage, or for an unknown track or one with no capturer, nothing changes
        // here.
        if (t == null || t.capturer == null || !sendImage) {
            return;
        }
        try {
            if (enabled) {
                t.capturer.startCapture(t.width, t.height, t.fps);
            } else {
                t.capturer.stopCapture();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag because the capture call was cut short.
            Thread.currentThread().interrupt();
        }
    }

    public void mediaStreamTrackUpdateImage(String id, Bitmap bitmap) {
        mediaStreamTrackUpdateBitmap(id, bitmap);
    }

    public void mediaStreamTrackUpdateBitmap(String id, Bitmap bitmap) {
        LocalTrack t = tracks.get(id);
        // Only image capturers take a new bitmap; other tracks ignore the call.
        if (t != null && t.capturer instanceof ImageFileCapturer) {
            try {
                ((ImageFileCapturer) t.capturer).setNewBitmap(bitmap);
            } catch (Exception e) {
                Log.e(TAG, "image not updated: " + e);
            }
        }
    }

    public void switchCamera(String id) {
        LocalTrack t = tracks.get(id);
        // Moves to the next camera. Capturers that are not camera capturers, such as image or box
        // ones, are left alone.
        if (t != null && t.capturer instanceof CameraVideoCapturer) {
            ((CameraVideoCapturer) t.capturer).switchCamera(null);
        }
    }

    public void switchCamera(String id, String deviceName) {
        LocalTrack t = tracks.get(id);
        if (t != null && t.capturer instanceof CameraVideoCapturer) {
            ((CameraVideoCapturer) t.capturer).switchCamera(null, deviceName);
        }
    }

    /**
     * Toggles the track's capture between the device source and the shared screen image.
     */
    public void switchCapture(String id, boolean isScreenShare) {
        LocalTrack t = tracks.get(id);
        // Unknown ids and audio tracks, which have no video source, are skipped.
        if (t == null || t.videoSource == null) {
            return;
        }
        try {
            // The old capturer is stopped and disposed before a new one uses the same helper and
            // source, so the track keeps its id while its frames change origin.
            t.capturer.stopCapture();
            t.capturer.dispose();
            Map<String, Object> video = new HashMap<>();
            if (isScreenShare) {
                video.put("sourceId", "screen");
            }
            // With sourceId "screen" this gives the screen image. Without it, the empty map picks
            // the first front camera, following the default facing.
            t.capturer = createCapturer("cameraPresentation", video, new HashMap());
            t.capturer.initialize(t.surfaceTextureHelper, context, t.videoSource.getCapturerObserver());
            t.capturer.startCapture(t.width, t.height, t.fps);
        } catch (Exception e) {
            Log.e(TAG, "switchCapture failed: " + e);
        }
    }

    public void mediaStreamTrackStop(String id) {
        // Removing first makes a second stop of the same id do nothing.
        LocalTrack t = tracks.remove(id);
        if (t == null) {
            return;
        }
        // Capture is stopped before the capturer, then the sources, then the helper are disposed.
        if (t.capturer != null) {
            try {
                t.capturer.stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            t.capturer.dispose();
        }
        if (t.videoSource != null) {
            t.videoSource.dispose();
        }
        if (t.audioSource != null) {
            t.audioSource.dispose();
        }
        if (t.surfaceTextureHelper != null) {
            t.surfaceTextureHelper.dispose();
        }
    }
}
