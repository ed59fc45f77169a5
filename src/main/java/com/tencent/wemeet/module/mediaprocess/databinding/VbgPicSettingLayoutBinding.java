/*
 * Binds the twelve named views of a virtual-background setting screen. They cover a back button, a
 * preview wrapper, a GLSingleVideoView, a mirror switch panel, two RecyclerViews, and the views
 * shown for an empty custom list and for custom tips. There is no inflate method, so the caller
 * inflates the screen and passes its root to bind. bind checks the views in declaration order and
 * stops at the first one missing. The binding is built only after all twelve were found, so every
 * public field is non-null.
 */
package com.tencent.wemeet.module.mediaprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.mediaprocess.R;
import com.tencent.wemeet.module.mediaprocess.view.MirrorSwitchPanel;
import com.tencent.wemeet.module.mediaprocess.view.PreviewRoundLayout;
import com.tencent.xcast.GLSingleVideoView;

/** Views of the tmsdk_wm_media_process_activity_user_setting_virtual_background layout. */
public final class VbgPicSettingLayoutBinding implements ViewBinding {
  /**
   * Kept as a plain View because bind never casts it; any root class is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final PreviewRoundLayout selfPortraitWrapper;

  @NonNull
  public final GLSingleVideoView btnSwitchBg;

  @NonNull
  public final MirrorSwitchPanel mirrorSwitchPanel;

  @NonNull
  public final LinearLayout llselect;

  @NonNull
  public final RecyclerView rvVirtualBackgroundList;

  @NonNull
  public final RecyclerView rvCustomVbg;

  @NonNull
  public final ImageView ivNoneCustomVbg;

  @NonNull
  public final TextView tvDesNoneCustomVbg;

  @NonNull
  public final LinearLayout customTipsLayout;

  @NonNull
  public final TextView customTips;

  @NonNull
  public final TextView btnAddCustomBkg;

  /**
   * Only bind calls this private constructor, after every lookup succeeded; parameters map
   * one-to-one onto the fields in the same order.
   */
  private VbgPicSettingLayoutBinding(@NonNull View rootView, @NonNull ImageView btnBack, @NonNull PreviewRoundLayout selfPortraitWrapper, @NonNull GLSingleVideoView btnSwitchBg, @NonNull MirrorSwitchPanel mirrorSwitchPanel, @NonNull LinearLayout llselect, @NonNull RecyclerView rvVirtualBackgroundList, @NonNull RecyclerView rvCustomVbg, @NonNull ImageView ivNoneCustomVbg, @NonNull TextView tvDesNoneCustomVbg, @NonNull LinearLayout customTipsLayout, @NonNull TextView customTips, @NonNull TextView btnAddCustomBkg) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.selfPortraitWrapper = selfPortraitWrapper;
    this.btnSwitchBg = btnSwitchBg;
    this.mirrorSwitchPanel = mirrorSwitchPanel;
    this.llselect = llselect;
    this.rvVirtualBackgroundList = rvVirtualBackgroundList;
    this.rvCustomVbg = rvCustomVbg;
    this.ivNoneCustomVbg = ivNoneCustomVbg;
    this.tvDesNoneCustomVbg = tvDesNoneCustomVbg;
    this.customTipsLayout = customTipsLayout;
    this.customTips = customTips;
    this.btnAddCustomBkg = btnAddCustomBkg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static VbgPicSettingLayoutBinding bind(@NonNull View rootView) {
    // Updated before each of the twelve lookups and read only on the error path after a break.
    int id;
    missingId: {
      // Order matters only for error reporting: when several views are missing, the one earliest
      // in this sequence is the one named.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.selfPortraitWrapper;
      PreviewRoundLayout selfPortraitWrapper = ViewBindings.findChildViewById(rootView, id);
      if (selfPortraitWrapper == null) {
        break missingId;
      }

      // The local type sets the expected class: the view with id btnSwitchBg must be a
      // GLSingleVideoView, and any other class throws ClassCastException here rather than the
      // missing-view error.
      id = R.id.btnSwitchBg;
      GLSingleVideoView btnSwitchBg = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchBg == null) {
        break missingId;
      }

      // The panel is found as a single view; its own children are bound separately, not here.
      id = R.id.mirrorSwitchPanel;
      MirrorSwitchPanel mirrorSwitchPanel = ViewBindings.findChildViewById(rootView, id);
      if (mirrorSwitchPanel == null) {
        break missingId;
      }

      id = R.id.llselect;
      LinearLayout llselect = ViewBindings.findChildViewById(rootView, id);
      if (llselect == null) {
        break missingId;
      }

      id = R.id.rvVirtualBackgroundList;
      RecyclerView rvVirtualBackgroundList = ViewBindings.findChildViewById(rootView, id);
      if (rvVirtualBackgroundList == null) {
        break missingId;
      }

      id = R.id.rvCustomVbg;
      RecyclerView rvCustomVbg = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomVbg == null) {
        break missingId;
      }

      id = R.id.ivNoneCustomVbg;
      ImageView ivNoneCustomVbg = ViewBindings.findChildViewById(rootView, id);
      if (ivNoneCustomVbg == null) {
        break missingId;
      }

      id = R.id.tvDesNoneCustomVbg;
      TextView tvDesNoneCustomVbg = ViewBindings.findChildViewById(rootView, id);
      if (tvDesNoneCustomVbg == null) {
        break missingId;
      }

      id = R.id.customTipsLayout;
      LinearLayout customTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (customTipsLayout == null) {
        break missingId;
      }

      id = R.id.customTips;
      TextView customTips = ViewBindings.findChildViewById(rootView, id);
      if (customTips == null) {
        break missingId;
      }

      id = R.id.btnAddCustomBkg;
      TextView btnAddCustomBkg = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCustomBkg == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned a view, so none of the arguments is null.
      return new VbgPicSettingLayoutBinding(rootView, btnBack, selfPortraitWrapper, btnSwitchBg, mirrorSwitchPanel, llselect, rvVirtualBackgroundList, rvCustomVbg, ivNoneCustomVbg, tvDesNoneCustomVbg, customTipsLayout, customTips, btnAddCustomBkg);
    }
    // Example: if rvCustomVbg is missing, the seven earlier lookups succeeded, id is
    // R.id.rvCustomVbg, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
