/*
 * Gives typed access to the provider list and the cancel text of the business-card third-provider
 * layout. inflate adds the layout's views into the given parent and then binds against that
 * parent, so getRoot returns the parent and not a freshly created view. bind looks up each
 * required child by id in a fixed order, stops at the first it cannot find and throws a
 * NullPointerException naming that resource.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;

public final class BusinessCardThirdProviderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvBusinessCardProvider;

  @NonNull
  public final TextView tvBusinessCardProviderCancel;

  private BusinessCardThirdProviderBinding(@NonNull View rootView,
      @NonNull RecyclerView rvBusinessCardProvider,
      @NonNull TextView tvBusinessCardProviderCancel) {
    this.rootView = rootView;
    this.rvBusinessCardProvider = rvBusinessCardProvider;
    this.tvBusinessCardProviderCancel = tvBusinessCardProviderCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessCardThirdProviderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the view it returns is ignored
    // and the parent itself is used as the root for binding.
    inflater.inflate(R.layout.tmsdk_wm_account_business_card_third_provider_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BusinessCardThirdProviderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming exactly the first
    // missing view for the message below; later views are never searched.
    missingId: {
      id = R.id.rvBusinessCardProvider;
      RecyclerView rvBusinessCardProvider = ViewBindings.findChildViewById(rootView, id);
      if (rvBusinessCardProvider == null) {
        break missingId;
      }

      id = R.id.tvBusinessCardProviderCancel;
      TextView tvBusinessCardProviderCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCardProviderCancel == null) {
        break missingId;
      }

      return new BusinessCardThirdProviderBinding(rootView, rvBusinessCardProvider,
          tvBusinessCardProviderCancel);
    }
    // Only reached through a break; the resource name comes from the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
