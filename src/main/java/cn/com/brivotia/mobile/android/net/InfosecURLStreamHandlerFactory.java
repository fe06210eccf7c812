/*
 * Returns a new InfosecURLStreamHandler for every protocol name starting with "http", so http and
 * https URLs come here once the factory is installed; other protocols get null and keep their
 * default handlers.
 */
package cn.com.brivotia.mobile.android.net;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class InfosecURLStreamHandlerFactory implements URLStreamHandlerFactory {
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if (protocol.startsWith("http")) {
            return new InfosecURLStreamHandler();
        }
        return null;
    }

    private final class HttpStreamHandler extends URLStreamHandler {

        protected URLConnection openConnection(URL url) {
            // Every URL this handler opens gets an InfosecHttpsURLConnection, whatever its scheme.
            return new InfosecHttpsURLConnection(url);
        }
    }
}
