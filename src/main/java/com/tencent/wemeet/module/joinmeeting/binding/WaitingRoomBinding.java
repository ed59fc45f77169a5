/*
 * Binds the waiting-room screen's forty views, from the scroll and loading areas through meeting
 * details, mic, speaker and camera toggles, promotion, chat and message views, to the leave
 * button. Unlike the other bindings here, the lookups are table-driven: bind walks the IDS array,
 * stores each found view at the same index in an array, and the constructor casts each slot to its
 * field's type. inflate creates the layout's root without attaching it, optionally adds it to the
 * parent, and binds that new root, which must be a FrameLayout.
 */
package com.tencent.wemeet.module.joinmeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.tencent.wemeet.module.joinmeeting.view.WaitingRoomChatBulletView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.joinmeeting.R;

public final class WaitingRoomBinding implements ViewBinding {
  /**
   * This is the layout's own root and is also what bind received; the cast in bind requires it to
   * be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView waitingRoomScrollView;

  @NonNull
  public final LinearLayout waitingRoomLoadingView;

  @NonNull
  public final TextView waitingRoomLoadingText;

  @NonNull
  public final TextView waitingRoomWaitingWording;

  @NonNull
  public final TextView tvMeetingCode;

  @NonNull
  public final TextView tvHiddenMeetingCode;

  @NonNull
  public final LinearLayout waitingRoomStartTimeLayout;

  @NonNull
  public final TextView waitingRoomStartTimeTitle;

  @NonNull
  public final TextView waitingRoomStartTimeContent;

  @NonNull
  public final LinearLayout waitingRoomThemeLayout;

  @NonNull
  public final TextView waitingRoomThemeTitle;

  @NonNull
  public final TextView waitingRoomThemeContent;

  @NonNull
  public final TextView waitingRoomNameTitle;

  @NonNull
  public final LinearLayout waitingRoomNameLayout;

  @NonNull
  public final TextView waitingRoomNameContent;

  @NonNull
  public final ImageView waitingRoomNameModifyIcon;

  @NonNull
  public final LinearLayout dividerLayout;

  @NonNull
  public final TextView tvWaitingRoomSettingsTitle;

  @NonNull
  public final LinearLayout waitingRoomEnableMic;

  @NonNull
  public final CheckBox cbEnableMic;

  @NonNull
  public final TextView tvWaitingRoomMicTitle;

  @NonNull
  public final LinearLayout waitingRoomEnableSpeaker;

  @NonNull
  public final CheckBox cbEnableSpeaker;

  @NonNull
  public final TextView tvWaitingRoomSpeakerTitle;

  @NonNull
  public final LinearLayout waitingRoomEnableCamera;

  @NonNull
  public final CheckBox cbEnableCamera;

  @NonNull
  public final TextView tvWaitingRoomCameraTitle;

  @NonNull
  public final LinearLayout waitingRoomHostKeyIcon;

  @NonNull
  public final TextView tvBecomeHostTitle;

  @NonNull
  public final LinearLayout waitingRoomPromotionView;

  @NonNull
  public final ImageView waitingRoomPromotionImgView;

  @NonNull
  public final TextView waitingRoomPromotionText;

  @NonNull
  public final WaitingRoomChatBulletView chatBullet;

  @NonNull
  public final LinearLayout waitingRoomMsgView;

  @NonNull
  public final FrameLayout waitingRoomMsgIconBg;

  @NonNull
  public final ImageView waitingRoomMsgIcon;

  @NonNull
  public final TextView waitingRoomMsgCount;

  @NonNull
  public final TextView waitingRoomMsgTitle;

  @NonNull
  public final FrameLayout waitRoomAdContainerView;

  @NonNull
  public final TextView btnLeaveMeeting;

  /**
   * views must be the array filled by bind: slot i holds the view for IDS[i], and each line here
   * assumes that pairing. For example, IDS[19] is cbEnableMic, so views[19] is cast to CheckBox.
   * Reordering IDS without changing these lines would put views in the wrong fields or fail with
   * ClassCastException.
   */
  private WaitingRoomBinding(@NonNull FrameLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.waitingRoomScrollView = (ScrollView) views[0];
    this.waitingRoomLoadingView = (LinearLayout) views[1];
    this.waitingRoomLoadingText = (TextView) views[2];
    this.waitingRoomWaitingWording = (TextView) views[3];
    this.tvMeetingCode = (TextView) views[4];
    this.tvHiddenMeetingCode = (TextView) views[5];
    this.waitingRoomStartTimeLayout = (LinearLayout) views[6];
    this.waitingRoomStartTimeTitle = (TextView) views[7];
    this.waitingRoomStartTimeContent = (TextView) views[8];
    this.waitingRoomThemeLayout = (LinearLayout) views[9];
    this.waitingRoomThemeTitle = (TextView) views[10];
    this.waitingRoomThemeContent = (TextView) views[11];
    this.waitingRoomNameTitle = (TextView) views[12];
    this.waitingRoomNameLayout = (LinearLayout) views[13];
    this.waitingRoomNameContent = (TextView) views[14];
    this.waitingRoomNameModifyIcon = (ImageView) views[15];
    this.dividerLayout = (LinearLayout) views[16];
    this.tvWaitingRoomSettingsTitle = (TextView) views[17];
    this.waitingRoomEnableMic = (LinearLayout) views[18];
    this.cbEnableMic = (CheckBox) views[19];
    this.tvWaitingRoomMicTitle = (TextView) views[20];
    this.waitingRoomEnableSpeaker = (LinearLayout) views[21];
    this.cbEnableSpeaker = (CheckBox) views[22];
    this.tvWaitingRoomSpeakerTitle = (TextView) views[23];
    this.waitingRoomEnableCamera = (LinearLayout) views[24];
    this.cbEnableCamera = (CheckBox) views[25];
    this.tvWaitingRoomCameraTitle = (TextView) views[26];
    this.waitingRoomHostKeyIcon = (LinearLayout) views[27];
    this.tvBecomeHostTitle = (TextView) views[28];
    this.waitingRoomPromotionView = (LinearLayout) views[29];
    this.waitingRoomPromotionImgView = (ImageView) views[30];
    this.waitingRoomPromotionText = (TextView) views[31];
    this.chatBullet = (WaitingRoomChatBulletView) views[32];
    this.waitingRoomMsgView = (LinearLayout) views[33];
    this.waitingRoomMsgIconBg = (FrameLayout) views[34];
    this.waitingRoomMsgIcon = (ImageView) views[35];
    this.waitingRoomMsgCount = (TextView) views[36];
    this.waitingRoomMsgTitle = (TextView) views[37];
    this.waitRoomAdContainerView = (FrameLayout) views[38];
    this.btnLeaveMeeting = (TextView) views[39];
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitingRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent for the root's
    // layout parameters without adding the root yet; a null parent is accepted here.
    View root = inflater.inflate(R.layout.tmsdk_waiting_room_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This array sets the lookup order for bind and the slot order for the constructor. It has forty
   * entries, indices 0 to 39, and each index must match the constructor line that reads views at
   * that index.
   */
  private static final int[] IDS = {
      R.id.waitingRoomScrollView,
      R.id.waitingRoomLoadingView,
      R.id.waitingRoomLoadingText,
      R.id.waitingRoomWaitingWording,
      R.id.tvMeetingCode,
      R.id.tvHiddenMeetingCode,
      R.id.waitingRoomStartTimeLayout,
      R.id.waitingRoomStartTimeTitle,
      R.id.waitingRoomStartTimeContent,
      R.id.waitingRoomThemeLayout,
      R.id.waitingRoomThemeTitle,
      R.id.waitingRoomThemeContent,
      R.id.waitingRoomNameTitle,
      R.id.waitingRoomNameLayout,
      R.id.waitingRoomNameContent,
      R.id.waitingRoomNameModifyIcon,
      R.id.dividerLayout,
      R.id.tvWaitingRoomSettingsTitle,
      R.id.waitingRoomEnableMic,
      R.id.cbEnableMic,
      R.id.tvWaitingRoomMicTitle,
      R.id.waitingRoomEnableSpeaker,
      R.id.cbEnableSpeaker,
      R.id.tvWaitingRoomSpeakerTitle,
      R.id.waitingRoomEnableCamera,
      R.id.cbEnableCamera,
      R.id.tvWaitingRoomCameraTitle,
      R.id.waitingRoomHostKeyIcon,
      R.id.tvBecomeHostTitle,
      R.id.waitingRoomPromotionView,
      R.id.waitingRoomPromotionImgView,
      R.id.waitingRoomPromotionText,
      R.id.chatBullet,
      R.id.waitingRoomMsgView,
      R.id.waitingRoomMsgIconBg,
      R.id.waitingRoomMsgIcon,
      R.id.waitingRoomMsgCount,
      R.id.waitingRoomMsgTitle,
      R.id.waitRoomAdContainerView,
      R.id.btnLeaveMeeting,
  };

  @NonNull
  public static WaitingRoomBinding bind(@NonNull View rootView) {
    // There is one slot per ID, so the array length always equals IDS.length and the constructor's
    // highest index, 39, is in range.
    View[] views = new View[IDS.length];
    for (int i = 0; i < IDS.length; i++) {
      // Each ID is looked up under rootView and checked at once, so the loop stops at the first
      // absent view and later IDs are never searched.
      views[i] = ViewBindings.findChildViewById(rootView, IDS[i]);
      if (views[i] == null) {
        // The failing ID's resource name goes into the message, which shows which of the forty
        // views the layout lacked.
        String missingId = rootView.getResources().getResourceName(IDS[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The cast throws ClassCastException if the root handed to bind is not a FrameLayout, even
    // when all forty children were found.
    return new WaitingRoomBinding((FrameLayout) rootView, views);
  }
}
