/*
 * Binds six views of the activity_pana_mode layout, among them a ViewPager2 and a Toolbar, to
 * final fields under a ConstraintLayout top view. inflate builds the tree and hands its top view
 * to bind, which constructs the object only after every lookup succeeds and otherwise throws with
 * the missing id's resource name.
 */
package com.zaltalio.resultapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zaltalio.resultapplication.R;

public final class ActivityPanaModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView easyBtn;

  @NonNull
  public final TextView gamename;

  @NonNull
  public final TextView specialBTn;

  @NonNull
  public final Toolbar toolbar9;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityPanaModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull TextView easyBtn, @NonNull TextView gamename,
      @NonNull TextView specialBTn, @NonNull Toolbar toolbar9, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.easyBtn = easyBtn;
    this.gamename = gamename;
    this.specialBTn = specialBTn;
    this.toolbar9 = toolbar9;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPanaModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPanaModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's top view for bind; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_pana_mode, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPanaModeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      // The id is button_layout while the field is buttonLayout, so a failure message names
      // button_layout, not the field.
      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.easyBtn;
      TextView easyBtn = ViewBindings.findChildViewById(rootView, id);
      if (easyBtn == null) {
        break missingId;
      }

      id = R.id.gamename;
      TextView gamename = ViewBindings.findChildViewById(rootView, id);
      if (gamename == null) {
        break missingId;
      }

      id = R.id.specialBTn;
      TextView specialBTn = ViewBindings.findChildViewById(rootView, id);
      if (specialBTn == null) {
        break missingId;
      }

      id = R.id.toolbar9;
      Toolbar toolbar9 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar9 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The generic result is cast to ViewPager2 on assignment; a view with this id of a different
      // type throws ClassCastException.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the top view is not a ConstraintLayout, even
      // though all six lookups succeeded.
      return new ActivityPanaModeBinding((ConstraintLayout) rootView, buttonLayout, easyBtn,
          gamename, specialBTn, toolbar9, viewPager);
    }
    // For example, if button_layout, easyBtn and gamename are found but specialBTn is not, the
    // message names specialBTn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
