/*
 * Wraps a menu layout whose root is a FrameLayout, exposing the menu list and two arrow images as
 * typed fields. There is no inflate method here, so the caller inflates the layout and passes its
 * root to bind. bind fails with a NullPointerException naming the first child ID it cannot find.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;
import com.tencent.wemeet.module.chat.view.menu.ChatMessageMenuListView;

public final class ChatMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChatMessageMenuListView chatMenuList;

  @NonNull
  public final ImageView chatMsgMenuArrow;

  @NonNull
  public final ImageView chatMsgMenuUpArrow;

  private ChatMenuBinding(@NonNull FrameLayout rootView,
      @NonNull ChatMessageMenuListView chatMenuList, @NonNull ImageView chatMsgMenuArrow,
      @NonNull ImageView chatMsgMenuUpArrow) {
    this.rootView = rootView;
    this.chatMenuList = chatMenuList;
    this.chatMsgMenuArrow = chatMsgMenuArrow;
    this.chatMsgMenuUpArrow = chatMsgMenuUpArrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. When several children are absent, only the first is reported,
    // starting with chatMenuList.
    missingId: {
      id = R.id.chatMenuList;
      ChatMessageMenuListView chatMenuList = ViewBindings.findChildViewById(rootView, id);
      if (chatMenuList == null) {
        break missingId;
      }

      id = R.id.chatMsgMenuArrow;
      ImageView chatMsgMenuArrow = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgMenuArrow == null) {
        break missingId;
      }

      id = R.id.chatMsgMenuUpArrow;
      ImageView chatMsgMenuUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgMenuUpArrow == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A root that is not a FrameLayout
      // therefore fails with ClassCastException, not with the missing-ID error.
      return new ChatMenuBinding((FrameLayout) rootView, chatMenuList, chatMsgMenuArrow,
          chatMsgMenuUpArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
