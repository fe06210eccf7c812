package com.telrolin;

public final class R {
    private R() {}
    public static final class anim {
        public static int lock_alpha_in=0x7f01001e;
        public static int lock_alpha_out=0x7f01001f;
        public static int push_left_in=0x7f010020;
        public static int push_left_out=0x7f010021;
        public static int push_right_in=0x7f010022;
        public static int push_right_out=0x7f010023;
        private anim() {}
    }
    public static final class array {
        public static int fileEndingAudio=0x7f030001;
        public static int fileEndingExcel=0x7f030002;
        public static int fileEndingImage=0x7f030003;
        public static int fileEndingPPT=0x7f030004;
        public static int fileEndingPackage=0x7f030005;
        public static int fileEndingPdf=0x7f030006;
        public static int fileEndingText=0x7f030007;
        public static int fileEndingVideo=0x7f030008;
        public static int fileEndingWebText=0x7f030009;
        public static int fileEndingWord=0x7f03000a;
        private array() {}
    }
    public static final class attr {
        public static int aspectRatioX=0x7f040038;
        public static int aspectRatioY=0x7f040039;
        public static int autoScaleTextViewStyle=0x7f04003d;
        public static int cellHeight=0x7f040070;
        public static int cellWidth=0x7f040071;
        public static int defaultDrawable=0x7f0400d2;
        public static int defaultScreen=0x7f0400d5;
        public static int direction=0x7f0400df;
        public static int effect=0x7f0400f9;
        public static int fixAspectRatio=0x7f040109;
        public static int fletBackground=0x7f04010a;
        public static int fletPadding=0x7f04010b;
        public static int fletPaddingBottom=0x7f04010c;
        public static int fletPaddingLeft=0x7f04010d;
        public static int fletPaddingRight=0x7f04010e;
        public static int fletPaddingTop=0x7f04010f;
        public static int fletTextAppearance=0x7f040110;
        public static int guidelines=0x7f040142;
        public static int imageResource=0x7f040153;
        public static int longAxisCells=0x7f0401c2;
        public static int longAxisEndPadding=0x7f0401c3;
        public static int longAxisStartPadding=0x7f0401c4;
        public static int minTextSize=0x7f0401cf;
        public static int panningDurationInMs=0x7f040200;
        public static int shortAxisCells=0x7f040289;
        public static int shortAxisEndPadding=0x7f04028a;
        public static int shortAxisStartPadding=0x7f04028b;
        private attr() {}
    }
    public static final class bool {
        public static int portrait=0x7f050002;
        private bool() {}
    }
    public static final class color {
        public static int black_alpha=0x7f06002b;
        public static int btn_left_press_color=0x7f060034;
        public static int btn_left_unpress_color=0x7f060035;
        public static int btn_right_press_color=0x7f060037;
        public static int btn_right_unpress_color=0x7f060038;
        public static int bubble_background=0x7f06003a;
        public static int color_package_text=0x7f06004b;
        public static int crop_button_bg_normal_color=0x7f060055;
        public static int crop_button_bg_pressed_color=0x7f060056;
        public static int delete_color_filter=0x7f060057;
        public static int dialog_bg=0x7f060058;
        public static int dialog_title_bg=0x7f06005b;
        public static int divider_color=0x7f060060;
        public static int msg_color=0x7f06008a;
        public static int text_color=0x7f0600b7;
        public static int transparent=0x7f0600bb;
        public static int vpi__background_holo_dark=0x7f0600d8;
        public static int vpi__background_holo_light=0x7f0600d9;
        public static int vpi__bright_foreground_disabled_holo_dark=0x7f0600da;
        public static int vpi__bright_foreground_disabled_holo_light=0x7f0600db;
        public static int vpi__bright_foreground_holo_dark=0x7f0600dc;
        public static int vpi__bright_foreground_holo_light=0x7f0600dd;
        public static int vpi__bright_foreground_inverse_holo_dark=0x7f0600de;
        public static int vpi__bright_foreground_inverse_holo_light=0x7f0600df;
        public static int vpi__dark_theme=0x7f0600e0;
        public static int vpi__light_theme=0x7f0600e1;
        public static int white=0x7f0600e2;
        public static int window_background=0x7f0600e3;
        private color() {}
    }
    public static final class dimen {
        public static int activity_horizontal_margin=0x7f070051;
        public static int activity_vertical_margin=0x7f070052;
        public static int dialog_padding=0x7f07005d;
        private dimen() {}
    }
    public static final class drawable {
        public static int bottom=0x7f080064;
        public static int btn_crop_operator=0x7f08006a;
        public static int btn_crop_pressed=0x7f08006b;
        public static int btn_left_press=0x7f08006c;
        public static int btn_left_selector=0x7f08006d;
        public static int btn_left_unpress=0x7f08006e;
        public static int btn_pressed=0x7f080070;
        public static int btn_right_press=0x7f080075;
        public static int btn_right_selector=0x7f080076;
        public static int btn_right_unpress=0x7f080077;
        public static int btn_unpressed=0x7f08007a;
        public static int camera_crop_height=0x7f08007e;
        public static int camera_crop_width=0x7f08007f;
        public static int circle_bg_hint=0x7f080089;
        public static int crop_button_bg=0x7f0800a2;
        public static int crop_button_bg_normal=0x7f0800a3;
        public static int crop_button_bg_pressed=0x7f0800a4;
        public static int dialog_bg=0x7f0800b3;
        public static int dialog_title_bg=0x7f0800b5;
        public static int dot_light=0x7f0800b8;
        public static int dot_white=0x7f0800b9;
        public static int frame=0x7f080769;
        public static int ic_launcher=0x7f08079e;
        public static int ic_rotate_left=0x7f0807a1;
        public static int ic_rotate_right=0x7f0807a2;
        public static int image_holder=0x7f0807c3;
        public static int img_audio_model=0x7f0807c4;
        public static int indicator_autocrop=0x7f0807cc;
        public static int mask=0x7f0807eb;
        public static int progress_medium_holo=0x7f080842;
        public static int selector_crop_button=0x7f080855;
        public static int spinner_48_inner_holo=0x7f080879;
        public static int spinner_48_outer_holo=0x7f08087a;
        public static int switch_bg_disabled_holo_dark=0x7f08087d;
        public static int switch_bg_focused_holo_dark=0x7f08087e;
        public static int switch_bg_holo_dark=0x7f08087f;
        public static int switch_inner_holo_dark=0x7f080880;
        public static int switch_thumb_activated_holo_dark=0x7f080881;
        public static int switch_thumb_disabled_holo_dark=0x7f080882;
        public static int switch_thumb_holo_dark=0x7f080883;
        public static int switch_thumb_pressed_holo_dark=0x7f080884;
        public static int switch_track_holo_dark=0x7f080885;
        public static int toast_frame=0x7f080896;
        public static int unread_info_num=0x7f0808b2;
        private drawable() {}
    }
    public static final class id {
        public static int CropOverlayView=0x7f0a0004;
        public static int ImageView_image=0x7f0a0008;
        public static int accordion=0x7f0a0037;
        public static int action_settings=0x7f0a004c;
        public static int alertTitle=0x7f0a0054;
        public static int button1=0x7f0a00a6;
        public static int button2=0x7f0a00a7;
        public static int contentPanel=0x7f0a00fc;
        public static int crop_image_view=0x7f0a010f;
        public static int cube=0x7f0a0111;
        public static int customPanel=0x7f0a0114;
        public static int def=0x7f0a011d;
        public static int depthPage=0x7f0a0124;
        public static int discard=0x7f0a0133;
        public static int icon=0x7f0a01d0;
        public static int image=0x7f0a01d5;
        public static int inRightDown=0x7f0a01e1;
        public static int inRightUp=0x7f0a01e2;
        public static int linearlayout=0x7f0a0215;
        public static int main=0x7f0a022f;
        public static int message=0x7f0a0239;
        public static int oahprogressbar=0x7f0a0261;
        public static int off=0x7f0a0262;
        public static int on=0x7f0a0263;
        public static int onTouch=0x7f0a0265;
        public static int parentPanel=0x7f0a027a;
        public static int progressbar_text=0x7f0a0293;
        public static int rotate=0x7f0a02ae;
        public static int rotateLeft=0x7f0a02af;
        public static int rotateRight=0x7f0a02b0;
        public static int save=0x7f0a02ba;
        public static int titleDivider=0x7f0a0354;
        public static int title_template=0x7f0a035a;
        public static int topPanel=0x7f0a0364;
        public static int viewPager=0x7f0a03c9;
        public static int zoomOutPage=0x7f0a040e;
        private id() {}
    }
    public static final class layout {
        public static int basecore_crop_image_view=0x7f0d0069;
        public static int crop_image=0x7f0d0076;
        public static int cropimage=0x7f0d0079;
        public static int dialog_layout=0x7f0d007e;
        public static int layout_slideshow=0x7f0d00b4;
        public static int progressdialog=0x7f0d00cc;
        private layout() {}
    }
    public static final class menu {
        public static int base=0x7f0e0000;
        private menu() {}
    }
    public static final class string {
        public static int action_settings=0x7f11001d;
        public static int app_name=0x7f110023;
        public static int capital_off=0x7f110034;
        public static int capital_on=0x7f110035;
        public static int hello_world=0x7f11008a;
        public static int no_storage_card=0x7f1100a5;
        public static int not_enough_space=0x7f1100a6;
        public static int picture_cancel=0x7f1100ce;
        public static int picture_loaded_failed=0x7f1100cf;
        public static int picture_loading=0x7f1100d0;
        public static int picture_send=0x7f1100d1;
        public static int preparing_card=0x7f1100e2;
        public static int rotate=0x7f1100ed;
        public static int saving_image=0x7f1100ee;
        private string() {}
    }
    public static final class style {
        public static int AppBaseTheme=0x7f120006;
        public static int CropButton=0x7f1200ac;
        public static int DialogWindowTitle=0x7f1200ae;
        public static int Widget=0x7f120149;
        public static int dialog=0x7f1201a2;
        public static int dialog_btn_left=0x7f1201a4;
        public static int dialog_btn_right=0x7f1201a5;
        public static int dialog_tran=0x7f1201a6;
        public static int dialog_untran=0x7f1201a7;
        public static int my_btn=0x7f1201b4;
        public static int popu_middle_style=0x7f1201b6;
        public static int popu_title_style=0x7f1201b7;
        public static int title_font=0x7f1201bc;
        private style() {}
    }
    public static final class styleable {
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#minTextSize}
         * attribute's value can be found in the {@link #AutoScaleTextView} array.
         * 
         * 
         * @attr name com.telrolin:minTextSize
         */
        public static int AutoScaleTextView_minTextSize=0;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cellHeight}
         * attribute's value can be found in the {@link #CellLayout} array.
         * 
         * 
         * @attr name com.telrolin:cellHeight
         */
        public static int CellLayout_cellHeight=0;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cellWidth}
         * attribute's value can be found in the {@link #CellLayout} array.
         * 
         * 
         * @attr name com.telrolin:cellWidth
         */
        public static int CellLayout_cellWidth=1;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#longAxisCells}
         * attribute's value can be found in the {@link #CellLayout} array.
         * 
         * 
         * @attr name com.telrolin:longAxisCells
         */
        public static int CellLayout_longAxisCells=2;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#longAxisEndPadding}
         * attribute's value can be found in the {@link #CellLayout} array.
         * 
         * 
         * @attr name com.telrolin:longAxisEndPadding
         */
        public static int CellLayout_longAxisEndPadding=3;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#longAxisStartPadding}
         * attribute's value can be found in the {@link #CellLayout} array.
         * 
         * 
         * @attr name com.telrolin:longAxisStartPadding
         */
        public static int CellLayout_longAxisStartPadding=4;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#shortAxisCells}
         * attribute's value can be found in the {@link #CellLayout} array.
         * 
         * 
         * @attr name com.telrolin:shortAxisCells
         */
        public static int CellLayout_shortAxisCells=5;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#shortAxisEndPadding}
         * attribute's value can be found in the {@link #CellLayout} array.
         * 
         * 
         * @attr name com.telrolin:shortAxisEndPadding
         */
        public static int CellLayout_shortAxisEndPadding=6;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#shortAxisStartPadding}
         * attribute's value can be found in the {@link #CellLayout} array.
         * 
         * 
         * @attr name com.telrolin:shortAxisStartPadding
         */
        public static int CellLayout_shortAxisStartPadding=7;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#aspectRatioX}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:aspectRatioX
         */
        public static int CropImageView_aspectRatioX=0;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#aspectRatioY}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:aspectRatioY
         */
        public static int CropImageView_aspectRatioY=1;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropAspectRatioX}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropAspectRatioX
         */
        public static int CropImageView_cropAspectRatioX=2;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropAspectRatioY}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropAspectRatioY
         */
        public static int CropImageView_cropAspectRatioY=3;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropAutoZoomEnabled}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropAutoZoomEnabled
         */
        public static int CropImageView_cropAutoZoomEnabled=4;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropBackgroundColor}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropBackgroundColor
         */
        public static int CropImageView_cropBackgroundColor=5;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropBorderCornerColor}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropBorderCornerColor
         */
        public static int CropImageView_cropBorderCornerColor=6;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropBorderCornerLength}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropBorderCornerLength
         */
        public static int CropImageView_cropBorderCornerLength=7;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropBorderCornerOffset}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropBorderCornerOffset
         */
        public static int CropImageView_cropBorderCornerOffset=8;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropBorderCornerThickness}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropBorderCornerThickness
         */
        public static int CropImageView_cropBorderCornerThickness=9;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropBorderLineColor}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropBorderLineColor
         */
        public static int CropImageView_cropBorderLineColor=10;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropBorderLineThickness}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropBorderLineThickness
         */
        public static int CropImageView_cropBorderLineThickness=11;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropFixAspectRatio}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropFixAspectRatio
         */
        public static int CropImageView_cropFixAspectRatio=12;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropFlipHorizontally}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropFlipHorizontally
         */
        public static int CropImageView_cropFlipHorizontally=13;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropFlipVertically}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropFlipVertically
         */
        public static int CropImageView_cropFlipVertically=14;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropGuidelines}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropGuidelines
         */
        public static int CropImageView_cropGuidelines=15;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropGuidelinesColor}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropGuidelinesColor
         */
        public static int CropImageView_cropGuidelinesColor=16;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropGuidelinesThickness}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropGuidelinesThickness
         */
        public static int CropImageView_cropGuidelinesThickness=17;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropInitialCropWindowPaddingRatio}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropInitialCropWindowPaddingRatio
         */
        public static int CropImageView_cropInitialCropWindowPaddingRatio=18;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropMaxCropResultHeightPX}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropMaxCropResultHeightPX
         */
        public static int CropImageView_cropMaxCropResultHeightPX=19;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropMaxCropResultWidthPX}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropMaxCropResultWidthPX
         */
        public static int CropImageView_cropMaxCropResultWidthPX=20;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropMaxZoom}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropMaxZoom
         */
        public static int CropImageView_cropMaxZoom=21;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropMinCropResultHeightPX}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropMinCropResultHeightPX
         */
        public static int CropImageView_cropMinCropResultHeightPX=22;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropMinCropResultWidthPX}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropMinCropResultWidthPX
         */
        public static int CropImageView_cropMinCropResultWidthPX=23;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropMinCropWindowHeight}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropMinCropWindowHeight
         */
        public static int CropImageView_cropMinCropWindowHeight=24;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropMinCropWindowWidth}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropMinCropWindowWidth
         */
        public static int CropImageView_cropMinCropWindowWidth=25;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropMultiTouchEnabled}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropMultiTouchEnabled
         */
        public static int CropImageView_cropMultiTouchEnabled=26;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropSaveBitmapToInstanceState}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropSaveBitmapToInstanceState
         */
        public static int CropImageView_cropSaveBitmapToInstanceState=27;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropScaleType}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropScaleType
         */
        public static int CropImageView_cropScaleType=28;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropShape}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropShape
         */
        public static int CropImageView_cropShape=29;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropShowCropOverlay}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropShowCropOverlay
         */
        public static int CropImageView_cropShowCropOverlay=30;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropShowProgressBar}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropShowProgressBar
         */
        public static int CropImageView_cropShowProgressBar=31;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropSnapRadius}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropSnapRadius
         */
        public static int CropImageView_cropSnapRadius=32;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#cropTouchRadius}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:cropTouchRadius
         */
        public static int CropImageView_cropTouchRadius=33;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#fixAspectRatio}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:fixAspectRatio
         */
        public static int CropImageView_fixAspectRatio=34;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#guidelines}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:guidelines
         */
        public static int CropImageView_guidelines=35;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#highlightColor}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:highlightColor
         */
        public static int CropImageView_highlightColor=36;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#imageResource}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:imageResource
         */
        public static int CropImageView_imageResource=37;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#showCircle}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:showCircle
         */
        public static int CropImageView_showCircle=38;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#showHandles}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:showHandles
         */
        public static int CropImageView_showHandles=39;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#showThirds}
         * attribute's value can be found in the {@link #CropImageView} array.
         * 
         * 
         * @attr name com.telrolin:showThirds
         */
        public static int CropImageView_showThirds=40;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#direction}
         * attribute's value can be found in the {@link #DeleteZone} array.
         * 
         * 
         * @attr name com.telrolin:direction
         */
        public static int DeleteZone_direction=0;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#effect}
         * attribute's value can be found in the {@link #FlashView} array.
         * 
         * 
         * @attr name com.telrolin:effect
         */
        public static int FlashView_effect=0;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#fletBackground}
         * attribute's value can be found in the {@link #FloatLabeledEditText} array.
         * 
         * 
         * @attr name com.telrolin:fletBackground
         */
        public static int FloatLabeledEditText_fletBackground=0;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#fletPadding}
         * attribute's value can be found in the {@link #FloatLabeledEditText} array.
         * 
         * 
         * @attr name com.telrolin:fletPadding
         */
        public static int FloatLabeledEditText_fletPadding=1;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#fletPaddingBottom}
         * attribute's value can be found in the {@link #FloatLabeledEditText} array.
         * 
         * 
         * @attr name com.telrolin:fletPaddingBottom
         */
        public static int FloatLabeledEditText_fletPaddingBottom=2;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#fletPaddingLeft}
         * attribute's value can be found in the {@link #FloatLabeledEditText} array.
         * 
         * 
         * @attr name com.telrolin:fletPaddingLeft
         */
        public static int FloatLabeledEditText_fletPaddingLeft=3;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#fletPaddingRight}
         * attribute's value can be found in the {@link #FloatLabeledEditText} array.
         * 
         * 
         * @attr name com.telrolin:fletPaddingRight
         */
        public static int FloatLabeledEditText_fletPaddingRight=4;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#fletPaddingTop}
         * attribute's value can be found in the {@link #FloatLabeledEditText} array.
         * 
         * 
         * @attr name com.telrolin:fletPaddingTop
         */
        public static int FloatLabeledEditText_fletPaddingTop=5;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#fletTextAppearance}
         * attribute's value can be found in the {@link #FloatLabeledEditText} array.
         * 
         * 
         * @attr name com.telrolin:fletTextAppearance
         */
        public static int FloatLabeledEditText_fletTextAppearance=6;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#panningDurationInMs}
         * attribute's value can be found in the {@link #PanningView} array.
         * 
         * 
         * @attr name com.telrolin:panningDurationInMs
         */
        public static int PanningView_panningDurationInMs=0;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#defaultDrawable}
         * attribute's value can be found in the {@link #PosterView} array.
         * 
         * 
         * @attr name com.telrolin:defaultDrawable
         */
        public static int PosterView_defaultDrawable=0;
        /** 
         * <p>This symbol is the offset where the {@link android.R.attr#textSize}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * @attr name android:textSize
         */
        public static int TextAppearance_android_textSize=0;
        /** 
         * <p>This symbol is the offset where the {@link android.R.attr#typeface}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * @attr name android:typeface
         */
        public static int TextAppearance_android_typeface=1;
        /** 
         * <p>This symbol is the offset where the {@link android.R.attr#textStyle}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * @attr name android:textStyle
         */
        public static int TextAppearance_android_textStyle=2;
        /** 
         * <p>This symbol is the offset where the {@link android.R.attr#textColor}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * @attr name android:textColor
         */
        public static int TextAppearance_android_textColor=3;
        /** 
         * <p>This symbol is the offset where the {@link android.R.attr#textColorHighlight}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * @attr name android:textColorHighlight
         */
        public static int TextAppearance_android_textColorHighlight=4;
        /** 
         * <p>This symbol is the offset where the {@link android.R.attr#textColorHint}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * @attr name android:textColorHint
         */
        public static int TextAppearance_android_textColorHint=5;
        /** 
         * <p>This symbol is the offset where the {@link android.R.attr#textColorLink}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * @attr name android:textColorLink
         */
        public static int TextAppearance_android_textColorLink=6;
        /** 
         * <p>This symbol is the offset where the {@link android.R.attr#shadowColor}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * @attr name android:shadowColor
         */
        public static int TextAppearance_android_shadowColor=7;
        /** 
         * <p>This symbol is the offset where the {@link android.R.attr#shadowDx}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * @attr name android:shadowDx
         */
        public static int TextAppearance_android_shadowDx=8;
        /** 
         * <p>This symbol is the offset where the {@link android.R.attr#shadowDy}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * @attr name android:shadowDy
         */
        public static int TextAppearance_android_shadowDy=9;
        /** 
         * <p>This symbol is the offset where the {@link android.R.attr#shadowRadius}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * @attr name android:shadowRadius
         */
        public static int TextAppearance_android_shadowRadius=10;
        /** 
         * <p>This symbol is the offset where the {@link android.R.attr#fontFamily}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * @attr name android:fontFamily
         */
        public static int TextAppearance_android_fontFamily=11;
        /** 
         * <p>This symbol is the offset where the {@link android.R.attr#textFontWeight}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * @attr name android:textFontWeight
         */
        public static int TextAppearance_android_textFontWeight=12;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#fontFamily}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * 
         * @attr name com.telrolin:fontFamily
         */
        public static int TextAppearance_fontFamily=13;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#fontVariationSettings}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * 
         * @attr name com.telrolin:fontVariationSettings
         */
        public static int TextAppearance_fontVariationSettings=14;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#textAllCaps}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * 
         * @attr name com.telrolin:textAllCaps
         */
        public static int TextAppearance_textAllCaps=15;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#textLocale}
         * attribute's value can be found in the {@link #TextAppearance} array.
         * 
         * 
         * @attr name com.telrolin:textLocale
         */
        public static int TextAppearance_textLocale=16;
        /** 
         * <p>This symbol is the offset where the {@link com.telrolin.R.attr#defaultScreen}
         * attribute's value can be found in the {@link #Workspace} array.
         * 
         * 
         * @attr name com.telrolin:defaultScreen
         */
        public static int Workspace_defaultScreen=0;
        /** Attributes that can be used with a AutoScaleTextView.
           <p>Includes the following attributes:</p>
           <table border="2" width="85%" align="center" cellpadding="5">
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #AutoScaleTextView_minTextSize com.telrolin:minTextSize}</code></td><td></td></tr>
           </table>
           @see #AutoScaleTextView_minTextSize
         */
        public static int[] AutoScaleTextView={
            0x7f0401cf
        };
        /** Attributes that can be used with a CellLayout.
           <p>Includes the following attributes:</p>
           <table border="2" width="85%" align="center" cellpadding="5">
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #CellLayout_cellHeight com.telrolin:cellHeight}</code></td><td></td></tr>
               <tr><td><code>{@link #CellLayout_cellWidth com.telrolin:cellWidth}</code></td><td></td></tr>
               <tr><td><code>{@link #CellLayout_longAxisCells com.telrolin:longAxisCells}</code></td><td></td></tr>
               <tr><td><code>{@link #CellLayout_longAxisEndPadding com.telrolin:longAxisEndPadding}</code></td><td></td></tr>
               <tr><td><code>{@link #CellLayout_longAxisStartPadding com.telrolin:longAxisStartPadding}</code></td><td></td></tr>
               <tr><td><code>{@link #CellLayout_shortAxisCells com.telrolin:shortAxisCells}</code></td><td></td></tr>
               <tr><td><code>{@link #CellLayout_shortAxisEndPadding com.telrolin:shortAxisEndPadding}</code></td><td></td></tr>
               <tr><td><code>{@link #CellLayout_shortAxisStartPadding com.telrolin:shortAxisStartPadding}</code></td><td></td></tr>
           </table>
           @see #CellLayout_cellHeight
           @see #CellLayout_cellWidth
           @see #CellLayout_longAxisCells
           @see #CellLayout_longAxisEndPadding
           @see #CellLayout_longAxisStartPadding
           @see #CellLayout_shortAxisCells
           @see #CellLayout_shortAxisEndPadding
           @see #CellLayout_shortAxisStartPadding
         */
        public static int[] CellLayout={
            0x7f040070, 0x7f040071, 0x7f0401c2, 0x7f0401c3,
            0x7f0401c4, 0x7f040289, 0x7f04028a, 0x7f04028b
        };
        /** Attributes that can be used with a CropImageView.
           <p>Includes the following attributes:</p>
           <table border="2" width="85%" align="center" cellpadding="5">
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #CropImageView_aspectRatioX com.telrolin:aspectRatioX}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_aspectRatioY com.telrolin:aspectRatioY}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropAspectRatioX com.telrolin:cropAspectRatioX}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropAspectRatioY com.telrolin:cropAspectRatioY}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropAutoZoomEnabled com.telrolin:cropAutoZoomEnabled}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropBackgroundColor com.telrolin:cropBackgroundColor}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropBorderCornerColor com.telrolin:cropBorderCornerColor}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropBorderCornerLength com.telrolin:cropBorderCornerLength}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropBorderCornerOffset com.telrolin:cropBorderCornerOffset}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropBorderCornerThickness com.telrolin:cropBorderCornerThickness}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropBorderLineColor com.telrolin:cropBorderLineColor}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropBorderLineThickness com.telrolin:cropBorderLineThickness}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropFixAspectRatio com.telrolin:cropFixAspectRatio}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropFlipHorizontally com.telrolin:cropFlipHorizontally}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropFlipVertically com.telrolin:cropFlipVertically}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropGuidelines com.telrolin:cropGuidelines}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropGuidelinesColor com.telrolin:cropGuidelinesColor}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropGuidelinesThickness com.telrolin:cropGuidelinesThickness}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropInitialCropWindowPaddingRatio com.telrolin:cropInitialCropWindowPaddingRatio}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropMaxCropResultHeightPX com.telrolin:cropMaxCropResultHeightPX}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropMaxCropResultWidthPX com.telrolin:cropMaxCropResultWidthPX}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropMaxZoom com.telrolin:cropMaxZoom}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropMinCropResultHeightPX com.telrolin:cropMinCropResultHeightPX}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropMinCropResultWidthPX com.telrolin:cropMinCropResultWidthPX}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropMinCropWindowHeight com.telrolin:cropMinCropWindowHeight}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropMinCropWindowWidth com.telrolin:cropMinCropWindowWidth}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropMultiTouchEnabled com.telrolin:cropMultiTouchEnabled}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropSaveBitmapToInstanceState com.telrolin:cropSaveBitmapToInstanceState}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropScaleType com.telrolin:cropScaleType}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropShape com.telrolin:cropShape}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropShowCropOverlay com.telrolin:cropShowCropOverlay}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropShowProgressBar com.telrolin:cropShowProgressBar}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropSnapRadius com.telrolin:cropSnapRadius}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_cropTouchRadius com.telrolin:cropTouchRadius}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_fixAspectRatio com.telrolin:fixAspectRatio}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_guidelines com.telrolin:guidelines}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_highlightColor com.telrolin:highlightColor}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_imageResource com.telrolin:imageResource}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_showCircle com.telrolin:showCircle}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_showHandles com.telrolin:showHandles}</code></td><td></td></tr>
               <tr><td><code>{@link #CropImageView_showThirds com.telrolin:showThirds}</code></td><td></td></tr>
           </table>
           @see #CropImageView_aspectRatioX
           @see #CropImageView_aspectRatioY
           @see #CropImageView_cropAspectRatioX
           @see #CropImageView_cropAspectRatioY
           @see #CropImageView_cropAutoZoomEnabled
           @see #CropImageView_cropBackgroundColor
           @see #CropImageView_cropBorderCornerColor
           @see #CropImageView_cropBorderCornerLength
           @see #CropImageView_cropBorderCornerOffset
           @see #CropImageView_cropBorderCornerThickness
           @see #CropImageView_cropBorderLineColor
           @see #CropImageView_cropBorderLineThickness
           @see #CropImageView_cropFixAspectRatio
           @see #CropImageView_cropFlipHorizontally
           @see #CropImageView_cropFlipVertically
           @see #CropImageView_cropGuidelines
           @see #CropImageView_cropGuidelinesColor
           @see #CropImageView_cropGuidelinesThickness
           @see #CropImageView_cropInitialCropWindowPaddingRatio
           @see #CropImageView_cropMaxCropResultHeightPX
           @see #CropImageView_cropMaxCropResultWidthPX
           @see #CropImageView_cropMaxZoom
           @see #CropImageView_cropMinCropResultHeightPX
           @see #CropImageView_cropMinCropResultWidthPX
           @see #CropImageView_cropMinCropWindowHeight
           @see #CropImageView_cropMinCropWindowWidth
           @see #CropImageView_cropMultiTouchEnabled
           @see #CropImageView_cropSaveBitmapToInstanceState
           @see #CropImageView_cropScaleType
           @see #CropImageView_cropShape
           @see #CropImageView_cropShowCropOverlay
           @see #CropImageView_cropShowProgressBar
           @see #CropImageView_cropSnapRadius
           @see #CropImageView_cropTouchRadius
           @see #CropImageView_fixAspectRatio
           @see #CropImageView_guidelines
           @see #CropImageView_highlightColor
           @see #CropImageView_imageResource
           @see #CropImageView_showCircle
           @see #CropImageView_showHandles
           @see #CropImageView_showThirds
         */
        public static int[] CropImageView={
            0x7f040038, 0x7f040039, 0x7f0400a4, 0x7f0400a5,
            0x7f0400a6, 0x7f0400a7, 0x7f0400a8, 0x7f0400a9,
            0x7f0400aa, 0x7f0400ab, 0x7f0400ac, 0x7f0400ad,
            0x7f0400ae, 0x7f0400af, 0x7f0400b0, 0x7f0400b1,
            0x7f0400b2, 0x7f0400b3, 0x7f0400b5, 0x7f0400b6,
            0x7f0400b7, 0x7f0400b8, 0x7f0400b9, 0x7f0400ba,
            0x7f0400bb, 0x7f0400bc, 0x7f0400bd, 0x7f0400be,
            0x7f0400bf, 0x7f0400c0, 0x7f0400c1, 0x7f0400c2,
            0x7f0400c3, 0x7f0400c4, 0x7f040109, 0x7f040142,
            0x7f040147, 0x7f040153, 0x7f04028e, 0x7f040290,
            0x7f040293
        };
        /** Attributes that can be used with a DeleteZone.
           <p>Includes the following attributes:</p>
           <table border="2" width="85%" align="center" cellpadding="5">
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #DeleteZone_direction com.telrolin:direction}</code></td><td></td></tr>
           </table>
           @see #DeleteZone_direction
         */
        public static int[] DeleteZone={
            0x7f0400df
        };
        /** Attributes that can be used with a FlashView.
           <p>Includes the following attributes:</p>
           <table border="2" width="85%" align="center" cellpadding="5">
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #FlashView_effect com.telrolin:effect}</code></td><td></td></tr>
           </table>
           @see #FlashView_effect
         */
        public static int[] FlashView={
            0x7f0400f9
        };
        /** Attributes that can be used with a FloatLabeledEditText.
           <p>Includes the following attributes:</p>
           <table border="2" width="85%" align="center" cellpadding="5">
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #FloatLabeledEditText_fletBackground com.telrolin:fletBackground}</code></td><td></td></tr>
               <tr><td><code>{@link #FloatLabeledEditText_fletPadding com.telrolin:fletPadding}</code></td><td></td></tr>
               <tr><td><code>{@link #FloatLabeledEditText_fletPaddingBottom com.telrolin:fletPaddingBottom}</code></td><td></td></tr>
               <tr><td><code>{@link #FloatLabeledEditText_fletPaddingLeft com.telrolin:fletPaddingLeft}</code></td><td></td></tr>
               <tr><td><code>{@link #FloatLabeledEditText_fletPaddingRight com.telrolin:fletPaddingRight}</code></td><td></td></tr>
               <tr><td><code>{@link #FloatLabeledEditText_fletPaddingTop com.telrolin:fletPaddingTop}</code></td><td></td></tr>
               <tr><td><code>{@link #FloatLabeledEditText_fletTextAppearance com.telrolin:fletTextAppearance}</code></td><td></td></tr>
           </table>
           @see #FloatLabeledEditText_fletBackground
           @see #FloatLabeledEditText_fletPadding
           @see #FloatLabeledEditText_fletPaddingBottom
           @see #FloatLabeledEditText_fletPaddingLeft
           @see #FloatLabeledEditText_fletPaddingRight
           @see #FloatLabeledEditText_fletPaddingTop
           @see #FloatLabeledEditText_fletTextAppearance
         */
        public static int[] FloatLabeledEditText={
            0x7f04010a, 0x7f04010b, 0x7f04010c, 0x7f04010d,
            0x7f04010e, 0x7f04010f, 0x7f040110
        };
        /** Attributes that can be used with a PanningView.
           <p>Includes the following attributes:</p>
           <table border="2" width="85%" align="center" cellpadding="5">
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #PanningView_panningDurationInMs com.telrolin:panningDurationInMs}</code></td><td></td></tr>
           </table>
           @see #PanningView_panningDurationInMs
         */
        public static int[] PanningView={
            0x7f040200
        };
        /** Attributes that can be used with a PosterView.
           <p>Includes the following attributes:</p>
           <table border="2" width="85%" align="center" cellpadding="5">
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #PosterView_defaultDrawable com.telrolin:defaultDrawable}</code></td><td></td></tr>
           </table>
           @see #PosterView_defaultDrawable
         */
        public static int[] PosterView={
            0x7f0400d2
        };
        /** Attributes that can be used with a TextAppearance.
           <p>Includes the following attributes:</p>
           <table border="2" width="85%" align="center" cellpadding="5">
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #TextAppearance_android_textSize android:textSize}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_android_typeface android:typeface}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_android_textStyle android:textStyle}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_android_textColor android:textColor}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_android_textColorHighlight android:textColorHighlight}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_android_textColorHint android:textColorHint}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_android_textColorLink android:textColorLink}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_android_shadowColor android:shadowColor}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_android_shadowDx android:shadowDx}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_android_shadowDy android:shadowDy}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_android_shadowRadius android:shadowRadius}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_android_fontFamily android:fontFamily}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_android_textFontWeight android:textFontWeight}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_fontFamily com.telrolin:fontFamily}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_fontVariationSettings com.telrolin:fontVariationSettings}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_textAllCaps com.telrolin:textAllCaps}</code></td><td></td></tr>
               <tr><td><code>{@link #TextAppearance_textLocale com.telrolin:textLocale}</code></td><td></td></tr>
           </table>
           @see #TextAppearance_android_fontFamily
           @see #TextAppearance_android_shadowColor
           @see #TextAppearance_android_shadowDx
           @see #TextAppearance_android_shadowDy
           @see #TextAppearance_android_shadowRadius
           @see #TextAppearance_android_textColor
           @see #TextAppearance_android_textColorHighlight
           @see #TextAppearance_android_textColorHint
           @see #TextAppearance_android_textColorLink
           @see #TextAppearance_android_textFontWeight
           @see #TextAppearance_android_textSize
           @see #TextAppearance_android_textStyle
           @see #TextAppearance_android_typeface
           @see #TextAppearance_fontFamily
           @see #TextAppearance_fontVariationSettings
           @see #TextAppearance_textAllCaps
           @see #TextAppearance_textLocale
         */
        public static int[] TextAppearance={
            0x01010095, 0x01010096, 0x01010097, 0x01010098,
            0x01010099, 0x0101009a, 0x0101009b, 0x01010161,
            0x01010162, 0x01010163, 0x01010164, 0x010103ac,
            0x01010585, 0x7f040125, 0x7f04012e, 0x7f0402c7,
            0x7f0402d8
        };
        /** Attributes that can be used with a Workspace.
           <p>Includes the following attributes:</p>
           <table border="2" width="85%" align="center" cellpadding="5">
               <tr><th>Attribute</th><th>Description</th></tr>
               <tr><td><code>{@link #Workspace_defaultScreen com.telrolin:defaultScreen}</code></td><td></td></tr>
           </table>
           @see #Workspace_defaultScreen
         */
        public static int[] Workspace={
            0x7f0400d5
        };
        private styleable() {}
    }
}
