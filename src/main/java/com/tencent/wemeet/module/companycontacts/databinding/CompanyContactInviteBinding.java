/*
 * Binds a layout whose root is itself a GestureBrowserView, so the binding has no child fields.
 * bind looks nothing up; it only casts, which throws ClassCastException for a root of another
 * type.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.wemeet.components.webcore.view.GestureBrowserView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the tmsdk_wm_company_contacts_manage_invite_activity layout.
 */
public final class CompanyContactInviteBinding implements ViewBinding {
  @NonNull
  private final GestureBrowserView rootView;

  private CompanyContactInviteBinding(@NonNull GestureBrowserView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public GestureBrowserView getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyContactInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyContactInviteBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; the view is added by hand
    // below when asked.
    View root = inflater.inflate(R.layout.tmsdk_wm_company_contacts_manage_invite_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyContactInviteBinding bind(@NonNull View rootView) {
    return new CompanyContactInviteBinding((GestureBrowserView) rootView);
  }
}
