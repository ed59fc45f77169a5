/*
 * Gives typed access to a video player panel whose layout is inflated into a container the caller
 * supplies; that container then serves as the binding's root. inflate attaches the layout's
 * content to the parent and calls bind on it. bind looks up seven required children in field
 * order, among them a WMPlayerVideoView, and throws with the resource name of the first one
 * missing. The root is stored as a plain View, so bind places no type demand on it.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.player.renderview.WMPlayerVideoView;

public final class ScheduleSelectVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final WMPlayerVideoView videoView;

  @NonNull
  public final LinearLayout mllLoadingView;

  @NonNull
  public final TextView ivReLoad;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivClose;

  private ScheduleSelectVideoPlayerBinding(@NonNull View rootView, @NonNull FrameLayout container,
      @NonNull WMPlayerVideoView videoView, @NonNull LinearLayout mllLoadingView,
      @NonNull TextView ivReLoad, @NonNull ImageView ivMute, @NonNull ImageView ivFullScreen,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.container = container;
    this.videoView = videoView;
    this.mllLoadingView = mllLoadingView;
    this.ivReLoad = ivReLoad;
    this.ivMute = ivMute;
    this.ivFullScreen = ivFullScreen;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleSelectVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent up front, because the parent becomes the binding's root and is the
    // view bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's content to parent; the returned view is not needed because bind works
    // on parent.
    inflater.inflate(R.layout.tmsdk_schedule_select_video_player_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ScheduleSelectVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so the throw after the block names the first
    // missing child; for example, with no ivMute, container through ivReLoad are found, id is
    // R.id.ivMute, and ivFullScreen and ivClose are never searched.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.videoView;
      WMPlayerVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.mllLoadingView;
      LinearLayout mllLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (mllLoadingView == null) {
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

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // rootView is stored as is, with no cast, so any View that holds all seven children can be
      // bound.
      return new ScheduleSelectVideoPlayerBinding(rootView, container, videoView, mllLoadingView,
          ivReLoad, ivMute, ivFullScreen, ivClose);
    }
    // Reached only through a break; the message carries the resource name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
