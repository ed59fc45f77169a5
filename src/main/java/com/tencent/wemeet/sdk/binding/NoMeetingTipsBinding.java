/*
 * Wraps an already inflated empty-meeting tips view and exposes its icon, tips text and arrow. No
 * inflate method is declared, so bind is the only way in. It looks the three views up under the
 * given root in declaration order and throws a NullPointerException with the resource name of the
 * first one missing.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** The home meeting tab's empty-list tips: picture, text and arrow. */
public final class NoMeetingTipsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivNoMeetingIcon;

  @NonNull
  public final TextView tvNoMeetingTips;

  @NonNull
  public final ImageView ivArrow;

  private NoMeetingTipsBinding(@NonNull View rootView, @NonNull ImageView ivNoMeetingIcon, @NonNull TextView tvNoMeetingTips, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.ivNoMeetingIcon = ivNoMeetingIcon;
    this.tvNoMeetingTips = tvNoMeetingTips;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoMeetingTipsBinding bind(@NonNull View rootView) {
    // For example, a root containing the icon and the text but no arrow passes two checks and
    // fails on ivArrow, which the message then names.
    int id;
    missingId: {
      id = R.id.ivNoMeetingIcon;
      ImageView ivNoMeetingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoMeetingIcon == null) {
        break missingId;
      }

      id = R.id.tvNoMeetingTips;
      TextView tvNoMeetingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMeetingTips == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // rootView is kept as given, without a cast, so any View type may serve as the root.
      return new NoMeetingTipsBinding(rootView, ivNoMeetingIcon, tvNoMeetingTips, ivArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
