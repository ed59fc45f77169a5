package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.base.R;

public final class TmsdkDialogInmeetingUsernameEditV2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnCancel;

  private TmsdkDialogInmeetingUsernameEditV2Binding(@NonNull View rootView, @NonNull TextView tvTitle, @NonNull TextView btnConfirm, @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.btnConfirm = btnConfirm;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TmsdkDialogInmeetingUsernameEditV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmsdkDialogInmeetingUsernameEditV2Binding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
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
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      return new TmsdkDialogInmeetingUsernameEditV2Binding(rootView, tvTitle, btnConfirm, btnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
