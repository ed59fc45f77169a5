/*
 * Binds the collect cell: a FrameLayout root with a background view and a collect text view. The
 * `inflate` method creates the layout without attaching it, adds it to the parent on request, and
 * hands it to `bind`. The `bind` method looks up both children and throws, naming the first
 * missing one.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class CollectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so only generic View operations are available without a cast.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final TextView tvCollect;

  private CollectBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
      @NonNull TextView tvCollect) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.tvCollect = tvCollect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the view is added only by the explicit `addView` below. A true
    // `attachToParent` with a null parent throws there.
    View root = inflater.inflate(R.layout.tmsdk_wm_historical_meetings_detail_cell_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectBinding bind(@NonNull View rootView) {
    int id;
    // The `bgView` lookup comes before `tvCollect`, so if both are missing the message names
    // `bgView`.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other view type throws ClassCastException.
      return new CollectBinding((FrameLayout) rootView, bgView, tvCollect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
