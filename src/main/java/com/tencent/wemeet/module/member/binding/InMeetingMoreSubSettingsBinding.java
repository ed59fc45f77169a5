/*
 * Wraps an inflated settings screen whose root is a FrameLayout holding one
 * InMeetingMoreSubSettingsView. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks the child up by id and either returns a binding holding both views or throws,
 * naming the missing id.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.tencent.wemeet.module.member.view.InMeetingMoreSubSettingsView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_more_sub_setting_activity_inmeeting layout.
 */
public final class InMeetingMoreSubSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final InMeetingMoreSubSettingsView settingsView;

  private InMeetingMoreSubSettingsBinding(@NonNull FrameLayout rootView, @NonNull InMeetingMoreSubSettingsView settingsView) {
    this.rootView = rootView;
    this.settingsView = settingsView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InMeetingMoreSubSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InMeetingMoreSubSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params for the root without
    // adding it; attaching happens separately just below.
    View root = inflater.inflate(R.layout.tmsdk_wm_member_more_sub_setting_activity_inmeeting, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it; the
    // one-argument inflate passes a null parent and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InMeetingMoreSubSettingsBinding bind(@NonNull View rootView) {
    int id;
    // If the lookup finds nothing, the break skips the return, and id still holds the id of the
    // view that was not found.
    missingId: {
      id = R.id.settingsView;
      InMeetingMoreSubSettingsView settingsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout throws
      // ClassCastException.
      return new InMeetingMoreSubSettingsBinding((FrameLayout) rootView, settingsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
