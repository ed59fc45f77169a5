/*
 * Binding for the floating emoji item layout, whose root is a FloatingEmojiItemView that holds the
 * emoji image and the vip icon. There is no inflate here, so callers inflate the item themselves
 * and pass its root to bind. bind finds both images or throws naming the first one missing.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.itemview.FloatingEmojiItemView;

/**
 * Views of the tmsdk_item_floating_emoij_view layout.
 */
public final class FloatingEmojiItemBinding implements ViewBinding {
  @NonNull
  private final FloatingEmojiItemView rootView;

  @NonNull
  public final ImageView emojiImage;

  @NonNull
  public final ImageView vipIcon;

  private FloatingEmojiItemBinding(@NonNull FloatingEmojiItemView rootView, @NonNull ImageView emojiImage, @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.emojiImage = emojiImage;
    this.vipIcon = vipIcon;
  }

  /** The item view itself, which reports its touches. */
  @NonNull
  public FloatingEmojiItemView emojiItem() {
    return rootView;
  }

  @NonNull
  @Override
  public FloatingEmojiItemView getRoot() {
    // Returns the same object as emojiItem.
    return rootView;
  }

  @NonNull
  public static FloatingEmojiItemBinding bind(@NonNull View rootView) {
    int id;
    // emojiImage is checked before vipIcon, so when both are absent the error names emojiImage.
    missingId: {
      id = R.id.emojiImage;
      ImageView emojiImage = ViewBindings.findChildViewById(rootView, id);
      if (emojiImage == null) {
        break missingId;
      }

      id = R.id.vipIcon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // Casting to FloatingEmojiItemView throws if the root is another view type.
      return new FloatingEmojiItemBinding((FloatingEmojiItemView) rootView, emojiImage, vipIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
