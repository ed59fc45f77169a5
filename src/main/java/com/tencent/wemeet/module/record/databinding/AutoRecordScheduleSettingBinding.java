/*
 * Binds the auto-record scheduling setting, whose root is an AutoRecordScheduleSettingView holding
 * a LinearLayout container, a WMTableItem row and a WMSettingItem switch. Inflation stays detached
 * unless attachToParent asks for addView, and bind resolves the three children by ID before
 * casting the root, throwing on the first ID absent.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garvevan.R;
import com.tencent.wemeet.module.record.view.AutoRecordScheduleSettingView;
import com.tencent.wemeet.uikit.widget.table.WMSettingItem;
import com.tencent.wemeet.uikit.widget.table.WMTableItem;

/** Views of the tmsdk_schedule_auto_record_setting_view layout. */
public final class AutoRecordScheduleSettingBinding implements ViewBinding {
  @NonNull
  private final AutoRecordScheduleSettingView rootView;

  @NonNull
  public final LinearLayout autoRecordSettingView;

  @NonNull
  public final WMTableItem rlAutoRecord;

  /**
   * Its name matches the layout ID clAutoReocrdSwitch, spelling included.
   */
  @NonNull
  public final WMSettingItem clAutoReocrdSwitch;

  private AutoRecordScheduleSettingBinding(@NonNull AutoRecordScheduleSettingView rootView,
          @NonNull LinearLayout autoRecordSettingView, @NonNull WMTableItem rlAutoRecord,
          @NonNull WMSettingItem clAutoReocrdSwitch) {
    this.rootView = rootView;
    this.autoRecordSettingView = autoRecordSettingView;
    this.rlAutoRecord = rlAutoRecord;
    this.clAutoReocrdSwitch = clAutoReocrdSwitch;
  }

  @Override
  @NonNull
  public AutoRecordScheduleSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoRecordScheduleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoRecordScheduleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attach false, the inflater uses parent only to build the root's layout
    // params; attaching happens below so that bind always receives the new root, not parent.
    View root = inflater.inflate(R.layout.tmsdk_schedule_auto_record_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static AutoRecordScheduleSettingBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, control leaves this block with id set to that view's ID, and the
    // code after it reports the resource name.
    missingId: {
      id = R.id.autoRecordSettingView;
      LinearLayout autoRecordSettingView = ViewBindings.findChildViewById(rootView, id);
      if (autoRecordSettingView == null) {
        break missingId;
      }

      id = R.id.rlAutoRecord;
      WMTableItem rlAutoRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoRecord == null) {
        break missingId;
      }

      id = R.id.clAutoReocrdSwitch;
      WMSettingItem clAutoReocrdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (clAutoReocrdSwitch == null) {
        break missingId;
      }

      // The root cast comes last, so a layout whose children are all present but whose root is
      // another class fails with ClassCastException, not the missing-ID message.
      return new AutoRecordScheduleSettingBinding((AutoRecordScheduleSettingView) rootView,
          autoRecordSettingView, rlAutoRecord, clAutoReocrdSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
