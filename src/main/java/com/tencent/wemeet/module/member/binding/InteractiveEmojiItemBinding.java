/*
 * Binds a single emoji item whose root is an InteractiveEmojiItemView containing an emoji icon and
 * a vip icon. bind needs both ids present, and the root is reachable through both getRoot and
 * interactiveView, which return the same object.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.tencent.wemeet.module.member.view.InteractiveEmojiItemView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_item_icon_response layout.
 */
public final class InteractiveEmojiItemBinding implements ViewBinding {
  @NonNull
  private final InteractiveEmojiItemView rootView;

  @NonNull
  public final ImageView emojiIcon;

  @NonNull
  public final ImageView vipIcon;

  private InteractiveEmojiItemBinding(@NonNull InteractiveEmojiItemView rootView, @NonNull ImageView emojiIcon, @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.emojiIcon = emojiIcon;
    this.vipIcon = vipIcon;
  }

  /** The item view itself, which reports its touches. */
  @NonNull
  public InteractiveEmojiItemView interactiveView() {
    return rootView;
  }

  @NonNull
  @Override
  public InteractiveEmojiItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static InteractiveEmojiItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // emojiIcon is looked up before vipIcon, so if both are absent the exception names
      // emojiIcon.
      id = R.id.emojiIcon;
      ImageView emojiIcon = ViewBindings.findChildViewById(rootView, id);
      if (emojiIcon == null) {
        break missingId;
      }

      id = R.id.vipIcon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // The root is cast to InteractiveEmojiItemView, so a plain view passed in throws
      // ClassCastException even when both icons were found.
      return new InteractiveEmojiItemBinding((InteractiveEmojiItemView) rootView, emojiIcon, vipIcon);
    }
    // id still holds whichever of the two ids failed, and getResourceName turns it into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
