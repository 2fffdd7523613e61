/*
 * Binds the app_bar_main layout, whose root is a CoordinatorLayout, and keeps typed references to
 * eight child views: five icons, two texts and a plain View. inflate builds the view tree and
 * passes it to bind, or callers pass an existing tree to bind directly. bind checks the children
 * in field order and throws with the resource name of the first missing one. addImg, credit1,
 * lignre, titleTxt and walletIcon match ActivityWithdrawBinding in both id and type, so code
 * reading them works with either binding.
 */
package com.zaltalio.resultapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltalio.resultapplication.R;

public final class AppBarMainBinding implements ViewBinding {
  /**
   * The root is cast to CoordinatorLayout only in the final constructor call, after every child
   * has been found.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView addImg;

  @NonNull
  public final TextView credit1;

  @NonNull
  public final ImageView king;

  /**
   * Declared as plain View, so any widget type with this id satisfies the lookup.
   */
  @NonNull
  public final View lignre;

  @NonNull
  public final ImageView menuItem;

  /**
   * This field is looked up by R.id.relative_wallet. The underscored id becomes the camel-cased
   * name, so a search for the layout id leads to bind, not to this field.
   */
  @NonNull
  public final RelativeLayout relativeWallet;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final ImageView walletIcon;

  private AppBarMainBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView addImg,
      @NonNull TextView credit1, @NonNull ImageView king, @NonNull View lignre,
      @NonNull ImageView menuItem, @NonNull RelativeLayout relativeWallet,
      @NonNull TextView titleTxt, @NonNull ImageView walletIcon) {
    this.rootView = rootView;
    this.addImg = addImg;
    this.credit1 = credit1;
    this.king = king;
    this.lignre = lignre;
    this.menuItem = menuItem;
    this.relativeWallet = relativeWallet;
    this.titleTxt = titleTxt;
    this.walletIcon = walletIcon;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attaching is done by addView. A null parent
    // with attachToParent true therefore throws a NullPointerException.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Eight lookups run from addImg to walletIcon. If king and titleTxt are both absent, king is
    // reported, because it is checked third.
    missingId: {
      id = R.id.addImg;
      ImageView addImg = ViewBindings.findChildViewById(rootView, id);
      if (addImg == null) {
        break missingId;
      }

      id = R.id.credit1;
      TextView credit1 = ViewBindings.findChildViewById(rootView, id);
      if (credit1 == null) {
        break missingId;
      }

      id = R.id.king;
      ImageView king = ViewBindings.findChildViewById(rootView, id);
      if (king == null) {
        break missingId;
      }

      id = R.id.lignre;
      View lignre = ViewBindings.findChildViewById(rootView, id);
      if (lignre == null) {
        break missingId;
      }

      id = R.id.menuItem;
      ImageView menuItem = ViewBindings.findChildViewById(rootView, id);
      if (menuItem == null) {
        break missingId;
      }

      id = R.id.relative_wallet;
      RelativeLayout relativeWallet = ViewBindings.findChildViewById(rootView, id);
      if (relativeWallet == null) {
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

      return new AppBarMainBinding((CoordinatorLayout) rootView, addImg, credit1, king, lignre,
          menuItem, relativeWallet, titleTxt, walletIcon);
    }
    // The message carries the resource name of the failed id, such as one ending in id/menuItem
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
