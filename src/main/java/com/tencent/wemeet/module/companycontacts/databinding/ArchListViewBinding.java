/*
 * Binds a merge-style layout: inflate puts the layout's views straight into a caller's ViewGroup,
 * and bind then finds eight required views below that group, including two RecyclerViews and the
 * loading and load-failed rows with their texts. The caller's group itself becomes the root, so
 * the binding creates no view of its own. Each view is looked up once and kept in a final field.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the tmsdk_wm_company_contacts_arch_list_view layout.
 */
public final class ArchListViewBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView bvReload;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RecyclerView rvArchListView;

  @NonNull
  public final RecyclerView rvSuckTopListView;

  @NonNull
  public final LinearLayout clLoading;

  @NonNull
  public final LinearLayout clLoadFailed;

  @NonNull
  public final TextView tvLoadFailed;

  @NonNull
  public final TextView tvLoading;

  private ArchListViewBinding(@NonNull ViewGroup rootView, @NonNull TextView bvReload, @NonNull ImageView ivLoading, @NonNull RecyclerView rvArchListView, @NonNull RecyclerView rvSuckTopListView, @NonNull LinearLayout clLoading, @NonNull LinearLayout clLoadFailed, @NonNull TextView tvLoadFailed, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.bvReload = bvReload;
    this.ivLoading = ivLoading;
    this.rvArchListView = rvArchListView;
    this.rvSuckTopListView = rvSuckTopListView;
    this.clLoading = clLoading;
    this.clLoadFailed = clLoadFailed;
    this.tvLoadFailed = tvLoadFailed;
    this.tvLoading = tvLoading;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchListViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parameter is annotated non-null, but a Java caller can still pass null, so this check
    // throws at once with the name "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent, so the layout's children land directly in it
    // and the returned view is not needed.
    inflater.inflate(R.layout.tmsdk_wm_company_contacts_arch_list_view, parent);
    // bind gets parent rather than a new view because the attached children now live under parent.
    return bind(parent);
  }

  @NonNull
  public static ArchListViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and the first absent id ends the chain, so later views are
    // not searched and the message names only that first one.
    missingId: {
      id = R.id.bvReload;
      // findChildViewById searches only below the root, so an id placed on the root itself would
      // not be found.
      TextView bvReload = ViewBindings.findChildViewById(rootView, id);
      if (bvReload == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.rvArchListView;
      RecyclerView rvArchListView = ViewBindings.findChildViewById(rootView, id);
      if (rvArchListView == null) {
        break missingId;
      }

      id = R.id.rvSuckTopListView;
      RecyclerView rvSuckTopListView = ViewBindings.findChildViewById(rootView, id);
      if (rvSuckTopListView == null) {
        break missingId;
      }

      id = R.id.clLoading;
      LinearLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.clLoadFailed;
      LinearLayout clLoadFailed = ViewBindings.findChildViewById(rootView, id);
      if (clLoadFailed == null) {
        break missingId;
      }

      id = R.id.tvLoadFailed;
      TextView tvLoadFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadFailed == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new ArchListViewBinding((ViewGroup) rootView, bvReload, ivLoading, rvArchListView, rvSuckTopListView, clLoading, clLoadFailed, tvLoadFailed, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
