package com.selbemex.registration;

/**
 * Events of the registration session (VCRegistration), handed on by VCService as broadcasts.
 */
public interface VCRegistraionListener {
    void onLoginSuccess();

    void onLoginFaild(String msg);

    void onUserInfo(String userJson);

    void onSessionID(String sessionId);

    void onMessage(String msgJson);

    void onlineStatus(boolean status);
}
