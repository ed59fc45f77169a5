/*
 * Binds one card item layout: three LinearLayouts, a FrameLayout and an avatar view, five
 * ImageViews, five TextViews for name, position, company and titles, an icon and text pair each
 * for phone, email and chat, a default marker, edit and delete texts, and four share views.
 * inflate always builds a detached root and attaches it only on request. Every path ends in bind,
 * which resolves 29 child ids in declaration order and builds the binding only when all are
 * present. Field names and types match BusinessCardThirdItemBinding exactly, so callers can read
 * the same members from either.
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
import com.tencent.wemeet.module.account.view.businesscard.BusinessCardAvatarView;

public final class BusinessCardNativeItemBinding implements ViewBinding {
  /**
   * This is the layout root itself, which getRoot returns typed as LinearLayout so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutItemBorder;

  @NonNull
  public final LinearLayout layoutItemBackground;

  @NonNull
  public final LinearLayout layoutItemInner;

  /**
   * This is a plain container. The avatar view below is looked up by its own id wherever it sits
   * in the tree, not through this field.
   */
  @NonNull
  public final FrameLayout cardAvatarViewItem;

  /**
   * Typed as the module's BusinessCardAvatarView, so the layout must declare that class or a
   * subclass under this id, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BusinessCardAvatarView layoutBusinessCardAvatar;

  @NonNull
  public final ImageView ivBusinessCardLabel;

  @NonNull
  public final ImageView ivBusinessCardBadge;

  @NonNull
  public final ImageView ivBusinessCardMark;

  @NonNull
  public final ImageView ivBusinessCardHint;

  @NonNull
  public final ImageView ivBusinessCardTag;

  @NonNull
  public final TextView tvBusinessCardName;

  @NonNull
  public final TextView tvBusinessCardPosition;

  @NonNull
  public final TextView tvBusinessCardCompany;

  @NonNull
  public final TextView cardTvTitle;

  @NonNull
  public final TextView cardTvCompany;

  @NonNull
  public final ImageView icPhone;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final ImageView icEmail;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final ImageView icChat;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final ImageView ivBusinessCardDefault;

  @NonNull
  public final TextView tvDefaultText;

  @NonNull
  public final TextView tvBusinessCardEdit;

  @NonNull
  public final TextView tvBusinessCardDelete;

  /**
   * The four share entries are typed as plain View, so any view class under these ids is accepted
   * and callers get only the View API, such as visibility and click listeners.
   */
  @NonNull
  public final View shareNormalView;

  @NonNull
  public final View sharePersonalView;

  @NonNull
  public final View shareThirdView;

  @NonNull
  public final View shareZhaopinView;

  /**
   * The constructor is private and called only from bind after every lookup succeeded, which is
   * what keeps all 29 fields non-null for the object's lifetime.
   */
  private BusinessCardNativeItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutItemBorder, @NonNull LinearLayout layoutItemBackground,
      @NonNull LinearLayout layoutItemInner, @NonNull FrameLayout cardAvatarViewItem,
      @NonNull BusinessCardAvatarView layoutBusinessCardAvatar,
      @NonNull ImageView ivBusinessCardLabel, @NonNull ImageView ivBusinessCardBadge,
      @NonNull ImageView ivBusinessCardMark, @NonNull ImageView ivBusinessCardHint,
      @NonNull ImageView ivBusinessCardTag, @NonNull TextView tvBusinessCardName,
      @NonNull TextView tvBusinessCardPosition, @NonNull TextView tvBusinessCardCompany,
      @NonNull TextView cardTvTitle, @NonNull TextView cardTvCompany, @NonNull ImageView icPhone,
      @NonNull TextView tvPhone, @NonNull ImageView icEmail, @NonNull TextView tvEmail,
      @NonNull ImageView icChat, @NonNull TextView tvChat, @NonNull ImageView ivBusinessCardDefault,
      @NonNull TextView tvDefaultText, @NonNull TextView tvBusinessCardEdit,
      @NonNull TextView tvBusinessCardDelete, @NonNull View shareNormalView,
      @NonNull View sharePersonalView, @NonNull View shareThirdView,
      @NonNull View shareZhaopinView) {
    this.rootView = rootView;
    this.layoutItemBorder = layoutItemBorder;
    this.layoutItemBackground = layoutItemBackground;
    this.layoutItemInner = layoutItemInner;
    this.cardAvatarViewItem = cardAvatarViewItem;
    this.layoutBusinessCardAvatar = layoutBusinessCardAvatar;
    this.ivBusinessCardLabel = ivBusinessCardLabel;
    this.ivBusinessCardBadge = ivBusinessCardBadge;
    this.ivBusinessCardMark = ivBusinessCardMark;
    this.ivBusinessCardHint = ivBusinessCardHint;
    this.ivBusinessCardTag = ivBusinessCardTag;
    this.tvBusinessCardName = tvBusinessCardName;
    this.tvBusinessCardPosition = tvBusinessCardPosition;
    this.tvBusinessCardCompany = tvBusinessCardCompany;
    this.cardTvTitle = cardTvTitle;
    this.cardTvCompany = cardTvCompany;
    this.icPhone = icPhone;
    this.tvPhone = tvPhone;
    this.icEmail = icEmail;
    this.tvEmail = tvEmail;
    this.icChat = icChat;
    this.tvChat = tvChat;
    this.ivBusinessCardDefault = ivBusinessCardDefault;
    this.tvDefaultText = tvDefaultText;
    this.tvBusinessCardEdit = tvBusinessCardEdit;
    this.tvBusinessCardDelete = tvBusinessCardDelete;
    this.shareNormalView = shareNormalView;
    this.sharePersonalView = sharePersonalView;
    this.shareThirdView = shareThirdView;
    this.shareZhaopinView = shareZhaopinView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is a detached inflate with no parent, so the root gets no container LayoutParams and the
   * caller attaches getRoot() later.
   */
  @NonNull
  public static BusinessCardNativeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessCardNativeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for that
    // parent's type without adding the view. addView below needs parent non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tmsdk_item_business_native_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not parent, so lookups stay inside this item's own tree
    // even when it was attached.
    return bind(root);
  }

  @NonNull
  public static BusinessCardNativeItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. It is the only value that survives a break out of the
    // labeled block, and it feeds the error message below.
    int id;
    missingId: {
      // This is the first check: a layout lacking layoutItemBorder breaks here without searching
      // the remaining 28 ids.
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

      // findChildViewById is generic, so the cast happens at this assignment. A view of the wrong
      // class throws ClassCastException rather than the missing-id NullPointerException.
      id = R.id.layoutBusinessCardAvatar;
      BusinessCardAvatarView layoutBusinessCardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBusinessCardAvatar == null) {
        break missingId;
      }

      id = R.id.ivBusinessCardLabel;
      ImageView ivBusinessCardLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivBusinessCardLabel == null) {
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

      id = R.id.ivBusinessCardHint;
      ImageView ivBusinessCardHint = ViewBindings.findChildViewById(rootView, id);
      if (ivBusinessCardHint == null) {
        break missingId;
      }

      id = R.id.ivBusinessCardTag;
      ImageView ivBusinessCardTag = ViewBindings.findChildViewById(rootView, id);
      if (ivBusinessCardTag == null) {
        break missingId;
      }

      id = R.id.tvBusinessCardName;
      TextView tvBusinessCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCardName == null) {
        break missingId;
      }

      id = R.id.tvBusinessCardPosition;
      TextView tvBusinessCardPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCardPosition == null) {
        break missingId;
      }

      id = R.id.tvBusinessCardCompany;
      TextView tvBusinessCardCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCardCompany == null) {
        break missingId;
      }

      id = R.id.cardTvTitle;
      TextView cardTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTvTitle == null) {
        break missingId;
      }

      id = R.id.cardTvCompany;
      TextView cardTvCompany = ViewBindings.findChildViewById(rootView, id);
      if (cardTvCompany == null) {
        break missingId;
      }

      // Icon and text lookups alternate per row. In a layout missing both tvPhone and icEmail, the
      // error names tvPhone because it is checked first.
      id = R.id.icPhone;
      ImageView icPhone = ViewBindings.findChildViewById(rootView, id);
      if (icPhone == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.icEmail;
      ImageView icEmail = ViewBindings.findChildViewById(rootView, id);
      if (icEmail == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.icChat;
      ImageView icChat = ViewBindings.findChildViewById(rootView, id);
      if (icChat == null) {
        break missingId;
      }

      id = R.id.tvChat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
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

      id = R.id.tvBusinessCardEdit;
      TextView tvBusinessCardEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCardEdit == null) {
        break missingId;
      }

      id = R.id.tvBusinessCardDelete;
      TextView tvBusinessCardDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCardDelete == null) {
        break missingId;
      }

      // Assigned to View, so no class check applies to the share views and only their presence is
      // required.
      id = R.id.shareNormalView;
      View shareNormalView = ViewBindings.findChildViewById(rootView, id);
      if (shareNormalView == null) {
        break missingId;
      }

      id = R.id.sharePersonalView;
      View sharePersonalView = ViewBindings.findChildViewById(rootView, id);
      if (sharePersonalView == null) {
        break missingId;
      }

      id = R.id.shareThirdView;
      View shareThirdView = ViewBindings.findChildViewById(rootView, id);
      if (shareThirdView == null) {
        break missingId;
      }

      id = R.id.shareZhaopinView;
      View shareZhaopinView = ViewBindings.findChildViewById(rootView, id);
      if (shareZhaopinView == null) {
        break missingId;
      }

      // Arguments are positional and mirror the constructor's parameter order. Swapping two
      // same-typed entries, such as two TextViews, would compile and silently bind the wrong
      // views. The LinearLayout cast on rootView runs only after all 29 lookups succeed.
      return new BusinessCardNativeItemBinding((LinearLayout) rootView, layoutItemBorder,
          layoutItemBackground, layoutItemInner, cardAvatarViewItem, layoutBusinessCardAvatar,
          ivBusinessCardLabel, ivBusinessCardBadge, ivBusinessCardMark, ivBusinessCardHint,
          ivBusinessCardTag, tvBusinessCardName, tvBusinessCardPosition, tvBusinessCardCompany,
          cardTvTitle, cardTvCompany, icPhone, tvPhone, icEmail, tvEmail, icChat, tvChat,
          ivBusinessCardDefault, tvDefaultText, tvBusinessCardEdit, tvBusinessCardDelete,
          shareNormalView, sharePersonalView, shareThirdView, shareZhaopinView);
    }
    // Worked example: with ivBusinessCardBadge absent, id holds R.id.ivBusinessCardBadge at the
    // break. getResourceName returns a name of the form package:id/ivBusinessCardBadge, and the
    // exception reads "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
