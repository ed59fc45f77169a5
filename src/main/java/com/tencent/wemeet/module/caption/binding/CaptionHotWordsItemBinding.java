/*
 * Binds one hot-word label card: the card and its text inside a FrameLayout root. There is no
 * inflate method, so the caller inflates the item layout and hands its root to bind, which checks
 * card first, then labelText, and reports the first one missing.
 */
package com.tencent.wemeet.module.caption.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.caption.R;

/**
 * Views of the tmsdk_wm_caption_keyword_label_item layout.
 */
public final class CaptionHotWordsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView labelText;

  private CaptionHotWordsItemBinding(@NonNull FrameLayout rootView, @NonNull CardView card, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.card = card;
    this.labelText = labelText;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView is cast to FrameLayout, so it must be the item layout's root itself, not a parent
   * holding it.
   */
  @NonNull
  public static CaptionHotWordsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new CaptionHotWordsItemBinding((FrameLayout) rootView, card, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
