/*
 * Binds a layout rooted in a LinearLayout that holds a progress bar and a message text. Unlike the
 * merge bindings, inflate creates a standalone root, adds it to parent only when asked, and then
 * binds that root. bind checks both children and casts the root to LinearLayout.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.screenshare.R;

/** Views of the tmsdk_wm_screen_share_devices_header_footer layout. */
public final class ScreenShareDevicesHeaderFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar scanningProgress;

  @NonNull
  public final TextView refreshMessageView;

  private ScreenShareDevicesHeaderFooterBinding(@NonNull LinearLayout rootView,
          @NonNull ProgressBar scanningProgress, @NonNull TextView refreshMessageView) {
    this.rootView = rootView;
    this.scanningProgress = scanningProgress;
    this.refreshMessageView = refreshMessageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A shortcut for a detached root with no parent, so the root gets no layout params derived from
   * a parent.
   */
  @NonNull
  public static ScreenShareDevicesHeaderFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenShareDevicesHeaderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from parent
    // without adding the view. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.tmsdk_wm_screen_share_devices_header_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static ScreenShareDevicesHeaderFooterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first miss. If scanningProgress is absent, refreshMessageView is never
    // searched for, and the message names scanningProgress.
    missingId: {
      id = R.id.scanningProgress;
      ProgressBar scanningProgress = ViewBindings.findChildViewById(rootView, id);
      if (scanningProgress == null) {
        break missingId;
      }

      id = R.id.refreshMessageView;
      TextView refreshMessageView = ViewBindings.findChildViewById(rootView, id);
      if (refreshMessageView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if bind is handed a root that is not a LinearLayout.
      return new ScreenShareDevicesHeaderFooterBinding((LinearLayout) rootView, scanningProgress,
          refreshMessageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
