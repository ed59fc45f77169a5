/*
 * Binds the third-party business-card section. Its FrameLayout root has fifteen required children:
 * header images, an avatar view, name, department and title texts, and icon-and-text pairs for
 * phone, email and chat. BusinessCardDetailBinding calls bind on its included third section, while
 * inflate allows creating the section on its own. bind looks up the children in field order and
 * builds the holder only when all are found; otherwise it throws, naming the first absent id.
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

public final class BusinessCardDetailThirdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutItemOut;

  @NonNull
  public final ImageView ivMyCardHeadBg;

  @NonNull
  public final ImageView ivMyCardHead;

  /**
   * Typed as the custom avatar view even though its name starts with layout. The lookup assigns to
   * this class, so a different class under this id throws ClassCastException.
   */
  @NonNull
  public final BusinessCardAvatarView layoutBusinessCardAvatar;

  @NonNull
  public final TextView tvBusinessCardName;

  @NonNull
  public final TextView tvMyCardName;

  @NonNull
  public final TextView tvMyCardDepartment;

  @NonNull
  public final TextView tvMyCardTitleBusiness;

  @NonNull
  public final TextView tvMyCardDepartmentBusiness;

  /**
   * Phone, email and chat each pair an icon ImageView with a TextView, and all six fields are
   * required.
   */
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

  /**
   * Private: its only caller is bind, which runs it after checking every argument for null.
   */
  private BusinessCardDetailThirdBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutItemOut, @NonNull ImageView ivMyCardHeadBg,
      @NonNull ImageView ivMyCardHead, @NonNull BusinessCardAvatarView layoutBusinessCardAvatar,
      @NonNull TextView tvBusinessCardName, @NonNull TextView tvMyCardName,
      @NonNull TextView tvMyCardDepartment, @NonNull TextView tvMyCardTitleBusiness,
      @NonNull TextView tvMyCardDepartmentBusiness, @NonNull ImageView icPhone,
      @NonNull TextView tvPhone, @NonNull ImageView icEmail, @NonNull TextView tvEmail,
      @NonNull ImageView icChat, @NonNull TextView tvChat) {
    this.rootView = rootView;
    this.layoutItemOut = layoutItemOut;
    this.ivMyCardHeadBg = ivMyCardHeadBg;
    this.ivMyCardHead = ivMyCardHead;
    this.layoutBusinessCardAvatar = layoutBusinessCardAvatar;
    this.tvBusinessCardName = tvBusinessCardName;
    this.tvMyCardName = tvMyCardName;
    this.tvMyCardDepartment = tvMyCardDepartment;
    this.tvMyCardTitleBusiness = tvMyCardTitleBusiness;
    this.tvMyCardDepartmentBusiness = tvMyCardDepartmentBusiness;
    this.icPhone = icPhone;
    this.tvPhone = tvPhone;
    this.icEmail = icEmail;
    this.tvEmail = tvEmail;
    this.icChat = icChat;
    this.tvChat = tvChat;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessCardDetailThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout_ attributes are not turned into
    // LayoutParams until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessCardDetailThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_layout_business_card_detail_third, parent, false);
    // A true flag with a null parent would fail on this call, so callers who want the view
    // attached must pass the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessCardDetailThirdBinding bind(@NonNull View rootView) {
    // Records the id being checked. The labeled break leaves it naming the failed view for the
    // message after the block.
    int id;
    missingId: {
      // This is the first lookup, so a layout missing every child reports layoutItemOut.
      id = R.id.layoutItemOut;
      LinearLayout layoutItemOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemOut == null) {
        break missingId;
      }

      id = R.id.ivMyCardHeadBg;
      ImageView ivMyCardHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCardHeadBg == null) {
        break missingId;
      }

      id = R.id.ivMyCardHead;
      ImageView ivMyCardHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCardHead == null) {
        break missingId;
      }

      id = R.id.layoutBusinessCardAvatar;
      BusinessCardAvatarView layoutBusinessCardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBusinessCardAvatar == null) {
        break missingId;
      }

      id = R.id.tvBusinessCardName;
      TextView tvBusinessCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCardName == null) {
        break missingId;
      }

      id = R.id.tvMyCardName;
      TextView tvMyCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCardName == null) {
        break missingId;
      }

      id = R.id.tvMyCardDepartment;
      TextView tvMyCardDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCardDepartment == null) {
        break missingId;
      }

      id = R.id.tvMyCardTitleBusiness;
      TextView tvMyCardTitleBusiness = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCardTitleBusiness == null) {
        break missingId;
      }

      id = R.id.tvMyCardDepartmentBusiness;
      TextView tvMyCardDepartmentBusiness = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCardDepartmentBusiness == null) {
        break missingId;
      }

      // The phone, email and chat lookups each check the icon first and then the text.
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

      // The root must be a FrameLayout. This cast is the final check and throws ClassCastException
      // otherwise.
      return new BusinessCardDetailThirdBinding((FrameLayout) rootView, layoutItemOut,
          ivMyCardHeadBg, ivMyCardHead, layoutBusinessCardAvatar, tvBusinessCardName, tvMyCardName,
          tvMyCardDepartment, tvMyCardTitleBusiness, tvMyCardDepartmentBusiness, icPhone, tvPhone,
          icEmail, tvEmail, icChat, tvChat);
    }
    // Turns the failed id into its resource name, so the message carries that name instead of the
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
