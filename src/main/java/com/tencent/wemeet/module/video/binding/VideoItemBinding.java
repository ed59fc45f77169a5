/*
 * Gathers the views of one custom-page tile by plain findViewById calls made in the constructor,
 * one per field. Unlike the other bindings here, bind does no checks: it neither throws for an
 * absent view nor casts the root, and it accepts any View as root.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.AudioInterruptView;
import com.tencent.wemeet.module.video.view.InterruptCoverView;
import com.tencent.wemeet.module.video.view.VideoCustomAvatarView;
import com.tencent.wemeet.module.video.view.VideoCustomMemberInfoView;
import com.tencent.wemeet.module.video.view.VideoCustomNameBadgeView;
import com.tencent.xcast.GLSingleVideoView;

/** Views of one video tile of the custom page (VideoCustomItemView). */
public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final GLSingleVideoView glVideoView;
  /** The overlay over the video: avatar, member info, leave text. */
  @NonNull
  public final View customItemView;
  @NonNull
  public final VideoCustomAvatarView ivAudienceAvatar;
  @NonNull
  public final View loadingView;
  @NonNull
  public final InterruptCoverView viewInterruptCover;
  @NonNull
  public final AudioInterruptView viewAudioInterrupt;
  @NonNull
  public final TextView tvInterruptInfo;
  @NonNull
  public final VideoCustomMemberInfoView memberInfoView;
  @NonNull
  public final TextView tvLeaveMeeting;
  @NonNull
  public final ImageView ivRaiseHand;
  @NonNull
  public final VideoCustomNameBadgeView nameBadgeView;

  /**
   * findViewById also matches the root itself and yields null for an id absent from the tree. A
   * field whose view is not in this tile's layout therefore holds null.
   */
  private VideoItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Each assignment casts to the field's type, so a view of another class under one of these ids
    // throws ClassCastException here.
    glVideoView = rootView.findViewById(R.id.glVideoView);
    customItemView = rootView.findViewById(R.id.customItemView);
    ivAudienceAvatar = rootView.findViewById(R.id.ivAudienceAvatar);
    loadingView = rootView.findViewById(R.id.loadingView);
    viewInterruptCover = rootView.findViewById(R.id.viewInterruptCover);
    viewAudioInterrupt = rootView.findViewById(R.id.viewAudioInterrupt);
    tvInterruptInfo = rootView.findViewById(R.id.tvInterruptInfo);
    memberInfoView = rootView.findViewById(R.id.memberInfoView);
    tvLeaveMeeting = rootView.findViewById(R.id.tvLeaveMeeting);
    ivRaiseHand = rootView.findViewById(R.id.ivRaiseHand);
    nameBadgeView = rootView.findViewById(R.id.nameBadgeView);
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    // Makes a new binding on each call. The lookups are done once, here, and the fields keep their
    // references even if the tree changes later.
    return new VideoItemBinding(rootView);
  }
}
