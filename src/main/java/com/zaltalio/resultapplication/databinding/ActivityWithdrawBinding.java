/*
 * Binds the activity_withdraw layout: a LinearLayout root and twenty-five child views, covering
 * buttons, status texts, icons, an input field and a dropdown-style text field. inflate builds the
 * view tree and hands it to bind. bind looks up every child in field order, stops at the first one
 * that is missing and throws with its resource name. Several ids also appear in AppBarMainBinding,
 * ActivityTimeTableBinding and ActivityWithdrawDBinding, in some cases with a different widget
 * type. Code that reads a field by the same name from more than one binding must check the type
 * declared in each.
 */
package com.zaltalio.resultapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltalio.resultapplication.R;

public final class ActivityWithdrawBinding implements ViewBinding {
  /**
   * The root is cast to LinearLayout only in the final constructor call. A layout with missing
   * children therefore reports the missing id before any root-type mismatch shows up.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * addImg, credit1, lignre, titleTxt and walletIcon use the same ids and types as the fields in
   * AppBarMainBinding. backBtn matches the ImageView in ActivityTimeTableBinding.
   */
  @NonNull
  public final ImageView addImg;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout bankBtn;

  @NonNull
  public final TextView bankStatus;

  @NonNull
  public final TextView credit1;

  @NonNull
  public final LinearLayout gpayBtn;

  @NonNull
  public final TextView gpayStatus;

  @NonNull
  public final ImageView imgpayIcon;

  @NonNull
  public final ImageView imgwithdIcon;

  @NonNull
  public final LinearLayout instructionLayout;

  /**
   * lignre, pay and paywdith are declared as plain View, so the lookup accepts any widget with
   * that id. Callers get only View methods unless they cast.
   */
  @NonNull
  public final View lignre;

  @NonNull
  public final View pay;

  @NonNull
  public final LinearLayout paymentMethodSection;

  @NonNull
  public final LinearLayout paytmBtn;

  @NonNull
  public final TextView paytmStatus;

  @NonNull
  public final View paywdith;

  @NonNull
  public final LinearLayout phonepeBtn;

  @NonNull
  public final TextView phonepeStatus;

  /**
   * The same id is an AutoCompleteTextView in ActivityWithdrawDBinding as well, so code using this
   * field works the same with either binding.
   */
  @NonNull
  public final AutoCompleteTextView pmethod1;

  @NonNull
  public final RelativeLayout pointBtn;

  /**
   * Here this is an EditText, while ActivityWithdrawDBinding binds the same id as a
   * TextInputEditText. That class extends EditText, so code written against EditText reads points1
   * from either binding.
   */
  @NonNull
  public final EditText points1;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final ImageView walletIcon;

  /**
   * This is an ImageView here but a Button in ActivityWithdrawDBinding. The nearest type the two
   * fields share is View, so code handling both can use only View methods.
   */
  @NonNull
  public final ImageView withdraw1;

  @NonNull
  public final LinearLayout withdrawbox1;

  /**
   * The arguments are positional, and many share a type: seven LinearLayout children, six
   * ImageViews, six TextViews and three plain Views. Swapping two of the same type in the call
   * from bind still compiles and silently binds the wrong view to a field.
   */
  private ActivityWithdrawBinding(@NonNull LinearLayout rootView, @NonNull ImageView addImg,
      @NonNull ImageView backBtn, @NonNull LinearLayout bankBtn, @NonNull TextView bankStatus,
      @NonNull TextView credit1, @NonNull LinearLayout gpayBtn, @NonNull TextView gpayStatus,
      @NonNull ImageView imgpayIcon, @NonNull ImageView imgwithdIcon,
      @NonNull LinearLayout instructionLayout, @NonNull View lignre, @NonNull View pay,
      @NonNull LinearLayout paymentMethodSection, @NonNull LinearLayout paytmBtn,
      @NonNull TextView paytmStatus, @NonNull View paywdith, @NonNull LinearLayout phonepeBtn,
      @NonNull TextView phonepeStatus, @NonNull AutoCompleteTextView pmethod1,
      @NonNull RelativeLayout pointBtn, @NonNull EditText points1, @NonNull TextView titleTxt,
      @NonNull ImageView walletIcon, @NonNull ImageView withdraw1,
      @NonNull LinearLayout withdrawbox1) {
    this.rootView = rootView;
    this.addImg = addImg;
    this.backBtn = backBtn;
    this.bankBtn = bankBtn;
    this.bankStatus = bankStatus;
    this.credit1 = credit1;
    this.gpayBtn = gpayBtn;
    this.gpayStatus = gpayStatus;
    this.imgpayIcon = imgpayIcon;
    this.imgwithdIcon = imgwithdIcon;
    this.instructionLayout = instructionLayout;
    this.lignre = lignre;
    this.pay = pay;
    this.paymentMethodSection = paymentMethodSection;
    this.paytmBtn = paytmBtn;
    this.paytmStatus = paytmStatus;
    this.paywdith = paywdith;
    this.phonepeBtn = phonepeBtn;
    this.phonepeStatus = phonepeStatus;
    this.pmethod1 = pmethod1;
    this.pointBtn = pointBtn;
    this.points1 = points1;
    this.titleTxt = titleTxt;
    this.walletIcon = walletIcon;
    this.withdraw1 = withdraw1;
    this.withdrawbox1 = withdrawbox1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attaching happens through addView. A true
    // attachToParent with a null parent therefore throws a NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups follow the order of the fields, and each one can end the block. If bankStatus
    // and walletIcon are both missing, bankStatus is reported, because it comes fifth and
    // walletIcon comes twenty-second.
    missingId: {
      id = R.id.addImg;
      ImageView addImg = ViewBindings.findChildViewById(rootView, id);
      if (addImg == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bankBtn;
      LinearLayout bankBtn = ViewBindings.findChildViewById(rootView, id);
      if (bankBtn == null) {
        break missingId;
      }

      id = R.id.bankStatus;
      TextView bankStatus = ViewBindings.findChildViewById(rootView, id);
      if (bankStatus == null) {
        break missingId;
      }

      id = R.id.credit1;
      TextView credit1 = ViewBindings.findChildViewById(rootView, id);
      if (credit1 == null) {
        break missingId;
      }

      id = R.id.gpayBtn;
      LinearLayout gpayBtn = ViewBindings.findChildViewById(rootView, id);
      if (gpayBtn == null) {
        break missingId;
      }

      id = R.id.gpayStatus;
      TextView gpayStatus = ViewBindings.findChildViewById(rootView, id);
      if (gpayStatus == null) {
        break missingId;
      }

      id = R.id.imgpayIcon;
      ImageView imgpayIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgpayIcon == null) {
        break missingId;
      }

      id = R.id.imgwithdIcon;
      ImageView imgwithdIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgwithdIcon == null) {
        break missingId;
      }

      id = R.id.instructionLayout;
      LinearLayout instructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructionLayout == null) {
        break missingId;
      }

      id = R.id.lignre;
      View lignre = ViewBindings.findChildViewById(rootView, id);
      if (lignre == null) {
        break missingId;
      }

      id = R.id.pay;
      View pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.paymentMethodSection;
      LinearLayout paymentMethodSection = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodSection == null) {
        break missingId;
      }

      id = R.id.paytmBtn;
      LinearLayout paytmBtn = ViewBindings.findChildViewById(rootView, id);
      if (paytmBtn == null) {
        break missingId;
      }

      id = R.id.paytmStatus;
      TextView paytmStatus = ViewBindings.findChildViewById(rootView, id);
      if (paytmStatus == null) {
        break missingId;
      }

      id = R.id.paywdith;
      View paywdith = ViewBindings.findChildViewById(rootView, id);
      if (paywdith == null) {
        break missingId;
      }

      id = R.id.phonepeBtn;
      LinearLayout phonepeBtn = ViewBindings.findChildViewById(rootView, id);
      if (phonepeBtn == null) {
        break missingId;
      }

      id = R.id.phonepeStatus;
      TextView phonepeStatus = ViewBindings.findChildViewById(rootView, id);
      if (phonepeStatus == null) {
        break missingId;
      }

      id = R.id.pmethod1;
      AutoCompleteTextView pmethod1 = ViewBindings.findChildViewById(rootView, id);
      if (pmethod1 == null) {
        break missingId;
      }

      id = R.id.pointBtn;
      RelativeLayout pointBtn = ViewBindings.findChildViewById(rootView, id);
      if (pointBtn == null) {
        break missingId;
      }

      id = R.id.points1;
      EditText points1 = ViewBindings.findChildViewById(rootView, id);
      if (points1 == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.walletIcon;
      ImageView walletIcon = ViewBindings.findChildViewById(rootView, id);
      if (walletIcon == null) {
        break missingId;
      }

      id = R.id.withdraw1;
      ImageView withdraw1 = ViewBindings.findChildViewById(rootView, id);
      if (withdraw1 == null) {
        break missingId;
      }

      id = R.id.withdrawbox1;
      LinearLayout withdrawbox1 = ViewBindings.findChildViewById(rootView, id);
      if (withdrawbox1 == null) {
        break missingId;
      }

      // The cast comes after all twenty-five lookups. A root of the wrong type is reported as a
      // ClassCastException only when every child exists.
      return new ActivityWithdrawBinding((LinearLayout) rootView, addImg, backBtn, bankBtn,
          bankStatus, credit1, gpayBtn, gpayStatus, imgpayIcon, imgwithdIcon, instructionLayout,
          lignre, pay, paymentMethodSection, paytmBtn, paytmStatus, paywdith, phonepeBtn,
          phonepeStatus, pmethod1, pointBtn, points1, titleTxt, walletIcon, withdraw1,
          withdrawbox1);
    }
    // getResourceName turns the integer id into the package:type/entry form. If only the last
    // check fails, the message ends in id/withdrawbox1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
