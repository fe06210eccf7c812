/*
 * Binds the dialog_custom layout, a LinearLayout root with eleven required children: three
 * TextViews, two Buttons, two LinearLayouts, a RelativeLayout, a ScrollView and two plain Views.
 * inflate produces the tree and hands it to bind, which looks each child up in alphabetical order
 * of its ID and stops at the first one absent. A successful bind stores all eleven in final
 * fields, so later code can reach them without further lookups.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class DialogCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout alertDialogBtns;

  @NonNull
  public final Button btnAlertDialogCancel;

  @NonNull
  public final Button btnAlertDialogConfirm;

  /**
   * Typed as plain View, so bind accepts any view class carrying btn_split_line.
   */
  @NonNull
  public final View btnSplitLine;

  @NonNull
  public final RelativeLayout dialogAlert;

  @NonNull
  public final TextView dialogAlertMessage;

  @NonNull
  public final TextView dialogAlertTitle;

  @NonNull
  public final LinearLayout dialogContent;

  @NonNull
  public final ScrollView dialogScrollContent;

  @NonNull
  public final View splitLineSecond;

  @NonNull
  public final TextView tvTopCancle;

  /**
   * Takes the root and all eleven children in the same order bind finds them; only bind calls it.
   */
  private DialogCustomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alertDialogBtns, @NonNull Button btnAlertDialogCancel,
      @NonNull Button btnAlertDialogConfirm, @NonNull View btnSplitLine,
      @NonNull RelativeLayout dialogAlert, @NonNull TextView dialogAlertMessage,
      @NonNull TextView dialogAlertTitle, @NonNull LinearLayout dialogContent,
      @NonNull ScrollView dialogScrollContent, @NonNull View splitLineSecond,
      @NonNull TextView tvTopCancle) {
    this.rootView = rootView;
    this.alertDialogBtns = alertDialogBtns;
    this.btnAlertDialogCancel = btnAlertDialogCancel;
    this.btnAlertDialogConfirm = btnAlertDialogConfirm;
    this.btnSplitLine = btnSplitLine;
    this.dialogAlert = dialogAlert;
    this.dialogAlertMessage = dialogAlertMessage;
    this.dialogAlertTitle = dialogAlertTitle;
    this.dialogContent = dialogContent;
    this.dialogScrollContent = dialogScrollContent;
    this.splitLineSecond = splitLineSecond;
    this.tvTopCancle = tvTopCancle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and its layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind always receives this
    // layout's root.
    View root = inflater.inflate(R.layout.dialog_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.alert_dialog_btns;
      // Each lookup searches every child subtree of the root, so a view may sit at any depth below
      // it, but the root's own ID never matches.
      LinearLayout alertDialogBtns = ViewBindings.findChildViewById(rootView, id);
      if (alertDialogBtns == null) {
        break missingId;
      }

      id = R.id.btn_alert_dialog_cancel;
      // If both buttons are missing, only btn_alert_dialog_cancel is reported, because the cancel
      // lookup comes first.
      Button btnAlertDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_alert_dialog_confirm;
      Button btnAlertDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnAlertDialogConfirm == null) {
        break missingId;
      }

      id = R.id.btn_split_line;
      // A null here still breaks out: the plain View type removes only the class check, not the
      // presence check.
      View btnSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (btnSplitLine == null) {
        break missingId;
      }

      id = R.id.dialog_alert;
      RelativeLayout dialogAlert = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlert == null) {
        break missingId;
      }

      id = R.id.dialog_alert_message;
      TextView dialogAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertMessage == null) {
        break missingId;
      }

      id = R.id.dialog_alert_title;
      TextView dialogAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogAlertTitle == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      // The ID keeps its double underscore, dialog_scroll__content, while the field drops it as
      // dialogScrollContent.
      id = R.id.dialog_scroll__content;
      ScrollView dialogScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogScrollContent == null) {
        break missingId;
      }

      id = R.id.split_line_second;
      View splitLineSecond = ViewBindings.findChildViewById(rootView, id);
      if (splitLineSecond == null) {
        break missingId;
      }

      id = R.id.tv_top_cancle;
      TextView tvTopCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopCancle == null) {
        break missingId;
      }

      // All eleven lookups have succeeded by this point; casting a root that is not a LinearLayout
      // throws ClassCastException.
      return new DialogCustomBinding((LinearLayout) rootView, alertDialogBtns, btnAlertDialogCancel,
          btnAlertDialogConfirm, btnSplitLine, dialogAlert, dialogAlertMessage, dialogAlertTitle,
          dialogContent, dialogScrollContent, splitLineSecond, tvTopCancle);
    }
    // id still holds the ID set just before the failing break, e.g.
    // com.draralor.rrt:id/tv_top_cancle if only the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
