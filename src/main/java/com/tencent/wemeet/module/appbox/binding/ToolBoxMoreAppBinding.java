/*
 * Binds the tmsdk_tool_box_app_switch_to_toolbox_btn layout, whose root must be a
 * ToolBoxMoreAppView holding one CommonRedDotView child. The inflate overloads create the root and
 * optionally attach it; bind then finds the red dot by id and casts the root.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.module.appbox.view.ToolBoxMoreAppView;

public final class ToolBoxMoreAppBinding implements ViewBinding {
  @NonNull
  private final ToolBoxMoreAppView rootView;

  @NonNull
  public final CommonRedDotView redDotView;

  private ToolBoxMoreAppBinding(@NonNull ToolBoxMoreAppView rootView,
      @NonNull CommonRedDotView redDotView) {
    this.rootView = rootView;
    this.redDotView = redDotView;
  }

  @Override
  @NonNull
  public ToolBoxMoreAppView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBoxMoreAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root's layout_ attributes, so the caller
    // supplies layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBoxMoreAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_tool_box_app_switch_to_toolbox_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBoxMoreAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.redDotView;
      // findChildViewById skips rootView itself, so the red dot must be a descendant, not the
      // root.
      CommonRedDotView redDotView = ViewBindings.findChildViewById(rootView, id);
      if (redDotView == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds, so a missing red dot is reported before a
      // wrong root type.
      return new ToolBoxMoreAppBinding((ToolBoxMoreAppView) rootView, redDotView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
