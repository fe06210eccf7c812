/*
 * Read-only after Gson fills it: there are no setters, and absent fields keep Java defaults, which
 * means null for objects and false for ignore.
 */
package com.selbemex.entities;

import java.util.List;
import java.util.Map;

/**
 * A layout event, filled by Gson. participants and ssrcs are paired by index.
 */
public class LayoutBean {

    private String view;

    private String host_view;

    private String guest_view;

    private boolean ignore;

    private String quality;

    private List<String> participants;

    private List<Long> ssrcs;

    /**
     * Maps a string key to an RTX SSRC; the keys are not checked here.
     */
    private Map<String, Long> rtx_ssrcs_map;

    private PresentationBean presentation;

    public String getView() {
        return view;
    }

    public String getHost_view() {
        return host_view;
    }

    public String getGuest_view() {
        return guest_view;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public String getQuality() {
        return quality;
    }

    public List<String> getParticipants() {
        return participants;
    }

    public List<Long> getSsrcs() {
        return ssrcs;
    }

    public Map<String, Long> getRtx_ssrcs_map() {
        return rtx_ssrcs_map;
    }

    public PresentationBean getPresentation() {
        return presentation;
    }

    public static class PresentationBean {

        private String uuid;

        /**
         * A Long, so a missing ssrc stays null rather than 0.
         */
        private Long ssrc;

        /**
         * A primitive, so a missing rtxSsrc reads as 0, unlike ssrc.
         */
        private long rtxSsrc;

        public String getUuid() {
            return uuid;
        }

        public Long getSsrc() {
            return ssrc;
        }

        public long getRtxSsrc() {
            return rtxSsrc;
        }
    }
}
