/*
 * Gives typed access to the seven views of a guide alert layout. inflate merges the layout's
 * children into a parent the caller supplies, then passes that parent to bind. bind looks up each
 * view by id in a fixed order and builds the binding only when every lookup succeeds; otherwise it
 * throws.
 */
package com.tencent.wemeet.module.mediaprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.mediaprocess.R;

/** Views of the tmsdk_wm_media_process_biz_guide_alert_view layout. */
public final class BizGuideAlertBinding implements ViewBinding {
  /**
   * A binding made through inflate stores the parent that was passed in here, not a view the
   * layout created, so getRoot returns a view the caller already owned.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivDeleteIcon;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final TextView tvBanner;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private BizGuideAlertBinding(@NonNull View rootView, @NonNull ImageView ivDeleteIcon,
          @NonNull ImageView ivPicture, @NonNull TextView tvBanner, @NonNull TextView tvTitle,
          @NonNull TextView tvIntroduction, @NonNull TextView tvCancel,
          @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivDeleteIcon = ivDeleteIcon;
    this.ivPicture = ivPicture;
    this.tvBanner = tvBanner;
    this.tvTitle = tvTitle;
    this.tvIntroduction = tvIntroduction;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static BizGuideAlertBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout has no root of its own, so it can only be inflated into a parent with attach
    // on. This two-argument call attaches because parent is non-null, and its return value is
    // dropped because bind works from parent.
    inflater.inflate(R.layout.tmsdk_wm_media_process_biz_guide_alert_view, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static BizGuideAlertBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the first view that
    // was not found.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the throw;
    // reaching the return means all seven lookups found a view.
    missingId: {
      id = R.id.ivDeleteIcon;
      ImageView ivDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteIcon == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tvBanner;
      TextView tvBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvBanner == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvIntroduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new BizGuideAlertBinding(rootView, ivDeleteIcon, ivPicture, tvBanner, tvTitle,
          tvIntroduction, tvCancel, tvConfirm);
    }
    // Example: if tvTitle is absent, id is R.id.tvTitle here, and the message ends with its full
    // resource name in "package:id/tvTitle" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
