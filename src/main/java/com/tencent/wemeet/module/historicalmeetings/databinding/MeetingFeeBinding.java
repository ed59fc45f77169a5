/*
 * Holds typed references to the views of layout tmsdk_historical_meetings_detail_cell_fee: a
 * nested header binding and three TextViews under a LinearLayout root. Both inflate overloads
 * build the view tree and pass it to bind, and bind also accepts a tree inflated elsewhere. bind
 * checks each required child in turn and throws NullPointerException naming the first missing id,
 * so an instance only exists once every field is non-null.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class MeetingFeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built by CellHeaderBinding.bind from the child with id cellHeader, kept in
   * place of the raw view.
   */
  @NonNull
  public final CellHeaderBinding cellHeader;

  @NonNull
  public final TextView tvFeeTitle;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvFeeDesc;

  /**
   * Private: instances come only from bind, after every reference has been found.
   */
  private MeetingFeeBinding(@NonNull LinearLayout rootView, @NonNull CellHeaderBinding cellHeader,
      @NonNull TextView tvFeeTitle, @NonNull TextView tvFee, @NonNull TextView tvFeeDesc) {
    this.rootView = rootView;
    this.cellHeader = cellHeader;
    this.tvFeeTitle = tvFeeTitle;
    this.tvFee = tvFee;
    this.tvFeeDesc = tvFeeDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is left to addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_detail_cell_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingFeeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first missing view, which
    // the exception after the block then names.
    missingId: {
      id = R.id.cellHeader;
      View cellHeader_ = ViewBindings.findChildViewById(rootView, id);
      if (cellHeader_ == null) {
        break missingId;
      }
      CellHeaderBinding cellHeader = CellHeaderBinding.bind(cellHeader_);

      id = R.id.tvFeeTitle;
      TextView tvFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeTitle == null) {
        break missingId;
      }

      id = R.id.tvFee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tvFeeDesc;
      TextView tvFeeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeDesc == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, or it throws ClassCastException even after
      // every child was found.
      return new MeetingFeeBinding((LinearLayout) rootView, cellHeader, tvFeeTitle, tvFee,
          tvFeeDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
