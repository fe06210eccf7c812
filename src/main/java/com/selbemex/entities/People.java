/*
 * Mutable holder pairing a participant's uuid, name and stream URL with the View that displays
 * them, plus flags for big display, muted and speaking. The constructor sets everything except the
 * mute and speaking flags, which start false until their setters are called. toString prints every
 * field, including the View's own toString.
 */
package com.selbemex.entities;

import android.view.View;

public class People {
    private String uuid;

    private String name;

    private String streamURL;

    /**
     * The View is held by reference, so a People object that outlives its screen keeps that View
     * reachable.
     */
    private View peopleView;

    private boolean isBig;

    private boolean isMute;

    private boolean isSpeaking;

    public People(String uuid, String name, String streamURL, View peopleView, boolean isBig) {
        this.uuid = uuid;
        this.name = name;
        this.streamURL = streamURL;
        this.peopleView = peopleView;
        this.isBig = isBig;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreamURL() {
        return streamURL;
    }

    public void setStreamURL(String streamURL) {
        this.streamURL = streamURL;
    }

    public View getPeopleView() {
        return peopleView;
    }

    public void setPeopleView(View peopleView) {
        this.peopleView = peopleView;
    }

    public boolean isBig() {
        return isBig;
    }

    public void setBig(boolean big) {
        isBig = big;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public boolean isSpeaking() {
        return isSpeaking;
    }

    public void setSpeaking(boolean speaking) {
        isSpeaking = speaking;
    }

    @Override
    public String toString() {
        return "People{" +
                "uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", streamURL='" + streamURL + '\'' +
                ", peopleView=" + peopleView +
                ", isBig=" + isBig +
                ", isMute=" + isMute +
                ", isSpeaking=" + isSpeaking +
                '}';
    }
}
