package com.selbemex.entities;

/**
 * A conference participant, filled by Gson from participant_create and participant_update.
 */
public class Participant {

    private String uuid;

    private String display_name;

    private String overlay_text;

    private String role;

    private String is_muted;

    /**
     * -1.0 when the event carries no hand_time, so "no raised hand" differs from a hand time of 0.
     */
    private double hand_time;

    public String getUuid() {
        return uuid;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public String getOverlay_text() {
        return overlay_text;
    }

    public String getRole() {
        return role;
    }

    public String getIs_muted() {
        return is_muted;
    }

    public void setHand_time(double hand_time) {
        this.hand_time = hand_time;
    }
}
