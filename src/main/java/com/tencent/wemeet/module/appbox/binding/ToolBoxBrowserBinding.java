/*
 * Wraps the tmsdk_wm_appbox_tool_box_browser_view layout, whose root must be a ToolBoxBrowserView
 * and which exposes no child views. Both inflate overloads go through bind, which only checks for
 * null and casts.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.module.appbox.view.ToolBoxBrowserView;

public final class ToolBoxBrowserBinding implements ViewBinding {
  @NonNull
  private final ToolBoxBrowserView rootView;

  private ToolBoxBrowserBinding(@NonNull ToolBoxBrowserView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ToolBoxBrowserView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBoxBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBoxBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from parent without being
    // attached; attachToParent then adds it, and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.tmsdk_wm_appbox_tool_box_browser_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBoxBrowserBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type throws ClassCastException here.
    return new ToolBoxBrowserBinding((ToolBoxBrowserView) rootView);
  }
}
