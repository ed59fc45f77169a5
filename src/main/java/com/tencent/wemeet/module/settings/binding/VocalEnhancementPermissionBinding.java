/*
 * Gives typed access to the vocal enhancement permission layout, whose top view must be a
 * FrameLayout. inflate creates the layout and hands its root to bind, which finds six views by id
 * under it and keeps them in final fields next to the root. bind reports the first id it cannot
 * find through a NullPointerException, so a layout edit that drops one of these views fails at
 * bind time.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.view.GradientTipsView;

/** The vocal-enhancement permission sheet: the outside area, title, content, tips and buttons. */
public final class VocalEnhancementPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View layoutClick;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final GradientTipsView gradientTipsView;

  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView negative;

  private VocalEnhancementPermissionBinding(@NonNull FrameLayout rootView, @NonNull View layoutClick, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull GradientTipsView gradientTipsView, @NonNull TextView positive, @NonNull TextView negative) {
    this.rootView = rootView;
    this.layoutClick = layoutClick;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.gradientTipsView = gradientTipsView;
    this.positive = positive;
    this.negative = negative;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the ViewBinding return type from View to FrameLayout and relies on the cast made in
    // bind.
    return rootView;
  }

  @NonNull
  public static VocalEnhancementPermissionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate from adding the view. Adding happens only on request just
    // below, where a null parent would throw.
    View root = inflater.inflate(R.layout.tmsdk_settings_activity_vocal_enhancement_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VocalEnhancementPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VocalEnhancementPermissionBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps past the constructor call to the throw below, with id naming the view
    // that was missing.
    missingId: {
      id = R.id.layoutClick;
      View layoutClick = ViewBindings.findChildViewById(rootView, id);
      if (layoutClick == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.gradientTipsView;
      GradientTipsView gradientTipsView = ViewBindings.findChildViewById(rootView, id);
      if (gradientTipsView == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a root that is not a FrameLayout
      // fails with ClassCastException, not the missing-view error.
      return new VocalEnhancementPermissionBinding((FrameLayout) rootView, layoutClick, tvTitle, tvContent, gradientTipsView, positive, negative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
