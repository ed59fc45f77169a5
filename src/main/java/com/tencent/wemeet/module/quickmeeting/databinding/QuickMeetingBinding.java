/*
 * Binds the quick-meeting settings layout: header, personal meeting ID row and switch, personal
 * meeting code row with its tips icon, password status, video switch, internal meeting switch and
 * info, the AI settings view, promotion tips and the join button. The layout is inflated straight
 * into a caller-supplied parent, which then serves as the binding's root, and bind looks up each
 * view by ID in a fixed order, stopping at the first one missing and throwing with that ID's
 * resource name. Every field is final and non-null once a binding exists.
 */
package com.tencent.wemeet.module.quickmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.quickmeeting.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.premeeting.join.view.JoinMeetingAiSettingsView;
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2;

public final class QuickMeetingBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or whatever view bind received; the layout's views are its
   * descendants, not the root itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final LinearLayout personalMeetingIdContainer;

  @NonNull
  public final TextView personalMeetingIdText;

  @NonNull
  public final WMSwitch2 personalMeetingIdSwitch;

  @NonNull
  public final LinearLayout pmiContainer;

  @NonNull
  public final LinearLayout personalMeetingCodeView;

  @NonNull
  public final TextView personalMeetingCodeText;

  @NonNull
  public final ImageView personalMeetingCodeTips;

  @NonNull
  public final TextView passwordStatusText;

  @NonNull
  public final TextView modifyPmiText;

  @NonNull
  public final TextView videoText;

  @NonNull
  public final WMSwitch2 videoSwitch;

  @NonNull
  public final LinearLayout internalMeetingContainer;

  @NonNull
  public final TextView internalMeetingText;

  @NonNull
  public final WMSwitch2 internalMeetingSwitch;

  @NonNull
  public final TextView internalMeetingInfo;

  @NonNull
  public final TextView knowMore;

  @NonNull
  public final JoinMeetingAiSettingsView aiSettingsView;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final TextView promotionTips;

  @NonNull
  public final TextView promotionLinkTips;

  @NonNull
  public final TextView joinButton;

  private QuickMeetingBinding(@NonNull View rootView, @NonNull HeaderView header,
      @NonNull LinearLayout personalMeetingIdContainer, @NonNull TextView personalMeetingIdText,
      @NonNull WMSwitch2 personalMeetingIdSwitch, @NonNull LinearLayout pmiContainer,
      @NonNull LinearLayout personalMeetingCodeView, @NonNull TextView personalMeetingCodeText,
      @NonNull ImageView personalMeetingCodeTips, @NonNull TextView passwordStatusText,
      @NonNull TextView modifyPmiText, @NonNull TextView videoText, @NonNull WMSwitch2 videoSwitch,
      @NonNull LinearLayout internalMeetingContainer, @NonNull TextView internalMeetingText,
      @NonNull WMSwitch2 internalMeetingSwitch, @NonNull TextView internalMeetingInfo,
      @NonNull TextView knowMore, @NonNull JoinMeetingAiSettingsView aiSettingsView,
      @NonNull LinearLayout tipsLayout, @NonNull TextView promotionTips,
      @NonNull TextView promotionLinkTips, @NonNull TextView joinButton) {
    this.rootView = rootView;
    this.header = header;
    this.personalMeetingIdContainer = personalMeetingIdContainer;
    this.personalMeetingIdText = personalMeetingIdText;
    this.personalMeetingIdSwitch = personalMeetingIdSwitch;
    this.pmiContainer = pmiContainer;
    this.personalMeetingCodeView = personalMeetingCodeView;
    this.personalMeetingCodeText = personalMeetingCodeText;
    this.personalMeetingCodeTips = personalMeetingCodeTips;
    this.passwordStatusText = passwordStatusText;
    this.modifyPmiText = modifyPmiText;
    this.videoText = videoText;
    this.videoSwitch = videoSwitch;
    this.internalMeetingContainer = internalMeetingContainer;
    this.internalMeetingText = internalMeetingText;
    this.internalMeetingSwitch = internalMeetingSwitch;
    this.internalMeetingInfo = internalMeetingInfo;
    this.knowMore = knowMore;
    this.aiSettingsView = aiSettingsView;
    this.tipsLayout = tipsLayout;
    this.promotionTips = promotionTips;
    this.promotionLinkTips = promotionLinkTips;
    this.joinButton = joinButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings there is no detached form: the layout is always added into parent,
   * and parent, not a view from the layout, becomes the root, so the layout's views end up as
   * parent's descendants.
   */
  @NonNull
  public static QuickMeetingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at run time; a null parent fails here
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; its return value is not
    // needed because bind takes parent directly.
    inflater.inflate(R.layout.tmsdk_wm_quick_meeting_setting_view, parent);
    return bind(parent);
  }

  @NonNull
  public static QuickMeetingBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so when the labelled block is left early it names
    // the view that was not found.
    int id;
    // Labelled block used as a forward jump: any failed lookup breaks out to the code that builds
    // the error, while a complete set returns from inside the block.
    missingId: {
      id = R.id.header;
      // findChildViewById searches below the root, so the root itself never matches; null means
      // the ID is absent or the root is not a ViewGroup.
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.personalMeetingIdContainer;
      LinearLayout personalMeetingIdContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalMeetingIdContainer == null) {
        break missingId;
      }

      id = R.id.personalMeetingIdText;
      TextView personalMeetingIdText = ViewBindings.findChildViewById(rootView, id);
      if (personalMeetingIdText == null) {
        break missingId;
      }

      id = R.id.personalMeetingIdSwitch;
      // The result is cast to WMSwitch2 on assignment, so a view with this ID but another class
      // throws ClassCastException rather than taking the missing-ID path.
      WMSwitch2 personalMeetingIdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (personalMeetingIdSwitch == null) {
        break missingId;
      }

      id = R.id.pmiContainer;
      LinearLayout pmiContainer = ViewBindings.findChildViewById(rootView, id);
      if (pmiContainer == null) {
        break missingId;
      }

      id = R.id.personalMeetingCodeView;
      LinearLayout personalMeetingCodeView = ViewBindings.findChildViewById(rootView, id);
      if (personalMeetingCodeView == null) {
        break missingId;
      }

      id = R.id.personalMeetingCodeText;
      TextView personalMeetingCodeText = ViewBindings.findChildViewById(rootView, id);
      if (personalMeetingCodeText == null) {
        break missingId;
      }

      // The layout ID is ivPersonalMeetingCodeTips; the local and the field drop the iv prefix.
      id = R.id.ivPersonalMeetingCodeTips;
      ImageView personalMeetingCodeTips = ViewBindings.findChildViewById(rootView, id);
      if (personalMeetingCodeTips == null) {
        break missingId;
      }

      id = R.id.passwordStatusText;
      TextView passwordStatusText = ViewBindings.findChildViewById(rootView, id);
      if (passwordStatusText == null) {
        break missingId;
      }

      id = R.id.modifyPmiText;
      TextView modifyPmiText = ViewBindings.findChildViewById(rootView, id);
      if (modifyPmiText == null) {
        break missingId;
      }

      id = R.id.videoText;
      TextView videoText = ViewBindings.findChildViewById(rootView, id);
      if (videoText == null) {
        break missingId;
      }

      id = R.id.videoSwitch;
      WMSwitch2 videoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (videoSwitch == null) {
        break missingId;
      }

      id = R.id.internalMeetingContainer;
      LinearLayout internalMeetingContainer = ViewBindings.findChildViewById(rootView, id);
      if (internalMeetingContainer == null) {
        break missingId;
      }

      id = R.id.internalMeetingText;
      TextView internalMeetingText = ViewBindings.findChildViewById(rootView, id);
      if (internalMeetingText == null) {
        break missingId;
      }

      id = R.id.internalMeetingSwitch;
      WMSwitch2 internalMeetingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (internalMeetingSwitch == null) {
        break missingId;
      }

      id = R.id.internalMeetingInfo;
      TextView internalMeetingInfo = ViewBindings.findChildViewById(rootView, id);
      if (internalMeetingInfo == null) {
        break missingId;
      }

      id = R.id.knowMore;
      TextView knowMore = ViewBindings.findChildViewById(rootView, id);
      if (knowMore == null) {
        break missingId;
      }

      id = R.id.aiSettingsView;
      JoinMeetingAiSettingsView aiSettingsView = ViewBindings.findChildViewById(rootView, id);
      if (aiSettingsView == null) {
        break missingId;
      }

      id = R.id.tipsLayout;
      LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.promotionTips;
      TextView promotionTips = ViewBindings.findChildViewById(rootView, id);
      if (promotionTips == null) {
        break missingId;
      }

      id = R.id.promotionLinkTips;
      TextView promotionLinkTips = ViewBindings.findChildViewById(rootView, id);
      if (promotionLinkTips == null) {
        break missingId;
      }

      // The join button's layout ID is btnQuickMeetingJoin; it is stored as joinButton.
      id = R.id.btnQuickMeetingJoin;
      TextView joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded; the arguments must follow the constructor's
      // parameter order, and since many neighbouring parameters share a type, a swapped pair would
      // still compile.
      return new QuickMeetingBinding(rootView, header, personalMeetingIdContainer,
          personalMeetingIdText, personalMeetingIdSwitch, pmiContainer, personalMeetingCodeView,
          personalMeetingCodeText, personalMeetingCodeTips, passwordStatusText, modifyPmiText,
          videoText, videoSwitch, internalMeetingContainer, internalMeetingText,
          internalMeetingSwitch, internalMeetingInfo, knowMore, aiSettingsView, tipsLayout,
          promotionTips, promotionLinkTips, joinButton);
    }
    // Turns the failed ID into its full resource name for the message, in the form
    // package:id/videoSwitch when the video switch is the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; the IDs after it are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
