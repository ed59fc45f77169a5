/*
 * Gives typed access to the check icon, name text and tips icon of one channel row. Only bind is
 * offered, so the row is inflated elsewhere and its root handed in; bind returns a complete
 * binding or throws an NPE naming the first missing id.
 */
package com.tencent.wemeet.module.siminterpret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.siminterpret.R;

/**
 * Views of the tmsdk_wm_sim_interpret_item_new_simultaneous_channel layout.
 */
public final class SimultaneousChannelItemBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so the row layout's root must be one; getRoot returns it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView checkedIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView tipsIcon;

  private SimultaneousChannelItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkedIcon, @NonNull TextView nameText, @NonNull ImageView tipsIcon) {
    this.rootView = rootView;
    this.checkedIcon = checkedIcon;
    this.nameText = nameText;
    this.tipsIcon = tipsIcon;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimultaneousChannelItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkedIcon, nameText, tipsIcon; the first null breaks out with id still set to
    // that view's id.
    missingId: {
      id = R.id.checkedIcon;
      ImageView checkedIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedIcon == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tipsIcon;
      ImageView tipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipsIcon == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here, even after all three lookups
      // succeeded.
      return new SimultaneousChannelItemBinding((FrameLayout) rootView, checkedIcon, nameText, tipsIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
