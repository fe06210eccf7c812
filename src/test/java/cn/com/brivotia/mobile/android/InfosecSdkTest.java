package cn.com.brivotia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.brivotia.mobile.android.net.InfosecHttpsURLConnection;
import cn.com.brivotia.mobile.android.net.InfosecURLStreamHandler;
import cn.com.brivotia.mobile.android.otp.InfosecOTP;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfosecSdkTest {

    private Context context;

    @Before
    public void initialize() {
        context = RuntimeEnvironment.getApplication();
        assertTrue(IMSSdk.initialization(context, context.getPackageName()));
    }

    @Test
    public void dynamicPasswordFromAWrittenSeed() {
        InfosecOTP otp = new InfosecOTP();
        assertFalse(otp.checkSeedExist("user1"));
        // the seed travels SM2-encrypted under the protection key of the alias
        assertTrue(otp.writeSeed("user1", "1234", "12345678901234567890".getBytes(StandardCharsets.US_ASCII)));
        assertTrue(otp.checkSeedExist("user1"));

        // RFC 4226 test secret, counter 1 = the second 60-s step
        assertEquals("287082", otp.getOTP("1234", "user1", "OATH", 60_000L, null, 6, 60));
        assertEquals(6, otp.genOTP("1234", "user1").length());
        assertNull(otp.getOTP("4321", "user1", "OATH", 60_000L, null, 6, 60));
    }

    @Test
    public void guoMiGetThroughTheStreamHandler() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/seed", exchange -> {
            byte[] body = ("token=" + exchange.getRequestHeaders().getFirst("Authorization")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/seed");
            InfosecHttpsURLConnection connection = (InfosecHttpsURLConnection) new InfosecURLStreamHandler().openConnection(url);
            connection.setTrustCert(new File(context.getFilesDir(), "none.cer").getPath());
            connection.setRequestProperty("Authorization", "abc");
            assertEquals(200, connection.getResponseCode());
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            assertEquals("token=abc", body.toString(StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void headerFieldsReadByIndexUntilNull() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/seed", exchange -> {
            exchange.getResponseHeaders().add("Seed", "abc");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/seed");
            InfosecHttpsURLConnection connection = (InfosecHttpsURLConnection) new InfosecURLStreamHandler().openConnection(url);
            assertEquals(200, connection.getResponseCode());
            // the usual loop over the header lines, by index, until the line is null
            Map<String, String> headers = new HashMap<>();
            String line;
            for (int i = 1; (line = connection.getHeaderField(i)) != null; i++) {
                headers.put(connection.getHeaderFieldKey(i), line);
            }
            assertEquals("Seed: abc", headers.get("Seed"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void writtenBodyIsPosted() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/seed", exchange -> {
            byte[] body = (exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/seed");
            InfosecHttpsURLConnection connection = (InfosecHttpsURLConnection) new InfosecURLStreamHandler().openConnection(url);
            // as with HttpURLConnection, writing a body needs no method of its own
            connection.setDoOutput(true);
            connection.getOutputStream().write("user=1".getBytes(StandardCharsets.UTF_8));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            connection.getInputStream().transferTo(body);
            assertEquals("POST user=1", body.toString(StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }
}
