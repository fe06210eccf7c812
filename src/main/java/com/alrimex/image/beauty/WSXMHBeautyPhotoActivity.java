/*
 * Loads an image from a URI passed in the launching intent, shows it in a PhotoView, and lets the
 * user switch between colour and black-and-white modes, erase with one of three brush sizes,
 * adjust brightness and toggle red removal before saving. When the user submits, the resulting
 * bitmaps are saved and reported as JSON through the application's callback context. Every layout,
 * view and drawable id is looked up by name through fakeR, and one shared click listener routes
 * taps by comparing view ids with the cached ids. The visibility of the brightness and brush
 * panels serves as their on/off state. The two panels are kept mutually exclusive, with the
 * placeholder area shown whenever neither is open.
 */
package com.alrimex.image.beauty;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrimex.image.beauty.photoview.PhotoView;
import com.alrimex.image.beauty.photoview.PhotoViewBrushType;
import com.google.gson.Gson;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.VerticalRangeSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as the segment view's listener so that onSegmentViewClick can switch the
 * picture between colour mode and black-and-white mode.
 */
public class WSXMHBeautyPhotoActivity extends WSXActivity implements WSXMHSegmentView.onSegmentViewClickListener {


    private RelativeLayout beautyLayout;
    private LinearLayout beautyOuter_View;
    private PhotoView beautyCenter_View;


    private ImageView btn_ok;
    private ImageView btn_close;
    private ImageView btn_eraser;
    private ImageView btn_remove_red;
    private ImageView btn_light;
    private ImageView btn_brush_small;
    private ImageView btn_brush_normal;
    private ImageView btn_brush_large;
    private WSXMHSegmentView color_segmentview;

    private ImageView btn_quit;
    private TextView btn_quit_text;

    private ImageView btn_clean;
    private LinearLayout placeholder_area;


    private LinearLayout light_area;
    private VerticalRangeSeekBar seekbar_light;

    private LinearLayout brush_area;

    private LinearLayout remove_red_area;


    /**
     * Decoded from originImageUri on every call to init. Recycled in onDestroy.
     */
    private Bitmap originImage;
    private String originImageUri;
    /**
     * These ids are cached so that the shared click listener and changeBrush can compare them with
     * View.getId().
     */
    private int btn_quit_id;
    private int btn_quit_text_id;
    private int beautyLayout_id;
    private int beautyOuter_View_id;
    private int beautyCenter_View_id;
    private int btn_ok_id;
    private int btn_close_id;
    private int btn_eraser_id;
    private int btn_remove_red_id;
    private int btn_light_id;
    private int color_segmentview_id;
    private int btn_clean_id;
    private int placeholder_area_id;
    private int light_area_id;
    private int seekbar_light_id;
    private int btn_brush_small_id;
    private int btn_brush_normal_id;
    private int btn_brush_large_id;
    private int brush_area_id;
    private int drawable_uneraser_id;
    private int drawable_erasering_id;
    private int drawable_unremove_red_id;
    private int drawable_removing_red_id;
    private int drawable_unbrightness_id;
    private int drawable_brightnessing_id;
    private FakeR fakeR;
    /**
     * Only clickRemoveRedBtn flips this flag. It outlives the layout rebuild in
     * onConfigurationChanged, where it is applied again, and in clickSubmitBtn it chooses which
     * second bitmap gets saved.
     */
    private boolean isRemoveRed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 将当前activity加入统一管理
        MyApplication.getInstance().addActivity(this);

        // Must be created before init, because init resolves every resource id by name through it.
        fakeR = new FakeR(this);

        // 设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature and the fullscreen flag are set here, before init calls
        // setContentView. Android requires window features to be requested before content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int orientation = getDefaultOrientation();

        init(orientation);
    }

    //设置默认的屏幕方向
    private int getDefaultOrientation() {
        int orientation = getIntent().getIntExtra("com.alrimex.image.beauty.orientation", Configuration.ORIENTATION_UNDEFINED);
        // An extra of 1 requests portrait. Any other value, including the missing-extra default 0,
        // requests landscape. The requested orientation is returned as a Configuration constant.
        setRequestedOrientation(orientation == Configuration.ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return orientation == Configuration.ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * Called from onCreate and again from onConfigurationChanged. Each call inflates a fresh
     * layout, finds every view again, registers the listeners again and decodes the image from the
     * URI again, so every view field points at the newest layout afterwards.
     */
    private void init(int orientation) {
        // 设置layout布局
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Only the landscape constant picks the landscape layout. Every other orientation
            // value picks the portrait layout, including an undefined one that can arrive through
            // onConfigurationChanged.
            setContentView(fakeR.getId("layout", "wsxmh_activity_beauty_phote"));
        } else {
            setContentView(fakeR.getId("layout", "wsxmh_activity_beauty_phote_portrait"));
        }

        // 设置主视图
        beautyLayout_id = fakeR.getId("id", "wsxmh_beauty_layout");
        beautyLayout = findViewById(beautyLayout_id);
        beautyOuter_View_id = fakeR.getId("id", "wsxmh_beautyOuterView");
        beautyOuter_View = findViewById(beautyOuter_View_id);

        //设置中间图片
        beautyCenter_View_id = fakeR.getId("id", "wsxmh_beautyCenterView");
        beautyCenter_View = findViewById(beautyCenter_View_id);

        //加载中间编辑图片
        try {
            originImageUri = getIntent().getStringExtra("com.alrimex.image.beauty.originalImageUri");
            originImage = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(originImageUri));
            beautyCenter_View.setImageBitmap(originImage);
        } catch (Exception e) {
        }


        // 设置完成按钮
        btn_ok_id = fakeR.getId("id", "wsxmh_btn_ok");
        btn_ok = findViewById(btn_ok_id);
        btn_ok.setOnClickListener(beautyViewClickListener);

        // 设置关闭按钮
        btn_close_id = fakeR.getId("id", "wsxmh_btn_close");
        btn_close = findViewById(btn_close_id);
        btn_close.setOnClickListener(beautyViewClickListener);

        // 设置橡皮擦按钮
        btn_eraser_id = fakeR.getId("id", "wsxmh_btn_eraser");
        btn_eraser = findViewById(btn_eraser_id);
        btn_eraser.setOnClickListener(beautyViewClickListener);

        // 设置去红按钮
        btn_remove_red_id = fakeR.getId("id", "wsxmh_btn_remove_red");
        btn_remove_red = findViewById(btn_remove_red_id);
        btn_remove_red.setOnClickListener(beautyViewClickListener);

        // 设置去红按钮父容器
        remove_red_area = findViewById(fakeR.getId("id", "wsxmh_btn_remove_red_parent"));

        //非裁剪模式下隐藏去红按钮
        if (!QuestionPicEditorPlugin.IS_ZPCT_CROP) {
            // The remove-red container is only shown when the crop flag is set. In that case
            // onSegmentViewClick later shows or hides it again depending on the mode.
            remove_red_area.setVisibility(View.GONE);
        }

        //设置亮度按钮
        btn_light_id = fakeR.getId("id", "wsxmh_btn_light");
        btn_light = findViewById(btn_light_id);
        btn_light.setOnClickListener(beautyViewClickListener);


        // 设置模式转换控制器
        color_segmentview_id = fakeR.getId("id", "wsxmh_color_segmentview");
        color_segmentview = findViewById(color_segmentview_id);
        color_segmentview.setOnSegmentViewClickListener(this);

        if (QuestionPicEditorPlugin.IS_ZPCT_EDIT) {
            // With the edit flag set, the mode switcher is hidden, so onSegmentViewClick cannot be
            // triggered from it.
            color_segmentview.setVisibility(View.GONE);
        }


        // 退出按钮点击事件
        btn_quit_id = fakeR.getId("id", "wsxmh_quit");
        btn_quit = findViewById(btn_quit_id);
        btn_quit_text_id = fakeR.getId("id", "wsxmh_quit_text");
        btn_quit_text = findViewById(btn_quit_text_id);

        // The quit icon and its label both lead to clickCancelBtn.
        btn_quit.setOnClickListener(beautyViewClickListener);
        btn_quit_text.setOnClickListener(beautyViewClickListener);

        // 清除按钮事件
        btn_clean_id = fakeR.getId("id", "wsxmh_clean");
        btn_clean = findViewById(btn_clean_id);
        btn_clean.setOnClickListener(beautyViewClickListener);

        // 占位区域
        placeholder_area_id = fakeR.getId("id", "wsxmh_placeholder_area");
        placeholder_area = findViewById(placeholder_area_id);


        // 亮度调整区域
        light_area_id = fakeR.getId("id", "wsxmh_light_area");
        light_area = findViewById(light_area_id);
        // Both adjustment panels start hidden. clickLightBtn and clickBrushBtn use their
        // visibility as the toggle state, so a rebuilt layout always starts with both panels
        // closed.
        light_area.setVisibility(View.GONE);
        seekbar_light_id = fakeR.getId("id", "wsxmh_seekbar_light");
        seekbar_light = findViewById(seekbar_light_id);
        // The slider covers 0 to 255, and that value goes straight to switchLight. The indicator
        // shows the whole number with a percent sign, so 128 is displayed as "128%".
        seekbar_light.setRange(0, 255);
        seekbar_light.setIndicatorTextDecimalFormat("0");
        seekbar_light.setIndicatorTextStringFormat("%s%%");
        seekbar_light.setOnRangeChangedListener(rangeChangeListener);


        // 画刷调整区域
        brush_area_id = fakeR.getId("id", "wsxmh_brush_area");
        brush_area = findViewById(brush_area_id);
        brush_area.setVisibility(View.GONE);
        btn_brush_small_id = fakeR.getId("id", "wsxmh_brush_small");
        btn_brush_small = findViewById(btn_brush_small_id);
        btn_brush_small.setOnClickListener(beautyViewClickListener);
        btn_brush_normal_id = fakeR.getId("id", "wsxmh_brush_normal");
        btn_brush_normal = findViewById(btn_brush_normal_id);
        btn_brush_normal.setOnClickListener(beautyViewClickListener);
        btn_brush_large_id = fakeR.getId("id", "wsxmh_brush_large");
        btn_brush_large = findViewById(btn_brush_large_id);
        btn_brush_large.setOnClickListener(beautyViewClickListener);


        // 资源id初始化
        drawable_uneraser_id = fakeR.getId("drawable", "wsxmh_uneraser");
        // The two eraser drawables double as the selected and unselected icons for the three
        // brush-size buttons in changeBrush.
        drawable_erasering_id = fakeR.getId("drawable", "wsxmh_erasering");
        drawable_unremove_red_id = fakeR.getId("drawable", "wsxmh_unremove_red");
        drawable_removing_red_id = fakeR.getId("drawable", "wsxmh_removing_red");
        drawable_unbrightness_id = fakeR.getId("drawable", "wsxmh_unbrightness");
        drawable_brightnessing_id = fakeR.getId("drawable", "wsxmh_brightnessing");
    }


    // 屏幕旋转事件
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 重新初始化布局
        init(newConfig.orientation);
        // The new PhotoView from the rebuilt layout needs its image info set up again.
        beautyCenter_View.initImageInfo(QuestionPicEditorPlugin.IS_ZPCT_EDIT);
        // The rebuilt layout shows the default remove-red icon, so the active state is restored
        // from isRemoveRed. The brush and brightness panels are not restored, because init leaves
        // them hidden.
        if (isRemoveRed) {
            btn_remove_red.setImageResource(drawable_removing_red_id);
            beautyCenter_View.removeRed(true);
        }
    }


    // 恢复事件
    @Override
    protected void onResume() {
        super.onResume();

        // Android calls onResume after onCreate, so this also runs when the screen is first shown,
        // not only when the activity comes back.
        beautyCenter_View.initImageInfo(QuestionPicEditorPlugin.IS_ZPCT_EDIT);
    }

    // 销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The null check covers the case where decoding failed in init and no bitmap was ever
        // assigned.
        if (originImage != null) {
            originImage.recycle();
            originImage = null;
        }

        beautyCenter_View.releaseResource();
    }


    /**
     * 亮度设置事件
     **/

    /* 拖动亮度调整事件 */
    private final OnRangeChangedListener rangeChangeListener = new OnRangeChangedListener() {
        @Override
        public void onRangeChanged(RangeSeekBar view, float progress, float rightValue, boolean isFromUser) {
            // Casting to int truncates the value, so 127.8 becomes 127. The right value and
            // isFromUser are ignored, which means programmatic changes to the slider also change
            // the brightness.
            int brightness_value = (int) progress;
            beautyCenter_View.switchLight(brightness_value);
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
        }
    };

    /* 点击亮度调整切换事件 */
    private void clickLightBtn() {
        // Brightness can only be toggled outside colour mode. Opening the panel closes the brush
        // panel and switches off the eraser, which keeps only one panel open. In colour mode, both
        // branches leave the panel closed.
        if (!beautyCenter_View.isColorMode()) {
            if (light_area.getVisibility() == View.VISIBLE) {
                //关闭亮度调整
                btn_light.setImageResource(drawable_unbrightness_id);
                light_area.setVisibility(View.GONE);
                placeholder_area.setVisibility(View.VISIBLE);
            } else {
                //打开亮度调整
                btn_light.setImageResource(drawable_brightnessing_id);
                light_area.setVisibility(View.VISIBLE);
                //如果还处于打开画刷调整状态下，则自动关闭
                brush_area.setVisibility(View.GONE);
                beautyCenter_View.enableEraser(false);
                btn_eraser.setImageResource(drawable_uneraser_id);
                placeholder_area.setVisibility(View.GONE);

            }
        } else {
            //彩色模式下始终关闭亮度调整
            btn_light.setImageResource(drawable_unbrightness_id);
            light_area.setVisibility(View.GONE);
            placeholder_area.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 画刷设置事件
     **/



    /* 点击画刷调整切换事件 */
    private void clickBrushBtn() {
        // Toggles the eraser on or off based on whether the brush panel is visible. Opening it
        // closes the brightness panel and marks the size button that matches the view's current
        // brush type as selected.
        if (brush_area.getVisibility() == View.VISIBLE) {
            //关闭画刷调整
            btn_eraser.setImageResource(drawable_uneraser_id);
            brush_area.setVisibility(View.GONE);
            beautyCenter_View.enableEraser(false);
            placeholder_area.setVisibility(View.VISIBLE);
        } else {
            //打开画刷调整
            btn_eraser.setImageResource(drawable_erasering_id);
            brush_area.setVisibility(View.VISIBLE);
            beautyCenter_View.enableEraser(true);
            //如果打开亮度调整，则自动关闭
            light_area.setVisibility(View.GONE);
            btn_light.setImageResource(drawable_unbrightness_id);
            placeholder_area.setVisibility(View.GONE);
            //设置当前画刷按钮选中状态
            PhotoViewBrushType brushType = beautyCenter_View.getBrushType();
            int brushTypeViewId = getViewIdByBrushType(brushType);
            // changeBrush also calls switchBrush with that same type, so the view's brush stays
            // unchanged and only the button icons are brought into line with it.
            changeBrush(brushTypeViewId);
        }
    }

    private void clickRemoveRedBtn() {
        // The flag, the button icon and the view's remove-red state are always updated together,
        // so they stay in step.
        isRemoveRed = !isRemoveRed;
        if (isRemoveRed) {
            btn_remove_red.setImageResource(drawable_removing_red_id);
        } else {
            btn_remove_red.setImageResource(drawable_unremove_red_id);
        }
        beautyCenter_View.removeRed(isRemoveRed);
    }


    /* 根据画笔类型找出对应的控件ID */
    private int getViewIdByBrushType(PhotoViewBrushType brushType) {
        // Any type other than SMALL or LARGE, including NORMAL, maps to the normal-size button.
        switch (brushType) {
            case SMALL: {
                return btn_brush_small_id;
            }

            case LARGE: {
                return btn_brush_large_id;
            }

            default: {
                return btn_brush_normal_id;
            }
        }
    }

    // 清理当前中间图片的所有标记
    private void clickCleanBtn() {
        beautyCenter_View.cleanImage();
    }

    // 根据当前选择的画刷，切换图标和画刷类型
    private void changeBrush(int brushTypeViewId) {
        // Three separate checks select one button and switch the view to the matching brush type.
        // An id that matches none of the three buttons changes nothing.
        if (btn_brush_small_id == brushTypeViewId) {
            btn_brush_small.setImageResource(drawable_erasering_id);
            btn_brush_normal.setImageResource(drawable_uneraser_id);
            btn_brush_large.setImageResource(drawable_uneraser_id);
            beautyCenter_View.switchBrush(PhotoViewBrushType.SMALL);
        }

        if (btn_brush_normal_id == brushTypeViewId) {
            btn_brush_small.setImageResource(drawable_uneraser_id);
            btn_brush_normal.setImageResource(drawable_erasering_id);
            btn_brush_large.setImageResource(drawable_uneraser_id);
            beautyCenter_View.switchBrush(PhotoViewBrushType.NORMAL);
        }

        if (btn_brush_large_id == brushTypeViewId) {
            btn_brush_small.setImageResource(drawable_uneraser_id);
            btn_brush_normal.setImageResource(drawable_uneraser_id);
            btn_brush_large.setImageResource(drawable_erasering_id);
            beautyCenter_View.switchBrush(PhotoViewBrushType.LARGE);
        }
    }


    /* 取消按钮事件处理 */
    private void clickCancelBtn() {
        //取消美化
        super.quitPlugin(true);
    }


    /* 完成按钮点击事件处理 */
    private void clickSubmitBtn() {
        //把处理过的图片存储起来，然后返回结果
        MyApplication.getInstance().exit();
        ImageBeautyResult result;
        List<ImageBeautyItemInfo> list = new ArrayList<>();
        try {
            // The colour bitmap is always saved first. The second file is the remove-red bitmap
            // when that mode is on, and otherwise the threshold bitmap. The two files are labelled
            // "origin" and "threshold".
            Uri newColor = WSXMHUtils.saveImageByBitmap(beautyCenter_View.getCurrentColorBitmap(), this);
            Uri newThreshold = WSXMHUtils.saveImageByBitmap(isRemoveRed ? beautyCenter_View.getCurrentRemoveRedBitmap() : beautyCenter_View.getCurrentThresholdBitmap(), this);
            ImageBeautyItemInfo itemInfo = new ImageBeautyItemInfo(newColor.toString(), "origin");
            ImageBeautyItemInfo itemInfoTwo = new ImageBeautyItemInfo(newThreshold.toString(), "threshold");
            list.add(itemInfo);
            list.add(itemInfoTwo);

            // The list starts as [colour, black-and-white]. Reversing it outside colour mode puts
            // the black-and-white image first.
            if(!beautyCenter_View.isColorMode()){
                //如果不是彩色模式，返回结果修改为[黑白图，彩色图]
                Collections.reverse(list);
            }

            result = new ImageBeautyResult("ok", "美化成功", list);

            //生成json返回数据
            String json = new Gson().toJson(result);
            // The result is serialized with Gson and then parsed back with org.json, because the
            // callback takes a JSONObject.
            JSONObject resultJson = new JSONObject(json);

            //返回成功结果
            MyApplication.getInstance().getCallbackContext().success(resultJson);

        } catch (Exception ex) {
            // Any exception from saving, serializing or calling back ends up here. It is answered
            // with an error result that has a null item list. An exception thrown while building
            // or sending that error is dropped.
            try {
                result = new ImageBeautyResult("error", "美化保存失败", null);

                //生成json返回数据
                String json = new Gson().toJson(result);
                JSONObject resultJson = new JSONObject(json);

                //返回失败结果
                MyApplication.getInstance().getCallbackContext().error(resultJson);
            } catch (Exception ex1) {
            }
        }
    }


    // 页面元素点击事件处理
    private final View.OnClickListener beautyViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each check is independent and compares the tapped view's id with the cached ids. The
            // close button only calls finish, while the quit controls go through clickCancelBtn.
            if (btn_quit_id == v.getId() || btn_quit_text_id == v.getId()) {
                // 点击取消
                clickCancelBtn();
            }

            if (btn_close_id == v.getId()) {
                finish();
            }

            if (btn_eraser_id == v.getId()) {
                // 点击画刷
                clickBrushBtn();
            }

            if(btn_remove_red_id == v.getId()){
                // 点击去红
                clickRemoveRedBtn();
            }

            // Tapping a size button while the brush panel is open changes both the icons and the
            // view's brush type.
            if (btn_brush_small_id == v.getId() ||
                    btn_brush_normal_id == v.getId() ||
                    btn_brush_large_id == v.getId()) {
                //切换画刷
                changeBrush(v.getId());
            }

            if (btn_light_id == v.getId()) {
                // 点击调整亮度
                clickLightBtn();
            }

            if (btn_ok_id == v.getId()) {
                // 点击提交
                clickSubmitBtn();
            }

            if (btn_clean_id == v.getId()) {
                //清理当前中间图片的所有标记
                clickCleanBtn();
            }
        }
    };


    @Override
    public void onSegmentViewClick(View view, int segmentIndex) {
        // Segment index 1 means colour mode, and any other index, such as 0, means
        // black-and-white.
        boolean isColorMode = (segmentIndex == 1);
        if (QuestionPicEditorPlugin.IS_ZPCT_CROP) {
            if (isColorMode) {
                remove_red_area.setVisibility(View.GONE);
            } else {
                remove_red_area.setVisibility(View.VISIBLE);
            }
        }
        // The mode is switched before the panels are closed. clickBrushBtn and clickLightBtn only
        // run while their panel is visible, and in that state both of them take a branch that
        // closes the panel and resets its icon.
        beautyCenter_View.switchToColorMode(isColorMode);


        //关闭画笔功能
        if (brush_area.getVisibility() == View.VISIBLE) {
            clickBrushBtn();
        }

        //关闭调亮度功能
        if (light_area.getVisibility() == View.VISIBLE) {
            clickLightBtn();
        }

        //亮度功能只对黑白模式有效
        btn_light.setVisibility(isColorMode ? View.INVISIBLE : View.VISIBLE);
    }
}
