/*
 * Binds the SmallVideoView child of a FrameLayout root. VideoViewBinding.bind builds this binding
 * from its videoLayout child, after the secondary part.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.SmallVideoView;

/**
 * The small-video layout's video part: the small video (videoContent).
 */
public final class VideoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmallVideoView videoContent;

  private VideoLayoutBinding(@NonNull FrameLayout rootView, @NonNull SmallVideoView videoContent) {
    this.rootView = rootView;
    this.videoContent = videoContent;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public SmallVideoView videoView() {
    // Returns the same object as the videoContent field.
    return videoContent;
  }

  @NonNull
  public static VideoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If videoContent is absent, bind throws naming it, and VideoViewBinding.bind fails with
      // this message rather than its own.
      id = R.id.videoContent;
      SmallVideoView videoContent = ViewBindings.findChildViewById(rootView, id);
      if (videoContent == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new VideoLayoutBinding((FrameLayout) rootView, videoContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
