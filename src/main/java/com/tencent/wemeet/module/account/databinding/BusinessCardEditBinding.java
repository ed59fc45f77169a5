/*
 * Binds a HeaderView and a RecyclerView from one layout that inflate places directly into a
 * caller-given parent, which then serves as getRoot(). bind throws, naming the first of the two
 * ids it cannot find.
 */
package com.tencent.wemeet.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class BusinessCardEditBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView recyclerView;

  private BusinessCardEditBinding(@NonNull View rootView, @NonNull HeaderView headerView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessCardEditBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at run time; the message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_account_business_card_edit_view, parent);
    // Binds parent itself, so the lookups search everything parent holds, not just the views just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static BusinessCardEditBinding bind(@NonNull View rootView) {
    int id;
    // If headerView is missing, id still equals R.id.headerView when the break lands, and
    // recyclerView is never looked up.
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new BusinessCardEditBinding(rootView, headerView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
