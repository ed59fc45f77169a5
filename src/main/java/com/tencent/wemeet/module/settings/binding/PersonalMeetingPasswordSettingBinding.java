/*
 * Binds the password dialog layout: title texts, a WMSwitch2 toggle, a LinearLayout around the
 * password EditText, and cancel and apply buttons. Instances come from inflate, which merges the
 * layout's children into the caller's parent and binds there, or from bind on an existing tree.
 * bind resolves the seven ids one after another and builds the binding only when all are present.
 * Otherwise it throws naming the first absent id, and the ids after it are not looked up.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2;

/** Views of the tmsdk_personal_meeting_password_view layout. */
public final class PersonalMeetingPasswordSettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvPasswordTitle;

  @NonNull
  public final WMSwitch2 passwordSwitch;

  @NonNull
  public final LinearLayout passwordInputLayout;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnApply;

  private PersonalMeetingPasswordSettingBinding(@NonNull View rootView, @NonNull TextView tvTitle,
          @NonNull TextView tvPasswordTitle, @NonNull WMSwitch2 passwordSwitch, @NonNull LinearLayout passwordInputLayout,
          @NonNull EditText etPassword, @NonNull TextView btnCancel, @NonNull TextView btnApply) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvPasswordTitle = tvPasswordTitle;
    this.passwordSwitch = passwordSwitch;
    this.passwordInputLayout = passwordInputLayout;
    this.etPassword = etPassword;
    this.btnCancel = btnCancel;
    this.btnApply = btnApply;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static PersonalMeetingPasswordSettingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // No returned view is used here: bind(parent) searches parent's children, which only works
    // because this call has already attached them.
    inflater.inflate(R.layout.tmsdk_personal_meeting_password_view, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static PersonalMeetingPasswordSettingBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if passwordSwitch is missing, the tvTitle and tvPasswordTitle lookups succeed,
    // the third breaks with id left at R.id.passwordSwitch, and the exception message names that
    // id.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvPasswordTitle;
      TextView tvPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTitle == null) {
        break missingId;
      }

      id = R.id.passwordSwitch;
      WMSwitch2 passwordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (passwordSwitch == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      LinearLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnApply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several neighbours are
      // TextViews, so swapping two of them would still compile.
      return new PersonalMeetingPasswordSettingBinding(rootView, tvTitle, tvPasswordTitle, passwordSwitch,
          passwordInputLayout, etPassword, btnCancel, btnApply);
    }
    // The id's entry name is read from the same resources the root view uses and appended to a
    // fixed prefix, giving the text of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
