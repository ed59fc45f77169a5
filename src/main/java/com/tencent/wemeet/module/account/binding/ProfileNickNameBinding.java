/*
 * Binds the header, account-name input and edit-disabled tip of the profile nickname layout.
 * inflate adds the layout's views to the given parent and then binds against the parent, which
 * becomes getRoot. bind searches for the three ids in order. It returns the binding only when
 * every view is present. Otherwise it throws a NullPointerException naming the first missing view.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class ProfileNickNameBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView profileNickNameHeaderView;

  @NonNull
  public final EditText etAccountName;

  @NonNull
  public final TextView tvEditDisableTips;

  private ProfileNickNameBinding(@NonNull View rootView,
      @NonNull HeaderView profileNickNameHeaderView, @NonNull EditText etAccountName,
      @NonNull TextView tvEditDisableTips) {
    this.rootView = rootView;
    this.profileNickNameHeaderView = profileNickNameHeaderView;
    this.etAccountName = etAccountName;
    this.tvEditDisableTips = tvEditDisableTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileNickNameBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this call attaches the inflated views to it, so the return value is
    // discarded and parent is bound instead.
    inflater.inflate(R.layout.tmsdk_wm_account_profile_nick_name_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileNickNameBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup being attempted, so after a break it names the missing view; views after
    // it are not searched.
    missingId: {
      id = R.id.profileNickNameHeaderView;
      HeaderView profileNickNameHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (profileNickNameHeaderView == null) {
        break missingId;
      }

      id = R.id.etAccountName;
      // The input is typed as EditText, so a plain TextView under this id fails with
      // ClassCastException instead of the missing-view error.
      EditText etAccountName = ViewBindings.findChildViewById(rootView, id);
      if (etAccountName == null) {
        break missingId;
      }

      id = R.id.tvEditDisableTips;
      TextView tvEditDisableTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEditDisableTips == null) {
        break missingId;
      }

      // The root remains an untyped View, so any container the layout was added to is accepted.
      return new ProfileNickNameBinding(rootView, profileNickNameHeaderView, etAccountName,
          tvEditDisableTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
