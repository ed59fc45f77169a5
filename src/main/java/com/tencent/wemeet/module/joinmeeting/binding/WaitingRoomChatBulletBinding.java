/*
 * Binds the chat-bullet layout, whose only tracked child is a TextSwitcher for messages. inflate
 * adds the layout into the given parent and binds that parent, so the parent becomes the root.
 * bind throws with the resource name if the switcher cannot be found.
 */
package com.tencent.wemeet.module.joinmeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.joinmeeting.R;

public final class WaitingRoomChatBulletBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextSwitcher messageSwitcher;

  private WaitingRoomChatBulletBinding(@NonNull View rootView,
      @NonNull TextSwitcher messageSwitcher) {
    this.rootView = rootView;
    this.messageSwitcher = messageSwitcher;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingRoomChatBulletBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be given because the layout's views are added straight into it and it then
    // serves as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_join_meeting_waiting_room_chat_bullet, parent);
    return bind(parent);
  }

  @NonNull
  public static WaitingRoomChatBulletBinding bind(@NonNull View rootView) {
    int id = R.id.messageSwitcher;
    TextSwitcher messageSwitcher = ViewBindings.findChildViewById(rootView, id);
    // With a single lookup, the only ID that can ever be reported as missing is messageSwitcher.
    if (messageSwitcher == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new WaitingRoomChatBulletBinding(rootView, messageSwitcher);
  }
}
