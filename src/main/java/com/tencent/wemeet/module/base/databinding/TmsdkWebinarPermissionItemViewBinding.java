/*
 * Binds a row view that is already inflated, resolving an avatar view, the nickname, role and
 * permission text views, and reject and confirm buttons typed as TextView. bind is the only way to
 * create the binding here, and it checks all six children before calling the private constructor,
 * so each public field is non-null.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.base.R;
import com.tencent.wemeet.sdk.meeting.AvatarView;

/**
 * Views of the tmsdk_webinar_permission_item_view layout (a row of the permission request list).
 */
public final class TmsdkWebinarPermissionItemViewBinding implements ViewBinding {
  /**
   * The root kept here is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView userInfoView;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView role;

  @NonNull
  public final TextView permissionDesc;

  @NonNull
  public final TextView rejectButton;

  @NonNull
  public final TextView confirmButton;

  private TmsdkWebinarPermissionItemViewBinding(@NonNull LinearLayout rootView, @NonNull AvatarView userInfoView, @NonNull TextView nickName, @NonNull TextView role, @NonNull TextView permissionDesc, @NonNull TextView rejectButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.userInfoView = userInfoView;
    this.nickName = nickName;
    this.role = role;
    this.permissionDesc = permissionDesc;
    this.rejectButton = rejectButton;
    this.confirmButton = confirmButton;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmsdkWebinarPermissionItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before the lookup, so breaking out leaves id at the first absent view;
    // for example, a row lacking role throws naming role after userInfoView and nickName were
    // found.
    missingId: {
      id = R.id.userInfoView;
      AvatarView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      id = R.id.permissionDesc;
      TextView permissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (permissionDesc == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      TextView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new TmsdkWebinarPermissionItemViewBinding((LinearLayout) rootView, userInfoView, nickName, role, permissionDesc, rejectButton, confirmButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
