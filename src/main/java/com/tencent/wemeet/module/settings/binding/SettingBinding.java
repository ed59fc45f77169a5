/*
 * Binds the settings screen layout, whose LinearLayout root holds a HeaderView and a
 * SettingsRecyclerView. inflate creates the layout unattached, optionally adds it to a parent, and
 * hands the new root to bind. bind finds both children, casts the root to LinearLayout, and throws
 * naming the first missing id.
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
import com.tencent.wemeet.module.settings.view.SettingsRecyclerView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/** Views of the tmsdk_settings_activity_setting layout. */
public final class SettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final SettingsRecyclerView settingView;

  private SettingBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView,
          @NonNull SettingsRecyclerView settingView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.settingView = settingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one, and attachToParent false keeps the
    // later addView from running on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means the returned view is always the layout's own root, never parent,
    // so bind checks the right tree.
    View root = inflater.inflate(R.layout.tmsdk_settings_activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.settingView;
      SettingsRecyclerView settingView = ViewBindings.findChildViewById(rootView, id);
      if (settingView == null) {
        break missingId;
      }

      // The LinearLayout cast happens after both lookups, so a tree missing headerView reports
      // that id before any wrong-type root is noticed.
      return new SettingBinding((LinearLayout) rootView, headerView, settingView);
    }
    // Only reached through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
