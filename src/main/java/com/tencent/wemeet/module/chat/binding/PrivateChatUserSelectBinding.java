/*
 * Binds the private-chat recipient selection layout, whose root is a ConstraintLayout. It exposes
 * fields for the title bar, search views, member list and waiting-room list. inflate creates a new
 * root view instead of filling the parent, optionally adds that root to the parent, and binds the
 * root. bind looks up ten child IDs in order and uses the root itself as contentLayout. The first
 * absent ID is reported by name in a NullPointerException.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;
import com.tencent.wemeet.module.chat.view.InMeetingPrivateChatUserListView;
import com.tencent.wemeet.module.chat.view.privatechat.RealSearchView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingSearchResultView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SubSearchView;
import com.tencent.wemeet.sdk.view.PoolSizeableRecyclerView;

public final class PrivateChatUserSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ImageView close;

  /**
   * Not found by ID. It is the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final InMeetingSearchResultView privateChatSearchResult;

  @NonNull
  public final RealSearchView realSearchView;

  @NonNull
  public final InMeetingPrivateChatUserListView rvListMemberSelect;

  @NonNull
  public final SubSearchView searchSubView;

  @NonNull
  public final RelativeLayout titleBlock;

  @NonNull
  public final TextView tvSendTo;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final PoolSizeableRecyclerView waitingRoomMembersRV;

  private PrivateChatUserSelectBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull LinearLayout back, @NonNull ImageView close,
                                       @NonNull ConstraintLayout contentLayout,
                                       @NonNull InMeetingSearchResultView privateChatSearchResult,
                                       @NonNull RealSearchView realSearchView,
                                       @NonNull InMeetingPrivateChatUserListView rvListMemberSelect,
                                       @NonNull SubSearchView searchSubView,
                                       @NonNull RelativeLayout titleBlock,
                                       @NonNull TextView tvSendTo, @NonNull TextView tvTips,
                                       @NonNull PoolSizeableRecyclerView waitingRoomMembersRV) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.contentLayout = contentLayout;
    this.privateChatSearchResult = privateChatSearchResult;
    this.realSearchView = realSearchView;
    this.rvListMemberSelect = rvListMemberSelect;
    this.searchSubView = searchSubView;
    this.titleBlock = titleBlock;
    this.tvSendTo = tvSendTo;
    this.tvTips = tvTips;
    this.waitingRoomMembersRV = waitingRoomMembersRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateChatUserSelectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters for the new root. The root
    // is attached separately below, and only when the caller asks.
    View root = inflater.inflate(R.layout.tmsdk_dialog_private_chat_user_select, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it. When
    // attachToParent is false, the returned root stays detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the new root rather than the parent, so lookups stay within this layout's views even
    // after the root is added to a larger container.
    return bind(root);
  }

  @NonNull
  public static PrivateChatUserSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is stored in id before its lookup. On a break, id therefore names the view that
      // was not found.
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The root doubles as contentLayout. This cast happens in the middle of the search, so a
      // root that is not a ConstraintLayout throws ClassCastException before the remaining IDs are
      // checked. id is left unchanged because no lookup happens here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.privateChatSearchResult;
      // The found view is cast on assignment. A view of another class under this ID gives
      // ClassCastException instead of the missing-ID error.
      InMeetingSearchResultView privateChatSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (privateChatSearchResult == null) {
        break missingId;
      }

      id = R.id.realSearchView;
      RealSearchView realSearchView = ViewBindings.findChildViewById(rootView, id);
      if (realSearchView == null) {
        break missingId;
      }

      id = R.id.rvListMemberSelect;
      InMeetingPrivateChatUserListView rvListMemberSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvListMemberSelect == null) {
        break missingId;
      }

      id = R.id.searchSubView;
      // searchSubView and realSearchView are separate required views. Both must be present, each
      // under its own ID.
      SubSearchView searchSubView = ViewBindings.findChildViewById(rootView, id);
      if (searchSubView == null) {
        break missingId;
      }

      id = R.id.titleBlock;
      RelativeLayout titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }

      id = R.id.tvSendTo;
      TextView tvSendTo = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTo == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.waitingRoomMembersRV;
      // Last lookup. Reaching the constructor means all ten IDs resolved beneath the root.
      PoolSizeableRecyclerView waitingRoomMembersRV = ViewBindings.findChildViewById(rootView, id);
      if (waitingRoomMembersRV == null) {
        break missingId;
      }

      // rootView is cast again for the private root field. Both casts yield the same object
      // already stored as contentLayout.
      return new PrivateChatUserSelectBinding((ConstraintLayout) rootView, back, close, contentLayout,
          privateChatSearchResult, realSearchView, rvListMemberSelect, searchSubView, titleBlock,
          tvSendTo, tvTips, waitingRoomMembersRV);
    }
    // Reached only through a break. If tvTips is the first absent view, id still holds R.id.tvTips
    // and the message ends with its package:id/tvTips name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
