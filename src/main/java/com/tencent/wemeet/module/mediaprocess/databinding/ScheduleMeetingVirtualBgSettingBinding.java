/*
 * Binds a ScheduleMeetingVirtualBgSettingView together with its required WMTableItem child. The
 * view comes from the caller, because there is no inflate method. bind finds the child by id, then
 * casts the root to the setting view type; a missing child makes bind throw a NullPointerException
 * naming the id.
 */
package com.tencent.wemeet.module.mediaprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.mediaprocess.R;
import com.tencent.wemeet.module.mediaprocess.view.ScheduleMeetingVirtualBgSettingView;
import com.tencent.wemeet.uikit.widget.table.WMTableItem;

/** Views of ScheduleMeetingVirtualBgSettingView, bound from its own children. */
public final class ScheduleMeetingVirtualBgSettingBinding implements ViewBinding {
  @NonNull
  private final ScheduleMeetingVirtualBgSettingView rootView;

  @NonNull
  public final WMTableItem meetingVirtualBgItem;

  private ScheduleMeetingVirtualBgSettingBinding(@NonNull ScheduleMeetingVirtualBgSettingView rootView,
          @NonNull WMTableItem meetingVirtualBgItem) {
    this.rootView = rootView;
    this.meetingVirtualBgItem = meetingVirtualBgItem;
  }

  @Override
  @NonNull
  public ScheduleMeetingVirtualBgSettingView getRoot() {
    return rootView;
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static ScheduleMeetingVirtualBgSettingBinding bind(@NonNull View rootView) {
    // Stays set after a break, giving the throw below the id of the child that could not be found.
    int id;
    missingId: {
      id = R.id.meetingVirtualBgItem;
      WMTableItem meetingVirtualBgItem = ViewBindings.findChildViewById(rootView, id);
      if (meetingVirtualBgItem == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a
      // ScheduleMeetingVirtualBgSettingView, even when the child was found.
      return new ScheduleMeetingVirtualBgSettingBinding((ScheduleMeetingVirtualBgSettingView) rootView,
          meetingVirtualBgItem);
    }
    // With a single lookup, reaching here always means meetingVirtualBgItem was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
