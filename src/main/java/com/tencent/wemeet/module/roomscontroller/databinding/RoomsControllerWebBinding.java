/*
 * Wraps a layout whose root is itself a RoomsControllerWebView and exposes no child views; both
 * inflate overloads end in bind, which only casts the root.
 */
package com.tencent.wemeet.module.roomscontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.roomscontroller.R;
import com.tencent.wemeet.module.roomscontroller.view.RoomsControllerWebView;

/** Views of the tmsdk_rooms_controller_web layout. */
public final class RoomsControllerWebBinding implements ViewBinding {
  @NonNull
  private final RoomsControllerWebView rootView;

  private RoomsControllerWebBinding(@NonNull RoomsControllerWebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoomsControllerWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomsControllerWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomsControllerWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then adds the root only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_rooms_controller_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static RoomsControllerWebBinding bind(@NonNull View rootView) {
    // No ID lookups are done here; a root of any other type fails with ClassCastException.
    return new RoomsControllerWebBinding((RoomsControllerWebView) rootView);
  }
}
