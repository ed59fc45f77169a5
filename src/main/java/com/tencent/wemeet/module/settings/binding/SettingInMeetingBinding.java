/*
 * Binds the in-meeting settings layout: a LinearLayout root with a HeaderView and a
 * SettingInMeetingRecyclerView. The one-argument inflate gives a detached tree, and the
 * three-argument one lets callers choose a parent and whether to add the root to it. Either way
 * the fresh root goes through bind, which needs both children present.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.view.SettingInMeetingRecyclerView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/** Views of the tmsdk_settings_activity_setting_in_meeting layout. */
public final class SettingInMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final SettingInMeetingRecyclerView settingInMeetingView;

  private SettingInMeetingBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView,
          @NonNull SettingInMeetingRecyclerView settingInMeetingView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.settingInMeetingView = settingInMeetingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingInMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingInMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent shape the root's layout params without adding it. Adding is
    // left to the branch below, so the view passed to bind is always the layout's own root.
    View root = inflater.inflate(R.layout.tmsdk_settings_activity_setting_in_meeting, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, and then parent must be non-null or this call
      // fails.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static SettingInMeetingBinding bind(@NonNull View rootView) {
    int id;
    // headerView is searched first, then settingInMeetingView, so if both are missing only
    // headerView appears in the exception.
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.settingInMeetingView;
      SettingInMeetingRecyclerView settingInMeetingView = ViewBindings.findChildViewById(rootView, id);
      if (settingInMeetingView == null) {
        break missingId;
      }

      // The root must be the LinearLayout itself; bind on a view of any other class fails here
      // with ClassCastException.
      return new SettingInMeetingBinding((LinearLayout) rootView, headerView, settingInMeetingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
