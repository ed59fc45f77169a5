/*
 * Binds the warm-up player layout's seven views: a video view, a still image, a loading layout and
 * text, a reload control, and mute and full-screen icons. inflate adds the layout into the given
 * parent and binds that parent, making it the root. bind finds the views by ID in declaration
 * order and, on the first one that is absent, throws naming that ID instead of building a partial
 * binding.
 */
package com.tencent.wemeet.module.joinmeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.joinmeeting.R;
import com.tencent.wemeet.player.renderview.WMPlayerVideoView;

public final class WarmUpBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, since the layout's views are added directly into
   * it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WMPlayerVideoView txCVodVideoView;

  @NonNull
  public final ImageView ivWarmUpImageView;

  @NonNull
  public final LinearLayout mllLoadingView;

  @NonNull
  public final TextView tvLoadingContent;

  @NonNull
  public final TextView ivReLoad;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivFullScreen;

  private WarmUpBinding(@NonNull View rootView, @NonNull WMPlayerVideoView txCVodVideoView,
      @NonNull ImageView ivWarmUpImageView, @NonNull LinearLayout mllLoadingView,
      @NonNull TextView tvLoadingContent, @NonNull TextView ivReLoad, @NonNull ImageView ivMute,
      @NonNull ImageView ivFullScreen) {
    this.rootView = rootView;
    this.txCVodVideoView = txCVodVideoView;
    this.ivWarmUpImageView = ivWarmUpImageView;
    this.mllLoadingView = mllLoadingView;
    this.tvLoadingContent = tvLoadingContent;
    this.ivReLoad = ivReLoad;
    this.ivMute = ivMute;
    this.ivFullScreen = ivFullScreen;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WarmUpBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is required because it receives the inflated views and is what bind uses as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_join_meeting_warm_up_player_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WarmUpBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id holding the ID just tried. For example, if ivMute is
    // absent, the first five views were found and the error names ivMute's resource.
    missingId: {
      id = R.id.txCVodVideoView;
      WMPlayerVideoView txCVodVideoView = ViewBindings.findChildViewById(rootView, id);
      if (txCVodVideoView == null) {
        break missingId;
      }

      id = R.id.ivWarmUpImageView;
      ImageView ivWarmUpImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivWarmUpImageView == null) {
        break missingId;
      }

      id = R.id.mllLoadingView;
      LinearLayout mllLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (mllLoadingView == null) {
        break missingId;
      }

      id = R.id.tvLoadingContent;
      TextView tvLoadingContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingContent == null) {
        break missingId;
      }

      id = R.id.ivReLoad;
      TextView ivReLoad = ViewBindings.findChildViewById(rootView, id);
      if (ivReLoad == null) {
        break missingId;
      }

      id = R.id.ivMute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so every field is non-null.
      return new WarmUpBinding(rootView, txCVodVideoView, ivWarmUpImageView, mllLoadingView,
          tvLoadingContent, ivReLoad, ivMute, ivFullScreen);
    }
    // getResourceName resolves the numeric ID to its package:type/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
