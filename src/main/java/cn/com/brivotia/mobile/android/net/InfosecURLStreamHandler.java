package cn.com.brivotia.mobile.android.net;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Opens InfosecHttpsURLConnection for a URL. InfosecURLStreamHandlerFactory hands out this handler
 * for http and https.
 */
public class InfosecURLStreamHandler extends URLStreamHandler {

    public URLConnection openConnection(URL url) {
        return new InfosecHttpsURLConnection(url);
    }
}
