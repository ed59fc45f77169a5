/*
 * Binds the member list screen, whose views are inflated into a caller's parent: a host control
 * title, invite and member panels, a scroll-to-top text, a search result view, a tab container, a
 * search bar, a waiting room tab and a hand-up tips text. inflate rejects a null parent, inflates
 * into it and binds the parent itself. bind requires all nine ids and throws on the first absent
 * one in lookup order.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.wemeet.module.member.view.InviteListPanelView;
import com.tencent.wemeet.module.member.view.MemberInMeetingView;
import com.tencent.wemeet.module.member.view.WaitingRoomTabView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingSearchResultView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchInputView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_user_list_member layout.
 */
public final class MemberBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView hostControlTitle;

  @NonNull
  public final InviteListPanelView inviteListPanel;

  @NonNull
  public final MemberInMeetingView memberListPanel;

  @NonNull
  public final TextView scrollToTopButton;

  @NonNull
  public final InMeetingSearchResultView searchResultView;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final SearchInputView userSearchBar;

  @NonNull
  public final WaitingRoomTabView waitingTabView;

  @NonNull
  public final TextView handupTipsView;

  private MemberBinding(@NonNull ViewGroup rootView, @NonNull TextView hostControlTitle, @NonNull InviteListPanelView inviteListPanel, @NonNull MemberInMeetingView memberListPanel, @NonNull TextView scrollToTopButton, @NonNull InMeetingSearchResultView searchResultView, @NonNull LinearLayout tabContainer, @NonNull SearchInputView userSearchBar, @NonNull WaitingRoomTabView waitingTabView, @NonNull TextView handupTipsView) {
    this.rootView = rootView;
    this.hostControlTitle = hostControlTitle;
    this.inviteListPanel = inviteListPanel;
    this.memberListPanel = memberListPanel;
    this.scrollToTopButton = scrollToTopButton;
    this.searchResultView = searchResultView;
    this.tabContainer = tabContainer;
    this.userSearchBar = userSearchBar;
    this.waitingTabView = waitingTabView;
    this.handupTipsView = handupTipsView;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The null check raises a NullPointerException with the message "parent" before any inflation
    // work.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent, so parent is the root handed to bind and later returned by
    // getRoot.
    inflater.inflate(R.layout.tmsdk_wm_member_user_list_member, parent);
    return bind(parent);
  }

  @NonNull
  public static MemberBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in the order of the constructor's arguments. If a layout lacks both
    // scrollToTopButton and handupTipsView, the first three succeed, the fourth breaks out, and
    // only scrollToTopButton is reported.
    missingId: {
      id = R.id.hostControlTitle;
      TextView hostControlTitle = ViewBindings.findChildViewById(rootView, id);
      if (hostControlTitle == null) {
        break missingId;
      }

      id = R.id.inviteListPanel;
      InviteListPanelView inviteListPanel = ViewBindings.findChildViewById(rootView, id);
      if (inviteListPanel == null) {
        break missingId;
      }

      id = R.id.memberListPanel;
      MemberInMeetingView memberListPanel = ViewBindings.findChildViewById(rootView, id);
      if (memberListPanel == null) {
        break missingId;
      }

      id = R.id.scrollToTopButton;
      TextView scrollToTopButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollToTopButton == null) {
        break missingId;
      }

      // The resource id is searchResult while the field is searchResultView, so a missing view is
      // reported under the resource name searchResult.
      id = R.id.searchResult;
      InMeetingSearchResultView searchResultView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultView == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.userSearchBar;
      SearchInputView userSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (userSearchBar == null) {
        break missingId;
      }

      // Likewise, the id is waitingRoomTab for the field waitingTabView, so a failure message
      // shows waitingRoomTab.
      id = R.id.waitingRoomTab;
      WaitingRoomTabView waitingTabView = ViewBindings.findChildViewById(rootView, id);
      if (waitingTabView == null) {
        break missingId;
      }

      id = R.id.handupTipsView;
      TextView handupTipsView = ViewBindings.findChildViewById(rootView, id);
      if (handupTipsView == null) {
        break missingId;
      }

      // The root cast needs a ViewGroup, which inflate always supplies by passing its parent.
      return new MemberBinding((ViewGroup) rootView, hostControlTitle, inviteListPanel, memberListPanel, scrollToTopButton, searchResultView, tabContainer, userSearchBar, waitingTabView, handupTipsView);
    }
    // Only the first missing id is named, so after that view is added, a second missing one can
    // still fail the next bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
