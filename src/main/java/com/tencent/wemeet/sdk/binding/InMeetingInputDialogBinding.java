/*
 * Binds the join dialog's views to typed fields from a root the caller has already inflated; there
 * is no inflate method here. Ten views are required and checked in order, and the first one absent
 * throws a NullPointerException naming it. Three views are looked up without a check, so they are
 * simply null when the layout lacks them. The root must itself be a LinearLayout, which getRoot
 * returns under that type.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.joinmeeting.view.DeviceSwitchItem;
import com.tencent.wemeet.sdk.R;

/** The join-params dialog (tmsdk_in_meeting_input_dialog); the password icons and params title may be absent. */
public final class InMeetingInputDialogBinding implements ViewBinding {
  /**
   * Set by casting the view passed to bind, which is why getRoot can return a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final EditText nicknameInput;
  @NonNull
  public final EditText etPassword;
  /**
   * Null when the bound layout has no view with this id; check before use.
   */
  @Nullable
  public final ImageView passwordVisibilityIcon;
  /**
   * Null when the bound layout has no view with this id; check before use.
   */
  @Nullable
  public final ImageView passwordClearIcon;
  @NonNull
  public final TextView visitorLoginText;
  /**
   * Null when the bound layout has no view with this id; check before use.
   */
  @Nullable
  public final TextView joinParamsTitle;
  @NonNull
  public final LinearLayout allSwitchContainer;
  @NonNull
  public final DeviceSwitchItem cameraSwitch;
  @NonNull
  public final DeviceSwitchItem micSwitch;
  @NonNull
  public final DeviceSwitchItem speakerSwitch;
  @NonNull
  public final Button positiveButton;
  @NonNull
  public final Button negativeButton;

  private InMeetingInputDialogBinding(@NonNull LinearLayout rootView, TextView tvTitle, EditText nicknameInput, EditText etPassword, ImageView passwordVisibilityIcon, ImageView passwordClearIcon, TextView visitorLoginText, TextView joinParamsTitle, LinearLayout allSwitchContainer, DeviceSwitchItem cameraSwitch, DeviceSwitchItem micSwitch, DeviceSwitchItem speakerSwitch, Button positiveButton, Button negativeButton) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.nicknameInput = nicknameInput;
    this.etPassword = etPassword;
    this.passwordVisibilityIcon = passwordVisibilityIcon;
    this.passwordClearIcon = passwordClearIcon;
    this.visitorLoginText = visitorLoginText;
    this.joinParamsTitle = joinParamsTitle;
    this.allSwitchContainer = allSwitchContainer;
    this.cameraSwitch = cameraSwitch;
    this.micSwitch = micSwitch;
    this.speakerSwitch = speakerSwitch;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InMeetingInputDialogBinding bind(@NonNull View rootView) {
    // Holds the id last looked up. The optional lookups also overwrite it, but the next required
    // lookup sets it again before any break.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.nicknameInput;
      EditText nicknameInput = ViewBindings.findChildViewById(rootView, id);
      if (nicknameInput == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // There is no null check, so a missing icon leaves the field null instead of failing the
      // bind.
      id = R.id.passwordVisibilityIcon;
      ImageView passwordVisibilityIcon = ViewBindings.findChildViewById(rootView, id);

      // Optional like the visibility icon; absence is allowed.
      id = R.id.passwordClearIcon;
      ImageView passwordClearIcon = ViewBindings.findChildViewById(rootView, id);

      id = R.id.visitorLoginText;
      TextView visitorLoginText = ViewBindings.findChildViewById(rootView, id);
      if (visitorLoginText == null) {
        break missingId;
      }

      id = R.id.joinParamsTitle;
      // Optional: a layout without this title still binds, with joinParamsTitle set to null.
      TextView joinParamsTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.allSwitchContainer;
      LinearLayout allSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (allSwitchContainer == null) {
        break missingId;
      }

      id = R.id.cameraSwitch;
      // Each switch is cast to DeviceSwitchItem on assignment; a view of another class under these
      // ids throws ClassCastException.
      DeviceSwitchItem cameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitch == null) {
        break missingId;
      }

      id = R.id.micSwitch;
      DeviceSwitchItem micSwitch = ViewBindings.findChildViewById(rootView, id);
      if (micSwitch == null) {
        break missingId;
      }

      id = R.id.speakerSwitch;
      DeviceSwitchItem speakerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (speakerSwitch == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      Button negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      // The cast is checked only at runtime. A root that is not a LinearLayout throws
      // ClassCastException here, after every lookup has passed.
      return new InMeetingInputDialogBinding((LinearLayout) rootView, tvTitle, nicknameInput, etPassword, passwordVisibilityIcon, passwordClearIcon, visitorLoginText, joinParamsTitle, allSwitchContainer, cameraSwitch, micSwitch, speakerSwitch, positiveButton, negativeButton);
    }
    // For example, if a root has the title and inputs but no visitorLoginText, the optional
    // lookups before it do not stop the bind. id is then R.id.visitorLoginText, and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
