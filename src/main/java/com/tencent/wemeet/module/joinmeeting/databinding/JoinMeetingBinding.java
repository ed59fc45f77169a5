/*
 * Binds the join-meeting screen's fifteen views: a header, a WeChat binding view, the meeting code
 * field with history and clear buttons, a nickname input, camera, mic and speaker switches, an AI
 * settings view, a business card with title and content, a bottom layout and the join button.
 * inflate adds the layout into the given parent and binds that parent, which becomes the root.
 * bind resolves each view by ID in declaration order, builds the binding only when all fifteen are
 * found, and otherwise throws with the first absent ID's resource name.
 */
package com.tencent.wemeet.module.joinmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.joinmeeting.R;
import com.tencent.wemeet.module.joinmeeting.view.BindWechatView;
import com.tencent.wemeet.module.joinmeeting.view.DeviceSwitchItem;
import com.tencent.wemeet.module.joinmeeting.view.NicknameInputView;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.base.widget.MeetingCodeEditText;
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinMeetingAiSettingsView;
import com.tencent.wemeet.sdk.uikit.headerveiw.WmWhiteHeaderView;

public final class JoinMeetingBinding implements ViewBinding {
  /**
   * This equals the parent given to inflate, since the layout's views are placed directly in it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WmWhiteHeaderView headerView;

  @NonNull
  public final BindWechatView bindWechatView;

  @NonNull
  public final MeetingCodeEditText etMeetingCode;

  @NonNull
  public final ImageView ibHistoryRecordMore;

  @NonNull
  public final ImageView ibClearMeetingCode;

  @NonNull
  public final NicknameInputView nicknameInput;

  @NonNull
  public final DeviceSwitchItem cameraSwitch;

  @NonNull
  public final DeviceSwitchItem micSwitch;

  @NonNull
  public final DeviceSwitchItem speakerSwitch;

  @NonNull
  public final JoinMeetingAiSettingsView aiSettingsView;

  @NonNull
  public final LinearLayout meetingBusinessCard;

  @NonNull
  public final TextView tvBusinessCardTitle;

  @NonNull
  public final TextView tvBusinessCardContent;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CommonProgressButton joinButton;

  /**
   * The arguments follow the same order as the lookups in bind; the constructor only stores them
   * and does no checks of its own.
   */
  private JoinMeetingBinding(@NonNull View rootView, @NonNull WmWhiteHeaderView headerView, @NonNull BindWechatView bindWechatView, @NonNull MeetingCodeEditText etMeetingCode, @NonNull ImageView ibHistoryRecordMore, @NonNull ImageView ibClearMeetingCode, @NonNull NicknameInputView nicknameInput, @NonNull DeviceSwitchItem cameraSwitch, @NonNull DeviceSwitchItem micSwitch, @NonNull DeviceSwitchItem speakerSwitch, @NonNull JoinMeetingAiSettingsView aiSettingsView, @NonNull LinearLayout meetingBusinessCard, @NonNull TextView tvBusinessCardTitle, @NonNull TextView tvBusinessCardContent, @NonNull LinearLayout bottomLayout, @NonNull CommonProgressButton joinButton) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.bindWechatView = bindWechatView;
    this.etMeetingCode = etMeetingCode;
    this.ibHistoryRecordMore = ibHistoryRecordMore;
    this.ibClearMeetingCode = ibClearMeetingCode;
    this.nicknameInput = nicknameInput;
    this.cameraSwitch = cameraSwitch;
    this.micSwitch = micSwitch;
    this.speakerSwitch = speakerSwitch;
    this.aiSettingsView = aiSettingsView;
    this.meetingBusinessCard = meetingBusinessCard;
    this.tvBusinessCardTitle = tvBusinessCardTitle;
    this.tvBusinessCardContent = tvBusinessCardContent;
    this.bottomLayout = bottomLayout;
    this.joinButton = joinButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinMeetingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is mandatory because the inflated views are added to it and it is then bound as the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, two-argument inflate attaches into that parent and returns it, so the
    // return value is not needed and bind gets parent.
    inflater.inflate(R.layout.tmsdk_join_meeting, parent);
    return bind(parent);
  }

  @NonNull
  public static JoinMeetingBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out here. Because id is assigned just before each lookup, it always
    // holds the one that failed: when micSwitch is absent, the first seven views were found and
    // the message names micSwitch.
    missingId: {
      id = R.id.headerView;
      WmWhiteHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.bindWechatView;
      BindWechatView bindWechatView = ViewBindings.findChildViewById(rootView, id);
      if (bindWechatView == null) {
        break missingId;
      }

      id = R.id.etMeetingCode;
      MeetingCodeEditText etMeetingCode = ViewBindings.findChildViewById(rootView, id);
      if (etMeetingCode == null) {
        break missingId;
      }

      id = R.id.ibHistoryRecordMore;
      ImageView ibHistoryRecordMore = ViewBindings.findChildViewById(rootView, id);
      if (ibHistoryRecordMore == null) {
        break missingId;
      }

      id = R.id.ibClearMeetingCode;
      ImageView ibClearMeetingCode = ViewBindings.findChildViewById(rootView, id);
      if (ibClearMeetingCode == null) {
        break missingId;
      }

      id = R.id.nicknameInput;
      NicknameInputView nicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInput == null) {
        break missingId;
      }

      id = R.id.cameraSwitch;
      DeviceSwitchItem cameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitch == null) {
        break missingId;
      }

      id = R.id.micSwitch;
      DeviceSwitchItem micSwitch = ViewBindings.findChildViewById(rootView, id);
      if (micSwitch == null) {
        break missingId;
      }

      id = R.id.speakerSwitch;
      DeviceSwitchItem speakerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (speakerSwitch == null) {
        break missingId;
      }

      id = R.id.aiSettingsView;
      JoinMeetingAiSettingsView aiSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (aiSettingsView == null) {
        break missingId;
      }

      // The business card's container and its title and content texts are looked up separately, so
      // each must carry its own ID in the layout.
      id = R.id.meetingBusinessCard;
      LinearLayout meetingBusinessCard = ViewBindings.findChildViewById(rootView, id);
      if (meetingBusinessCard == null) {
        break missingId;
      }

      id = R.id.tvBusinessCardTitle;
      TextView tvBusinessCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCardTitle == null) {
        break missingId;
      }

      id = R.id.tvBusinessCardContent;
      TextView tvBusinessCardContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCardContent == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // joinButton is the last lookup, so its absence is reported only if all fourteen earlier
      // views exist.
      id = R.id.joinButton;
      CommonProgressButton joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded, so each field is non-null.
      return new JoinMeetingBinding(rootView, headerView, bindWechatView, etMeetingCode, ibHistoryRecordMore, ibClearMeetingCode, nicknameInput, cameraSwitch, micSwitch, speakerSwitch, aiSettingsView, meetingBusinessCard, tvBusinessCardTitle, tvBusinessCardContent, bottomLayout, joinButton);
    }
    // getResourceName turns the failing ID into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
