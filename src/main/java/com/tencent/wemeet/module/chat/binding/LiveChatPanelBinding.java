/*
 * Binds a live discussion layout whose root is a LivePlayerDiscussionView. It exposes the message
 * list, text input, send button, sender and receiver views, and the no-chat placeholder as typed
 * fields. Only bind is provided, so the caller inflates the layout and passes its root. bind
 * searches for ten child IDs and builds the holder only if all of them exist. A missing ID ends
 * the search with a NullPointerException naming it, and a root of another class fails on the final
 * cast.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;
import com.tencent.wemeet.module.chat.view.live.LiveChatReceiverView;
import com.tencent.wemeet.module.chat.view.live.LiveChatSenderView;
import com.tencent.wemeet.module.chat.view.live.LivePlayerDiscussionView;

public final class LiveChatPanelBinding implements ViewBinding {
  @NonNull
  private final LivePlayerDiscussionView rootView;

  @NonNull
  public final EditText chatEdt;

  @NonNull
  public final RecyclerView chatList;

  @NonNull
  public final ImageView chatLogo;

  @NonNull
  public final TextView chatTxt;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final LiveChatSenderView liveChatView;

  @NonNull
  public final LiveChatReceiverView liveReceiverView;

  @NonNull
  public final LinearLayout noChatLayout;

  @NonNull
  public final TextView noChatTxt;

  @NonNull
  public final Button sendBtn;

  private LiveChatPanelBinding(@NonNull LivePlayerDiscussionView rootView,
                               @NonNull EditText chatEdt, @NonNull RecyclerView chatList,
                               @NonNull ImageView chatLogo, @NonNull TextView chatTxt,
                               @NonNull RelativeLayout editLayout,
                               @NonNull LiveChatSenderView liveChatView,
                               @NonNull LiveChatReceiverView liveReceiverView,
                               @NonNull LinearLayout noChatLayout, @NonNull TextView noChatTxt,
                               @NonNull Button sendBtn) {
    this.rootView = rootView;
    this.chatEdt = chatEdt;
    this.chatList = chatList;
    this.chatLogo = chatLogo;
    this.chatTxt = chatTxt;
    this.editLayout = editLayout;
    this.liveChatView = liveChatView;
    this.liveReceiverView = liveReceiverView;
    this.noChatLayout = noChatLayout;
    this.noChatTxt = noChatTxt;
    this.sendBtn = sendBtn;
  }

  /**
   * The covariant return type narrows ViewBinding's View to LivePlayerDiscussionView, so callers
   * reach its members directly from getRoot.
   */
  @Override
  @NonNull
  public LivePlayerDiscussionView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveChatPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on a break it names the failed view. If chatLogo and
    // sendBtn are both missing, chatEdt and chatList resolve, id becomes R.id.chatLogo, and only
    // chatLogo is reported.
    missingId: {
      id = R.id.chatEdt;
      // The generic result is cast on assignment. A view under this ID that is not an EditText
      // fails with ClassCastException rather than with the missing-ID message.
      EditText chatEdt = ViewBindings.findChildViewById(rootView, id);
      if (chatEdt == null) {
        break missingId;
      }

      id = R.id.chatList;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.chatLogo;
      ImageView chatLogo = ViewBindings.findChildViewById(rootView, id);
      if (chatLogo == null) {
        break missingId;
      }

      id = R.id.chatTxt;
      TextView chatTxt = ViewBindings.findChildViewById(rootView, id);
      if (chatTxt == null) {
        break missingId;
      }

      id = R.id.editLayout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.liveChatView;
      // The field follows the ID, not the class: liveChatView holds the LiveChatSenderView found
      // under R.id.liveChatView.
      LiveChatSenderView liveChatView = ViewBindings.findChildViewById(rootView, id);
      if (liveChatView == null) {
        break missingId;
      }

      id = R.id.liveReceiverView;
      // The receiver view is looked up separately from the sender view above, and both are
      // required.
      LiveChatReceiverView liveReceiverView = ViewBindings.findChildViewById(rootView, id);
      if (liveReceiverView == null) {
        break missingId;
      }

      id = R.id.noChatLayout;
      LinearLayout noChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (noChatLayout == null) {
        break missingId;
      }

      id = R.id.noChatTxt;
      TextView noChatTxt = ViewBindings.findChildViewById(rootView, id);
      if (noChatTxt == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a root of the wrong class is
      // detected last. The views are passed by position and must match the constructor's parameter
      // order.
      return new LiveChatPanelBinding((LivePlayerDiscussionView) rootView, chatEdt, chatList,
          chatLogo, chatTxt, editLayout, liveChatView, liveReceiverView, noChatLayout, noChatTxt,
          sendBtn);
    }
    // getResourceName turns the numeric ID back into a readable package:id/name form. For a
    // missing sendBtn, for example, the message ends with id/sendBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
