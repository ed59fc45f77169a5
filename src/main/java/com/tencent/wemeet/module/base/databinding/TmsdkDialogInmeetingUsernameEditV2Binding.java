/*
 * Inflates tmsdk_dialog_inmeeting_username_edit_v2 or wraps an already inflated root, looking up
 * the cancel, confirm and title text views in that order. Both inflate overloads delegate to bind,
 * and bind is the only path to the constructor, so every field is non-null once a binding exists.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.base.R;

/** Typed handles to the in-meeting rename dialog: its title and its two buttons. */
public final class TmsdkDialogInmeetingUsernameEditV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvTitle;

  private TmsdkDialogInmeetingUsernameEditV2Binding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmsdkDialogInmeetingUsernameEditV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmsdkDialogInmeetingUsernameEditV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but does not attach; attachToParent decides that
    // afterwards, and a null parent with true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tmsdk_dialog_inmeeting_username_edit_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmsdkDialogInmeetingUsernameEditV2Binding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so on break it names the first missing view: if btnCancel
    // exists but btnConfirm does not, the error reports btnConfirm and tvTitle is never searched.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; a root of any other type throws
      // ClassCastException here.
      return new TmsdkDialogInmeetingUsernameEditV2Binding((FrameLayout) rootView, btnCancel, btnConfirm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
