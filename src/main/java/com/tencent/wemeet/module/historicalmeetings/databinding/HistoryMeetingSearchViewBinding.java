/*
 * Binds the history meeting search bar layout: a LinearLayout root holding a search area, a
 * ResetableEditText and a cancel TextView. The one-argument inflate creates an unattached root;
 * the three-argument form lets a parent supply layout params and attaches only on request. bind
 * finds the three children under the root, casts the root to LinearLayout and throws on the first
 * missing id.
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
import com.tencent.wemeet.sdk.base.widget.ResetableEditText;

public final class HistoryMeetingSearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchArea;

  @NonNull
  public final ResetableEditText etSearch;

  @NonNull
  public final TextView tvHistoryMeetingSearchCancel;

  private HistoryMeetingSearchViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchArea, @NonNull ResetableEditText etSearch,
      @NonNull TextView tvHistoryMeetingSearchCancel) {
    this.rootView = rootView;
    this.searchArea = searchArea;
    this.etSearch = etSearch;
    this.tvHistoryMeetingSearchCancel = tvHistoryMeetingSearchCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMeetingSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attachToParent false, so the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryMeetingSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater never attaches; the addView call below does
    // that, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryMeetingSearchViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchArea;
      LinearLayout searchArea = ViewBindings.findChildViewById(rootView, id);
      if (searchArea == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // The inferred type casts the found view to ResetableEditText; a plain view under this id
      // fails with ClassCastException.
      ResetableEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.tvHistoryMeetingSearchCancel;
      TextView tvHistoryMeetingSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryMeetingSearchCancel == null) {
        break missingId;
      }

      return new HistoryMeetingSearchViewBinding((LinearLayout) rootView, searchArea, etSearch,
          tvHistoryMeetingSearchCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
