/*
 * Wraps the join-list detail layout, which holds a single RecyclerView. inflate adds the layout's
 * views into a required parent and binds that parent, and bind throws if no child carries
 * R.id.joinListRecyclerView.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class HistoryMeetingJoinListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView joinListRecyclerView;

  private HistoryMeetingJoinListBinding(@NonNull View rootView,
      @NonNull RecyclerView joinListRecyclerView) {
    this.rootView = rootView;
    this.joinListRecyclerView = joinListRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMeetingJoinListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Enforces the @NonNull parent at runtime, because the two-argument inflate below must attach
    // into a real parent for bind to search it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_historical_meetings_join_list_detail_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HistoryMeetingJoinListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.joinListRecyclerView;
      RecyclerView joinListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (joinListRecyclerView == null) {
        break missingId;
      }

      return new HistoryMeetingJoinListBinding(rootView, joinListRecyclerView);
    }
    // Only one lookup exists, so id here is always R.id.joinListRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
