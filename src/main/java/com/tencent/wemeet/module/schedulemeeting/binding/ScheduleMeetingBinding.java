/*
 * Gives typed access to the schedule meeting screen's views, which are inflated straight into a
 * container the caller supplies; that container then acts as the binding's root. inflate adds the
 * layout's content to the parent and binds the parent itself. bind checks eight required children
 * in field order and throws with the resource name of the first one missing. One child is held as
 * a nested WeChatPrivateMeetCardBinding, built by passing the found subtree to that binding's
 * bind.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.widget.ActivityIdView;
import com.tencent.wemeet.module.schedulemeeting.view.widget.MeetingActionView;

public final class ScheduleMeetingBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final WeChatPrivateMeetCardBinding layoutWeChatPrivateMeet;

  @NonNull
  public final ActivityIdView activityIdView;

  @NonNull
  public final TextView btnQuickMeetingJoin;

  @NonNull
  public final RelativeLayout rlInviteWeChatFriends;

  @NonNull
  public final TextView tvInviteWeChatFriends;

  @NonNull
  public final TextView btnSendMeetingInvitation;

  @NonNull
  public final TextView btnCallInMeeting;

  @NonNull
  public final MeetingActionView meetingActionView;

  private ScheduleMeetingBinding(@NonNull ViewGroup rootView,
      @NonNull WeChatPrivateMeetCardBinding layoutWeChatPrivateMeet,
      @NonNull ActivityIdView activityIdView,
      @NonNull TextView btnQuickMeetingJoin,
      @NonNull RelativeLayout rlInviteWeChatFriends,
      @NonNull TextView tvInviteWeChatFriends,
      @NonNull TextView btnSendMeetingInvitation,
      @NonNull TextView btnCallInMeeting,
      @NonNull MeetingActionView meetingActionView) {
    this.rootView = rootView;
    this.layoutWeChatPrivateMeet = layoutWeChatPrivateMeet;
    this.activityIdView = activityIdView;
    this.btnQuickMeetingJoin = btnQuickMeetingJoin;
    this.rlInviteWeChatFriends = rlInviteWeChatFriends;
    this.tvInviteWeChatFriends = tvInviteWeChatFriends;
    this.btnSendMeetingInvitation = btnSendMeetingInvitation;
    this.btnCallInMeeting = btnCallInMeeting;
    this.meetingActionView = meetingActionView;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleMeetingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is the binding's root, so it cannot be left out as it can in the overloads that
    // create their own root. The check fails early with a message naming the parameter, even
    // though the parameter is marked @NonNull.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so its return value is not
    // kept; bind then searches parent for the children.
    inflater.inflate(R.layout.tmsdk_schedule_meeting, parent);
    return bind(parent);
  }

  @NonNull
  public static ScheduleMeetingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the first missing child; the lookups
    // run in the order the fields are declared.
    missingId: {
      id = R.id.layoutWeChatPrivateMeet;
      View layoutWeChatPrivateMeet = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeChatPrivateMeet == null) {
        break missingId;
      }
      // Any exception from the card binding's bind escapes here, before activityIdView and the
      // later ids are searched, and without the missing-id message below.
      WeChatPrivateMeetCardBinding binding_layoutWeChatPrivateMeet = WeChatPrivateMeetCardBinding.bind(layoutWeChatPrivateMeet);

      id = R.id.activityIdView;
      ActivityIdView activityIdView = ViewBindings.findChildViewById(rootView, id);
      if (activityIdView == null) {
        break missingId;
      }

      id = R.id.btnQuickMeetingJoin;
      TextView btnQuickMeetingJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnQuickMeetingJoin == null) {
        break missingId;
      }

      id = R.id.rlInviteWeChatFriends;
      RelativeLayout rlInviteWeChatFriends = ViewBindings.findChildViewById(rootView, id);
      if (rlInviteWeChatFriends == null) {
        break missingId;
      }

      id = R.id.tvInviteWeChatFriends;
      TextView tvInviteWeChatFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteWeChatFriends == null) {
        break missingId;
      }

      id = R.id.btnSendMeetingInvitation;
      TextView btnSendMeetingInvitation = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMeetingInvitation == null) {
        break missingId;
      }

      id = R.id.btnCallInMeeting;
      TextView btnCallInMeeting = ViewBindings.findChildViewById(rootView, id);
      if (btnCallInMeeting == null) {
        break missingId;
      }

      id = R.id.meetingActionView;
      MeetingActionView meetingActionView = ViewBindings.findChildViewById(rootView, id);
      if (meetingActionView == null) {
        break missingId;
      }

      // The root is cast to ViewGroup only after all eight lookups succeed.
      return new ScheduleMeetingBinding((ViewGroup) rootView, binding_layoutWeChatPrivateMeet, activityIdView, btnQuickMeetingJoin, rlInviteWeChatFriends, tvInviteWeChatFriends, btnSendMeetingInvitation, btnCallInMeeting, meetingActionView);
    }
    // Reached only through a break; getResourceName maps the id left in id to its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
