/*
 * Binds the rooms-controller pairing screen: a status area, a header, title and hint texts, a
 * pair-code input with a clear icon, a pair button, a guide text, a block for the maximum-device
 * tip, and a device-list container view from the screen-share module. inflate builds the layout
 * unattached, adds it to parent only when asked, and passes the root to bind; bind can also wrap a
 * view that is already inflated. bind resolves the eleven children in declaration order, stops at
 * the first one that is absent, and otherwise returns a binding whose root is the layout's
 * ConstraintLayout.
 */
package com.tencent.wemeet.module.roomscontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.roomscontroller.R;
import com.tencent.wemeet.module.screenshare.view.ScreenShareDeviceRecyclerContainerView;
import com.tencent.wemeet.sdk.base.widget.CastCodeEditText;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/** Views of the tmsdk_rooms_controller_pair_view layout. */
public final class PairViewBinding implements ViewBinding {
  /**
   * The layout's top-level view; ctlStatus is a different ConstraintLayout nested beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlStatus;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvRoomsControllerTitle;

  @NonNull
  public final TextView tvRoomsControllerHint;

  /**
   * The pair-code field is the shared CastCodeEditText widget, so the layout must declare that
   * class for this id or the typed lookup throws ClassCastException.
   */
  @NonNull
  public final CastCodeEditText etPairCode;

  @NonNull
  public final ImageView ibClearPairCode;

  @NonNull
  public final Button btnRoomsControllerPair;

  @NonNull
  public final TextView tvRoomsControllerGuide;

  @NonNull
  public final LinearLayout layoutPairMaxDeviceTips;

  @NonNull
  public final TextView tvPairMaxDeviceTips;

  /**
   * Typed as the screen-share module's container class, so this binding needs that class to be
   * available at runtime.
   */
  @NonNull
  public final ScreenShareDeviceRecyclerContainerView rcDevicesBleList;

  private PairViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout ctlStatus,
          @NonNull HeaderView headerView, @NonNull TextView tvRoomsControllerTitle,
          @NonNull TextView tvRoomsControllerHint, @NonNull CastCodeEditText etPairCode,
          @NonNull ImageView ibClearPairCode, @NonNull Button btnRoomsControllerPair,
          @NonNull TextView tvRoomsControllerGuide, @NonNull LinearLayout layoutPairMaxDeviceTips,
          @NonNull TextView tvPairMaxDeviceTips, @NonNull ScreenShareDeviceRecyclerContainerView rcDevicesBleList) {
    this.rootView = rootView;
    this.ctlStatus = ctlStatus;
    this.headerView = headerView;
    this.tvRoomsControllerTitle = tvRoomsControllerTitle;
    this.tvRoomsControllerHint = tvRoomsControllerHint;
    this.etPairCode = etPairCode;
    this.ibClearPairCode = ibClearPairCode;
    this.btnRoomsControllerPair = btnRoomsControllerPair;
    this.tvRoomsControllerGuide = tvRoomsControllerGuide;
    this.layoutPairMaxDeviceTips = layoutPairMaxDeviceTips;
    this.tvPairMaxDeviceTips = tvPairMaxDeviceTips;
    this.rcDevicesBleList = rcDevicesBleList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PairViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is built on its own, without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only shapes layout params; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tmsdk_rooms_controller_pair_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static PairViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search so that a break leaves it on the first missing view; for
    // example, with ctlStatus through etPairCode found but no ibClearPairCode, the exception names
    // ibClearPairCode and the last five views are never looked up.
    missingId: {
      id = R.id.ctlStatus;
      ConstraintLayout ctlStatus = ViewBindings.findChildViewById(rootView, id);
      if (ctlStatus == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.tvRoomsControllerTitle;
      TextView tvRoomsControllerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomsControllerTitle == null) {
        break missingId;
      }

      id = R.id.tvRoomsControllerHint;
      TextView tvRoomsControllerHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomsControllerHint == null) {
        break missingId;
      }

      id = R.id.etPairCode;
      CastCodeEditText etPairCode = ViewBindings.findChildViewById(rootView, id);
      if (etPairCode == null) {
        break missingId;
      }

      id = R.id.ibClearPairCode;
      ImageView ibClearPairCode = ViewBindings.findChildViewById(rootView, id);
      if (ibClearPairCode == null) {
        break missingId;
      }

      id = R.id.btnRoomsControllerPair;
      Button btnRoomsControllerPair = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomsControllerPair == null) {
        break missingId;
      }

      id = R.id.tvRoomsControllerGuide;
      TextView tvRoomsControllerGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomsControllerGuide == null) {
        break missingId;
      }

      id = R.id.layoutPairMaxDeviceTips;
      LinearLayout layoutPairMaxDeviceTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutPairMaxDeviceTips == null) {
        break missingId;
      }

      id = R.id.tvPairMaxDeviceTips;
      TextView tvPairMaxDeviceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPairMaxDeviceTips == null) {
        break missingId;
      }

      id = R.id.rcDevicesBleList;
      ScreenShareDeviceRecyclerContainerView rcDevicesBleList = ViewBindings.findChildViewById(rootView, id);
      if (rcDevicesBleList == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every child is found, so a missing view is
      // reported before a wrong root type.
      return new PairViewBinding((ConstraintLayout) rootView, ctlStatus, headerView,
          tvRoomsControllerTitle, tvRoomsControllerHint, etPairCode, ibClearPairCode,
          btnRoomsControllerPair, tvRoomsControllerGuide, layoutPairMaxDeviceTips,
          tvPairMaxDeviceTips, rcDevicesBleList);
    }
    // getResourceName turns the stored id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
