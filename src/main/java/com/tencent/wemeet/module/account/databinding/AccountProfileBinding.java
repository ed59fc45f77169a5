/*
 * Collects fifteen views of one layout into final fields, among them an AvatarView, a MenuView, a
 * CommonRedDotView, two NXViewRoot instances and a plain View. inflate puts the layout's views
 * into a caller-given parent and binds that parent, so the parent doubles as getRoot(). bind looks
 * the ids up in field order and either returns a binding with every field set or throws naming the
 * first id it could not find. Callers therefore never see a partly filled binding.
 */
package com.tencent.wemeet.module.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.module.account.R;
import com.tencent.wemeet.module.account.view.MenuView;
import com.tencent.wemeet.nxui.NXViewRoot;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.meeting.AvatarView;

public final class AccountProfileBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, so it may also hold views that are not part of
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView blurredImageView;

  @NonNull
  public final ConstraintLayout clProfileNameItem;

  @NonNull
  public final AvatarView ivProfileAvatar;

  @NonNull
  public final TextView tvProfileNickname;

  @NonNull
  public final ImageView ivProfileRightArrow;

  @NonNull
  public final View vProfileRightArrowHotArea;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final ImageView ivPayTagType;

  @NonNull
  public final TextView tvCorpName;

  @NonNull
  public final TextView tvCorpCertify;

  @NonNull
  public final LinearLayout changeGroupView;

  @NonNull
  public final CommonRedDotView tvChangeAccountRedDot;

  @NonNull
  public final NXViewRoot superCPEEntranceView;

  @NonNull
  public final NXViewRoot purchaseCourseEntranceView;

  @NonNull
  public final MenuView profileListView;

  /**
   * Private, so bind is the only way to build an instance, and every argument reaching here has
   * passed its null check.
   */
  private AccountProfileBinding(@NonNull View rootView, @NonNull HeaderView blurredImageView,
      @NonNull ConstraintLayout clProfileNameItem, @NonNull AvatarView ivProfileAvatar,
      @NonNull TextView tvProfileNickname, @NonNull ImageView ivProfileRightArrow,
      @NonNull View vProfileRightArrowHotArea, @NonNull TextView tvTag,
      @NonNull ImageView ivPayTagType, @NonNull TextView tvCorpName,
      @NonNull TextView tvCorpCertify, @NonNull LinearLayout changeGroupView,
      @NonNull CommonRedDotView tvChangeAccountRedDot, @NonNull NXViewRoot superCPEEntranceView,
      @NonNull NXViewRoot purchaseCourseEntranceView, @NonNull MenuView profileListView) {
    this.rootView = rootView;
    this.blurredImageView = blurredImageView;
    this.clProfileNameItem = clProfileNameItem;
    this.ivProfileAvatar = ivProfileAvatar;
    this.tvProfileNickname = tvProfileNickname;
    this.ivProfileRightArrow = ivProfileRightArrow;
    this.vProfileRightArrowHotArea = vProfileRightArrowHotArea;
    this.tvTag = tvTag;
    this.ivPayTagType = ivPayTagType;
    this.tvCorpName = tvCorpName;
    this.tvCorpCertify = tvCorpCertify;
    this.changeGroupView = changeGroupView;
    this.tvChangeAccountRedDot = tvChangeAccountRedDot;
    this.superCPEEntranceView = superCPEEntranceView;
    this.purchaseCourseEntranceView = purchaseCourseEntranceView;
    this.profileListView = profileListView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent exists, because the layout needs a parent to inflate into and to
   * act as the root.
   */
  @NonNull
  public static AccountProfileBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null at run time, so this check fails early with the
    // message "parent" before the inflater runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the inflated views to parent immediately; if bind then throws, those views remain
    // attached.
    inflater.inflate(R.layout.tmsdk_wm_account_profile_view, parent);
    // Binding parent means lookups cover everything already in it too, so parent should hold no
    // other view with these ids.
    return bind(parent);
  }

  @NonNull
  public static AccountProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment precedes its lookup, so after a break id names the missing view. For
    // example, if tvCorpCertify is absent, the nine earlier lookups pass and its resource name
    // goes into the exception.
    missingId: {
      id = R.id.blurredImageView;
      // As with each lookup, the result is cast to the variable's type, so a view with this id of
      // another class throws ClassCastException rather than taking the missing-id path.
      HeaderView blurredImageView = ViewBindings.findChildViewById(rootView, id);
      if (blurredImageView == null) {
        break missingId;
      }

      id = R.id.clProfileNameItem;
      ConstraintLayout clProfileNameItem = ViewBindings.findChildViewById(rootView, id);
      if (clProfileNameItem == null) {
        break missingId;
      }

      id = R.id.ivProfileAvatar;
      AvatarView ivProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileAvatar == null) {
        break missingId;
      }

      id = R.id.tvProfileNickname;
      TextView tvProfileNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileNickname == null) {
        break missingId;
      }

      id = R.id.ivProfileRightArrow;
      ImageView ivProfileRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileRightArrow == null) {
        break missingId;
      }

      id = R.id.vProfileRightArrowHotArea;
      // Typed as plain View, this lookup accepts a view of any class under the id.
      View vProfileRightArrowHotArea = ViewBindings.findChildViewById(rootView, id);
      if (vProfileRightArrowHotArea == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.ivPayTagType;
      ImageView ivPayTagType = ViewBindings.findChildViewById(rootView, id);
      if (ivPayTagType == null) {
        break missingId;
      }

      id = R.id.tvCorpName;
      TextView tvCorpName = ViewBindings.findChildViewById(rootView, id);
      if (tvCorpName == null) {
        break missingId;
      }

      id = R.id.tvCorpCertify;
      TextView tvCorpCertify = ViewBindings.findChildViewById(rootView, id);
      if (tvCorpCertify == null) {
        break missingId;
      }

      id = R.id.changeGroupView;
      LinearLayout changeGroupView = ViewBindings.findChildViewById(rootView, id);
      if (changeGroupView == null) {
        break missingId;
      }

      id = R.id.tvChangeAccountRedDot;
      CommonRedDotView tvChangeAccountRedDot = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeAccountRedDot == null) {
        break missingId;
      }

      id = R.id.superCPEEntranceView;
      // superCPEEntranceView and purchaseCourseEntranceView share a type and differ only by id;
      // swapping the ids in the layout would swap the fields without any error.
      NXViewRoot superCPEEntranceView = ViewBindings.findChildViewById(rootView, id);
      if (superCPEEntranceView == null) {
        break missingId;
      }

      id = R.id.purchaseCourseEntranceView;
      NXViewRoot purchaseCourseEntranceView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCourseEntranceView == null) {
        break missingId;
      }

      id = R.id.profileListView;
      MenuView profileListView = ViewBindings.findChildViewById(rootView, id);
      if (profileListView == null) {
        break missingId;
      }

      return new AccountProfileBinding(rootView, blurredImageView, clProfileNameItem,
          ivProfileAvatar, tvProfileNickname, ivProfileRightArrow, vProfileRightArrowHotArea, tvTag,
          ivPayTagType, tvCorpName, tvCorpCertify, changeGroupView, tvChangeAccountRedDot,
          superCPEEntranceView, purchaseCourseEntranceView, profileListView);
    }
    // The message carries the full package:type/entry name from getResourceName, so the failing id
    // can be traced to its layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
