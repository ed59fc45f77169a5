/*
 * Holds the views of one row in a device-selection list: an inner item container, a device icon, a
 * selected mark, and name, type and current-device texts. A row comes either from inflate, which
 * builds the layout and passes its root to bind, or from calling bind on a view that is already
 * inflated. bind finds all six children by id in a fixed order and fails on the first one that is
 * absent; the root itself must be a ConstraintLayout.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garvevan.R;

/** Views of the tmsdk_wm_record_selected_device_item layout. */
public final class CloudRecordSelectedDeviceItemBinding implements ViewBinding {
  /**
   * The layout's top view, the same object passed to bind; layoutItem is a separate
   * ConstraintLayout found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceType;

  @NonNull
  public final TextView tvCurrentDevice;

  private CloudRecordSelectedDeviceItemBinding(@NonNull ConstraintLayout rootView,
          @NonNull ConstraintLayout layoutItem, @NonNull ImageView ivDeviceIcon,
          @NonNull ImageView ivSelected, @NonNull TextView tvDeviceName,
          @NonNull TextView tvDeviceType, @NonNull TextView tvCurrentDevice) {
    this.rootView = rootView;
    this.layoutItem = layoutItem;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivSelected = ivSelected;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceType = tvDeviceType;
    this.tvCurrentDevice = tvCurrentDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudRecordSelectedDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudRecordSelectedDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params, and the add is
    // done below when requested; a true attachToParent needs a non-null parent because addView is
    // called on it.
    View root = inflater.inflate(R.layout.tmsdk_wm_record_selected_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static CloudRecordSelectedDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so that, after a break, it names the first missing view;
    // for example, tvDeviceType is named when the first four views are found.
    missingId: {
      id = R.id.layoutItem;
      ConstraintLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.ivDeviceIcon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvDeviceType;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tvCurrentDevice;
      TextView tvCurrentDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDevice == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a missing view is reported as a
      // NullPointerException first, and a root that is not a ConstraintLayout then throws
      // ClassCastException.
      return new CloudRecordSelectedDeviceItemBinding((ConstraintLayout) rootView, layoutItem,
          ivDeviceIcon, ivSelected, tvDeviceName, tvDeviceType, tvCurrentDevice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
