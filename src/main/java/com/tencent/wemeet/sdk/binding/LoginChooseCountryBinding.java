/*
 * Holds the country-choice screen's header and country list, both found by ID under one root view.
 * The inflate overloads inflate the screen layout without attaching it, optionally add it to a
 * parent, and hand the root to bind. bind returns a binding only when both views exist and
 * otherwise throws a NullPointerException naming the missing ID.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.country.ChooseCountryView;

/** A view binding for tmsdk_activity_login_choose_country.xml (LoginChooseCountryView). */
public final class LoginChooseCountryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ChooseCountryView countryList;

  private LoginChooseCountryBinding(@NonNull View rootView, @NonNull HeaderView headerView,
      @NonNull ChooseCountryView countryList) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.countryList = countryList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginChooseCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when the caller asks to attach, so parent only provides
    // layout params. addView below does the attaching, so attachToParent true with a null parent
    // throws.
    View root = inflater.inflate(R.layout.tmsdk_activity_login_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginChooseCountryBinding bind(@NonNull View rootView) {
    // headerView is checked before countryList, so when both are missing the message names
    // headerView.
    int id;
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.countryList;
      ChooseCountryView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      return new LoginChooseCountryBinding(rootView, headerView, countryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
