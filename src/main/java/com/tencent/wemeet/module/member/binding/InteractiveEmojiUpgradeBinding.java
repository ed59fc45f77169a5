/*
 * Binds an emoji upgrade prompt: a WemeetPAGView animation, an upgrade button, a close image,
 * title and content texts, and an optional close area. bind requires the five core views in a
 * fixed order and looks up closeView only after all of them are found, without checking it. The
 * screen form binds the root of a separate activity layout, while the parent form inflates into
 * the parent and binds the parent.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.wemeet.components.pag.view.WemeetPAGView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_interactive_emoji_upgrade_view layout.
 */
public final class InteractiveEmojiUpgradeBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  /**
   * Only some layouts have a close area, so this may be null.
   */
  @Nullable
  public final View closeView;

  @NonNull
  public final WemeetPAGView animPlayer;

  @NonNull
  public final TextView btnUpgrade;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private InteractiveEmojiUpgradeBinding(@NonNull ViewGroup rootView, @Nullable View closeView, @NonNull WemeetPAGView animPlayer, @NonNull TextView btnUpgrade, @NonNull ImageView ivClose, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.animPlayer = animPlayer;
    this.btnUpgrade = btnUpgrade;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * The screen form: its root view inflates the views below into itself.
   */
  @NonNull
  public static InteractiveEmojiUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // The activity layout must hold all five required ids as well, since bind treats it the same
    // as the view layout.
    return bind(inflater.inflate(R.layout.tmsdk_interactive_emoji_upgrade_activity, null, false));
  }

  @NonNull
  public static InteractiveEmojiUpgradeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails with the message "parent" before any inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are added to parent, so parent becomes the root passed to bind.
    inflater.inflate(R.layout.tmsdk_wm_member_interactive_emoji_upgrade_view, parent);
    return bind(parent);
  }

  @NonNull
  public static InteractiveEmojiUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // The first missing required view ends the search. For example, with btnUpgrade absent, the
    // message names btnUpgrade, and ivClose, tvContent and tvTitle are not searched.
    missingId: {
      id = R.id.animPlayer;
      WemeetPAGView animPlayer = ViewBindings.findChildViewById(rootView, id);
      if (animPlayer == null) {
        break missingId;
      }

      id = R.id.btnUpgrade;
      TextView btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // closeView uses R.id.closeView directly instead of the id variable, so its absence leaves
      // closeView null rather than throwing; this line is reached only when every required view
      // exists.
      View closeView = ViewBindings.findChildViewById(rootView, R.id.closeView);
      return new InteractiveEmojiUpgradeBinding((ViewGroup) rootView, closeView, animPlayer, btnUpgrade, ivClose, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
