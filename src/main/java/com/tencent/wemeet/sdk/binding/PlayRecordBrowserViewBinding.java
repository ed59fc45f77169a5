/*
 * Wraps a layout whose root view is itself a PlayRecordBrowserView in a typed binding with no
 * child handles. Both inflate overloads end in bind, which only checks for null and casts the
 * root.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.historymeeting.view.PlayRecordBrowserView;

/** The recording playback browser page: a gesture browser view as a layout. */
public final class PlayRecordBrowserViewBinding implements ViewBinding {
  @NonNull
  private final PlayRecordBrowserView rootView;

  private PlayRecordBrowserViewBinding(@NonNull PlayRecordBrowserView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PlayRecordBrowserView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayRecordBrowserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayRecordBrowserViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params for the
    // parent's type without adding it. Attaching happens separately below.
    View root = inflater.inflate(R.layout.tmsdk_play_record_browser_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayRecordBrowserViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view given to bind is not a PlayRecordBrowserView.
    return new PlayRecordBrowserViewBinding((PlayRecordBrowserView) rootView);
  }
}
