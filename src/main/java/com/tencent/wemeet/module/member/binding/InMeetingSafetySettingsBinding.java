/*
 * Wraps a settings screen rooted in a LinearLayout that holds a HeaderView, a divider view and an
 * InMeetingSafetySettingsRecyclerView list. The inflate overloads create the tree and pass its
 * root to bind. bind looks up the three children in a fixed order and builds the binding only when
 * all of them are found.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.tencent.wemeet.module.member.view.InMeetingSafetySettingsRecyclerView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_safety_actvity_inmeeting_settings layout.
 */
public final class InMeetingSafetySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final InMeetingSafetySettingsRecyclerView settingsList;

  private InMeetingSafetySettingsBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerView, @NonNull View headerDivider, @NonNull InMeetingSafetySettingsRecyclerView settingsList) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.headerDivider = headerDivider;
    this.settingsList = settingsList;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InMeetingSafetySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InMeetingSafetySettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout params from parent without
    // adding it; attaching is done below only on request.
    View root = inflater.inflate(R.layout.tmsdk_safety_actvity_inmeeting_settings, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InMeetingSafetySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, and a missing view breaks out of this labelled block,
    // so the code after it reports the first absent view in lookup order. For example, with
    // headerView present but headerDivider missing, the message names headerDivider, and
    // settingsList is never searched.
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.settingsList;
      InMeetingSafetySettingsRecyclerView settingsList = ViewBindings.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new InMeetingSafetySettingsBinding((LinearLayout) rootView, headerView, headerDivider, settingsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
