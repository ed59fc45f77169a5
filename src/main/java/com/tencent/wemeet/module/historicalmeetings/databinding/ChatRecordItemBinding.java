/*
 * Holds typed references to the sender-name and content text views of a chat record item. The
 * `inflate` method adds the item layout's views straight into the given parent and then binds
 * against that parent, so the parent becomes the binding's root. The `bind` method can also be
 * called on a view that already holds these children. Either path throws if a required child id is
 * absent.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class ChatRecordItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView msgSenderName;

  @NonNull
  public final TextView msgContent;

  private ChatRecordItemBinding(@NonNull View rootView, @NonNull TextView msgSenderName,
      @NonNull TextView msgContent) {
    this.rootView = rootView;
    this.msgSenderName = msgSenderName;
    this.msgContent = msgContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is required because the two-argument inflate puts the layout's views into it and
   * `bind` then searches it. A null parent fails at once with an NPE whose message is "parent".
   */
  @NonNull
  public static ChatRecordItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_historical_meetings_chat_record_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatRecordItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets `id` first, so a break leaves `id` holding the view that was missing, and
    // the message names it. The `msgSenderName` view is checked before `msgContent`, so if both
    // are missing only `msgSenderName` is reported.
    missingId: {
      id = R.id.msgSenderName;
      TextView msgSenderName = ViewBindings.findChildViewById(rootView, id);
      if (msgSenderName == null) {
        break missingId;
      }

      id = R.id.msgContent;
      TextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      return new ChatRecordItemBinding(rootView, msgSenderName, msgContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
