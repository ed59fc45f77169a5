/*
 * Binds the PSTN country-code chooser's header, country search view, loading row with its text,
 * and result error text to typed fields. inflate puts the layout inside the given parent and then
 * binds that parent, so the binding's root is the caller's container, not a view created here.
 * bind walks the ids in a fixed order and throws on the first absent one, so a binding that is
 * returned has every field set.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.invite.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.country.ChooseCountryView;

public final class ChoosePstnCountryCodeBinding implements ViewBinding {
  /**
   * The view passed to bind; after inflate this is the parent container, so getRoot returns the
   * caller's own view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ChooseCountryView countrySearchView;

  @NonNull
  public final LinearLayout llChooseCountryLoading;

  @NonNull
  public final TextView tvChooseCountryLoading;

  @NonNull
  public final TextView tvChooseCountryResultError;

  private ChoosePstnCountryCodeBinding(@NonNull View rootView, @NonNull HeaderView headerView,
      @NonNull ChooseCountryView countrySearchView, @NonNull LinearLayout llChooseCountryLoading,
      @NonNull TextView tvChooseCountryLoading, @NonNull TextView tvChooseCountryResultError) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.countrySearchView = countrySearchView;
    this.llChooseCountryLoading = llChooseCountryLoading;
    this.tvChooseCountryLoading = tvChooseCountryLoading;
    this.tvChooseCountryResultError = tvChooseCountryResultError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePstnCountryCodeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here with
    // a short message before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the layout's views to parent,
    // which is why bind then searches parent rather than a returned view.
    inflater.inflate(R.layout.tmsdk_choose_pstn_country_code_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChoosePstnCountryCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared throw; only a run in which
    // all five views are found reaches the return.
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.countrySearchView;
      ChooseCountryView countrySearchView = ViewBindings.findChildViewById(rootView, id);
      if (countrySearchView == null) {
        break missingId;
      }

      id = R.id.llChooseCountryLoading;
      LinearLayout llChooseCountryLoading = ViewBindings.findChildViewById(rootView, id);
      if (llChooseCountryLoading == null) {
        break missingId;
      }

      id = R.id.tvChooseCountryLoading;
      TextView tvChooseCountryLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCountryLoading == null) {
        break missingId;
      }

      id = R.id.tvChooseCountryResultError;
      TextView tvChooseCountryResultError = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseCountryResultError == null) {
        break missingId;
      }

      return new ChoosePstnCountryCodeBinding(rootView, headerView, countrySearchView,
          llChooseCountryLoading, tvChooseCountryLoading, tvChooseCountryResultError);
    }
    // getResourceName turns the failing id into its full resource name for the message. For
    // example, if only tvChooseCountryLoading is absent, the first three lookups pass and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
