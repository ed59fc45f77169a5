/*
 * Holds typed references to the five child views of the meeting-info bottom layout under its
 * LinearLayout root. The inflate overloads build the tree and delegate to bind. bind finds the
 * children by ID in declaration order and builds the binding only when all are present. The first
 * missing ID ends bind with a NullPointerException whose message carries that ID's resource name.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;

public final class MeetingInfoBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottomBtnList;

  @NonNull
  public final LinearLayout btnSecondary;

  @NonNull
  public final TextView tvSecondaryText;

  @NonNull
  public final LinearLayout btnJoin;

  @NonNull
  public final TextView tvJoinText;

  private MeetingInfoBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottomBtnList, @NonNull LinearLayout btnSecondary,
      @NonNull TextView tvSecondaryText, @NonNull LinearLayout btnJoin,
      @NonNull TextView tvJoinText) {
    this.rootView = rootView;
    this.llBottomBtnList = llBottomBtnList;
    this.btnSecondary = btnSecondary;
    this.tvSecondaryText = tvSecondaryText;
    this.btnJoin = btnJoin;
    this.tvJoinText = tvJoinText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingInfoBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes have no container to resolve against, and the
    // root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingInfoBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, comes back. Attaching happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_meeting_info_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingInfoBottomLayoutBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so the throw after the block reports exactly the view
    // that broke out.
    int id;
    missingId: {
      id = R.id.llBottomBtnList;
      LinearLayout llBottomBtnList = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBtnList == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      LinearLayout btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.tvSecondaryText;
      TextView tvSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryText == null) {
        break missingId;
      }

      // Example: if btnJoin is missing, llBottomBtnList, btnSecondary and tvSecondaryText have
      // already been found, tvJoinText is never looked up, and the message names btnJoin.
      id = R.id.btnJoin;
      LinearLayout btnJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnJoin == null) {
        break missingId;
      }

      id = R.id.tvJoinText;
      TextView tvJoinText = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinText == null) {
        break missingId;
      }

      return new MeetingInfoBottomLayoutBinding((LinearLayout) rootView, llBottomBtnList,
          btnSecondary, tvSecondaryText, btnJoin, tvJoinText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
