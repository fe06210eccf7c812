/*
 * Wraps one peer connection and acts as its observer, with an integer id that is used only in log
 * lines. The owner sets the connection and the listener. addStream and removeStream pass through
 * only while a connection is set, and close shuts the connection down and clears the remote
 * streams and the listener. Remote stream events update remoteStreams and reach the listener with
 * the stream id in both arguments. ICE gathering changes go on by state name, while the other
 * events are only logged or ignored.
 */
package com.selbemex.webrtc;

import android.util.Log;

import com.selbemex.callbacks.VCCallback;
import com.selbemex.listeners.PCListener;

import java.util.HashMap;
import java.util.Map;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * Holds one peer connection of RTCManager, keeps its remote streams by stream id and hands its
 * events on to the PCListener.
 */
public class PeerConnectionObserver implements PeerConnection.Observer {

    private static final String TAG = "PeerConnectionObserver";

    private final int id;
    private PeerConnection peerConnection;
    private PCListener listener;
    /**
     * Package-visible and keyed by stream id, so a second stream with the same id replaces the
     * first.
     */
    final Map<String, MediaStream> remoteStreams = new HashMap<>();

    public PeerConnectionObserver(int id) {
        this.id = id;
    }

    public PeerConnection getPeerConnection() {
        return peerConnection;
    }

    public void setPeerConnection(PeerConnection peerConnection) {
        this.peerConnection = peerConnection;
    }

    public void setPCListener(PCListener listener) {
        this.listener = listener;
    }

    public boolean addStream(MediaStream mediaStream) {
        // Returns false when no connection is set, as well as when the connection rejects the
        // stream.
        return peerConnection != null && peerConnection.addStream(mediaStream);
    }

    public void removeStream(MediaStream mediaStream) {
        if (peerConnection != null) {
            peerConnection.removeStream(mediaStream);
        }
    }

    /**
     * Invokes the callback with the report's Map<String, RTCStats>.
     */
    public void getStats(VCCallback callback) {
        // The callback runs when the connection delivers its report, not during this call.
        peerConnection.getStats(report -> callback.invoke(report.getStatsMap()));
    }

    public void close() {
        // close ends the session before dispose frees the native object. The field is then nulled,
        // so addStream and removeStream become no-ops.
        peerConnection.close();
        peerConnection.dispose();
        peerConnection = null;
        remoteStreams.clear();
        listener = null;
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Log.d(TAG, "pc " + id + " gathering " + iceGatheringState);
        if (listener != null) {
            listener.onICEGatheringState(iceGatheringState.name());
        }
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        String streamId = mediaStream.getId();
        remoteStreams.put(streamId, mediaStream);
        if (listener != null) {
            listener.onAddStream(streamId, streamId);
        }
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        String streamId = mediaStream.getId();
        remoteStreams.remove(streamId);
        if (listener != null) {
            listener.onRemoveStream(streamId, streamId);
        }
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Log.d(TAG, "pc " + id + " ice " + iceConnectionState);
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
    }

    @Override
    public void onRenegotiationNeeded() {
    }
}
