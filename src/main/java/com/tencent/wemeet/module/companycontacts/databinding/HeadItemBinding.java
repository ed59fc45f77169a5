/*
 * Binds the six required child views of a list header row whose root is a FrameLayout. There is
 * only bind: the caller inflates the row and passes its root. bind looks each ID up in a fixed
 * order and stops at the first one that is absent. The returned binding holds direct references,
 * so callers reach the header's views without further lookups.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the head_item layout.
 */
public final class HeadItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View vBackground;

  @NonNull
  public final View clDivide;

  @NonNull
  public final TextView tvHeadName;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ImageView ivFold;

  @NonNull
  public final ImageView ivCorp;

  private HeadItemBinding(@NonNull FrameLayout rootView, @NonNull View vBackground, @NonNull View clDivide, @NonNull TextView tvHeadName, @NonNull TextView tvCount, @NonNull ImageView ivFold, @NonNull ImageView ivCorp) {
    this.rootView = rootView;
    this.vBackground = vBackground;
    this.clDivide = clDivide;
    this.tvHeadName = tvHeadName;
    this.tvCount = tvCount;
    this.ivFold = ivFold;
    this.ivCorp = ivCorp;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: vBackground, clDivide, tvHeadName, tvCount, ivFold, ivCorp.
    // Example: if tvCount is missing, id still holds R.id.tvCount when the block is left. The
    // message then names that view, and ivFold and ivCorp are never searched.
    missingId: {
      id = R.id.vBackground;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.clDivide;
      View clDivide = ViewBindings.findChildViewById(rootView, id);
      if (clDivide == null) {
        break missingId;
      }

      id = R.id.tvHeadName;
      TextView tvHeadName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadName == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.ivFold;
      ImageView ivFold = ViewBindings.findChildViewById(rootView, id);
      if (ivFold == null) {
        break missingId;
      }

      id = R.id.ivCorp;
      ImageView ivCorp = ViewBindings.findChildViewById(rootView, id);
      if (ivCorp == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root must really be a FrameLayout; any
      // other ViewGroup makes this cast throw ClassCastException rather than report a missing
      // view.
      return new HeadItemBinding((FrameLayout) rootView, vBackground, clDivide, tvHeadName, tvCount, ivFold, ivCorp);
    }
    // getResourceName turns the numeric ID into its full resource name, so the failure names the
    // layout entry that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
