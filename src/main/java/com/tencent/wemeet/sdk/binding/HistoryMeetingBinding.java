/*
 * Gives typed access to one title text under a root of any view type. Only bind is offered, and it
 * throws if the title id is not found under the root.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** The home meeting tab's history-meeting entry. */
public final class HistoryMeetingBinding implements ViewBinding {
  /**
   * The root is kept as a plain View with no cast, so any view class that contains the title can
   * serve as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  private HistoryMeetingBinding(@NonNull View rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMeetingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new HistoryMeetingBinding(rootView, tvTitle);
    }
    // If tvTitle is absent, the message reads "Missing required view with ID:
    // <package>:id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
