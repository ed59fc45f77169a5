/*
 * Typed handle to the loading layout, which is merged into an existing parent. inflate adds the
 * layout's views to that parent, and bind then finds the message text among the parent's children.
 * The binding's root is therefore the parent itself, not a view of its own.
 */
package com.tencent.wemeet.module.webshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garvevan.R;

/** Views of the tmsdk_web_share_doc_web_loading layout. */
public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView messageText;

  private LoadingBinding(@NonNull View rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout must be attached at inflation, and the parent it joins is what bind then
    // searches.
    inflater.inflate(R.layout.tmsdk_web_share_doc_web_loading, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new LoadingBinding(rootView, messageText);
    }
    // Reached only through the break above; the resource name makes the missing id readable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
