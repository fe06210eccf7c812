/*
 * Wraps a VCPresentation call and uploads images to it. makeCall must come first, since the upload
 * URL and headers read the stored SELBEMEX. Each image, whether a file or a bitmap, is sent
 * through OkHttpUtil to the participant's presentation.jpeg endpoint. A single callback reports
 * failed uploads to the SELBEMEX listener.
 */
package com.selbemex;

import android.graphics.Bitmap;
import android.util.Log;

import com.selbemex.utils.OkHttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Shares still images: a presentation call (VCPresentation), then each image is uploaded as JPEG
 * to the participant's presentation.
 */
public class VCPresentationJPEG {

    private static final String TAG = "SELBEMEX";

    private SELBEMEX selbemex;
    private final VCPresentation presentation = new VCPresentation();

    public void makeCall(SELBEMEX selbemex) {
        this.selbemex = selbemex;
        presentation.makeCall(selbemex);
    }

    public void sendPresentationImage(File file) {
        OkHttpUtil.uploadFile(getUploadURL(), file, getHeaders(), uploadCallback);
    }

    public void sendPresentationImage(Bitmap bitmap) {
        OkHttpUtil.uploadBitmap(getUploadURL(), bitmap, getHeaders(), uploadCallback);
    }

    public void disconnect() {
        presentation.disconnect();
    }

    private String getUploadURL() {
        // Builds the endpoint from the participant's uuid, for example
        // participants/<uuid>/presentation.jpeg, resolved by getRequestURL.
        return selbemex.getRequestURL("participants/" + selbemex.uuid + "/presentation.jpeg");
    }

    private Map<String, String> getHeaders() {
        Map<String, String> headersMap = new HashMap<>();
        // The token header is sent only when a token is set.
        if (selbemex.token != null) {
            headersMap.put("token", selbemex.token);
        }
        // Real-Owner is left out when the owner is null or empty.
        if (selbemex.owner != null && !"".equals(selbemex.owner)) {
            headersMap.put("Real-Owner", selbemex.owner);
        }
        return headersMap;
    }

    /**
     * Shared by both upload methods, so file and bitmap results are handled the same way.
     */
    private final Callback uploadCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            Log.i(TAG, "presentation image upload failed:" + e.toString());
            selbemex.listener.onPresentaionShareState(false, e.toString());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String body = response.body().string();
            Log.i(TAG, "presentation image upload:" + response.code() + " " + body);
            // Any status other than 200 is reported as a failed share with the response body as
            // the reason; a 200 reports nothing.
            if (response.code() != 200) {
                selbemex.listener.onPresentaionShareState(false, body);
            }
        }
    };
}
