/*
 * Binds a single member control view from a layout inflated into the caller's container, which
 * then serves as the binding's root. inflate attaches the layout, and bind looks up the control
 * view and fails with its id if it is absent.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.wemeet.module.member.view.MeetingMemberControlView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_webinar_control layout.
 */
public final class WebinarControlBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final MeetingMemberControlView controlView;

  private WebinarControlBinding(@NonNull ViewGroup rootView, @NonNull MeetingMemberControlView controlView) {
    this.rootView = rootView;
    this.controlView = controlView;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static WebinarControlBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since the parent is both the attach target and the
    // root handed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_member_webinar_control, parent);
    return bind(parent);
  }

  @NonNull
  public static WebinarControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.controlView;
      MeetingMemberControlView controlView = ViewBindings.findChildViewById(rootView, id);
      if (controlView == null) {
        break missingId;
      }

      // Built only after the lookup succeeded, so controlView is never null here.
      return new WebinarControlBinding((ViewGroup) rootView, controlView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
