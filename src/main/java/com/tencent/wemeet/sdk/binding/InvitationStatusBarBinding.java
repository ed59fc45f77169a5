/*
 * Holds the invitation status bar's root and its title and subtitle texts, built either by
 * inflating the bar's own layout or by binding a view that already exists. Both paths end in bind,
 * which needs both ids below a LinearLayout root and reports the first missing id by name.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** Typed handles to the invitation status bar: its title and subtitle. */
public final class InvitationStatusBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subTitle;

  private InvitationStatusBarBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.title = title;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitationStatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only serves to build the root's LayoutParams unless attachToParent is true, in which
   * case it must be non-null because addView is called on it.
   */
  @NonNull
  public static InvitationStatusBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_invitation_status_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated view itself is the root here, so getRoot returns exactly what was added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static InvitationStatusBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The cast happens after both lookups, so a root that is not a LinearLayout but has both ids
      // fails with ClassCastException rather than the missing-id error.
      return new InvitationStatusBarBinding((LinearLayout) rootView, title, subTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
