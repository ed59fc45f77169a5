/*
 * Holds typed references to the header and the out-number list of an inflated layout, so callers
 * reach these views without repeated id lookups. inflate adds the layout's views into a parent and
 * then hands that parent to bind. bind can also be called directly on any view that already
 * contains both children. Both views are required, and the first one missing stops binding with an
 * exception that names its id.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.invite.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/** InvitePstnSelectOutNumberView binding. */
public final class InvitePstnSelectOutNumberBinding implements ViewBinding {
  /**
   * When the binding comes from inflate, this is the parent that was passed in, because the
   * layout's views are added into it.
   */
  private final View rootView;

  public final HeaderView headerView;

  public final RecyclerView rvOutNumbers;

  private InvitePstnSelectOutNumberBinding(View rootView, HeaderView headerView,
      RecyclerView rvOutNumbers) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.rvOutNumbers = rvOutNumbers;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static InvitePstnSelectOutNumberBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected at once, because the layout's views need somewhere to go and bind
    // needs a view to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, so bind searches parent rather
    // than a separate layout root.
    inflater.inflate(R.layout.tmsdk_invite_pstn_select_out_number_view, parent);
    return bind(parent);
  }

  public static InvitePstnSelectOutNumberBinding bind(View rootView) {
    // A failed lookup leaves the block with the id that was not found.
    int id;
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // Reached only after the header was found, so on failure id names rvOutNumbers.
      id = R.id.rvOutNumbers;
      RecyclerView rvOutNumbers = ViewBindings.findChildViewById(rootView, id);
      if (rvOutNumbers == null) {
        break missingId;
      }

      return new InvitePstnSelectOutNumberBinding(rootView, headerView, rvOutNumbers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
