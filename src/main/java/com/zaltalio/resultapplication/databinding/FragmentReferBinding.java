/*
 * Binds fragment_refer. inflate creates the layout and passes its root to bind, which looks up
 * each required child by id in field order. bind returns a binding only when all five are found;
 * otherwise it throws, naming the first missing id. The fields are final and set only by the
 * private constructor.
 */
package com.zaltalio.resultapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltalio.resultapplication.R;

/**
 * Holds the views of fragment_refer under a LinearLayout root. bind either fills every field or
 * throws.
 */
public final class FragmentReferBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; bind casts the view it is given to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pointtablebox1;

  @NonNull
  public final RecyclerView recyclerviewpoint1;

  @NonNull
  public final TextView refid1;

  @NonNull
  public final ImageView sharebt;

  @NonNull
  public final TextView topmsg1;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private FragmentReferBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pointtablebox1,
      @NonNull RecyclerView recyclerviewpoint1, @NonNull TextView refid1,
      @NonNull ImageView sharebt,
      @NonNull TextView topmsg1) {
    this.rootView = rootView;
    this.pointtablebox1 = pointtablebox1;
    this.recyclerviewpoint1 = recyclerviewpoint1;
    this.refid1 = refid1;
    this.sharebt = sharebt;
    this.topmsg1 = topmsg1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so bind gets the layout's own root and not the
    // parent; attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_refer, parent, false);
    if (attachToParent) {
      // Asking to attach with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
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

      id = R.id.refid1;
      // Lookups run in field order. For example, if refid1 and topmsg1 are both absent, the break
      // happens here and only refid1 is named.
      TextView refid1 = ViewBindings.findChildViewById(rootView, id);
      if (refid1 == null) {
        break missingId;
      }

      id = R.id.sharebt;
      ImageView sharebt = ViewBindings.findChildViewById(rootView, id);
      if (sharebt == null) {
        break missingId;
      }

      id = R.id.topmsg1;
      TextView topmsg1 = ViewBindings.findChildViewById(rootView, id);
      if (topmsg1 == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentReferBinding((LinearLayout) rootView, pointtablebox1, recyclerviewpoint1,
      refid1, sharebt, topmsg1);
    }
    // id still holds the value set just before the failed lookup, so the resource name is that of
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
