/*
 * Wraps a layout whose root is a FrameLayout and keeps only that root. The inflate overloads build
 * the layout and optionally attach it before binding.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** The floating hands-up view; no child is looked up. */
public final class HandsUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private HandsUpBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;

  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HandsUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HandsUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true requires a non-null parent for
    // the addView call.
    View root = inflater.inflate(R.layout.tmsdk_hands_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HandsUpBinding bind(@NonNull View rootView) {
    // This check is needed because casting null to FrameLayout succeeds in Java. Without it, a
    // binding with a null root could be created despite the @NonNull field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HandsUpBinding((FrameLayout) rootView);
  }
}
