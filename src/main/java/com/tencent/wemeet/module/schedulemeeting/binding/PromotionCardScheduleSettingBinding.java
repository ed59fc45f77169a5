/*
 * Binds the ten required child views of the schedule form's promotion card row through one id
 * table rather than one lookup block per view. bind walks IDS in order and stores each found view
 * at the same index of an array. The private constructor then casts each array slot to the type of
 * its field. There is no inflate method, so callers bind a tree that already exists, and its root
 * must be a PromotionCardScheduleSettingView.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tencent.wemeet.module.schedulemeeting.view.widget.ScheduleCheckBox;
import com.tencent.wemeet.uikit.widget.button.WMInfoButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.PromotionCardScheduleSettingView;

/** The promotion card row of the schedule form; its root is the card view itself. */
public final class PromotionCardScheduleSettingBinding implements ViewBinding {
  @NonNull
  private final PromotionCardScheduleSettingView rootView;

  @NonNull
  public final LinearLayout layoutBackground;

  @NonNull
  public final LinearLayout llPromotion;

  @NonNull
  public final TextView tvPromotionTitle;

  @NonNull
  public final WMInfoButton infoTipsView;

  @NonNull
  public final ScheduleCheckBox promotionCheckBox;

  @NonNull
  public final TextView tvCheckedTitle;

  @NonNull
  public final View dotDividerLine;

  @NonNull
  public final TextView tvPromotionTips;

  @NonNull
  public final TextView tvPromotionLinkTips;

  @NonNull
  public final View overlay;

  /**
   * Reads views by position, so each index must match the same position in IDS. bind only calls
   * this once all ten entries are non-null.
   */
  private PromotionCardScheduleSettingBinding(@NonNull PromotionCardScheduleSettingView rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.layoutBackground = (LinearLayout) views[0];
    this.llPromotion = (LinearLayout) views[1];
    this.tvPromotionTitle = (TextView) views[2];
    this.infoTipsView = (WMInfoButton) views[3];
    this.promotionCheckBox = (ScheduleCheckBox) views[4];
    this.tvCheckedTitle = (TextView) views[5];
    // dotDividerLine and overlay are stored without a cast, so any View type is accepted for those
    // two slots.
    this.dotDividerLine = views[6];
    this.tvPromotionTips = (TextView) views[7];
    this.tvPromotionLinkTips = (TextView) views[8];
    this.overlay = views[9];
  }

  @Override
  @NonNull
  public PromotionCardScheduleSettingView getRoot() {
    return rootView;
  }

  /**
   * The order is a contract with the constructor: inserting or reordering an id without changing
   * the matching index there would put a view in the wrong field or throw ClassCastException. The
   * array's length also sets the size of the array in bind.
   */
  private static final int[] IDS = {
      R.id.layoutBackground,
      R.id.llPromotion,
      R.id.tvPromotionTitle,
      R.id.infoTipsView,
      R.id.promotionCheckBox,
      R.id.tvCheckedTitle,
      R.id.dotDividerLine,
      R.id.tvPromotionTips,
      R.id.tvPromotionLinkTips,
      R.id.overlay,
  };

  @NonNull
  public static PromotionCardScheduleSettingBinding bind(@NonNull View rootView) {
    View[] views = new View[IDS.length];
    // Stops at the first id with no match; for example, a missing promotionCheckBox throws at i =
    // 4 naming that id, and the ids at indexes 5 to 9 are never searched.
    for (int i = 0; i < IDS.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, IDS[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(IDS[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root is cast after every child is found, so a root of any other type fails here with
    // ClassCastException.
    return new PromotionCardScheduleSettingBinding((PromotionCardScheduleSettingView) rootView, views);
  }
}
