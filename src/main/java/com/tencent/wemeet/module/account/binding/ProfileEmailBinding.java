/*
 * Holds the email input, clear icon and submit text of the profile email layout. Instead of one
 * long lookup block, the constructor fetches each view through find in field order. The first
 * missing one among etInput, ivClear and btnSubmit aborts construction with a NullPointerException
 * naming its resource, so no partly filled binding is returned.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;

/** Views of the tmsdk_wm_account_profile_email_view layout: the email field, its clear button and submit. */
public final class ProfileEmailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView btnSubmit;

  private ProfileEmailBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // find's type parameter is taken from the field being assigned, so a view with the right id
    // but the wrong class fails with ClassCastException at that assignment.
    this.etInput = find(rootView, R.id.etInput);
    this.ivClear = find(rootView, R.id.ivClear);
    this.btnSubmit = find(rootView, R.id.btnSubmit);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static ProfileEmailBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // For a non-null parent, the two-argument inflate attaches the views to it; the returned view
    // is dropped and lookups run from parent.
    inflater.inflate(R.layout.tmsdk_wm_account_profile_email_view, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static ProfileEmailBinding bind(@NonNull View rootView) {
    return new ProfileEmailBinding(rootView);
  }

  @NonNull
  private static <T extends View> T find(@NonNull View rootView, int id) {
    // The search runs over rootView's descendants, so a root that is not a ViewGroup finds nothing
    // and throws below.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
