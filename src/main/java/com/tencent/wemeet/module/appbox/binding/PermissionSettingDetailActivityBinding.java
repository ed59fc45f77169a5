/*
 * Binds the permission setting detail activity layout, whose root is a LinearLayout, to a header
 * and a PermissionChooseView found below it. inflate creates the views and hands the root to bind.
 * bind checks the two children in order and either builds the binding or throws a
 * NullPointerException naming the first absent id. The root is exposed both through getRoot and as
 * containerLayout.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.module.appbox.activity.PermissionChooseView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class PermissionSettingDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final PermissionChooseView chooseView;

  @NonNull
  public final HeaderView headerView;

  private PermissionSettingDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull PermissionChooseView chooseView,
      @NonNull HeaderView headerView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.chooseView = chooseView;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionSettingDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root comes back detached for the caller to set as
    // content or add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionSettingDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false and added by hand afterwards, so layout parameters
    // still come from parent. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_wm_appbox_permission_setting_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionSettingDetailActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // containerLayout is the root itself, not a looked-up child, so it can never be reported
      // missing. A root that is not a LinearLayout throws ClassCastException before any lookup.
      LinearLayout containerLayout = (LinearLayout) rootView;

      // chooseView is checked before headerView, so if both are absent the error names chooseView.
      id = R.id.chooseView;
      PermissionChooseView chooseView = ViewBindings.findChildViewById(rootView, id);
      if (chooseView == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      return new PermissionSettingDetailActivityBinding((LinearLayout) rootView, containerLayout,
          chooseView, headerView);
    }
    // Only a break reaches this point, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
