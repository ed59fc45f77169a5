/*
 * Binds the message strip's text and close icon. Unlike the dial binding, inflate adds the
 * layout's views straight into the given parent and binds the parent itself. The binding's root is
 * therefore that parent, and both views are looked up beneath it. bind checks each id in turn.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.invite.R;

public final class PstnMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final ImageView ivClose;

  private PstnMessageBinding(@NonNull View rootView, @NonNull TextView tvMessage,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PstnMessageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent given, this inflate attaches to it, so the returned view is ignored and the
    // parent holds the children.
    inflater.inflate(R.layout.tmsdk_invite_pstn_message_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PstnMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        // Leaves the block with id still naming tvMessage, so the thrown message names the first
        // view found missing.
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new PstnMessageBinding(rootView, tvMessage, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
