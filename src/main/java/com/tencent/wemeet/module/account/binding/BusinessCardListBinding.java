/*
 * Builds typed references to a list screen made of a header, a title strip, a RecyclerView and an
 * empty-state panel. inflate adds the layout's views straight into a required parent and then runs
 * bind on that parent, so the parent becomes the root. bind resolves four ids in a fixed order and
 * hands the title and empty panels to their own binding classes. A missing id at either level
 * aborts with a NullPointerException.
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

public final class BusinessCardListBinding implements ViewBinding {
  /**
   * This is whatever view bind was given; through inflate it is the caller's container, which may
   * also hold other children.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView businessCardListHeaderView;

  /**
   * This is a nested binding rather than a view, so its two TextViews are already resolved and
   * checked by BusinessCardListTitleBinding.bind.
   */
  @NonNull
  public final BusinessCardListTitleBinding titleRecyclerView;

  @NonNull
  public final RecyclerView businessCardList;

  @NonNull
  public final BusinessCardListEmptyBinding layoutBusinessCardListEmpty;

  private BusinessCardListBinding(@NonNull View rootView,
      @NonNull HeaderView businessCardListHeaderView,
      @NonNull BusinessCardListTitleBinding titleRecyclerView,
      @NonNull RecyclerView businessCardList,
      @NonNull BusinessCardListEmptyBinding layoutBusinessCardListEmpty) {
    this.rootView = rootView;
    this.businessCardListHeaderView = businessCardListHeaderView;
    this.titleRecyclerView = titleRecyclerView;
    this.businessCardList = businessCardList;
    this.layoutBusinessCardListEmpty = layoutBusinessCardListEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag, because the views are always added to parent. The explicit
   * check turns a null parent into a NullPointerException with message "parent" before anything is
   * inflated.
   */
  @NonNull
  public static BusinessCardListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, which is why bind runs on parent
    // rather than on the returned view.
    inflater.inflate(R.layout.tmsdk_wm_account_business_card_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BusinessCardListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first view that
    // was not found, and later ids are never searched.
    missingId: {
      id = R.id.businessCardListHeaderView;
      HeaderView businessCardListHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (businessCardListHeaderView == null) {
        break missingId;
      }

      id = R.id.titleRecyclerView;
      View titleRecyclerView_ = ViewBindings.findChildViewById(rootView, id);
      if (titleRecyclerView_ == null) {
        break missingId;
      }
      // If the included view lacks one of its own children, the nested bind throws naming that
      // inner id. If its root is not a LinearLayout, the cast inside that bind fails instead.
      BusinessCardListTitleBinding titleRecyclerView = BusinessCardListTitleBinding.bind(titleRecyclerView_);

      id = R.id.businessCardList;
      RecyclerView businessCardList = ViewBindings.findChildViewById(rootView, id);
      if (businessCardList == null) {
        break missingId;
      }

      id = R.id.layoutBusinessCardListEmpty;
      View layoutBusinessCardListEmpty_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutBusinessCardListEmpty_ == null) {
        break missingId;
      }
      BusinessCardListEmptyBinding layoutBusinessCardListEmpty = BusinessCardListEmptyBinding.bind(layoutBusinessCardListEmpty_);

      return new BusinessCardListBinding(rootView, businessCardListHeaderView, titleRecyclerView,
          businessCardList, layoutBusinessCardListEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
