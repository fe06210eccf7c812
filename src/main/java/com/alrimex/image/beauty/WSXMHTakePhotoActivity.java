/*
 * Runs a full-screen camera screen that gets a photo either from the camera preview or from a
 * picked image, and forwards it to the crop activity. init inflates a landscape or portrait layout
 * and binds the preview, the focus view and four buttons. All button taps go through one listener
 * that tells them apart by the view ids init stored. A shot arrives through onCameraStopped and a
 * picked image through onActivityResult. Both paths decode into originImage, scale it with a 2000
 * limit and save it, then pass its Uri and the current orientation to WSXMHCropPhotoLockActivity.
 */
package com.alrimex.image.beauty;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.SensorEvent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.io.InputStream;

public class WSXMHTakePhotoActivity extends WSXActivity implements WSXMHCameraPreview.OnCameraStatusListener {
    /**
     * Size limit handed to WSXMHUtils.scaleMap for both camera and album images.
     */
    private static final int MAX_PX_VALUE = 2000;
    private FakeR fakeR;
    Bitmap originImage;
    ImageView tp_Album;
    int tp_Album_id;
    WSXMHCameraPreview tp_CameraPreview;
    int tp_CameraPreview_id;
    ImageView tp_Close;
    int tp_Close_id;
    ImageView tp_Flash;
    int tp_Flash_id;
    RelativeLayout tp_Layout;
    int tp_Layout_id;
    ImageView tp_Shutter;
    int tp_Shutter_id;
    private final WSXMHTakePhotoActivity self = this;
    boolean isOpenFlash = false;
    /**
     * Last sensor readings and whether they have been seeded, kept between autoFocus calls.
     */
    float mLastX = 0.0f;
    float mLastY = 0.0f;
    float mLastZ = 0.0f;
    boolean mInitialized = false;
    /**
     * Each button is recognised by comparing its id with the ids saved by init, so this listener
     * only matches after init has run; the shutter and flash branches also require the preview to
     * exist.
     */
    private final View.OnClickListener onTakeViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (WSXMHTakePhotoActivity.this.tp_Close_id == v.getId()) {
                WSXMHTakePhotoActivity.this.self.quitPlugin(false);
            }
            if (WSXMHTakePhotoActivity.this.tp_Shutter_id == v.getId() && WSXMHTakePhotoActivity.this.tp_CameraPreview != null) {
                WSXMHTakePhotoActivity.this.tp_CameraPreview.takePicture();
            }
            // Asks any app that can return an image; the result comes back to onActivityResult,
            // which does not check the request code 1.
            if (WSXMHTakePhotoActivity.this.tp_Album_id == v.getId()) {
                Intent i = new Intent();
                i.setType("image/*");
                i.setAction("android.intent.action.GET_CONTENT");
                WSXMHTakePhotoActivity.this.startActivityForResult(i, 1);
            }
            if (WSXMHTakePhotoActivity.this.tp_Flash_id == v.getId() && WSXMHTakePhotoActivity.this.tp_CameraPreview != null) {
                // The flash state flips first, then the icon and the preview's flash both follow
                // the new value, keeping the three in step.
                WSXMHTakePhotoActivity.this.isOpenFlash = !WSXMHTakePhotoActivity.this.isOpenFlash;
                int openFlashId = WSXMHTakePhotoActivity.this.fakeR.getId("drawable", "wsxmh_lighting");
                int closeFlashId = WSXMHTakePhotoActivity.this.fakeR.getId("drawable", "wsxmh_unlight");
                WSXMHTakePhotoActivity.this.tp_Flash.setImageResource(WSXMHTakePhotoActivity.this.isOpenFlash ? openFlashId : closeFlashId);
                if (WSXMHTakePhotoActivity.this.isOpenFlash) {
                    WSXMHTakePhotoActivity.this.tp_CameraPreview.openFlash();
                } else {
                    WSXMHTakePhotoActivity.this.tp_CameraPreview.closeFlash();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with MyApplication's shared instance.
        MyApplication.getInstance().addActivity(this);
        this.fakeR = new FakeR(this);
        // FEATURE_NO_TITLE must be requested before init sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int orientation = getResources().getConfiguration().orientation;
        init(orientation);
    }

    /**
     * Any orientation other than landscape uses the portrait layout. Every view reference
     * and listener is rebound here and the flash is reset to off, so no stale view survives a
     * layout swap.
     */
    private void init(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(this.fakeR.getId("layout", "wsxmh_activity_take_phote"));
        } else {
            setContentView(this.fakeR.getId("layout", "wsxmh_activity_take_phote_portrait"));
        }
        this.tp_Layout_id = this.fakeR.getId("id", "take_photo_layout");
        this.tp_Layout = (RelativeLayout) findViewById(this.tp_Layout_id);
        this.tp_CameraPreview_id = this.fakeR.getId("id", "cameraPreview");
        this.tp_CameraPreview = (WSXMHCameraPreview) findViewById(this.tp_CameraPreview_id);
        this.tp_CameraPreview.context = this;
        WSXMHFocusView focusView = (WSXMHFocusView) findViewById(this.fakeR.getId("id", "view_focus"));
        this.tp_CameraPreview.setFocusView(focusView);
        this.tp_CameraPreview.setOnCameraStatusListener(this);
        this.tp_Close_id = this.fakeR.getId("id", "btn_close");
        this.tp_Close = (ImageView) findViewById(this.tp_Close_id);
        this.tp_Close.setOnClickListener(this.onTakeViewClickListener);
        this.tp_Shutter_id = this.fakeR.getId("id", "btn_shutter");
        this.tp_Shutter = (ImageView) findViewById(this.tp_Shutter_id);
        this.tp_Shutter.setOnClickListener(this.onTakeViewClickListener);
        this.tp_Album_id = this.fakeR.getId("id", "btn_album");
        this.tp_Album = (ImageView) findViewById(this.tp_Album_id);
        this.tp_Album.setOnClickListener(this.onTakeViewClickListener);
        this.tp_Flash_id = this.fakeR.getId("id", "btn_flash");
        this.tp_Flash = (ImageView) findViewById(this.tp_Flash_id);
        this.tp_Flash.setOnClickListener(this.onTakeViewClickListener);
        this.isOpenFlash = false;
        int closeFlashId = this.fakeR.getId("drawable", "wsxmh_unlight");
        this.tp_Flash.setImageResource(closeFlashId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-inflates the layout matching the new orientation and rebinds every view through init.
        init(newConfig.orientation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the last decoded photo held in originImage.
        if (this.originImage != null) {
            this.originImage.recycle();
            this.originImage = null;
        }
    }

    /**
     * Triggers a refocus when the device moves. The first event seeds the last values, so its
     * deltas are 0. Later, any axis changing by more than 0.8 calls setFocus: x going from 1.0 to
     * 2.0 gives deltaX 1.0 and refocuses, while a change of 0.5 on every axis does not. The last
     * values are updated on each call, so only the change since the previous event counts.
     */
    private void autoFocus(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        if (!this.mInitialized) {
            this.mLastX = x;
            this.mLastY = y;
            this.mLastZ = z;
            this.mInitialized = true;
        }
        float deltaX = Math.abs(this.mLastX - x);
        float deltaY = Math.abs(this.mLastY - y);
        float deltaZ = Math.abs(this.mLastZ - z);
        if (deltaX > 0.8d || deltaY > 0.8d || deltaZ > 0.8d) {
            this.tp_CameraPreview.setFocus();
        }
        this.mLastX = x;
        this.mLastY = y;
        this.mLastZ = z;
    }

    @Override
    public void onCameraStopped(byte[] imageData) {
        try {
            // Decode, scale, rotate, save: rotation is judged on the scaled bitmap's width and
            // height, and saving comes last so the stored file already carries the rotation.
            this.originImage = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
            this.originImage = WSXMHUtils.scaleMap(this.originImage, MAX_PX_VALUE);
            this.originImage = this.self.turnImgOritation(this.originImage);
            Uri filePath = WSXMHUtils.saveImageByBitmap(this.originImage, this);
            goCropPage(filePath);
        } catch (Exception e) {
            Log.e("拍照异常", e.getMessage(), e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves originImage unchanged.
        if (resultCode == RESULT_OK) {
            // The stream is closed by try-with-resources after decoding; the picked image is
            // scaled but, unlike a camera shot, not rotated.
            try (InputStream input = getContentResolver().openInputStream(data.getData())) {
                this.originImage = BitmapFactory.decodeStream(input);
                this.originImage = WSXMHUtils.scaleMap(this.originImage, MAX_PX_VALUE);
                // Passing null makes goCropPage save the bitmap itself.
                goCropPage(null);
            } catch (Exception e) {
                Log.e("照片选择异常", e.getMessage(), e);
            }
        }
    }

    /**
     * Only the camera path supplies a saved Uri; for null, originImage is saved first. The crop
     * screen receives the Uri as a string plus the orientation at the moment of leaving.
     */
    private void goCropPage(Uri uri) {
        if (uri == null) {
            uri = WSXMHUtils.saveImageByBitmap(this.originImage, this.self);
        }
        Intent intent = new Intent(this, WSXMHCropPhotoLockActivity.class);
        intent.putExtra("com.alrimex.image.beauty.originalImageUri", uri.toString());
        int orientation = getResources().getConfiguration().orientation;
        intent.putExtra("com.alrimex.image.beauty.orientation", orientation);
        startActivity(intent);
    }

    /**
     * Only outside landscape is a wider-than-tall image turned 90 degrees: 2000x1500 in portrait
     * is rotated, while 1500x2000 in portrait or any size in landscape is returned as is.
     */
    private Bitmap turnImgOritation(Bitmap image) {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE && image.getWidth() > image.getHeight()) {
            return WSXMHUtils.rotateBitmapByDegree(image, 90);
        }
        return image;
    }
}
