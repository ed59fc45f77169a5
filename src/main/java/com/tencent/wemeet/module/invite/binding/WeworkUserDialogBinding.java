/*
 * Binds a dialog layout whose FrameLayout root holds call and cancel buttons, an avatar, a
 * background image, a name and a title. Only bind is offered, so the caller supplies a root that
 * is already inflated. bind checks the six child views in a fixed order and throws on the first
 * missing id. dialogLayout and the root are the same object, so either field can be used for the
 * container.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.invite.R;

/**
 * WeWork user dialog binding.
 */
public final class WeworkUserDialogBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button btnCall;

  public final Button btnCancel;

  /**
   * Not looked up by id: it is the root view itself, so it always equals getRoot().
   */
  public final FrameLayout dialogLayout;

  public final AppCompatImageView weworkUserDialogAvatar;

  public final AppCompatImageView weworkUserDialogBg;

  public final AppCompatTextView weworkUserDialogName;

  public final AppCompatTextView weworkUserDialogTitle;

  private WeworkUserDialogBinding(FrameLayout rootView, Button btnCall, Button btnCancel,
      FrameLayout dialogLayout, AppCompatImageView weworkUserDialogAvatar,
      AppCompatImageView weworkUserDialogBg, AppCompatTextView weworkUserDialogName,
      AppCompatTextView weworkUserDialogTitle) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnCancel = btnCancel;
    this.dialogLayout = dialogLayout;
    this.weworkUserDialogAvatar = weworkUserDialogAvatar;
    this.weworkUserDialogBg = weworkUserDialogBg;
    this.weworkUserDialogName = weworkUserDialogName;
    this.weworkUserDialogTitle = weworkUserDialogTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static WeworkUserDialogBinding bind(View rootView) {
    // A failed lookup leaves the block with the id that was not found.
    int id;
    missingId: {
      id = R.id.btnCall;
      Button btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot break out. A root that is not a FrameLayout
      // throws ClassCastException at this cast, after the two buttons have been found.
      FrameLayout dialogLayout = (FrameLayout) rootView;

      // The remaining ids use underscore names while the fields are camel case, so a failure
      // message shows the underscore form, such as wework_user_dialog_avatar.
      id = R.id.wework_user_dialog_avatar;
      AppCompatImageView weworkUserDialogAvatar = ViewBindings.findChildViewById(rootView, id);
      if (weworkUserDialogAvatar == null) {
        break missingId;
      }

      id = R.id.wework_user_dialog_bg;
      AppCompatImageView weworkUserDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (weworkUserDialogBg == null) {
        break missingId;
      }

      id = R.id.wework_user_dialog_name;
      AppCompatTextView weworkUserDialogName = ViewBindings.findChildViewById(rootView, id);
      if (weworkUserDialogName == null) {
        break missingId;
      }

      id = R.id.wework_user_dialog_title;
      AppCompatTextView weworkUserDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (weworkUserDialogTitle == null) {
        break missingId;
      }

      // This cast repeats the one above on the same object, so it cannot fail once that earlier
      // cast has passed.
      return new WeworkUserDialogBinding((FrameLayout) rootView, btnCall, btnCancel, dialogLayout,
          weworkUserDialogAvatar, weworkUserDialogBg, weworkUserDialogName, weworkUserDialogTitle);
    }
    // id still holds the last id assigned before the break, so this message names the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
