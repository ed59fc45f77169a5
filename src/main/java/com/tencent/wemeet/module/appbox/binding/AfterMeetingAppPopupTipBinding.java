/*
 * Binds the popup tip layout, whose root is a ConstraintLayout with six named children, to typed
 * fields. inflate builds the layout from its resource, optionally attaches it to a parent, and
 * passes the root to bind. bind looks up each child by ID in a fixed order and either builds the
 * binding with all six or throws, naming the first one missing. Every field is final and non-null
 * once an instance exists.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.appbox.R;

public final class AfterMeetingAppPopupTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvTipsContent;

  @NonNull
  public final TextView tvTipsTitle;

  private AfterMeetingAppPopupTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirm, @NonNull ImageView ivArrow, @NonNull ImageView ivBg,
      @NonNull TextView tvIndex, @NonNull TextView tvTipsContent, @NonNull TextView tvTipsTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivArrow = ivArrow;
    this.ivBg = ivBg;
    this.tvIndex = tvIndex;
    this.tvTipsContent = tvTipsContent;
    this.tvTipsTitle = tvTipsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AfterMeetingAppPopupTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater generates no layout parameters for the root, so a caller that
    // adds it to a container later must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfterMeetingAppPopupTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is inflated unattached even when attachToParent is true, so the attach happens
    // only after inflation has succeeded. With attachToParent true, a null parent makes addView
    // throw.
    View root = inflater.inflate(R.layout.tmsdk_wm_appbox_after_meeting_app_popup_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfterMeetingAppPopupTipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before searching, so a break leaves id on the missing view.
    // Example: with btnConfirm and ivArrow present but no ivBg, the message names ivBg, and
    // tvIndex and the later lookups are never searched.
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tvTipsContent;
      TextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsContent == null) {
        break missingId;
      }

      id = R.id.tvTipsTitle;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children were found; a root of
      // another class throws ClassCastException here.
      return new AfterMeetingAppPopupTipBinding((ConstraintLayout) rootView, btnConfirm, ivArrow, ivBg,
          tvIndex, tvTipsContent, tvTipsTitle);
    }
    // Reached only through a break, and converts the failed ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
