/*
 * Binds the historical meeting list view, whose layout is merged directly into a caller-supplied
 * parent: a SwipeRefreshLayout and a SwipeLinearRecycleView. The `inflate` method attaches the
 * layout's views to the parent and binds against that parent, so `getRoot` returns the parent
 * rather than a view created here.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.tencent.wemeet.sdk.uikit.recycleview.SwipeLinearRecycleView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class HistoricalMeetingsListViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  @NonNull
  public final SwipeLinearRecycleView rvHistoryMeetingList;

  private HistoricalMeetingsListViewBinding(@NonNull View rootView,
      @NonNull SwipeRefreshLayout swipeRefreshContainer,
      @NonNull SwipeLinearRecycleView rvHistoryMeetingList) {
    this.rootView = rootView;
    this.swipeRefreshContainer = swipeRefreshContainer;
    this.rvHistoryMeetingList = rvHistoryMeetingList;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent given to `inflate`, or whatever view was passed to `bind`.
    return rootView;
  }

  @NonNull
  public static HistoricalMeetingsListViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected with an NPE whose message is "parent" before inflating, since the
    // views are added into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to `parent`.
    inflater.inflate(R.layout.tmsdk_historical_meetings_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HistoricalMeetingsListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // `rvHistoryMeetingList` is searched from `rootView`, not from inside the refresh container.
      // It only has to be somewhere under the root, and the container is checked first.
      id = R.id.swipeRefreshContainer;
      SwipeRefreshLayout swipeRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      id = R.id.rvHistoryMeetingList;
      SwipeLinearRecycleView rvHistoryMeetingList = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryMeetingList == null) {
        break missingId;
      }

      // `rootView` is stored without a cast, so any View type can serve as the root.
      return new HistoricalMeetingsListViewBinding(rootView, swipeRefreshContainer,
          rvHistoryMeetingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
