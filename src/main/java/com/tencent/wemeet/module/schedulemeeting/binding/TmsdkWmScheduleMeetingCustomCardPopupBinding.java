/*
 * Binds the tmsdk_wm_schedule_meeting_custom_card_popup layout: a LinearLayout root with a
 * ConstraintLayout, an ImageView, two TextViews and a nested PromotionCardBinding. inflate creates
 * the tree and hands its root to bind. bind finds each id in a fixed order, wraps the
 * promotionCard view in its own binding as it reaches it, and builds the object only when all five
 * views are present.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;

public final class TmsdkWmScheduleMeetingCustomCardPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTextTips;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final TextView tvContent;

  /**
   * Nested binding built from the view with id promotionCard, so its own fields sit one level
   * further down the tree.
   */
  @NonNull
  public final PromotionCardBinding promotionCard;

  @NonNull
  public final TextView tvConfirm;

  private TmsdkWmScheduleMeetingCustomCardPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTextTips, @NonNull ImageView ivTips, @NonNull TextView tvContent,
      @NonNull PromotionCardBinding promotionCard, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.clTextTips = clTextTips;
    this.ivTips = ivTips;
    this.tvContent = tvContent;
    this.promotionCard = promotionCard;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmsdkWmScheduleMeetingCustomCardPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmsdkWmScheduleMeetingCustomCardPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, root stays the popup's own view, which bind needs for its
    // LinearLayout cast; addView then attaches it when asked. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_wm_schedule_meeting_custom_card_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmsdkWmScheduleMeetingCustomCardPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clTextTips;
      ConstraintLayout clTextTips = ViewBindings.findChildViewById(rootView, id);
      if (clTextTips == null) {
        break missingId;
      }

      id = R.id.ivTips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.promotionCard;
      // The raw view goes into promotionCard_ so that the name promotionCard is free for the
      // binding that wraps it below.
      View promotionCard_ = ViewBindings.findChildViewById(rootView, id);
      if (promotionCard_ == null) {
        break missingId;
      }
      // The nested bind runs before tvConfirm is searched, so anything it throws surfaces ahead of
      // a missing tvConfirm.
      PromotionCardBinding promotionCard = PromotionCardBinding.bind(promotionCard_);

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new TmsdkWmScheduleMeetingCustomCardPopupBinding((LinearLayout) rootView, clTextTips,
          ivTips, tvContent, promotionCard, tvConfirm);
    }
    // Reached only through a break. id names the first missing view, for example ivTips when
    // clTextTips was found but ivTips was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
