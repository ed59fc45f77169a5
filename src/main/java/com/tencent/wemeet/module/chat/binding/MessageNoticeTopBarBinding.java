/*
 * Holds the close button, message text and sender name of the message notice top bar layout.
 * inflate adds that layout to a parent and binds against the parent, so the parent becomes the
 * root. bind looks the three views up in order and throws NullPointerException naming the first
 * missing one.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;

/**
 * Views of the tmsdk_wm_chat_message_notice_top_bar layout.
 */
public final class MessageNoticeTopBarBinding implements ViewBinding {
  /**
   * Either the parent passed to inflate or the view bind was given, cast to ViewGroup.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView senderText;

  private MessageNoticeTopBarBinding(@NonNull ViewGroup rootView, @NonNull ImageView closeButton, @NonNull TextView contentText, @NonNull TextView senderText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentText = contentText;
    this.senderText = senderText;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageNoticeTopBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects null up front, since the parent serves both as the place the layout goes and as the
    // root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_chat_message_notice_top_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageNoticeTopBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageNoticeTopBarClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.messageNoticeTopBarContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The sender text comes from the id tvSender. The other two views come from
      // messageNoticeTopBarClose and messageNoticeTopBarContent.
      id = R.id.tvSender;
      TextView senderText = ViewBindings.findChildViewById(rootView, id);
      if (senderText == null) {
        break missingId;
      }

      return new MessageNoticeTopBarBinding((ViewGroup) rootView, closeButton, contentText, senderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
