package com.alrimex.image.beauty;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import com.alrimex.CordovaPage;
import com.draralor.rrt.AppTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMediaStoreImages.class)
public class QuestionPicEditorPluginTest {

    private static Activity start(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static Bitmap decode(Activity a, String uri) throws Exception {
        return MediaStore.Images.Media.getBitmap(a.getContentResolver(), Uri.parse(uri));
    }

    private static void click(Activity a, String id) {
        a.findViewById(new FakeR(a).getId("id", id)).performClick();
    }

    /** lays the screen out at the display size and returns the named view's height, 0 unless it is shown */
    private static int shownHeight(Activity a, String id) {
        View root = a.getWindow().getDecorView();
        DisplayMetrics dm = a.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, dm.widthPixels, dm.heightPixels);
        View view = a.findViewById(new FakeR(a).getId("id", id));
        return view.isShown() && view.getWidth() > 0 ? view.getHeight() : 0;
    }

    /** a page of paper: white, a thin dark stroke, a red mark */
    private static File paperFile(Activity a) throws Exception {
        Bitmap paper = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paper);
        canvas.drawColor(Color.WHITE);
        Paint pen = new Paint();
        pen.setColor(Color.rgb(40, 40, 40));
        canvas.drawRect(50, 48, 150, 51, pen);
        pen.setColor(Color.RED);
        canvas.drawRect(60, 70, 63, 80, pen);
        File file = new File(a.getCacheDir(), "paper.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            paper.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** cutImg on a file → crop screen, straighten → beauty screen (the photo fills its place) → ok: the page gets the enhanced and the cropped image. */
    @Test
    public void cutImgReturnsCroppedAndEnhancedImages() throws Exception {
        CordovaPage page = new CordovaPage();
        shadowOf(page.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        File file = paperFile(page.activity);

        page.exec("QuestionPicEditorPlugin", "cutImg",
                "[{\"module\":\"QT_QUESTION\",\"path\":\"" + Uri.fromFile(file) + "\"}]");
        Activity crop = start(page.activity, WSXMHCropPhotoMixActivity.class);
        AppTest.screenshot(crop, "crop.png");
        click(crop, "btn_correct"); // no long line on this page: straightening leaves it as it is
        click(crop, "btn_startcropper");
        Activity beauty = start(crop, WSXMHBeautyPhotoActivity.class);
        int screen = beauty.getResources().getDisplayMetrics().heightPixels;
        assertTrue(shownHeight(beauty, "wsxmh_beautyCenterView") > screen / 2);
        assertTrue(shownHeight(beauty, "wsxmh_btn_ok") > 0);
        AppTest.screenshot(beauty, "beauty.png");
        click(beauty, "wsxmh_btn_ok");

        String answer = page.poll();
        JSONObject result = new JSONObject(answer.substring(answer.indexOf('{')));
        assertEquals("ok", result.getString("code"));
        JSONArray images = result.getJSONArray("result");
        // black-and-white mode: the enhanced image comes first
        assertEquals("threshold", images.getJSONObject(0).getString("picType"));
        assertEquals("origin", images.getJSONObject(1).getString("picType"));
        Bitmap enhanced = decode(page.activity, images.getJSONObject(0).getString("path"));
        Bitmap origin = decode(page.activity, images.getJSONObject(1).getString("path"));

        // the crop window leaves 10% off each side
        assertEquals(160, origin.getWidth());
        assertEquals(80, origin.getHeight());
        assertEquals(Color.RED, origin.getPixel(61 - 20, 75 - 10));
        assertEquals(Color.WHITE, origin.getPixel(5, 5));
        // enhanced: gray, paper white, the stroke stays dark
        assertEquals(160, enhanced.getWidth());
        assertEquals(Color.WHITE, enhanced.getPixel(5, 5));
        int stroke = enhanced.getPixel(100 - 20, 49 - 10);
        assertTrue(Color.red(stroke) < 100);
        assertEquals(Color.red(stroke), Color.blue(stroke));
        assertTrue(Color.red(enhanced.getPixel(61 - 20, 75 - 10)) < 100); // the red mark turns dark gray
        assertTrue(crop.isFinishing() && beauty.isFinishing());
    }

    /** Without a path (module ZPCT): a picture from the album, crop, remove red: the red mark leaves the enhanced image. */
    @Test
    public void coolMethodRemovesRedMarks() throws Exception {
        CordovaPage page = new CordovaPage();
        shadowOf(page.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File file = paperFile(page.activity);

        page.exec("QuestionPicEditorPlugin", "coolMethod", "[\"\"]");
        Activity take = start(page.activity, WSXMHTakePhotoActivity.class);
        AppTest.screenshot(take, "take-photo.png");
        AppTest.assertShown("the shutter button", take.findViewById(new FakeR(take).getId("id", "btn_shutter")));
        click(take, "btn_album");
        Intent pick = shadowOf(take).getNextStartedActivityForResult().intent;
        shadowOf(take).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Activity crop = start(take, WSXMHCropPhotoLockActivity.class);
        click(crop, "btn_startcropper");
        Activity beauty = start(crop, WSXMHBeautyPhotoActivity.class);
        click(beauty, "wsxmh_btn_remove_red");
        click(beauty, "wsxmh_btn_ok");

        String answer = page.poll();
        JSONArray images = new JSONObject(answer.substring(answer.indexOf('{'))).getJSONArray("result");
        assertEquals("threshold", images.getJSONObject(0).getString("picType"));
        Bitmap enhanced = decode(page.activity, images.getJSONObject(0).getString("path"));
        Bitmap origin = decode(page.activity, images.getJSONObject(1).getString("path"));
        assertEquals(Color.RED, origin.getPixel(61 - 20, 75 - 10));
        assertEquals(Color.WHITE, enhanced.getPixel(61 - 20, 75 - 10));
        assertTrue(Color.red(enhanced.getPixel(100 - 20, 49 - 10)) < 100);
    }

    /** When the photo can't be read: the crop screen opens all the same, and its return button answers the page "cancel". */
    @Test
    public void cutImgOnUnreadableFileOpensCropScreen() throws Exception {
        CordovaPage page = new CordovaPage();
        shadowOf(page.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        page.exec("QuestionPicEditorPlugin", "cutImg",
                "[{\"module\":\"QT_QUESTION\",\"path\":\"" + Uri.fromFile(new File(page.activity.getCacheDir(), "gone.png")) + "\"}]");
        Activity crop = start(page.activity, WSXMHCropPhotoMixActivity.class);
        click(crop, "wsxmh_return");

        String answer = page.poll();
        assertEquals("cancel", new JSONObject(answer.substring(answer.indexOf('{'))).getString("code"));
    }

    /** When the user denies the camera: the page gets an error answer. */
    @Test
    public void deniedCameraAnswersError() throws Exception {
        CordovaPage page = new CordovaPage();

        page.exec("QuestionPicEditorPlugin", "coolMethod", "[\"\"]");
        ShadowActivity.PermissionsRequest request = shadowOf(page.activity).getLastRequestedPermission();
        page.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        String answer = page.poll();
        assertEquals("error", new JSONObject(answer.substring(answer.indexOf('{'))).getString("code"));
    }

    /** With a turn of the phone on the beauty screen: ok still saves the enhanced and the cropped image. */
    @Test
    public void beautyScreenSavesAfterRotation() throws Exception {
        CordovaPage page = new CordovaPage();
        shadowOf(page.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        File file = paperFile(page.activity);

        page.exec("QuestionPicEditorPlugin", "cutImg",
                "[{\"module\":\"QT_QUESTION\",\"path\":\"" + Uri.fromFile(file) + "\"}]");
        Activity crop = start(page.activity, WSXMHCropPhotoMixActivity.class);
        click(crop, "btn_startcropper");
        ActivityController<WSXMHBeautyPhotoActivity> beauty = Robolectric.buildActivity(WSXMHBeautyPhotoActivity.class,
                shadowOf(crop).getNextStartedActivity()).setup();
        RuntimeEnvironment.setQualifiers("+land");
        beauty.configurationChange();
        click(beauty.get(), "wsxmh_btn_ok");

        String answer = page.poll();
        JSONObject result = new JSONObject(answer.substring(answer.indexOf('{')));
        assertEquals("ok", result.getString("code"));
        assertEquals("threshold", result.getJSONArray("result").getJSONObject(0).getString("picType"));
    }
}
