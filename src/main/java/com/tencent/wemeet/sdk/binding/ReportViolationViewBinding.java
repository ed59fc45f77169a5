/*
 * Wraps a layout whose root view is a GestureBrowserView in a typed binding that holds just that
 * root. Both inflate overloads build the tree and pass it to bind, which rejects null and casts.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.components.webcore.view.GestureBrowserView;

/** The report-violation browser page: a gesture browser view as a layout. */
public final class ReportViolationViewBinding implements ViewBinding {
  @NonNull
  private final GestureBrowserView rootView;

  private ReportViolationViewBinding(@NonNull GestureBrowserView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GestureBrowserView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportViolationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportViolationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving parent while attaching false makes the inflater build params for the parent's layout
    // type. The one-argument overload passes null, so the root's layout attributes are not turned
    // into params.
    View root = inflater.inflate(R.layout.tmsdk_report_violation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportViolationViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other view class makes this cast throw ClassCastException.
    return new ReportViolationViewBinding((GestureBrowserView) rootView);
  }
}
