/*
 * Binds three children of an existing VideoVirtualBackgroundIconView: an icon image, a title text
 * and a red-dot view. There is no inflate method. The caller inflates or constructs the view
 * itself and passes it to bind, which finds the children by id and keeps the view as the typed
 * root.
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
import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.module.mediaprocess.R;
import com.tencent.wemeet.module.mediaprocess.view.VideoVirtualBackgroundIconView;

/** Views of VideoVirtualBackgroundIconView, bound from its own children. */
public final class MediaProcessBinding implements ViewBinding {
  /**
   * Typed as the custom view class so getRoot gives callers that type without a cast of their own.
   */
  @NonNull
  private final VideoVirtualBackgroundIconView rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CommonRedDotView redDot;

  private MediaProcessBinding(@NonNull VideoVirtualBackgroundIconView rootView,
          @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull CommonRedDotView redDot) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public VideoVirtualBackgroundIconView getRoot() {
    return rootView;
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static MediaProcessBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so after a failed lookup the throw below can report exactly
    // which child was missing.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.redDot;
      CommonRedDotView redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      // The root must be a VideoVirtualBackgroundIconView; any other view class raises
      // ClassCastException here, after all three children were found.
      return new MediaProcessBinding((VideoVirtualBackgroundIconView) rootView, ivIcon, tvTitle,
          redDot);
    }
    // Example: with ivIcon and tvTitle present but redDot absent, id is R.id.redDot at this point,
    // and the exception names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
