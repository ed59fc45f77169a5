/*
 * Wraps a layout whose root is a HelpCenterView and that exposes no child views. bind therefore
 * does no id lookups; it only rejects null and casts the root. inflate creates the view detached,
 * optionally adds it to a non-null parent, then binds it.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.module.account.activity.HelpCenterView;

public final class HelpCenterBinding implements ViewBinding {
  @NonNull
  private final HelpCenterView rootView;

  private HelpCenterBinding(@NonNull HelpCenterView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HelpCenterView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_wm_account_help_center_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpCenterBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException named rootView, even for callers that ignore
    // the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root that is not a HelpCenterView makes this cast throw ClassCastException.
    return new HelpCenterBinding((HelpCenterView) rootView);
  }
}
