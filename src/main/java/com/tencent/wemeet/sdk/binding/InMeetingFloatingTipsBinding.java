/*
 * Keeps typed references to the four views of the floating tips, found once by id under a root.
 * inflate attaches the layout's children to the given parent and binds on that parent, which
 * becomes the root. bind checks the content box, icon, text and close button in that order. It
 * throws at the first one missing, so the caller either gets a complete binding or an exception
 * naming the absent resource.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** Typed handles to the floating tips: their box, icon, text and close button. */
public final class InMeetingFloatingTipsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clTipsContent;

  @NonNull
  public final ImageView imTipsIcon;

  @NonNull
  public final TextView tvTipsText;

  @NonNull
  public final ImageView ivCloseTips;

  private InMeetingFloatingTipsBinding(@NonNull View rootView, @NonNull ConstraintLayout clTipsContent, @NonNull ImageView imTipsIcon, @NonNull TextView tvTipsText, @NonNull ImageView ivCloseTips) {
    this.rootView = rootView;
    this.clTipsContent = clTipsContent;
    this.imTipsIcon = imTipsIcon;
    this.tvTipsText = tvTipsText;
    this.ivCloseTips = ivCloseTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static InMeetingFloatingTipsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaching needs a real parent, and bind searches that same parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's children are added under parent; the inflater's returned view is not kept.
    inflater.inflate(R.layout.tmsdk_in_meeting_floating_tips, parent);
    // Binding on parent means getRoot returns the caller's container, not a view from the layout.
    return bind(parent);
  }

  @NonNull
  public static InMeetingFloatingTipsBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it names the view that failed.
    int id;
    missingId: {
      id = R.id.clTipsContent;
      // The found view is cast to ConstraintLayout on assignment; a view of another class under
      // this id throws ClassCastException rather than giving null.
      ConstraintLayout clTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (clTipsContent == null) {
        break missingId;
      }

      id = R.id.imTipsIcon;
      ImageView imTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (imTipsIcon == null) {
        break missingId;
      }

      id = R.id.tvTipsText;
      TextView tvTipsText = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsText == null) {
        break missingId;
      }

      id = R.id.ivCloseTips;
      ImageView ivCloseTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTips == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new InMeetingFloatingTipsBinding(rootView, clTipsContent, imTipsIcon, tvTipsText, ivCloseTips);
    }
    // For example, if tvTipsText is missing, the content box and icon pass, id holds
    // R.id.tvTipsText, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
