/*
 * Binding for the host key schedule setting view, whose root is a HostKeyScheduleSettingView
 * holding a WMSwitch, the key text field and a clear image. No inflate is offered, so the view is
 * inflated elsewhere and its root is passed to bind. bind finds all three children or throws
 * naming the first one not found.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;
import com.tencent.wemeet.module.member.view.HostKeyScheduleSettingView;
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch;

/**
 * Views of the tmsdk_host_key_schedule_setting_view layout.
 */
public final class HostKeyScheduleSettingBinding implements ViewBinding {
  @NonNull
  private final HostKeyScheduleSettingView rootView;

  @NonNull
  public final WMSwitch switchHostKey;

  @NonNull
  public final EditText etHostKey;

  @NonNull
  public final ImageView imageClearHostKey;

  private HostKeyScheduleSettingBinding(@NonNull HostKeyScheduleSettingView rootView, @NonNull WMSwitch switchHostKey,
      @NonNull EditText etHostKey, @NonNull ImageView imageClearHostKey) {
    this.rootView = rootView;
    this.switchHostKey = switchHostKey;
    this.etHostKey = etHostKey;
    this.imageClearHostKey = imageClearHostKey;
  }

  @NonNull
  @Override
  public HostKeyScheduleSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static HostKeyScheduleSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run switch, then text field, then clear image; if the switch is missing, the error
    // names switchHostKey even when the others are absent too.
    missingId: {
      id = R.id.switchHostKey;
      WMSwitch switchHostKey = ViewBindings.findChildViewById(rootView, id);
      if (switchHostKey == null) {
        break missingId;
      }

      id = R.id.etHostKey;
      EditText etHostKey = ViewBindings.findChildViewById(rootView, id);
      if (etHostKey == null) {
        break missingId;
      }

      id = R.id.imageClearHostKey;
      ImageView imageClearHostKey = ViewBindings.findChildViewById(rootView, id);
      if (imageClearHostKey == null) {
        break missingId;
      }

      // Casting to HostKeyScheduleSettingView throws if bind gets another kind of root.
      return new HostKeyScheduleSettingBinding((HostKeyScheduleSettingView) rootView, switchHostKey, etHostKey, imageClearHostKey);
    }
    // getResourceName turns the last id tried into a readable name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
