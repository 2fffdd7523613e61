/*
 * Binds the activity_withdraw_d layout: a RelativeLayout root with six child views, namely three
 * material text inputs, a dropdown-style text field, a Button and a LinearLayout. inflate builds
 * the view tree and passes it to bind. bind resolves the children in field order and throws with
 * the first missing id's resource name. pmethod1, points1, withdraw1 and withdrawbox1 share names
 * with fields in ActivityWithdrawBinding, but withdraw1 and points1 have different widget types
 * there.
 */
package com.zaltalio.resultapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.zaltalio.resultapplication.R;

public final class ActivityWithdrawDBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * findChildViewById returns whatever view carries the id, and assigning it to a local of this
   * type performs the cast. If the layout uses a different widget for availbal1, points1 or
   * usrname23, bind throws ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final TextInputEditText availbal1;

  @NonNull
  public final AutoCompleteTextView pmethod1;

  @NonNull
  public final TextInputEditText points1;

  @NonNull
  public final TextInputEditText usrname23;

  /**
   * A Button here, but an ImageView under the same name in ActivityWithdrawBinding.
   */
  @NonNull
  public final Button withdraw1;

  @NonNull
  public final LinearLayout withdrawbox1;

  private ActivityWithdrawDBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText availbal1, @NonNull AutoCompleteTextView pmethod1,
      @NonNull TextInputEditText points1, @NonNull TextInputEditText usrname23,
      @NonNull Button withdraw1, @NonNull LinearLayout withdrawbox1) {
    this.rootView = rootView;
    this.availbal1 = availbal1;
    this.pmethod1 = pmethod1;
    this.points1 = points1;
    this.usrname23 = usrname23;
    this.withdraw1 = withdraw1;
    this.withdrawbox1 = withdrawbox1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only shapes the root's layout parameters, and addView does the attaching.
    // The parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_withdraw_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawDBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run availbal1 first and withdrawbox1 last. With usrname23 and withdraw1 both missing,
    // the exception names usrname23, and the cast of the root is never reached.
    missingId: {
      id = R.id.availbal1;
      TextInputEditText availbal1 = ViewBindings.findChildViewById(rootView, id);
      if (availbal1 == null) {
        break missingId;
      }

      id = R.id.pmethod1;
      AutoCompleteTextView pmethod1 = ViewBindings.findChildViewById(rootView, id);
      if (pmethod1 == null) {
        break missingId;
      }

      id = R.id.points1;
      TextInputEditText points1 = ViewBindings.findChildViewById(rootView, id);
      if (points1 == null) {
        break missingId;
      }

      id = R.id.usrname23;
      TextInputEditText usrname23 = ViewBindings.findChildViewById(rootView, id);
      if (usrname23 == null) {
        break missingId;
      }

      id = R.id.withdraw1;
      Button withdraw1 = ViewBindings.findChildViewById(rootView, id);
      if (withdraw1 == null) {
        break missingId;
      }

      id = R.id.withdrawbox1;
      LinearLayout withdrawbox1 = ViewBindings.findChildViewById(rootView, id);
      if (withdrawbox1 == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all six lookups succeed.
      return new ActivityWithdrawDBinding((RelativeLayout) rootView, availbal1, pmethod1, points1,
          usrname23, withdraw1, withdrawbox1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
