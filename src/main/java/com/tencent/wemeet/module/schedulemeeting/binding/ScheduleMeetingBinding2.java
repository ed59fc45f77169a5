/*
 * Binds the views of a layout whose root is a WebinarSettingMeetingInfoView, holding a table item,
 * a tips row with a link text, and two constraint sections of title and text views. Callers either
 * inflate the layout, optionally attaching it to a parent, or bind a tree that already exists;
 * both paths end in bind. bind looks up ten required children in field order and throws with the
 * resource name of the first one missing. The result holds only final references taken when it was
 * bound.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.module.schedulemeeting.view.WebinarSettingMeetingInfoView;
import com.tencent.wemeet.uikit.widget.table.WMTableItem;

public final class ScheduleMeetingBinding2 implements ViewBinding {
  @NonNull
  private final WebinarSettingMeetingInfoView rootView;

  @NonNull
  public final WMTableItem tableItem;

  @NonNull
  public final LinearLayout llWebinarSettingTips;

  @NonNull
  public final TextView tvWebinarSettingTipsLink;

  @NonNull
  public final ConstraintLayout clWebinarSettingGuest;

  @NonNull
  public final TextView inviteGuestsTitle;

  @NonNull
  public final TextView inviteGuestsText;

  @NonNull
  public final TextView copyTitle;

  @NonNull
  public final ConstraintLayout clWebinarSettingEnroll;

  @NonNull
  public final TextView enrollStateTitle;

  @NonNull
  public final TextView enrollStateText;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private ScheduleMeetingBinding2(@NonNull WebinarSettingMeetingInfoView rootView,
      @NonNull WMTableItem tableItem, @NonNull LinearLayout llWebinarSettingTips,
      @NonNull TextView tvWebinarSettingTipsLink, @NonNull ConstraintLayout clWebinarSettingGuest,
      @NonNull TextView inviteGuestsTitle, @NonNull TextView inviteGuestsText,
      @NonNull TextView copyTitle, @NonNull ConstraintLayout clWebinarSettingEnroll,
      @NonNull TextView enrollStateTitle, @NonNull TextView enrollStateText) {
    this.rootView = rootView;
    this.tableItem = tableItem;
    this.llWebinarSettingTips = llWebinarSettingTips;
    this.tvWebinarSettingTipsLink = tvWebinarSettingTipsLink;
    this.clWebinarSettingGuest = clWebinarSettingGuest;
    this.inviteGuestsTitle = inviteGuestsTitle;
    this.inviteGuestsText = inviteGuestsText;
    this.copyTitle = copyTitle;
    this.clWebinarSettingEnroll = clWebinarSettingEnroll;
    this.enrollStateTitle = enrollStateTitle;
    this.enrollStateText = enrollStateText;
  }

  @Override
  @NonNull
  public WebinarSettingMeetingInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleMeetingBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, the only combination that works without a
    // container; the returned root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleMeetingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated root itself; passing the parent
    // still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.tmsdk_webinar_setting_meeting_info_view, parent, false);
    // Attaching is a separate step so that bind always gets the layout root; attachToParent true
    // with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleMeetingBinding2 bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: every null check breaks out with id naming the
    // lookup that failed. For example, if copyTitle is missing, the first six lookups pass, id is
    // R.id.copyTitle when the block is left, and the last three ids are never searched.
    missingId: {
      id = R.id.tableItem;
      WMTableItem tableItem = ViewBindings.findChildViewById(rootView, id);
      if (tableItem == null) {
        break missingId;
      }

      id = R.id.llWebinarSettingTips;
      LinearLayout llWebinarSettingTips = ViewBindings.findChildViewById(rootView, id);
      if (llWebinarSettingTips == null) {
        break missingId;
      }

      id = R.id.tvWebinarSettingTipsLink;
      TextView tvWebinarSettingTipsLink = ViewBindings.findChildViewById(rootView, id);
      if (tvWebinarSettingTipsLink == null) {
        break missingId;
      }

      id = R.id.clWebinarSettingGuest;
      ConstraintLayout clWebinarSettingGuest = ViewBindings.findChildViewById(rootView, id);
      if (clWebinarSettingGuest == null) {
        break missingId;
      }

      id = R.id.inviteGuestsTitle;
      TextView inviteGuestsTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteGuestsTitle == null) {
        break missingId;
      }

      id = R.id.inviteGuestsText;
      TextView inviteGuestsText = ViewBindings.findChildViewById(rootView, id);
      if (inviteGuestsText == null) {
        break missingId;
      }

      id = R.id.copyTitle;
      TextView copyTitle = ViewBindings.findChildViewById(rootView, id);
      if (copyTitle == null) {
        break missingId;
      }

      id = R.id.clWebinarSettingEnroll;
      ConstraintLayout clWebinarSettingEnroll = ViewBindings.findChildViewById(rootView, id);
      if (clWebinarSettingEnroll == null) {
        break missingId;
      }

      id = R.id.enrollStateTitle;
      TextView enrollStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (enrollStateTitle == null) {
        break missingId;
      }

      id = R.id.enrollStateText;
      TextView enrollStateText = ViewBindings.findChildViewById(rootView, id);
      if (enrollStateText == null) {
        break missingId;
      }

      // The root is cast last, so a root of the wrong type is reported as ClassCastException only
      // when every child exists.
      return new ScheduleMeetingBinding2((WebinarSettingMeetingInfoView) rootView, tableItem,
          llWebinarSettingTips, tvWebinarSettingTipsLink, clWebinarSettingGuest, inviteGuestsTitle,
          inviteGuestsText, copyTitle, clWebinarSettingEnroll, enrollStateTitle, enrollStateText);
    }
    // Runs only after a break, turning the numeric id left in id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
