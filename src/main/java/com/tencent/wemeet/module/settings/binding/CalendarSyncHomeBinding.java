/*
 * Binds the header and list held inside an already existing CalendarSyncHomeView. There is no
 * inflate here, so the view must be created elsewhere before bind is called. bind finds both
 * children by id, casts the root and returns the binding, or throws naming the missing id.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.view.CalendarSyncHomeView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/** Views of CalendarSyncHomeView, bound from its own children. */
public final class CalendarSyncHomeBinding implements ViewBinding {
  @NonNull
  private final CalendarSyncHomeView rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final RecyclerView recyclerView;

  private CalendarSyncHomeBinding(@NonNull CalendarSyncHomeView rootView,
          @NonNull HeaderView headerView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CalendarSyncHomeView getRoot() {
    return rootView;
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static CalendarSyncHomeBinding bind(@NonNull View rootView) {
    // id tracks the current lookup; a break from the block leaves it on the missing view's id for
    // the message below.
    int id;
    missingId: {
      id = R.id.headerView;
      // The search covers the root's descendants only, so the root's own id is never matched.
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root of the wrong class fails with
      // ClassCastException only when both children exist.
      return new CalendarSyncHomeBinding((CalendarSyncHomeView) rootView, headerView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
