/*
 * Binds the dashboard fragment's layout, whose top view is a ConstraintLayout holding one required
 * RecyclerView. Both inflate paths end in bind, which looks up the list and casts the root.
 */
package com.tencent.wemeet.module.meetingdashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.meetingdashboard.R;

/** Views of the tmsdk_wm_meeting_dashboard_fragment layout. */
public final class MeetingDashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private MeetingDashboardFragmentBinding(@NonNull ConstraintLayout rootView,
          @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDashboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view tree; the caller adds getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when parent is given, so parent only supplies layout
    // parameters. The view is attached below by addView, and only if asked.
    View root = inflater.inflate(R.layout.tmsdk_wm_meeting_dashboard_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static MeetingDashboardFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new MeetingDashboardFragmentBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
