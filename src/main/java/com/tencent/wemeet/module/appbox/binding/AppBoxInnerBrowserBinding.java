/*
 * Gives typed access to the AppBoxInnerBrowserView root of its layout and holds no child views.
 * Only the three-argument inflate exists here, so a caller always states a parent, possibly null,
 * and whether to attach. The result goes through bind, which checks for null and then casts.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.components.webcore.view.AppBoxInnerBrowserView;
import com.tencent.wemeet.module.appbox.R;

public final class AppBoxInnerBrowserBinding implements ViewBinding {
  @NonNull
  private final AppBoxInnerBrowserView rootView;

  private AppBoxInnerBrowserBinding(@NonNull AppBoxInnerBrowserView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppBoxInnerBrowserView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBoxInnerBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so parent supplies layout parameters even
    // when the view is not attached.
    View root = inflater.inflate(R.layout.tmsdk_wm_appbox_appbox_inner_browser_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBoxInnerBrowserBinding bind(@NonNull View rootView) {
    // Throws naming the argument when null; a non-null root that is not an AppBoxInnerBrowserView
    // fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AppBoxInnerBrowserBinding((AppBoxInnerBrowserView) rootView);
  }
}
