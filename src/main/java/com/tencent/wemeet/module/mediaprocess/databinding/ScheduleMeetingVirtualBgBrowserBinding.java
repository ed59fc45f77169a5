/*
 * Wraps a layout whose only content is a ScheduleMeetingVirtualBgBrowserView root. No children are
 * looked up. The inflate overloads create the view unattached, optionally add it to a parent, and
 * bind only casts it.
 */
package com.tencent.wemeet.module.mediaprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.mediaprocess.R;
import com.tencent.wemeet.module.mediaprocess.view.ScheduleMeetingVirtualBgBrowserView;

/** Views of the tmsdk_wm_media_process_schedule_virtual_bg_browser layout. */
public final class ScheduleMeetingVirtualBgBrowserBinding implements ViewBinding {
  @NonNull
  private final ScheduleMeetingVirtualBgBrowserView rootView;

  private ScheduleMeetingVirtualBgBrowserBinding(@NonNull ScheduleMeetingVirtualBgBrowserView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScheduleMeetingVirtualBgBrowserView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleMeetingVirtualBgBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleMeetingVirtualBgBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach off lets the root's layout attributes be resolved against it
    // without adding it; attachToParent with a null parent throws below.
    View root = inflater.inflate(R.layout.tmsdk_wm_media_process_schedule_virtual_bg_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static ScheduleMeetingVirtualBgBrowserBinding bind(@NonNull View rootView) {
    // The only way this fails is a ClassCastException when rootView is of another class.
    return new ScheduleMeetingVirtualBgBrowserBinding((ScheduleMeetingVirtualBgBrowserView) rootView);
  }
}
