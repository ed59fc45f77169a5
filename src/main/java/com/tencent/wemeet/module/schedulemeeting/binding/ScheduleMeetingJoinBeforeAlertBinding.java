/*
 * Gives typed access to a LinearLayout-rooted layout that holds a tips row with an icon and text,
 * a setting item, an image and a confirm text. Callers inflate it, optionally into a parent, or
 * bind a tree that already exists. bind checks six required children in field order and throws
 * naming the first missing id; only then does it cast the root.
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

public final class ScheduleMeetingJoinBeforeAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTextTips;

  @NonNull
  public final ImageView tipsIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final WMSettingItem tableItem;

  @NonNull
  public final ImageView bottomImage;

  @NonNull
  public final TextView confirmButton;

  private ScheduleMeetingJoinBeforeAlertBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTextTips, @NonNull ImageView tipsIcon,
      @NonNull TextView contentText, @NonNull WMSettingItem tableItem,
      @NonNull ImageView bottomImage, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.clTextTips = clTextTips;
    this.tipsIcon = tipsIcon;
    this.contentText = contentText;
    this.tableItem = tableItem;
    this.bottomImage = bottomImage;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleMeetingJoinBeforeAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached root with no layout params from a parent; the caller must add getRoot()
    // to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleMeetingJoinBeforeAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root itself comes back, with layout params built from
    // parent when one is given.
    View root = inflater.inflate(R.layout.tmsdk_wm_schedule_meeting_join_before_host_alert, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleMeetingJoinBeforeAlertBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the shared throw after the block can name the missing view;
    // for example, with no bottomImage, the first four lookups succeed and id is R.id.bottomImage
    // when the block is left.
    missingId: {
      id = R.id.clTextTips;
      ConstraintLayout clTextTips = ViewBindings.findChildViewById(rootView, id);
      if (clTextTips == null) {
        break missingId;
      }

      id = R.id.tipsIcon;
      ImageView tipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipsIcon == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tableItem;
      WMSettingItem tableItem = ViewBindings.findChildViewById(rootView, id);
      if (tableItem == null) {
        break missingId;
      }

      id = R.id.bottomImage;
      ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Cast after all the lookups, so a root that is not a LinearLayout but has all six children
      // fails with ClassCastException.
      return new ScheduleMeetingJoinBeforeAlertBinding((LinearLayout) rootView, clTextTips,
          tipsIcon, contentText, tableItem, bottomImage, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
