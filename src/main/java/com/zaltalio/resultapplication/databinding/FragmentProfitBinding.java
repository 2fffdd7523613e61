/*
 * Binds fragment_profit. inflate creates the layout and passes its root to bind, which looks up
 * each required child by id in field order. bind returns a binding only when all of them are
 * found; otherwise it throws, naming the first missing id. The fields are final and set only by
 * the private constructor, so a binding keeps the same views for its whole life.
 */
package com.zaltalio.resultapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltalio.resultapplication.R;

/**
 * Holds the views of fragment_profit under a LinearLayout root. bind either fills every field or
 * throws.
 */
public final class FragmentProfitBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; bind casts the view it is given to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endate1;

  @NonNull
  public final TextView pamt1;

  @NonNull
  public final LinearLayout pointtablebox1;

  @NonNull
  public final RecyclerView recyclerviewpoint1;

  @NonNull
  public final TextView stdate1;

  @NonNull
  public final TextView sub1;

  @NonNull
  public final TextView totg1;

  @NonNull
  public final TextView totw1;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private FragmentProfitBinding(@NonNull LinearLayout rootView, @NonNull TextView endate1,
      @NonNull TextView pamt1, @NonNull LinearLayout pointtablebox1,
      @NonNull RecyclerView recyclerviewpoint1, @NonNull TextView stdate1, @NonNull TextView sub1,
      @NonNull TextView totg1, @NonNull TextView totw1) {
    this.rootView = rootView;
    this.endate1 = endate1;
    this.pamt1 = pamt1;
    this.pointtablebox1 = pointtablebox1;
    this.recyclerviewpoint1 = recyclerviewpoint1;
    this.stdate1 = stdate1;
    this.sub1 = sub1;
    this.totg1 = totg1;
    this.totw1 = totw1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so bind gets the layout's own root and not the
    // parent; attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_profit, parent, false);
    if (attachToParent) {
      // Asking to attach with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.endate1;
      // Lookups run in field order, so when several views are missing, only the first in this
      // order is reported.
      TextView endate1 = ViewBindings.findChildViewById(rootView, id);
      if (endate1 == null) {
        break missingId;
      }

      id = R.id.pamt1;
      TextView pamt1 = ViewBindings.findChildViewById(rootView, id);
      if (pamt1 == null) {
        break missingId;
      }

      id = R.id.pointtablebox1;
      LinearLayout pointtablebox1 = ViewBindings.findChildViewById(rootView, id);
      if (pointtablebox1 == null) {
        break missingId;
      }

      id = R.id.recyclerviewpoint1;
      RecyclerView recyclerviewpoint1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewpoint1 == null) {
        break missingId;
      }

      id = R.id.stdate1;
      // For example, if both stdate1 and totw1 are absent, the break happens here and the message
      // names stdate1 only.
      TextView stdate1 = ViewBindings.findChildViewById(rootView, id);
      if (stdate1 == null) {
        break missingId;
      }

      id = R.id.sub1;
      TextView sub1 = ViewBindings.findChildViewById(rootView, id);
      if (sub1 == null) {
        break missingId;
      }

      id = R.id.totg1;
      TextView totg1 = ViewBindings.findChildViewById(rootView, id);
      if (totg1 == null) {
        break missingId;
      }

      id = R.id.totw1;
      TextView totw1 = ViewBindings.findChildViewById(rootView, id);
      if (totw1 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentProfitBinding((LinearLayout) rootView, endate1, pamt1, pointtablebox1,
      recyclerviewpoint1, stdate1, sub1, totg1, totw1);
    }
    // id still holds the value set just before the failed lookup, so the resource name is that of
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
