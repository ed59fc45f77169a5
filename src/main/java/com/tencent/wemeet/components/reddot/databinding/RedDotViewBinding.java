/*
 * Binds the red dot layout. inflate creates the layout detached, adds it to parent only when
 * asked, and passes its root to bind. bind finds the image view and the two text views by id,
 * stopping at the first that is missing and throwing with that id's name. It then builds the
 * binding around the root.
 */
package com.tencent.wemeet.components.reddot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.components.reddot.R;

/** Typed handles to the views of the red dot layout: its container, image and text. */
public final class RedDotViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout redDotContainer;

  @NonNull
  public final ImageView redDotImgView;

  @NonNull
  public final TextView redDotText;

  @NonNull
  public final TextView digitalRedDotTv;

  /**
   * rootView and redDotContainer are given the same FrameLayout by bind.
   */
  private RedDotViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout redDotContainer,
      @NonNull ImageView redDotImgView, @NonNull TextView redDotText, @NonNull TextView digitalRedDotTv) {
    this.rootView = rootView;
    this.redDotContainer = redDotContainer;
    this.redDotImgView = redDotImgView;
    this.redDotText = redDotText;
    this.digitalRedDotTv = digitalRedDotTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedDotViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false, so parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.tmsdk_common_reddot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root view, not parent, is what bind searches from.
    return bind(root);
  }

  /** Both red dot layouts (common and WeMeet) hold these views. rootView is the layout's FrameLayout, itself the container. */
  @NonNull
  public static RedDotViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed one it still names the view that was not found.
    int id;
    // A break skips building the binding and goes to the error below.
    missingId: {
      id = R.id.redDotImgView;
      ImageView redDotImgView = ViewBindings.findChildViewById(rootView, id);
      if (redDotImgView == null) {
        break missingId;
      }

      id = R.id.redDotText;
      TextView redDotText = ViewBindings.findChildViewById(rootView, id);
      if (redDotText == null) {
        break missingId;
      }

      id = R.id.digitalRedDotTv;
      TextView digitalRedDotTv = ViewBindings.findChildViewById(rootView, id);
      if (digitalRedDotTv == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all three child
      // lookups have passed.
      FrameLayout container = (FrameLayout) rootView;
      return new RedDotViewBinding(container, container, redDotImgView, redDotText, digitalRedDotTv);
    }
    // Turns the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
