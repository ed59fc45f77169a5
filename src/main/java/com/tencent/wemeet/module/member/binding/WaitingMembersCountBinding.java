/*
 * Wraps a layout with a single count text that is inflated into a caller's container. bind finds
 * that text beneath the container, and the container becomes the binding's root.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_waiting_members_count layout.
 */
public final class WaitingMembersCountBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView countText;

  private WaitingMembersCountBinding(@NonNull ViewGroup rootView, @NonNull TextView countText) {
    this.rootView = rootView;
    this.countText = countText;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingMembersCountBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent must be non-null: the layout is attached to it, and bind then searches it and
    // reads its resources.
    inflater.inflate(R.layout.tmsdk_wm_member_waiting_members_count, parent);
    return bind(parent);
  }

  @NonNull
  public static WaitingMembersCountBinding bind(@NonNull View rootView) {
    // With only one view to find, a plain if replaces the labeled block used for several views;
    // the thrown message still names the missing id.
    int id = R.id.countText;
    TextView countText = ViewBindings.findChildViewById(rootView, id);
    if (countText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new WaitingMembersCountBinding((ViewGroup) rootView, countText);
  }
}
