/*
 * Binds the views of a cloud record settings layout (switches, text labels, red-dot markers, a
 * radio button, layouts and a header) into one object whose public fields are fixed after
 * construction. inflate adds the layout's children into a given parent and binds that parent; bind
 * can also be called on an existing tree. bind looks up each child by id in a fixed order and
 * returns a binding only when every lookup succeeds. Otherwise it throws a NullPointerException
 * carrying the resource name of the first view it could not find.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.uikit.widget.WMRadioButton;
import com.tencent.wemeet.uikit.widget.roundLayout.WMRoundLinearLayout;
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2;

public final class CloudRecordSettingBinding implements ViewBinding {
  /**
   * The view passed to bind; when built through inflate this is the caller's parent, not a new
   * view.
   */
  @NonNull
  private final View rootView;

  /**
   * Found under the id aiRecordChildrenll, so field name and layout id differ; renaming either
   * means changing the lookup in bind.
   */
  @NonNull
  public final LinearLayout aiRecordChildrenLayout;

  @NonNull
  public final TextView aiRecordDesc;

  @NonNull
  public final WMRoundLinearLayout aiRecordParent;

  /**
   * Found under the id aiRecordPrivacyDescTv, not an id with the field's own name.
   */
  @NonNull
  public final TextView aiRecordPrivacyDesc;

  @NonNull
  public final CommonRedDotView aiRecordRedIcon;

  @NonNull
  public final WMSwitch2 aiRecordSwitch;

  @NonNull
  public final TextView aiRecordTitle;

  @NonNull
  public final TextView aiRecordTxt;

  @NonNull
  public final WMSwitch2 cloudRecordAudioSwitch;

  @NonNull
  public final TextView cloudRecordAudioTxt;

  /**
   * Typed as CommonRedDotView despite the Tv ending; the layout must put that class under this id.
   */
  @NonNull
  public final CommonRedDotView cloudRecordRedDotLimitFreeTv;

  @NonNull
  public final LinearLayout cloudRecordSettingLayout;

  @NonNull
  public final TextView cloudRecordTranscriptDescTv;

  @NonNull
  public final WMSwitch2 cloudRecordTranscriptSwitch;

  @NonNull
  public final TextView cloudRecordTranscriptTxt;

  @NonNull
  public final WMRadioButton cloudRecordViewButton;

  @NonNull
  public final TextView cloudRecordViewSubtitle;

  @NonNull
  public final TextView cloudRecordViewTitle;

  @NonNull
  public final HeaderView headerView;

  /**
   * Private, so bind is the only way to build a binding, and it passes views that have each been
   * checked for null.
   */
  private CloudRecordSettingBinding(@NonNull View rootView,
      @NonNull LinearLayout aiRecordChildrenLayout, @NonNull TextView aiRecordDesc,
      @NonNull WMRoundLinearLayout aiRecordParent, @NonNull TextView aiRecordPrivacyDesc,
      @NonNull CommonRedDotView aiRecordRedIcon, @NonNull WMSwitch2 aiRecordSwitch,
      @NonNull TextView aiRecordTitle, @NonNull TextView aiRecordTxt,
      @NonNull WMSwitch2 cloudRecordAudioSwitch, @NonNull TextView cloudRecordAudioTxt,
      @NonNull CommonRedDotView cloudRecordRedDotLimitFreeTv,
      @NonNull LinearLayout cloudRecordSettingLayout,
      @NonNull TextView cloudRecordTranscriptDescTv,
      @NonNull WMSwitch2 cloudRecordTranscriptSwitch, @NonNull TextView cloudRecordTranscriptTxt,
      @NonNull WMRadioButton cloudRecordViewButton, @NonNull TextView cloudRecordViewSubtitle,
      @NonNull TextView cloudRecordViewTitle, @NonNull HeaderView headerView) {
    this.rootView = rootView;
    this.aiRecordChildrenLayout = aiRecordChildrenLayout;
    this.aiRecordDesc = aiRecordDesc;
    this.aiRecordParent = aiRecordParent;
    this.aiRecordPrivacyDesc = aiRecordPrivacyDesc;
    this.aiRecordRedIcon = aiRecordRedIcon;
    this.aiRecordSwitch = aiRecordSwitch;
    this.aiRecordTitle = aiRecordTitle;
    this.aiRecordTxt = aiRecordTxt;
    this.cloudRecordAudioSwitch = cloudRecordAudioSwitch;
    this.cloudRecordAudioTxt = cloudRecordAudioTxt;
    this.cloudRecordRedDotLimitFreeTv = cloudRecordRedDotLimitFreeTv;
    this.cloudRecordSettingLayout = cloudRecordSettingLayout;
    this.cloudRecordTranscriptDescTv = cloudRecordTranscriptDescTv;
    this.cloudRecordTranscriptSwitch = cloudRecordTranscriptSwitch;
    this.cloudRecordTranscriptTxt = cloudRecordTranscriptTxt;
    this.cloudRecordViewButton = cloudRecordViewButton;
    this.cloudRecordViewSubtitle = cloudRecordViewSubtitle;
    this.cloudRecordViewTitle = cloudRecordViewTitle;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudRecordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Backs up the annotation at run time, so a null parent fails with the message "parent" before
    // the inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater's return value is not used; the children are attached to parent, which is then
    // bound as the root.
    inflater.inflate(R.layout.tmsdk_cloud_record_setting_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CloudRecordSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The lookups run in the order below and the first null stops the rest; if both aiRecordDesc
    // and headerView are absent, the exception names only aiRecordDesc because its lookup comes
    // earlier.
    missingId: {
      id = R.id.aiRecordChildrenll;
      // findChildViewById searches the descendants of rootView but does not match rootView itself,
      // so these ids must sit on child views.
      LinearLayout aiRecordChildrenLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordChildrenLayout == null) {
        break missingId;
      }

      id = R.id.aiRecordDesc;
      TextView aiRecordDesc = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordDesc == null) {
        break missingId;
      }

      id = R.id.aiRecordParent;
      WMRoundLinearLayout aiRecordParent = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordParent == null) {
        break missingId;
      }

      id = R.id.aiRecordPrivacyDescTv;
      TextView aiRecordPrivacyDesc = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordPrivacyDesc == null) {
        break missingId;
      }

      id = R.id.aiRecordRedIcon;
      CommonRedDotView aiRecordRedIcon = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordRedIcon == null) {
        break missingId;
      }

      id = R.id.aiRecordSwitch;
      WMSwitch2 aiRecordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordSwitch == null) {
        break missingId;
      }

      id = R.id.aiRecordTitle;
      TextView aiRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordTitle == null) {
        break missingId;
      }

      id = R.id.aiRecordTxt;
      TextView aiRecordTxt = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordTxt == null) {
        break missingId;
      }

      id = R.id.cloudRecordAudioSwitch;
      WMSwitch2 cloudRecordAudioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cloudRecordAudioSwitch == null) {
        break missingId;
      }

      id = R.id.cloudRecordAudioTxt;
      TextView cloudRecordAudioTxt = ViewBindings.findChildViewById(rootView, id);
      if (cloudRecordAudioTxt == null) {
        break missingId;
      }

      id = R.id.cloudRecordRedDotLimitFreeTv;
      // The lookup result is cast to the declared type on assignment, so a view of some other
      // class under this id throws ClassCastException here instead of the missing-view error.
      CommonRedDotView cloudRecordRedDotLimitFreeTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudRecordRedDotLimitFreeTv == null) {
        break missingId;
      }

      id = R.id.cloudRecordSettingLayout;
      LinearLayout cloudRecordSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudRecordSettingLayout == null) {
        break missingId;
      }

      id = R.id.cloudRecordTranscriptDescTv;
      TextView cloudRecordTranscriptDescTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudRecordTranscriptDescTv == null) {
        break missingId;
      }

      id = R.id.cloudRecordTranscriptSwitch;
      WMSwitch2 cloudRecordTranscriptSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cloudRecordTranscriptSwitch == null) {
        break missingId;
      }

      id = R.id.cloudRecordTranscriptTxt;
      TextView cloudRecordTranscriptTxt = ViewBindings.findChildViewById(rootView, id);
      if (cloudRecordTranscriptTxt == null) {
        break missingId;
      }

      id = R.id.cloudRecordViewButton;
      WMRadioButton cloudRecordViewButton = ViewBindings.findChildViewById(rootView, id);
      if (cloudRecordViewButton == null) {
        break missingId;
      }

      id = R.id.cloudRecordViewSubtitle;
      TextView cloudRecordViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cloudRecordViewSubtitle == null) {
        break missingId;
      }

      id = R.id.cloudRecordViewTitle;
      TextView cloudRecordViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (cloudRecordViewTitle == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly: nine parameters
      // are TextView and three are WMSwitch2, so swapping two of the same type would still compile
      // but bind the wrong views.
      return new CloudRecordSettingBinding(rootView, aiRecordChildrenLayout, aiRecordDesc,
          aiRecordParent, aiRecordPrivacyDesc, aiRecordRedIcon, aiRecordSwitch, aiRecordTitle,
          aiRecordTxt, cloudRecordAudioSwitch, cloudRecordAudioTxt, cloudRecordRedDotLimitFreeTv,
          cloudRecordSettingLayout, cloudRecordTranscriptDescTv, cloudRecordTranscriptSwitch,
          cloudRecordTranscriptTxt, cloudRecordViewButton, cloudRecordViewSubtitle,
          cloudRecordViewTitle, headerView);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, so a
    // missing header gives a message ending in id/headerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
