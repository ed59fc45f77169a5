/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent. The parent
 * itself becomes the binding's root, and the only required child is the safetyPauseBtn TextView.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_safety_suspend layout.
 */
public final class InMeetingSafetySuspendBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView safetyPauseBtn;

  private InMeetingSafetySuspendBinding(@NonNull ViewGroup rootView, @NonNull TextView safetyPauseBtn) {
    this.rootView = rootView;
    this.safetyPauseBtn = safetyPauseBtn;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static InMeetingSafetySuspendBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check fails fast with the message "parent" before any inflation, because this
    // form has nowhere else to put the views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, LayoutInflater adds the inflated views to parent,
    // which is why bind is then given parent rather than the inflate result.
    inflater.inflate(R.layout.tmsdk_wm_member_safety_suspend, parent);
    return bind(parent);
  }

  @NonNull
  public static InMeetingSafetySuspendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id of the only required view is stored first, so the exception below can name it when
      // it is absent.
      id = R.id.safetyPauseBtn;
      TextView safetyPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (safetyPauseBtn == null) {
        break missingId;
      }

      return new InMeetingSafetySuspendBinding((ViewGroup) rootView, safetyPauseBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
