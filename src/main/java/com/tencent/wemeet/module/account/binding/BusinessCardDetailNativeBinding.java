/*
 * Binds the native business-card section. Its FrameLayout root holds a card area with two parallel
 * sets of person views, one named for portrait and one with Horizontal or Landscape names, plus a
 * RecyclerView. inflate builds the tree, and bind resolves all fourteen children by id in field
 * order, stopping at the first one that is absent. BusinessCardDetailBinding reaches this class by
 * calling bind on its included native section. Both sets are required together, so a layout that
 * drops either set's views cannot be bound.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.module.account.view.businesscard.BusinessCardAvatarView;

public final class BusinessCardDetailNativeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutCardContent;

  @NonNull
  public final LinearLayout layoutPortrait;

  /**
   * A custom avatar view type. The generic result of findChildViewById is assigned to this type,
   * so a view of another class under this id fails with ClassCastException.
   */
  @NonNull
  public final BusinessCardAvatarView ivPersonBg;

  @NonNull
  public final ImageView ivPortraitCertification;

  @NonNull
  public final TextView tvPersonName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvCompany;

  /**
   * Start of the landscape set: each portrait field from layoutPortrait through tvCompany has a
   * counterpart from here on.
   */
  @NonNull
  public final LinearLayout layoutLand;

  @NonNull
  public final BusinessCardAvatarView ivPersonBgHorizontal;

  @NonNull
  public final ImageView ivLandscapeCertification;

  @NonNull
  public final TextView tvPersonNameHorizontal;

  @NonNull
  public final TextView tvPositionHorizontal;

  @NonNull
  public final TextView tvCompanyHorizontal;

  /**
   * The only list view in this binding; it has no counterpart in either set.
   */
  @NonNull
  public final RecyclerView cardListView;

  private BusinessCardDetailNativeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutCardContent, @NonNull LinearLayout layoutPortrait,
      @NonNull BusinessCardAvatarView ivPersonBg, @NonNull ImageView ivPortraitCertification,
      @NonNull TextView tvPersonName, @NonNull TextView tvPosition, @NonNull TextView tvCompany,
      @NonNull LinearLayout layoutLand, @NonNull BusinessCardAvatarView ivPersonBgHorizontal,
      @NonNull ImageView ivLandscapeCertification, @NonNull TextView tvPersonNameHorizontal,
      @NonNull TextView tvPositionHorizontal, @NonNull TextView tvCompanyHorizontal,
      @NonNull RecyclerView cardListView) {
    this.rootView = rootView;
    this.layoutCardContent = layoutCardContent;
    this.layoutPortrait = layoutPortrait;
    this.ivPersonBg = ivPersonBg;
    this.ivPortraitCertification = ivPortraitCertification;
    this.tvPersonName = tvPersonName;
    this.tvPosition = tvPosition;
    this.tvCompany = tvCompany;
    this.layoutLand = layoutLand;
    this.ivPersonBgHorizontal = ivPersonBgHorizontal;
    this.ivLandscapeCertification = ivLandscapeCertification;
    this.tvPersonNameHorizontal = tvPersonNameHorizontal;
    this.tvPositionHorizontal = tvPositionHorizontal;
    this.tvCompanyHorizontal = tvCompanyHorizontal;
    this.cardListView = cardListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessCardDetailNativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessCardDetailNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the root's LayoutParams come from parent when one is given; attaching
    // is left to the addView call.
    View root = inflater.inflate(R.layout.tmsdk_layout_business_card_detail_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessCardDetailNativeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that failed,
    // which the code after the block reports.
    int id;
    missingId: {
      id = R.id.layoutCardContent;
      LinearLayout layoutCardContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardContent == null) {
        break missingId;
      }

      id = R.id.layoutPortrait;
      LinearLayout layoutPortrait = ViewBindings.findChildViewById(rootView, id);
      if (layoutPortrait == null) {
        break missingId;
      }

      // If the view with this id is not a BusinessCardAvatarView, the assignment throws
      // ClassCastException before the null check is reached.
      id = R.id.ivPersonBg;
      BusinessCardAvatarView ivPersonBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonBg == null) {
        break missingId;
      }

      id = R.id.ivPortraitCertification;
      ImageView ivPortraitCertification = ViewBindings.findChildViewById(rootView, id);
      if (ivPortraitCertification == null) {
        break missingId;
      }

      id = R.id.tvPersonName;
      TextView tvPersonName = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonName == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      // All landscape lookups come after the portrait ones, so a layout missing views from both
      // sets reports a portrait id.
      id = R.id.layoutLand;
      LinearLayout layoutLand = ViewBindings.findChildViewById(rootView, id);
      if (layoutLand == null) {
        break missingId;
      }

      id = R.id.ivPersonBgHorizontal;
      BusinessCardAvatarView ivPersonBgHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonBgHorizontal == null) {
        break missingId;
      }

      id = R.id.ivLandscapeCertification;
      ImageView ivLandscapeCertification = ViewBindings.findChildViewById(rootView, id);
      if (ivLandscapeCertification == null) {
        break missingId;
      }

      id = R.id.tvPersonNameHorizontal;
      TextView tvPersonNameHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonNameHorizontal == null) {
        break missingId;
      }

      id = R.id.tvPositionHorizontal;
      TextView tvPositionHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionHorizontal == null) {
        break missingId;
      }

      id = R.id.tvCompanyHorizontal;
      TextView tvCompanyHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyHorizontal == null) {
        break missingId;
      }

      // The last check: reaching the constructor means all fourteen lookups returned non-null.
      id = R.id.cardListView;
      RecyclerView cardListView = ViewBindings.findChildViewById(rootView, id);
      if (cardListView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after every lookup, so a wrong root type is the
      // last thing detected.
      return new BusinessCardDetailNativeBinding((FrameLayout) rootView, layoutCardContent,
          layoutPortrait, ivPersonBg, ivPortraitCertification, tvPersonName, tvPosition, tvCompany,
          layoutLand, ivPersonBgHorizontal, ivLandscapeCertification, tvPersonNameHorizontal,
          tvPositionHorizontal, tvCompanyHorizontal, cardListView);
    }
    // Builds the message from the resource name of the failed id, not from the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
