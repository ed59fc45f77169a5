package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_item_floating_emoij_view layout.
 */
public final class FloatingEmojiItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emojiImage;

  @NonNull
  public final FrameLayout emojiItem;

  @NonNull
  public final ImageView vipIcon;

  private FloatingEmojiItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView emojiImage, @NonNull FrameLayout emojiItem, @NonNull ImageView vipIcon) {
    this.rootView = rootView;
    this.emojiImage = emojiImage;
    this.emojiItem = emojiItem;
    this.vipIcon = vipIcon;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingEmojiItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emojiImage;
      ImageView emojiImage = ViewBindings.findChildViewById(rootView, id);
      if (emojiImage == null) {
        break missingId;
      }

      id = R.id.emojiItem;
      FrameLayout emojiItem = ViewBindings.findChildViewById(rootView, id);
      if (emojiItem == null) {
        break missingId;
      }

      id = R.id.vipIcon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      return new FloatingEmojiItemBinding((FrameLayout) rootView, emojiImage, emojiItem, vipIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
