/*
 * Holds typed references to the 31 required child views of layout
 * tmsdk_historical_meetings_detail_cell_title under its LinearLayout root. These are text fields,
 * two ImageViews, two AvatarViews, six AvatarBorderView slots, layouts and plain Views. The
 * inflate overloads build the tree and pass it to bind, and bind can also wrap a tree inflated
 * elsewhere. bind finds each child by id from the root, in field order, and stops at the first one
 * that is absent with a NullPointerException naming it. So every field of a returned instance is
 * non-null, and the instance only hands out what the layout already holds.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;
import com.tencent.wemeet.sdk.meeting.AvatarBorderView;
import com.tencent.wemeet.sdk.meeting.AvatarView;

public final class MeetingTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ConstraintLayout, so the view with this id must be one, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView meetingTypeFlag;

  @NonNull
  public final TextView meetingLabel;

  @NonNull
  public final TextView meetingLabel2;

  @NonNull
  public final TextView tvPayMeetingIcon;

  @NonNull
  public final TextView meetingTitle;

  @NonNull
  public final TextView meetingCode;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final TextView meetingPassword;

  @NonNull
  public final ImageView copyIconPassword;

  /**
   * Kept as a plain View, so a view of any type with this id binds here.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView beginTime;

  @NonNull
  public final TextView meetingOwnerTitle;

  @NonNull
  public final TextView meetingOwner;

  @NonNull
  public final AvatarView ownerAvatar;

  /**
   * Like every field, this is looked up from the root, so binding does not depend on whether
   * meetingHostTitle, meetingHost and hostAvatar sit inside this layout.
   */
  @NonNull
  public final LinearLayout hostLayout;

  @NonNull
  public final TextView meetingHostTitle;

  @NonNull
  public final TextView meetingHost;

  @NonNull
  public final AvatarView hostAvatar;

  @NonNull
  public final LinearLayout attendeeLayout;

  @NonNull
  public final TextView attendeeTitle;

  @NonNull
  public final TextView joinMember;

  /**
   * The first of six fixed slots, attendeeViewList0 to attendeeViewList5, each a separate field.
   * Binding a seventh needs a new id, field, constructor parameter, lookup and constructor
   * argument.
   */
  @NonNull
  public final AvatarBorderView attendeeViewList0;

  @NonNull
  public final AvatarBorderView attendeeViewList1;

  @NonNull
  public final AvatarBorderView attendeeViewList2;

  @NonNull
  public final AvatarBorderView attendeeViewList3;

  @NonNull
  public final AvatarBorderView attendeeViewList4;

  @NonNull
  public final AvatarBorderView attendeeViewList5;

  @NonNull
  public final LinearLayout subscribeLayout;

  /**
   * A plain View like dividerLine, so its concrete type is not checked.
   */
  @NonNull
  public final View subscribeLoading;

  @NonNull
  public final TextView subscribeText;

  /**
   * The parameter order must match the argument order at the end of bind. Many neighbours share a
   * type, for example the TextViews meetingLabel and meetingLabel2, so a swap would still compile
   * and put the wrong view in a field.
   */
  private MeetingTitleBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout titleLayout,
      @NonNull TextView meetingTypeFlag, @NonNull TextView meetingLabel,
      @NonNull TextView meetingLabel2, @NonNull TextView tvPayMeetingIcon,
      @NonNull TextView meetingTitle, @NonNull TextView meetingCode, @NonNull ImageView copyIcon,
      @NonNull TextView meetingPassword, @NonNull ImageView copyIconPassword,
      @NonNull View dividerLine, @NonNull TextView beginTime, @NonNull TextView meetingOwnerTitle,
      @NonNull TextView meetingOwner, @NonNull AvatarView ownerAvatar,
      @NonNull LinearLayout hostLayout, @NonNull TextView meetingHostTitle,
      @NonNull TextView meetingHost, @NonNull AvatarView hostAvatar,
      @NonNull LinearLayout attendeeLayout, @NonNull TextView attendeeTitle,
      @NonNull TextView joinMember, @NonNull AvatarBorderView attendeeViewList0, @NonNull AvatarBorderView attendeeViewList1, @NonNull AvatarBorderView attendeeViewList2, @NonNull AvatarBorderView attendeeViewList3, @NonNull AvatarBorderView attendeeViewList4, @NonNull AvatarBorderView attendeeViewList5, @NonNull LinearLayout subscribeLayout,
      @NonNull View subscribeLoading, @NonNull TextView subscribeText) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.meetingTypeFlag = meetingTypeFlag;
    this.meetingLabel = meetingLabel;
    this.meetingLabel2 = meetingLabel2;
    this.tvPayMeetingIcon = tvPayMeetingIcon;
    this.meetingTitle = meetingTitle;
    this.meetingCode = meetingCode;
    this.copyIcon = copyIcon;
    this.meetingPassword = meetingPassword;
    this.copyIconPassword = copyIconPassword;
    this.dividerLine = dividerLine;
    this.beginTime = beginTime;
    this.meetingOwnerTitle = meetingOwnerTitle;
    this.meetingOwner = meetingOwner;
    this.ownerAvatar = ownerAvatar;
    this.hostLayout = hostLayout;
    this.meetingHostTitle = meetingHostTitle;
    this.meetingHost = meetingHost;
    this.hostAvatar = hostAvatar;
    this.attendeeLayout = attendeeLayout;
    this.attendeeTitle = attendeeTitle;
    this.joinMember = joinMember;
    this.attendeeViewList0 = attendeeViewList0;
    this.attendeeViewList1 = attendeeViewList1;
    this.attendeeViewList2 = attendeeViewList2;
    this.attendeeViewList3 = attendeeViewList3;
    this.attendeeViewList4 = attendeeViewList4;
    this.attendeeViewList5 = attendeeViewList5;
    this.subscribeLayout = subscribeLayout;
    this.subscribeLoading = subscribeLoading;
    this.subscribeText = subscribeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is left to addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_detail_cell_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first missing view. For
    // example, if both meetingHost and subscribeText are absent, meetingHost is the one reported,
    // because it is looked up first.
    missingId: {
      id = R.id.titleLayout;
      // findChildViewById is generic, so the declared type decides the cast. A child of another
      // type with this id fails with ClassCastException, not with the missing-view exception.
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.meetingTypeFlag;
      TextView meetingTypeFlag = ViewBindings.findChildViewById(rootView, id);
      if (meetingTypeFlag == null) {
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

      id = R.id.meetingTitle;
      TextView meetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (meetingTitle == null) {
        break missingId;
      }

      id = R.id.meetingCode;
      TextView meetingCode = ViewBindings.findChildViewById(rootView, id);
      if (meetingCode == null) {
        break missingId;
      }

      id = R.id.copyIcon;
      ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.meetingPassword;
      TextView meetingPassword = ViewBindings.findChildViewById(rootView, id);
      if (meetingPassword == null) {
        break missingId;
      }

      id = R.id.copyIconPassword;
      ImageView copyIconPassword = ViewBindings.findChildViewById(rootView, id);
      if (copyIconPassword == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.beginTime;
      TextView beginTime = ViewBindings.findChildViewById(rootView, id);
      if (beginTime == null) {
        break missingId;
      }

      id = R.id.meetingOwnerTitle;
      TextView meetingOwnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (meetingOwnerTitle == null) {
        break missingId;
      }

      id = R.id.meetingOwner;
      TextView meetingOwner = ViewBindings.findChildViewById(rootView, id);
      if (meetingOwner == null) {
        break missingId;
      }

      id = R.id.ownerAvatar;
      AvatarView ownerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ownerAvatar == null) {
        break missingId;
      }

      id = R.id.hostLayout;
      LinearLayout hostLayout = ViewBindings.findChildViewById(rootView, id);
      if (hostLayout == null) {
        break missingId;
      }

      id = R.id.meetingHostTitle;
      TextView meetingHostTitle = ViewBindings.findChildViewById(rootView, id);
      if (meetingHostTitle == null) {
        break missingId;
      }

      id = R.id.meetingHost;
      TextView meetingHost = ViewBindings.findChildViewById(rootView, id);
      if (meetingHost == null) {
        break missingId;
      }

      id = R.id.hostAvatar;
      AvatarView hostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatar == null) {
        break missingId;
      }

      id = R.id.attendeeLayout;
      LinearLayout attendeeLayout = ViewBindings.findChildViewById(rootView, id);
      if (attendeeLayout == null) {
        break missingId;
      }

      id = R.id.attendeeTitle;
      TextView attendeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (attendeeTitle == null) {
        break missingId;
      }

      id = R.id.joinMember;
      TextView joinMember = ViewBindings.findChildViewById(rootView, id);
      if (joinMember == null) {
        break missingId;
      }

      // The six slots are found in index order 0 to 5. Each is required, so a layout with fewer
      // slots fails binding.
      id = R.id.attendeeViewList0;
      AvatarBorderView attendeeViewList0 = ViewBindings.findChildViewById(rootView, id);
      if (attendeeViewList0 == null) {
        break missingId;
      }

      id = R.id.attendeeViewList1;
      AvatarBorderView attendeeViewList1 = ViewBindings.findChildViewById(rootView, id);
      if (attendeeViewList1 == null) {
        break missingId;
      }

      id = R.id.attendeeViewList2;
      AvatarBorderView attendeeViewList2 = ViewBindings.findChildViewById(rootView, id);
      if (attendeeViewList2 == null) {
        break missingId;
      }

      id = R.id.attendeeViewList3;
      AvatarBorderView attendeeViewList3 = ViewBindings.findChildViewById(rootView, id);
      if (attendeeViewList3 == null) {
        break missingId;
      }

      id = R.id.attendeeViewList4;
      AvatarBorderView attendeeViewList4 = ViewBindings.findChildViewById(rootView, id);
      if (attendeeViewList4 == null) {
        break missingId;
      }

      id = R.id.attendeeViewList5;
      AvatarBorderView attendeeViewList5 = ViewBindings.findChildViewById(rootView, id);
      if (attendeeViewList5 == null) {
        break missingId;
      }

      id = R.id.subscribeLayout;
      LinearLayout subscribeLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscribeLayout == null) {
        break missingId;
      }

      id = R.id.subscribeLoading;
      View subscribeLoading = ViewBindings.findChildViewById(rootView, id);
      if (subscribeLoading == null) {
        break missingId;
      }

      id = R.id.subscribeText;
      TextView subscribeText = ViewBindings.findChildViewById(rootView, id);
      if (subscribeText == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout. The arguments follow the constructor's
      // parameter order one for one.
      return new MeetingTitleBinding((LinearLayout) rootView, titleLayout, meetingTypeFlag,
          meetingLabel, meetingLabel2, tvPayMeetingIcon, meetingTitle, meetingCode, copyIcon,
          meetingPassword, copyIconPassword, dividerLine, beginTime, meetingOwnerTitle,
          meetingOwner, ownerAvatar, hostLayout, meetingHostTitle, meetingHost, hostAvatar,
          attendeeLayout, attendeeTitle, joinMember, attendeeViewList0, attendeeViewList1, attendeeViewList2, attendeeViewList3, attendeeViewList4, attendeeViewList5, subscribeLayout, subscribeLoading,
          subscribeText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. An id
    // unknown to these resources would throw there instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
