/*
 * Binds the description cell, a LinearLayout containing two included rows of the same item layout,
 * with ids `joinItem` and `elapsedItem`. The `bind` method finds each row's root and delegates to
 * `DescriptionItemBinding.bind`. A successful bind therefore guarantees both rows have their icon,
 * title and content views. The `inflate` method reaches the same `bind` after optionally attaching
 * the root.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class DescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both row fields share the DescriptionItemBinding type; each wraps its own icon, title and
   * content views.
   */
  @NonNull
  public final DescriptionItemBinding joinItem;

  @NonNull
  public final DescriptionItemBinding elapsedItem;

  private DescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull DescriptionItemBinding joinItem, @NonNull DescriptionItemBinding elapsedItem) {
    this.rootView = rootView;
    this.joinItem = joinItem;
    this.elapsedItem = elapsedItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_detail_cell_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.joinItem;
      View joinItem_ = ViewBindings.findChildViewById(rootView, id);
      if (joinItem_ == null) {
        break missingId;
      }
      // This nested bind runs before `elapsedItem` is looked up. If `joinItem` lacks its title,
      // say, this call throws naming title and the `elapsedItem` check never runs.
      DescriptionItemBinding joinItem = DescriptionItemBinding.bind(joinItem_);

      id = R.id.elapsedItem;
      View elapsedItem_ = ViewBindings.findChildViewById(rootView, id);
      if (elapsedItem_ == null) {
        break missingId;
      }
      // The nested bind casts the row's root to LinearLayout, so each included row must have a
      // LinearLayout root.
      DescriptionItemBinding elapsedItem = DescriptionItemBinding.bind(elapsedItem_);

      // The outer root is also cast to LinearLayout, so a root of another type throws
      // ClassCastException.
      return new DescriptionBinding((LinearLayout) rootView, joinItem, elapsedItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
