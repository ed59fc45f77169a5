/*
 * Holds the children of a CooperationSettingView: its header, a title, the row for letting others
 * cooperate, and switches for allowing cooperation and showing cooperators' names. There is no
 * inflate; bind looks up the five children under the given root and only then casts the root to
 * CooperationSettingView.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.CooperationSettingView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/** Views of CooperationSettingView, bound from its own children. */
public final class CooperationSettingBinding implements ViewBinding {
  @NonNull
  private final CooperationSettingView rootView;

  /**
   * Always the same object as rootView; the constructor assigns both from one argument.
   */
  @NonNull
  public final CooperationSettingView cooperationSettingView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout allowOtherCooperationLayout;

  @NonNull
  public final SwitchCompat switchAllowOtherCooperation;

  @NonNull
  public final SwitchCompat switchShowCooperationName;

  private CooperationSettingBinding(@NonNull CooperationSettingView rootView,
          @NonNull HeaderView headerView, @NonNull TextView tvTitle,
          @NonNull LinearLayout allowOtherCooperationLayout,
          @NonNull SwitchCompat switchAllowOtherCooperation,
          @NonNull SwitchCompat switchShowCooperationName) {
    this.rootView = rootView;
    this.cooperationSettingView = rootView;
    this.headerView = headerView;
    this.tvTitle = tvTitle;
    this.allowOtherCooperationLayout = allowOtherCooperationLayout;
    this.switchAllowOtherCooperation = switchAllowOtherCooperation;
    this.switchShowCooperationName = switchShowCooperationName;
  }

  /**
   * Returns the CooperationSettingView type, so callers of getRoot on this binding need no cast.
   */
  @Override
  @NonNull
  public CooperationSettingView getRoot() {
    return rootView;
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static CooperationSettingBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id set to that child; reaching the end means all five
    // exist.
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.allowOtherCooperationLayout;
      LinearLayout allowOtherCooperationLayout = ViewBindings.findChildViewById(rootView, id);
      if (allowOtherCooperationLayout == null) {
        break missingId;
      }

      id = R.id.switchAllowOtherCooperation;
      SwitchCompat switchAllowOtherCooperation = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowOtherCooperation == null) {
        break missingId;
      }

      id = R.id.switchShowCooperationName;
      SwitchCompat switchShowCooperationName = ViewBindings.findChildViewById(rootView, id);
      if (switchShowCooperationName == null) {
        break missingId;
      }

      // The cast runs last, so a root of another type passes all five lookups and then fails with
      // ClassCastException rather than the missing-view error.
      return new CooperationSettingBinding((CooperationSettingView) rootView, headerView, tvTitle,
          allowOtherCooperationLayout, switchAllowOtherCooperation, switchShowCooperationName);
    }
    // getResourceName turns the failed id into its full name for the exception text, e.g. one
    // ending in "id/tvTitle" when the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
