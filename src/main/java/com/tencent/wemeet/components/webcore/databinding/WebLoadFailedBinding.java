/*
 * Gives typed access to a load-failure page: an image, a retry text, and reload and go-back
 * buttons. It is inflated on its own or bound over an included copy by the browser bindings. bind
 * finds the four views in order, casts the root to ConstraintLayout, and throws naming the first
 * missing view.
 */
package com.tencent.wemeet.components.webcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.webcore.R;

/** Typed handles to the views of the page shown when a web page fails to load. */
public final class WebLoadFailedBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts to it; an included root of another type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoadFailed;

  @NonNull
  public final TextView tvLoadRetry;

  @NonNull
  public final Button btnReloading;

  @NonNull
  public final Button btnGoBack;

  private WebLoadFailedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLoadFailed, @NonNull TextView tvLoadRetry, @NonNull Button btnReloading, @NonNull Button btnGoBack) {
    this.rootView = rootView;
    this.ivLoadFailed = ivLoadFailed;
    this.tvLoadRetry = tvLoadRetry;
    this.btnReloading = btnReloading;
    this.btnGoBack = btnGoBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebLoadFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebLoadFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so parent only gives layout params; addView attaches on request and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_webcore_load_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebLoadFailedBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first. With btnReloading missing, the image and text lookups pass, id is
    // R.id.btnReloading at the break, and the message names it.
    missingId: {
      id = R.id.ivLoadFailed;
      ImageView ivLoadFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadFailed == null) {
        break missingId;
      }

      id = R.id.tvLoadRetry;
      TextView tvLoadRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadRetry == null) {
        break missingId;
      }

      id = R.id.btnReloading;
      Button btnReloading = ViewBindings.findChildViewById(rootView, id);
      if (btnReloading == null) {
        break missingId;
      }

      id = R.id.btnGoBack;
      Button btnGoBack = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBack == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new WebLoadFailedBinding((ConstraintLayout) rootView, ivLoadFailed, tvLoadRetry, btnReloading, btnGoBack);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
