/*
 * Holds typed references to the views of one inflated paired-view layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree and hand its root to bind.
 * bind finds the eight child views by ID in a fixed order and passes them, with the root, to the
 * private constructor. A missing child ends bind with a NullPointerException that names the first
 * ID not found.
 */
package com.tencent.wemeet.module.roomscontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.roomscontroller.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/** Views of the tmsdk_rooms_controller_paired_view layout. */
public final class PairedViewBinding implements ViewBinding {
  /**
   * getRoot returns this view: the one passed to bind, cast to ConstraintLayout only after every
   * child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ConstraintLayout clRoomsController;

  @NonNull
  public final TextView tvRoomsName;

  @NonNull
  public final TextView tvRoomsControllerHint;

  @NonNull
  public final TextView tvRoomsControllerUnPair;

  @NonNull
  public final LinearLayout layoutRoomsJoin;

  @NonNull
  public final ImageView ivRoomsJoin;

  @NonNull
  public final TextView tvRoomsJoin;

  private PairedViewBinding(@NonNull ConstraintLayout rootView, @NonNull HeaderView headerView,
          @NonNull ConstraintLayout clRoomsController, @NonNull TextView tvRoomsName,
          @NonNull TextView tvRoomsControllerHint, @NonNull TextView tvRoomsControllerUnPair,
          @NonNull LinearLayout layoutRoomsJoin, @NonNull ImageView ivRoomsJoin,
          @NonNull TextView tvRoomsJoin) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.clRoomsController = clRoomsController;
    this.tvRoomsName = tvRoomsName;
    this.tvRoomsControllerHint = tvRoomsControllerHint;
    this.tvRoomsControllerUnPair = tvRoomsControllerUnPair;
    this.layoutRoomsJoin = layoutRoomsJoin;
    this.ivRoomsJoin = ivRoomsJoin;
    this.tvRoomsJoin = tvRoomsJoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes have no container to resolve against, and
    // the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root's layout params resolve against it
    // without adding it. The add happens next only when asked, and attachToParent true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.tmsdk_rooms_controller_paired_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static PairedViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the labelled block it still names the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.headerView;
      // Lookups run in declaration order and stop at the first miss. The typed assignment casts
      // the result, so a view with this ID but another type throws ClassCastException instead of
      // the missing-view error.
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.clRoomsController;
      ConstraintLayout clRoomsController = ViewBindings.findChildViewById(rootView, id);
      if (clRoomsController == null) {
        break missingId;
      }

      id = R.id.tvRoomsName;
      TextView tvRoomsName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomsName == null) {
        break missingId;
      }

      id = R.id.tvRoomsControllerHint;
      TextView tvRoomsControllerHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomsControllerHint == null) {
        break missingId;
      }

      id = R.id.tvRoomsControllerUnPair;
      TextView tvRoomsControllerUnPair = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomsControllerUnPair == null) {
        break missingId;
      }

      id = R.id.layoutRoomsJoin;
      LinearLayout layoutRoomsJoin = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomsJoin == null) {
        break missingId;
      }

      id = R.id.ivRoomsJoin;
      ImageView ivRoomsJoin = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomsJoin == null) {
        break missingId;
      }

      id = R.id.tvRoomsJoin;
      TextView tvRoomsJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomsJoin == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new PairedViewBinding((ConstraintLayout) rootView, headerView, clRoomsController,
          tvRoomsName, tvRoomsControllerHint, tvRoomsControllerUnPair, layoutRoomsJoin, ivRoomsJoin,
          tvRoomsJoin);
    }
    // Example: if tvRoomsName is absent, the break skips the return with id set to
    // R.id.tvRoomsName, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
