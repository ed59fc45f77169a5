/*
 * Binds a player card layout with one SettingTrailVideoPlayerView child, keeping the root as a
 * plain View so bind accepts any root class. Both inflate forms create the card detached and then
 * bind it, and the two-argument form always adds it to parent.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.view.SettingTrailVideoPlayerView;

/** The NX trial video view's player card. */
public final class SettingTrailVideoPlayLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SettingTrailVideoPlayerView player;

  private SettingTrailVideoPlayLayoutBinding(@NonNull View rootView, @NonNull SettingTrailVideoPlayerView player) {
    this.rootView = rootView;
    this.player = player;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent carries no null annotation, yet a true attachToParent calls addView on it, so that case
   * needs a non-null parent.
   */
  @NonNull
  public static SettingTrailVideoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_settings_trail_video_play_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingTrailVideoPlayLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Unlike the merge-style two-argument inflate in the other bindings, this one keeps the card's
    // own root, adds it to parent as a child and returns a binding rooted at the card.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static SettingTrailVideoPlayLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.player;
      SettingTrailVideoPlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // No cast is needed because rootView is stored as View, so a missing player is the only way
      // bind can fail.
      return new SettingTrailVideoPlayLayoutBinding(rootView, player);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
