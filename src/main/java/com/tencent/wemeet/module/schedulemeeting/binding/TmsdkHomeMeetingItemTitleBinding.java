/*
 * Binds a LinearLayout root that holds one required TextView; TmsdkHomeMeetingListBinding uses it
 * to wrap its nested date title view.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;

public final class TmsdkHomeMeetingItemTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDateDecoration;

  private TmsdkHomeMeetingItemTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDateDecoration) {
    this.rootView = rootView;
    this.tvDateDecoration = tvDateDecoration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmsdkHomeMeetingItemTitleBinding bind(@NonNull View rootView) {
    // Only bind exists here, so the caller must already hold the inflated view. A missing
    // tvDateDecoration throws at once with its resource name, and the root must be a LinearLayout
    // for the cast below.
    int id = R.id.tvDateDecoration;
    TextView tvDateDecoration = ViewBindings.findChildViewById(rootView, id);
    if (tvDateDecoration == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TmsdkHomeMeetingItemTitleBinding((LinearLayout) rootView, tvDateDecoration);
  }
}
