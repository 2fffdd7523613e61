/*
 * Holds typed references to the views of the activity_odd_even layout so callers use fields
 * instead of their own id lookups. Either inflate method builds the view tree and hands its top
 * view to bind; bind can also be called on a tree built elsewhere from this layout. bind looks up
 * fifteen ids under that top view and constructs the object only when all of them are found,
 * otherwise it throws, so an instance never holds a missing view.
 */
package com.zaltalio.resultapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltalio.resultapplication.R;

public final class ActivityOddEvenBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts it to LinearLayout, so a tree whose
   * top view is another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addbid;

  @NonNull
  public final TextView buklbids1;

  @NonNull
  public final TextView bulkpoint1;

  @NonNull
  public final EditText easyank;

  @NonNull
  public final EditText easypoint;

  @NonNull
  public final RadioButton evenrad1;

  @NonNull
  public final TextView gamedate1;

  @NonNull
  public final TextView gamename;

  @NonNull
  public final RelativeLayout gamename1;

  @NonNull
  public final TextView gametxt1;

  @NonNull
  public final LinearLayout line4;

  @NonNull
  public final RadioButton oddrad1;

  @NonNull
  public final RecyclerView recyclerview1;

  @NonNull
  public final TextView submitbulk1;

  @NonNull
  public final Toolbar toolbar9;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null and the
   * fields keep those same view objects.
   */
  private ActivityOddEvenBinding(@NonNull LinearLayout rootView, @NonNull TextView addbid,
      @NonNull TextView buklbids1, @NonNull TextView bulkpoint1, @NonNull EditText easyank,
      @NonNull EditText easypoint, @NonNull RadioButton evenrad1, @NonNull TextView gamedate1,
      @NonNull TextView gamename, @NonNull RelativeLayout gamename1, @NonNull TextView gametxt1,
      @NonNull LinearLayout line4, @NonNull RadioButton oddrad1,
      @NonNull RecyclerView recyclerview1, @NonNull TextView submitbulk1,
      @NonNull Toolbar toolbar9) {
    this.rootView = rootView;
    this.addbid = addbid;
    this.buklbids1 = buklbids1;
    this.bulkpoint1 = bulkpoint1;
    this.easyank = easyank;
    this.easypoint = easypoint;
    this.evenrad1 = evenrad1;
    this.gamedate1 = gamedate1;
    this.gamename = gamename;
    this.gamename1 = gamename1;
    this.gametxt1 = gametxt1;
    this.line4 = line4;
    this.oddrad1 = oddrad1;
    this.recyclerview1 = recyclerview1;
    this.submitbulk1 = submitbulk1;
    this.toolbar9 = toolbar9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOddEvenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the top view gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOddEvenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false: with true it would return the parent rather than the
    // layout's own top view, and bind would then search and cast the wrong view. A non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_odd_even, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOddEvenBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block
    // with its id, which is reported in the exception below.
    int id;
    // id starts unassigned; every break comes after id is set, which satisfies Java's
    // definite-assignment rule for its use after the block.
    missingId: {
      id = R.id.addbid;
      // findChildViewById is generic, so its result is cast to TextView on assignment; a view with
      // this id but another type throws ClassCastException here instead of yielding null.
      TextView addbid = ViewBindings.findChildViewById(rootView, id);
      if (addbid == null) {
        break missingId;
      }

      id = R.id.buklbids1;
      TextView buklbids1 = ViewBindings.findChildViewById(rootView, id);
      if (buklbids1 == null) {
        break missingId;
      }

      id = R.id.bulkpoint1;
      TextView bulkpoint1 = ViewBindings.findChildViewById(rootView, id);
      if (bulkpoint1 == null) {
        break missingId;
      }

      id = R.id.easyank;
      EditText easyank = ViewBindings.findChildViewById(rootView, id);
      if (easyank == null) {
        break missingId;
      }

      id = R.id.easypoint;
      EditText easypoint = ViewBindings.findChildViewById(rootView, id);
      if (easypoint == null) {
        break missingId;
      }

      id = R.id.evenrad1;
      RadioButton evenrad1 = ViewBindings.findChildViewById(rootView, id);
      if (evenrad1 == null) {
        break missingId;
      }

      id = R.id.gamedate1;
      TextView gamedate1 = ViewBindings.findChildViewById(rootView, id);
      if (gamedate1 == null) {
        break missingId;
      }

      id = R.id.gamename;
      TextView gamename = ViewBindings.findChildViewById(rootView, id);
      if (gamename == null) {
        break missingId;
      }

      id = R.id.gamename1;
      RelativeLayout gamename1 = ViewBindings.findChildViewById(rootView, id);
      if (gamename1 == null) {
        break missingId;
      }

      id = R.id.gametxt1;
      TextView gametxt1 = ViewBindings.findChildViewById(rootView, id);
      if (gametxt1 == null) {
        break missingId;
      }

      id = R.id.line4;
      LinearLayout line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.oddrad1;
      RadioButton oddrad1 = ViewBindings.findChildViewById(rootView, id);
      if (oddrad1 == null) {
        break missingId;
      }

      id = R.id.recyclerview1;
      RecyclerView recyclerview1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview1 == null) {
        break missingId;
      }

      id = R.id.submitbulk1;
      TextView submitbulk1 = ViewBindings.findChildViewById(rootView, id);
      if (submitbulk1 == null) {
        break missingId;
      }

      id = R.id.toolbar9;
      Toolbar toolbar9 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar9 == null) {
        break missingId;
      }

      return new ActivityOddEvenBinding((LinearLayout) rootView, addbid, buklbids1, bulkpoint1,
          easyank, easypoint, evenrad1, gamedate1, gamename, gamename1, gametxt1, line4, oddrad1,
          recyclerview1, submitbulk1, toolbar9);
    }
    // getResourceName gives a name of the form package:id/entry. For example, if addbid, buklbids1
    // and bulkpoint1 are found but easyank is not, the message names easyank and the eleven later
    // ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
