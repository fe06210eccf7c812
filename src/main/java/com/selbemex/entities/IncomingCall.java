/*
 * Immutable apart from construction: all ten fields are set once by the constructor. Only the
 * conference alias and the token can be read back. Being Serializable lets the whole object be put
 * into an Intent as one extra.
 */
package com.selbemex.entities;

import java.io.Serializable;

/**
 * An incoming call pushed by the registration server, broadcast by VCService as an intent extra.
 */
public class IncomingCall implements Serializable {

    private String uniqueAlias;
    private String remoteAlias;
    private String remoteDisplayName;
    private String conferenceAlias;
    private String serviceType;
    private String owner;
    private String token;
    private String time;
    private String bsskey;
    /**
     * The unparsed payload the call was built from, kept alongside the parsed fields.
     */
    private String rawJson;

    public IncomingCall(String uniqueAlias, String remoteAlias, String remoteDisplayName, String conferenceAlias,
                        String serviceType, String owner, String token, String time, String bsskey, String rawJson) {
        this.uniqueAlias = uniqueAlias;
        this.remoteAlias = remoteAlias;
        this.remoteDisplayName = remoteDisplayName;
        this.conferenceAlias = conferenceAlias;
        this.serviceType = serviceType;
        this.owner = owner;
        this.token = token;
        this.time = time;
        this.bsskey = bsskey;
        this.rawJson = rawJson;
    }

    public String getConferenceAlias() {
        return conferenceAlias;
    }

    public String getToken() {
        return token;
    }
}
