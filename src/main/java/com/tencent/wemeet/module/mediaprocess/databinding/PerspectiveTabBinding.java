/*
 * Wraps a tab layout whose whole content is one TextView root. With no child views to look up,
 * bind only casts the given view, and the inflate overloads create the view detached before
 * optionally adding it to a parent.
 */
package com.tencent.wemeet.module.mediaprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.mediaprocess.R;

/** Views of the tmsdk_wm_media_process_perspective_tab layout. */
public final class PerspectiveTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PerspectiveTabBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PerspectiveTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerspectiveTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to resolve the root's layout attributes; adding it happens
    // below and requires a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_wm_media_process_perspective_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static PerspectiveTabBinding bind(@NonNull View rootView) {
    // No lookup is done; the only failure is a ClassCastException when rootView is not a TextView.
    return new PerspectiveTabBinding((TextView) rootView);
  }
}
