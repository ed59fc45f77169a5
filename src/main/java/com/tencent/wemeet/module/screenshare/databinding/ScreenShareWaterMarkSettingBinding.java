/*
 * Binds a page layout whose FrameLayout root holds a ScreenShareWaterMarkView. inflate creates the
 * root with no parent, so it is never attached and gets no parent layout params. bind checks for
 * the child view and casts the root.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.ScreenShareWaterMarkView;

/** Views of the tmsdk_activity_screen_share_water_mark_setting layout (ScreenShareWaterMarkActivity's page). */
public final class ScreenShareWaterMarkSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScreenShareWaterMarkView waterMarkSettingView;

  private ScreenShareWaterMarkSettingBinding(@NonNull FrameLayout rootView,
          @NonNull ScreenShareWaterMarkView waterMarkSettingView) {
    this.rootView = rootView;
    this.waterMarkSettingView = waterMarkSettingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenShareWaterMarkSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not turn the root's layout_ attributes into layout
    // params; the caller attaches the root elsewhere.
    return bind(inflater.inflate(R.layout.tmsdk_activity_screen_share_water_mark_setting, null, false));
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static ScreenShareWaterMarkSettingBinding bind(@NonNull View rootView) {
    // A single lookup needs no labelled block, so a missing view throws straight away with its
    // resource name.
    int id = R.id.waterMarkSettingView;
    // The search covers the root's descendants only, so the watermark view must be a child of the
    // FrameLayout.
    ScreenShareWaterMarkView waterMarkSettingView = ViewBindings.findChildViewById(rootView, id);
    if (waterMarkSettingView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root of another class fails here with a ClassCastException.
    return new ScreenShareWaterMarkSettingBinding((FrameLayout) rootView, waterMarkSettingView);
  }
}
