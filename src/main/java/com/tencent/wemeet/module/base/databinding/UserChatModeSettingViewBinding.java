/*
 * Adds tmsdk_user_chat_mode_setting_view into a parent and binds ten children: a view switcher,
 * back and close images, a title, a frame container, three view stubs and two option setting
 * views. The parent becomes the root, typed as ViewGroup. bind resolves the children in field
 * order and throws on the first one absent, so a binding exists only when all ten are present.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.OptionSettingView;

/**
 * Views of the tmsdk_user_chat_mode_setting_view layout.
 */
public final class UserChatModeSettingViewBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ViewSwitcher settingViewSwitcher;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView closeButton;

  /**
   * A ViewStub replaces itself in the tree when inflated, so this reference keeps pointing at the
   * stub and not at the view that takes its place; the same holds for the two other stubs.
   */
  @NonNull
  public final ViewStub rvHostSettingStub;

  @NonNull
  public final FrameLayout detailContainer;

  @NonNull
  public final ViewStub userChatModeSettingViewStub;

  @NonNull
  public final ViewStub userRecordModeSettingViewStub;

  @NonNull
  public final OptionSettingView membershipMenuView;

  @NonNull
  public final OptionSettingView muteOnJoinSelectView;

  private UserChatModeSettingViewBinding(@NonNull ViewGroup rootView, @NonNull ViewSwitcher settingViewSwitcher, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull ImageView closeButton, @NonNull ViewStub rvHostSettingStub, @NonNull FrameLayout detailContainer, @NonNull ViewStub userChatModeSettingViewStub, @NonNull ViewStub userRecordModeSettingViewStub, @NonNull OptionSettingView membershipMenuView, @NonNull OptionSettingView muteOnJoinSelectView) {
    this.rootView = rootView;
    this.settingViewSwitcher = settingViewSwitcher;
    this.backButton = backButton;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.rvHostSettingStub = rvHostSettingStub;
    this.detailContainer = detailContainer;
    this.userChatModeSettingViewStub = userChatModeSettingViewStub;
    this.userRecordModeSettingViewStub = userRecordModeSettingViewStub;
    this.membershipMenuView = membershipMenuView;
    this.muteOnJoinSelectView = muteOnJoinSelectView;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static UserChatModeSettingViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Null is refused up front because the annotation does not stop it and the parent is both the
    // inflate target and the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views straight into parent, which is then searched by bind and
    // returned by getRoot.
    inflater.inflate(R.layout.tmsdk_user_chat_mode_setting_view, parent);
    return bind(parent);
  }

  @NonNull
  public static UserChatModeSettingViewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so on break it holds the id of the first missing child;
    // for example, with every view present except muteOnJoinSelectView, nine lookups succeed and
    // the error names that last id.
    missingId: {
      id = R.id.settingViewSwitcher;
      ViewSwitcher settingViewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (settingViewSwitcher == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rvHostSettingStub;
      // Each stub is found by its own id, so bind must run while the stubs are still in the tree,
      // before any of them is inflated.
      ViewStub rvHostSettingStub = ViewBindings.findChildViewById(rootView, id);
      if (rvHostSettingStub == null) {
        break missingId;
      }

      id = R.id.detailContainer;
      FrameLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.userChatModeSettingViewStub;
      ViewStub userChatModeSettingViewStub = ViewBindings.findChildViewById(rootView, id);
      if (userChatModeSettingViewStub == null) {
        break missingId;
      }

      id = R.id.userRecordModeSettingViewStub;
      ViewStub userRecordModeSettingViewStub = ViewBindings.findChildViewById(rootView, id);
      if (userRecordModeSettingViewStub == null) {
        break missingId;
      }

      id = R.id.membershipMenuView;
      OptionSettingView membershipMenuView = ViewBindings.findChildViewById(rootView, id);
      if (membershipMenuView == null) {
        break missingId;
      }

      id = R.id.muteOnJoinSelectView;
      // Both option views share the OptionSettingView type; a view with this id of another class
      // makes the assignment throw ClassCastException.
      OptionSettingView muteOnJoinSelectView = ViewBindings.findChildViewById(rootView, id);
      if (muteOnJoinSelectView == null) {
        break missingId;
      }

      return new UserChatModeSettingViewBinding((ViewGroup) rootView, settingViewSwitcher, backButton, titleText, closeButton, rvHostSettingStub, detailContainer, userChatModeSettingViewStub, userRecordModeSettingViewStub, membershipMenuView, muteOnJoinSelectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
