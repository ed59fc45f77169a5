/*
 * Resolves the fourteen child views of a sleep-mode small-video tile from a root view that the
 * caller has already created, and keeps them as final fields next to that root. bind is the only
 * way to build an instance. It looks up each view by ID in a fixed order, and it either returns a
 * fully filled binding or throws, so a caller never receives a partly bound object.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.AudioInterruptView;
import com.tencent.wemeet.module.video.view.InterruptCoverView;
import com.tencent.wemeet.module.video.view.SmallVideoSleepModeView;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.MicAnimatorView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.video.IconsAfterNickName;

public final class SmallVideoSleepModeBinding implements ViewBinding {
  @NonNull
  private final SmallVideoSleepModeView rootView;

  @NonNull
  public final FrameLayout flAvatarContainer;

  @NonNull
  public final FrameLayout flLoadingProgress;

  /**
   * Holds the view found under R.id.iconsBeforeNickname, typed as IconsAfterNickName.
   */
  @NonNull
  public final IconsAfterNickName iconsBeforeNickname;

  @NonNull
  public final TextView inMeetingNickname;

  @NonNull
  public final RelativeLayout inMeetingScreenPauseMask;

  @NonNull
  public final TextView inMeetingScreenPauseText;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final ImageView ivHandsUp;

  @NonNull
  public final MicAnimatorView ivInMeetingTileMicOn;

  @NonNull
  public final LinearLayoutCompat llInMeetingTileMicLayout;

  @NonNull
  public final LinearLayoutCompat llUserInfoLayout;

  @NonNull
  public final ImageView tvInMeetingHostIcon;

  @NonNull
  public final AudioInterruptView viewAudioInterrupt;

  @NonNull
  public final InterruptCoverView viewInterruptCover;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private SmallVideoSleepModeBinding(@NonNull SmallVideoSleepModeView rootView,
      @NonNull FrameLayout flAvatarContainer, @NonNull FrameLayout flLoadingProgress,
      @NonNull IconsAfterNickName iconsBeforeNickname, @NonNull TextView inMeetingNickname,
      @NonNull RelativeLayout inMeetingScreenPauseMask, @NonNull TextView inMeetingScreenPauseText,
      @NonNull AvatarView ivAvatar, @NonNull ImageView ivHandsUp,
      @NonNull MicAnimatorView ivInMeetingTileMicOn,
      @NonNull LinearLayoutCompat llInMeetingTileMicLayout,
      @NonNull LinearLayoutCompat llUserInfoLayout, @NonNull ImageView tvInMeetingHostIcon,
      @NonNull AudioInterruptView viewAudioInterrupt, @NonNull InterruptCoverView viewInterruptCover) {
    this.rootView = rootView;
    this.flAvatarContainer = flAvatarContainer;
    this.flLoadingProgress = flLoadingProgress;
    this.iconsBeforeNickname = iconsBeforeNickname;
    this.inMeetingNickname = inMeetingNickname;
    this.inMeetingScreenPauseMask = inMeetingScreenPauseMask;
    this.inMeetingScreenPauseText = inMeetingScreenPauseText;
    this.ivAvatar = ivAvatar;
    this.ivHandsUp = ivHandsUp;
    this.ivInMeetingTileMicOn = ivInMeetingTileMicOn;
    this.llInMeetingTileMicLayout = llInMeetingTileMicLayout;
    this.llUserInfoLayout = llUserInfoLayout;
    this.tvInMeetingHostIcon = tvInMeetingHostIcon;
    this.viewAudioInterrupt = viewAudioInterrupt;
    this.viewInterruptCover = viewInterruptCover;
  }

  @Override
  @NonNull
  public SmallVideoSleepModeView getRoot() {
    return rootView;
  }

  /**
   * rootView must really be a SmallVideoSleepModeView because the constructor call casts it. Any
   * other root ends in ClassCastException, but only after all fourteen lookups have succeeded.
   */
  @NonNull
  public static SmallVideoSleepModeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // absent.
    int id;
    // Each failed lookup breaks out of this labeled block instead of returning, which skips the
    // constructor and falls through to the error path. The order of the checks decides which ID is
    // reported when several views are absent. For example, if both ivAvatar and ivHandsUp are
    // missing, only ivAvatar is named.
    missingId: {
      id = R.id.flAvatarContainer;
      // ViewBindings.findChildViewById searches beneath rootView and returns null, rather than
      // throwing, when nothing matches; every null check here relies on that.
      FrameLayout flAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAvatarContainer == null) {
        break missingId;
      }

      id = R.id.flLoadingProgress;
      FrameLayout flLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (flLoadingProgress == null) {
        break missingId;
      }

      id = R.id.iconsBeforeNickname;
      IconsAfterNickName iconsBeforeNickname = ViewBindings.findChildViewById(rootView, id);
      if (iconsBeforeNickname == null) {
        break missingId;
      }

      id = R.id.inMeetingNickname;
      TextView inMeetingNickname = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingNickname == null) {
        break missingId;
      }

      id = R.id.inMeetingScreenPauseMask;
      RelativeLayout inMeetingScreenPauseMask = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingScreenPauseMask == null) {
        break missingId;
      }

      id = R.id.inMeetingScreenPauseText;
      TextView inMeetingScreenPauseText = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingScreenPauseText == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivHandsUp;
      ImageView ivHandsUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHandsUp == null) {
        break missingId;
      }

      id = R.id.ivInMeetingTileMicOn;
      MicAnimatorView ivInMeetingTileMicOn = ViewBindings.findChildViewById(rootView, id);
      if (ivInMeetingTileMicOn == null) {
        break missingId;
      }

      id = R.id.llInMeetingTileMicLayout;
      LinearLayoutCompat llInMeetingTileMicLayout = ViewBindings.findChildViewById(rootView, id);
      if (llInMeetingTileMicLayout == null) {
        break missingId;
      }

      id = R.id.llUserInfoLayout;
      LinearLayoutCompat llUserInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfoLayout == null) {
        break missingId;
      }

      id = R.id.tvInMeetingHostIcon;
      ImageView tvInMeetingHostIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvInMeetingHostIcon == null) {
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

      return new SmallVideoSleepModeBinding((SmallVideoSleepModeView) rootView, flAvatarContainer,
          flLoadingProgress, iconsBeforeNickname, inMeetingNickname, inMeetingScreenPauseMask,
          inMeetingScreenPauseText, ivAvatar, ivHandsUp, ivInMeetingTileMicOn,
          llInMeetingTileMicLayout, llUserInfoLayout, tvInMeetingHostIcon, viewAudioInterrupt,
          viewInterruptCover);
    }
    // getResourceName turns the numeric ID into its package:id/name form, such as
    // package:id/flLoadingProgress, to give a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a layout that is out of step with this binding fails at
    // bind time rather than later, at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
