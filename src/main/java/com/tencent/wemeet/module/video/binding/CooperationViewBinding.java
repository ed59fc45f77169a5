/*
 * Gives typed access to the touch view and the WhiteBoardView of the cooperation layout. inflate
 * attaches the layout's views to parent and binds parent, so parent is the root; bind checks the
 * two ids in order and returns a full binding or throws an NPE naming the first missing id.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.tmboard.sdk.view.WhiteBoardView;
import com.tencent.wemeet.module.video.R;

/** Views of the tmsdk_video_cooperation_view layout: the touch area and the whiteboard over the video. */
public final class CooperationViewBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, so bind accepts any root; a root that is not a ViewGroup
   * has no children to search and fails at the first lookup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View cooperationTouchView;

  @NonNull
  public final WhiteBoardView cooperationWbView;

  private CooperationViewBinding(@NonNull View rootView, @NonNull View cooperationTouchView, @NonNull WhiteBoardView cooperationWbView) {
    this.rootView = rootView;
    this.cooperationTouchView = cooperationTouchView;
    this.cooperationWbView = cooperationWbView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static CooperationViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    inflater.inflate(R.layout.tmsdk_video_cooperation_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CooperationViewBinding bind(@NonNull View rootView) {
    int id;
    // If both views are absent the message names cooperationTouchView, the first id tried.
    missingId: {
      id = R.id.cooperationTouchView;
      View cooperationTouchView = ViewBindings.findChildViewById(rootView, id);
      if (cooperationTouchView == null) {
        break missingId;
      }

      id = R.id.cooperationWbView;
      WhiteBoardView cooperationWbView = ViewBindings.findChildViewById(rootView, id);
      if (cooperationWbView == null) {
        break missingId;
      }

      return new CooperationViewBinding(rootView, cooperationTouchView, cooperationWbView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
