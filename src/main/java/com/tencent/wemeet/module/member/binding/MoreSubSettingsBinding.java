/*
 * Gives typed access to four views of a settings layout that is inflated straight into a caller's
 * container, so the binding's root is that container rather than a new view. inflate adds the
 * layout's views to the parent and then hands the parent to bind. bind looks up each required id
 * beneath it and builds the binding only when all four are found. Two of the four views are stubs
 * that stay uninflated until someone inflates them.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.settings.OptionSettingView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_more_sub_settings_view layout.
 */
public final class MoreSubSettingsBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final OptionSettingView membershipMenuView;

  @NonNull
  public final OptionSettingView muteOnJoinSelectView;

  /**
   * After ViewStub.inflate runs, the stub is removed from the hierarchy and replaced by the
   * inflated view, so this field no longer points at anything on screen; keep the view that
   * inflate returns instead.
   */
  @NonNull
  public final ViewStub userChatModeSettingViewStub;

  @NonNull
  public final ViewStub userRecordModeSettingViewStub;

  private MoreSubSettingsBinding(@NonNull ViewGroup rootView, @NonNull OptionSettingView membershipMenuView, @NonNull OptionSettingView muteOnJoinSelectView, @NonNull ViewStub userChatModeSettingViewStub, @NonNull ViewStub userRecordModeSettingViewStub) {
    this.rootView = rootView;
    this.membershipMenuView = membershipMenuView;
    this.muteOnJoinSelectView = muteOnJoinSelectView;
    this.userChatModeSettingViewStub = userChatModeSettingViewStub;
    this.userRecordModeSettingViewStub = userRecordModeSettingViewStub;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreSubSettingsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is rejected here before
    // inflating; the parent is required because it becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_member_more_sub_settings_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MoreSubSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found.
    // For example, if muteOnJoinSelectView is absent, the first lookup passes, the second breaks,
    // and the message names that id. Only the first missing id in this order is reported.
    missingId: {
      id = R.id.membershipMenuView;
      OptionSettingView membershipMenuView = ViewBindings.findChildViewById(rootView, id);
      if (membershipMenuView == null) {
        break missingId;
      }

      id = R.id.muteOnJoinSelectView;
      OptionSettingView muteOnJoinSelectView = ViewBindings.findChildViewById(rootView, id);
      if (muteOnJoinSelectView == null) {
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

      return new MoreSubSettingsBinding((ViewGroup) rootView, membershipMenuView, muteOnJoinSelectView, userChatModeSettingViewStub, userRecordModeSettingViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
