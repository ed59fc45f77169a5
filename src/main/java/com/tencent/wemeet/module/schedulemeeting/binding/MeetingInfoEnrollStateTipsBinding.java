/*
 * Binds an enroll-state tips layout whose root ConstraintLayout is also exposed as
 * clEnrollStateTips, plus an icon and a text child found by ID. Only bind is offered, so callers
 * inflate the layout themselves and pass in its root.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;

public final class MeetingInfoEnrollStateTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEnrollStateTips;

  @NonNull
  public final ImageView ivTipsIcon;

  @NonNull
  public final TextView tvTipsContent;

  private MeetingInfoEnrollStateTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEnrollStateTips, @NonNull ImageView ivTipsIcon,
      @NonNull TextView tvTipsContent) {
    this.rootView = rootView;
    this.clEnrollStateTips = clEnrollStateTips;
    this.ivTipsIcon = ivTipsIcon;
    this.tvTipsContent = tvTipsContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingInfoEnrollStateTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up, so this field and getRoot return the same view; a
      // root of another type throws ClassCastException before any lookup.
      ConstraintLayout clEnrollStateTips = (ConstraintLayout) rootView;

      // If ivTipsIcon or tvTipsContent is missing, the break leaves id set to that ID, and the
      // throw names it.
      id = R.id.ivTipsIcon;
      ImageView ivTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsIcon == null) {
        break missingId;
      }

      id = R.id.tvTipsContent;
      TextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsContent == null) {
        break missingId;
      }

      return new MeetingInfoEnrollStateTipsBinding((ConstraintLayout) rootView, clEnrollStateTips,
          ivTipsIcon, tvTipsContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
