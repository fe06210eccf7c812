/*
 * Each constant carries a fixed English description that callers can show or log.
 */
package com.selbemex.entities;

/**
 * Errors reported through SELBEMEXListener.onError.
 */
public enum ErrorCode {
    apiServerConnectFailed("api server connect failed"),
    joinConferenceFailed("join conference failed"),
    interfaceRequestFailed("interface request failed"),
    networkRequestTimeout("network request timeout"),
    webSocketError("websocket error"),
    noCameraFound("no camera found"),
    unauthorized("unauthorized");

    private final String description;

    ErrorCode(String description) {
        this.description = description;
    }

    /**
     * Returns the text given to the constant, for example "websocket error" for webSocketError.
     */
    public String getDescription() {
        return description;
    }
}
