/*
 * Builds its view once in the constructor and keeps the binding, so setColors and setText can
 * change the indicator tint and the label while the dialog is shown.
 */
package com.draralor.rrt.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.draralor.rrt.databinding.CustomProgressDialogBinding;

/**
 * The loading dialog: a spinning indicator in the given colour above a line of text.
 */
public class LottieProgressDialog extends Dialog {

	private final CustomProgressDialogBinding binding;

	public LottieProgressDialog(Context context) {
		super(context);
		// Called before setContentView, as requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		binding = CustomProgressDialogBinding.inflate(getLayoutInflater());
		binding.progressBar.setIndeterminate(true);
		binding.progressBar.setVisibility(View.VISIBLE);
		setContentView(binding.getRoot());
		if (getWindow() != null) {
			// A transparent window background leaves only the layout's own shape around the
			// indicator.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		// Outside taps don't close it, but the back key still can, since setCancelable is left
		// unchanged.
		setCanceledOnTouchOutside(false);
	}

	public void setColors(int color) {
		binding.progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
	}

	public void setText(String text) {
		binding.progressText.setText(text);
	}
}
