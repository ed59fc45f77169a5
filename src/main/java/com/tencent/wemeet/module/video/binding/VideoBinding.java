/*
 * Binds the eight child views of a SmallVideoView root: the avatar, loading and pause overlays,
 * the raise-hand view, the video view and two interrupt covers. bind looks them up one by one in
 * field order and stops at the first that is absent, throwing with its resource name. Otherwise
 * every field refers to a found view. No inflate is offered, so the caller owns the root view and
 * its place in a hierarchy.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.AudioInterruptView;
import com.tencent.wemeet.module.video.view.InterruptCoverView;
import com.tencent.wemeet.module.video.view.SingleVideoView;
import com.tencent.wemeet.module.video.view.SmallVideoView;
import com.tencent.wemeet.sdk.meeting.AvatarView;

/**
 * Views of the small video (SmallVideoView), as the small-video layout holds it.
 */
public final class VideoBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as its SmallVideoView type so callers of getRoot need no cast.
   */
  @NonNull
  private final SmallVideoView rootView;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final View pauseMask;

  @NonNull
  public final TextView pauseText;

  @NonNull
  public final View raiseHandView;

  @NonNull
  public final SingleVideoView singleVideoView;

  @NonNull
  public final AudioInterruptView viewAudioInterrupt;

  @NonNull
  public final InterruptCoverView viewInterruptCover;

  private VideoBinding(@NonNull SmallVideoView rootView, @NonNull AvatarView avatarView, @NonNull View loadingView, @NonNull View pauseMask, @NonNull TextView pauseText, @NonNull View raiseHandView, @NonNull SingleVideoView singleVideoView, @NonNull AudioInterruptView viewAudioInterrupt, @NonNull InterruptCoverView viewInterruptCover) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.loadingView = loadingView;
    this.pauseMask = pauseMask;
    this.pauseText = pauseText;
    this.raiseHandView = raiseHandView;
    this.singleVideoView = singleVideoView;
    this.viewAudioInterrupt = viewAudioInterrupt;
    this.viewInterruptCover = viewInterruptCover;
  }

  @NonNull
  @Override
  public SmallVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when a break leaves this block, id names the view that
    // was not found. For example, with avatarView and loadingView present but pauseMask absent,
    // the exception names pauseMask.
    missingId: {
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pauseMask;
      View pauseMask = ViewBindings.findChildViewById(rootView, id);
      if (pauseMask == null) {
        break missingId;
      }

      id = R.id.pauseText;
      TextView pauseText = ViewBindings.findChildViewById(rootView, id);
      if (pauseText == null) {
        break missingId;
      }

      id = R.id.raiseHandView;
      View raiseHandView = ViewBindings.findChildViewById(rootView, id);
      if (raiseHandView == null) {
        break missingId;
      }

      id = R.id.singleVideoView;
      SingleVideoView singleVideoView = ViewBindings.findChildViewById(rootView, id);
      if (singleVideoView == null) {
        break missingId;
      }

      id = R.id.viewAudioInterrupt;
      AudioInterruptView viewAudioInterrupt = ViewBindings.findChildViewById(rootView, id);
      if (viewAudioInterrupt == null) {
        break missingId;
      }

      id = R.id.viewInterruptCover;
      InterruptCoverView viewInterruptCover = ViewBindings.findChildViewById(rootView, id);
      if (viewInterruptCover == null) {
        break missingId;
      }

      // The root is cast last, after every child is found. A root of another type fails here with
      // ClassCastException rather than the missing-view error.
      return new VideoBinding((SmallVideoView) rootView, avatarView, loadingView, pauseMask, pauseText, raiseHandView, singleVideoView, viewAudioInterrupt, viewInterruptCover);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
