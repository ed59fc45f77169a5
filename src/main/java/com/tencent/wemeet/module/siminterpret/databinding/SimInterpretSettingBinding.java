/*
 * Gives typed access to the eighteen views of the simultaneous-interpretation setting layout,
 * among them a SimultaneousChannelSelectView, the speak-channel radio group with its two buttons
 * and the default-channel switch. inflate adds the layout's views to a non-null parent and binds
 * that parent as the root. bind checks each required id in field order and returns a complete
 * binding or throws an NPE naming the first id it could not find, so no field is left null.
 */
package com.tencent.wemeet.module.siminterpret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.tencent.wemeet.module.siminterpret.view.SimultaneousChannelSelectView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.siminterpret.R;

/**
 * Views of the tmsdk_wm_sim_interpret_setting layout.
 */
public final class SimInterpretSettingBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final FrameLayout animatedContainer;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView defaultChannelLabel;

  @NonNull
  public final LinearLayout defaultChannelLayout;

  @NonNull
  public final CheckBox defaultChannelSwitch;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final FrameLayout panelLayout;

  @NonNull
  public final FrameLayout referenceContainer;

  @NonNull
  public final TextView settingTitle;

  /**
   * Typed as the module's own channel-select view, so bind needs the layout to hold that class at
   * R.id.simultaneousChannelSelectView.
   */
  @NonNull
  public final SimultaneousChannelSelectView simultaneousChannelSelectView;

  @NonNull
  public final TextView sinkChannelLabel;

  @NonNull
  public final LinearLayout sinkChannelLayout;

  @NonNull
  public final TextView sinkChannelText;

  @NonNull
  public final RadioGroup speakChannelGroup;

  @NonNull
  public final TextView speakChannelLabel;

  @NonNull
  public final RadioButton speakSwitchLang1;

  @NonNull
  public final RadioButton speakSwitchLang2;

  @NonNull
  public final LinearLayout switchItemLayout;

  private SimInterpretSettingBinding(@NonNull ViewGroup rootView, @NonNull FrameLayout animatedContainer, @NonNull FrameLayout contentLayout, @NonNull TextView defaultChannelLabel, @NonNull LinearLayout defaultChannelLayout, @NonNull CheckBox defaultChannelSwitch, @NonNull LinearLayout mainView, @NonNull FrameLayout panelLayout, @NonNull FrameLayout referenceContainer, @NonNull TextView settingTitle, @NonNull SimultaneousChannelSelectView simultaneousChannelSelectView, @NonNull TextView sinkChannelLabel, @NonNull LinearLayout sinkChannelLayout, @NonNull TextView sinkChannelText, @NonNull RadioGroup speakChannelGroup, @NonNull TextView speakChannelLabel, @NonNull RadioButton speakSwitchLang1, @NonNull RadioButton speakSwitchLang2, @NonNull LinearLayout switchItemLayout) {
    this.rootView = rootView;
    this.animatedContainer = animatedContainer;
    this.contentLayout = contentLayout;
    this.defaultChannelLabel = defaultChannelLabel;
    this.defaultChannelLayout = defaultChannelLayout;
    this.defaultChannelSwitch = defaultChannelSwitch;
    this.mainView = mainView;
    this.panelLayout = panelLayout;
    this.referenceContainer = referenceContainer;
    this.settingTitle = settingTitle;
    this.simultaneousChannelSelectView = simultaneousChannelSelectView;
    this.sinkChannelLabel = sinkChannelLabel;
    this.sinkChannelLayout = sinkChannelLayout;
    this.sinkChannelText = sinkChannelText;
    this.speakChannelGroup = speakChannelGroup;
    this.speakChannelLabel = speakChannelLabel;
    this.speakSwitchLang1 = speakSwitchLang1;
    this.speakSwitchLang2 = speakSwitchLang2;
    this.switchItemLayout = switchItemLayout;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SimInterpretSettingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected here with an NPE whose message is "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the inflated views to it; the view returned by inflate is
    // dropped because parent itself is bound next.
    inflater.inflate(R.layout.tmsdk_wm_sim_interpret_setting, parent);
    // Binding parent means the lookups search everything parent holds, including views it held
    // before this inflation.
    return bind(parent);
  }

  @NonNull
  public static SimInterpretSettingBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup so the error path after the block can name it.
    int id;
    // A break from any check jumps past the constructor call to the throw below; reaching the end
    // of the block means all eighteen views were found.
    missingId: {
      id = R.id.animatedContainer;
      // findChildViewById looks through the root's children and their subtrees, never matching the
      // root itself, so the root cannot stand in for one of these ids.
      FrameLayout animatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (animatedContainer == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.defaultChannelLabel;
      TextView defaultChannelLabel = ViewBindings.findChildViewById(rootView, id);
      if (defaultChannelLabel == null) {
        break missingId;
      }

      id = R.id.defaultChannelLayout;
      LinearLayout defaultChannelLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultChannelLayout == null) {
        break missingId;
      }

      id = R.id.defaultChannelSwitch;
      CheckBox defaultChannelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (defaultChannelSwitch == null) {
        break missingId;
      }

      id = R.id.mainView;
      LinearLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.panelLayout;
      FrameLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.referenceContainer;
      FrameLayout referenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (referenceContainer == null) {
        break missingId;
      }

      id = R.id.settingTitle;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.simultaneousChannelSelectView;
      // findChildViewById returns its result cast to the expected type, so a view of another class
      // at this id throws ClassCastException instead of taking the missing-id path.
      SimultaneousChannelSelectView simultaneousChannelSelectView = ViewBindings.findChildViewById(rootView, id);
      if (simultaneousChannelSelectView == null) {
        break missingId;
      }

      id = R.id.sinkChannelLabel;
      TextView sinkChannelLabel = ViewBindings.findChildViewById(rootView, id);
      if (sinkChannelLabel == null) {
        break missingId;
      }

      id = R.id.sinkChannelLayout;
      LinearLayout sinkChannelLayout = ViewBindings.findChildViewById(rootView, id);
      if (sinkChannelLayout == null) {
        break missingId;
      }

      id = R.id.sinkChannelText;
      TextView sinkChannelText = ViewBindings.findChildViewById(rootView, id);
      if (sinkChannelText == null) {
        break missingId;
      }

      id = R.id.speakChannelGroup;
      RadioGroup speakChannelGroup = ViewBindings.findChildViewById(rootView, id);
      if (speakChannelGroup == null) {
        break missingId;
      }

      id = R.id.speakChannelLabel;
      TextView speakChannelLabel = ViewBindings.findChildViewById(rootView, id);
      if (speakChannelLabel == null) {
        break missingId;
      }

      id = R.id.speakSwitchLang1;
      RadioButton speakSwitchLang1 = ViewBindings.findChildViewById(rootView, id);
      if (speakSwitchLang1 == null) {
        break missingId;
      }

      id = R.id.speakSwitchLang2;
      RadioButton speakSwitchLang2 = ViewBindings.findChildViewById(rootView, id);
      if (speakSwitchLang2 == null) {
        break missingId;
      }

      // Last check: if only switchItemLayout is absent, all seventeen earlier lookups succeed and
      // the message names switchItemLayout.
      id = R.id.switchItemLayout;
      LinearLayout switchItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchItemLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a ViewGroup.
      return new SimInterpretSettingBinding((ViewGroup) rootView, animatedContainer, contentLayout, defaultChannelLabel, defaultChannelLayout, defaultChannelSwitch, mainView, panelLayout, referenceContainer, settingTitle, simultaneousChannelSelectView, sinkChannelLabel, sinkChannelLayout, sinkChannelText, speakChannelGroup, speakChannelLabel, speakSwitchLang1, speakSwitchLang2, switchItemLayout);
    }
    // getResourceName turns the recorded id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so callers catching other exception types
    // will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
