/*
 * Binds the cloud-record export setting, whose root is a CloudRecordScheduleSettingView that the
 * binding also exposes as exportItem, along with the export row, its title, a tips icon and a
 * record CheckBox. inflate stays detached unless attachToParent asks for addView; bind reuses the
 * root as exportItem, then looks up the other four views by ID, throwing on the first missing one.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garvevan.R;
import com.tencent.wemeet.module.record.view.CloudRecordScheduleSettingView;

/** Views of the tmsdk_schedule_cloud_record_export_view layout. */
public final class CloudRecordScheduleSettingBinding implements ViewBinding {
  @NonNull
  private final CloudRecordScheduleSettingView rootView;

  /**
   * Same object as rootView: bind assigns the root to both, so getRoot() and exportItem are
   * interchangeable.
   */
  @NonNull
  public final CloudRecordScheduleSettingView exportItem;

  @NonNull
  public final LinearLayout exportRow;

  @NonNull
  public final TextView exportTitle;

  @NonNull
  public final ImageView ivCloudRecordExportTips;

  @NonNull
  public final CheckBox recordSwitch;

  private CloudRecordScheduleSettingBinding(@NonNull CloudRecordScheduleSettingView rootView,
          @NonNull CloudRecordScheduleSettingView exportItem, @NonNull LinearLayout exportRow,
          @NonNull TextView exportTitle, @NonNull ImageView ivCloudRecordExportTips,
          @NonNull CheckBox recordSwitch) {
    this.rootView = rootView;
    this.exportItem = exportItem;
    this.exportRow = exportRow;
    this.exportTitle = exportTitle;
    this.ivCloudRecordExportTips = ivCloudRecordExportTips;
    this.recordSwitch = recordSwitch;
  }

  @Override
  @NonNull
  public CloudRecordScheduleSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudRecordScheduleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudRecordScheduleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_schedule_cloud_record_export_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static CloudRecordScheduleSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast rather than looked up, because findChildViewById searches only below the root and
      // would never return the root itself; a root of another class throws ClassCastException
      // here, before any child lookup.
      CloudRecordScheduleSettingView exportItem = (CloudRecordScheduleSettingView) rootView;

      // id is first assigned here, and every break comes after an assignment, so the error path
      // always has an ID to name.
      id = R.id.exportRow;
      LinearLayout exportRow = ViewBindings.findChildViewById(rootView, id);
      if (exportRow == null) {
        break missingId;
      }

      id = R.id.exportTitle;
      TextView exportTitle = ViewBindings.findChildViewById(rootView, id);
      if (exportTitle == null) {
        break missingId;
      }

      id = R.id.ivCloudRecordExportTips;
      ImageView ivCloudRecordExportTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudRecordExportTips == null) {
        break missingId;
      }

      id = R.id.recordSwitch;
      CheckBox recordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recordSwitch == null) {
        break missingId;
      }

      // This cast repeats the one above on the same object, so it cannot fail once exportItem was
      // obtained.
      return new CloudRecordScheduleSettingBinding((CloudRecordScheduleSettingView) rootView,
          exportItem, exportRow, exportTitle, ivCloudRecordExportTips, recordSwitch);
    }
    // Looks up the name of the last ID tried, so a missing CheckBox reports recordSwitch's
    // resource name, carried by the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
