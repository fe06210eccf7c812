package org.webrtc;

/**
 * Stand-in for the vendor WebRTC build's callback of its native BFCP (floor control) client. Only
 * native code calls it; no Java code names a member.
 */
public interface BFCPCallback {
}
