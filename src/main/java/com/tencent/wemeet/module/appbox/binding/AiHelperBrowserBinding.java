/*
 * Wraps an AiHelperBrowserView root behind the ViewBinding interface and keeps no child
 * references. Both inflate overloads end in bind, which rejects null and casts the root, so the
 * top element of the layout must be an AiHelperBrowserView.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.module.appbox.view.AiHelperBrowserView;

public final class AiHelperBrowserBinding implements ViewBinding {
  @NonNull
  private final AiHelperBrowserView rootView;

  private AiHelperBrowserBinding(@NonNull AiHelperBrowserView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AiHelperBrowserView getRoot() {
    return rootView;
  }

  @NonNull
  public static AiHelperBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiHelperBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout parameters but not attached. When attachToParent is
    // true the code adds the view itself, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_wm_appbox_aihelper_browser_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiHelperBrowserBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    return new AiHelperBrowserBinding((AiHelperBrowserView) rootView);
  }
}
