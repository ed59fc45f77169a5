/*
 * Gives typed access to the views of the trail video player layout. inflate creates that layout
 * and passes its top view to bind. bind looks up six views by id beneath that view and stores
 * them, with the root, in final fields of one object. A failed lookup stops bind with a
 * NullPointerException that names the id, so a layout that loses or renames one of these views
 * fails at bind time instead of leaving a null field.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.player.renderview.WMPlayerVideoView;

/** The trial video card: video, cover, mask, play button, loading mark and seek bar. */
public final class SettingTrailVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WMPlayerVideoView videoView;

  @NonNull
  public final ImageView ivPreviewCover;

  @NonNull
  public final View maskLayer;

  @NonNull
  public final ImageView ivSettingVideoPlayerButton;

  @NonNull
  public final View ivLoading;

  @NonNull
  public final SeekBar seekBar;

  private SettingTrailVideoPlayerBinding(@NonNull View rootView, @NonNull WMPlayerVideoView videoView, @NonNull ImageView ivPreviewCover, @NonNull View maskLayer, @NonNull ImageView ivSettingVideoPlayerButton, @NonNull View ivLoading, @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.ivPreviewCover = ivPreviewCover;
    this.maskLayer = maskLayer;
    this.ivSettingVideoPlayerButton = ivSettingVideoPlayerButton;
    this.ivLoading = ivLoading;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingTrailVideoPlayerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the root's layout params are resolved against parent
    // without adding the view to it. The view is added just below only when attachToParent is
    // true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.tmsdk_settings_trail_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingTrailVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingTrailVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that view's id,
    // which skips the return. Lookups run in field order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.videoView;
      WMPlayerVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.ivPreviewCover;
      ImageView ivPreviewCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewCover == null) {
        break missingId;
      }

      id = R.id.maskLayer;
      View maskLayer = ViewBindings.findChildViewById(rootView, id);
      if (maskLayer == null) {
        break missingId;
      }

      id = R.id.ivSettingVideoPlayerButton;
      ImageView ivSettingVideoPlayerButton = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingVideoPlayerButton == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      View ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new SettingTrailVideoPlayerBinding(rootView, videoView, ivPreviewCover, maskLayer, ivSettingVideoPlayerButton, ivLoading, seekBar);
    }
    // For example, if the loading view is absent, id holds R.id.ivLoading and the message ends
    // with its package:id/ivLoading name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
