/*
 * Binds the tmsdk_meeting_info_top_layout layout, a LinearLayout root with thirty-five required
 * child views kept in public final fields. inflate creates the tree and passes its root to bind.
 * bind walks the ids in the same order as the fields, stops at the first one it cannot find, and
 * calls the private constructor only after all are found, so no TopLayoutBinding exists with a
 * null field. The result is a fixed snapshot of views; nothing here reads or changes what they
 * show.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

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
import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;

public final class TopLayoutBinding implements ViewBinding {
  /**
   * The same object as the root given to bind, after its cast to LinearLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any class with the titleBg id is accepted. Every other field
   * below needs its concrete class, or bind throws ClassCastException.
   */
  @NonNull
  public final View titleBg;

  @NonNull
  public final ImageView meetingLogo;

  /**
   * A LinearLayout field kept next to tvMeetingTitle and the label TextViews. bind finds each by
   * its own id, so these fields do not depend on which views are nested inside this one.
   */
  @NonNull
  public final LinearLayout meetingTitleLayout;

  @NonNull
  public final TextView tvMeetingTitle;

  @NonNull
  public final TextView meetingLabel;

  /**
   * A second, separate TextView with its own id. bind treats it exactly like meetingLabel and
   * fails if either one is absent.
   */
  @NonNull
  public final TextView meetingLabel2;

  @NonNull
  public final TextView tvPayMeetingIcon;

  @NonNull
  public final TextView tvWeworkMeeting;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStartTime;

  /**
   * tvStartTime and tvStartDate are distinct views, as are tvEndTime and tvEndDate. Each pair is
   * looked up as two ids, so changing one view never affects its partner.
   */
  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvMeetingDetailMinutes;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvTimezone;

  /**
   * A LinearLayout field looked up after tvTimezone and before tvRecurringRule, matching its place
   * in the constructor.
   */
  @NonNull
  public final LinearLayout llPeriodInfo;

  @NonNull
  public final TextView tvRecurringRule;

  @NonNull
  public final TextView tvCheckDetail;

  @NonNull
  public final LinearLayout meetingCodeLayout;

  @NonNull
  public final TextView tvMeetingCodeTitle;

  /**
   * The ids tvMeetingCode and copyMeetingCode are also used in the WeChat private meeting card
   * layout. Lookups here stay under this root, so the two bindings hold different views.
   */
  @NonNull
  public final TextView tvMeetingCode;

  @NonNull
  public final ImageView copyMeetingCode;

  /**
   * qrCodeIcon and copyMeetingCode are both ImageView and differ only by id, so a mix-up of those
   * ids in the layout puts each view in the other field without any error.
   */
  @NonNull
  public final ImageView qrCodeIcon;

  @NonNull
  public final LinearLayout sponsorLayout;

  @NonNull
  public final TextView tvSponsorTitle;

  @NonNull
  public final TextView tvSponsorText;

  @NonNull
  public final LinearLayout ownerLayout;

  @NonNull
  public final TextView tvCreatorDesc;

  /**
   * An AvatarView from the sdk meeting package. A view with id avatar of another class fails the
   * implicit cast in bind.
   */
  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final TextView tvCreatorNickname;

  @NonNull
  public final ImageView meetingOwnerTypeIv;

  @NonNull
  public final LinearLayout llMeetingIntroduction;

  @NonNull
  public final TextView tvIntroTitle;

  @NonNull
  public final TextView tvMeetingIntroduction;

  /**
   * A FrameLayout field, last in field order, constructor order and lookup order.
   */
  @NonNull
  public final FrameLayout businessContainerLayout;

  /**
   * Takes the root plus thirty-five views in field order and only assigns them. bind is its only
   * caller, so it does no checks of its own.
   */
  private TopLayoutBinding(@NonNull LinearLayout rootView, @NonNull View titleBg,
      @NonNull ImageView meetingLogo, @NonNull LinearLayout meetingTitleLayout,
      @NonNull TextView tvMeetingTitle, @NonNull TextView meetingLabel,
      @NonNull TextView meetingLabel2, @NonNull TextView tvPayMeetingIcon,
      @NonNull TextView tvWeworkMeeting, @NonNull TextView tvState, @NonNull TextView tvStartTime,
      @NonNull TextView tvStartDate, @NonNull TextView tvMeetingDetailMinutes,
      @NonNull TextView tvEndTime, @NonNull TextView tvEndDate, @NonNull TextView tvTimezone,
      @NonNull LinearLayout llPeriodInfo, @NonNull TextView tvRecurringRule,
      @NonNull TextView tvCheckDetail, @NonNull LinearLayout meetingCodeLayout,
      @NonNull TextView tvMeetingCodeTitle, @NonNull TextView tvMeetingCode,
      @NonNull ImageView copyMeetingCode, @NonNull ImageView qrCodeIcon,
      @NonNull LinearLayout sponsorLayout, @NonNull TextView tvSponsorTitle,
      @NonNull TextView tvSponsorText, @NonNull LinearLayout ownerLayout,
      @NonNull TextView tvCreatorDesc, @NonNull AvatarView avatar,
      @NonNull TextView tvCreatorNickname, @NonNull ImageView meetingOwnerTypeIv,
      @NonNull LinearLayout llMeetingIntroduction, @NonNull TextView tvIntroTitle,
      @NonNull TextView tvMeetingIntroduction, @NonNull FrameLayout businessContainerLayout) {
    this.rootView = rootView;
    this.titleBg = titleBg;
    this.meetingLogo = meetingLogo;
    this.meetingTitleLayout = meetingTitleLayout;
    this.tvMeetingTitle = tvMeetingTitle;
    this.meetingLabel = meetingLabel;
    this.meetingLabel2 = meetingLabel2;
    this.tvPayMeetingIcon = tvPayMeetingIcon;
    this.tvWeworkMeeting = tvWeworkMeeting;
    this.tvState = tvState;
    this.tvStartTime = tvStartTime;
    this.tvStartDate = tvStartDate;
    this.tvMeetingDetailMinutes = tvMeetingDetailMinutes;
    this.tvEndTime = tvEndTime;
    this.tvEndDate = tvEndDate;
    this.tvTimezone = tvTimezone;
    this.llPeriodInfo = llPeriodInfo;
    this.tvRecurringRule = tvRecurringRule;
    this.tvCheckDetail = tvCheckDetail;
    this.meetingCodeLayout = meetingCodeLayout;
    this.tvMeetingCodeTitle = tvMeetingCodeTitle;
    this.tvMeetingCode = tvMeetingCode;
    this.copyMeetingCode = copyMeetingCode;
    this.qrCodeIcon = qrCodeIcon;
    this.sponsorLayout = sponsorLayout;
    this.tvSponsorTitle = tvSponsorTitle;
    this.tvSponsorText = tvSponsorText;
    this.ownerLayout = ownerLayout;
    this.tvCreatorDesc = tvCreatorDesc;
    this.avatar = avatar;
    this.tvCreatorNickname = tvCreatorNickname;
    this.meetingOwnerTypeIv = meetingOwnerTypeIv;
    this.llMeetingIntroduction = llMeetingIntroduction;
    this.tvIntroTitle = tvIntroTitle;
    this.tvMeetingIntroduction = tvMeetingIntroduction;
    this.businessContainerLayout = businessContainerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent: the root stays detached and its root-tag layout params are not applied
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind casts to LinearLayout,
    // while parent still supplies layout params. With attachToParent true and a null parent,
    // addView throws.
    View root = inflater.inflate(R.layout.tmsdk_meeting_info_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id currently being searched, so after a break it names the first missing
    // view. For example, if only tvState were absent, the eight ids before it pass and the message
    // ends in id/tvState.
    int id;
    missingId: {
      id = R.id.titleBg;
      View titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.meetingLogo;
      // Assigning the generic result of findChildViewById to ImageView casts it, so a view with id
      // meetingLogo of another class throws ClassCastException here, not the missing-view error.
      ImageView meetingLogo = ViewBindings.findChildViewById(rootView, id);
      if (meetingLogo == null) {
        break missingId;
      }

      id = R.id.meetingTitleLayout;
      LinearLayout meetingTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetingTitleLayout == null) {
        break missingId;
      }

      id = R.id.tvMeetingTitle;
      TextView tvMeetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTitle == null) {
        break missingId;
      }

      id = R.id.meetingLabel;
      TextView meetingLabel = ViewBindings.findChildViewById(rootView, id);
      if (meetingLabel == null) {
        break missingId;
      }

      id = R.id.meetingLabel2;
      TextView meetingLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (meetingLabel2 == null) {
        break missingId;
      }

      id = R.id.tvPayMeetingIcon;
      TextView tvPayMeetingIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMeetingIcon == null) {
        break missingId;
      }

      id = R.id.tvWeworkMeeting;
      TextView tvWeworkMeeting = ViewBindings.findChildViewById(rootView, id);
      if (tvWeworkMeeting == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvMeetingDetailMinutes;
      TextView tvMeetingDetailMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingDetailMinutes == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      // The remaining steps repeat the same pattern: set id, search under rootView, and break on
      // null. Inserting a new view means adding a step here in the same order as its field and
      // constructor parameter.
      id = R.id.tvTimezone;
      TextView tvTimezone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimezone == null) {
        break missingId;
      }

      id = R.id.llPeriodInfo;
      LinearLayout llPeriodInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPeriodInfo == null) {
        break missingId;
      }

      id = R.id.tvRecurringRule;
      TextView tvRecurringRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRecurringRule == null) {
        break missingId;
      }

      id = R.id.tvCheckDetail;
      TextView tvCheckDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDetail == null) {
        break missingId;
      }

      id = R.id.meetingCodeLayout;
      LinearLayout meetingCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (meetingCodeLayout == null) {
        break missingId;
      }

      id = R.id.tvMeetingCodeTitle;
      TextView tvMeetingCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvMeetingCode;
      TextView tvMeetingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingCode == null) {
        break missingId;
      }

      id = R.id.copyMeetingCode;
      ImageView copyMeetingCode = ViewBindings.findChildViewById(rootView, id);
      if (copyMeetingCode == null) {
        break missingId;
      }

      id = R.id.qrCodeIcon;
      ImageView qrCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeIcon == null) {
        break missingId;
      }

      id = R.id.sponsorLayout;
      LinearLayout sponsorLayout = ViewBindings.findChildViewById(rootView, id);
      if (sponsorLayout == null) {
        break missingId;
      }

      id = R.id.tvSponsorTitle;
      TextView tvSponsorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsorTitle == null) {
        break missingId;
      }

      id = R.id.tvSponsorText;
      TextView tvSponsorText = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsorText == null) {
        break missingId;
      }

      id = R.id.ownerLayout;
      LinearLayout ownerLayout = ViewBindings.findChildViewById(rootView, id);
      if (ownerLayout == null) {
        break missingId;
      }

      id = R.id.tvCreatorDesc;
      TextView tvCreatorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorDesc == null) {
        break missingId;
      }

      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvCreatorNickname;
      TextView tvCreatorNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorNickname == null) {
        break missingId;
      }

      id = R.id.meetingOwnerTypeIv;
      ImageView meetingOwnerTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (meetingOwnerTypeIv == null) {
        break missingId;
      }

      id = R.id.llMeetingIntroduction;
      LinearLayout llMeetingIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (llMeetingIntroduction == null) {
        break missingId;
      }

      id = R.id.tvIntroTitle;
      TextView tvIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroTitle == null) {
        break missingId;
      }

      id = R.id.tvMeetingIntroduction;
      TextView tvMeetingIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingIntroduction == null) {
        break missingId;
      }

      // The last lookup; reaching the constructor means all thirty-five ids were found.
      id = R.id.businessContainerLayout;
      FrameLayout businessContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (businessContainerLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child lookup, so a wrong root type
      // still costs the full search before it fails. Arguments must follow the constructor's
      // parameter order, because many are TextViews that would be swapped with no error.
      return new TopLayoutBinding((LinearLayout) rootView, titleBg, meetingLogo, meetingTitleLayout,
          tvMeetingTitle, meetingLabel, meetingLabel2, tvPayMeetingIcon, tvWeworkMeeting, tvState,
          tvStartTime, tvStartDate, tvMeetingDetailMinutes, tvEndTime, tvEndDate, tvTimezone,
          llPeriodInfo, tvRecurringRule, tvCheckDetail, meetingCodeLayout, tvMeetingCodeTitle,
          tvMeetingCode, copyMeetingCode, qrCodeIcon, sponsorLayout, tvSponsorTitle, tvSponsorText,
          ownerLayout, tvCreatorDesc, avatar, tvCreatorNickname, meetingOwnerTypeIv,
          llMeetingIntroduction, tvIntroTitle, tvMeetingIntroduction, businessContainerLayout);
    }
    // getResourceName turns the int id into its full resource name, for example one ending in
    // :id/avatar, so the message points at the exact layout id that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
