/*
 * Binds a screen of a header and a RecyclerView, adding the layout's views into a required parent
 * and treating that parent as the root. bind checks the two ids in order and throws a
 * NullPointerException naming the first one not found.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class BusinessCardManageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView businessCardManageHeaderView;

  @NonNull
  public final RecyclerView recyclerView;

  private BusinessCardManageViewBinding(@NonNull View rootView,
      @NonNull HeaderView businessCardManageHeaderView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.businessCardManageHeaderView = businessCardManageHeaderView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessCardManageViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected up front with message "parent", since the views are always
    // attached to it and bind then runs on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_account_business_card_manage_view, parent);
    // Because bind receives parent and not a fresh root, getRoot returns the caller's container
    // and the lookups search everything under it.
    return bind(parent);
  }

  @NonNull
  public static BusinessCardManageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.businessCardManageHeaderView;
      HeaderView businessCardManageHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (businessCardManageHeaderView == null) {
        break missingId;
      }

      // The result is cast to RecyclerView at this assignment, so a view of another class under
      // this id throws ClassCastException instead of the missing-id error.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new BusinessCardManageViewBinding(rootView, businessCardManageHeaderView,
          recyclerView);
    }
    // For example, a layout without the header leaves id at R.id.businessCardManageHeaderView, and
    // the message ends in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
