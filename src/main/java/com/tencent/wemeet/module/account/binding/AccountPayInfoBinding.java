/*
 * Typed view references for the pay-info layout, found by id once rather than through repeated
 * findViewById calls. inflate adds the layout's views into the parent it is given and then binds
 * that parent, so getRoot returns the parent; bind can also be used on a view that already holds
 * these children. bind looks up thirteen ids in a fixed order and either builds the binding with
 * all of them or throws for the first one not found.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;

/**
 * Every view field is final and set once by the private constructor, so a binding never holds a
 * partial set of views.
 */
public final class AccountPayInfoBinding implements ViewBinding {
  /**
   * Plain View rather than a layout type: after inflate it is the parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llPayInfo;

  @NonNull
  public final TextView tvPayTitle;

  @NonNull
  public final LinearLayout llBenefitList;

  @NonNull
  public final ConstraintLayout clBenefitExpand;

  @NonNull
  public final LinearLayout llBenefitInfo;

  @NonNull
  public final TextView tvBenefitInfo;

  @NonNull
  public final TextView tvBenefitTime;

  @NonNull
  public final TextView tvBenefitBottomInfo;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llMemberBenefit;

  @NonNull
  public final TextView tvMemberBenefitTitle;

  @NonNull
  public final TextView tvOperatingInfo;

  @NonNull
  public final TextView btnOperating;

  /**
   * Called only from bind, after every lookup has returned a view.
   */
  private AccountPayInfoBinding(@NonNull View rootView, @NonNull LinearLayout llPayInfo,
      @NonNull TextView tvPayTitle, @NonNull LinearLayout llBenefitList,
      @NonNull ConstraintLayout clBenefitExpand, @NonNull LinearLayout llBenefitInfo,
      @NonNull TextView tvBenefitInfo, @NonNull TextView tvBenefitTime,
      @NonNull TextView tvBenefitBottomInfo, @NonNull View line,
      @NonNull LinearLayout llMemberBenefit, @NonNull TextView tvMemberBenefitTitle,
      @NonNull TextView tvOperatingInfo, @NonNull TextView btnOperating) {
    this.rootView = rootView;
    this.llPayInfo = llPayInfo;
    this.tvPayTitle = tvPayTitle;
    this.llBenefitList = llBenefitList;
    this.clBenefitExpand = clBenefitExpand;
    this.llBenefitInfo = llBenefitInfo;
    this.tvBenefitInfo = tvBenefitInfo;
    this.tvBenefitTime = tvBenefitTime;
    this.tvBenefitBottomInfo = tvBenefitBottomInfo;
    this.line = line;
    this.llMemberBenefit = llMemberBenefit;
    this.tvMemberBenefitTitle = tvMemberBenefitTitle;
    this.tvOperatingInfo = tvOperatingInfo;
    this.btnOperating = btnOperating;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountPayInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Throws before inflating, with the message parent, when no parent is given.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent; its return value is dropped because
    // the bound root is parent itself.
    inflater.inflate(R.layout.tmsdk_wm_account_pay_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AccountPayInfoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a failed lookup the code below the block can name it.
    int id;
    // Labeled block: each break missingId skips to the exception after it, and the block is left
    // normally only through the return.
    missingId: {
      id = R.id.llPayInfo;
      // findChildViewById searches rootView's children and their descendants, not rootView itself;
      // null means the id was not found.
      LinearLayout llPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPayInfo == null) {
        break missingId;
      }

      id = R.id.tvPayTitle;
      TextView tvPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTitle == null) {
        break missingId;
      }

      id = R.id.llBenefitList;
      LinearLayout llBenefitList = ViewBindings.findChildViewById(rootView, id);
      if (llBenefitList == null) {
        break missingId;
      }

      id = R.id.clBenefitExpand;
      ConstraintLayout clBenefitExpand = ViewBindings.findChildViewById(rootView, id);
      if (clBenefitExpand == null) {
        break missingId;
      }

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

      id = R.id.tvBenefitTime;
      TextView tvBenefitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitTime == null) {
        break missingId;
      }

      id = R.id.tvBenefitBottomInfo;
      TextView tvBenefitBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitBottomInfo == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llMemberBenefit;
      LinearLayout llMemberBenefit = ViewBindings.findChildViewById(rootView, id);
      if (llMemberBenefit == null) {
        break missingId;
      }

      id = R.id.tvMemberBenefitTitle;
      TextView tvMemberBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberBenefitTitle == null) {
        break missingId;
      }

      id = R.id.tvOperatingInfo;
      TextView tvOperatingInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOperatingInfo == null) {
        break missingId;
      }

      id = R.id.btnOperating;
      TextView btnOperating = ViewBindings.findChildViewById(rootView, id);
      if (btnOperating == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found their views.
      return new AccountPayInfoBinding(rootView, llPayInfo, tvPayTitle, llBenefitList,
          clBenefitExpand, llBenefitInfo, tvBenefitInfo, tvBenefitTime, tvBenefitBottomInfo, line,
          llMemberBenefit, tvMemberBenefitTitle, tvOperatingInfo, btnOperating);
    }
    // getResourceName gives the full package:type/entry name, such as one ending in :id/tvPayTitle
    // for the first id here.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException naming the first missing id, even though no null was
    // dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
