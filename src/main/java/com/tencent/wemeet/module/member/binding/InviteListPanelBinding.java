/*
 * Binds an invite list panel whose views are inflated into the given parent: a UserListHeaderView
 * header and an InMeetingUserListView list. The parent becomes the binding root, and bind requires
 * both ids under it.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.wemeet.module.member.view.InMeetingUserListView;
import com.tencent.wemeet.module.member.view.UserListHeaderView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_invite_list_panel layout.
 */
public final class InviteListPanelBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final UserListHeaderView inviteHeader;

  @NonNull
  public final InMeetingUserListView inviteListView;

  private InviteListPanelBinding(@NonNull ViewGroup rootView, @NonNull UserListHeaderView inviteHeader, @NonNull InMeetingUserListView inviteListView) {
    this.rootView = rootView;
    this.inviteHeader = inviteHeader;
    this.inviteListView = inviteListView;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteListPanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflating with a parent and no attach flag adds the views to parent, which is why parent,
    // not the inflate result, is bound next.
    inflater.inflate(R.layout.tmsdk_wm_member_invite_list_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static InviteListPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // inviteHeader is searched before inviteListView, so if both are missing the message names
      // inviteHeader.
      id = R.id.inviteHeader;
      UserListHeaderView inviteHeader = ViewBindings.findChildViewById(rootView, id);
      if (inviteHeader == null) {
        break missingId;
      }

      id = R.id.inviteListView;
      InMeetingUserListView inviteListView = ViewBindings.findChildViewById(rootView, id);
      if (inviteListView == null) {
        break missingId;
      }

      // The cast to ViewGroup matches the parent that inflate passes in.
      return new InviteListPanelBinding((ViewGroup) rootView, inviteHeader, inviteListView);
    }
    // id holds whichever of the two lookups failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
