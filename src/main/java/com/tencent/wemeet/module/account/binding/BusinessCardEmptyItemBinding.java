/*
 * Binds a card item layout with a LinearLayout root and fourteen required children. These are
 * three item LinearLayouts, an avatar FrameLayout, badge, mark and default images, several title
 * and subtitle texts, and two share views. inflate builds the tree, and bind resolves every child
 * by id in field order, throwing at the first one that is absent.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;

public final class BusinessCardEmptyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutItemBorder;

  @NonNull
  public final LinearLayout layoutItemBackground;

  @NonNull
  public final LinearLayout layoutItemInner;

  /**
   * A plain FrameLayout, not the custom avatar view used by the detail bindings, so any
   * FrameLayout with this id satisfies bind.
   */
  @NonNull
  public final FrameLayout cardAvatarViewItem;

  @NonNull
  public final ImageView ivBusinessCardBadge;

  @NonNull
  public final ImageView ivBusinessCardMark;

  /**
   * There are two title/subtitle pairs, tvEmptyCard* and empty*Tv. Both pairs are required, and
   * each view goes to its own field.
   */
  @NonNull
  public final TextView tvEmptyCardTitle;

  @NonNull
  public final TextView tvEmptyCardSubtitle;

  @NonNull
  public final TextView emptyTitleTv;

  @NonNull
  public final TextView emptySubtitleTv;

  @NonNull
  public final ImageView ivBusinessCardDefault;

  @NonNull
  public final TextView tvDefaultText;

  /**
   * Typed as plain View, so bind accepts a view of any class under these two ids. Callers must
   * cast to use methods of a subclass.
   */
  @NonNull
  public final View sharePersonalView;

  @NonNull
  public final View shareZhaopinView;

  /**
   * Private constructor; bind calls it only after all fourteen lookups succeed.
   */
  private BusinessCardEmptyItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutItemBorder, @NonNull LinearLayout layoutItemBackground,
      @NonNull LinearLayout layoutItemInner, @NonNull FrameLayout cardAvatarViewItem,
      @NonNull ImageView ivBusinessCardBadge, @NonNull ImageView ivBusinessCardMark,
      @NonNull TextView tvEmptyCardTitle, @NonNull TextView tvEmptyCardSubtitle,
      @NonNull TextView emptyTitleTv, @NonNull TextView emptySubtitleTv,
      @NonNull ImageView ivBusinessCardDefault, @NonNull TextView tvDefaultText,
      @NonNull View sharePersonalView, @NonNull View shareZhaopinView) {
    this.rootView = rootView;
    this.layoutItemBorder = layoutItemBorder;
    this.layoutItemBackground = layoutItemBackground;
    this.layoutItemInner = layoutItemInner;
    this.cardAvatarViewItem = cardAvatarViewItem;
    this.ivBusinessCardBadge = ivBusinessCardBadge;
    this.ivBusinessCardMark = ivBusinessCardMark;
    this.tvEmptyCardTitle = tvEmptyCardTitle;
    this.tvEmptyCardSubtitle = tvEmptyCardSubtitle;
    this.emptyTitleTv = emptyTitleTv;
    this.emptySubtitleTv = emptySubtitleTv;
    this.ivBusinessCardDefault = ivBusinessCardDefault;
    this.tvDefaultText = tvDefaultText;
    this.sharePersonalView = sharePersonalView;
    this.shareZhaopinView = shareZhaopinView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessCardEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, which leaves the inflated root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessCardEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the addView below is the only attaching step, and it runs
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.tmsdk_item_business_hide_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessCardEmptyItemBinding bind(@NonNull View rootView) {
    // After a break this still holds the id of the lookup that failed.
    int id;
    missingId: {
      // The three item layouts are checked in the order border, background, inner; the first one
      // missing is the one reported.
      id = R.id.layoutItemBorder;
      LinearLayout layoutItemBorder = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemBorder == null) {
        break missingId;
      }

      id = R.id.layoutItemBackground;
      LinearLayout layoutItemBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemBackground == null) {
        break missingId;
      }

      id = R.id.layoutItemInner;
      LinearLayout layoutItemInner = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemInner == null) {
        break missingId;
      }

      id = R.id.cardAvatarViewItem;
      FrameLayout cardAvatarViewItem = ViewBindings.findChildViewById(rootView, id);
      if (cardAvatarViewItem == null) {
        break missingId;
      }

      id = R.id.ivBusinessCardBadge;
      ImageView ivBusinessCardBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBusinessCardBadge == null) {
        break missingId;
      }

      id = R.id.ivBusinessCardMark;
      ImageView ivBusinessCardMark = ViewBindings.findChildViewById(rootView, id);
      if (ivBusinessCardMark == null) {
        break missingId;
      }

      id = R.id.tvEmptyCardTitle;
      TextView tvEmptyCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyCardTitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyCardSubtitle;
      TextView tvEmptyCardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyCardSubtitle == null) {
        break missingId;
      }

      id = R.id.emptyTitleTv;
      TextView emptyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleTv == null) {
        break missingId;
      }

      id = R.id.emptySubtitleTv;
      TextView emptySubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitleTv == null) {
        break missingId;
      }

      id = R.id.ivBusinessCardDefault;
      ImageView ivBusinessCardDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivBusinessCardDefault == null) {
        break missingId;
      }

      id = R.id.tvDefaultText;
      TextView tvDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultText == null) {
        break missingId;
      }

      // The share views are checked last, so they are reported missing only when every earlier
      // child exists.
      id = R.id.sharePersonalView;
      View sharePersonalView = ViewBindings.findChildViewById(rootView, id);
      if (sharePersonalView == null) {
        break missingId;
      }

      id = R.id.shareZhaopinView;
      View shareZhaopinView = ViewBindings.findChildViewById(rootView, id);
      if (shareZhaopinView == null) {
        break missingId;
      }

      // The LinearLayout cast on the root comes after all lookups; a root of another class throws
      // ClassCastException here.
      return new BusinessCardEmptyItemBinding((LinearLayout) rootView, layoutItemBorder,
          layoutItemBackground, layoutItemInner, cardAvatarViewItem, ivBusinessCardBadge,
          ivBusinessCardMark, tvEmptyCardTitle, tvEmptyCardSubtitle, emptyTitleTv, emptySubtitleTv,
          ivBusinessCardDefault, tvDefaultText, sharePersonalView, shareZhaopinView);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
