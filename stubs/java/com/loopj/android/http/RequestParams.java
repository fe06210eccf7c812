// Stand-in for the app's okhttp-based loopj RequestParams (not served): query/form values, file parts or a raw body.
package com.loopj.android.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class RequestParams {

    private final List<String[]> values = new ArrayList<>();
    private final List<StreamPart> streams = new ArrayList<>();
    private String body;
    private String contentType;

    private static class StreamPart {
        final String key;
        final InputStream stream;
        final String name;
        final String contentType;

        StreamPart(String key, InputStream stream, String name, String contentType) {
            this.key = key;
            this.stream = stream;
            this.name = name;
            this.contentType = contentType;
        }
    }

    /** Sets a value, replacing earlier values of the key. */
    public void put(String key, String value) {
        for (Iterator<String[]> it = values.iterator(); it.hasNext(); ) {
            if (it.next()[0].equals(key)) it.remove();
        }
        add(key, value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    /** A file part, sent as multipart/form-data. */
    public void put(String key, InputStream stream, String name, String contentType) {
        if (key != null && stream != null) {
            streams.add(new StreamPart(key, stream, name, contentType));
        }
    }

    /** Adds a value; a key may have several. */
    public void add(String key, String value) {
        if (key != null && value != null) {
            values.add(new String[]{key, value});
        }
    }

    /** A raw request body; it replaces the values and files when the request is posted. */
    public void setBody(String body) {
        this.body = body;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /** The values as a URL-encoded query string. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String[] kv : values) {
            if (sb.length() > 0) sb.append('&');
            sb.append(encode(kv[0])).append('=').append(encode(kv[1]));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    RequestBody toRequestBody() {
        if (body != null) {
            return RequestBody.create(body, contentType == null ? null : MediaType.parse(contentType));
        }
        if (!streams.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] kv : values) {
                builder.addFormDataPart(kv[0], kv[1]);
            }
            for (StreamPart part : streams) {
                builder.addFormDataPart(part.key, part.name, streamBody(part));
            }
            return builder.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (String[] kv : values) {
            form.add(kv[0], kv[1]);
        }
        return form.build();
    }

    private static RequestBody streamBody(final StreamPart part) {
        final MediaType type = MediaType.parse(part.contentType == null || part.contentType.isEmpty()
                ? "application/octet-stream" : part.contentType);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(part.stream)) {
                    sink.writeAll(source);
                }
            }
        };
    }
}
