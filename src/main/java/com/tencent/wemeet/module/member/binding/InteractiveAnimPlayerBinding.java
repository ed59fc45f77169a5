/*
 * Holds only the root of an animation layout whose root view is an InteractiveAnimPlayerContainer;
 * no child views are looked up and no inflate method is offered.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.wemeet.module.member.view.InteractiveAnimPlayerContainer;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_layout_floating_interactive_anim layout.
 */
public final class InteractiveAnimPlayerBinding implements ViewBinding {
  @NonNull
  private final InteractiveAnimPlayerContainer rootView;

  private InteractiveAnimPlayerBinding(@NonNull InteractiveAnimPlayerContainer rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public InteractiveAnimPlayerContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static InteractiveAnimPlayerBinding bind(@NonNull View rootView) {
    // No id checks are made and the view is only cast, so any other view type throws
    // ClassCastException.
    return new InteractiveAnimPlayerBinding((InteractiveAnimPlayerContainer) rootView);
  }
}
