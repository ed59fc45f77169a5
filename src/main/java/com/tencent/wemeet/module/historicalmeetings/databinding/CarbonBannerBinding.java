/*
 * Binds the carbon banner cell, rooted at a FrameLayout, to its LinearLayout container, banner
 * image and banner text. inflate builds the layout and passes its root to bind, which resolves
 * layoutCarbon, ivBanner and tvBannerText in that order. A missing view stops the lookups there
 * and raises a NullPointerException carrying the id's resource name. A layout change that drops or
 * renames one of these ids therefore fails at bind time, not on first use.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class CarbonBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutCarbon;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final TextView tvBannerText;

  private CarbonBannerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutCarbon,
      @NonNull ImageView ivBanner, @NonNull TextView tvBannerText) {
    this.rootView = rootView;
    this.layoutCarbon = layoutCarbon;
    this.ivBanner = ivBanner;
    this.tvBannerText = tvBannerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarbonBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarbonBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the FrameLayout root as the return value, which bind then casts; attaching is a
    // separate step below.
    View root = inflater.inflate(R.layout.tmsdk_wm_historical_meetings_detail_cell_carbon_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarbonBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so whichever search returns null decides the name in the
    // message.
    missingId: {
      id = R.id.layoutCarbon;
      LinearLayout layoutCarbon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarbon == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.tvBannerText;
      TextView tvBannerText = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerText == null) {
        break missingId;
      }

      return new CarbonBannerBinding((FrameLayout) rootView, layoutCarbon, ivBanner, tvBannerText);
    }
    // Only reached through a break; the last value assigned to id is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
