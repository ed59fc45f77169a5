/*
 * Binds the meeting info layout, which is inflated into a container the caller supplies; that
 * container becomes the binding's root. bind finds twelve required children in field order. Three
 * of them (topLayout, btnBottomLayout and topEnrolTipsLayout) are wrapped in their own binding
 * classes by passing each found subtree to that class's bind. If a plain lookup fails, bind throws
 * with the resource name of the missing id; an exception from a nested bind leaves the method as
 * it is.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.uikit.widget.message.WMMessage;

public final class ScheduleMeetingInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final HeaderView detailInfoHeaderView;

  @NonNull
  public final WMMessage payPlanTips;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final LinearLayout meetingInfoContainer;

  @NonNull
  public final LinearLayout dummyLoadingItems;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView tvQueryError;

  @NonNull
  public final TextView tvLoadingAgain;

  @NonNull
  public final MeetingInfoBottomLayoutBinding btnBottomLayout;

  @NonNull
  public final MeetingInfoEnrollStateTipsBinding topEnrolTipsLayout;

  private ScheduleMeetingInfoBinding(@NonNull View rootView, @NonNull ConstraintLayout rootLayout,
      @NonNull HeaderView detailInfoHeaderView, @NonNull WMMessage payPlanTips,
      @NonNull NestedScrollView scrollView, @NonNull TopLayoutBinding topLayout,
      @NonNull LinearLayout meetingInfoContainer, @NonNull LinearLayout dummyLoadingItems,
      @NonNull LinearLayout errorLayout, @NonNull TextView tvQueryError,
      @NonNull TextView tvLoadingAgain, @NonNull MeetingInfoBottomLayoutBinding btnBottomLayout,
      @NonNull MeetingInfoEnrollStateTipsBinding topEnrolTipsLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.detailInfoHeaderView = detailInfoHeaderView;
    this.payPlanTips = payPlanTips;
    this.scrollView = scrollView;
    this.topLayout = topLayout;
    this.meetingInfoContainer = meetingInfoContainer;
    this.dummyLoadingItems = dummyLoadingItems;
    this.errorLayout = errorLayout;
    this.tvQueryError = tvQueryError;
    this.tvLoadingAgain = tvLoadingAgain;
    this.btnBottomLayout = btnBottomLayout;
    this.topEnrolTipsLayout = topEnrolTipsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleMeetingInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent becomes the root, so a null parent is rejected up front with a message naming the
    // parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent; its return value is
    // ignored because bind searches parent itself.
    inflater.inflate(R.layout.tmsdk_schedule_meeting_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ScheduleMeetingInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it names the first child not found, and
    // the later lookups, nested bindings included, are skipped.
    missingId: {
      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.detailInfoHeaderView;
      HeaderView detailInfoHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (detailInfoHeaderView == null) {
        break missingId;
      }

      id = R.id.payPlanTips;
      WMMessage payPlanTips = ViewBindings.findChildViewById(rootView, id);
      if (payPlanTips == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // The raw view is checked for null before its nested binding is built, so a missing subtree
      // is reported with this id rather than as a failure inside TopLayoutBinding.
      View topLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (topLayout_ == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method directly, bypassing the missing-id
      // message below.
      TopLayoutBinding topLayout = TopLayoutBinding.bind(topLayout_);

      id = R.id.meetingInfoContainer;
      LinearLayout meetingInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingInfoContainer == null) {
        break missingId;
      }

      id = R.id.dummyLoadingItems;
      LinearLayout dummyLoadingItems = ViewBindings.findChildViewById(rootView, id);
      if (dummyLoadingItems == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.tvQueryError;
      TextView tvQueryError = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryError == null) {
        break missingId;
      }

      id = R.id.tvLoadingAgain;
      TextView tvLoadingAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingAgain == null) {
        break missingId;
      }

      id = R.id.btnBottomLayout;
      View btnBottomLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomLayout_ == null) {
        break missingId;
      }
      // Built as soon as its view is found, so the bottom layout's bind runs before
      // topEnrolTipsLayout is searched.
      MeetingInfoBottomLayoutBinding btnBottomLayout = MeetingInfoBottomLayoutBinding.bind(btnBottomLayout_);

      id = R.id.topEnrolTipsLayout;
      View topEnrolTipsLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (topEnrolTipsLayout_ == null) {
        break missingId;
      }
      MeetingInfoEnrollStateTipsBinding topEnrolTipsLayout = MeetingInfoEnrollStateTipsBinding.bind(topEnrolTipsLayout_);

      // rootView is passed without a cast, so this call needs no particular root type.
      return new ScheduleMeetingInfoBinding(rootView, rootLayout, detailInfoHeaderView, payPlanTips,
          scrollView, topLayout, meetingInfoContainer, dummyLoadingItems, errorLayout, tvQueryError,
          tvLoadingAgain, btnBottomLayout, topEnrolTipsLayout);
    }
    // Reached only through a break; getResourceName turns the id left in id (for example
    // R.id.errorLayout when that view is absent) into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
