/*
 * Finds the notify bar inside the top-notify part of the chat panel. No inflate is offered, so the
 * caller passes an existing view, which bind casts to FrameLayout and keeps as the root.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;

/**
 * Views of the tmsdk_wm_chat_main_panel_part_top_notify layout.
 */
public final class ChatTopNotifyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout notifyBar;

  private ChatTopNotifyBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout notifyBar) {
    this.rootView = rootView;
    this.notifyBar = notifyBar;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTopNotifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The bar is found by the id topNotifyRoot, though it is the child LinearLayout and not the
      // FrameLayout root.
      id = R.id.topNotifyRoot;
      LinearLayout notifyBar = ViewBindings.findChildViewById(rootView, id);
      if (notifyBar == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException.
      return new ChatTopNotifyBinding((FrameLayout) rootView, notifyBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
