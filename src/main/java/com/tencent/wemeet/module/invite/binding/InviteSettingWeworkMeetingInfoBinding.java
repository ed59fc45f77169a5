/*
 * Binds the attendee section of an InviteSettingWeworkMeetingInfo view: six avatar slots and two
 * text views. There is no inflate method, so the view is built elsewhere and handed to bind. The
 * root must be an InviteSettingWeworkMeetingInfo, because bind casts it to that type. Each of the
 * eight lookups is required, and the first one that fails ends binding.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.invite.R;
import com.tencent.wemeet.module.invite.view.InviteSettingWeworkMeetingInfo;
import com.tencent.wemeet.sdk.meeting.AvatarBorderView;

/** InviteSettingWeworkMeetingInfo binding. */
public final class InviteSettingWeworkMeetingInfoBinding implements ViewBinding {
  /**
   * Typed as the custom view itself, so getRoot hands callers that type without a cast.
   */
  private final InviteSettingWeworkMeetingInfo rootView;

  /**
   * The six avatar slots are separate fields in slot order, attendeeAvatar1 to attendeeAvatar6;
   * the layout must contain all six, because bind fails on any absent one.
   */
  public final AvatarBorderView attendeeAvatar1;

  public final AvatarBorderView attendeeAvatar2;

  public final AvatarBorderView attendeeAvatar3;

  public final AvatarBorderView attendeeAvatar4;

  public final AvatarBorderView attendeeAvatar5;

  public final AvatarBorderView attendeeAvatar6;

  public final TextView joinMember;

  public final TextView meetingAttendeeLabel;

  private InviteSettingWeworkMeetingInfoBinding(InviteSettingWeworkMeetingInfo rootView,
      AvatarBorderView attendeeAvatar1, AvatarBorderView attendeeAvatar2,
      AvatarBorderView attendeeAvatar3, AvatarBorderView attendeeAvatar4,
      AvatarBorderView attendeeAvatar5, AvatarBorderView attendeeAvatar6, TextView joinMember,
      TextView meetingAttendeeLabel) {
    this.rootView = rootView;
    this.attendeeAvatar1 = attendeeAvatar1;
    this.attendeeAvatar2 = attendeeAvatar2;
    this.attendeeAvatar3 = attendeeAvatar3;
    this.attendeeAvatar4 = attendeeAvatar4;
    this.attendeeAvatar5 = attendeeAvatar5;
    this.attendeeAvatar6 = attendeeAvatar6;
    this.joinMember = joinMember;
    this.meetingAttendeeLabel = meetingAttendeeLabel;
  }

  @Override
  public InviteSettingWeworkMeetingInfo getRoot() {
    return rootView;
  }

  public static InviteSettingWeworkMeetingInfoBinding bind(View rootView) {
    // A failed lookup leaves the block with the id that was not found.
    int id;
    missingId: {
      // Example: if the layout lacks attendeeAvatar4, lookups 1 to 3 succeed, id is set to
      // R.id.attendeeAvatar4, the null check breaks out of the block, and the message names
      // attendeeAvatar4. The three views already found are discarded.
      id = R.id.attendeeAvatar1;
      AvatarBorderView attendeeAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (attendeeAvatar1 == null) {
        break missingId;
      }

      id = R.id.attendeeAvatar2;
      AvatarBorderView attendeeAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (attendeeAvatar2 == null) {
        break missingId;
      }

      id = R.id.attendeeAvatar3;
      AvatarBorderView attendeeAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (attendeeAvatar3 == null) {
        break missingId;
      }

      id = R.id.attendeeAvatar4;
      AvatarBorderView attendeeAvatar4 = ViewBindings.findChildViewById(rootView, id);
      if (attendeeAvatar4 == null) {
        break missingId;
      }

      id = R.id.attendeeAvatar5;
      AvatarBorderView attendeeAvatar5 = ViewBindings.findChildViewById(rootView, id);
      if (attendeeAvatar5 == null) {
        break missingId;
      }

      id = R.id.attendeeAvatar6;
      AvatarBorderView attendeeAvatar6 = ViewBindings.findChildViewById(rootView, id);
      if (attendeeAvatar6 == null) {
        break missingId;
      }

      // The two text views are checked after all avatars, so a missing avatar is reported before a
      // missing text view.
      id = R.id.joinMember;
      TextView joinMember = ViewBindings.findChildViewById(rootView, id);
      if (joinMember == null) {
        break missingId;
      }

      id = R.id.meetingAttendeeLabel;
      TextView meetingAttendeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (meetingAttendeeLabel == null) {
        break missingId;
      }

      // The cast happens only after all eight lookups pass, so a missing child is reported first.
      // A root of the wrong type that has every child throws ClassCastException here.
      return new InviteSettingWeworkMeetingInfoBinding((InviteSettingWeworkMeetingInfo) rootView,
          attendeeAvatar1, attendeeAvatar2, attendeeAvatar3, attendeeAvatar4, attendeeAvatar5,
          attendeeAvatar6, joinMember, meetingAttendeeLabel);
    }
    // getResourceName turns the integer id into its resource name, so the message shows a readable
    // name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
