/*
 * Holds typed references to the promotion card layout's views so callers can reach them without
 * repeated lookups. Callers either inflate the layout, which calls bind on the new root, or call
 * bind on an existing view tree. bind looks up six required children by id and throws as soon as
 * one is missing, naming that view's resource. Once built, the instance holds only final
 * references, and its root is the card's LinearLayout.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;

public final class PromotionCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCardContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView btnPrimary;

  @NonNull
  public final TextView btnSecondary;

  @NonNull
  public final View overlay;

  private PromotionCardBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCardContent, @NonNull TextView tvTitle,
      @NonNull TextView tvSubtitle, @NonNull TextView btnPrimary, @NonNull TextView btnSecondary,
      @NonNull View overlay) {
    this.rootView = rootView;
    this.clCardContent = clCardContent;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when the view is not attached, so the inflater can build the
    // root's layout params from it. Attaching is done by hand below, so bind always gets the card
    // root rather than the parent.
    View root = inflater.inflate(R.layout.tmsdk_wm_schedule_meeting_promotion_card, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it; the
    // one-argument overload passes false and never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id into id, so a break leaves id holding the first missing view
    // and the later lookups are skipped; for example, with no tvSubtitle, id ends as
    // R.id.tvSubtitle and btnPrimary is never searched.
    missingId: {
      id = R.id.clCardContent;
      ConstraintLayout clCardContent = ViewBindings.findChildViewById(rootView, id);
      if (clCardContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.btnPrimary;
      TextView btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      TextView btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a root that is not a
      // LinearLayout fails here with ClassCastException rather than with the missing-id message.
      return new PromotionCardBinding((LinearLayout) rootView, clCardContent, tvTitle, tvSubtitle,
          btnPrimary, btnSecondary, overlay);
    }
    // getResourceName turns the numeric id left in id into its resource name, so the exception
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
