package com.telrolin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带选中状态和值的按钮
 */
public class CheckButton extends Button {

    private boolean checked;
    private String value;

    public CheckButton(Context context) {
        super(context);
    }

    public CheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setIsChecked(boolean checked) {
        this.checked = checked;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
