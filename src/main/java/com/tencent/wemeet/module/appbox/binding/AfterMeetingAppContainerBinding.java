/*
 * Wraps an AfterMeetingAppContainerView root and keeps no child references, so getRoot is its only
 * accessor. Each inflate overload inflates the layout, optionally attaches it, and hands it to
 * bind, which checks for null and then casts. The one-argument form inflates with no parent and no
 * attachment.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.module.appbox.view.AfterMeetingAppContainerView;

public final class AfterMeetingAppContainerBinding implements ViewBinding {
  @NonNull
  private final AfterMeetingAppContainerView rootView;

  private AfterMeetingAppContainerBinding(@NonNull AfterMeetingAppContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AfterMeetingAppContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AfterMeetingAppContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfterMeetingAppContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout parameters from parent without
    // attaching; the attach is done explicitly below. parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.tmsdk_wm_appbox_after_meeting_app_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfterMeetingAppContainerBinding bind(@NonNull View rootView) {
    // Rejects a null that got past the NonNull annotation, with a message naming the argument. A
    // non-null root of another class fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AfterMeetingAppContainerBinding((AfterMeetingAppContainerView) rootView);
  }
}
