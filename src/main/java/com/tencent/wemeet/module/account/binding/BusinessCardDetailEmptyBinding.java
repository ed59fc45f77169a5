/*
 * Binds the empty-state section: a FrameLayout root containing a LinearLayout and a tips TextView.
 * It is used either on its own through inflate, or through bind on the included view, as
 * BusinessCardDetailBinding does. Both children must be present or bind throws.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;

public final class BusinessCardDetailEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView tvEmptyTips;

  private BusinessCardDetailEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull TextView tvEmptyTips) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.tvEmptyTips = tvEmptyTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessCardDetailEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessCardDetailEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only sets LayoutParams. The addView below attaches
    // when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_layout_business_card_detail_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessCardDetailEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyLayout;
      // Checked before tvEmptyTips, so if both are missing the error names emptyLayout.
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.tvEmptyTips;
      TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed; a root of any other type throws
      // ClassCastException here.
      return new BusinessCardDetailEmptyBinding((FrameLayout) rootView, emptyLayout, tvEmptyTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
