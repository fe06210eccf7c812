package com.selbemex.entities;

/**
 * Service status of a conference, filled by Gson from service_status and service_update.
 */
public class ConferenceStatus {

    private String uuid;

    private boolean whiteboard;

    private String wb_url;

    private boolean live_status;

    private boolean record_status;

    public String getUuid() {
        return uuid;
    }

    public boolean isWhiteboard() {
        return whiteboard;
    }

    public String getWb_url() {
        return wb_url;
    }

    public boolean isLive_status() {
        return live_status;
    }

    public boolean isRecord_status() {
        return record_status;
    }
}
