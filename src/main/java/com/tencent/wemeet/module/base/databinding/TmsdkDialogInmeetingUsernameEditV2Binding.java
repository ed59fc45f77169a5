package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
<<<<<<< HEAD
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
=======
import android.widget.TextView;
import androidx.annotation.NonNull;
>>>>>>> premeet
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.base.R;

<<<<<<< HEAD
/** Typed handles to the in-meeting rename dialog: its title and its two buttons. */
public final class TmsdkDialogInmeetingUsernameEditV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;
=======
public final class TmsdkDialogInmeetingUsernameEditV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;
>>>>>>> premeet

  @NonNull
  public final TextView btnConfirm;

  @NonNull
<<<<<<< HEAD
  public final TextView tvTitle;

  private TmsdkDialogInmeetingUsernameEditV2Binding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvTitle = tvTitle;
=======
  public final TextView btnCancel;

  private TmsdkDialogInmeetingUsernameEditV2Binding(@NonNull View rootView, @NonNull TextView tvTitle, @NonNull TextView btnConfirm, @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.btnConfirm = btnConfirm;
    this.btnCancel = btnCancel;
>>>>>>> premeet
  }

  @Override
  @NonNull
<<<<<<< HEAD
  public FrameLayout getRoot() {
=======
  public View getRoot() {
>>>>>>> premeet
    return rootView;
  }

  @NonNull
  public static TmsdkDialogInmeetingUsernameEditV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
<<<<<<< HEAD
  public static TmsdkDialogInmeetingUsernameEditV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
=======
  public static TmsdkDialogInmeetingUsernameEditV2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
>>>>>>> premeet
    View root = inflater.inflate(R.layout.tmsdk_dialog_inmeeting_username_edit_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmsdkDialogInmeetingUsernameEditV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
<<<<<<< HEAD
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
=======
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
>>>>>>> premeet
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

<<<<<<< HEAD
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new TmsdkDialogInmeetingUsernameEditV2Binding((FrameLayout) rootView, btnCancel, btnConfirm, tvTitle);
=======
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      return new TmsdkDialogInmeetingUsernameEditV2Binding(rootView, tvTitle, btnConfirm, btnCancel);
>>>>>>> premeet
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
