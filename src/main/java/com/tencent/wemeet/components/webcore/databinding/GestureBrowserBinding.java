/*
 * Wraps a gesture browser view that is inflated as the whole layout. There are no child lookups,
 * so bind only checks for null and casts the root. The inflate overloads inflate unattached, add
 * the root to parent when asked, then bind it.
 */
package com.tencent.wemeet.components.webcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.components.webcore.R;
import com.tencent.wemeet.components.webcore.view.GestureBrowserView;

/** The gesture browser view as a layout. */
public final class GestureBrowserBinding implements ViewBinding {
  @NonNull
  private final GestureBrowserView rootView;

  private GestureBrowserBinding(@NonNull GestureBrowserView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GestureBrowserView getRoot() {
    return rootView;
  }

  @NonNull
  public static GestureBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GestureBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflate from attaching; addView attaches only when asked, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.tmsdk_webcore_gesture_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GestureBrowserBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a GestureBrowserView fails here with ClassCastException.
    return new GestureBrowserBinding((GestureBrowserView) rootView);
  }
}
