/*
 * Binds a title bar's cancel text and title text to typed fields. Only bind is offered: the view
 * must already exist, and InmeetingInviteBinding calls bind on its titleBar view. bind throws an
 * exception naming whichever of the two ids is missing first.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.invite.R;

public final class InviteTitleBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView titleText;

  private InviteTitleBarBinding(@NonNull View rootView, @NonNull TextView btnCancel,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new InviteTitleBarBinding(rootView, btnCancel, titleText);
    }
    // Reached only when a lookup broke out. If both views are absent, id still holds btnCancel,
    // because that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
