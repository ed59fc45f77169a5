/*
 * Binds the views of the tmsdk_home_meeting_list layout inside a caller's ViewGroup: an
 * over-scroll layout, the meeting RecyclerView, a date header layout and a nested date title
 * binding. inflate attaches the inflated layout to the given parent and then binds that parent, so
 * the binding's root is the caller's own container, not a new view. bind looks up the four ids in
 * a fixed order and hands the title view to TmsdkHomeMeetingItemTitleBinding.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.widget.HomeMeetingDateHeaderLayout;
import com.tencent.wemeet.module.schedulemeeting.view.widget.HomeMeetingListOverScrollLayout;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.MeetingRecyclerView;

/** The home meeting list's own views, merged into the list view. */
public final class TmsdkHomeMeetingListBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was given to bind. It is cast to ViewGroup
   * rather than a concrete layout class, so any container type is accepted.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final HomeMeetingListOverScrollLayout overScrollLayout;

  @NonNull
  public final MeetingRecyclerView rvMeetingList;

  @NonNull
  public final HomeMeetingDateHeaderLayout dateHeaderLayout;

  /**
   * Nested binding built from the view with id layoutDateTitle; its tvDateDecoration field reaches
   * the TextView inside that view.
   */
  @NonNull
  public final TmsdkHomeMeetingItemTitleBinding layoutDateTitle;

  private TmsdkHomeMeetingListBinding(@NonNull ViewGroup rootView,
      @NonNull HomeMeetingListOverScrollLayout overScrollLayout,
      @NonNull MeetingRecyclerView rvMeetingList,
      @NonNull HomeMeetingDateHeaderLayout dateHeaderLayout,
      @NonNull TmsdkHomeMeetingItemTitleBinding layoutDateTitle) {
    this.rootView = rootView;
    this.overScrollLayout = overScrollLayout;
    this.rvMeetingList = rvMeetingList;
    this.dateHeaderLayout = dateHeaderLayout;
    this.layoutDateTitle = layoutDateTitle;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static TmsdkHomeMeetingListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent, because the inflate call below attaches into parent and
    // bind then searches it, and both need a real container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, so the result is not kept
    // and parent itself is bound.
    inflater.inflate(R.layout.tmsdk_home_meeting_list, parent);
    return bind(parent);
  }

  @NonNull
  public static TmsdkHomeMeetingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.overScrollLayout;
      HomeMeetingListOverScrollLayout overScrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (overScrollLayout == null) {
        break missingId;
      }

      id = R.id.rvMeetingList;
      MeetingRecyclerView rvMeetingList = ViewBindings.findChildViewById(rootView, id);
      if (rvMeetingList == null) {
        break missingId;
      }

      id = R.id.dateHeaderLayout;
      HomeMeetingDateHeaderLayout dateHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateHeaderLayout == null) {
        break missingId;
      }

      id = R.id.layoutDateTitle;
      View layoutDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateTitle == null) {
        break missingId;
      }
      // If tvDateDecoration is missing inside the title view, the nested bind throws with that
      // id's name, not with layoutDateTitle's.
      TmsdkHomeMeetingItemTitleBinding binding_layoutDateTitle = TmsdkHomeMeetingItemTitleBinding.bind(layoutDateTitle);

      return new TmsdkHomeMeetingListBinding((ViewGroup) rootView, overScrollLayout, rvMeetingList,
          dateHeaderLayout, binding_layoutDateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
