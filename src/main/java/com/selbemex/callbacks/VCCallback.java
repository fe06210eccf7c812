package com.selbemex.callbacks;

/**
 * Result of an asynchronous request or WebRTC operation, e.g. (status code, body) or (success, reason).
 */
public interface VCCallback {
    void invoke(Object... result);
}
