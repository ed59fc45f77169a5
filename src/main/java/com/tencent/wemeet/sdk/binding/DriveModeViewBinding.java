/*
 * Wraps a drive-mode layout whose root must be a DriveModeView. No child is looked up, so the
 * binding holds only the root.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.DriveModeView;

/** The drive-mode page included in the meeting view; its root is the DriveModeView. */
public final class DriveModeViewBinding implements ViewBinding {
  @NonNull
  private final DriveModeView rootView;

  private DriveModeViewBinding(@NonNull DriveModeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DriveModeView getRoot() {
    return rootView;
  }

  @NonNull
  public static DriveModeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriveModeViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so that the root's layout attributes are resolved
    // against parent's type without adding it yet. Passing attachToParent true requires a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.tmsdk_inmeeting_drive_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriveModeViewBinding bind(@NonNull View rootView) {
    // This cast throws ClassCastException if the view is not a DriveModeView.
    return new DriveModeViewBinding((DriveModeView) rootView);
  }
}
