/*
 * Inflates a layout whose FrameLayout root holds one CompanyContactsView, either detached or added
 * to a parent. bind then finds that view below the root and fails with a NullPointerException
 * naming the id if it is absent.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.tencent.wemeet.module.companycontacts.view.CompanyContactsView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the tmsdk_wm_company_contacts_activity layout.
 */
public final class CompanyContactsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CompanyContactsView browserView;

  private CompanyContactsBinding(@NonNull FrameLayout rootView, @NonNull CompanyContactsView browserView) {
    this.rootView = rootView;
    this.browserView = browserView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyContactsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only supplies layout params here.
    View root = inflater.inflate(R.layout.tmsdk_wm_company_contacts_activity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.browserView;
      // The search covers the root's descendants only, so the CompanyContactsView must sit below
      // the FrameLayout, not be the root.
      CompanyContactsView browserView = ViewBindings.findChildViewById(rootView, id);
      if (browserView == null) {
        break missingId;
      }

      return new CompanyContactsBinding((FrameLayout) rootView, browserView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the id's resource name, for example its package:id/name form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
