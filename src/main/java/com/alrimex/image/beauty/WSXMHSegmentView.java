/*
 * Builds a two-segment toggle in a horizontal row: two equal-width TextViews with their own left
 * and right backgrounds, the left one starting selected with the On text colour. A tap on a
 * segment recolours both labels. Only when the tapped segment was not already selected does it
 * move the selected state and pass the tapped view, with index 0 for left or 1 for right, to the
 * listener set through setOnSegmentViewClickListener. setSelect and setSegmentText let callers
 * change the state and the labels from code by the same 0/1 index.
 */
package com.alrimex.image.beauty;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WSXMHSegmentView extends LinearLayout {
    private FakeR fakeR;
    private TextView leftTextView;
    private onSegmentViewClickListener segmentListener;
    private TextView rightTextView;
    /**
     * Text colours for the selected (On) and unselected (Off) segment, applied by initView and by
     * both click handlers.
     */
    int wsxmhSegmentTitleTextOn = Color.parseColor("#ffffff");
    int wsxmhSegmentTitleTextOff = Color.parseColor("#000000");

    public interface onSegmentViewClickListener {
        void onSegmentViewClick(View view, int index);
    }

    /**
     * Called by every constructor, so both labels, their layout and their listeners exist before
     * any public setter can reach them; removeAllViews clears the row before the two labels are
     * added.
     */
    private void initView() {
        this.fakeR = new FakeR(getContext());
        this.leftTextView = new TextView(getContext());
        this.rightTextView = new TextView(getContext());
        // Width 0 with weight 1 makes both segments split the row evenly.
        this.leftTextView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        this.rightTextView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        this.leftTextView.setText("黑白");
        this.rightTextView.setText("原色");
        this.leftTextView.setTextColor(this.wsxmhSegmentTitleTextOn);
        this.rightTextView.setTextColor(this.wsxmhSegmentTitleTextOff);
        this.leftTextView.setGravity(Gravity.CENTER);
        this.rightTextView.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, unlike the text size set next, which is in dip.
        this.leftTextView.setPadding(5, 6, 5, 6);
        this.rightTextView.setPadding(5, 6, 5, 6);
        setSegmentTextSize(16);
        // Backgrounds are resolved through FakeR by resource type and name.
        int leftBackgroundId = this.fakeR.getId("drawable", "wsxmh_segment_left_background");
        int rightBackgroundId = this.fakeR.getId("drawable", "wsxmh_segment_right_background");
        this.leftTextView.setBackgroundResource(leftBackgroundId);
        this.rightTextView.setBackgroundResource(rightBackgroundId);
        // The left segment starts selected to match its On colour, so a tap on it is not reported
        // until the right one has been chosen.
        this.leftTextView.setSelected(true);
        removeAllViews();
        addView(this.leftTextView);
        addView(this.rightTextView);
        invalidate();
        this.leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Colours are reset on every tap, but the listener fires only when the selection
                // changes, so a second tap on the left segment reports nothing.
                WSXMHSegmentView.this.leftTextView.setTextColor(WSXMHSegmentView.this.wsxmhSegmentTitleTextOn);
                WSXMHSegmentView.this.rightTextView.setTextColor(WSXMHSegmentView.this.wsxmhSegmentTitleTextOff);
                if (!WSXMHSegmentView.this.leftTextView.isSelected()) {
                    WSXMHSegmentView.this.leftTextView.setSelected(true);
                    WSXMHSegmentView.this.rightTextView.setSelected(false);
                    if (WSXMHSegmentView.this.segmentListener != null) {
                        WSXMHSegmentView.this.segmentListener.onSegmentViewClick(WSXMHSegmentView.this.leftTextView, 0);
                    }
                }
            }
        });
        this.rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the left handler, reporting the right view with index 1.
                WSXMHSegmentView.this.leftTextView.setTextColor(WSXMHSegmentView.this.wsxmhSegmentTitleTextOff);
                WSXMHSegmentView.this.rightTextView.setTextColor(WSXMHSegmentView.this.wsxmhSegmentTitleTextOn);
                if (!WSXMHSegmentView.this.rightTextView.isSelected()) {
                    WSXMHSegmentView.this.rightTextView.setSelected(true);
                    WSXMHSegmentView.this.leftTextView.setSelected(false);
                    if (WSXMHSegmentView.this.segmentListener != null) {
                        WSXMHSegmentView.this.segmentListener.onSegmentViewClick(WSXMHSegmentView.this.rightTextView, 1);
                    }
                }
            }
        });
    }

    public WSXMHSegmentView(Context context) {
        super(context);
        initView();
    }

    public WSXMHSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WSXMHSegmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Both labels always get the same size, in dip.
     */
    private void setSegmentTextSize(int textSize) {
        this.leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        this.rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /**
     * Index 0 selects the left segment and any other value, such as 1 or -1, selects the right;
     * unlike a tap, this does not call the listener.
     */
    public void setSelect(int index) {
        if (index == 0) {
            this.leftTextView.setSelected(true);
            this.rightTextView.setSelected(false);
            return;
        }
        this.leftTextView.setSelected(false);
        this.rightTextView.setSelected(true);
    }

    /**
     * Only 0 and 1 are matched; any other index leaves both labels unchanged.
     */
    public void setSegmentText(CharSequence text, int index) {
        if (index == 0) {
            this.leftTextView.setText(text);
        }
        if (index == 1) {
            this.rightTextView.setText(text);
        }
    }

    /**
     * Passing null stops notifications, since both handlers check for null before calling.
     */
    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        this.segmentListener = listener;
    }
}
