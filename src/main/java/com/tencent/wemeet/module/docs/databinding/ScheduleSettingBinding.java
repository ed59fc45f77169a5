/*
 * Binds the schedule-meeting doc settings layout, rooted at a DocScheduleSettingView, to a
 * WMTableItem ctDoc and a WMSettingItem ctAllowUpdateDoc. inflate builds the layout and passes its
 * root to bind. bind looks both up by id, ctDoc first, and throws a NullPointerException naming
 * the first id not found. Callers read the two public fields afterwards instead of searching the
 * tree.
 */
package com.tencent.wemeet.module.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.docs.R;
import com.tencent.wemeet.module.docs.view.DocScheduleSettingView;
import com.tencent.wemeet.uikit.widget.table.WMSettingItem;
import com.tencent.wemeet.uikit.widget.table.WMTableItem;

public final class ScheduleSettingBinding implements ViewBinding {
  @NonNull
  private final DocScheduleSettingView rootView;

  @NonNull
  public final WMTableItem ctDoc;

  @NonNull
  public final WMSettingItem ctAllowUpdateDoc;

  private ScheduleSettingBinding(@NonNull DocScheduleSettingView rootView,
      @NonNull WMTableItem ctDoc, @NonNull WMSettingItem ctAllowUpdateDoc) {
    this.rootView = rootView;
    this.ctDoc = ctDoc;
    this.ctAllowUpdateDoc = ctAllowUpdateDoc;
  }

  @Override
  @NonNull
  public DocScheduleSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root, the view bind casts; a parent passed here only
    // supplies layout params.
    View root = inflater.inflate(R.layout.tmsdk_doc_schedule_meeting_view, parent, false);
    // attachToParent true with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleSettingBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups write id first, so after a break it names the failed one, for example
    // ctAllowUpdateDoc when only ctDoc was found.
    missingId: {
      id = R.id.ctDoc;
      WMTableItem ctDoc = ViewBindings.findChildViewById(rootView, id);
      if (ctDoc == null) {
        break missingId;
      }

      id = R.id.ctAllowUpdateDoc;
      WMSettingItem ctAllowUpdateDoc = ViewBindings.findChildViewById(rootView, id);
      if (ctAllowUpdateDoc == null) {
        break missingId;
      }

      return new ScheduleSettingBinding((DocScheduleSettingView) rootView, ctDoc, ctAllowUpdateDoc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
