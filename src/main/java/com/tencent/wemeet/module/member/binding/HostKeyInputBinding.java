/*
 * Binding for the host key input dialog layout: a LinearLayout root with the key text field and
 * its clear and show buttons. inflate builds the layout unattached, adds it to parent only when
 * attachToParent is true, and passes the root to bind. bind checks the three views in the order
 * etHostKey, btnClearHostKey, btnShowHostKey and stops at the first one not found.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_host_key_input_dialog layout.
 */
public final class HostKeyInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etHostKey;

  @NonNull
  public final ImageView btnClearHostKey;

  @NonNull
  public final ImageView btnShowHostKey;

  private HostKeyInputBinding(@NonNull LinearLayout rootView, @NonNull EditText etHostKey, @NonNull ImageView btnClearHostKey, @NonNull ImageView btnShowHostKey) {
    this.rootView = rootView;
    this.etHostKey = etHostKey;
    this.btnClearHostKey = btnClearHostKey;
    this.btnShowHostKey = btnShowHostKey;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HostKeyInputBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form never attaches and passes a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HostKeyInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the root is added at most once;
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.tmsdk_wm_member_host_key_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HostKeyInputBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it on the missing view, for example
    // btnShowHostKey when only that button is absent.
    missingId: {
      id = R.id.etHostKey;
      EditText etHostKey = ViewBindings.findChildViewById(rootView, id);
      if (etHostKey == null) {
        break missingId;
      }

      id = R.id.btnClearHostKey;
      ImageView btnClearHostKey = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHostKey == null) {
        break missingId;
      }

      id = R.id.btnShowHostKey;
      ImageView btnShowHostKey = ViewBindings.findChildViewById(rootView, id);
      if (btnShowHostKey == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new HostKeyInputBinding((LinearLayout) rootView, etHostKey, btnClearHostKey, btnShowHostKey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
