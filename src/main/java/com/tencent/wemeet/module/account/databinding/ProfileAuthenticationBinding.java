/*
 * Binds four TextViews of one layout that inflate places directly into a caller-given parent,
 * which getRoot() then returns. bind looks the ids up in field order and throws, naming the first
 * missing one, rather than return a binding with a null field.
 */
package com.tencent.wemeet.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;

public final class ProfileAuthenticationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView btnGetVerCode;

  private ProfileAuthenticationBinding(@NonNull View rootView, @NonNull TextView tvTitle,
      @NonNull TextView tvDescription, @NonNull TextView tvPhone, @NonNull TextView btnGetVerCode) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvPhone = tvPhone;
    this.btnGetVerCode = btnGetVerCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileAuthenticationBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Explicit check, since @NonNull is not enforced at run time; a null parent fails here with
    // the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_account_profile_authentication_view, parent);
    // Binds the parent, so lookups cover every view in it, including any it held before this call.
    return bind(parent);
  }

  @NonNull
  public static ProfileAuthenticationBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the current lookup, so after a break it names the missing view.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.btnGetVerCode;
      TextView btnGetVerCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVerCode == null) {
        break missingId;
      }

      return new ProfileAuthenticationBinding(rootView, tvTitle, tvDescription, tvPhone,
          btnGetVerCode);
    }
    // getResourceName yields the full package:type/entry name of that id for the message, for
    // example ending in id/btnGetVerCode when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
