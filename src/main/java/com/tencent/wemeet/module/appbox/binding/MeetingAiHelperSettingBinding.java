/*
 * Holds typed references to the views of the AI helper meeting setting layout, whose root is an
 * AIHelperMeetingSettingView. inflate builds the layout from its resource and hands the root to
 * bind. bind looks up each child by id, stops at the first one that is absent, and otherwise
 * passes all of them to the private constructor. A missing child ends in a NullPointerException
 * that names its resource id. Callers read the public final fields directly, and getRoot returns
 * the root view, which is also held as settingContentView.
 */
package com.tencent.wemeet.module.appbox.binding;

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

import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.module.appbox.view.AIHelperMeetingSettingView;
import com.tencent.wemeet.module.appbox.view.SettingPanelLayout;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2;

public final class MeetingAiHelperSettingBinding implements ViewBinding {
  /**
   * Kept private and typed as AIHelperMeetingSettingView so getRoot can return that type without a
   * cast.
   */
  @NonNull
  private final AIHelperMeetingSettingView rootView;

  @NonNull
  public final ConstraintLayout viewCanUse;

  @NonNull
  public final View viewLineFirst;

  @NonNull
  public final HeaderView headerView;

  /**
   * Refers to the same object as rootView, since bind casts the root itself instead of looking up
   * a child.
   */
  @NonNull
  public final AIHelperMeetingSettingView settingContentView;

  @NonNull
  public final View viewLineSecond;

  @NonNull
  public final WMSwitch2 useSwitch;

  @NonNull
  public final ConstraintLayout viewRecord;

  @NonNull
  public final WMSwitch2 recordSwitch;

  @NonNull
  public final LinearLayout viewRecordPermission;

  @NonNull
  public final TextView recordTitleText;

  @NonNull
  public final TextView useTitleText;

  @NonNull
  public final TextView permissionTitleText;

  @NonNull
  public final TextView tvPermissionInHost;

  @NonNull
  public final TextView tvPermissionInSelf;

  @NonNull
  public final ImageView ivPermissionInfo;

  @NonNull
  public final TextView tvPermissionOnlyHost;

  @NonNull
  public final View verticalIndicator;

  @NonNull
  public final SettingPanelLayout settingPanel;

  /**
   * Only bind calls this. It stores each view without checks and relies on bind having already
   * found every one.
   */
  private MeetingAiHelperSettingBinding(@NonNull AIHelperMeetingSettingView rootView,
      @NonNull ConstraintLayout canUseView, @NonNull View firstLineView,
      @NonNull HeaderView headerView, @NonNull AIHelperMeetingSettingView settingContentView,
      @NonNull View secondLineView, @NonNull WMSwitch2 useSwitch,
      @NonNull ConstraintLayout recordView, @NonNull WMSwitch2 recordSwitch,
      @NonNull LinearLayout recordPermissionView, @NonNull TextView recordTitleText,
      @NonNull TextView useTitleText, @NonNull TextView permissionTitleText,
      @NonNull TextView permissionInHostText, @NonNull TextView permissionInSelfText,
      @NonNull ImageView permissionInfoIcon, @NonNull TextView permissionOnlyHostText,
      @NonNull View verticalIndicator, @NonNull SettingPanelLayout settingPanel) {
    this.rootView = rootView;
    this.viewCanUse = canUseView;
    this.viewLineFirst = firstLineView;
    this.headerView = headerView;
    this.settingContentView = settingContentView;
    this.viewLineSecond = secondLineView;
    this.useSwitch = useSwitch;
    this.viewRecord = recordView;
    this.recordSwitch = recordSwitch;
    this.viewRecordPermission = recordPermissionView;
    this.recordTitleText = recordTitleText;
    this.useTitleText = useTitleText;
    this.permissionTitleText = permissionTitleText;
    this.tvPermissionInHost = permissionInHostText;
    this.tvPermissionInSelf = permissionInSelfText;
    this.ivPermissionInfo = permissionInfoIcon;
    this.tvPermissionOnlyHost = permissionOnlyHostText;
    this.verticalIndicator = verticalIndicator;
    this.settingPanel = settingPanel;
  }

  @Override
  @NonNull
  public AIHelperMeetingSettingView getRoot() {
    return rootView;
  }

  /**
   * Passes false to the inflater even when attaching, so the parent still supplies layout
   * parameters for the root, then adds the root itself when attachToParent is true. In that case
   * parent must be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static MeetingAiHelperSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_wm_appbox_meeting_ai_helper_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the subtree below rootView for each id in a fixed order, and the first lookup that
   * returns null breaks out of the labeled block with id still set to that view's id. For example,
   * if both tvUseTitle and viewRecord are absent, tvUseTitle is checked first, so the error names
   * tvUseTitle.
   */
  @NonNull
  public static MeetingAiHelperSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.ivPermissionInfo;
      ImageView permissionInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (permissionInfoIcon == null) {
        break missingId;
      }

      id = R.id.recordSwitch;
      WMSwitch2 recordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recordSwitch == null) {
        break missingId;
      }

      id = R.id.tvPermissionInHost;
      TextView permissionInHostText = ViewBindings.findChildViewById(rootView, id);
      if (permissionInHostText == null) {
        break missingId;
      }

      id = R.id.tvPermissionInSelf;
      TextView permissionInSelfText = ViewBindings.findChildViewById(rootView, id);
      if (permissionInSelfText == null) {
        break missingId;
      }

      id = R.id.tvPermissionOnlyHost;
      TextView permissionOnlyHostText = ViewBindings.findChildViewById(rootView, id);
      if (permissionOnlyHostText == null) {
        break missingId;
      }

      id = R.id.tvPermissionTitle;
      TextView permissionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitleText == null) {
        break missingId;
      }

      id = R.id.tvRecordTitle;
      TextView recordTitleText = ViewBindings.findChildViewById(rootView, id);
      if (recordTitleText == null) {
        break missingId;
      }

      id = R.id.tvUseTitle;
      TextView useTitleText = ViewBindings.findChildViewById(rootView, id);
      if (useTitleText == null) {
        break missingId;
      }

      id = R.id.useSwitch;
      WMSwitch2 useSwitch = ViewBindings.findChildViewById(rootView, id);
      if (useSwitch == null) {
        break missingId;
      }

      id = R.id.verticalIndicator;
      View verticalIndicator = ViewBindings.findChildViewById(rootView, id);
      if (verticalIndicator == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is cast, so a root of another type throws
      // ClassCastException instead of reaching the missing-view message.
      AIHelperMeetingSettingView settingContentView = (AIHelperMeetingSettingView) rootView;

      id = R.id.viewCanUse;
      ConstraintLayout canUseView = ViewBindings.findChildViewById(rootView, id);
      if (canUseView == null) {
        break missingId;
      }

      id = R.id.viewLineFirst;
      View firstLineView = ViewBindings.findChildViewById(rootView, id);
      if (firstLineView == null) {
        break missingId;
      }

      id = R.id.viewLineSecond;
      View secondLineView = ViewBindings.findChildViewById(rootView, id);
      if (secondLineView == null) {
        break missingId;
      }

      id = R.id.viewRecord;
      ConstraintLayout recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.viewRecordPermission;
      LinearLayout recordPermissionView = ViewBindings.findChildViewById(rootView, id);
      if (recordPermissionView == null) {
        break missingId;
      }

      // settingPanel is looked up last, after the alphabetical run of ids, so it is reported only
      // when every other child was found.
      id = R.id.settingPanel;
      SettingPanelLayout settingPanel = ViewBindings.findChildViewById(rootView, id);
      if (settingPanel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed twice, once as rootView and
      // once as settingContentView.
      return new MeetingAiHelperSettingBinding((AIHelperMeetingSettingView) rootView, canUseView,
          firstLineView, headerView, settingContentView, secondLineView, useSwitch, recordView,
          recordSwitch, recordPermissionView, recordTitleText, useTitleText, permissionTitleText,
          permissionInHostText, permissionInSelfText, permissionInfoIcon, permissionOnlyHostText,
          verticalIndicator, settingPanel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
