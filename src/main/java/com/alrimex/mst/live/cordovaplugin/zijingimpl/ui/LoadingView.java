package com.alrimex.mst.live.cordovaplugin.zijingimpl.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Overlay shown over a video until it plays: a spinner and a line of text.
 */
public class LoadingView extends LinearLayout {
    private final TextView textView;

    public LoadingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setText("正在加载…");
        addView(textView);
    }

    /**
     * Shows the spinner without the text.
     */
    public void setOnlyLoading() {
        textView.setVisibility(GONE);
    }
}
