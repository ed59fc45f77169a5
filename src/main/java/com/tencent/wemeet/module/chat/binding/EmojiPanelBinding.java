/*
 * Binds a LinearLayout root to three descendants found by id: an arrow image, an emoji bubble list
 * and a page indicator dot view. bind finds the three in order and throws a NullPointerException
 * naming the first absent id. The root is cast to LinearLayout, so getRoot and getRootLayout
 * return the same object, the second with the narrower type.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;
import com.tencent.wemeet.module.chat.view.EmojiBubbleListView;
import com.tencent.wemeet.sdk.base.widget.PageIndicatorDotView;

public final class EmojiPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emojiArrow;

  @NonNull
  public final EmojiBubbleListView emojiBubbleListView;

  @NonNull
  public final PageIndicatorDotView emojiPageIndicator;

  private EmojiPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageView emojiArrow,
      @NonNull EmojiBubbleListView emojiBubbleListView,
      @NonNull PageIndicatorDotView emojiPageIndicator) {
    this.rootView = rootView;
    this.emojiArrow = emojiArrow;
    this.emojiBubbleListView = emojiBubbleListView;
    this.emojiPageIndicator = emojiPageIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  /**
   * Returns the same object as getRoot, kept as LinearLayout so callers can use layout-specific
   * methods without a cast.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static EmojiPanelBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.emojiArrow;
      ImageView emojiArrow = ViewBindings.findChildViewById(rootView, id);
      if (emojiArrow == null) {
        break missingId;
      }

      id = R.id.emojiBubbleListView;
      EmojiBubbleListView emojiBubbleListView = ViewBindings.findChildViewById(rootView, id);
      if (emojiBubbleListView == null) {
        break missingId;
      }

      id = R.id.emojiPageIndicator;
      PageIndicatorDotView emojiPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (emojiPageIndicator == null) {
        break missingId;
      }

      // The cast runs only after all three children are found, so a root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-id exception.
      return new EmojiPanelBinding((LinearLayout) rootView, emojiArrow, emojiBubbleListView,
          emojiPageIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
