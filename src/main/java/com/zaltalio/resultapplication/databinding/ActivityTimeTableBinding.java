/*
 * Binds the activity_time_table layout: a ConstraintLayout root plus nine public view fields,
 * eight of them found by id and one that is the root itself. Callers create it through inflate,
 * which inflates the layout and calls bind, or through bind on an existing view. bind checks the
 * children in a fixed order and fails with the resource name of the first id it cannot find. The
 * fields are final and set once, so a binding always reflects the view tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltalio.resultapplication.R;

public final class ActivityTimeTableBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ConstraintLayout clTital;

  @NonNull
  public final TextView gamename;

  /**
   * main is never looked up: bind assigns the root to it, so main and getRoot() return the same
   * ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView recyclerview1;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView txtEndtime;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtStartime;

  private ActivityTimeTableBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull ConstraintLayout clTital, @NonNull TextView gamename,
      @NonNull ConstraintLayout main, @NonNull RecyclerView recyclerview1,
      @NonNull RelativeLayout toolbar, @NonNull TextView txtEndtime, @NonNull TextView txtName,
      @NonNull TextView txtStartime) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.clTital = clTital;
    this.gamename = gamename;
    this.main = main;
    this.recyclerview1 = recyclerview1;
    this.toolbar = toolbar;
    this.txtEndtime = txtEndtime;
    this.txtName = txtName;
    this.txtStartime = txtStartime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so that the root's layout parameters are built for that
   * parent type. Attaching is done afterwards by addView, so when attachToParent is true the
   * parent must be non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityTimeTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_time_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeTableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before searching, so a break always carries the id that failed. The
    // checks run in field order, so if both gamename and txt_name are missing, only gamename is
    // reported.
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      // The layout id cl_tital maps to the field clTital, and the same rule gives txtEndtime,
      // txtName and txtStartime. A search for the layout id finds this lookup, not the field name.
      id = R.id.cl_tital;
      ConstraintLayout clTital = ViewBindings.findChildViewById(rootView, id);
      if (clTital == null) {
        break missingId;
      }

      id = R.id.gamename;
      TextView gamename = ViewBindings.findChildViewById(rootView, id);
      if (gamename == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the root, so the root is taken by a
      // cast instead of an id. A root that is not a ConstraintLayout throws ClassCastException
      // here, after the first three lookups have passed.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.recyclerview1;
      RecyclerView recyclerview1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_endtime;
      TextView txtEndtime = ViewBindings.findChildViewById(rootView, id);
      if (txtEndtime == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_startime;
      TextView txtStartime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartime == null) {
        break missingId;
      }

      return new ActivityTimeTableBinding((ConstraintLayout) rootView, backBtn, clTital, gamename,
          main, recyclerview1, toolbar, txtEndtime, txtName, txtStartime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
