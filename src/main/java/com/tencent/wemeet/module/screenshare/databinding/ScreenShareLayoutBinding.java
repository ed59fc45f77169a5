/*
 * Binds a layout whose root is a ScreenShareVideoItemContainer and whose only required child is a
 * CooperationSmallInterfaceView. inflate builds the root detached, adds it to parent only when
 * asked, and then binds it. bind checks for the child and casts the root, so a constructed binding
 * holds both with their concrete types.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.CooperationSmallInterfaceView;
import com.tencent.wemeet.module.screenshare.view.ScreenShareVideoItemContainer;

/** Views of the tmsdk_wm_screen_share_layout layout (the screen share container in a video). */
public final class ScreenShareLayoutBinding implements ViewBinding {
  @NonNull
  private final ScreenShareVideoItemContainer rootView;

  @NonNull
  public final CooperationSmallInterfaceView cooperationView;

  private ScreenShareLayoutBinding(@NonNull ScreenShareVideoItemContainer rootView,
          @NonNull CooperationSmallInterfaceView cooperationView) {
    this.rootView = rootView;
    this.cooperationView = cooperationView;
  }

  @Override
  @NonNull
  public ScreenShareVideoItemContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater take layout params from it. When
    // attachToParent is true, a null parent fails on addView.
    View root = inflater.inflate(R.layout.tmsdk_wm_screen_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static ScreenShareLayoutBinding bind(@NonNull View rootView) {
    // With only one view there is no labelled block: the null check throws directly, naming the id
    // through getResourceName.
    int id = R.id.cooperationView;
    // The search covers rootView's descendants only, so cooperationView must be a child of the
    // container, not the container itself.
    CooperationSmallInterfaceView cooperationView = ViewBindings.findChildViewById(rootView, id);
    if (cooperationView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root of any other class fails here with a ClassCastException.
    return new ScreenShareLayoutBinding((ScreenShareVideoItemContainer) rootView, cooperationView);
  }
}
