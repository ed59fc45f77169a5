/*
 * Gives typed access to four views of the waiting-room layout: a linear button container, a tips
 * layout, a tips text and a pooled recycler view. inflate attaches the layout to the caller's
 * parent and binds against it, making the parent the root. bind checks each required id in turn
 * and throws naming the first one that is absent.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.wemeet.sdk.uikit.tips.TipsLayout;
import com.tencent.wemeet.sdk.view.PoolSizeableRecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_waiting_room layout.
 */
public final class WaitingRoomBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final LinearLayout controlButtonContainer;

  @NonNull
  public final TipsLayout tipsLayout;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final PoolSizeableRecyclerView waitingRoomMembersRV;

  private WaitingRoomBinding(@NonNull ViewGroup rootView, @NonNull LinearLayout controlButtonContainer, @NonNull TipsLayout tipsLayout, @NonNull TextView tipsText, @NonNull PoolSizeableRecyclerView waitingRoomMembersRV) {
    this.rootView = rootView;
    this.controlButtonContainer = controlButtonContainer;
    this.tipsLayout = tipsLayout;
    this.tipsText = tipsText;
    this.waitingRoomMembersRV = waitingRoomMembersRV;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingRoomBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused up front, since the inflated views are attached to it and later
    // searched from it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_member_waiting_room, parent);
    return bind(parent);
  }

  @NonNull
  public static WaitingRoomBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves the block with id set to the view that could not be found. With tipsText
    // absent, for instance, the two earlier checks pass and the exception carries the tipsText
    // resource name.
    missingId: {
      id = R.id.controlButtonContainer;
      LinearLayout controlButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlButtonContainer == null) {
        break missingId;
      }

      id = R.id.tipsLayout;
      TipsLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.tipsText;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.waitingRoomMembersRV;
      PoolSizeableRecyclerView waitingRoomMembersRV = ViewBindings.findChildViewById(rootView, id);
      if (waitingRoomMembersRV == null) {
        break missingId;
      }

      // The cast to ViewGroup holds for any parent passed through inflate; a direct caller of bind
      // must likewise pass a ViewGroup.
      return new WaitingRoomBinding((ViewGroup) rootView, controlButtonContainer, tipsLayout, tipsText, waitingRoomMembersRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
