// Stand-in for the copied zxing scanner module (not served): shows the camera preview, decodes QR codes in its frames with zxing core and returns [kind, url].
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.draralor.rrt.databinding.ActivityCaptureBinding;
import com.draralor.rrt.databinding.ToolbarScannerBinding;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private boolean flashOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCaptureBinding binding = ActivityCaptureBinding.inflate(getLayoutInflater());
        ToolbarScannerBinding toolbar = ToolbarScannerBinding.inflate(getLayoutInflater(), binding.getRoot(), false);
        binding.getRoot().addView(toolbar.getRoot(), 0);
        setContentView(binding.getRoot());
        toolbar.txtTitle.setText("扫一扫");
        toolbar.btnBack.setOnClickListener(v -> finish());
        binding.btnFlash.setOnClickListener(v -> toggleFlash());
        binding.scannerView.getHolder().addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    private void toggleFlash() {
        if (camera == null) return;
        flashOn = !flashOn;
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /** Each preview frame (NV21; its first width*height bytes are the luminance) is searched for a QR code. */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null) {
            handleDecode(text);
        }
    }

    private String decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * The code holds "kind,url" (kind temp = scan login, 0/1 = web page, 2 = online homework);
     * a code without a comma is a plain web page link (kind 0).
     */
    private void handleDecode(String text) {
        releaseCamera();
        ArrayList<String> result = new ArrayList<>();
        int comma = text.indexOf(',');
        if (comma > 0) {
            result.add(text.substring(0, comma).trim());
            result.add(text.substring(comma + 1).trim());
        } else {
            result.add("0");
            result.add(text.trim());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("qr_scan_result", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
