/*
 * Wraps a layout whose root is a MeetingIdeaBrowserView and exposes no child views, so binding
 * amounts to casting the inflated root. Both inflate overloads end in bind, and getRoot returns
 * the cast view.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.module.appbox.view.MeetingIdeaBrowserView;

public final class MeetingIdeaBrowserBinding implements ViewBinding {
  @NonNull
  private final MeetingIdeaBrowserView rootView;

  private MeetingIdeaBrowserBinding(@NonNull MeetingIdeaBrowserView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MeetingIdeaBrowserView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingIdeaBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from one and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingIdeaBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_wm_appbox_meeting_idea_browser_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingIdeaBrowserBinding bind(@NonNull View rootView) {
    // Checked explicitly so a null root fails with a message naming the argument. Without the
    // check, casting null would succeed and produce a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MeetingIdeaBrowserView throws ClassCastException here.
    return new MeetingIdeaBrowserBinding((MeetingIdeaBrowserView) rootView);
  }
}
