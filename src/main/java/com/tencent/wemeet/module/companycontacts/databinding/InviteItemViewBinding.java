/*
 * Holds the delete icon, the name and title texts, and the AvatarView of the invitee row layout.
 * inflate adds that layout's views into a caller-supplied parent and binds against the parent,
 * which becomes the root. bind alone serves a root that was inflated elsewhere. Every view is
 * required, and the first one not found aborts binding with an exception naming its ID.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the tmsdk_wm_company_contacts_invite_item_view layout.
 */
public final class InviteItemViewBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * The generic result of findChildViewById is cast to AvatarView at the assignment in bind. A
   * view with this ID but of another type therefore fails with ClassCastException, not a
   * missing-view error.
   */
  @NonNull
  public final AvatarView avatarView;

  private InviteItemViewBinding(@NonNull ViewGroup rootView, @NonNull ImageView ivDelete, @NonNull TextView tvName, @NonNull TextView tvTitle, @NonNull AvatarView avatarView) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.avatarView = avatarView;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteItemViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check catches a null parent that the annotation cannot stop. It runs before
    // inflating, so nothing has been added when it throws.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are attached to parent and the returned view is dropped; bind then finds
    // them by searching parent.
    inflater.inflate(R.layout.tmsdk_wm_company_contacts_invite_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static InviteItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks run ivDelete, tvName, tvTitle, avatarView. id holds the ID last tried, so on exit
    // from the block it is the missing one.
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      return new InviteItemViewBinding((ViewGroup) rootView, ivDelete, tvName, tvTitle, avatarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
