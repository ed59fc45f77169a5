/*
 * Holds a brush-type item's label and red-dot badge. It has no inflate; bind takes an item view
 * already inflated and looks up the label, then the badge, by id.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.module.screenshare.R;

/** Views of the tmsdk_item_white_board_brush_type layout. */
public final class BrushTypeItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnWhiteBoardBrushType;

  @NonNull
  public final CommonRedDotView redDot;

  private BrushTypeItemBinding(@NonNull View rootView, @NonNull TextView btnWhiteBoardBrushType, @NonNull CommonRedDotView redDot) {
    this.rootView = rootView;
    this.btnWhiteBoardBrushType = btnWhiteBoardBrushType;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static BrushTypeItemBinding bind(@NonNull View rootView) {
    int id;
    // A null from either lookup breaks here with id naming the missing view; otherwise the block
    // returns the binding.
    missingId: {
      id = R.id.btnWhiteBoardBrushType;
      TextView btnWhiteBoardBrushType = ViewBindings.findChildViewById(rootView, id);
      if (btnWhiteBoardBrushType == null) {
        break missingId;
      }

      id = R.id.redDot;
      CommonRedDotView redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      return new BrushTypeItemBinding(rootView, btnWhiteBoardBrushType, redDot);
    }
    // The resource name of the missing id goes into the exception message, e.g. one ending in
    // "id/redDot" when the badge is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
