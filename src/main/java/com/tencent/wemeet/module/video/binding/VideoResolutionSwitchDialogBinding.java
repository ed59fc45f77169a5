/*
 * Binds the resolution-switch dialog's cancel button, three dividers, radio-button container and
 * two text views out of an existing root view. bind checks each ID in turn and, for the first
 * absent view, reports that view's resource name in a NullPointerException. Otherwise it casts the
 * root to VideoResolutionSwitchDialogView and returns a binding that holds final references to all
 * of them.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.VideoResolutionSwitchDialogView;
import com.tencent.wemeet.uikit.widget.WMDivider;

public final class VideoResolutionSwitchDialogBinding implements ViewBinding {
  @NonNull
  private final VideoResolutionSwitchDialogView rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * divider1, divider2 and divider3 come from the IDs diver1, diver2 and divider respectively. A
   * layout edit must keep those ID names, not the field names.
   */
  @NonNull
  public final WMDivider divider1;

  @NonNull
  public final WMDivider divider2;

  @NonNull
  public final WMDivider divider3;

  /**
   * Container for the resolution choices; this binding only exposes it and adds no children to it.
   */
  @NonNull
  public final LinearLayout layoutVideoResolutionRadioBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarnReason;

  private VideoResolutionSwitchDialogBinding(@NonNull VideoResolutionSwitchDialogView rootView,
      @NonNull Button btnCancel, @NonNull WMDivider divider1, @NonNull WMDivider divider2,
      @NonNull WMDivider divider3, @NonNull LinearLayout layoutVideoResolutionRadioBtn,
      @NonNull TextView tvTitle, @NonNull TextView tvWarnReason) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.layoutVideoResolutionRadioBtn = layoutVideoResolutionRadioBtn;
    this.tvTitle = tvTitle;
    this.tvWarnReason = tvWarnReason;
  }

  @Override
  @NonNull
  public VideoResolutionSwitchDialogView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoResolutionSwitchDialogBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up; when a check breaks out of the block, this is the ID named in
    // the thrown message.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.diver1;
      WMDivider divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.diver2;
      WMDivider divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider;
      WMDivider divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.layoutVideoResolutionRadioBtn;
      LinearLayout layoutVideoResolutionRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoResolutionRadioBtn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWarnReason;
      TextView tvWarnReason = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnReason == null) {
        break missingId;
      }

      // The cast requires the root to be a VideoResolutionSwitchDialogView; any other root type
      // throws ClassCastException even when every child was found.
      return new VideoResolutionSwitchDialogBinding((VideoResolutionSwitchDialogView) rootView,
          btnCancel, divider1, divider2, divider3, layoutVideoResolutionRadioBtn, tvTitle,
          tvWarnReason);
    }
    // For example, if tvWarnReason is absent, id still equals R.id.tvWarnReason here and the
    // message ends with its package:id/tvWarnReason name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
