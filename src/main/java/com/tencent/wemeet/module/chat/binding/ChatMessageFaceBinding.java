/*
 * Holds the image and the text of a chat face message, found by id under a root view. inflate adds
 * the face layout to a given parent and then binds against that parent, so the parent itself is
 * the root. bind succeeds only when both children are found; otherwise it throws, naming the first
 * one that is absent.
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
 * Views of the tmsdk_wm_chat_message_face_layout layout.
 */
public final class ChatMessageFaceBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView chatMessageFaceImage;

  @NonNull
  public final TextView chatMessageFaceText;

  private ChatMessageFaceBinding(@NonNull ViewGroup rootView, @NonNull ImageView chatMessageFaceImage, @NonNull TextView chatMessageFaceText) {
    this.rootView = rootView;
    this.chatMessageFaceImage = chatMessageFaceImage;
    this.chatMessageFaceText = chatMessageFaceText;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageFaceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked by hand because the parent is both where the layout is inflated and the root handed
    // to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_chat_message_face_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatMessageFaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chatMessageFaceImage;
      ImageView chatMessageFaceImage = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageFaceImage == null) {
        break missingId;
      }

      id = R.id.chatMessageFaceText;
      TextView chatMessageFaceText = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageFaceText == null) {
        break missingId;
      }

      return new ChatMessageFaceBinding((ViewGroup) rootView, chatMessageFaceImage, chatMessageFaceText);
    }
    // Reached only after a break. id then holds the face image's id if the image was absent, and
    // otherwise the text's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
