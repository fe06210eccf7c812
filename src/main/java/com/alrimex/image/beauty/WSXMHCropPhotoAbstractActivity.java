/*
 * Shows an image for cropping, loaded from the URI string passed in the launching intent, inside a
 * CropImageView. The view is sized to fit its outer layout at the image's own aspect ratio. The
 * user can turn the image, switch to a straightened copy that ImageProcess recomputes on each
 * resume, and confirm. Confirming saves the crop and starts WSXMHBeautyPhotoActivity with the new
 * URI and the current orientation. Subclasses answer isEditMode, which decides whether orientation
 * is locked from the intent and what the close button does. init relies on fakeR and
 * originalImageUri, so onCreate sets both before calling it.
 */
package com.alrimex.image.beauty;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.opencv.core.Mat;

public abstract class WSXMHCropPhotoAbstractActivity extends WSXActivity {


    /**
     * Intent extra keys for the image URI as a string and a Configuration orientation value. They
     * are read on start and written again when the crop is passed on.
     */
    public final static String originalImageUri_dataKey="com.alrimex.image.beauty.originalImageUri";
    public final static String lockOrientation_dataKey="com.alrimex.image.beauty.orientation";

    /**
     * Lets the anonymous listener and runnables reach this activity's members.
     */
    private final WSXMHCropPhotoAbstractActivity self=this;

    private FakeR fakeR;

    RelativeLayout crop_Layout;
    /**
     * Each view's resource id is kept beside it so the shared click listener can tell which view
     * was tapped.
     */
    int crop_Layout_id;
    LinearLayout crop_OuterView;
    int crop_OuterView_id;
    CropImageView crop_ImageView;
    int crop_ImageView_id;
    ImageView crop_Ok;
    int crop_Ok_id;
    ImageView crop_Hide;
    int crop_Hide_id;
    ImageView crop_Turn;
    int crop_Turn_id;

    ImageView crop_Quit;
    int crop_Quit_id;
    TextView crop_Quit_text;
    int crop_Quit_text_id;

    ImageView crop_Correct;
    int crop_Correct_id;
    /**
     * Button images for the straightened-on and straightened-off states of crop_Correct.
     */
    int drawable_correcting_id;
    int drawable_uncorrect_id;




    TextView notice_text;
    int notice_text_id;

    /**
     * True while the straightened image is on show; generateCorrectImage uses it to choose whether
     * to keep or replace correctImage.
     */
    private boolean isCorrect;

    /**
     * originImage is the loaded image and correctImage its straightened copy; rotateTempImage is
     * the working copy that each Turn tap rotates further.
     */
    Bitmap originImage;
    Bitmap correctImage;
    Bitmap rotateTempImage;

    private final ImageProcess imageProcess=new ImageProcess();


    Uri originalImageUri;


    /**
     * True makes orientation follow the device and makes close quit the plugin; false locks
     * orientation from the intent and makes close only finish.
     */
    abstract public boolean isEditMode();

    private final View.OnClickListener cropViewClickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(crop_Hide_id==v.getId()){
                if(self.isEditMode()) self.quitPlugin(false);
                else finish();
            }

            if(crop_Ok_id ==v.getId()){
                // getCroppedImage takes the selected region of the bitmap on show, so a turned or
                // straightened view is what gets saved.
                Uri uri=WSXMHUtils.saveImageByBitmap(crop_ImageView.getCroppedImage(),self);
                Intent intent=new Intent(WSXMHCropPhotoAbstractActivity.this,
                        WSXMHBeautyPhotoActivity.class);
                intent.putExtra(originalImageUri_dataKey,uri.toString());
                intent.putExtra(lockOrientation_dataKey,getResources().getConfiguration().orientation);
                startActivity(intent);

            }

            if(crop_Turn_id ==v.getId()){
                // Each tap turns the working copy a further -90 degrees and resizes the view to
                // its new aspect, so four taps return to the start. Straightening is switched off
                // because the turned image is unstraightened.
                self.rotateTempImage=self.rotateBitmap(self.rotateTempImage,-90);
                resetCropView(self.rotateTempImage);
                isCorrect=false;
                crop_Correct.setImageResource(  drawable_uncorrect_id );
            }

            if(crop_Correct_id ==v.getId()){

                // Turning is dropped: the working copy goes back to the unturned original so the
                // next Turn starts from it, and the view is sized to the original's aspect. The
                // shown image then flips between the straightened and original versions.
                self.rotateTempImage=self.rotateBitmap(self.originImage,0);
                resetCropView(self.originImage);
                isCorrect  = !isCorrect ;


                crop_Correct.setImageResource( isCorrect  ? drawable_correcting_id : drawable_uncorrect_id );

                crop_ImageView.setImageBitmap(isCorrect?correctImage:originImage);

            }

            if(crop_Quit_id ==v.getId()||crop_Quit_text_id ==v.getId()){
                self.quitPlugin(false);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        MyApplication.getInstance().addActivity(this);

        fakeR=new FakeR(this);
        // Window features are requested before init calls setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // getDefaultOrientation also parses originalImageUri, which init reads, so it must run
        // first.
        init(getDefaultOrientation());
    }

    private int getDefaultOrientation(){

        Intent intent =getIntent();

        originalImageUri =Uri.parse(intent.getStringExtra(originalImageUri_dataKey));

        if(this.isEditMode()){
            return getResources().getConfiguration().orientation;
        }
        else {
            // Anything but portrait, including a missing extra (ORIENTATION_UNDEFINED), is treated
            // as landscape: the screen is locked to landscape and init receives
            // ORIENTATION_LANDSCAPE.
            int value=intent.getIntExtra(lockOrientation_dataKey,Configuration.ORIENTATION_UNDEFINED);
            setRequestedOrientation(value==Configuration.ORIENTATION_PORTRAIT?
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            return value==Configuration.ORIENTATION_PORTRAIT?
                    Configuration.ORIENTATION_PORTRAIT:
                    Configuration.ORIENTATION_LANDSCAPE;
        }

    }

    /**
     * Can run more than once, since the edit-mode subclass calls it on each configuration change.
     * Each run swaps the whole layout, looks up every view and id again, rebinds the listener,
     * reloads the image and resets straightening to off.
     */
    public void init(int orientation){

        if(orientation== Configuration.ORIENTATION_LANDSCAPE){
            setContentView(fakeR.getId("layout", "wsxmh_activity_crop_phote"));
        }
        else{
            setContentView(fakeR.getId("layout", "wsxmh_activity_crop_phote_portrait"));
        }


        crop_Layout = (RelativeLayout)findViewById(crop_Layout_id  = fakeR.getId("id","cropper_layout"));
        crop_OuterView = (LinearLayout) findViewById(crop_OuterView_id = fakeR.getId("id", "cropOuterView"));
        crop_ImageView = (CropImageView) findViewById(crop_ImageView_id = fakeR.getId("id", "CropImageView"));
        crop_ImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        crop_Ok = (ImageView) findViewById( crop_Ok_id = fakeR.getId("id", "btn_startcropper"));
        crop_Ok.setOnClickListener(cropViewClickListener);
        crop_Hide = (ImageView) findViewById( crop_Hide_id = fakeR.getId("id", "btn_closecropper"));
        crop_Hide.setOnClickListener(cropViewClickListener);
        crop_Turn = (ImageView) findViewById( crop_Turn_id = fakeR.getId("id", "btn_turn"));
        crop_Turn.setOnClickListener(cropViewClickListener);
        crop_Correct = (ImageView) findViewById( crop_Correct_id = fakeR.getId("id", "btn_correct"));
        crop_Correct.setOnClickListener(cropViewClickListener);


        crop_Quit = (ImageView) findViewById(crop_Quit_id =fakeR.getId("id", "wsxmh_return"));
        crop_Quit_text = (TextView) findViewById(crop_Quit_text_id =fakeR.getId("id", "wsxmh_return_text"));
        crop_Quit.setOnClickListener(cropViewClickListener);
        crop_Quit_text.setOnClickListener(cropViewClickListener);

        drawable_correcting_id=fakeR.getId("drawable","wsxmh_correcting");
        drawable_uncorrect_id=fakeR.getId("drawable","wsxmh_uncorrect");


        notice_text=(TextView)findViewById(notice_text_id=fakeR.getId("id", "wsxmh_notice_text"));

        initEditModeView(originalImageUri);
        revertNormalImage();

        setSpecialViewConfig();
    }



    /**
     * Shows the notice only when the module key is QT_PAPER; otherwise the notice keeps its layout
     * visibility.
     */
    private void setSpecialViewConfig(){
        if(QuestionPicEditorPlugin.KEY_MODULE== ImageBeautyModule.QT_PAPER) {
            notice_text.setVisibility(View.VISIBLE);
            notice_text.setText("请确认试卷黑色识别点均在图片中");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory at once instead of waiting for collection.
        if(null!=originImage) {
            originImage.recycle();
            originImage=null;
        }
        if(null!=correctImage) {
            correctImage.recycle();
            correctImage=null;
        }
    }


    /**
     * Straightening is recomputed on every call, replacing correctImage unless it is on show.
     */
    @Override
    public void doAfterResume() {
        generateCorrectImage();
    }

    /**
     * Converts to an OpenCV Mat, measures the skew angle, rotates by it and converts back. The
     * Mats are released by hand because they hold native memory. Returns early if no image has
     * loaded.
     */
    private void generateCorrectImage(){
        if(null==originImage) return;
        Mat origin=imageProcess.bitmapToMat(originImage);
        double angle=imageProcess.computeStraightenAngle(origin);
        Mat correct= imageProcess.straightenAngle(origin,angle);
        Bitmap oldCorrectImage=correctImage;
        correctImage=imageProcess.matToBitmap(correct);
        origin.release();
        correct.release();
        if(isCorrect && null!=oldCorrectImage){
            // The straightened image on show stays, and with it the crop window set on it.
            correctImage.recycle();
            correctImage=oldCorrectImage;
        }
        else if(null!=oldCorrectImage) oldCorrectImage.recycle();
    }


    private void initEditModeView(Uri uri){
        try {
            // On a load failure the error is logged and setCropViewArea is skipped, leaving
            // originImage as it was.
            originImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(),uri );
            setCropViewArea();
        }
        catch (Exception ex){
            Log.e("裁剪异常",ex.getMessage(),ex);
        }
    }

    /**
     * Called from init so that a rebuilt screen shows the original image with the unstraightened
     * button image.
     */
    private void revertNormalImage(){

        if(isCorrect){
            isCorrect  = !isCorrect ;
            crop_Correct.setImageResource( isCorrect  ? drawable_correcting_id : drawable_uncorrect_id );
            crop_ImageView.setImageBitmap(isCorrect?correctImage:originImage);
        }
    }


    /**
     * resetCropView needs the outer view's measured size, which is zero before layout, so the
     * first sizing is posted twice to run after the pending layout work. The working copy is
     * captured now so the deferred call uses it.
     */
    private void setCropViewArea(){
        self.rotateTempImage=self.rotateBitmap(self.originImage,0);
        final Bitmap tempOriginImage =self.rotateTempImage;

        crop_OuterView.post(new Runnable() {
            @Override
            public void run() {
                crop_ImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        self.resetCropView(tempOriginImage);
                    }
                });
            }
        });



    }



    private void resetCropView(Bitmap bitmap){

        // Fits the image inside the outer view at its own aspect ratio. Example: a 4000x3000 image
        // (1.333) in a 1080x1500 outer view (0.72) is limited by width, giving 1080 by 810; a
        // taller image is limited by height instead.
        float imageScale=(1.0f*bitmap.getWidth())/(1.0f*bitmap.getHeight());
        float outerScale=(1.0f*crop_OuterView.getWidth())/(1.0f*crop_OuterView.getHeight());
        int width=0;
        int height=0;
        if(outerScale<imageScale){
            width=crop_OuterView.getWidth();
            height=(int)(width/imageScale);
        }
        else{
            height=crop_OuterView.getHeight();
            width=(int)(height*imageScale);

        }


        // The old layout's margins are copied so only the width and height change.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(crop_ImageView.getLayoutParams());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        layoutParams.width=width;
        layoutParams.height=height;
        crop_ImageView.setLayoutParams(layoutParams);
        crop_ImageView.setImageBitmap(bitmap);
    }


    /**
     * Calls MyApplication's exit and then reports through the plugin callback. On success it sends
     * the cropped image, saved to a URI, as an ok result turned into a JSONObject via Gson. On any
     * exception it sends an error result with a null list, and failures while reporting are
     * swallowed.
     */
    private void submit() {

        MyApplication.getInstance().exit();

        List<ImageBeautyItemInfo> resultList=new ArrayList<ImageBeautyItemInfo>();

        try {

            Uri uri=WSXMHUtils.saveImageByBitmap(crop_ImageView.getCroppedImage(),self);
            resultList.add(new ImageBeautyItemInfo(uri.toString(),"origin"));


            ImageBeautyResult result = new ImageBeautyResult("ok", "切图成功", resultList);
            String json = new Gson().toJson(result);
            JSONObject returnObj = new JSONObject(json);

            MyApplication.getInstance().getCallbackContext().success(returnObj);


        }
        catch (Exception ignored){
            try {
                ImageBeautyResult result = new ImageBeautyResult("error", "切图失败", null);
                String json = new Gson().toJson(result);
                JSONObject returnObj = new JSONObject(json);

                MyApplication.getInstance().getCallbackContext().error(returnObj);
            }
            catch (Exception ignored2){}
        }


    }


    /**
     * Returns null for null input; otherwise the whole source is drawn through a rotation matrix,
     * so width and height swap for ±90 degrees.
     */
    private Bitmap rotateBitmap(Bitmap origin, float degrees) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // 围绕原地进行旋转
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        return newBM;
    }



}
