/*
 * Binds the nine views of the activity_otp_login layout (two CardViews, two ImageViews, three
 * TextViews, two EditTexts) to final fields under a RelativeLayout top view. inflate builds the
 * tree and passes its top view to bind, which checks every id before constructing the object and
 * throws naming the first one it cannot find.
 */
package com.zaltalio.resultapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltalio.resultapplication.R;

public final class ActivityOtpLoginBinding implements ViewBinding {
  /**
   * bind casts the top view to RelativeLayout, so a tree rooted in any other type fails there with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView callbtn1;

  @NonNull
  public final ImageView eye;

  @NonNull
  public final TextView forgotpassword;

  @NonNull
  public final ImageView iconBtn;

  @NonNull
  public final TextView login;

  @NonNull
  public final EditText passBTn;

  @NonNull
  public final TextView tvSignUpHere;

  @NonNull
  public final EditText usrname;

  @NonNull
  public final CardView wtbtn1;

  /**
   * Called only from bind once all nine views are found, so no argument is null.
   */
  private ActivityOtpLoginBinding(@NonNull RelativeLayout rootView, @NonNull CardView callbtn1,
      @NonNull ImageView eye, @NonNull TextView forgotpassword, @NonNull ImageView iconBtn,
      @NonNull TextView login, @NonNull EditText passBTn, @NonNull TextView tvSignUpHere,
      @NonNull EditText usrname, @NonNull CardView wtbtn1) {
    this.rootView = rootView;
    this.callbtn1 = callbtn1;
    this.eye = eye;
    this.forgotpassword = forgotpassword;
    this.iconBtn = iconBtn;
    this.login = login;
    this.passBTn = passBTn;
    this.tvSignUpHere = tvSignUpHere;
    this.usrname = usrname;
    this.wtbtn1 = wtbtn1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtpLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtpLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout's own top view, not the parent; attaching
    // happens on the next lines.
    View root = inflater.inflate(R.layout.activity_otp_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtpLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    // Lookups run in field order, so when several views are absent the exception names the
    // earliest of them in this order.
    missingId: {
      id = R.id.callbtn1;
      // The generic result is cast to CardView on assignment; a view with this id of another type
      // throws ClassCastException.
      CardView callbtn1 = ViewBindings.findChildViewById(rootView, id);
      if (callbtn1 == null) {
        break missingId;
      }

      id = R.id.eye;
      ImageView eye = ViewBindings.findChildViewById(rootView, id);
      if (eye == null) {
        break missingId;
      }

      id = R.id.forgotpassword;
      TextView forgotpassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotpassword == null) {
        break missingId;
      }

      id = R.id.iconBtn;
      ImageView iconBtn = ViewBindings.findChildViewById(rootView, id);
      if (iconBtn == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.passBTn;
      EditText passBTn = ViewBindings.findChildViewById(rootView, id);
      if (passBTn == null) {
        break missingId;
      }

      id = R.id.tvSignUpHere;
      TextView tvSignUpHere = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpHere == null) {
        break missingId;
      }

      id = R.id.usrname;
      EditText usrname = ViewBindings.findChildViewById(rootView, id);
      if (usrname == null) {
        break missingId;
      }

      id = R.id.wtbtn1;
      CardView wtbtn1 = ViewBindings.findChildViewById(rootView, id);
      if (wtbtn1 == null) {
        break missingId;
      }

      return new ActivityOtpLoginBinding((RelativeLayout) rootView, callbtn1, eye, forgotpassword,
          iconBtn, login, passBTn, tvSignUpHere, usrname, wtbtn1);
    }
    // For example, if callbtn1 and eye are found but forgotpassword is not, the message names
    // forgotpassword and the remaining six ids are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
