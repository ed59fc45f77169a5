/*
 * Finds the frame that holds the chat content inside the user-list chatting layout. inflate adds
 * that layout to a parent and binds against the parent, so the parent is the root and must be a
 * ViewGroup. bind throws NullPointerException naming the frame's id when the frame is missing.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;

/**
 * Views of the tmsdk_wm_chat_user_list_chatting_container_view layout.
 */
public final class UserListChattingBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final FrameLayout container;

  private UserListChattingBinding(@NonNull ViewGroup rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static UserListChattingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Null is refused here because the parent is both where the layout goes and the root that bind
    // searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_chat_user_list_chatting_container_view, parent);
    return bind(parent);
  }

  @NonNull
  public static UserListChattingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The frame is found by the id chatContainerView and kept as container.
      id = R.id.chatContainerView;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new UserListChattingBinding((ViewGroup) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
