package com.selbemex.listeners;

/**
 * Events of one peer connection, raised by PeerConnectionObserver.
 */
public interface PCListener {
    void onICEGatheringState(String iceGatheringState);

    void onAddStream(String streamId, String streamURL);

    void onRemoveStream(String streamId, String streamURL);
}
