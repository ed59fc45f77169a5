/*
 * Binds tmsdk_name_with_tips_input's title text, name EditText, clear icon and tips text to typed
 * fields. inflate puts the layout into a required parent and binds that parent, and bind, also
 * callable directly, throws on the first of the four ids it can't find.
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
 * Each instance is created only by bind, and only after all four views have been looked up
 * successfully.
 */
public final class NameWithTipsInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final TextView tvTips;

  private NameWithTipsInputBinding(@NonNull View rootView, @NonNull TextView tvTitle, @NonNull EditText etName, @NonNull ImageView btnClear, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.etName = etName;
    this.btnClear = btnClear;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NameWithTipsInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull does not stop a null argument at runtime, so this explicit check throws before the
    // inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, and the root passed on to bind is
    // parent, not the inflated view.
    inflater.inflate(R.layout.tmsdk_name_with_tips_input, parent);
    return bind(parent);
  }

  @NonNull
  public static NameWithTipsInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order title, name field, clear button, tips; the first null breaks out
    // with id still set to that view's id.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new NameWithTipsInputBinding(rootView, tvTitle, etName, btnClear, tvTips);
    }
    // The message carries the resource name of the missing id, e.g. the name for etName when the
    // title exists but the EditText does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
