/*
 * Binds the thirteen child views of a merged settings layout to the parent they are merged into: a
 * header, titles, a code input with a clear icon, a join button, a device list, a permissions view
 * and guide texts. inflate accepts only attachToParent set to true, inflates into parent and binds
 * parent. bind looks each view up in a fixed order and builds the binding only once every view is
 * found, so callers can use every field as non-null.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.ScreenShareDeviceRecyclerContainerView;
import com.tencent.wemeet.module.screenshare.view.ScreenShareDevicesRequestPermissionsView;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.base.widget.CastCodeEditText;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/** Views of the tmsdk_wm_screen_share_rooms_meeting_setting_view layout. */
public final class ScreenShareRoomsMeetingSettingBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, not rootLayout; the ConstraintLayout with id rootLayout
   * is a separate child found under it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * The lookup type is inferred as CastCodeEditText, so a view with this id but of another class
   * fails at assignment in bind with a ClassCastException.
   */
  @NonNull
  public final CastCodeEditText etMeetingCode;

  @NonNull
  public final ImageView ibClearCastCode;

  @NonNull
  public final CommonProgressButton btnRoomsMeetingJoin;

  @NonNull
  public final ScreenShareDeviceRecyclerContainerView devicesView;

  @NonNull
  public final ScreenShareDevicesRequestPermissionsView permissionsView;

  /**
   * Typed as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View introduceLayout;

  @NonNull
  public final TextView bvCastGuideText;

  @NonNull
  public final TextView bvCastGuideTextLink;

  @NonNull
  public final TextView bvScreenShareGuideText;

  /**
   * Private and reached only from bind, which passes views it has already null-checked.
   */
  private ScreenShareRoomsMeetingSettingBinding(@NonNull View rootView, @NonNull ConstraintLayout rootLayout, @NonNull HeaderView headerView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull CastCodeEditText etMeetingCode, @NonNull ImageView ibClearCastCode, @NonNull CommonProgressButton btnRoomsMeetingJoin, @NonNull ScreenShareDeviceRecyclerContainerView devicesView, @NonNull ScreenShareDevicesRequestPermissionsView permissionsView, @NonNull View introduceLayout, @NonNull TextView bvCastGuideText, @NonNull TextView bvCastGuideTextLink, @NonNull TextView bvScreenShareGuideText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.headerView = headerView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.etMeetingCode = etMeetingCode;
    this.ibClearCastCode = ibClearCastCode;
    this.btnRoomsMeetingJoin = btnRoomsMeetingJoin;
    this.devicesView = devicesView;
    this.permissionsView = permissionsView;
    this.introduceLayout = introduceLayout;
    this.bvCastGuideText = bvCastGuideText;
    this.bvCastGuideTextLink = bvCastGuideTextLink;
    this.bvScreenShareGuideText = bvScreenShareGuideText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root; attachToParent must be true. */
  @NonNull
  public static ScreenShareRoomsMeetingSettingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // A merge layout can only be inflated into a parent it attaches to, so false is rejected
    // before any inflation. The exception carries only the word parent, not a resource name.
    if (!attachToParent) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and its return value, parent itself, is not
    // needed.
    inflater.inflate(R.layout.tmsdk_wm_screen_share_rooms_meeting_setting_view, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static ScreenShareRoomsMeetingSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss. For example, with titleView
    // missing, id holds its constant at the break, subtitleView and every later view are never
    // searched, and the message names titleView.
    missingId: {
      id = R.id.rootLayout;
      // findChildViewById checks only rootView's descendants, so the view with id rootLayout must
      // be a child and not rootView itself.
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.etMeetingCode;
      CastCodeEditText etMeetingCode = ViewBindings.findChildViewById(rootView, id);
      if (etMeetingCode == null) {
        break missingId;
      }

      id = R.id.ibClearCastCode;
      ImageView ibClearCastCode = ViewBindings.findChildViewById(rootView, id);
      if (ibClearCastCode == null) {
        break missingId;
      }

      id = R.id.btnRoomsMeetingJoin;
      CommonProgressButton btnRoomsMeetingJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomsMeetingJoin == null) {
        break missingId;
      }

      id = R.id.devicesView;
      ScreenShareDeviceRecyclerContainerView devicesView = ViewBindings.findChildViewById(rootView, id);
      if (devicesView == null) {
        break missingId;
      }

      id = R.id.permissionsView;
      ScreenShareDevicesRequestPermissionsView permissionsView = ViewBindings.findChildViewById(rootView, id);
      if (permissionsView == null) {
        break missingId;
      }

      id = R.id.introduceLayout;
      View introduceLayout = ViewBindings.findChildViewById(rootView, id);
      if (introduceLayout == null) {
        break missingId;
      }

      id = R.id.bvCastGuideText;
      TextView bvCastGuideText = ViewBindings.findChildViewById(rootView, id);
      if (bvCastGuideText == null) {
        break missingId;
      }

      id = R.id.bvCastGuideTextLink;
      TextView bvCastGuideTextLink = ViewBindings.findChildViewById(rootView, id);
      if (bvCastGuideTextLink == null) {
        break missingId;
      }

      id = R.id.bvScreenShareGuideText;
      TextView bvScreenShareGuideText = ViewBindings.findChildViewById(rootView, id);
      if (bvScreenShareGuideText == null) {
        break missingId;
      }

      // Every local here has passed its null check, which matches the NonNull fields. The argument
      // order must follow the constructor's parameters, since several share the TextView type.
      return new ScreenShareRoomsMeetingSettingBinding(rootView, rootLayout, headerView, titleView, subtitleView, etMeetingCode, ibClearCastCode, btnRoomsMeetingJoin, devicesView, permissionsView, introduceLayout, bvCastGuideText, bvCastGuideTextLink, bvScreenShareGuideText);
    }
    // Reached only by a break; id still holds the constant of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
