/*
 * Holds the one text view of the tip layout and gives two ways to build it. inflate adds the
 * layout's views straight into a given parent and then binds against that parent, which becomes
 * the root. bind looks the text view up below the root and throws if it is absent, so a returned
 * binding never holds a null field.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the tmsdk_wm_company_contacts_free_org_completion_tip layout.
 */
public final class FreeOrgCompletionTipBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView tvFreeOrgCompletionTip;

  private FreeOrgCompletionTipBinding(@NonNull ViewGroup rootView, @NonNull TextView tvFreeOrgCompletionTip) {
    this.rootView = rootView;
    this.tvFreeOrgCompletionTip = tvFreeOrgCompletionTip;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeOrgCompletionTipBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the layout's views to parent. The
    // returned view is not kept, because parent itself is the root that bind searches.
    inflater.inflate(R.layout.tmsdk_wm_company_contacts_free_org_completion_tip, parent);
    return bind(parent);
  }

  @NonNull
  public static FreeOrgCompletionTipBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits early at the first missing view. id keeps that view's ID, so the
    // exception below names it.
    missingId: {
      id = R.id.tvFreeOrgCompletionTip;
      TextView tvFreeOrgCompletionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeOrgCompletionTip == null) {
        break missingId;
      }

      // A root that is not a ViewGroup never reaches this cast. findChildViewById returns null for
      // such a root, so the lookup above has already failed.
      return new FreeOrgCompletionTipBinding((ViewGroup) rootView, tvFreeOrgCompletionTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
