/*
 * The Builder collects texts, an optional content view, two button texts with listeners and two
 * flags; create then inflates the layout through view binding and shows or hides each part
 * according to what was set. Each call to create makes a new dialog and binding from the builder's
 * current state.
 */
package com.draralor.rrt.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.draralor.rrt.databinding.DialogCustomBinding;

/**
 * The app's alert dialog: a title, a message or a content view, and up to two buttons.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private final Context context;
		private String title;
		private String message;
		private View contentView;
		/**
		 * Dialogs are cancelable by default, while dialogAutoDismiss starts false, so buttons
		 * leave the dialog open unless it is turned on.
		 */
		private boolean cancelable = true;
		private boolean dialogAutoDismiss;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/**
		 * Whether a tap on a button also closes the dialog, after the button's listener ran.
		 */
		public Builder setDialogAutoDismiss(boolean dialogAutoDismiss) {
			this.dialogAutoDismiss = dialogAutoDismiss;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// Must run before setContentView, since requestWindowFeature throws once content has
			// been added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			DialogCustomBinding binding = DialogCustomBinding.inflate(LayoutInflater.from(context));
			binding.dialogAlertTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
			binding.dialogAlertTitle.setText(title);
			binding.tvTopCancle.setVisibility(View.GONE);
			// The message area hides only for null; an empty string still shows it.
			binding.dialogScrollContent.setVisibility(message == null ? View.GONE : View.VISIBLE);
			binding.dialogAlertMessage.setText(message);
			if (contentView != null) {
				// contentView must not have a parent yet, or addView throws, so one view can go
				// into only one created dialog.
				binding.dialogContent.addView(contentView);
			}
			setButton(dialog, binding.btnAlertDialogConfirm, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			setButton(dialog, binding.btnAlertDialogCancel, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			// The split line appears only when both buttons are shown.
			binding.btnSplitLine.setVisibility(positiveText != null && negativeText != null ? View.VISIBLE : View.GONE);
			dialog.setContentView(binding.getRoot());
			dialog.setCancelable(cancelable);
			return dialog;
		}

		/**
		 * A null text hides the button; otherwise the click calls the listener with this dialog
		 * and which (BUTTON_POSITIVE or BUTTON_NEGATIVE), then may dismiss.
		 */
		private void setButton(final CustomDialog dialog, View button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			((android.widget.Button) button).setText(text);
			button.setOnClickListener(v -> {
				if (listener != null) {
					listener.onClick(dialog, which);
				}
				// The lambda reads the builder field at click time, so changing dialogAutoDismiss
				// on the builder later also changes dialogs already created.
				if (dialogAutoDismiss) {
					dialog.dismiss();
				}
			});
		}
	}
}
