/*
 * Binds a ScheduleMeetingVirtualBgGuideView and the WMTableItem it must contain. The caller
 * supplies the view, since there is no inflate method; bind finds the item by id, then casts the
 * root. When the item is missing, bind throws and no binding is returned.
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
import com.tencent.wemeet.module.mediaprocess.view.ScheduleMeetingVirtualBgGuideView;
import com.tencent.wemeet.uikit.widget.table.WMTableItem;

/** Views of ScheduleMeetingVirtualBgGuideView, bound from its own children. */
public final class ScheduleMeetingVirtualBgGuideBinding implements ViewBinding {
  @NonNull
  private final ScheduleMeetingVirtualBgGuideView rootView;

  @NonNull
  public final WMTableItem meetingVirtualBgItem;

  private ScheduleMeetingVirtualBgGuideBinding(@NonNull ScheduleMeetingVirtualBgGuideView rootView,
          @NonNull WMTableItem meetingVirtualBgItem) {
    this.rootView = rootView;
    this.meetingVirtualBgItem = meetingVirtualBgItem;
  }

  @Override
  @NonNull
  public ScheduleMeetingVirtualBgGuideView getRoot() {
    return rootView;
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static ScheduleMeetingVirtualBgGuideBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw below can read it after a break.
    int id;
    missingId: {
      id = R.id.meetingVirtualBgItem;
      WMTableItem meetingVirtualBgItem = ViewBindings.findChildViewById(rootView, id);
      if (meetingVirtualBgItem == null) {
        break missingId;
      }

      // The cast runs only after the item was found, so a wrongly typed root shows up as
      // ClassCastException, not as a missing view.
      return new ScheduleMeetingVirtualBgGuideBinding((ScheduleMeetingVirtualBgGuideView) rootView,
          meetingVirtualBgItem);
    }
    // Only one lookup exists, so this always reports R.id.meetingVirtualBgItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
