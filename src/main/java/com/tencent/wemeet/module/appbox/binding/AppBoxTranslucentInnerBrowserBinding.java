/*
 * Wraps the AppBoxTranslucentInnerBrowserView root of its layout and keeps no child references, so
 * getRoot is its only accessor. A caller reaches it either through the three-argument inflate,
 * which inflates, optionally attaches and then binds, or through bind directly on a view it
 * already has. In both cases the root must be of that exact class or a subclass.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.wemeet.components.webcore.view.AppBoxTranslucentInnerBrowserView;
import com.tencent.wemeet.module.appbox.R;

public final class AppBoxTranslucentInnerBrowserBinding implements ViewBinding {
  @NonNull
  private final AppBoxTranslucentInnerBrowserView rootView;

  private AppBoxTranslucentInnerBrowserBinding(
      @NonNull AppBoxTranslucentInnerBrowserView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppBoxTranslucentInnerBrowserView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBoxTranslucentInnerBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent forced to false so that attaching stays under the explicit
    // check below. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.tmsdk_wm_appbox_appbox_translucent_inner_browser_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBoxTranslucentInnerBrowserBinding bind(@NonNull View rootView) {
    // The null check gives a clear message. After it, the cast at the return throws
    // ClassCastException for a root of any other class.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AppBoxTranslucentInnerBrowserBinding((AppBoxTranslucentInnerBrowserView) rootView);
  }
}
