package com.selbemex.callbacks;

/**
 * Result of a join request (SELBEMEX.connect) or a platform query (SELBEMEXPreferences).
 */
public interface CallBack {
    void success(String result);

    void failure(String reason);
}
