/*
 * Gives typed access to the twelve views of the translator setting layout, so callers need no
 * findViewById. inflate places the layout's views inside the given parent and then binds that
 * parent as the root; bind can also be used alone on a root inflated elsewhere. bind either
 * returns a binding with every field set or throws, so a caller never sees a partly filled
 * binding.
 */
package com.tencent.wemeet.module.siminterpret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.siminterpret.R;

/**
 * Views of the tmsdk_wm_sim_interpret_translator_setting layout.
 */
public final class InMeetingTranslatorSettingBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final LinearLayout defaultChannelRow;

  @NonNull
  public final CheckBox defaultChannelSwitch;

  @NonNull
  public final TextView selectSinkChannelTitle;

  @NonNull
  public final TextView selectedLangText;

  @NonNull
  public final LinearLayout sinkChannelSelector;

  @NonNull
  public final RadioGroup speakChannelGroup;

  /**
   * Bound from R.id.speakSwitchLang1, not from an id of the same name; speakLang2Button likewise
   * comes from R.id.speakSwitchLang2.
   */
  @NonNull
  public final RadioButton speakLang1Button;

  @NonNull
  public final RadioButton speakLang2Button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView speakChannelLabel;

  @NonNull
  public final TextView enableDefaultChannelLabel;

  private InMeetingTranslatorSettingBinding(@NonNull ViewGroup rootView, @NonNull TextView confirmButton, @NonNull LinearLayout defaultChannelRow, @NonNull CheckBox defaultChannelSwitch, @NonNull TextView selectSinkChannelTitle, @NonNull TextView selectedLangText, @NonNull LinearLayout sinkChannelSelector, @NonNull RadioGroup speakChannelGroup, @NonNull RadioButton speakLang1Button, @NonNull RadioButton speakLang2Button, @NonNull TextView titleText, @NonNull TextView speakChannelLabel, @NonNull TextView enableDefaultChannelLabel) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.defaultChannelRow = defaultChannelRow;
    this.defaultChannelSwitch = defaultChannelSwitch;
    this.selectSinkChannelTitle = selectSinkChannelTitle;
    this.selectedLangText = selectedLangText;
    this.sinkChannelSelector = sinkChannelSelector;
    this.speakChannelGroup = speakChannelGroup;
    this.speakLang1Button = speakLang1Button;
    this.speakLang2Button = speakLang2Button;
    this.titleText = titleText;
    this.speakChannelLabel = speakChannelLabel;
    this.enableDefaultChannelLabel = enableDefaultChannelLabel;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static InMeetingTranslatorSettingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent at once with an NPE whose message is "parent"; otherwise inflation
    // would give an unattached view and bind would get a null root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so its return value is not
    // kept and parent serves as the root.
    inflater.inflate(R.layout.tmsdk_wm_sim_interpret_translator_setting, parent);
    return bind(parent);
  }

  @NonNull
  public static InMeetingTranslatorSettingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    // Each lookup breaks out of this labeled block on the first null, skipping the constructor;
    // the checks run in field order, which decides which missing view is reported. For example, if
    // both titleText and speakChannelLabel are absent, the break at titleText leaves id as
    // R.id.titleText and only that name appears in the message.
    missingId: {
      id = R.id.confirmButton;
      // findChildViewById searches the root's children and their subtrees, not the root itself.
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.defaultChannelRow;
      LinearLayout defaultChannelRow = ViewBindings.findChildViewById(rootView, id);
      if (defaultChannelRow == null) {
        break missingId;
      }

      id = R.id.defaultChannelSwitch;
      CheckBox defaultChannelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (defaultChannelSwitch == null) {
        break missingId;
      }

      id = R.id.selectSinkChannelTitle;
      TextView selectSinkChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectSinkChannelTitle == null) {
        break missingId;
      }

      id = R.id.selectedLangText;
      TextView selectedLangText = ViewBindings.findChildViewById(rootView, id);
      if (selectedLangText == null) {
        break missingId;
      }

      id = R.id.sinkChannelSelector;
      LinearLayout sinkChannelSelector = ViewBindings.findChildViewById(rootView, id);
      if (sinkChannelSelector == null) {
        break missingId;
      }

      id = R.id.speakChannelGroup;
      RadioGroup speakChannelGroup = ViewBindings.findChildViewById(rootView, id);
      if (speakChannelGroup == null) {
        break missingId;
      }

      id = R.id.speakSwitchLang1;
      RadioButton speakLang1Button = ViewBindings.findChildViewById(rootView, id);
      if (speakLang1Button == null) {
        break missingId;
      }

      id = R.id.speakSwitchLang2;
      RadioButton speakLang2Button = ViewBindings.findChildViewById(rootView, id);
      if (speakLang2Button == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.speakChannelLabel;
      TextView speakChannelLabel = ViewBindings.findChildViewById(rootView, id);
      if (speakChannelLabel == null) {
        break missingId;
      }

      id = R.id.enableDefaultChannelLabel;
      TextView enableDefaultChannelLabel = ViewBindings.findChildViewById(rootView, id);
      if (enableDefaultChannelLabel == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the cast throws ClassCastException if
      // the root is not a ViewGroup.
      return new InMeetingTranslatorSettingBinding((ViewGroup) rootView, confirmButton, defaultChannelRow, defaultChannelSwitch, selectSinkChannelTitle, selectedLangText, sinkChannelSelector, speakChannelGroup, speakLang1Button, speakLang2Button, titleText, speakChannelLabel, enableDefaultChannelLabel);
    }
    // getResourceName gives the id's full name in the form package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id fails here at bind time, not later at the first use of a
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
