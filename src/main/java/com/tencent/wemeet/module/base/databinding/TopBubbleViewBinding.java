/*
 * Adds tmsdk_top_bubble_view into a parent and binds one text view and two image views, with the
 * parent as root. inflate checks the parent, lets the inflater attach the layout, then hands the
 * parent to bind, which finds each child or throws.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.base.R;

/**
 * The root is kept as plain View because bind takes any view, including a caller's container.
 */
public final class TopBubbleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView arrowView;

  private TopBubbleViewBinding(@NonNull View rootView, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull ImageView arrowView) {
    this.rootView = rootView;
    this.textView = textView;
    this.imageView = imageView;
    this.arrowView = arrowView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBubbleViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This check is explicit because the annotation is not enforced; a null parent fails here with
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_top_bubble_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TopBubbleViewBinding bind(@NonNull View rootView) {
    int id;
    // The first absent child ends the block with id still holding its id, so later children are
    // not looked up.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.arrowView;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      return new TopBubbleViewBinding(rootView, textView, imageView, arrowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
