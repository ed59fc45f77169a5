/*
 * Collects typed references to the sixteen views of the history meeting detail layout, including a
 * custom HeaderView, a NestedScrollView, two RecyclerViews and a FrameLayout container, so callers
 * can drive that screen through fields. inflate pours the layout's views into a parent that must
 * not be null and binds that parent, so the parent itself is what getRoot returns. bind checks the
 * ids one after another. At the first one it cannot find below the root, it stops and throws a
 * NullPointerException naming that id; otherwise it hands every found view to the private
 * constructor.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class HistoryMeetingInfoBinding implements ViewBinding {
  /**
   * The view bind was called with; for instances made by inflate this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View headerBackground;

  /**
   * Typed as the custom HeaderView, so the view under this id must be that class or a subclass.
   */
  @NonNull
  public final HeaderView historyMeetingDetailHeader;

  @NonNull
  public final NestedScrollView historyMeetingNestScrollView;

  @NonNull
  public final LinearLayout historyMeetingContentLayout;

  @NonNull
  public final LinearLayout promotionTipLayout;

  @NonNull
  public final TextView tvPromotionTip;

  @NonNull
  public final ImageView ivPromoitionArrow;

  /**
   * One of two distinct RecyclerView fields, each bound from its own id; bind requires both to
   * exist.
   */
  @NonNull
  public final RecyclerView historyMeetingDetailListBefore;

  @NonNull
  public final FrameLayout extensionContainer;

  @NonNull
  public final RecyclerView historyMeetingDetailListAfter;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView loadingAgainTV;

  @NonNull
  public final LinearLayout historyMeetingBottomLayout;

  @NonNull
  public final TextView historyMeetingBottomText;

  @NonNull
  public final TextView historyMeetingAgainSchedule;

  /**
   * Only bind calls this constructor, and it passes only non-null views, so no field is ever null.
   */
  private HistoryMeetingInfoBinding(@NonNull View rootView, @NonNull View headerBackground,
      @NonNull HeaderView historyMeetingDetailHeader,
      @NonNull NestedScrollView historyMeetingNestScrollView,
      @NonNull LinearLayout historyMeetingContentLayout, @NonNull LinearLayout promotionTipLayout,
      @NonNull TextView tvPromotionTip, @NonNull ImageView ivPromoitionArrow,
      @NonNull RecyclerView historyMeetingDetailListBefore, @NonNull FrameLayout extensionContainer,
      @NonNull RecyclerView historyMeetingDetailListAfter, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorText, @NonNull TextView loadingAgainTV,
      @NonNull LinearLayout historyMeetingBottomLayout, @NonNull TextView historyMeetingBottomText,
      @NonNull TextView historyMeetingAgainSchedule) {
    this.rootView = rootView;
    this.headerBackground = headerBackground;
    this.historyMeetingDetailHeader = historyMeetingDetailHeader;
    this.historyMeetingNestScrollView = historyMeetingNestScrollView;
    this.historyMeetingContentLayout = historyMeetingContentLayout;
    this.promotionTipLayout = promotionTipLayout;
    this.tvPromotionTip = tvPromotionTip;
    this.ivPromoitionArrow = ivPromoitionArrow;
    this.historyMeetingDetailListBefore = historyMeetingDetailListBefore;
    this.extensionContainer = extensionContainer;
    this.historyMeetingDetailListAfter = historyMeetingDetailListAfter;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.loadingAgainTV = loadingAgainTV;
    this.historyMeetingBottomLayout = historyMeetingBottomLayout;
    this.historyMeetingBottomText = historyMeetingBottomText;
    this.historyMeetingAgainSchedule = historyMeetingAgainSchedule;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMeetingInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Runtime guard for the @NonNull parent, since the annotation alone does not stop a null
    // argument; it throws before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to the non-null parent, which is why
    // the next line binds parent instead of a returned child.
    inflater.inflate(R.layout.tmsdk_historical_meetings_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HistoryMeetingInfoBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it still holds the id of the lookup
    // that failed.
    int id;
    // The block is a single exit: any missing view jumps past the return to the throw at the end,
    // so the sixteen checks share one error path.
    missingId: {
      id = R.id.headerBackground;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.historyMeetingDetailHeader;
      // findChildViewById is generic, so assigning to HeaderView casts the found view; a view of
      // another class under this id throws ClassCastException here instead of reaching the null
      // check.
      HeaderView historyMeetingDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (historyMeetingDetailHeader == null) {
        break missingId;
      }

      id = R.id.historyMeetingNestScrollView;
      NestedScrollView historyMeetingNestScrollView = ViewBindings.findChildViewById(rootView, id);
      if (historyMeetingNestScrollView == null) {
        break missingId;
      }

      id = R.id.historyMeetingContentLayout;
      LinearLayout historyMeetingContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyMeetingContentLayout == null) {
        break missingId;
      }

      id = R.id.promotionTipLayout;
      LinearLayout promotionTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionTipLayout == null) {
        break missingId;
      }

      id = R.id.tvPromotionTip;
      TextView tvPromotionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotionTip == null) {
        break missingId;
      }

      id = R.id.ivPromoitionArrow;
      ImageView ivPromoitionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoitionArrow == null) {
        break missingId;
      }

      id = R.id.historyMeetingDetailListBefore;
      RecyclerView historyMeetingDetailListBefore = ViewBindings.findChildViewById(rootView, id);
      if (historyMeetingDetailListBefore == null) {
        break missingId;
      }

      id = R.id.extensionContainer;
      FrameLayout extensionContainer = ViewBindings.findChildViewById(rootView, id);
      if (extensionContainer == null) {
        break missingId;
      }

      id = R.id.historyMeetingDetailListAfter;
      RecyclerView historyMeetingDetailListAfter = ViewBindings.findChildViewById(rootView, id);
      if (historyMeetingDetailListAfter == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.loadingAgainTV;
      TextView loadingAgainTV = ViewBindings.findChildViewById(rootView, id);
      if (loadingAgainTV == null) {
        break missingId;
      }

      id = R.id.historyMeetingBottomLayout;
      LinearLayout historyMeetingBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyMeetingBottomLayout == null) {
        break missingId;
      }

      id = R.id.historyMeetingBottomText;
      TextView historyMeetingBottomText = ViewBindings.findChildViewById(rootView, id);
      if (historyMeetingBottomText == null) {
        break missingId;
      }

      id = R.id.historyMeetingAgainSchedule;
      TextView historyMeetingAgainSchedule = ViewBindings.findChildViewById(rootView, id);
      if (historyMeetingAgainSchedule == null) {
        break missingId;
      }

      // All sixteen lookups succeeded. The argument order must match the constructor's parameter
      // list, since several neighbouring parameters share a type and a swap would still compile.
      return new HistoryMeetingInfoBinding(rootView, headerBackground, historyMeetingDetailHeader,
          historyMeetingNestScrollView, historyMeetingContentLayout, promotionTipLayout,
          tvPromotionTip, ivPromoitionArrow, historyMeetingDetailListBefore, extensionContainer,
          historyMeetingDetailListAfter, errorLayout, errorText, loadingAgainTV,
          historyMeetingBottomLayout, historyMeetingBottomText, historyMeetingAgainSchedule);
    }
    // getResourceName maps the stored int back to a readable resource name; for example, when
    // errorText is the first missing view, id equals R.id.errorText and the message names that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Views found before the failed lookup are discarded; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
