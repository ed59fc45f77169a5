/*
 * Binds the four views of a device-selection layout (a title, a subtitle, a device list and a
 * confirm text) so callers reach them as fields instead of looking them up by id. Only the merge
 * form is offered: inflate attaches the layout's children directly into the given parent and then
 * calls bind on that parent, which becomes the root. bind looks up each view in a fixed order and
 * builds the binding only once all four are found.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garvevan.R;

/** Views of the tmsdk_wm_record_selected_device layout. */
public final class CloudRecordSelectedDeviceBinding implements ViewBinding {
  /**
   * The parent given to inflate or bind, kept as a plain View and never cast, since a merge layout
   * has no root element of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final TextView tvConfirm;

  private CloudRecordSelectedDeviceBinding(@NonNull View rootView, @NonNull TextView tvTitle,
          @NonNull TextView tvSubTitle, @NonNull RecyclerView rvDeviceList,
          @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
    this.rvDeviceList = rvDeviceList;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static CloudRecordSelectedDeviceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A non-null root with no attach flag makes the inflater attach the children to parent, which
    // is what a merge layout needs; parent must already be the intended container.
    inflater.inflate(R.layout.tmsdk_wm_record_selected_device, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static CloudRecordSelectedDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so a break leaves id on the first view not found: with
    // tvTitle and tvSubTitle present but no rvDeviceList, the exception names rvDeviceList and
    // tvConfirm is never searched.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.rvDeviceList;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new CloudRecordSelectedDeviceBinding(rootView, tvTitle, tvSubTitle, rvDeviceList,
          tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
