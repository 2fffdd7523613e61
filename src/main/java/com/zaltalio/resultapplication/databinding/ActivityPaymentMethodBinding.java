/*
 * Binds twenty views of the activity_payment_method layout, EditTexts, ImageViews, TextViews,
 * LinearLayouts and plain Views, to final fields under a LinearLayout top view. inflate builds the
 * tree and passes its top view to bind, which looks up each id in field order and constructs the
 * object only when all twenty are present. Any absent id stops the lookups and raises
 * NullPointerException with that id's resource name, so a built instance has no null field.
 */
package com.zaltalio.resultapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltalio.resultapplication.R;

public final class ActivityPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind only checks that a view with this id exists, not its class;
   * nameDivider, ifscDivider and divider work the same way.
   */
  @NonNull
  public final View accDivider;

  @NonNull
  public final ImageView accIcon;

  @NonNull
  public final EditText accountHolderName;

  @NonNull
  public final EditText accountNumber;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final LinearLayout bankFieldsContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView fieldLabel;

  @NonNull
  public final EditText ifscCode;

  @NonNull
  public final View ifscDivider;

  @NonNull
  public final ImageView ifscIcon;

  @NonNull
  public final ImageView inputIcon;

  @NonNull
  public final View nameDivider;

  @NonNull
  public final ImageView nameIcon;

  @NonNull
  public final ImageView paymentIcon;

  @NonNull
  public final EditText paymentInput;

  @NonNull
  public final LinearLayout paymentMethodBox;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final TextView titleTxt;

  /**
   * Only bind calls this, with twenty non-null views it has already found under rootView.
   */
  private ActivityPaymentMethodBinding(@NonNull LinearLayout rootView, @NonNull View accDivider,
      @NonNull ImageView accIcon, @NonNull EditText accountHolderName,
      @NonNull EditText accountNumber, @NonNull ImageView backBtn,
      @NonNull LinearLayout bankFieldsContainer, @NonNull View divider,
      @NonNull TextView fieldLabel, @NonNull EditText ifscCode, @NonNull View ifscDivider,
      @NonNull ImageView ifscIcon, @NonNull ImageView inputIcon, @NonNull View nameDivider,
      @NonNull ImageView nameIcon, @NonNull ImageView paymentIcon, @NonNull EditText paymentInput,
      @NonNull LinearLayout paymentMethodBox, @NonNull TextView paymentTitle,
      @NonNull TextView saveBtn, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.accDivider = accDivider;
    this.accIcon = accIcon;
    this.accountHolderName = accountHolderName;
    this.accountNumber = accountNumber;
    this.backBtn = backBtn;
    this.bankFieldsContainer = bankFieldsContainer;
    this.divider = divider;
    this.fieldLabel = fieldLabel;
    this.ifscCode = ifscCode;
    this.ifscDivider = ifscDivider;
    this.ifscIcon = ifscIcon;
    this.inputIcon = inputIcon;
    this.nameDivider = nameDivider;
    this.nameIcon = nameIcon;
    this.paymentIcon = paymentIcon;
    this.paymentInput = paymentInput;
    this.paymentMethodBox = paymentMethodBox;
    this.paymentTitle = paymentTitle;
    this.saveBtn = saveBtn;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the top view gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout's own top view; with true it would
    // return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_payment_method, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethodBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    // id starts unassigned; each break follows an assignment, which Java's definite-assignment
    // rule requires for its use after the block.
    missingId: {
      id = R.id.accDivider;
      // Assigned to View, so the generic result needs no narrower cast and any view class with
      // this id passes.
      View accDivider = ViewBindings.findChildViewById(rootView, id);
      if (accDivider == null) {
        break missingId;
      }

      id = R.id.accIcon;
      // Here the result is cast to ImageView on assignment; a view with this id of another type
      // throws ClassCastException instead of giving null.
      ImageView accIcon = ViewBindings.findChildViewById(rootView, id);
      if (accIcon == null) {
        break missingId;
      }

      id = R.id.accountHolderName;
      EditText accountHolderName = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderName == null) {
        break missingId;
      }

      id = R.id.accountNumber;
      EditText accountNumber = ViewBindings.findChildViewById(rootView, id);
      if (accountNumber == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bankFieldsContainer;
      LinearLayout bankFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bankFieldsContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fieldLabel;
      TextView fieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (fieldLabel == null) {
        break missingId;
      }

      id = R.id.ifscCode;
      EditText ifscCode = ViewBindings.findChildViewById(rootView, id);
      if (ifscCode == null) {
        break missingId;
      }

      id = R.id.ifscDivider;
      View ifscDivider = ViewBindings.findChildViewById(rootView, id);
      if (ifscDivider == null) {
        break missingId;
      }

      id = R.id.ifscIcon;
      ImageView ifscIcon = ViewBindings.findChildViewById(rootView, id);
      if (ifscIcon == null) {
        break missingId;
      }

      id = R.id.inputIcon;
      ImageView inputIcon = ViewBindings.findChildViewById(rootView, id);
      if (inputIcon == null) {
        break missingId;
      }

      id = R.id.nameDivider;
      View nameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nameDivider == null) {
        break missingId;
      }

      id = R.id.nameIcon;
      ImageView nameIcon = ViewBindings.findChildViewById(rootView, id);
      if (nameIcon == null) {
        break missingId;
      }

      id = R.id.paymentIcon;
      ImageView paymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.paymentInput;
      EditText paymentInput = ViewBindings.findChildViewById(rootView, id);
      if (paymentInput == null) {
        break missingId;
      }

      id = R.id.paymentMethodBox;
      LinearLayout paymentMethodBox = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodBox == null) {
        break missingId;
      }

      id = R.id.paymentTitle;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the top view is not a LinearLayout, even after
      // all twenty lookups succeed.
      return new ActivityPaymentMethodBinding((LinearLayout) rootView, accDivider, accIcon,
          accountHolderName, accountNumber, backBtn, bankFieldsContainer, divider, fieldLabel,
          ifscCode, ifscDivider, ifscIcon, inputIcon, nameDivider, nameIcon, paymentIcon,
          paymentInput, paymentMethodBox, paymentTitle, saveBtn, titleTxt);
    }
    // The name has the form package:id/entry. For example, if the first sixteen views through
    // paymentInput are found but paymentMethodBox is not, the message names paymentMethodBox and
    // paymentTitle, saveBtn and titleTxt are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
