/*
 * Gives typed access to fourteen views of the webinar members layout: three texts, two images,
 * three frames, and six custom views (banner list, search bar, search results, tab strip, and the
 * control and list containers). inflate attaches the layout to the caller's parent and binds
 * against that parent, so the parent is the root. bind looks up every id in a fixed order and
 * builds the binding only when all fourteen are present; otherwise it throws with the first
 * missing id. Callers read the public fields directly.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.wemeet.module.member.view.InMeetingUserSearchResultListView;
import com.tencent.wemeet.module.member.view.MemberSubSearchView;
import com.tencent.wemeet.module.member.view.webinar.WebinarBannerListView;
import com.tencent.wemeet.module.member.view.webinar.WebinarControlContainer;
import com.tencent.wemeet.module.member.view.webinar.WebinarListContainer;
import com.tencent.wemeet.module.member.view.webinar.WebinarUserListTabs;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_webinar_members layout.
 */
public final class WebinarMembersBinding implements ViewBinding {
  /**
   * The root is the parent the layout was inflated into, not a view of the layout itself; getRoot
   * hands back that same container.
   */
  @NonNull
  private final ViewGroup rootView;

  /**
   * contentLayout, webinarContent and webinarTabsContainer are all plain frames that bind tells
   * apart only by id, so keep each id matched to its field when editing the layout.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView handUpButton;

  @NonNull
  public final TextView lockInfo;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView userListClose;

  @NonNull
  public final ImageView userlistMeetingSetting;

  @NonNull
  public final WebinarBannerListView webinarBannerList;

  @NonNull
  public final FrameLayout webinarContent;

  @NonNull
  public final WebinarControlContainer webinarControlContainer;

  @NonNull
  public final WebinarListContainer webinarListContainer;

  @NonNull
  public final MemberSubSearchView webinarSearchBar;

  @NonNull
  public final InMeetingUserSearchResultListView webinarSearchResult;

  @NonNull
  public final FrameLayout webinarTabsContainer;

  @NonNull
  public final WebinarUserListTabs webinarUserListTabs;

  private WebinarMembersBinding(@NonNull ViewGroup rootView, @NonNull FrameLayout contentLayout, @NonNull TextView handUpButton, @NonNull TextView lockInfo, @NonNull TextView title, @NonNull ImageView userListClose, @NonNull ImageView userlistMeetingSetting, @NonNull WebinarBannerListView webinarBannerList, @NonNull FrameLayout webinarContent, @NonNull WebinarControlContainer webinarControlContainer, @NonNull WebinarListContainer webinarListContainer, @NonNull MemberSubSearchView webinarSearchBar, @NonNull InMeetingUserSearchResultListView webinarSearchResult, @NonNull FrameLayout webinarTabsContainer, @NonNull WebinarUserListTabs webinarUserListTabs) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.handUpButton = handUpButton;
    this.lockInfo = lockInfo;
    this.title = title;
    this.userListClose = userListClose;
    this.userlistMeetingSetting = userlistMeetingSetting;
    this.webinarBannerList = webinarBannerList;
    this.webinarContent = webinarContent;
    this.webinarControlContainer = webinarControlContainer;
    this.webinarListContainer = webinarListContainer;
    this.webinarSearchBar = webinarSearchBar;
    this.webinarSearchResult = webinarSearchResult;
    this.webinarTabsContainer = webinarTabsContainer;
    this.webinarUserListTabs = webinarUserListTabs;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static WebinarMembersBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Stops a null parent before inflating, since the annotation alone does not enforce it and the
    // parent is where the views are attached and then found.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so nothing needs adding by
    // hand and bind can search parent directly.
    inflater.inflate(R.layout.tmsdk_wm_member_webinar_members, parent);
    return bind(parent);
  }

  @NonNull
  public static WebinarMembersBinding bind(@NonNull View rootView) {
    int id;
    // The fourteen lookups run in field order, and the first null breaks out with id naming that
    // view. For example, with webinarSearchBar absent, ten lookups pass and the eleventh breaks.
    // The message then gives the search bar's resource name, even if later views are missing too.
    missingId: {
      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.handUpButton;
      TextView handUpButton = ViewBindings.findChildViewById(rootView, id);
      if (handUpButton == null) {
        break missingId;
      }

      id = R.id.lockInfo;
      TextView lockInfo = ViewBindings.findChildViewById(rootView, id);
      if (lockInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userListClose;
      ImageView userListClose = ViewBindings.findChildViewById(rootView, id);
      if (userListClose == null) {
        break missingId;
      }

      id = R.id.userlistMeetingSetting;
      ImageView userlistMeetingSetting = ViewBindings.findChildViewById(rootView, id);
      if (userlistMeetingSetting == null) {
        break missingId;
      }

      id = R.id.webinarBannerList;
      WebinarBannerListView webinarBannerList = ViewBindings.findChildViewById(rootView, id);
      if (webinarBannerList == null) {
        break missingId;
      }

      id = R.id.webinarContent;
      FrameLayout webinarContent = ViewBindings.findChildViewById(rootView, id);
      if (webinarContent == null) {
        break missingId;
      }

      id = R.id.webinarControlContainer;
      WebinarControlContainer webinarControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (webinarControlContainer == null) {
        break missingId;
      }

      id = R.id.webinarListContainer;
      WebinarListContainer webinarListContainer = ViewBindings.findChildViewById(rootView, id);
      if (webinarListContainer == null) {
        break missingId;
      }

      id = R.id.webinarSearchBar;
      MemberSubSearchView webinarSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (webinarSearchBar == null) {
        break missingId;
      }

      id = R.id.webinarSearchResult;
      InMeetingUserSearchResultListView webinarSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (webinarSearchResult == null) {
        break missingId;
      }

      id = R.id.webinarTabsContainer;
      FrameLayout webinarTabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (webinarTabsContainer == null) {
        break missingId;
      }

      id = R.id.webinarUserListTabs;
      WebinarUserListTabs webinarUserListTabs = ViewBindings.findChildViewById(rootView, id);
      if (webinarUserListTabs == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several share a type (three
      // frames, three texts, two images), so a swap would still compile but bind the wrong view.
      return new WebinarMembersBinding((ViewGroup) rootView, contentLayout, handUpButton, lockInfo, title, userListClose, userlistMeetingSetting, webinarBannerList, webinarContent, webinarControlContainer, webinarListContainer, webinarSearchBar, webinarSearchResult, webinarTabsContainer, webinarUserListTabs);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
