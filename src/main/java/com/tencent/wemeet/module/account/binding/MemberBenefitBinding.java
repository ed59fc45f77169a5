/*
 * Binds the title, description and detail-button TextViews of the member-benefit layout, whose
 * root is a LinearLayout. inflate first creates the root without attaching it. It adds the root to
 * the parent only when attachToParent is true, then calls bind. bind looks up the three ids in
 * order. It either returns a filled binding or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;

public final class MemberBenefitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBenefitTitle;

  @NonNull
  public final TextView tvBenefitDesc;

  @NonNull
  public final TextView btnBenefitDetail;

  private MemberBenefitBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBenefitTitle,
      @NonNull TextView tvBenefitDesc, @NonNull TextView btnBenefitDetail) {
    this.rootView = rootView;
    this.tvBenefitTitle = tvBenefitTitle;
    this.tvBenefitDesc = tvBenefitDesc;
    this.btnBenefitDetail = btnBenefitDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form gives a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; the parent, if any, only
    // supplies LayoutParams until addView below. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_wm_account_layout_member_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberBenefitBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If tvBenefitDesc is missing, tvBenefitTitle was found,
    // btnBenefitDetail is never searched and the message names tvBenefitDesc.
    missingId: {
      id = R.id.tvBenefitTitle;
      TextView tvBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitTitle == null) {
        break missingId;
      }

      id = R.id.tvBenefitDesc;
      TextView tvBenefitDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitDesc == null) {
        break missingId;
      }

      id = R.id.btnBenefitDetail;
      TextView btnBenefitDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnBenefitDetail == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new MemberBenefitBinding((LinearLayout) rootView, tvBenefitTitle, tvBenefitDesc,
          btnBenefitDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
