/*
 * Binds the receiver layout, exposing its avatar and four text views as typed fields. inflate adds
 * the layout's views directly into the given parent and binds that parent, so the holder's root is
 * the caller's container. bind requires all five IDs to be present beneath that root. Otherwise it
 * throws a NullPointerException naming the first one missing in lookup order.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;

public final class ReceiverBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView receiverCornerTip;

  @NonNull
  public final TextView receiverHint;

  @NonNull
  public final TextView receiverName;

  @NonNull
  public final TextView receiverSendTo;

  @NonNull
  public final AvatarView receiverUserAvatar;

  /**
   * Four of the five views are TextViews passed by position. Argument order must match the field
   * order, or text views would be bound to the wrong fields without any compile error.
   */
  private ReceiverBinding(@NonNull View rootView, @NonNull TextView receiverCornerTip,
      @NonNull TextView receiverHint, @NonNull TextView receiverName,
      @NonNull TextView receiverSendTo, @NonNull AvatarView receiverUserAvatar) {
    this.rootView = rootView;
    this.receiverCornerTip = receiverCornerTip;
    this.receiverHint = receiverHint;
    this.receiverName = receiverName;
    this.receiverSendTo = receiverSendTo;
    this.receiverUserAvatar = receiverUserAvatar;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time. This check fails fast with the message
    // "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent makes the inflater attach the layout's views to it, which is what lets
    // bind(parent) find them.
    inflater.inflate(R.layout.tmsdk_chat_receiver_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ReceiverBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if receiverName and receiverUserAvatar are both absent, receiverCornerTip and
    // receiverHint resolve, id becomes R.id.receiverName, the break fires, and only receiverName
    // is reported.
    missingId: {
      id = R.id.receiverCornerTip;
      TextView receiverCornerTip = ViewBindings.findChildViewById(rootView, id);
      if (receiverCornerTip == null) {
        break missingId;
      }

      id = R.id.receiverHint;
      TextView receiverHint = ViewBindings.findChildViewById(rootView, id);
      if (receiverHint == null) {
        break missingId;
      }

      id = R.id.receiverName;
      TextView receiverName = ViewBindings.findChildViewById(rootView, id);
      if (receiverName == null) {
        break missingId;
      }

      id = R.id.receiverSendTo;
      TextView receiverSendTo = ViewBindings.findChildViewById(rootView, id);
      if (receiverSendTo == null) {
        break missingId;
      }

      id = R.id.receiverUserAvatar;
      // The result is cast to AvatarView on assignment. A view of another class under this ID
      // throws ClassCastException, not the missing-ID exception.
      AvatarView receiverUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (receiverUserAvatar == null) {
        break missingId;
      }

      return new ReceiverBinding(rootView, receiverCornerTip, receiverHint, receiverName,
          receiverSendTo, receiverUserAvatar);
    }
    // getResourceName turns the numeric ID back into its readable package:id/name form for the
    // exception message. It runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
