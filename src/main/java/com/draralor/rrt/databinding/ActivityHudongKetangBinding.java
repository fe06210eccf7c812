/*
 * Binds the activity_hudong_ketang layout, a LinearLayout root holding one Button and two
 * EditTexts, to the fields btnConnect, etMeetNum and etPassword. inflate creates the tree and
 * passes it to bind. bind fetches the three children by id in that order and throws on the first
 * one missing, so a returned binding always has all three set.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityHudongKetangBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final EditText etMeetNum;

  @NonNull
  public final EditText etPassword;

  private ActivityHudongKetangBinding(@NonNull LinearLayout rootView, @NonNull Button btnConnect,
      @NonNull EditText etMeetNum, @NonNull EditText etPassword) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.etMeetNum = etMeetNum;
    this.etPassword = etPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHudongKetangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHudongKetangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself. Attaching is then done by
    // hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hudong_ketang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHudongKetangBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so a break carries the id of the first missing child out
    // of the block.
    int id;
    missingId: {
      id = R.id.btn_connect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.et_meet_num;
      EditText etMeetNum = ViewBindings.findChildViewById(rootView, id);
      if (etMeetNum == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      return new ActivityHudongKetangBinding((LinearLayout) rootView, btnConnect, etMeetNum,
          etPassword);
    }
    // This line is reached only through break missingId. For instance, when only et_password is
    // absent, the NullPointerException message ends with the package:id/et_password resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
