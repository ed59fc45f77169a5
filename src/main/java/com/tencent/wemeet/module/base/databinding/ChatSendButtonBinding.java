/*
 * Binds the icon, title and red-dot view of the chat send button layout. inflate puts the layout's
 * views into a required parent, which then serves as the root. bind finds the three ids in order
 * and throws, naming the first one that is missing.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.base.R;

public final class ChatSendButtonBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view passed to bind; this layout adds no root of its
   * own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView chatSendIcon;

  @NonNull
  public final TextView chatSendTitle;

  @NonNull
  public final View chatSendTitleRedDot;

  private ChatSendButtonBinding(@NonNull View rootView, @NonNull ImageView chatSendIcon, @NonNull TextView chatSendTitle, @NonNull View chatSendTitleRedDot) {
    this.rootView = rootView;
    this.chatSendIcon = chatSendIcon;
    this.chatSendTitle = chatSendTitle;
    this.chatSendTitleRedDot = chatSendTitleRedDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSendButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime; this gives a null parent a clear "parent" error before
    // inflation, which needs a container to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent directly, so bind must search parent
    // itself.
    inflater.inflate(R.layout.tmsdk_chat_send_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatSendButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chatSendIcon;
      ImageView chatSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatSendIcon == null) {
        break missingId;
      }

      id = R.id.chatSendTitle;
      TextView chatSendTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatSendTitle == null) {
        break missingId;
      }

      // Typed as a plain View, so any view class fits; it is checked last, after the icon and the
      // title were found.
      id = R.id.chatSendTitleRedDot;
      View chatSendTitleRedDot = ViewBindings.findChildViewById(rootView, id);
      if (chatSendTitleRedDot == null) {
        break missingId;
      }

      return new ChatSendButtonBinding(rootView, chatSendIcon, chatSendTitle, chatSendTitleRedDot);
    }
    // Reached only by a break; id holds the first missing view, and its full resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
