/*
 * Gathers the 24 child views of tmsdk_member_menu_dialog_view into public final fields, typed with
 * platform widgets and with the sdk's MemberMenuView and AvatarView. inflate places the layout
 * into a required parent and binds that parent, so the parent becomes the root; bind can also be
 * called directly on a tree that is already inflated. bind looks the ids up one after another in a
 * fixed order and stops at the first that is absent, so an instance exists only when every view
 * was found. Callers change the views through the fields, and the binding keeps no state of its
 * own.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.MemberMenuView;
import com.tencent.wemeet.module.base.R;

/** Views of a member's menu card: the member's name, avatar, devices, bot and company rows, and the menu. */
public final class MemberMenuDialogViewBinding implements ViewBinding {
  /**
   * Typed as ViewGroup because bind casts the root it receives, and getRoot hands back that same
   * object, which is the parent after inflate.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout flWeworkDepartmentContainer;

  /**
   * A custom view class; because the lookup's generic result is cast at the assignment, a view
   * with this id but of another class fails in bind with ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final MemberMenuView memberMenuView;

  @NonNull
  public final LinearLayout userNameLayout;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView botTag;

  @NonNull
  public final FrameLayout botLogoLayout;

  @NonNull
  public final ImageView botLogoImg;

  /**
   * As with memberMenuView, the avatar must be an AvatarView or a subclass, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final AvatarView userAvatar;

  @NonNull
  public final View multiDeviceDivider;

  @NonNull
  public final ImageView multiDeviceIcon;

  @NonNull
  public final TextView multiDeviceText;

  @NonNull
  public final TextView botDesc;

  @NonNull
  public final View botDescDivider;

  @NonNull
  public final LinearLayout corpInfoLayout;

  @NonNull
  public final LinearLayout corpExclusiveLayout;

  @NonNull
  public final TextView corpExclusiveText;

  @NonNull
  public final ImageView corpExclusiveTips;

  @NonNull
  public final TextView corpNameText;

  @NonNull
  public final ImageView corpLogoImg;

  @NonNull
  public final ImageView corpTipsIcon;

  @NonNull
  public final LinearLayout corpTipsLl;

  /**
   * Private, so instances come only from bind after each argument has been checked non-null; the
   * constructor only stores the references and does no further validation.
   */
  private MemberMenuDialogViewBinding(@NonNull ViewGroup rootView, @NonNull ImageView closeBtn, @NonNull LinearLayout userInfoLayout, @NonNull TextView titleText, @NonNull FrameLayout flWeworkDepartmentContainer, @NonNull MemberMenuView memberMenuView, @NonNull LinearLayout userNameLayout, @NonNull TextView userNameText, @NonNull TextView botTag, @NonNull FrameLayout botLogoLayout, @NonNull ImageView botLogoImg, @NonNull AvatarView userAvatar, @NonNull View multiDeviceDivider, @NonNull ImageView multiDeviceIcon, @NonNull TextView multiDeviceText, @NonNull TextView botDesc, @NonNull View botDescDivider, @NonNull LinearLayout corpInfoLayout, @NonNull LinearLayout corpExclusiveLayout, @NonNull TextView corpExclusiveText, @NonNull ImageView corpExclusiveTips, @NonNull TextView corpNameText, @NonNull ImageView corpLogoImg, @NonNull ImageView corpTipsIcon, @NonNull LinearLayout corpTipsLl) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.userInfoLayout = userInfoLayout;
    this.titleText = titleText;
    this.flWeworkDepartmentContainer = flWeworkDepartmentContainer;
    this.memberMenuView = memberMenuView;
    this.userNameLayout = userNameLayout;
    this.userNameText = userNameText;
    this.botTag = botTag;
    this.botLogoLayout = botLogoLayout;
    this.botLogoImg = botLogoImg;
    this.userAvatar = userAvatar;
    this.multiDeviceDivider = multiDeviceDivider;
    this.multiDeviceIcon = multiDeviceIcon;
    this.multiDeviceText = multiDeviceText;
    this.botDesc = botDesc;
    this.botDescDivider = botDescDivider;
    this.corpInfoLayout = corpInfoLayout;
    this.corpExclusiveLayout = corpExclusiveLayout;
    this.corpExclusiveText = corpExclusiveText;
    this.corpExclusiveTips = corpExclusiveTips;
    this.corpNameText = corpNameText;
    this.corpLogoImg = corpLogoImg;
    this.corpTipsIcon = corpTipsIcon;
    this.corpTipsLl = corpTipsLl;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static MemberMenuDialogViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null parent fail
    // immediately with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument overload attaches the inflated views to parent because the root is
    // non-null; the view it returns is ignored, and bind searches parent.
    inflater.inflate(R.layout.tmsdk_member_menu_dialog_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MemberMenuDialogViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns 24 lookups into one error path: each step sets id first, and any
    // null breaks out with id naming the view that was missing. Reaching the return inside the
    // block means every view exists.
    missingId: {
      // closeBtn is checked first, so a root that is not a ViewGroup, for which findChildViewById
      // finds no children, always fails here with closeBtn in the message.
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.userInfoLayout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.flWeworkDepartmentContainer;
      FrameLayout flWeworkDepartmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWeworkDepartmentContainer == null) {
        break missingId;
      }

      id = R.id.memberMenuView;
      // Lookups are by id anywhere under the root's children, so moving a view deeper into the
      // layout doesn't break binding, but removing it or renaming its id does.
      MemberMenuView memberMenuView = ViewBindings.findChildViewById(rootView, id);
      if (memberMenuView == null) {
        break missingId;
      }

      id = R.id.userNameLayout;
      LinearLayout userNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      id = R.id.userNameText;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.botTag;
      TextView botTag = ViewBindings.findChildViewById(rootView, id);
      if (botTag == null) {
        break missingId;
      }

      id = R.id.botLogoLayout;
      FrameLayout botLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (botLogoLayout == null) {
        break missingId;
      }

      id = R.id.botLogoImg;
      ImageView botLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (botLogoImg == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      // The generic lookup infers AvatarView from the variable's type; no explicit type check
      // happens before the assignment's cast.
      AvatarView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.multiDeviceDivider;
      View multiDeviceDivider = ViewBindings.findChildViewById(rootView, id);
      if (multiDeviceDivider == null) {
        break missingId;
      }

      id = R.id.multiDeviceIcon;
      ImageView multiDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (multiDeviceIcon == null) {
        break missingId;
      }

      id = R.id.multiDeviceText;
      TextView multiDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (multiDeviceText == null) {
        break missingId;
      }

      id = R.id.botDesc;
      TextView botDesc = ViewBindings.findChildViewById(rootView, id);
      if (botDesc == null) {
        break missingId;
      }

      id = R.id.botDescDivider;
      View botDescDivider = ViewBindings.findChildViewById(rootView, id);
      if (botDescDivider == null) {
        break missingId;
      }

      id = R.id.corpInfoLayout;
      LinearLayout corpInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (corpInfoLayout == null) {
        break missingId;
      }

      id = R.id.corpExclusiveLayout;
      LinearLayout corpExclusiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (corpExclusiveLayout == null) {
        break missingId;
      }

      id = R.id.corpExclusiveText;
      TextView corpExclusiveText = ViewBindings.findChildViewById(rootView, id);
      if (corpExclusiveText == null) {
        break missingId;
      }

      id = R.id.corpExclusiveTips;
      ImageView corpExclusiveTips = ViewBindings.findChildViewById(rootView, id);
      if (corpExclusiveTips == null) {
        break missingId;
      }

      id = R.id.corpNameText;
      TextView corpNameText = ViewBindings.findChildViewById(rootView, id);
      if (corpNameText == null) {
        break missingId;
      }

      id = R.id.corpLogoImg;
      ImageView corpLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (corpLogoImg == null) {
        break missingId;
      }

      id = R.id.corpTipsIcon;
      ImageView corpTipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (corpTipsIcon == null) {
        break missingId;
      }

      id = R.id.corpTipsLl;
      LinearLayout corpTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (corpTipsLl == null) {
        break missingId;
      }

      // The cast to ViewGroup cannot fail here for a non-ViewGroup root, because such a root
      // already failed the closeBtn lookup and left the block earlier.
      return new MemberMenuDialogViewBinding((ViewGroup) rootView, closeBtn, userInfoLayout, titleText, flWeworkDepartmentContainer, memberMenuView, userNameLayout, userNameText, botTag, botLogoLayout, botLogoImg, userAvatar, multiDeviceDivider, multiDeviceIcon, multiDeviceText, botDesc, botDescDivider, corpInfoLayout, corpExclusiveLayout, corpExclusiveText, corpExclusiveTips, corpNameText, corpLogoImg, corpTipsIcon, corpTipsLl);
    }
    // Only the first missing id is reported: if both botTag and corpTipsLl are absent, the message
    // names botTag, because it comes earlier in the order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
