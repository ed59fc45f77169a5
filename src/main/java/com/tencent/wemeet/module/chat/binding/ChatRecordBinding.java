/*
 * Binds the chat record layout. inflate attaches the layout's views to the given parent, and bind
 * collects five views into final fields: the clear button, record list, empty-state text, header
 * and swipe-refresh container. bind succeeds only if all five IDs resolve beneath the root.
 * Otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;
import com.tencent.wemeet.module.chat.view.chat.ChatRecordListView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class ChatRecordBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnClear;

  @NonNull
  public final ChatRecordListView chatRecordListView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ChatRecordBinding(@NonNull View rootView, @NonNull TextView btnClear,
      @NonNull ChatRecordListView chatRecordListView, @NonNull TextView emptyView,
      @NonNull HeaderView headerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.chatRecordListView = chatRecordListView;
    this.emptyView = emptyView;
    this.headerView = headerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRecordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time. This check raises a NullPointerException
    // named "parent" before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the parent is non-null, the inflated views are added to it, and the bind call below
    // searches the parent rather than a separate root.
    inflater.inflate(R.layout.tmsdk_chat_record_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClear;
      // The generic result is cast to the declared type on assignment. A view of another class
      // under this ID throws ClassCastException instead of breaking to the missing-ID path.
      TextView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.chatRecordListView;
      ChatRecordListView chatRecordListView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecordListView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Two of the arguments are TextViews passed by position, so swapping btnClear and emptyView
      // would still compile but bind each to the other's field.
      return new ChatRecordBinding(rootView, btnClear, chatRecordListView, emptyView, headerView,
          swipeRefreshLayout);
    }
    // The ID is turned into its resource name only on failure, so the success path does no
    // resource-name lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
