/*
 * Binds the speaker view's twelve children: the watermark video view, offline avatar, loading
 * views, together-mode loading row and text, interrupt covers and text, pause mask and text, the
 * raise-hand text and the name badge. The layout's views are merged into an existing ViewGroup, so
 * inflate adds them to the parent and then binds the parent itself as root. bind checks the
 * children in field order and throws for the first absent one, so a returned binding has all
 * twelve set.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.AudioInterruptView;
import com.tencent.wemeet.module.video.view.InMeetingWatermarkVideoView;
import com.tencent.wemeet.module.video.view.InterruptCoverView;
import com.tencent.wemeet.module.video.view.NameBadgeView;
import com.tencent.wemeet.module.video.view.OfflineAvatarView;

/**
 * Views of the meeting's speaker view (tmsdk_video_speaker_view, merged into the view).
 */
public final class VideoSpeakerBinding implements ViewBinding {
  /**
   * The ViewGroup that received the merged children, not a root created by inflation.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final InMeetingWatermarkVideoView inMeetingWatermarkVideoView;

  @NonNull
  public final OfflineAvatarView offlineView;

  @NonNull
  public final View loadingView;

  @NonNull
  public final LinearLayout togetherModeLoadingLL;

  @NonNull
  public final TextView togetherModeLoadingText;

  @NonNull
  public final InterruptCoverView viewInterruptCover;

  @NonNull
  public final AudioInterruptView viewAudioInterrupt;

  @NonNull
  public final TextView interruptText;

  @NonNull
  public final View pauseMaskView;

  @NonNull
  public final TextView pauseTextView;

  @NonNull
  public final TextView overlapRaisehandText;

  @NonNull
  public final NameBadgeView nameBadgeView;

  private VideoSpeakerBinding(@NonNull ViewGroup rootView, @NonNull InMeetingWatermarkVideoView inMeetingWatermarkVideoView, @NonNull OfflineAvatarView offlineView, @NonNull View loadingView, @NonNull LinearLayout togetherModeLoadingLL, @NonNull TextView togetherModeLoadingText, @NonNull InterruptCoverView viewInterruptCover, @NonNull AudioInterruptView viewAudioInterrupt, @NonNull TextView interruptText, @NonNull View pauseMaskView, @NonNull TextView pauseTextView, @NonNull TextView overlapRaisehandText, @NonNull NameBadgeView nameBadgeView) {
    this.rootView = rootView;
    this.inMeetingWatermarkVideoView = inMeetingWatermarkVideoView;
    this.offlineView = offlineView;
    this.loadingView = loadingView;
    this.togetherModeLoadingLL = togetherModeLoadingLL;
    this.togetherModeLoadingText = togetherModeLoadingText;
    this.viewInterruptCover = viewInterruptCover;
    this.viewAudioInterrupt = viewAudioInterrupt;
    this.interruptText = interruptText;
    this.pauseMaskView = pauseMaskView;
    this.pauseTextView = pauseTextView;
    this.overlapRaisehandText = overlapRaisehandText;
    this.nameBadgeView = nameBadgeView;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * Call this once per parent. A second call inflates the layout again into the same parent,
   * leaving two views under each id.
   */
  @NonNull
  public static VideoSpeakerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check turns a null from Java callers, which the annotation does not stop, into
    // a NullPointerException named "parent" before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which a merge layout needs because its children
    // have no root of their own to live under.
    inflater.inflate(R.layout.tmsdk_video_speaker_view, parent);
    // Binding the parent works because the merged children became its direct children.
    return bind(parent);
  }

  @NonNull
  public static VideoSpeakerBinding bind(@NonNull View rootView) {
    int id;
    // id records each lookup before it runs. If togetherModeLoadingLL is the first child not
    // found, the checks stop there and the message names it, even when later ids such as
    // nameBadgeView are also absent.
    missingId: {
      id = R.id.inMeetingWatermarkVideoView;
      InMeetingWatermarkVideoView inMeetingWatermarkVideoView = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingWatermarkVideoView == null) {
        break missingId;
      }

      id = R.id.offlineView;
      OfflineAvatarView offlineView = ViewBindings.findChildViewById(rootView, id);
      if (offlineView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.togetherModeLoadingLL;
      LinearLayout togetherModeLoadingLL = ViewBindings.findChildViewById(rootView, id);
      if (togetherModeLoadingLL == null) {
        break missingId;
      }

      id = R.id.togetherModeLoadingText;
      TextView togetherModeLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (togetherModeLoadingText == null) {
        break missingId;
      }

      id = R.id.viewInterruptCover;
      InterruptCoverView viewInterruptCover = ViewBindings.findChildViewById(rootView, id);
      if (viewInterruptCover == null) {
        break missingId;
      }

      id = R.id.viewAudioInterrupt;
      AudioInterruptView viewAudioInterrupt = ViewBindings.findChildViewById(rootView, id);
      if (viewAudioInterrupt == null) {
        break missingId;
      }

      id = R.id.interruptText;
      TextView interruptText = ViewBindings.findChildViewById(rootView, id);
      if (interruptText == null) {
        break missingId;
      }

      id = R.id.pauseMaskView;
      View pauseMaskView = ViewBindings.findChildViewById(rootView, id);
      if (pauseMaskView == null) {
        break missingId;
      }

      id = R.id.pauseTextView;
      TextView pauseTextView = ViewBindings.findChildViewById(rootView, id);
      if (pauseTextView == null) {
        break missingId;
      }

      id = R.id.overlapRaisehandText;
      TextView overlapRaisehandText = ViewBindings.findChildViewById(rootView, id);
      if (overlapRaisehandText == null) {
        break missingId;
      }

      id = R.id.nameBadgeView;
      NameBadgeView nameBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (nameBadgeView == null) {
        break missingId;
      }

      return new VideoSpeakerBinding((ViewGroup) rootView, inMeetingWatermarkVideoView, offlineView, loadingView, togetherModeLoadingLL, togetherModeLoadingText, viewInterruptCover, viewAudioInterrupt, interruptText, pauseMaskView, pauseTextView, overlapRaisehandText, nameBadgeView);
    }
    // Reached only by a break, with id set to the absent child; the message carries its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
