/*
 * Binds the preference setting activity layout: a LinearLayout root holding a header, a divider, a
 * PreferenceRecyclerView list, and an empty-state container with its description text. inflate
 * builds the views and calls bind, which casts the root and then finds the children in a fixed
 * order. bind builds the binding only when all five children are present, and otherwise throws a
 * NullPointerException naming the first missing id. containerLayout and getRoot refer to the same
 * LinearLayout.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.module.appbox.view.PreferenceRecyclerView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class PreferenceSettingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final LinearLayoutCompat emptyContainer;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final PreferenceRecyclerView settingList;

  @NonNull
  public final TextView emptyDescText;

  private PreferenceSettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull View dividerLine,
      @NonNull LinearLayoutCompat emptyContainer, @NonNull HeaderView headerView,
      @NonNull PreferenceRecyclerView settingList, @NonNull TextView emptyDescText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.dividerLine = dividerLine;
    this.emptyContainer = emptyContainer;
    this.headerView = headerView;
    this.settingList = settingList;
    this.emptyDescText = emptyDescText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attaching, so parent can supply layout parameters.
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.tmsdk_wm_appbox_perference_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceSettingActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root is cast rather than looked up, so it cannot be reported missing. A root of
      // another type throws ClassCastException before the first lookup.
      LinearLayout containerLayout = (LinearLayout) rootView;

      // Lookups run dividerLine, emptyContainer, headerView, settingList, tvEmptyDesc. With
      // dividerLine and settingList both absent, id stops at dividerLine and the message names it.
      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      LinearLayoutCompat emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.settingList;
      PreferenceRecyclerView settingList = ViewBindings.findChildViewById(rootView, id);
      if (settingList == null) {
        break missingId;
      }

      // The layout id tvEmptyDesc is stored in the field emptyDescText, so an error message uses
      // the id name, not the field name.
      id = R.id.tvEmptyDesc;
      TextView emptyDescText = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root is passed both as rootView and as
      // containerLayout.
      return new PreferenceSettingActivityBinding((LinearLayout) rootView, containerLayout,
          dividerLine, emptyContainer, headerView, settingList, emptyDescText);
    }
    // id here is always the lookup that returned null, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
