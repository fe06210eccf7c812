/*
 * Plain holder for the join details. Each field has a getter, and all but checkDup and account
 * have setters. The shitongPlatform flag defaults to false.
 */
package com.selbemex.entities;

/**
 * What a client needs to join a conference: API server, channel, password and nickname.
 */
public class Call {

    private String apiServer;
    private String nickname;
    private String channel;
    private String password;
    private boolean shitongPlatform;
    /**
     * checkDup and account have getters only in this class, so nothing here ever assigns them.
     */
    private String checkDup;
    private String account;

    public String getApiServer() {
        return apiServer;
    }

    public void setApiServer(String apiServer) {
        this.apiServer = apiServer;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isShitongPlatform() {
        return shitongPlatform;
    }

    public void setShitongPlatform(boolean shitongPlatform) {
        this.shitongPlatform = shitongPlatform;
    }

    public String getCheckDup() {
        return checkDup;
    }

    public String getAccount() {
        return account;
    }
}
