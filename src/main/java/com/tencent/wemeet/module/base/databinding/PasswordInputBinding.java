/*
 * Binds the five views of tmsdk_password_input, namely a title, the password EditText, a clear
 * icon and two further texts, to typed fields. inflate puts the layout into a required parent and
 * binds that parent, and bind looks each id up in order, throwing on the first missing one so that
 * no field is ever null.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.base.R;

/**
 * Holds references only; the views' text, input or visibility are left entirely to the callers.
 */
public final class PasswordInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvPasswordTitle;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvError;

  private PasswordInputBinding(@NonNull View rootView, @NonNull TextView tvPasswordTitle, @NonNull EditText etPassword, @NonNull ImageView btnClear, @NonNull TextView tvForget, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.tvPasswordTitle = tvPasswordTitle;
    this.etPassword = etPassword;
    this.btnClear = btnClear;
    this.tvForget = tvForget;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // An explicit check, because @NonNull is not enforced at runtime and inflating into a null
    // parent would leave nothing for bind to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent; the inflater's return value is unused because bind is
    // given parent.
    inflater.inflate(R.layout.tmsdk_password_input, parent);
    return bind(parent);
  }

  @NonNull
  public static PasswordInputBinding bind(@NonNull View rootView) {
    int id;
    // Order is title, password field, clear icon, forget text, error text: a layout that lacks
    // both tvForget and tvError reports tvForget.
    missingId: {
      id = R.id.tvPasswordTitle;
      TextView tvPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTitle == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.tvForget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      return new PasswordInputBinding(rootView, tvPasswordTitle, etPassword, btnClear, tvForget, tvError);
    }
    // Converts the failing int id to its resource name so the exception identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
