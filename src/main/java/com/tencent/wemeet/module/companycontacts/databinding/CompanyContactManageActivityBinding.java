/*
 * Binds a layout whose root is a CompanyContactManageView, so the binding has no child fields.
 * bind only casts the root, which throws ClassCastException for a view of any other type.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.wemeet.module.companycontacts.activity.CompanyContactManageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the tmsdk_wm_company_contacts_manage_activity layout.
 */
public final class CompanyContactManageActivityBinding implements ViewBinding {
  @NonNull
  private final CompanyContactManageView rootView;

  private CompanyContactManageActivityBinding(@NonNull CompanyContactManageView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public CompanyContactManageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyContactManageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root carries no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyContactManageActivityBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; attaching happens below if
    // requested.
    View root = inflater.inflate(R.layout.tmsdk_wm_company_contacts_manage_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyContactManageActivityBinding bind(@NonNull View rootView) {
    return new CompanyContactManageActivityBinding((CompanyContactManageView) rootView);
  }
}
