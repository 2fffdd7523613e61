/*
 * Holds typed references to the two child views of the activity_sres_chart layout, so callers skip
 * repeated id lookups. Both inflate methods end in bind, and bind also accepts a view that was
 * inflated elsewhere. bind looks up each child once and stops at the first missing one with an
 * exception that names its id. The root is returned by getRoot, and the two fields stay fixed for
 * the life of the object.
 */
package com.zaltalio.resultapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltalio.resultapplication.R;

public final class ActivitySresChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView chartweb1;

  @NonNull
  public final Toolbar toolbar9;

  /**
   * Private, so every instance comes from bind, which has already checked that both views are
   * non-null.
   */
  private ActivitySresChartBinding(@NonNull LinearLayout rootView, @NonNull WebView chartweb1,
      @NonNull Toolbar toolbar9) {
    this.rootView = rootView;
    this.chartweb1 = chartweb1;
    this.toolbar9 = toolbar9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySresChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySresChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sres_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySresChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.chartweb1;
      WebView chartweb1 = ViewBindings.findChildViewById(rootView, id);
      if (chartweb1 == null) {
        break missingId;
      }

      id = R.id.toolbar9;
      Toolbar toolbar9 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar9 == null) {
        break missingId;
      }

      return new ActivitySresChartBinding((LinearLayout) rootView, chartweb1, toolbar9);
    }
    // id still holds the lookup that failed, so with only the toolbar absent the message ends in
    // id/toolbar9, and with both absent it names chartweb1, which is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
