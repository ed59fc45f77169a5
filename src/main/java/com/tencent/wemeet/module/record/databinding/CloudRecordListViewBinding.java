/*
 * Binds the cloud-record list: a SwipeRefreshLayout and a RecyclerView that the layout adds to an
 * existing parent. There is no detached inflate; the parent doubles as root, and bind requires
 * both children under it.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garvevan.R;

/** Views of the tmsdk_wm_record_cloud_record_list_view layout. */
public final class CloudRecordListViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshContainer;

  @NonNull
  public final RecyclerView cloudRecordRecyclerView;

  private CloudRecordListViewBinding(@NonNull View rootView,
          @NonNull SwipeRefreshLayout swipeRefreshContainer,
          @NonNull RecyclerView cloudRecordRecyclerView) {
    this.rootView = rootView;
    this.swipeRefreshContainer = swipeRefreshContainer;
    this.cloudRecordRecyclerView = cloudRecordRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent passed to inflate, not a view from the layout.
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static CloudRecordListViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the layout's views to parent, so bind(parent) finds them
    // among its descendants.
    inflater.inflate(R.layout.tmsdk_wm_record_cloud_record_list_view, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static CloudRecordListViewBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a null lookup breaks out with id naming the missing view, while success
    // returns from inside.
    missingId: {
      id = R.id.swipeRefreshContainer;
      SwipeRefreshLayout swipeRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshContainer == null) {
        break missingId;
      }

      id = R.id.cloudRecordRecyclerView;
      // Found by ID anywhere under the root, not only as a direct child of the refresh container.
      RecyclerView cloudRecordRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cloudRecordRecyclerView == null) {
        break missingId;
      }

      // rootView is kept uncast, so any View whose descendants carry both IDs can be bound.
      return new CloudRecordListViewBinding(rootView, swipeRefreshContainer,
          cloudRecordRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
