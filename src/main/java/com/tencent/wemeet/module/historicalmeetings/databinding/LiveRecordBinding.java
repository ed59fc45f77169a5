/*
 * Binds the live record cell layout: a LinearLayout root, an included header bound through
 * CellHeaderBinding, an inner LinearLayout, a cover ImageView, title and description TextViews and
 * a divider. The no-parent inflate returns a detached root, while the three-argument form uses the
 * parent for layout params and attaches only if asked. bind resolves the header first and then the
 * other five views in order, throwing on the first id it cannot find.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class LiveRecordBinding implements ViewBinding {
  /**
   * The outer root passed to bind, distinct from liveRecordRootView, which is a LinearLayout found
   * beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CellHeaderBinding cellHeader;

  @NonNull
  public final LinearLayout liveRecordRootView;

  @NonNull
  public final ImageView liveCover;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final TextView liveDesc;

  @NonNull
  public final View divider;

  private LiveRecordBinding(@NonNull LinearLayout rootView, @NonNull CellHeaderBinding cellHeader,
      @NonNull LinearLayout liveRecordRootView, @NonNull ImageView liveCover,
      @NonNull TextView liveTitle, @NonNull TextView liveDesc, @NonNull View divider) {
    this.rootView = rootView;
    this.cellHeader = cellHeader;
    this.liveRecordRootView = liveRecordRootView;
    this.liveCover = liveCover;
    this.liveTitle = liveTitle;
    this.liveDesc = liveDesc;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the addView below is the only attach; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_detail_cell_live_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cellHeader;
      View cellHeader_ = ViewBindings.findChildViewById(rootView, id);
      if (cellHeader_ == null) {
        break missingId;
      }
      // The included header gets its own binding object; exceptions from that nested bind are not
      // caught here and bypass the missing-id message.
      CellHeaderBinding cellHeader = CellHeaderBinding.bind(cellHeader_);

      id = R.id.liveRecordRootView;
      // An inner LinearLayout with its own id, kept apart from the outer root that getRoot
      // returns.
      LinearLayout liveRecordRootView = ViewBindings.findChildViewById(rootView, id);
      if (liveRecordRootView == null) {
        break missingId;
      }

      id = R.id.liveCover;
      ImageView liveCover = ViewBindings.findChildViewById(rootView, id);
      if (liveCover == null) {
        break missingId;
      }

      id = R.id.liveTitle;
      TextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.liveDesc;
      TextView liveDesc = ViewBindings.findChildViewById(rootView, id);
      if (liveDesc == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new LiveRecordBinding((LinearLayout) rootView, cellHeader, liveRecordRootView,
          liveCover, liveTitle, liveDesc, divider);
    }
    // For example, if liveDesc is the first absent view, id holds R.id.liveDesc and that entry's
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
