/*
 * Inflates a merge-style layout straight into a caller's ViewGroup and binds it with that group as
 * root. The one required view is a back ImageView found below the root.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the tmsdk_wm_company_contacts_manage_view layout.
 */
public final class CompanyContactManageViewBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView ivBack;

  private CompanyContactManageViewBinding(@NonNull ViewGroup rootView, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.ivBack = ivBack;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyContactManageViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A Java caller can pass null despite the annotation; this fails fast with the name "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's children are attached into parent, which is why bind receives parent itself.
    inflater.inflate(R.layout.tmsdk_wm_company_contacts_manage_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CompanyContactManageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the error path below can name this view if it is absent.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      return new CompanyContactManageViewBinding((ViewGroup) rootView, ivBack);
    }
    // getResourceName turns the id into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
