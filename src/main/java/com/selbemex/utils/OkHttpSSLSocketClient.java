package com.selbemex.utils;

import javax.net.ssl.SSLSocketFactory;

/**
 * TLS sockets for the SDK's WebSockets (wss), with the platform's trusted certificates.
 */
public class OkHttpSSLSocketClient {

    public static SSLSocketFactory getSSLSocketFactory() {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }
}
