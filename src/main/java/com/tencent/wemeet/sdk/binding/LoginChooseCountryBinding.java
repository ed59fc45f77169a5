package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.country.ChooseCountryView;
import com.tencent.wemeet.sdk.meeting.inmeeting.LoginChooseCountryView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** Typed handles to the choose-country screen (bound from its view): the title bar and the country list. */
public final class LoginChooseCountryBinding implements ViewBinding {
  @NonNull
  private final LoginChooseCountryView rootView;

  @NonNull
  public final ChooseCountryView countryList;

  @NonNull
  public final HeaderView headerView;

  private LoginChooseCountryBinding(@NonNull LoginChooseCountryView rootView, @NonNull ChooseCountryView countryList, @NonNull HeaderView headerView) {
    this.rootView = rootView;
    this.countryList = countryList;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public LoginChooseCountryView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginChooseCountryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_activity_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginChooseCountryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countryList;
      ChooseCountryView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      return new LoginChooseCountryBinding((LoginChooseCountryView) rootView, countryList, headerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
