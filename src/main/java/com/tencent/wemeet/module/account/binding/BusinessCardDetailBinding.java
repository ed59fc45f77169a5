/*
 * Binds the business-card detail screen into a container the caller supplies. inflate adds the
 * layout's views straight into parent and then binds parent itself, so getRoot returns that
 * container. Besides plain views, bind finds three included sections and hands each one to its own
 * binding's bind, which checks that section's views in turn. A missing view at either level ends
 * in a NullPointerException naming its id.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;

public final class BusinessCardDetailBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, because it is whatever container was given to
   * inflate or bind. bind never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView tvShare;

  /**
   * Nested binding for the empty-state section; the views inside that section are reached through
   * this field.
   */
  @NonNull
  public final BusinessCardDetailEmptyBinding layoutBusinessCardEmpty;

  @NonNull
  public final BusinessCardDetailNativeBinding layoutBusinessCardListNative;

  @NonNull
  public final BusinessCardDetailThirdBinding layoutBusinessCardListThird;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView tvConfirm;

  private BusinessCardDetailBinding(@NonNull View rootView, @NonNull TextView pageTitle,
      @NonNull TextView tvShare, @NonNull BusinessCardDetailEmptyBinding layoutBusinessCardEmpty,
      @NonNull BusinessCardDetailNativeBinding layoutBusinessCardListNative,
      @NonNull BusinessCardDetailThirdBinding layoutBusinessCardListThird,
      @NonNull LinearLayout layoutBottom, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.pageTitle = pageTitle;
    this.tvShare = tvShare;
    this.layoutBusinessCardEmpty = layoutBusinessCardEmpty;
    this.layoutBusinessCardListNative = layoutBusinessCardListNative;
    this.layoutBusinessCardListThird = layoutBusinessCardListThird;
    this.layoutBottom = layoutBottom;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the layout must be inflated into an existing
   * container.
   */
  @NonNull
  public static BusinessCardDetailBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Explicit check, so a null parent fails here with the message "parent" before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is ignored
    // because bind then works on parent.
    inflater.inflate(R.layout.tmsdk_wm_account_business_card_detail_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BusinessCardDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.layoutBusinessCardEmpty;
      // The trailing underscore marks the raw included view; the typed binding built from it
      // follows.
      View layoutBusinessCardEmpty_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutBusinessCardEmpty_ == null) {
        break missingId;
      }
      // The child's bind can throw with an id from inside the empty section, so a failure here may
      // name a view this method never looks up.
      BusinessCardDetailEmptyBinding layoutBusinessCardEmpty = BusinessCardDetailEmptyBinding.bind(layoutBusinessCardEmpty_);

      id = R.id.layoutBusinessCardListNative;
      View layoutBusinessCardListNative_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutBusinessCardListNative_ == null) {
        break missingId;
      }
      BusinessCardDetailNativeBinding layoutBusinessCardListNative = BusinessCardDetailNativeBinding.bind(layoutBusinessCardListNative_);

      id = R.id.layoutBusinessCardListThird;
      View layoutBusinessCardListThird_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutBusinessCardListThird_ == null) {
        break missingId;
      }
      BusinessCardDetailThirdBinding layoutBusinessCardListThird = BusinessCardDetailThirdBinding.bind(layoutBusinessCardListThird_);

      // layoutBottom and tvConfirm are found directly from the root, not through a nested binding
      // like the three sections above.
      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root is passed uncast, so any View type works here as long as every id resolves.
      return new BusinessCardDetailBinding(rootView, pageTitle, tvShare, layoutBusinessCardEmpty,
          layoutBusinessCardListNative, layoutBusinessCardListThird, layoutBottom, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
