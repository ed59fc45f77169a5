/*
 * Binds the tmsdk_schedule_refactor_view layout, whose root is itself a ScheduleRefactorView, to
 * one final field per child view, from the header and scroll content down to the next button and
 * bubble tip. Either inflate overload ends in bind, and bind may also be handed a root inflated
 * elsewhere from the same layout. bind resolves every id once, in the order the fields are
 * declared, and either returns a binding whose fields are all non-null or throws on the first id
 * it cannot find. The binding never re-queries, so a view later replaced in the tree is not
 * followed.
 */
package com.tencent.wemeet.module.schedulemeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.ScheduleRefactorView;
import com.tencent.wemeet.module.schedulemeeting.view.ScheduleStepsView;
import com.tencent.wemeet.module.schedulemeeting.view.ScheduleTimeSelectView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.SimultaneousDetailView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.TopBubbleView;
import com.tencent.wemeet.uikit.widget.message.WMMessage;
import com.tencent.wemeet.uikit.widget.table.WMSettingItem;
import com.tencent.wemeet.uikit.widget.table.WMTableItem;

public final class ScheduleRefactorViewBinding implements ViewBinding {
  /**
   * Typed as the custom root class so getRoot needs no cast at call sites; bind does the one cast
   * when it builds the binding.
   */
  @NonNull
  private final ScheduleRefactorView rootView;

  /**
   * Each public child field is final and set once from bind's lookups, so on a constructed binding
   * it is never null and always points at the view found when bind ran.
   */
  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ScheduleStepsView scheduleStepView;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final RelativeLayout scheduleParent;

  @NonNull
  public final LinearLayout scheduleContainer;

  @NonNull
  public final EditText etScheduleSubject;

  @NonNull
  public final ImageButton ibClearMeetingTheme;

  @NonNull
  public final TextView tvScheduleSubject;

  @NonNull
  public final TextView tvRecurringRule;

  @NonNull
  public final TextView tvUntilRule;

  @NonNull
  public final WMMessage wmMsgPeriodEditTips;

  @NonNull
  public final WMTableItem wmMeetingBeginTime;

  @NonNull
  public final WMTableItem wmMeetingDuration;

  @NonNull
  public final ScheduleTimeSelectView timeSelectView;

  @NonNull
  public final WMTableItem clZoneTime;

  @NonNull
  public final WMTableItem clRepeatFrequencySetting;

  @NonNull
  public final WMTableItem clEndRepeatSetting;

  @NonNull
  public final WMMessage wmMsgRepeatFrequencyTips;

  @NonNull
  public final WMSettingItem clCalendar;

  /**
   * Declared as plain View: bind only requires that the id exists, not any particular subclass, so
   * code needing more than View has to cast it itself.
   */
  @NonNull
  public final View middleGroupSpace;

  /**
   * The platform removes an inflated ViewStub from its parent and puts the inflated layout in its
   * place, but this field keeps pointing at the detached stub, so the views it produced are
   * reached only through what its inflate() returns.
   */
  @NonNull
  public final ViewStub vsInviteInternal;

  /**
   * Behaves like vsInviteInternal; each stub can be inflated only once, because after the first
   * inflate it has no parent left to inflate into.
   */
  @NonNull
  public final ViewStub vsInviteWework;

  @NonNull
  public final WMTableItem clMeetingType;

  @NonNull
  public final WMSettingItem clInternalMeeting;

  @NonNull
  public final WMMessage wmMsgInternalMeeting;

  @NonNull
  public final WMSettingItem clPassword;

  @NonNull
  public final LinearLayout clPasswordEtLayout;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivClearPassword;

  @NonNull
  public final WMTableItem clMemberLimit;

  @NonNull
  public final WMTableItem clCardList;

  @NonNull
  public final WMMessage clPayPlanTips;

  @NonNull
  public final WMMessage tvLargeRoomAbilityTip;

  @NonNull
  public final SimultaneousDetailView simultaneousDetailView;

  @NonNull
  public final TextView wmAbMore;

  @NonNull
  public final LinearLayout scheduleMoreContainer;

  @NonNull
  public final WMTableItem clMembershipType;

  @NonNull
  public final WMSettingItem clLoginUsersOnly;

  @NonNull
  public final WMTableItem clLabelMuteOnJoin;

  @NonNull
  public final WMSettingItem clLiveEnable;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final TopBubbleView bubbleTip;

  /**
   * Private so a binding only comes from bind, which has already checked every argument; the
   * parameter order must match bind's argument list, since many neighbours share a type and a swap
   * would still compile.
   */
  private ScheduleRefactorViewBinding(@NonNull ScheduleRefactorView rootView,
      @NonNull HeaderView headerView,
      @NonNull ScheduleStepsView scheduleStepView,
      @NonNull ScrollView svContent,
      @NonNull RelativeLayout scheduleParent,
      @NonNull LinearLayout scheduleContainer,
      @NonNull EditText etScheduleSubject,
      @NonNull ImageButton ibClearMeetingTheme,
      @NonNull TextView tvScheduleSubject,
      @NonNull TextView tvRecurringRule,
      @NonNull TextView tvUntilRule,
      @NonNull WMMessage wmMsgPeriodEditTips,
      @NonNull WMTableItem wmMeetingBeginTime,
      @NonNull WMTableItem wmMeetingDuration,
      @NonNull ScheduleTimeSelectView timeSelectView,
      @NonNull WMTableItem clZoneTime,
      @NonNull WMTableItem clRepeatFrequencySetting,
      @NonNull WMTableItem clEndRepeatSetting,
      @NonNull WMMessage wmMsgRepeatFrequencyTips,
      @NonNull WMSettingItem clCalendar,
      @NonNull View middleGroupSpace,
      @NonNull ViewStub vsInviteInternal,
      @NonNull ViewStub vsInviteWework,
      @NonNull WMTableItem clMeetingType,
      @NonNull WMSettingItem clInternalMeeting,
      @NonNull WMMessage wmMsgInternalMeeting,
      @NonNull WMSettingItem clPassword,
      @NonNull LinearLayout clPasswordEtLayout,
      @NonNull EditText etPassword,
      @NonNull ImageView ivClearPassword,
      @NonNull WMTableItem clMemberLimit,
      @NonNull WMTableItem clCardList,
      @NonNull WMMessage clPayPlanTips,
      @NonNull WMMessage tvLargeRoomAbilityTip,
      @NonNull SimultaneousDetailView simultaneousDetailView,
      @NonNull TextView wmAbMore,
      @NonNull LinearLayout scheduleMoreContainer,
      @NonNull WMTableItem clMembershipType,
      @NonNull WMSettingItem clLoginUsersOnly,
      @NonNull WMTableItem clLabelMuteOnJoin,
      @NonNull WMSettingItem clLiveEnable,
      @NonNull TextView buttonNext,
      @NonNull TopBubbleView bubbleTip) {
    // Plain reference assignments: the views stay children of the root and the binding neither
    // copies nor detaches them.
    this.rootView = rootView;
    this.headerView = headerView;
    this.scheduleStepView = scheduleStepView;
    this.svContent = svContent;
    this.scheduleParent = scheduleParent;
    this.scheduleContainer = scheduleContainer;
    this.etScheduleSubject = etScheduleSubject;
    this.ibClearMeetingTheme = ibClearMeetingTheme;
    this.tvScheduleSubject = tvScheduleSubject;
    this.tvRecurringRule = tvRecurringRule;
    this.tvUntilRule = tvUntilRule;
    this.wmMsgPeriodEditTips = wmMsgPeriodEditTips;
    this.wmMeetingBeginTime = wmMeetingBeginTime;
    this.wmMeetingDuration = wmMeetingDuration;
    this.timeSelectView = timeSelectView;
    this.clZoneTime = clZoneTime;
    this.clRepeatFrequencySetting = clRepeatFrequencySetting;
    this.clEndRepeatSetting = clEndRepeatSetting;
    this.wmMsgRepeatFrequencyTips = wmMsgRepeatFrequencyTips;
    this.clCalendar = clCalendar;
    this.middleGroupSpace = middleGroupSpace;
    this.vsInviteInternal = vsInviteInternal;
    this.vsInviteWework = vsInviteWework;
    this.clMeetingType = clMeetingType;
    this.clInternalMeeting = clInternalMeeting;
    this.wmMsgInternalMeeting = wmMsgInternalMeeting;
    this.clPassword = clPassword;
    this.clPasswordEtLayout = clPasswordEtLayout;
    this.etPassword = etPassword;
    this.ivClearPassword = ivClearPassword;
    this.clMemberLimit = clMemberLimit;
    this.clCardList = clCardList;
    this.clPayPlanTips = clPayPlanTips;
    this.tvLargeRoomAbilityTip = tvLargeRoomAbilityTip;
    this.simultaneousDetailView = simultaneousDetailView;
    this.wmAbMore = wmAbMore;
    this.scheduleMoreContainer = scheduleMoreContainer;
    this.clMembershipType = clMembershipType;
    this.clLoginUsersOnly = clLoginUsersOnly;
    this.clLabelMuteOnJoin = clLabelMuteOnJoin;
    this.clLiveEnable = clLiveEnable;
    this.buttonNext = buttonNext;
    this.bubbleTip = bubbleTip;
  }

  @Override
  @NonNull
  public ScheduleRefactorView getRoot() {
    // Returns the same root bind received, already cast; after the one-argument inflate it has no
    // parent until the caller adds it.
    return rootView;
  }

  @NonNull
  public static ScheduleRefactorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes without a container to turn them into
    // layout params; the three-argument form with a container keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleRefactorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false: with true the inflater would return the parent rather than the
    // ScheduleRefactorView root that bind casts, and a given parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.tmsdk_schedule_refactor_view, parent, false);
    if (attachToParent) {
      // Adding afterwards ends in the same tree as inflating with attach set, but keeps root
      // pointing at the layout's own root; a true flag with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleRefactorViewBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block used as a forward jump: every failed lookup breaks out with id holding that
    // lookup's id, and the return inside runs only when all succeed. Lookups follow field order,
    // so if both svContent and etPassword are absent, the error names svContent.
    missingId: {
      id = R.id.headerView;
      // findChildViewById walks the root's descendants, not the root itself, and its generic
      // result is cast to the declared type; a view with this id but another class fails here with
      // ClassCastException rather than the missing-view error.
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.scheduleStepView;
      ScheduleStepsView scheduleStepView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleStepView == null) {
        break missingId;
      }

      id = R.id.svContent;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.scheduleParent;
      RelativeLayout scheduleParent = ViewBindings.findChildViewById(rootView, id);
      if (scheduleParent == null) {
        break missingId;
      }

      id = R.id.scheduleContainer;
      LinearLayout scheduleContainer = ViewBindings.findChildViewById(rootView, id);
      if (scheduleContainer == null) {
        break missingId;
      }

      id = R.id.etScheduleSubject;
      EditText etScheduleSubject = ViewBindings.findChildViewById(rootView, id);
      if (etScheduleSubject == null) {
        break missingId;
      }

      id = R.id.ibClearMeetingTheme;
      ImageButton ibClearMeetingTheme = ViewBindings.findChildViewById(rootView, id);
      if (ibClearMeetingTheme == null) {
        break missingId;
      }

      id = R.id.tvScheduleSubject;
      TextView tvScheduleSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduleSubject == null) {
        break missingId;
      }

      id = R.id.tvRecurringRule;
      TextView tvRecurringRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRecurringRule == null) {
        break missingId;
      }

      id = R.id.tvUntilRule;
      TextView tvUntilRule = ViewBindings.findChildViewById(rootView, id);
      if (tvUntilRule == null) {
        break missingId;
      }

      id = R.id.wmMsgPeriodEditTips;
      WMMessage wmMsgPeriodEditTips = ViewBindings.findChildViewById(rootView, id);
      if (wmMsgPeriodEditTips == null) {
        break missingId;
      }

      id = R.id.wmMeetingBeginTime;
      WMTableItem wmMeetingBeginTime = ViewBindings.findChildViewById(rootView, id);
      if (wmMeetingBeginTime == null) {
        break missingId;
      }

      id = R.id.wmMeetingDuration;
      WMTableItem wmMeetingDuration = ViewBindings.findChildViewById(rootView, id);
      if (wmMeetingDuration == null) {
        break missingId;
      }

      id = R.id.timeSelectView;
      ScheduleTimeSelectView timeSelectView = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectView == null) {
        break missingId;
      }

      id = R.id.clZoneTime;
      WMTableItem clZoneTime = ViewBindings.findChildViewById(rootView, id);
      if (clZoneTime == null) {
        break missingId;
      }

      id = R.id.clRepeatFrequencySetting;
      WMTableItem clRepeatFrequencySetting = ViewBindings.findChildViewById(rootView, id);
      if (clRepeatFrequencySetting == null) {
        break missingId;
      }

      id = R.id.clEndRepeatSetting;
      WMTableItem clEndRepeatSetting = ViewBindings.findChildViewById(rootView, id);
      if (clEndRepeatSetting == null) {
        break missingId;
      }

      id = R.id.wmMsgRepeatFrequencyTips;
      WMMessage wmMsgRepeatFrequencyTips = ViewBindings.findChildViewById(rootView, id);
      if (wmMsgRepeatFrequencyTips == null) {
        break missingId;
      }

      id = R.id.clCalendar;
      WMSettingItem clCalendar = ViewBindings.findChildViewById(rootView, id);
      if (clCalendar == null) {
        break missingId;
      }

      id = R.id.middleGroupSpace;
      View middleGroupSpace = ViewBindings.findChildViewById(rootView, id);
      if (middleGroupSpace == null) {
        break missingId;
      }

      id = R.id.vsInviteInternal;
      // A stub inflated before bind runs has already left the tree, so this lookup can no longer
      // return it.
      ViewStub vsInviteInternal = ViewBindings.findChildViewById(rootView, id);
      if (vsInviteInternal == null) {
        break missingId;
      }

      id = R.id.vsInviteWework;
      ViewStub vsInviteWework = ViewBindings.findChildViewById(rootView, id);
      if (vsInviteWework == null) {
        break missingId;
      }

      id = R.id.clMeetingType;
      WMTableItem clMeetingType = ViewBindings.findChildViewById(rootView, id);
      if (clMeetingType == null) {
        break missingId;
      }

      id = R.id.clInternalMeeting;
      WMSettingItem clInternalMeeting = ViewBindings.findChildViewById(rootView, id);
      if (clInternalMeeting == null) {
        break missingId;
      }

      id = R.id.wmMsgInternalMeeting;
      WMMessage wmMsgInternalMeeting = ViewBindings.findChildViewById(rootView, id);
      if (wmMsgInternalMeeting == null) {
        break missingId;
      }

      id = R.id.clPassword;
      WMSettingItem clPassword = ViewBindings.findChildViewById(rootView, id);
      if (clPassword == null) {
        break missingId;
      }

      id = R.id.clPasswordEtLayout;
      LinearLayout clPasswordEtLayout = ViewBindings.findChildViewById(rootView, id);
      if (clPasswordEtLayout == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ivClearPassword;
      ImageView ivClearPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivClearPassword == null) {
        break missingId;
      }

      id = R.id.clMemberLimit;
      WMTableItem clMemberLimit = ViewBindings.findChildViewById(rootView, id);
      if (clMemberLimit == null) {
        break missingId;
      }

      id = R.id.clCardList;
      WMTableItem clCardList = ViewBindings.findChildViewById(rootView, id);
      if (clCardList == null) {
        break missingId;
      }

      id = R.id.clPayPlanTips;
      WMMessage clPayPlanTips = ViewBindings.findChildViewById(rootView, id);
      if (clPayPlanTips == null) {
        break missingId;
      }

      id = R.id.tvLargeRoomAbilityTip;
      WMMessage tvLargeRoomAbilityTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeRoomAbilityTip == null) {
        break missingId;
      }

      id = R.id.simultaneousDetailView;
      SimultaneousDetailView simultaneousDetailView = ViewBindings.findChildViewById(rootView, id);
      if (simultaneousDetailView == null) {
        break missingId;
      }

      id = R.id.wmAbMore;
      TextView wmAbMore = ViewBindings.findChildViewById(rootView, id);
      if (wmAbMore == null) {
        break missingId;
      }

      id = R.id.scheduleMoreContainer;
      LinearLayout scheduleMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scheduleMoreContainer == null) {
        break missingId;
      }

      id = R.id.clMembershipType;
      WMTableItem clMembershipType = ViewBindings.findChildViewById(rootView, id);
      if (clMembershipType == null) {
        break missingId;
      }

      id = R.id.clLoginUsersOnly;
      WMSettingItem clLoginUsersOnly = ViewBindings.findChildViewById(rootView, id);
      if (clLoginUsersOnly == null) {
        break missingId;
      }

      id = R.id.clLabelMuteOnJoin;
      WMTableItem clLabelMuteOnJoin = ViewBindings.findChildViewById(rootView, id);
      if (clLabelMuteOnJoin == null) {
        break missingId;
      }

      id = R.id.clLiveEnable;
      WMSettingItem clLiveEnable = ViewBindings.findChildViewById(rootView, id);
      if (clLiveEnable == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.bubbleTip;
      // The final lookup; getting past its check means every required id was present under the
      // root.
      TopBubbleView bubbleTip = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTip == null) {
        break missingId;
      }

      // All lookups succeeded, so every argument is non-null; casting rootView is the last check
      // and throws ClassCastException if the root is not a ScheduleRefactorView.
      return new ScheduleRefactorViewBinding((ScheduleRefactorView) rootView, headerView, scheduleStepView, svContent, scheduleParent, scheduleContainer, etScheduleSubject, ibClearMeetingTheme, tvScheduleSubject, tvRecurringRule, tvUntilRule, wmMsgPeriodEditTips, wmMeetingBeginTime, wmMeetingDuration, timeSelectView, clZoneTime, clRepeatFrequencySetting, clEndRepeatSetting, wmMsgRepeatFrequencyTips, clCalendar, middleGroupSpace, vsInviteInternal, vsInviteWework, clMeetingType, clInternalMeeting, wmMsgInternalMeeting, clPassword, clPasswordEtLayout, etPassword, ivClearPassword, clMemberLimit, clCardList, clPayPlanTips, tvLargeRoomAbilityTip, simultaneousDetailView, wmAbMore, scheduleMoreContainer, clMembershipType, clLoginUsersOnly, clLabelMuteOnJoin, clLiveEnable, buttonNext, bubbleTip);
    }
    // id holds the first id not found; getResourceName renders it as package:type/entry, and the
    // method throws NullPointerException rather than return a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
