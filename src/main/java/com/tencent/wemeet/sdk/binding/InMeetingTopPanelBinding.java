/*
 * Keeps typed references to the thirteen views of the meeting's top panel, found once by id under
 * a root. inflate attaches the layout's children to the given parent and binds on that parent, so
 * the caller's container becomes the root. bind looks up each id in a fixed order and throws at
 * the first one missing. Because of that order, a layout lacking several views reports only the
 * earliest one. Two fields use custom view classes, and one accepts any view type.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingTitleInfoView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.notify.MeetingInfoTipsView;

/** Typed handles to the meeting's top panel: exit and summary-close, camera and hands-free buttons, the meeting info (title, code, password, live, participants) and its tips. */
public final class InMeetingTopPanelBinding implements ViewBinding {
  /**
   * The view searched by bind; after inflate this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnInMeetingCameraSwitch;

  @NonNull
  public final TextView btnInMeetingExit;

  @NonNull
  public final ImageView btnInMeetingHandFree;

  @NonNull
  public final TextView btnInMeetingSummaryClose;

  /**
   * Typed only as View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View inMeetingTitleBottom;

  /**
   * A view of another class under this id fails with ClassCastException at the lookup, not with a
   * null.
   */
  @NonNull
  public final InMeetingTitleInfoView inMeetingTitleInfo;

  @NonNull
  public final ImageView ivInMeetingLiving;

  @NonNull
  public final LinearLayout mMeetingInfoContainer;

  /**
   * Like the title info, it must be a MeetingInfoTipsView, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final MeetingInfoTipsView mMeetingInfoTips;

  @NonNull
  public final LinearLayout meetingInfoPanel;

  @NonNull
  public final TextView participantsCountTextView;

  @NonNull
  public final TextView tvInMeetingLive;

  @NonNull
  public final TextView tvInMeetingPassword;

  private InMeetingTopPanelBinding(@NonNull View rootView, @NonNull ImageView btnInMeetingCameraSwitch, @NonNull TextView btnInMeetingExit, @NonNull ImageView btnInMeetingHandFree, @NonNull TextView btnInMeetingSummaryClose, @NonNull View inMeetingTitleBottom, @NonNull InMeetingTitleInfoView inMeetingTitleInfo, @NonNull ImageView ivInMeetingLiving, @NonNull LinearLayout mMeetingInfoContainer, @NonNull MeetingInfoTipsView mMeetingInfoTips, @NonNull LinearLayout meetingInfoPanel, @NonNull TextView participantsCountTextView, @NonNull TextView tvInMeetingLive, @NonNull TextView tvInMeetingPassword) {
    this.rootView = rootView;
    this.btnInMeetingCameraSwitch = btnInMeetingCameraSwitch;
    this.btnInMeetingExit = btnInMeetingExit;
    this.btnInMeetingHandFree = btnInMeetingHandFree;
    this.btnInMeetingSummaryClose = btnInMeetingSummaryClose;
    this.inMeetingTitleBottom = inMeetingTitleBottom;
    this.inMeetingTitleInfo = inMeetingTitleInfo;
    this.ivInMeetingLiving = ivInMeetingLiving;
    this.mMeetingInfoContainer = mMeetingInfoContainer;
    this.mMeetingInfoTips = mMeetingInfoTips;
    this.meetingInfoPanel = meetingInfoPanel;
    this.participantsCountTextView = participantsCountTextView;
    this.tvInMeetingLive = tvInMeetingLive;
    this.tvInMeetingPassword = tvInMeetingPassword;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static InMeetingTopPanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent would give the inflated children nowhere to attach and give bind nothing to
    // search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The children are appended under parent; the inflater's returned view is dropped because bind
    // searches parent.
    inflater.inflate(R.layout.tmsdk_in_meeting_top_panel, parent);
    // Binding on parent means getRoot returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static InMeetingTopPanelBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it names the view that was absent.
    int id;
    // Any null lookup breaks out of this labelled block to the throw below; only the final return
    // leaves it normally.
    missingId: {
      id = R.id.btnInMeetingCameraSwitch;
      ImageView btnInMeetingCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnInMeetingCameraSwitch == null) {
        break missingId;
      }

      id = R.id.btnInMeetingExit;
      TextView btnInMeetingExit = ViewBindings.findChildViewById(rootView, id);
      if (btnInMeetingExit == null) {
        break missingId;
      }

      id = R.id.btnInMeetingHandFree;
      ImageView btnInMeetingHandFree = ViewBindings.findChildViewById(rootView, id);
      if (btnInMeetingHandFree == null) {
        break missingId;
      }

      id = R.id.btnInMeetingSummaryClose;
      TextView btnInMeetingSummaryClose = ViewBindings.findChildViewById(rootView, id);
      if (btnInMeetingSummaryClose == null) {
        break missingId;
      }

      id = R.id.inMeetingTitleBottom;
      // Found as a plain View, so no cast can fail here; only a missing id stops the bind.
      View inMeetingTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingTitleBottom == null) {
        break missingId;
      }

      id = R.id.inMeetingTitleInfo;
      InMeetingTitleInfoView inMeetingTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingTitleInfo == null) {
        break missingId;
      }

      id = R.id.ivInMeetingLiving;
      ImageView ivInMeetingLiving = ViewBindings.findChildViewById(rootView, id);
      if (ivInMeetingLiving == null) {
        break missingId;
      }

      id = R.id.mMeetingInfoContainer;
      LinearLayout mMeetingInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (mMeetingInfoContainer == null) {
        break missingId;
      }

      id = R.id.mMeetingInfoTips;
      MeetingInfoTipsView mMeetingInfoTips = ViewBindings.findChildViewById(rootView, id);
      if (mMeetingInfoTips == null) {
        break missingId;
      }

      id = R.id.meetingInfoPanel;
      LinearLayout meetingInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (meetingInfoPanel == null) {
        break missingId;
      }

      id = R.id.participantsCountTextView;
      TextView participantsCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (participantsCountTextView == null) {
        break missingId;
      }

      id = R.id.tvInMeetingLive;
      TextView tvInMeetingLive = ViewBindings.findChildViewById(rootView, id);
      if (tvInMeetingLive == null) {
        break missingId;
      }

      id = R.id.tvInMeetingPassword;
      TextView tvInMeetingPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvInMeetingPassword == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views.
      return new InMeetingTopPanelBinding(rootView, btnInMeetingCameraSwitch, btnInMeetingExit, btnInMeetingHandFree, btnInMeetingSummaryClose, inMeetingTitleBottom, inMeetingTitleInfo, ivInMeetingLiving, mMeetingInfoContainer, mMeetingInfoTips, meetingInfoPanel, participantsCountTextView, tvInMeetingLive, tvInMeetingPassword);
    }
    // For example, if both the live label and the password label were missing, the lookups stop at
    // tvInMeetingLive. id then holds R.id.tvInMeetingLive, and only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
