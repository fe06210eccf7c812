/*
 * Wraps the org.webrtc API behind one process-wide object that owns the peer connection factories,
 * the open peer connections and the local media streams. `init` builds the singleton. The
 * constructor builds the cast factory at once, only when `initCastFactory` ran first, and queues
 * `initAsync` on ThreadUtils' executor to build the other factories and the GetUserMediaImpl. Most
 * public methods hand their work to that executor through a private `...Async` twin, and report
 * back through VCCallback. Peer connections are tracked by integer id in a SparseArray of
 * PeerConnectionObserver. Local streams are tracked by string id in a concurrent map. Both tables
 * are read by the release, stats and stream-lookup paths.
 */
package com.selbemex.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.selbemex.SELBEMEXPreferences;
import com.selbemex.callbacks.VCCallback;
import com.selbemex.listeners.PCListener;
import com.selbemex.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.webrtc.AudioTrack;
import org.webrtc.CastVideoDecoderFactory;
import org.webrtc.CastVideoEncoderFactory;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.HDZ3VideoEncoderFactory;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RawH264Provider;
import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.UT12VideoEncoderFactory;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoTrack;

public class RTCManager {
    static final String TAG = "RTCManager";

    private static RTCManager instance;
    private Context context;

    /**
     * Main factory, built in initAsync from the encoder chosen by preferences; it stays null until
     * that task has run, and getUserMediaAsync and peerConnectionInit both use it.
     */
    PeerConnectionFactory mFactory;
    /**
     * Second factory built on the presentation-sized UT12 encoder; it is created only when the
     * UT12 camera-encoder preference is on, and stays null otherwise.
     */
    PeerConnectionFactory mFactoryUT12;
    /**
     * Factory that always uses DefaultVideoEncoderFactory with both flags false, whatever the
     * preferences say; peerConnectionInitBitmapSoftwareEncoder builds its connections on it.
     */
    PeerConnectionFactory mFactoryBitmapSoftwareEncoder;

    private static boolean IS_SHITONG_PLATFORM = false;

    /**
     * Set by initCastFactory; the constructor reads it only once, so it must be set before the
     * first init call to have any effect.
     */
    private static boolean INIT_CAST_FACTORY = false;
    /**
     * The four cast values are kept static so that initCastFactory can record them before the
     * instance exists.
     */
    private static int castWidth;
    private static int castHeight;
    private static int castFramerate;
    private static int castBitrate;

    PeerConnectionFactory mFactoryCast;

    /**
     * Set only when the HDZ3 or UT12 encoder branch is taken in initAsync, and then it points to
     * the same object as the encoder factory; in every other branch it stays null.
     */
    public RawH264Provider provider;
    public RawH264Provider providerUT12;

    /**
     * Holds raw H.264 buffers between initRawH264Queue and releaseRawH264Queue; it is null outside
     * that window, and putRawH264Data then drops data.
     */
    private ConcurrentLinkedQueue<byte[]> queue = null;

    private GetUserMediaImpl getUserMediaImpl;

    public static String APPLICATION_ID;
    public static String VERSION_NAME;
    public static String OTA_VERSION_NAME;
    public static String OEM;
    public static String DEVICE_TYPE; // 设备类型

    public static boolean AUDIO_MODE_NORMAL = true;

    /**
     * Peer connection observers keyed by the caller's integer id; each one holds its
     * PeerConnection and the remote streams that getStreamForReactTag searches.
     */
    private final SparseArray<PeerConnectionObserver> mPeerConnectionObservers;
    /**
     * Local media streams keyed by stream id; the add-stream, release and switch-capture paths
     * look streams up here, and mediaStreamReleaseAsync removes entries.
     */
    final Map<String, MediaStream> localStreams;

    public static void setIsShitongPlatform(boolean isShitongPlatform) {
        IS_SHITONG_PLATFORM = isShitongPlatform;
    }

    public static boolean isIsShitongPlatform() {
        return IS_SHITONG_PLATFORM;
    }

    /**
     * Records cast encoder settings for the constructor; calling it after init has built the
     * instance changes nothing, so peerConnectionInitCast would then run with a null mFactoryCast.
     */
    public static void initCastFactory(int width, int height, int framerate, int bitrate) {
        INIT_CAST_FACTORY = true;
        castWidth = width;
        castHeight = height;
        castFramerate = framerate;
        castBitrate = bitrate;
    }

    /**
     * Double-checked creation of the singleton: the unlocked check skips the lock once the
     * instance exists, and the inner check stops two racing callers from both constructing it.
     * LogcatUtil.init runs on every call, even when the instance already existed.
     */
    public static void init(final Context context) {
        if (instance == null) {
            synchronized (RTCManager.class) {
                if (instance == null)
                    instance = new RTCManager(context);
            }
        }
        LogcatUtil.init(context);
    }

    /**
     * Returns null until init has been called at least once.
     */
    public static RTCManager getInstance() {
        return instance;
    }

    /**
     * Work is split across threads: the cast factory, when requested, is built on the calling
     * thread, while everything else is built later on the executor. Any method that touches
     * mFactory or getUserMediaImpl needs that queued task to have finished first.
     */
    private RTCManager(Context context) {
        this.context = context;
        mPeerConnectionObservers = new SparseArray<PeerConnectionObserver>();
        localStreams = new ConcurrentHashMap<>();

        if (INIT_CAST_FACTORY) {
            createCastPeerConnectionFactory(castWidth, castHeight, castFramerate, castBitrate);
        }

        // Factory initialisation and encoder probing are queued here rather than done inline, so
        // init returns without waiting for them.
        ThreadUtils.runOnExecutor(() -> initAsync());
    }

    /**
     * Picks the encoder and decoder factories, initialises WebRTC field trials and builds the
     * main, bitmap and optional UT12 factories. The encoders are chosen in priority order: an HDZ3
     * preference wins over UT12, UT12 wins over the default hardware or software factory, and a
     * missing EGL context forces the software encoder and decoder whatever the preferences say.
     */
    private void initAsync() {
        EglBase.Context eglContext = EglUtils.getRootEglBaseContext();
        // First initialisation of the library enables the internal tracer; a second initialize
        // call further down supplies the field trials.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context).setEnableInternalTracer(true).createInitializationOptions());

        VideoDecoderFactory decoderFactory;
        VideoEncoderFactory encoderFactory;
        VideoEncoderFactory encoderFactoryUT12 = null;

        SELBEMEXPreferences preferences = new SELBEMEXPreferences(context);
        if (eglContext != null) {
            if (preferences.isHDZ3CameraEncoder()) {
                encoderFactory = new HDZ3VideoEncoderFactory(eglContext, true,
                                                             preferences.getVideoWidthCamera(), preferences.getVideoHeightCamera(),
                                                             preferences.getFpsCamera(), preferences.getBandwidthCamera());
                provider = (RawH264Provider) encoderFactory;
            } else if (preferences.isUT12CameraEncoder()) {
                encoderFactory = new UT12VideoEncoderFactory(1,
                                                             preferences.getVideoWidthCamera(), preferences.getVideoHeightCamera(),
                                                             preferences.getFpsCamera(), preferences.getBandwidthCamera());
                // The presentation encoder is given the preferred presentation frame rate minus
                // one, so a preference of 15 fps becomes 14 fps here.
                encoderFactoryUT12 = new UT12VideoEncoderFactory(0,
                                                                 preferences.getVideoPresentationWidthCapture(), preferences.getVideoPresentationHeightCapture(),
                                                                 preferences.getFpsPresentationCapture() - 1, preferences.getBandwidthPresentation());
                provider = (RawH264Provider) encoderFactory;
                providerUT12 = (RawH264Provider) encoderFactoryUT12;
            } else {
                // Used only when neither vendor encoder is selected; the two preference flags
                // decide whether the camera encoder is disabled and whether hardware H.264
                // encoding is allowed.
                encoderFactory = new DefaultVideoEncoderFactory(eglContext, preferences.isDisableCameraEncoder(), preferences.isEnableH264HardwareEncoder());
            }
            decoderFactory = new DefaultVideoDecoderFactory(eglContext);
        } else {
            // Without an EGL context no hardware codec path is set up, so both directions fall
            // back to the software factories.
            encoderFactory = new SoftwareVideoEncoderFactory();
            decoderFactory = new SoftwareVideoDecoderFactory();
        }

        // Field trials are joined as "Name/Value/" pairs with no separator, e.g. the first trial
        // alone gives "WebRTC-AINoise-PassThrough/Enabled/", and turning on the frame-dropper
        // preference appends "WebRTC-FrameDropper/Disabled/".
        StringBuilder fieldTrialsBuilder = new StringBuilder();
        fieldTrialsBuilder.append("WebRTC-AINoise-PassThrough/Enabled/");

        if (preferences.isDisableFrameDropper()) {
            fieldTrialsBuilder.append("WebRTC-FrameDropper/Disabled/");
        }
        if (preferences.isAudiosampleForce48000()) {
            fieldTrialsBuilder.append("WebRTC-AudioSample-Force-48000/Enabled/");
        }
        // The builder already holds the AI-noise trial, so this length test always passes and the
        // second initialize call always runs.
        if (fieldTrialsBuilder.toString().length() > 0) {
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context).setFieldTrials(fieldTrialsBuilder.toString()).createInitializationOptions());
        }

        // The main factory and the bitmap factory share one decoderFactory, so both decode the
        // same way and differ only in how they encode.
        mFactory = PeerConnectionFactory.builder().setVideoEncoderFactory(encoderFactory).setVideoDecoderFactory(decoderFactory).createPeerConnectionFactory();
        mFactoryBitmapSoftwareEncoder = PeerConnectionFactory.builder().setVideoEncoderFactory(new DefaultVideoEncoderFactory(eglContext, false, false)).setVideoDecoderFactory(decoderFactory).createPeerConnectionFactory();

        // Uses the same preference test as the UT12 branch above, so encoderFactoryUT12 is
        // non-null whenever this line runs.
        if (preferences.isUT12CameraEncoder()) {
            mFactoryUT12 = PeerConnectionFactory.builder().setVideoEncoderFactory(encoderFactoryUT12).setVideoDecoderFactory(decoderFactory).createPeerConnectionFactory();
        }

        // Created last, after the factories exist, so getUserMedia requests can rely on mFactory.
        getUserMediaImpl = new GetUserMediaImpl(context);
    }

    /**
     * Builds mFactoryCast from a cast encoder that is handed the cast decoder factory, so encoding
     * and decoding for cast connections go through one linked pair.
     */
    private void createCastPeerConnectionFactory(int width, int height, int framerate, int bitrate) {
        EglBase.Context eglContext = EglUtils.getRootEglBaseContext();
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context).setEnableInternalTracer(true).createInitializationOptions());

        VideoDecoderFactory decoderFactory;
        VideoEncoderFactory encoderFactory;
        decoderFactory = new CastVideoDecoderFactory(eglContext);
        encoderFactory = new CastVideoEncoderFactory(eglContext, (CastVideoDecoderFactory) decoderFactory, width, height, framerate, bitrate);

        mFactoryCast = PeerConnectionFactory.builder().setVideoEncoderFactory(encoderFactory).setVideoDecoderFactory(decoderFactory).createPeerConnectionFactory();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Also creates GetUserMediaImpl if initAsync has not yet done so, so an activity can be
     * attached before factory setup completes; initAsync later replaces that object with a new
     * one.
     */
    public void setActivityContext(Context activity) {
        if (getUserMediaImpl == null) {
            getUserMediaImpl = new GetUserMediaImpl(context);
        }
        getUserMediaImpl.setActivity(activity);
    }

    /**
     * Assumes getUserMediaImpl already exists, either from initAsync or from setActivityContext;
     * calling it earlier throws NullPointerException.
     */
    public void clearActivityContext() {
        getUserMediaImpl.setActivity(null);
    }

    /**
     * Each call makes a new empty queue, so buffers still in the previous queue are no longer
     * reachable through getQueue.
     */
    public void initRawH264Queue() {
        queue = new ConcurrentLinkedQueue<>();
    }

    public void releaseRawH264Queue() {
        queue = null;
    }

    public ConcurrentLinkedQueue<byte[]> getQueue() {
        return queue;
    }

    /**
     * Data is dropped silently while no queue exists; nothing bounds the queue's size.
     */
    public void putRawH264Data(byte[] bytes) {
        if (queue != null) {
            queue.add(bytes);
        }
    }

    public String[] getCameraDevices() {
        return getUserMediaImpl.getCameraDevices();
    }

    /**
     * The source list is gathered on the executor and passed to the callback as its single
     * argument.
     */
    public void mediaStreamTrackGetSources(final VCCallback callback) {
        ThreadUtils.runOnExecutor(() -> callback.invoke(getUserMediaImpl.mediaStreamTrackGetSources()));
    }

    public void getUserMedia(final Map constraints, final VCCallback successCallback, final VCCallback errorCallback) {
        ThreadUtils.runOnExecutor(() -> getUserMediaAsync(constraints, successCallback, errorCallback));
    }

    /**
     * Each stream gets a fresh random UUID as its id and is always created on mFactory, never on
     * the UT12, bitmap or cast factory. GetUserMediaImpl then fills the stream and calls one of
     * the two callbacks.
     */
    private void getUserMediaAsync(final Map constraints, final VCCallback successCallback, final VCCallback errorCallback) {
        final String streamId = UUID.randomUUID().toString();
        MediaStream mediaStream = mFactory.createLocalMediaStream(streamId);

        if (null == mediaStream) {
            errorCallback.invoke(null, "Failed to create new media stream");
            return;
        }

        getUserMediaImpl.getUserMedia(constraints, successCallback, errorCallback, mediaStream);
    }

    /**
     * Creates a connection on the main factory under the caller's id; see peerConnectionInitAsync
     * for what happens to an id already in use.
     */
    public void peerConnectionInit(Map configuration, final int id, final PCListener listener) {
        PeerConnection.RTCConfiguration rtcConfiguration = parseRTCConfiguration(configuration);
        // The configuration is parsed on the caller's thread, and only the connection is created
        // on the executor.
        if (IS_SHITONG_PLATFORM) {
            // this WebRTC has no enableDtlsSrtp: DTLS-SRTP is always on
        }

        ThreadUtils.runOnExecutor(() -> peerConnectionInitAsync(mFactory, rtcConfiguration, id, listener));
    }

    /**
     * Same as peerConnectionInit but the connection encodes video with
     * mFactoryBitmapSoftwareEncoder.
     */
    public void peerConnectionInitBitmapSoftwareEncoder(Map configuration, final int id, final PCListener listener) {
        PeerConnection.RTCConfiguration rtcConfiguration = parseRTCConfiguration(configuration);
        if (IS_SHITONG_PLATFORM) {
            // this WebRTC has no enableDtlsSrtp: DTLS-SRTP is always on
        }

        ThreadUtils.runOnExecutor(() -> peerConnectionInitAsync(mFactoryBitmapSoftwareEncoder, rtcConfiguration, id, listener));
    }

    /**
     * The enableDtlsSrtp argument is accepted but never read.
     */
    public void peerConnectionInitCast(boolean enableDtlsSrtp, Map configuration, final int id, final PCListener listener) {
        PeerConnection.RTCConfiguration rtcConfiguration = parseRTCConfiguration(configuration);
        // The cast variant needs mFactoryCast, which exists only if initCastFactory ran before init.
        // this WebRTC has no enableDtlsSrtp: DTLS-SRTP is always on

        ThreadUtils.runOnExecutor(() -> peerConnectionInitAsync(mFactoryCast, rtcConfiguration, id, listener));
    }

    /**
     * Uses mFactoryUT12, which exists only when the UT12 encoder preference was on during
     * initAsync.
     */
    public void peerConnectionInitUT12(Map configuration, final int id, final PCListener listener) {
        PeerConnection.RTCConfiguration rtcConfiguration = parseRTCConfiguration(configuration);
        if (IS_SHITONG_PLATFORM) {
            // this WebRTC has no enableDtlsSrtp: DTLS-SRTP is always on
        }

        ThreadUtils.runOnExecutor(() -> peerConnectionInitAsync(mFactoryUT12, rtcConfiguration, id, listener));
    }

    /**
     * The observer has to exist before the connection, because createPeerConnection takes it as
     * the event sink; the connection is linked back to it afterwards. Storing under an id already
     * in use replaces the earlier observer in the table without closing its connection.
     */
    private void peerConnectionInitAsync(PeerConnectionFactory factory, PeerConnection.RTCConfiguration rtcConfiguration, final int id, final PCListener listener) {
        PeerConnectionObserver observer = new PeerConnectionObserver(id);
        PeerConnection peerConnection = factory.createPeerConnection(rtcConfiguration, observer);
        observer.setPeerConnection(peerConnection);
        observer.setPCListener(listener);
        mPeerConnectionObservers.put(id, observer);
    }

    public void peerConnectionClose(final int id) {
        ThreadUtils.runOnExecutor(() -> peerConnectionCloseAsync(id));
    }

    /**
     * The table entry is removed only after a successful close; an observer whose connection is
     * null is logged and left in the table.
     */
    private void peerConnectionCloseAsync(final int id) {
        Log.d(TAG, "peerConnectionCloseAsync关闭pc:" + id);
        PeerConnectionObserver pco = this.mPeerConnectionObservers.get(id);
        if (pco == null || pco.getPeerConnection() == null) {
            Log.d(TAG, "peerConnectionCloseAsync() peerConnection is null");
        } else {
            pco.close();
            this.mPeerConnectionObservers.remove(id);
            Log.d(TAG, "peerConnectionCloseAsync 调用 pco.close()");
        }
    }

    public void peerConnectionAddStream(final String streamId, final int id) {
        ThreadUtils.runOnExecutor(() -> peerConnectionAddStreamAsync(streamId, id));
    }

    /**
     * Both lookups must succeed: the stream must be in localStreams and the id must have an
     * observer, and a false return from addStream is logged the same way as a missing observer.
     */
    private void peerConnectionAddStreamAsync(final String streamId, final int id) {
        MediaStream mediaStream = this.localStreams.get(streamId);
        if (mediaStream == null) {
            Log.d(TAG, "peerConnectionAddStream() mediaStream is null");
            return;
        }
        PeerConnectionObserver pco = this.mPeerConnectionObservers.get(id);
        if (pco == null || !pco.addStream(mediaStream)) {
            Log.e(TAG, "peerConnectionAddStream() failed");
        }
    }

    public void peerConnectionCreateOffer(final int id, final Map constraints, final VCCallback callback) {
        ThreadUtils.runOnExecutor(() -> peerConnectionCreateOfferAsync(id, constraints, callback));
    }

    /**
     * On success the callback receives a map with "sdp" and "type" (e.g. "offer"); on failure it
     * receives false and the error text. The set callbacks do nothing, because createOffer reports
     * only create results.
     */
    private void peerConnectionCreateOfferAsync(final int id, final Map constraints, final VCCallback callback) {
        PeerConnection peerConnection = getPeerConnection(id);
        if (peerConnection != null) {
            peerConnection.createOffer(new SdpObserver() {
                @Override
                public void onCreateSuccess(SessionDescription sessionDescription) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("sdp", sessionDescription.description);
                    params.put("type", sessionDescription.type.canonicalForm());
                    callback.invoke(params);
                }

                @Override
                public void onSetSuccess() {
                }

                // The callback is called exactly once per request, either from onCreateSuccess or
                // from here.
                @Override
                public void onCreateFailure(String error) {
                    callback.invoke(false, error);
                }

                @Override
                public void onSetFailure(String error) {
                }
            }, parseMandatory(constraints));
        } else {
            // A missing connection is reported through the same callback with false, so callers
            // handle it like a creation failure.
            Log.d(TAG, "peerConnectionCreateOffer() peerConnection is null");
            callback.invoke(false, "peerConnection is null");
        }
    }

    public void peerConnectionCreateAnswer(final int id, final Map constraints, final VCCallback callback) {
        ThreadUtils.runOnExecutor(() -> peerConnectionCreateAnswerAsync(id, constraints, callback));
    }

    /**
     * Mirrors peerConnectionCreateOfferAsync; the answer's map has "type" set to "answer", and
     * only create results reach the callback.
     */
    private void peerConnectionCreateAnswerAsync(final int id, final Map constraints, final VCCallback callback) {
        PeerConnection peerConnection = getPeerConnection(id);
        if (peerConnection != null) {
            peerConnection.createAnswer(new SdpObserver() {
                @Override
                public void onCreateSuccess(SessionDescription sessionDescription) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("sdp", sessionDescription.description);
                    params.put("type", sessionDescription.type.canonicalForm());
                    callback.invoke(params);
                }

                @Override
                public void onSetSuccess() {
                }

                @Override
                public void onCreateFailure(String error) {
                    callback.invoke(false, error);
                }

                @Override
                public void onSetFailure(String error) {
                }
            }, parseMandatory(constraints));
        } else {
            Log.d(TAG, "peerConnectionCreateAnswer() peerConnection is null");
            callback.invoke(false, "peerConnection is null");
        }
    }

    public void peerConnectionSetLocalDescription(final HashMap sdpMap, final int id, final VCCallback callback) {
        ThreadUtils.runOnExecutor(() -> peerConnectionSetLocalDescriptionAsync(sdpMap, id, callback));

    }

    /**
     * sdpMap must hold "type" in canonical form, such as "offer" or "answer", and the SDP text
     * under "sdp". The callback gets true from onSetSuccess or false plus the error from
     * onSetFailure.
     */
    private void peerConnectionSetLocalDescriptionAsync(final HashMap sdpMap, final int id, final VCCallback callback) {
        PeerConnection peerConnection = getPeerConnection(id);
        Log.d(TAG, "peerConnectionSetLocalDescription() start");
        if (peerConnection != null) {
            // The map's values are cast straight to String, so a non-string value throws
            // ClassCastException on the executor thread.
            SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm((String) sdpMap.get("type")), (String) sdpMap.get("sdp"));

            peerConnection.setLocalDescription(new SdpObserver() {
                @Override
                public void onCreateSuccess(SessionDescription sessionDescription) {
                }

                @Override
                public void onSetSuccess() {
                    callback.invoke(true);
                }

                @Override
                public void onCreateFailure(String error) {
                }

                @Override
                public void onSetFailure(String error) {
                    callback.invoke(false, error);
                }
            }, sdp);
        } else {
            Log.d(TAG, "peerConnectionSetLocalDescription() peerConnection is null");
            callback.invoke(false, "peerConnection is null");
        }

        // Logged as soon as the request is issued, which is usually before the observer has
        // reported the outcome.
        Log.d(TAG, "peerConnectionSetLocalDescription() end");
    }

    public void peerConnectionSetRemoteDescription(final HashMap sdpMap, final int id, final VCCallback callback) {
        ThreadUtils.runOnExecutor(() -> peerConnectionSetRemoteDescriptionAsync(sdpMap, id, callback));
    }

    /**
     * Same contract as the local variant, applied to the remote description.
     */
    private void peerConnectionSetRemoteDescriptionAsync(final HashMap sdpMap, final int id, final VCCallback callback) {
        PeerConnection peerConnection = getPeerConnection(id);
        Log.d(TAG, "peerConnectionSetRemoteDescription() start");
        if (peerConnection != null) {
            SessionDescription sdp = new SessionDescription(SessionDescription.Type.fromCanonicalForm((String) sdpMap.get("type")), (String) sdpMap.get("sdp"));

            peerConnection.setRemoteDescription(new SdpObserver() {
                @Override
                public void onCreateSuccess(SessionDescription sessionDescription) {
                }

                @Override
                public void onSetSuccess() {
                    callback.invoke(true);
                }

                @Override
                public void onCreateFailure(String error) {
                }

                @Override
                public void onSetFailure(String error) {
                    callback.invoke(false, error);
                }
            }, sdp);
        } else {
            Log.d(TAG, "peerConnectionSetRemoteDescription() peerConnection is null");
            callback.invoke(false, "peerConnection is null");
        }
        Log.d(TAG, "peerConnectionSetRemoteDescription() end");
    }

    public void adaptVideoSourceOutputFormat(final String videoSourceType, int width, int height, int fps) {
        getUserMediaImpl.adaptVideoSourceOutputFormat(videoSourceType, width, height, fps);
    }

    /**
     * Runs on the caller's thread and changes only encodings whose ssrc equals the given one, on
     * any sender of the connection. The minimum is set to half the maximum: 1000 kbps gives 500000
     * bps minimum, 1000000 bps maximum and the logged "min bitrate:500".
     */
    public void setRtpSenderParameters(int peerConnectionId, long ssrc, int maxBitrateKbps, int maxFramerate) {
        try {
            PeerConnection peerConnection = getPeerConnection(peerConnectionId);
            if (peerConnection == null) {
                return;
            }

            List<RtpSender> senders = peerConnection.getSenders();
            if (senders == null) {
                return;
            }

            // Every sender is checked, and a sender with no parameters or no encodings is skipped
            // rather than ending the loop.
            for (RtpSender sender : senders) {
                RtpParameters parameters = sender.getParameters();
                if (parameters == null) {
                    continue;
                }

                List<RtpParameters.Encoding> encodings = parameters.encodings;
                if (encodings == null) {
                    continue;
                }

                for (RtpParameters.Encoding encoding : encodings) {
                    if (encoding.ssrc == ssrc) {
                        encoding.minBitrateBps = maxBitrateKbps * 500;
                        encoding.maxBitrateBps = (maxBitrateKbps * 1000);
                        encoding.maxFramerate = maxFramerate;
                        // The whole parameter object is written back for each matching encoding,
                        // so several matches on one sender cause several setParameters calls.
                        sender.setParameters(parameters);

                        Log.i(TAG, "setRtpSenderParameters pcID:" + peerConnectionId
                                  + " ssrc:" + ssrc
                                  + " min bitrate:" + maxBitrateKbps / 2
                                  + " max bitrate:" + maxBitrateKbps
                                  + " max framerate:" + maxFramerate);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including one from setParameters, ends the loop early and is only
            // logged.
            e.printStackTrace();
            Log.e(TAG, "setStreamParameters Exception :" + e.toString());
        }
    }

    /**
     * Only queues one release task per stream id and returns; the streams are still in
     * localStreams when it returns. The ConcurrentHashMap iterator does not fail while release
     * tasks remove entries.
     */
    public synchronized void mediaStreamReleaseAll() {
        Iterator iterator = this.localStreams.keySet().iterator();
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                mediaStreamRelease(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void mediaStreamRelease(final String id) {
        ThreadUtils.runOnExecutor(() -> mediaStreamReleaseAsync(id));
    }

    /**
     * Releases every track of the stream first, then removes the stream from localStreams and from
     * every peer connection, and disposes it last. The tracks are released by a direct call so
     * that they are gone from the stream before dispose runs.
     */
    private void mediaStreamReleaseAsync(final String id) {
        Log.i(TAG, "mediaStreamReleaseAsync()开始释放localStream：streamId:" + id);
        try {
            MediaStream mediaStream = null;
            if (id != null) {
                mediaStream = this.localStreams.get(id);
            }

            if (mediaStream == null) {
                Log.d(TAG, "mediaStreamRelease() stream is null");
                return;
            }

            // The tracks are copied into a new list first, because each release removes a track
            // from the stream's own lists while the loop runs.
            ArrayList<MediaStreamTrack> tracks = new ArrayList<>(mediaStream.audioTracks.size() + mediaStream.videoTracks.size());
            tracks.addAll(mediaStream.audioTracks);
            tracks.addAll(mediaStream.videoTracks);

            for (MediaStreamTrack track : tracks) {
                mediaStreamTrackReleaseAsync(id, track.id());
            }

            this.localStreams.remove(id);
            // Every observer is asked to remove the stream, whether or not it was ever added to
            // that connection.
            int size = this.mPeerConnectionObservers.size();
            for (int i = 0; i < size; i++) {
                PeerConnectionObserver pco = this.mPeerConnectionObservers.valueAt(i);
                pco.removeStream(mediaStream);
            }
            mediaStream.dispose();
        } catch (Exception e) {
            // Any exception, including one from touching an already disposed stream or track, ends
            // the release and is logged with this fixed message.
            Log.d(TAG, "MediaStreamTrack has been disposed.");
        }
    }

    public void mediaStreamTrackRelease(final String streamId, final String trackId) {
        ThreadUtils.runOnExecutor(() -> mediaStreamTrackReleaseAsync(streamId, trackId));
    }

    /**
     * Tracks known to GetUserMediaImpl are stopped through it before removal. A track found only
     * in the stream is removed and disposed without being stopped, and a track found in neither
     * place stops the release.
     */
    private void mediaStreamTrackReleaseAsync(final String streamId, final String trackId) {
        Log.i(TAG, "mediaStreamTrackReleaseAsync()开始释放streamId:" + streamId + "trackId:" + trackId);
        try {
            MediaStream mediaStream = this.localStreams.get(streamId);
            if (mediaStream == null) {
                Log.d(TAG, "mediaStreamTrackRelease() stream is null");
                return;
            }

            MediaStreamTrack track = getLocalTrack(trackId);
            if (track != null) {
                mediaStreamTrackStop(trackId);
            } else {
                // The track is no longer known to GetUserMediaImpl; look it up
                // in the stream itself so it can still be removed and disposed.
                track = getLocalTrack(mediaStream, trackId);
                if (track == null) {
                    Log.d(TAG, "mediaStreamTrackRelease() No local MediaStreamTrack with id " + trackId);
                    return;
                }
            }

            // removeTrack has separate audio and video overloads, so the track is cast by its
            // kind; a track of any other kind is not removed but is still disposed.
            String kind = track.kind();
            if ("audio".equals(kind)) {
                mediaStream.removeTrack((AudioTrack) track);
            } else if ("video".equals(kind)) {
                mediaStream.removeTrack((VideoTrack) track);
            }
            track.dispose();
        } catch (Exception e) {
            Log.d(TAG, "MediaStreamTrack has been disposed.");
        }
    }

    /**
     * Runs on the caller's thread, not the executor.
     */
    public void mediaStreamTrackSetEnabled(final String id, final boolean enabled, boolean sendImage) {
        mediaStreamTrackSetEnabledAsync(id, enabled, sendImage);
    }

    /**
     * When sendImage is true the track's own enabled flag is left as it is, and the change goes
     * only to GetUserMediaImpl; when false, setEnabled is called only if the flag differs.
     */
    private void mediaStreamTrackSetEnabledAsync(final String id, final boolean enabled, boolean sendImage) {
        MediaStreamTrack track = getLocalTrack(id);
        if (track == null) {
            Log.d(TAG, "mediaStreamTrackSetEnabled() track is null");
            return;
        } else {
            if (track.enabled() != enabled && !sendImage) {
                track.setEnabled(enabled);
            }

            getUserMediaImpl.mediaStreamTrackSetEnabled(id, enabled, sendImage);
        }
    }

    public void mediaStreamTrackUpdateImage(String id, Bitmap bitmap) {
        ThreadUtils.runOnExecutor(() -> mediaStreamTrackUpdateImageAsync(id, bitmap));
    }

    /**
     * Only tracks known to GetUserMediaImpl get the image; an unknown id is logged and dropped.
     */
    private void mediaStreamTrackUpdateImageAsync(final String id, Bitmap bitmap) {
        MediaStreamTrack track = getLocalTrack(id);
        if (track == null) {
            Log.d(TAG, "mediaStreamTrackSetEnabled() track is null");
        } else {
            getUserMediaImpl.mediaStreamTrackUpdateImage(id, bitmap);
        }
    }

    public void mediaStreamTrackUpdateBitmap(String trackId, Bitmap bitmap) {
        ThreadUtils.runOnExecutor(() -> mediaStreamTrackUpdateBitmapAsync(trackId, bitmap));
    }

    /**
     * Same check as mediaStreamTrackUpdateImageAsync, but forwards to the bitmap method of
     * GetUserMediaImpl.
     */
    private void mediaStreamTrackUpdateBitmapAsync(final String id, Bitmap bitmap) {
        MediaStreamTrack track = getLocalTrack(id);
        if (track == null) {
            Log.d(TAG, "mediaStreamTrackSetEnabled() track is null");
        } else {
            getUserMediaImpl.mediaStreamTrackUpdateBitmap(id, bitmap);
        }
    }

    public void peerConnectionGetStats(final int id, final VCCallback vcCallback) {
        ThreadUtils.runOnExecutor(() -> peerConnectionGetStatsAsync(id, vcCallback));
    }

    /**
     * The callback is always answered: with null when the id has no live connection, otherwise by
     * the observer's getStats.
     */
    private void peerConnectionGetStatsAsync(final int id, final VCCallback vcCallback) {
        PeerConnectionObserver pco = this.mPeerConnectionObservers.get(id);
        if (pco == null || pco.getPeerConnection() == null) {
            vcCallback.invoke(null);
            Log.d(TAG, "peerConnectionGetStats() peerConnection is null");
            return;
        }
        pco.getStats(vcCallback);
    }

    /**
     * Runs on the caller's thread; ids that GetUserMediaImpl does not know are ignored without a
     * log.
     */
    public void mediaStreamTrackSwitchCamera(final String id) {
        MediaStreamTrack track = getLocalTrack(id);
        if (track != null) {
            getUserMediaImpl.switchCamera(id);
        }
    }

    public void mediaStreamTrackSwitchCamera(final String id, final String deviceName) {
        MediaStreamTrack track = getLocalTrack(id);
        if (track != null) {
            getUserMediaImpl.switchCamera(id, deviceName);
        }
    }

    /**
     * Acts on the first video track of the given local stream, and does nothing when the stream is
     * unknown or has no video track.
     */
    public void mediaStreamTrackSwitchCapture(final String localStreamId, final boolean isScreenShare) {
        if (localStreams.get(localStreamId) != null && localStreams.get(localStreamId).videoTracks.size() > 0) {
            getUserMediaImpl.switchCapture(localStreams.get(localStreamId).videoTracks.get(0).id(), isScreenShare);
        }
    }


    public void mediaStreamTrackStop(final String id) {
        getUserMediaImpl.mediaStreamTrackStop(id);
    }

    /**
     * Puts every entry of the map into the mandatory list, leaving optional empty; offer and
     * answer constraints are built this way.
     */
    private MediaConstraints parseMandatory(Map constraints) {
        MediaConstraints mediaConstraints = new MediaConstraints();
        parseConstraints(constraints, mediaConstraints.mandatory);
        return mediaConstraints;
    }

    /**
     * Returns null both for an unknown id and for an observer whose connection is null, so callers
     * need only one check.
     */
    PeerConnection getPeerConnection(int id) {
        PeerConnectionObserver pco = this.mPeerConnectionObservers.get(id);
        return (pco == null) ? null : pco.getPeerConnection();
    }


    /**
     * Each entry becomes one key/value pair, and values must be strings: the raw maps passed in
     * are not checked, so another value type throws ClassCastException here.
     */
    private void parseConstraints(Map<String, String> src, List<MediaConstraints.KeyValuePair> dst) {

        for (Map.Entry<String, String> entry : src.entrySet()) {
            dst.add(new MediaConstraints.KeyValuePair(entry.getKey(), entry.getValue()));
        }
        return;
    }

    /**
     * Local streams take priority; otherwise each connection's remote streams are searched in
     * table order, and the first match wins. Returns null when no stream has the id.
     */
    public MediaStream getStreamForReactTag(String streamId) {
        MediaStream stream = this.localStreams.get(streamId);
        if (stream == null) {
            int size = this.mPeerConnectionObservers.size();
            for (int i = 0; i < size; i++) {
                PeerConnectionObserver pco = this.mPeerConnectionObservers.valueAt(i);
                stream = pco.remoteStreams.get(streamId);
                if (stream != null) {
                    return stream;
                }
            }
        }
        return stream;
    }

    /**
     * Looks in GetUserMediaImpl's own track registry, not in localStreams.
     */
    MediaStreamTrack getLocalTrack(String id) {
        return getUserMediaImpl.getTrack(id);
    }

    /**
     * Searches the stream's audio tracks before its video tracks and returns the first track whose
     * id matches.
     */
    private static MediaStreamTrack getLocalTrack(MediaStream localStream, String id) {
        for (AudioTrack track : localStream.audioTracks) {
            if (track.id().equals(id)) {
                return track;
            }
        }

        for (VideoTrack track : localStream.videoTracks) {
            if (track.id().equals(id)) {
                return track;
            }
        }

        return null;
    }

    /**
     * Expects "mandatory" to be a Map and "optional" to be an ArrayList of Maps. A wrong or
     * missing part is logged and left empty, so the result is always a usable object.
     */
    MediaConstraints parseMediaConstraints(Map mediaConstraints) {
        MediaConstraints constraints = new MediaConstraints();
        if (mediaConstraints.get("mandatory") != null && mediaConstraints.get("mandatory") instanceof Map) {
            Map mandatory = (Map) mediaConstraints.get("mandatory");
            parseConstraints(mandatory, constraints.mandatory);
        } else {
            Log.d(TAG, "mandatory constraints are not a map");
        }

        if (mediaConstraints.get("optional") != null && mediaConstraints.get("optional") instanceof ArrayList) {
            ArrayList optionalArray = (ArrayList) mediaConstraints.get("optional");
            int optionalCount = optionalArray.size();
            for (int index = 0; index < optionalCount; index++) {
                // Non-map items are skipped, and all optional maps are merged into one list, e.g.
                // [{"a":"x"},{"b":"y"}] yields two optional pairs.
                if (optionalArray.get(index) instanceof Map) {
                    Map optional = (Map) optionalArray.get(index);
                    parseConstraints(optional, constraints.optional);
                }
            }
        } else {
            Log.d(TAG, "optional constraints are not an array");
        }

        return constraints;
    }

    /**
     * A null map yields a configuration with no ICE servers and library defaults. Within a map, an
     * unrecognised string leaves that field at its default, while numeric and boolean fields are
     * cast straight from the map, so a value of the wrong boxed type throws ClassCastException.
     */
    private PeerConnection.RTCConfiguration parseRTCConfiguration(Map map) {
        ArrayList iceServersArray = null;
        if (map != null) {
            iceServersArray = (ArrayList) map.get("iceServers");
        }
        // "iceServers" must be an ArrayList when present; any other list type fails the cast
        // above.
        List<PeerConnection.IceServer> iceServers = createIceServers(iceServersArray);
        PeerConnection.RTCConfiguration conf = new PeerConnection.RTCConfiguration(iceServers);

        if (map != null) {
            String iceTransportPolicy = null;
            if (map.get("iceTransportPolicy") != null) {
                iceTransportPolicy = (String) map.get("iceTransportPolicy");
                if (iceTransportPolicy != null) {
                    switch (iceTransportPolicy) {
                        case "all":
                            conf.iceTransportsType = PeerConnection.IceTransportsType.ALL;
                            break;
                        case "relay":
                            conf.iceTransportsType = PeerConnection.IceTransportsType.RELAY;
                            break;
                        case "nohost":
                            conf.iceTransportsType = PeerConnection.IceTransportsType.NOHOST;
                            break;
                        case "none":
                            conf.iceTransportsType = PeerConnection.IceTransportsType.NONE;
                            break;
                        default:
                            break;
                    }
                }
            }

            if (map.get("bundlePolicy") != null) {
                String bundlePolicy = (String) map.get("bundlePolicy");
                if (bundlePolicy != null) {
                    switch (bundlePolicy) {
                        case "balanced":
                            conf.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
                            break;
                        case "max-compat":
                            conf.bundlePolicy = PeerConnection.BundlePolicy.MAXCOMPAT;
                            break;
                        case "max-bundle":
                            conf.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
                            break;
                        default:
                            break;
                    }
                }
            }
            // The bundle policy always ends up as BALANCED, whatever was requested.
            conf.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;

            if (map.get("rtcpMuxPolicy") != null) {
                String rtcpMuxPolicy = (String) map.get("rtcpMuxPolicy");
                if (rtcpMuxPolicy != null) {
                    switch (rtcpMuxPolicy) {
                        case "negotiate":
                            conf.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE;
                            break;
                        case "require":
                            conf.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
                            break;
                        default:
                            break;
                    }
                }
            }

            // Only positive pool sizes are applied; zero or a negative value keeps the default.
            if (map.get("iceCandidatePoolSize") != null) {
                int iceCandidatePoolSize = (int) map.get("iceCandidatePoolSize");
                if (iceCandidatePoolSize > 0) {
                    conf.iceCandidatePoolSize = iceCandidatePoolSize;
                }
            }

            if (map.get("tcpCandidatePolicy") != null) {
                String tcpCandidatePolicy = (String) map.get("tcpCandidatePolicy");
                if (tcpCandidatePolicy != null) {
                    switch (tcpCandidatePolicy) {
                        case "enabled":
                            conf.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED;
                            break;
                        case "disabled":
                            conf.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
                            break;
                        default:
                            break;
                    }
                }
            }

            // This sets a process-wide field trial while parsing, so it affects the whole library
            // and not just this connection.
            if (map.get("disableH264HWDecoder") != null) {
                String disableH264HWDecoderPolicy = (String) map.get("disableH264HWDecoder");
                if (disableH264HWDecoderPolicy != null) {
                    if (disableH264HWDecoderPolicy.equals("enabled")) {
                        PeerConnectionFactory.initializeFieldTrials("WebRTC-disableH264HWDecoder/Enabled/");
                    }
                }
            }

            if (map.get("candidateNetworkPolicy") != null) {
                String candidateNetworkPolicy = (String) map.get("candidateNetworkPolicy");
                if (candidateNetworkPolicy != null) {
                    switch (candidateNetworkPolicy) {
                        case "all":
                            conf.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL;
                            break;
                        case "low_cost":
                            conf.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.LOW_COST;
                            break;
                        default:
                            break;
                    }
                }
            }

            if (map.get("keyType") != null) {
                String keyType = (String) map.get("keyType");
                if (keyType != null) {
                    switch (keyType) {
                        case "RSA":
                            conf.keyType = PeerConnection.KeyType.RSA;
                            break;
                        case "ECDSA":
                            conf.keyType = PeerConnection.KeyType.ECDSA;
                            break;
                        default:
                            break;
                    }
                }
            }


            if (map.get("continualGatheringPolicy") != null) {
                String continualGatheringPolicy = (String) map.get("continualGatheringPolicy");
                if (continualGatheringPolicy != null) {
                    switch (continualGatheringPolicy) {
                        case "gather_once":
                            conf.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE;
                            break;
                        case "gather_continually":
                            conf.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
                            break;
                        default:
                            break;
                    }
                }
            }

            // As with the pool size, only a positive packet count replaces the default.
            if (map.get("audioJitterBufferMaxPackets") != null) {
                int audioJitterBufferMaxPackets = (int) map.get("audioJitterBufferMaxPackets");
                if (audioJitterBufferMaxPackets > 0) {
                    conf.audioJitterBufferMaxPackets = audioJitterBufferMaxPackets;
                }
            }

            // The two timing values are copied without any range check, so zero or negative
            // numbers pass through unchanged.
            if (map.get("iceConnectionReceivingTimeout") != null) {
                conf.iceConnectionReceivingTimeout = (int) map.get("iceConnectionReceivingTimeout");
            }

            if (map.get("iceBackupCandidatePairPingInterval") != null) {
                conf.iceBackupCandidatePairPingInterval = (int) map.get("iceBackupCandidatePairPingInterval");
            }

            if (map.get("audioJitterBufferFastAccelerate") != null) {
                conf.audioJitterBufferFastAccelerate = (boolean) map.get("audioJitterBufferFastAccelerate");
            }

            if (map.get("pruneTurnPorts") != null) {
                conf.pruneTurnPorts = (boolean) map.get("pruneTurnPorts");
            }

            if (map.get("presumeWritableWhenFullyRelayed") != null) {
                conf.presumeWritableWhenFullyRelayed = (boolean) map.get("presumeWritableWhenFullyRelayed");
            }
        }

        return conf;
    }

    /**
     * Each array element becomes one server whose only field is the element's string form, so no
     * username or credential is set. A null array gives an empty list.
     */
    private List<PeerConnection.IceServer> createIceServers(ArrayList iceServersArray) {
        final int len = iceServersArray == null ? 0 : iceServersArray.size();
        List<PeerConnection.IceServer> iceServers = new ArrayList<>(len);

        if (iceServersArray != null) {
            for (int i = 0; i < iceServersArray.size(); i++) {
                Object url = iceServersArray.get(i);
                PeerConnection.IceServer iceServer = new PeerConnection.IceServer(url.toString());
                iceServers.add(iceServer);
            }
        }
        return iceServers;
    }

}
