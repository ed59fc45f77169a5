/*
 * Binds the sync alert layout: a LinearLayout with a title, body text, and cancel and confirm text
 * views. The `inflate` method creates the layout without attaching it, adds it to the parent when
 * asked, and calls `bind`. The `bind` method locates the four text views in order and throws,
 * naming the first absent one. This class only exposes the views; it sets no text or listeners on
 * them.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class HistoricalMeetingSyncAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView contentText;

  /**
   * The cancel and confirm controls are typed as TextView, so click listeners go on plain text
   * views.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  private HistoricalMeetingSyncAlertBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle, @NonNull TextView contentText, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.contentText = contentText;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoricalMeetingSyncAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the alert root comes back detached and with no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoricalMeetingSyncAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against `parent` without attaching. When `attachToParent` is true, `parent` must be
    // non-null for the `addView` below.
    View root = inflater.inflate(R.layout.tmsdk_historical_meeting_list_sync_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoricalMeetingSyncAlertBinding bind(@NonNull View rootView) {
    int id;
    // The views are checked in the order tvTitle, contentText, cancelButton, confirmButton. If
    // `cancelButton` and `confirmButton` are both missing, the exception names cancelButton only.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a view of another type throws ClassCastException even
      // when all four children exist.
      return new HistoricalMeetingSyncAlertBinding((LinearLayout) rootView, tvTitle, contentText,
          cancelButton, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
