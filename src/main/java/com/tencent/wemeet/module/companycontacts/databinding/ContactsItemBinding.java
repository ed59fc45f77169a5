/*
 * Binds one row of the contacts list: a FrameLayout root holding a selection mark, an avatar, name
 * and job title texts, a department text with folder and enter icons, and an activation status
 * text. bind checks all eight views in declaration order before building the binding, and the
 * first one absent ends the chain with a NullPointerException naming its id.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.view.EllipsizeTextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the tmsdk_wm_company_contacts_arch_normal_item layout.
 */
public final class ContactsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvActivateStatus;

  @NonNull
  public final ImageView ivFolder;

  @NonNull
  public final TextView tvDept;

  @NonNull
  public final ImageView ivEnterDept;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final EllipsizeTextView tvJobTitle;

  @NonNull
  public final AvatarView avatarView;

  private ContactsItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSelect, @NonNull TextView tvActivateStatus, @NonNull ImageView ivFolder, @NonNull TextView tvDept, @NonNull ImageView ivEnterDept, @NonNull TextView tvName, @NonNull EllipsizeTextView tvJobTitle, @NonNull AvatarView avatarView) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvActivateStatus = tvActivateStatus;
    this.ivFolder = ivFolder;
    this.tvDept = tvDept;
    this.ivEnterDept = ivEnterDept;
    this.tvName = tvName;
    this.tvJobTitle = tvJobTitle;
    this.avatarView = avatarView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the shared error path, and id is updated before every lookup so
    // the message names the view that stopped the chain.
    missingId: {
      id = R.id.ivSelect;
      // findChildViewById searches only the root's descendants and returns null, not an exception,
      // for an absent id.
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvActivateStatus;
      TextView tvActivateStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateStatus == null) {
        break missingId;
      }

      id = R.id.ivFolder;
      ImageView ivFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFolder == null) {
        break missingId;
      }

      id = R.id.tvDept;
      TextView tvDept = ViewBindings.findChildViewById(rootView, id);
      if (tvDept == null) {
        break missingId;
      }

      id = R.id.ivEnterDept;
      ImageView ivEnterDept = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterDept == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvJobTitle;
      // The result is assigned to an EllipsizeTextView, so a plain TextView with this id throws
      // ClassCastException here instead of reaching the error path.
      EllipsizeTextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all eight lookups succeed, so a root of another
      // ViewGroup type fails here with ClassCastException.
      return new ContactsItemBinding((FrameLayout) rootView, ivSelect, tvActivateStatus, ivFolder, tvDept, ivEnterDept, tvName, tvJobTitle, avatarView);
    }
    // getResourceName turns the failing id into readable text for the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
