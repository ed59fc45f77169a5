/*
 * Binds three TextViews from one layout that inflate adds straight into a caller-given parent.
 * That parent becomes getRoot(), and bind throws naming the first missing id instead of returning
 * a partial binding.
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

public final class PasswordModifySelectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvModifyPhonePwd;

  @NonNull
  public final TextView tvModifyEmailPwd;

  @NonNull
  public final TextView tvModifyPwdCancel;

  private PasswordModifySelectionBinding(@NonNull View rootView, @NonNull TextView tvModifyPhonePwd,
      @NonNull TextView tvModifyEmailPwd, @NonNull TextView tvModifyPwdCancel) {
    this.rootView = rootView;
    this.tvModifyPhonePwd = tvModifyPhonePwd;
    this.tvModifyEmailPwd = tvModifyEmailPwd;
    this.tvModifyPwdCancel = tvModifyPwdCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordModifySelectionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is rejected here with the message "parent"
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the new views to parent at once; they stay there even if the following bind throws.
    inflater.inflate(R.layout.tmsdk_wm_account_password_modify_selection_view, parent);
    // bind searches all of parent, so a view parent already had with one of these ids could be
    // picked instead of the new one.
    return bind(parent);
  }

  @NonNull
  public static PasswordModifySelectionBinding bind(@NonNull View rootView) {
    int id;
    // With tvModifyEmailPwd absent, the first lookup succeeds, id becomes R.id.tvModifyEmailPwd,
    // the break fires and the third lookup never runs.
    missingId: {
      id = R.id.tvModifyPhonePwd;
      TextView tvModifyPhonePwd = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyPhonePwd == null) {
        break missingId;
      }

      id = R.id.tvModifyEmailPwd;
      TextView tvModifyEmailPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyEmailPwd == null) {
        break missingId;
      }

      id = R.id.tvModifyPwdCancel;
      TextView tvModifyPwdCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyPwdCancel == null) {
        break missingId;
      }

      return new PasswordModifySelectionBinding(rootView, tvModifyPhonePwd, tvModifyEmailPwd,
          tvModifyPwdCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
