/*
 * Binds two recycler views, a base webinar list and a panelists list, from a layout inflated into
 * the caller's container. inflate attaches the layout's views to the parent and passes the parent
 * to bind, so the parent is the root. bind requires both views and reports whichever one it finds
 * missing first.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.wemeet.module.member.view.webinar.WebinarBaseRecyclerView;
import com.tencent.wemeet.module.member.view.webinar.WebinarPanelistsRecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_webinar_list layout.
 */
public final class WebinarListBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final WebinarBaseRecyclerView attendeesView;

  @NonNull
  public final WebinarPanelistsRecyclerView panelistsView;

  private WebinarListBinding(@NonNull ViewGroup rootView, @NonNull WebinarBaseRecyclerView attendeesView, @NonNull WebinarPanelistsRecyclerView panelistsView) {
    this.rootView = rootView;
    this.attendeesView = attendeesView;
    this.panelistsView = panelistsView;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static WebinarListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Gives a clear failure for a null parent, since the annotation does not stop one at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_member_webinar_list, parent);
    return bind(parent);
  }

  @NonNull
  public static WebinarListBinding bind(@NonNull View rootView) {
    int id;
    // attendeesView is looked up first, so if both views are missing, the message names the
    // attendees id.
    missingId: {
      id = R.id.attendeesView;
      WebinarBaseRecyclerView attendeesView = ViewBindings.findChildViewById(rootView, id);
      if (attendeesView == null) {
        break missingId;
      }

      id = R.id.panelistsView;
      WebinarPanelistsRecyclerView panelistsView = ViewBindings.findChildViewById(rootView, id);
      if (panelistsView == null) {
        break missingId;
      }

      // The root passed to bind must be a ViewGroup for this cast; inflate always passes one.
      return new WebinarListBinding((ViewGroup) rootView, attendeesView, panelistsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
