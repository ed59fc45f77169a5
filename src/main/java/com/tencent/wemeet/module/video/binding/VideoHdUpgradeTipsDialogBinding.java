/*
 * Holds the HD-upgrade tips dialog's image, title, description and its two buttons, typed under a
 * VideoHdUpgradeTipsDialogView root. Views come either from inflating the dialog layout, which
 * then runs bind, or from bind on an existing root. bind returns only when all five children are
 * found, so callers can use every field without null checks.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.VideoHdUpgradeTipsDialogView;

/** Views of the tmsdk_wm_video_hd_upgrade_tips_dialog layout. */
public final class VideoHdUpgradeTipsDialogBinding implements ViewBinding {
  @NonNull
  private final VideoHdUpgradeTipsDialogView rootView;

  @NonNull
  public final ImageView ivHdVideoGif;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnAction;

  private VideoHdUpgradeTipsDialogBinding(@NonNull VideoHdUpgradeTipsDialogView rootView,
          @NonNull ImageView ivHdVideoGif, @NonNull TextView tvTitle,
          @NonNull TextView tvDescription, @NonNull TextView btnCancel,
          @NonNull TextView btnAction) {
    this.rootView = rootView;
    this.ivHdVideoGif = ivHdVideoGif;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.btnCancel = btnCancel;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public VideoHdUpgradeTipsDialogView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoHdUpgradeTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout_* attributes on the layout's root have no parent to
    // take effect in.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoHdUpgradeTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and the view is added by hand below. With attachToParent true and
    // a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.tmsdk_wm_video_hd_upgrade_tips_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static VideoHdUpgradeTipsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first absent one decides the message. If tvTitle and
    // btnAction are both missing, the message names tvTitle, because the block is left at the
    // tvTitle check.
    missingId: {
      id = R.id.ivHdVideoGif;
      ImageView ivHdVideoGif = ViewBindings.findChildViewById(rootView, id);
      if (ivHdVideoGif == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnAction;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a wrong root type surfaces as
      // ClassCastException.
      return new VideoHdUpgradeTipsDialogBinding((VideoHdUpgradeTipsDialogView) rootView,
          ivHdVideoGif, tvTitle, tvDescription, btnCancel, btnAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
