/*
 * Binds the tmsdk_wm_schedule_meeting_reminder_alert layout: a LinearLayout root with a
 * ConstraintLayout, an ImageView, two TextViews and a WMSettingItem from the uikit widget package.
 * Both inflate overloads create the tree and pass its root to bind. bind looks up five ids in
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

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
import com.tencent.wemeet.module.schedulemeeting.R;
import com.tencent.wemeet.uikit.widget.table.WMSettingItem;

public final class TmsdkWmScheduleMeetingReminderAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clReminderItemTips;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed as WMSettingItem, so a view with id switchReminder of any other class fails the implicit
   * cast in bind with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final WMSettingItem switchReminder;

  @NonNull
  public final TextView tvConfirm;

  private TmsdkWmScheduleMeetingReminderAlertBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clReminderItemTips, @NonNull ImageView ivTips,
      @NonNull TextView tvContent, @NonNull WMSettingItem switchReminder,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.clReminderItemTips = clReminderItemTips;
    this.ivTips = ivTips;
    this.tvContent = tvContent;
    this.switchReminder = switchReminder;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmsdkWmScheduleMeetingReminderAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, so the root is detached and its
    // root-tag layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmsdkWmScheduleMeetingReminderAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_wm_schedule_meeting_reminder_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmsdkWmScheduleMeetingReminderAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids ivTips, tvContent and tvConfirm also appear in the custom card popup. Each lookup
      // searches only under this rootView, so neither layout picks up the other's views.
      id = R.id.clReminderItemTips;
      ConstraintLayout clReminderItemTips = ViewBindings.findChildViewById(rootView, id);
      if (clReminderItemTips == null) {
        break missingId;
      }

      id = R.id.ivTips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.switchReminder;
      WMSettingItem switchReminder = ViewBindings.findChildViewById(rootView, id);
      if (switchReminder == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order: clReminderItemTips, ivTips, tvContent,
      // switchReminder, tvConfirm. Swapping the two TextView arguments would still compile but
      // would put each view in the wrong field.
      return new TmsdkWmScheduleMeetingReminderAlertBinding((LinearLayout) rootView,
          clReminderItemTips, ivTips, tvContent, switchReminder, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
