/*
 * Holds the root of a layout that exposes no child views, so binding cannot fail: inflate merges
 * the layout's children into the given parent, and bind just wraps whatever view it is handed.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.module.screenshare.R;

/** The tmsdk_wm_screen_share_cooperation_small_interface merge layout (no views callers use). */
public final class CooperationSmallInterfaceBinding implements ViewBinding {
  /**
   * When built through inflate, this is the parent passed in, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  private CooperationSmallInterfaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static CooperationSmallInterfaceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.tmsdk_wm_screen_share_cooperation_small_interface, parent);
    return bind(parent);
  }

  @NonNull
  public static CooperationSmallInterfaceBinding bind(@NonNull View rootView) {
    // No lookup is done, so any view is accepted, including one that does not contain this layout.
    return new CooperationSmallInterfaceBinding(rootView);
  }
}
