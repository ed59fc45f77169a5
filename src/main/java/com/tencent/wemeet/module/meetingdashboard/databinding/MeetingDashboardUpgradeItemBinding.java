/*
 * Binds the upgrade item layout: a ConstraintLayout root with an icon, a title, an action text and
 * an arrow. It is used on its own through inflate. MeetingDashboardBinding.bind also uses it,
 * handing it the view with id meetingDashboardUpgrade. In both cases bind checks the four ids in
 * order and throws for the first one missing.
 */
package com.tencent.wemeet.module.meetingdashboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.meetingdashboard.R;

/** Views of the tmsdk_wm_meeting_dashboard_upgrade_item_view layout. */
public final class MeetingDashboardUpgradeItemBinding implements ViewBinding {
  /**
   * The view that bind was given, cast to ConstraintLayout. When reached from the dashboard
   * binding it is a view inside that layout, not a separately inflated one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView meetingDashboardUpgradeIcon;

  @NonNull
  public final TextView meetingDashboardUpgradeTitle;

  @NonNull
  public final TextView meetingDashboardUpgradeAction;

  @NonNull
  public final ImageView meetingDashboardUpgradeArrow;

  private MeetingDashboardUpgradeItemBinding(@NonNull ConstraintLayout rootView,
          @NonNull ImageView meetingDashboardUpgradeIcon,
          @NonNull TextView meetingDashboardUpgradeTitle,
          @NonNull TextView meetingDashboardUpgradeAction,
          @NonNull ImageView meetingDashboardUpgradeArrow) {
    this.rootView = rootView;
    this.meetingDashboardUpgradeIcon = meetingDashboardUpgradeIcon;
    this.meetingDashboardUpgradeTitle = meetingDashboardUpgradeTitle;
    this.meetingDashboardUpgradeAction = meetingDashboardUpgradeAction;
    this.meetingDashboardUpgradeArrow = meetingDashboardUpgradeArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDashboardUpgradeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no layout parameters built
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDashboardUpgradeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; parent only supplies layout parameters, and attaching happens
    // below.
    View root = inflater.inflate(R.layout.tmsdk_wm_meeting_dashboard_upgrade_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static MeetingDashboardUpgradeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.meetingDashboardUpgradeIcon;
      // The search covers rootView's descendants, not rootView itself, so the root's own id plays
      // no part here.
      ImageView meetingDashboardUpgradeIcon = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardUpgradeIcon == null) {
        break missingId;
      }

      id = R.id.meetingDashboardUpgradeTitle;
      TextView meetingDashboardUpgradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardUpgradeTitle == null) {
        break missingId;
      }

      id = R.id.meetingDashboardUpgradeAction;
      TextView meetingDashboardUpgradeAction = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardUpgradeAction == null) {
        break missingId;
      }

      id = R.id.meetingDashboardUpgradeArrow;
      ImageView meetingDashboardUpgradeArrow = ViewBindings.findChildViewById(rootView, id);
      if (meetingDashboardUpgradeArrow == null) {
        break missingId;
      }

      // If rootView is not a ConstraintLayout, this cast throws ClassCastException. When called
      // from the dashboard bind, that means the view with id meetingDashboardUpgrade must be a
      // ConstraintLayout.
      return new MeetingDashboardUpgradeItemBinding((ConstraintLayout) rootView,
          meetingDashboardUpgradeIcon, meetingDashboardUpgradeTitle, meetingDashboardUpgradeAction,
          meetingDashboardUpgradeArrow);
    }
    // id still holds the last id tried, which after a break is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
