/*
 * Holds typed references to the six child views of the benefit-info layout, whose root is a
 * LinearLayout. Either inflate overload builds the view tree and passes it to bind. bind looks up
 * each child by id and creates the holder only if all six are present. getRoot returns the same
 * root that bind received, and a caller can also call bind directly on a view tree it has already
 * inflated.
 */
package com.tencent.wemeet.module.account.binding;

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
import com.tencent.wemeet.module.account.R;

public final class BenefitInfoBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout. It is never looked up by id, so it is a
   * separate reference from llBenefitInfo.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBenefitInfo;

  @NonNull
  public final TextView tvBenefitInfo;

  @NonNull
  public final TextView tvBenefitLimit;

  @NonNull
  public final TextView tvBenefitTime;

  @NonNull
  public final ImageView ivBenefitTip;

  @NonNull
  public final TextView tvBenefitBottomInfo;

  /**
   * Private, so the only way to get an instance is bind, which calls this only after every
   * argument has been checked non-null.
   */
  private BenefitInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBenefitInfo,
      @NonNull TextView tvBenefitInfo, @NonNull TextView tvBenefitLimit,
      @NonNull TextView tvBenefitTime, @NonNull ImageView ivBenefitTip,
      @NonNull TextView tvBenefitBottomInfo) {
    this.rootView = rootView;
    this.llBenefitInfo = llBenefitInfo;
    this.tvBenefitInfo = tvBenefitInfo;
    this.tvBenefitLimit = tvBenefitLimit;
    this.tvBenefitTime = tvBenefitTime;
    this.ivBenefitTip = ivBenefitTip;
    this.tvBenefitBottomInfo = tvBenefitBottomInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout_ attributes get no parent LayoutParams
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies
    // LayoutParams. The later addView does the attaching, which keeps the inflated layout, not the
    // parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.tmsdk_wm_account_layout_benefit_info, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitInfoBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the id whose lookup failed.
    // Lookups run in field order: if both tvBenefitLimit and tvBenefitTime are absent, id ends as
    // R.id.tvBenefitLimit and only that one is reported.
    int id;
    // Any null lookup breaks out of this labeled block, which skips the constructor call and falls
    // through to the throw below.
    missingId: {
      id = R.id.llBenefitInfo;
      LinearLayout llBenefitInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBenefitInfo == null) {
        break missingId;
      }

      id = R.id.tvBenefitInfo;
      TextView tvBenefitInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitInfo == null) {
        break missingId;
      }

      id = R.id.tvBenefitLimit;
      TextView tvBenefitLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitLimit == null) {
        break missingId;
      }

      id = R.id.tvBenefitTime;
      TextView tvBenefitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitTime == null) {
        break missingId;
      }

      id = R.id.ivBenefitTip;
      ImageView ivBenefitTip = ViewBindings.findChildViewById(rootView, id);
      if (ivBenefitTip == null) {
        break missingId;
      }

      id = R.id.tvBenefitBottomInfo;
      TextView tvBenefitBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitBottomInfo == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type raises
      // ClassCastException instead of the missing-view error.
      return new BenefitInfoBinding((LinearLayout) rootView, llBenefitInfo, tvBenefitInfo,
          tvBenefitLimit, tvBenefitTime, ivBenefitTip, tvBenefitBottomInfo);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
