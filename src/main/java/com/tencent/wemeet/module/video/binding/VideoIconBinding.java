/*
 * Binds the camera button's icon and label under a VideoIconView root. bind returns a binding with
 * both set, or throws naming the first absent one, checking the icon before the label.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.VideoIconView;

/** Views of the tmsdk_video_view layout (the camera toolbar button). */
public final class VideoIconBinding implements ViewBinding {
  /**
   * Kept as VideoIconView so getRoot returns the button's own type.
   */
  @NonNull
  private final VideoIconView rootView;

  @NonNull
  public final ImageView ivCameraIcon;

  @NonNull
  public final TextView tvCameraText;

  private VideoIconBinding(@NonNull VideoIconView rootView, @NonNull ImageView ivCameraIcon,
          @NonNull TextView tvCameraText) {
    this.rootView = rootView;
    this.ivCameraIcon = ivCameraIcon;
    this.tvCameraText = tvCameraText;
  }

  @Override
  @NonNull
  public VideoIconView getRoot() {
    return rootView;
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static VideoIconBinding bind(@NonNull View rootView) {
    int id;
    // When the icon is missing, id still holds ivCameraIcon at the break. The label is then never
    // looked up, and the message names the icon.
    missingId: {
      id = R.id.ivCameraIcon;
      ImageView ivCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.tvCameraText;
      TextView tvCameraText = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraText == null) {
        break missingId;
      }

      // A root that is not a VideoIconView fails this cast with ClassCastException.
      return new VideoIconBinding((VideoIconView) rootView, ivCameraIcon, tvCameraText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
