/*
 * SurfaceView whose surface lifecycle drives the camera: surfaceCreated opens and starts it, and
 * surfaceDestroyed stops and releases it. The camera field is null whenever no camera is held, and
 * takePicture, the flash methods and setFocus all do nothing in that case. A shot stops the
 * preview and hands the JPEG bytes to the OnCameraStatusListener. Focusing drives the optional
 * WSXMHFocusView through beginFocus and endFocus.
 */
package com.alrimex.image.beauty;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Camera preview of the take-photo screen. It opens the back camera while its surface exists and
 * hands the JPEG of a shot to the listener.
 */
@SuppressWarnings("deprecation")
public class WSXMHCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnCameraStatusListener {
        void onCameraStopped(byte[] data);
    }

    public Context context;
    private Camera camera;
    private WSXMHFocusView focusView;
    private OnCameraStatusListener listener;

    public WSXMHCameraPreview(Context context) {
        this(context, null);
    }

    public WSXMHCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Registering this view as the holder callback is what ties opening and releasing the
        // camera to the surface.
        getHolder().addCallback(this);
    }

    public void setFocusView(WSXMHFocusView focusView) {
        this.focusView = focusView;
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("WSXMHCameraPreview", "camera not opened", e);
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void takePicture() {
        if (camera == null) {
            return;
        }
        // Only the last of the three callbacks is set, and that is the one that receives the
        // compressed JPEG.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                // The preview stays stopped after the shot and is not restarted here, so the frame
                // stays frozen until surfaceCreated runs again.
                c.stopPreview();
                if (listener != null && data != null) {
                    listener.onCameraStopped(data);
                }
            }
        });
    }

    public void openFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // Read-modify-write of the camera parameters; torch mode keeps the flash lit until
            // FLASH_MODE_OFF is set.
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public void setFocus() {
        if (camera == null) {
            return;
        }
        if (focusView != null) {
            focusView.beginFocus();
        }
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera c) {
                if (focusView != null) {
                    focusView.endFocus(success);
                }
            }
        });
    }
}
