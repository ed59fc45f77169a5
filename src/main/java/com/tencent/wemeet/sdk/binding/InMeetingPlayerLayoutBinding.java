/*
 * Inflates the in-meeting player as its own FrameLayout root and keeps typed references to its
 * eight inner views. The layout is not merged into a parent. Unlike the merged bindings, inflate
 * lets the caller decide whether to attach, and getRoot is the layout's own FrameLayout in either
 * case. bind checks each required id in order and throws a NullPointerException naming the first
 * one absent. One field is found under an id whose name differs from the field's.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** The in-meeting video player included in the meeting view (layoutPlayer). */
public final class InMeetingPlayerLayoutBinding implements ViewBinding {
  /**
   * The layout's own top view, cast from the view passed to bind; getRoot returns it typed as
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout inMeetingPlayerRoot;

  @NonNull
  public final ImageView layoutPlayerBg;

  @NonNull
  public final TextureView inMeetingPlayerView;

  @NonNull
  public final RelativeLayout inMeetingPlayerCtrLayout;

  @NonNull
  public final ProgressBar inMeetingTrailerLoading;

  @NonNull
  public final TextView inMeetingPlayerTime;

  @NonNull
  public final SeekBar inMeetingPlayerSeekBar;

  /** The size switch, under the id the player controls' click handler knows (inMeetingSwitchBtn). */
  @NonNull
  public final ImageView inMeetingPlayerSizeSwitch;

  private InMeetingPlayerLayoutBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout inMeetingPlayerRoot,
      @NonNull ImageView layoutPlayerBg, @NonNull TextureView inMeetingPlayerView,
      @NonNull RelativeLayout inMeetingPlayerCtrLayout, @NonNull ProgressBar inMeetingTrailerLoading,
      @NonNull TextView inMeetingPlayerTime, @NonNull SeekBar inMeetingPlayerSeekBar,
      @NonNull ImageView inMeetingPlayerSizeSwitch) {
    this.rootView = rootView;
    this.inMeetingPlayerRoot = inMeetingPlayerRoot;
    this.layoutPlayerBg = layoutPlayerBg;
    this.inMeetingPlayerView = inMeetingPlayerView;
    this.inMeetingPlayerCtrLayout = inMeetingPlayerCtrLayout;
    this.inMeetingTrailerLoading = inMeetingTrailerLoading;
    this.inMeetingPlayerTime = inMeetingPlayerTime;
    this.inMeetingPlayerSeekBar = inMeetingPlayerSeekBar;
    this.inMeetingPlayerSizeSwitch = inMeetingPlayerSizeSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InMeetingPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root and uses parent only for
    // layout parameters, so the view is created but not yet added.
    View root = inflater.inflate(R.layout.tmsdk_in_meeting_player_layout, parent, false);
    // parent must be non-null when attachToParent is true, or the addView call below throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root rather than on parent, so the binding is the same whether or
    // not it was attached.
    return bind(root);
  }

  @NonNull
  public static InMeetingPlayerLayoutBinding bind(@NonNull View rootView) {
    // Holds the id just tried, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.inMeetingPlayerRoot;
      RelativeLayout inMeetingPlayerRoot = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingPlayerRoot == null) {
        break missingId;
      }
      id = R.id.layoutPlayerBg;
      ImageView layoutPlayerBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayerBg == null) {
        break missingId;
      }
      id = R.id.inMeetingPlayerView;
      // Cast to TextureView on assignment; a view of another class under this id throws
      // ClassCastException instead of giving null.
      TextureView inMeetingPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingPlayerView == null) {
        break missingId;
      }
      id = R.id.inMeetingPlayerCtrLayout;
      RelativeLayout inMeetingPlayerCtrLayout = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingPlayerCtrLayout == null) {
        break missingId;
      }
      id = R.id.inMeetingTrailerLoading;
      ProgressBar inMeetingTrailerLoading = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingTrailerLoading == null) {
        break missingId;
      }
      id = R.id.inMeetingPlayerTime;
      TextView inMeetingPlayerTime = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingPlayerTime == null) {
        break missingId;
      }
      id = R.id.inMeetingPlayerSeekBar;
      SeekBar inMeetingPlayerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingPlayerSeekBar == null) {
        break missingId;
      }
      // The id name differs from the field name; any search or rename must follow the layout's id,
      // not the field.
      id = R.id.inMeetingSwitchBtn;
      ImageView inMeetingPlayerSizeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingPlayerSizeSwitch == null) {
        break missingId;
      }
      // The root cast succeeds only if the bound view is a FrameLayout; any other class throws
      // ClassCastException after all lookups have passed.
      return new InMeetingPlayerLayoutBinding((FrameLayout) rootView, inMeetingPlayerRoot, layoutPlayerBg,
          inMeetingPlayerView, inMeetingPlayerCtrLayout, inMeetingTrailerLoading, inMeetingPlayerTime,
          inMeetingPlayerSeekBar, inMeetingPlayerSizeSwitch);
    }
    // For example, if the seek bar is absent, the first six lookups pass, id holds
    // R.id.inMeetingPlayerSeekBar, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
