/*
 * Binds the personal meeting room page: twenty-nine child views looked up by id plus the root,
 * which must be a PersonalMeetingSettingView2. Two inflate paths share one bind. The one-argument
 * form inflates the activity layout and binds its new root, while the two-argument form merges the
 * inner layout into a caller-supplied parent and binds that parent. In both cases bind walks the
 * ids in declaration order, throws on the first missing one, and only then casts the root to the
 * page view type.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.tencent.wemeet.module.settings.view.PersonalMeetingSettingItemView;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.HeadIconGroupView;
import com.tencent.wemeet.sdk.view.InviteOptionViewInternal;
import com.tencent.wemeet.sdk.view.InviteOptionViewWework;
import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.view.PersonalMeetingSettingView2;

/**
 * The personal meeting room page: the tmsdk_settings_activity_personal_meeting_setting layout is the
 * page view itself (personalMeetingSettingView), which inflates tmsdk_settings_personal_meeting_setting_view
 * into itself; both bind with the page view as root.
 */
public final class PersonalMeetingSettingBinding implements ViewBinding {
  /**
   * Typed as the page view rather than plain View, so getRoot can hand callers a
   * PersonalMeetingSettingView2 without a cast of their own.
   */
  @NonNull
  private final PersonalMeetingSettingView2 rootView;

  /**
   * Always the same object as rootView, since the constructor fills both from one argument.
   * Callers can reach the page view under the name it has in the activity layout.
   */
  @NonNull
  public final PersonalMeetingSettingView2 personalMeetingSettingView;

  @NonNull
  public final FrameLayout flBackgroundContainer;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout flShare;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final TextView btUploadBackground;

  @NonNull
  public final ConstraintLayout clBizcardContainer;

  @NonNull
  public final TextView tvPmiName;

  @NonNull
  public final TextView btEditInfo;

  @NonNull
  public final TextView tvMeetingCodeTitle;

  @NonNull
  public final TextView tvMeetingCode;

  @NonNull
  public final TextView btCopyMeetingCode;

  @NonNull
  public final TextView tvMeetingUrlTitle;

  @NonNull
  public final TextView tvMeetingUrl;

  @NonNull
  public final TextView btQRCode;

  /**
   * The seven rows from clPassword to clMuteOnJoin share the PersonalMeetingSettingItemView type,
   * so only their ids tell them apart, and bind checks them in the order declared here.
   */
  @NonNull
  public final PersonalMeetingSettingItemView clPassword;

  @NonNull
  public final PersonalMeetingSettingItemView clWaitingRoom;

  @NonNull
  public final PersonalMeetingSettingItemView clEnterBeforeHost;

  @NonNull
  public final PersonalMeetingSettingItemView clMultiDeviceJoin;

  @NonNull
  public final PersonalMeetingSettingItemView clMemberLimit;

  @NonNull
  public final PersonalMeetingSettingItemView clWatermark;

  @NonNull
  public final PersonalMeetingSettingItemView clMuteOnJoin;

  @NonNull
  public final InviteOptionViewInternal clInternalHosts;

  @NonNull
  public final TextView tvInternalHosts;

  @NonNull
  public final InviteOptionViewWework clWeWorkHosts;

  @NonNull
  public final HeadIconGroupView vGroupWeWorkHosts;

  @NonNull
  public final TextView btEnterMeeting;

  /**
   * Takes the root plus one argument per looked-up view, in bind's lookup order. The call in bind
   * must stay in step with this list, because adjacent TextViews or item rows could swap places
   * and still compile.
   */
  private PersonalMeetingSettingBinding(@NonNull PersonalMeetingSettingView2 rootView,
      @NonNull FrameLayout flBackgroundContainer,
      @NonNull ImageView ivBackground,
      @NonNull FrameLayout flBack,
      @NonNull ImageView ivBack,
      @NonNull FrameLayout flShare,
      @NonNull ImageView ivShare,
      @NonNull ImageView ivUpload,
      @NonNull TextView btUploadBackground,
      @NonNull ConstraintLayout clBizcardContainer,
      @NonNull TextView tvPmiName,
      @NonNull TextView btEditInfo,
      @NonNull TextView tvMeetingCodeTitle,
      @NonNull TextView tvMeetingCode,
      @NonNull TextView btCopyMeetingCode,
      @NonNull TextView tvMeetingUrlTitle,
      @NonNull TextView tvMeetingUrl,
      @NonNull TextView btQRCode,
      @NonNull PersonalMeetingSettingItemView clPassword,
      @NonNull PersonalMeetingSettingItemView clWaitingRoom,
      @NonNull PersonalMeetingSettingItemView clEnterBeforeHost,
      @NonNull PersonalMeetingSettingItemView clMultiDeviceJoin,
      @NonNull PersonalMeetingSettingItemView clMemberLimit,
      @NonNull PersonalMeetingSettingItemView clWatermark,
      @NonNull PersonalMeetingSettingItemView clMuteOnJoin,
      @NonNull InviteOptionViewInternal clInternalHosts,
      @NonNull TextView tvInternalHosts,
      @NonNull InviteOptionViewWework clWeWorkHosts,
      @NonNull HeadIconGroupView vGroupWeWorkHosts,
      @NonNull TextView btEnterMeeting) {
    this.rootView = rootView;
    // Both fields are assigned from the same argument, so neither can diverge from the other after
    // construction.
    this.personalMeetingSettingView = rootView;
    this.flBackgroundContainer = flBackgroundContainer;
    this.ivBackground = ivBackground;
    this.flBack = flBack;
    this.ivBack = ivBack;
    this.flShare = flShare;
    this.ivShare = ivShare;
    this.ivUpload = ivUpload;
    this.btUploadBackground = btUploadBackground;
    this.clBizcardContainer = clBizcardContainer;
    this.tvPmiName = tvPmiName;
    this.btEditInfo = btEditInfo;
    this.tvMeetingCodeTitle = tvMeetingCodeTitle;
    this.tvMeetingCode = tvMeetingCode;
    this.btCopyMeetingCode = btCopyMeetingCode;
    this.tvMeetingUrlTitle = tvMeetingUrlTitle;
    this.tvMeetingUrl = tvMeetingUrl;
    this.btQRCode = btQRCode;
    this.clPassword = clPassword;
    this.clWaitingRoom = clWaitingRoom;
    this.clEnterBeforeHost = clEnterBeforeHost;
    this.clMultiDeviceJoin = clMultiDeviceJoin;
    this.clMemberLimit = clMemberLimit;
    this.clWatermark = clWatermark;
    this.clMuteOnJoin = clMuteOnJoin;
    this.clInternalHosts = clInternalHosts;
    this.tvInternalHosts = tvInternalHosts;
    this.clWeWorkHosts = clWeWorkHosts;
    this.vGroupWeWorkHosts = vGroupWeWorkHosts;
    this.btEnterMeeting = btEnterMeeting;
  }

  /**
   * Covariant return: the override narrows ViewBinding's View to the page view type.
   */
  @Override
  @NonNull
  public PersonalMeetingSettingView2 getRoot() {
    return rootView;
  }

  /** The page's layout, for the activity. */
  @NonNull
  public static PersonalMeetingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's own root unattached, leaving
    // attachment to the caller. bind then searches that root's children, which only succeeds if
    // the page view has already placed the inner layout's views inside itself by the time inflate
    // returns.
    return bind(inflater.inflate(R.layout.tmsdk_settings_activity_personal_meeting_setting, null, false));
  }

  /** Inflates the page view's merge layout into parent, which becomes the root. */
  @NonNull
  public static PersonalMeetingSettingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Here parent becomes the root, so parent itself must be a PersonalMeetingSettingView2. With
    // any other ViewGroup, bind's final cast fails with ClassCastException, but only after all
    // twenty-nine lookups have passed.
    inflater.inflate(R.layout.tmsdk_settings_personal_meeting_setting_view, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static PersonalMeetingSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start at the background container and follow the field order, and the first null
      // ends the block with id still set to the failing view's id.
      id = R.id.flBackgroundContainer;
      FrameLayout flBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.flShare;
      FrameLayout flShare = ViewBindings.findChildViewById(rootView, id);
      if (flShare == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivUpload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.btUploadBackground;
      TextView btUploadBackground = ViewBindings.findChildViewById(rootView, id);
      if (btUploadBackground == null) {
        break missingId;
      }

      id = R.id.clBizcardContainer;
      ConstraintLayout clBizcardContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBizcardContainer == null) {
        break missingId;
      }

      id = R.id.tvPmiName;
      TextView tvPmiName = ViewBindings.findChildViewById(rootView, id);
      if (tvPmiName == null) {
        break missingId;
      }

      id = R.id.btEditInfo;
      TextView btEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (btEditInfo == null) {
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

      id = R.id.btCopyMeetingCode;
      TextView btCopyMeetingCode = ViewBindings.findChildViewById(rootView, id);
      if (btCopyMeetingCode == null) {
        break missingId;
      }

      id = R.id.tvMeetingUrlTitle;
      TextView tvMeetingUrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingUrlTitle == null) {
        break missingId;
      }

      id = R.id.tvMeetingUrl;
      TextView tvMeetingUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingUrl == null) {
        break missingId;
      }

      id = R.id.btQRCode;
      TextView btQRCode = ViewBindings.findChildViewById(rootView, id);
      if (btQRCode == null) {
        break missingId;
      }

      // The settings rows are looked up from here. A row present under its id but of another class
      // fails at this assignment with ClassCastException, because findChildViewById's generic
      // result is cast to the declared type.
      id = R.id.clPassword;
      PersonalMeetingSettingItemView clPassword = ViewBindings.findChildViewById(rootView, id);
      if (clPassword == null) {
        break missingId;
      }

      id = R.id.clWaitingRoom;
      PersonalMeetingSettingItemView clWaitingRoom = ViewBindings.findChildViewById(rootView, id);
      if (clWaitingRoom == null) {
        break missingId;
      }

      id = R.id.clEnterBeforeHost;
      PersonalMeetingSettingItemView clEnterBeforeHost = ViewBindings.findChildViewById(rootView, id);
      if (clEnterBeforeHost == null) {
        break missingId;
      }

      id = R.id.clMultiDeviceJoin;
      PersonalMeetingSettingItemView clMultiDeviceJoin = ViewBindings.findChildViewById(rootView, id);
      if (clMultiDeviceJoin == null) {
        break missingId;
      }

      id = R.id.clMemberLimit;
      PersonalMeetingSettingItemView clMemberLimit = ViewBindings.findChildViewById(rootView, id);
      if (clMemberLimit == null) {
        break missingId;
      }

      id = R.id.clWatermark;
      PersonalMeetingSettingItemView clWatermark = ViewBindings.findChildViewById(rootView, id);
      if (clWatermark == null) {
        break missingId;
      }

      id = R.id.clMuteOnJoin;
      PersonalMeetingSettingItemView clMuteOnJoin = ViewBindings.findChildViewById(rootView, id);
      if (clMuteOnJoin == null) {
        break missingId;
      }

      id = R.id.clInternalHosts;
      InviteOptionViewInternal clInternalHosts = ViewBindings.findChildViewById(rootView, id);
      if (clInternalHosts == null) {
        break missingId;
      }

      // tvInternalHosts sits between the two picker lookups, so its absence is reported before
      // clWeWorkHosts is even searched.
      id = R.id.tvInternalHosts;
      TextView tvInternalHosts = ViewBindings.findChildViewById(rootView, id);
      if (tvInternalHosts == null) {
        break missingId;
      }

      id = R.id.clWeWorkHosts;
      InviteOptionViewWework clWeWorkHosts = ViewBindings.findChildViewById(rootView, id);
      if (clWeWorkHosts == null) {
        break missingId;
      }

      // Like every lookup here, this searches the views below the root; the root view itself is
      // not matched against the id.
      id = R.id.vGroupWeWorkHosts;
      HeadIconGroupView vGroupWeWorkHosts = ViewBindings.findChildViewById(rootView, id);
      if (vGroupWeWorkHosts == null) {
        break missingId;
      }

      id = R.id.btEnterMeeting;
      TextView btEnterMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btEnterMeeting == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a tree with a missing child
      // reports the missing id even when its root has the wrong type.
      return new PersonalMeetingSettingBinding((PersonalMeetingSettingView2) rootView,
          flBackgroundContainer, ivBackground, flBack, ivBack, flShare, ivShare, ivUpload, btUploadBackground, clBizcardContainer, tvPmiName, btEditInfo, tvMeetingCodeTitle, tvMeetingCode, btCopyMeetingCode, tvMeetingUrlTitle, tvMeetingUrl, btQRCode, clPassword, clWaitingRoom, clEnterBeforeHost, clMultiDeviceJoin, clMemberLimit, clWatermark, clMuteOnJoin, clInternalHosts, tvInternalHosts, clWeWorkHosts, vGroupWeWorkHosts, btEnterMeeting);
    }
    // Only reached via a break, and id holds the last id tried, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
