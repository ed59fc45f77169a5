/*
 * Binds a layout whose root is itself a BackAwareWebView. The binding keeps only that root and
 * returns it with its own type. Each inflate variant ends in bind, which rejects null and casts.
 */
package com.tencent.wemeet.components.webcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.components.webcore.R;
import com.tencent.wemeet.components.webcore.view.BackAwareWebView;

/** The back-aware browser view as a layout. */
public final class BackAwareWebViewBinding implements ViewBinding {
  @NonNull
  private final BackAwareWebView rootView;

  private BackAwareWebViewBinding(@NonNull BackAwareWebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BackAwareWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static BackAwareWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackAwareWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters during inflation; the view joins it below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tmsdk_webcore_back_aware_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackAwareWebViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when rootView is not a BackAwareWebView.
    return new BackAwareWebViewBinding((BackAwareWebView) rootView);
  }
}
