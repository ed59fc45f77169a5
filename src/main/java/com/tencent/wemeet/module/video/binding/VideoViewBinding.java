/*
 * Binds the small-video extension view: six plain children (the hiding frame, mask, left and right
 * hot areas, and their icons), plus two included layouts wrapped in their own bindings. bind
 * checks the plain children in order, then finds each included root and hands it to
 * SecondaryLayoutBinding.bind or VideoLayoutBinding.bind, whose own checks can also throw. A
 * returned binding gives callers the extension's views and, through its nested bindings, the
 * sleep-mode card and the small video.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.SmallVideoExtensionView;

/**
 * Views of the tmsdk_small_video_extension_view layout: the small video and its sleep-mode card,
 * and the edge hiding affordances.
 */
public final class VideoViewBinding implements ViewBinding {
  @NonNull
  private final SmallVideoExtensionView rootView;

  @NonNull
  public final View hidingFrame;

  @NonNull
  public final View hidingMask;

  @NonNull
  public final View hotAreaLeft;

  @NonNull
  public final View hotAreaRight;

  @NonNull
  public final ImageView ivHidingLeft;

  @NonNull
  public final ImageView ivHidingRight;

  /**
   * Nested binding over the secondaryLayout child; its root is that child, not this binding's
   * root.
   */
  @NonNull
  public final SecondaryLayoutBinding secondaryLayout;

  @NonNull
  public final VideoLayoutBinding videoLayout;

  private VideoViewBinding(@NonNull SmallVideoExtensionView rootView, @NonNull View hidingFrame, @NonNull View hidingMask, @NonNull View hotAreaLeft, @NonNull View hotAreaRight, @NonNull ImageView ivHidingLeft, @NonNull ImageView ivHidingRight, @NonNull SecondaryLayoutBinding secondaryLayout, @NonNull VideoLayoutBinding videoLayout) {
    this.rootView = rootView;
    this.hidingFrame = hidingFrame;
    this.hidingMask = hidingMask;
    this.hotAreaLeft = hotAreaLeft;
    this.hotAreaRight = hotAreaRight;
    this.ivHidingLeft = ivHidingLeft;
    this.ivHidingRight = ivHidingRight;
    this.secondaryLayout = secondaryLayout;
    this.videoLayout = videoLayout;
  }

  @NonNull
  @Override
  public SmallVideoExtensionView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hidingFrame;
      View hidingFrame = ViewBindings.findChildViewById(rootView, id);
      if (hidingFrame == null) {
        break missingId;
      }

      id = R.id.hidingMask;
      View hidingMask = ViewBindings.findChildViewById(rootView, id);
      if (hidingMask == null) {
        break missingId;
      }

      id = R.id.hotAreaLeft;
      View hotAreaLeft = ViewBindings.findChildViewById(rootView, id);
      if (hotAreaLeft == null) {
        break missingId;
      }

      id = R.id.hotAreaRight;
      View hotAreaRight = ViewBindings.findChildViewById(rootView, id);
      if (hotAreaRight == null) {
        break missingId;
      }

      id = R.id.ivHidingLeft;
      ImageView ivHidingLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivHidingLeft == null) {
        break missingId;
      }

      id = R.id.ivHidingRight;
      ImageView ivHidingRight = ViewBindings.findChildViewById(rootView, id);
      if (ivHidingRight == null) {
        break missingId;
      }

      id = R.id.secondaryLayout;
      // The included root is looked up as a plain View. Its type is checked only by
      // SecondaryLayoutBinding.bind, which casts it to FrameLayout.
      View secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }
      // This nested bind runs before videoLayout is looked up. If both its secondaryContent and
      // the videoLayout child are absent, the exception names secondaryContent and comes from the
      // nested bind.
      SecondaryLayoutBinding binding_secondaryLayout = SecondaryLayoutBinding.bind(secondaryLayout);

      id = R.id.videoLayout;
      View videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }
      // A missing videoContent inside this child throws from VideoLayoutBinding.bind with that id,
      // not from the break below.
      VideoLayoutBinding binding_videoLayout = VideoLayoutBinding.bind(videoLayout);

      return new VideoViewBinding((SmallVideoExtensionView) rootView, hidingFrame, hidingMask, hotAreaLeft, hotAreaRight, ivHidingLeft, ivHidingRight, binding_secondaryLayout, binding_videoLayout);
    }
    // Reached only for the six plain children and the two included roots themselves.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
