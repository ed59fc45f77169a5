/*
 * Binds the in-meeting member panel, whose views are inflated into a caller's parent: an
 * InMeetingUserListView, a FrameLayout host control container and two UserListHeaderView headers.
 * inflate rejects a null parent, inflates into it and binds the parent, and bind requires all four
 * ids.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.tencent.wemeet.module.member.view.UserListHeaderView;
import com.tencent.wemeet.module.member.view.InMeetingUserListView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_in_meeting layout.
 */
public final class MemberInMeetingBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final InMeetingUserListView memberListView;

  @NonNull
  public final FrameLayout hostControlContainer;

  @NonNull
  public final UserListHeaderView headerLeft;

  @NonNull
  public final UserListHeaderView headerRight;

  private MemberInMeetingBinding(@NonNull ViewGroup rootView, @NonNull InMeetingUserListView memberListView, @NonNull FrameLayout hostControlContainer, @NonNull UserListHeaderView headerLeft, @NonNull UserListHeaderView headerRight) {
    this.rootView = rootView;
    this.memberListView = memberListView;
    this.hostControlContainer = hostControlContainer;
    this.headerLeft = headerLeft;
    this.headerRight = headerRight;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberInMeetingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means parent, not the inflated root, is what bind receives and what
    // getRoot later returns.
    inflater.inflate(R.layout.tmsdk_wm_member_in_meeting, parent);
    return bind(parent);
  }

  @NonNull
  public static MemberInMeetingBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is memberListView, hostControlContainer, headerLeft, headerRight. The id
    // variable tracks the one being searched, so the exception names the first missing view.
    missingId: {
      id = R.id.memberListView;
      InMeetingUserListView memberListView = ViewBindings.findChildViewById(rootView, id);
      if (memberListView == null) {
        break missingId;
      }

      id = R.id.hostControlContainer;
      FrameLayout hostControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (hostControlContainer == null) {
        break missingId;
      }

      // headerLeft and headerRight share the UserListHeaderView type but have distinct ids, so a
      // layout with only one of them still fails bind.
      id = R.id.headerLeft;
      UserListHeaderView headerLeft = ViewBindings.findChildViewById(rootView, id);
      if (headerLeft == null) {
        break missingId;
      }

      id = R.id.headerRight;
      UserListHeaderView headerRight = ViewBindings.findChildViewById(rootView, id);
      if (headerRight == null) {
        break missingId;
      }

      // The root is cast to ViewGroup, which inflate always satisfies by passing its parent.
      return new MemberInMeetingBinding((ViewGroup) rootView, memberListView, hostControlContainer, headerLeft, headerRight);
    }
    // getResourceName turns the stored numeric id into its resource name for the message; for
    // example, a missing headerRight yields a message ending in that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
