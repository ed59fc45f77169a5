/*
 * Binds one historical meeting list cell: a FrameLayout root holding a HistoryMeetingCardView and
 * a text view with id `historyDeletedView`. The `inflate` method creates the cell without
 * attaching it unless asked, then binds it. The `bind` method requires both children and throws,
 * naming the first one missing.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;
import com.tencent.wemeet.module.historicalmeetings.view.HistoryMeetingCardView;

public final class HistoricalMeetingsListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the custom HistoryMeetingCardView, so the layout must use that class for this id.
   * Another view class there makes the typed assignment in `bind` throw ClassCastException.
   */
  @NonNull
  public final HistoryMeetingCardView historyCardView;

  @NonNull
  public final TextView historyDeletedView;

  private HistoricalMeetingsListItemBinding(@NonNull FrameLayout rootView,
      @NonNull HistoryMeetingCardView historyCardView, @NonNull TextView historyDeletedView) {
    this.rootView = rootView;
    this.historyCardView = historyCardView;
    this.historyDeletedView = historyDeletedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoricalMeetingsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller is responsible for adding the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoricalMeetingsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching happens only through `addView`. A true `attachToParent`
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoricalMeetingsListItemBinding bind(@NonNull View rootView) {
    int id;
    // The card view is looked up first. If both children are missing, the message names
    // historyCardView.
    missingId: {
      id = R.id.historyCardView;
      HistoryMeetingCardView historyCardView = ViewBindings.findChildViewById(rootView, id);
      if (historyCardView == null) {
        break missingId;
      }

      id = R.id.historyDeletedView;
      TextView historyDeletedView = ViewBindings.findChildViewById(rootView, id);
      if (historyDeletedView == null) {
        break missingId;
      }

      // Requires a FrameLayout root; otherwise this cast throws ClassCastException.
      return new HistoricalMeetingsListItemBinding((FrameLayout) rootView, historyCardView,
          historyDeletedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
