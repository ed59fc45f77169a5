/*
 * Binds a row of an invite list whose views are inflated into a caller's parent: an action image,
 * an action FrameLayout, a sub-action image, a display name text, an AvatarView and a status text.
 * inflate places the views under parent and binds parent itself, so the binding root is the
 * caller's ViewGroup. bind checks six ids in a fixed order and throws on the first one that is
 * absent.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_invite_item layout.
 */
public final class InviteItemBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView actionIv;

  @NonNull
  public final FrameLayout actionLayout;

  @NonNull
  public final ImageView subActionIv;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final TextView statusTv;

  private InviteItemBinding(@NonNull ViewGroup rootView, @NonNull ImageView actionIv, @NonNull FrameLayout actionLayout, @NonNull ImageView subActionIv, @NonNull TextView tvDisplayName, @NonNull AvatarView avatarView, @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.actionIv = actionIv;
    this.actionLayout = actionLayout;
    this.subActionIv = subActionIv;
    this.tvDisplayName = tvDisplayName;
    this.avatarView = avatarView;
    this.statusTv = statusTv;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails with the message "parent" before inflating, since the views need a parent to land in.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate call attaches the views to parent, so its return value is not needed; bind
    // searches parent's descendants instead.
    inflater.inflate(R.layout.tmsdk_wm_member_invite_item, parent);
    return bind(parent);
  }

  @NonNull
  public static InviteItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is actionIv, actionLayout, subActionIv, tvDisplayName, avatarView,
    // statusTv. For a layout missing only avatarView, the first four succeed and the exception
    // names avatarView.
    missingId: {
      id = R.id.actionIv;
      ImageView actionIv = ViewBindings.findChildViewById(rootView, id);
      if (actionIv == null) {
        break missingId;
      }

      id = R.id.actionLayout;
      FrameLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.subActionIv;
      ImageView subActionIv = ViewBindings.findChildViewById(rootView, id);
      if (subActionIv == null) {
        break missingId;
      }

      id = R.id.tvDisplayName;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      // inflate always passes a ViewGroup here, so only direct callers of bind can hit a
      // ClassCastException on this cast.
      return new InviteItemBinding((ViewGroup) rootView, actionIv, actionLayout, subActionIv, tvDisplayName, avatarView, statusTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
