/*
 * Binds the search layout's input field, clear icon, cancel text and result RecyclerView under a
 * ViewGroup root. inflate adds the layout's views into a given parent and binds there, making
 * parent the root; bind alone works on a root inflated elsewhere. Every view is required, and the
 * first missing one stops binding with an exception that names its ID.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the tmsdk_wm_company_contacts_search_view layout.
 */
public final class TmsdkWmCompanyContactsSearchViewBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClearInput;

  @NonNull
  public final TextView tvCancel;

  /**
   * The AndroidX RecyclerView is only located here; no layout manager or adapter is set on it in
   * this binding.
   */
  @NonNull
  public final RecyclerView rvSearchList;

  private TmsdkWmCompanyContactsSearchViewBinding(@NonNull ViewGroup rootView, @NonNull EditText etSearch, @NonNull ImageView ivClearInput, @NonNull TextView tvCancel, @NonNull RecyclerView rvSearchList) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClearInput = ivClearInput;
    this.tvCancel = tvCancel;
    this.rvSearchList = rvSearchList;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static TmsdkWmCompanyContactsSearchViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked by hand because @NonNull does not stop a null at run time. It fails before any
    // inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent and the inflated result is dropped. bind searches parent's
    // children in order, so an earlier child of parent that carries one of these IDs would be
    // returned instead of the new view.
    inflater.inflate(R.layout.tmsdk_wm_company_contacts_search_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TmsdkWmCompanyContactsSearchViewBinding bind(@NonNull View rootView) {
    int id;
    // The order is etSearch, ivClearInput, tvCancel, rvSearchList. id holds the ID being tried, so
    // the message after the block names the first one missing.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClearInput;
      ImageView ivClearInput = ViewBindings.findChildViewById(rootView, id);
      if (ivClearInput == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.rvSearchList;
      RecyclerView rvSearchList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchList == null) {
        break missingId;
      }

      // All four views were found. Since findChildViewById yields null for a non-ViewGroup root,
      // this cast cannot fail once the lookups have passed.
      return new TmsdkWmCompanyContactsSearchViewBinding((ViewGroup) rootView, etSearch, ivClearInput, tvCancel, rvSearchList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
