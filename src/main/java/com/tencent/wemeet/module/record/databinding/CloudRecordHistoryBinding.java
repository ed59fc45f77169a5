/*
 * Binds the two required child views of a cloud record history layout, a record list and a header,
 * into one holder object. A caller either uses inflate, which adds the layout's children straight
 * into the given parent and then binds that parent, or calls bind on a view tree it already has.
 * Both routes end in bind, which throws a NullPointerException naming the first view it cannot
 * find.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.record.R;
import com.tencent.wemeet.module.record.view.CloudRecordListView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class CloudRecordHistoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CloudRecordListView cloudRecordView;

  @NonNull
  public final HeaderView headView;

  private CloudRecordHistoryBinding(@NonNull View rootView,
      @NonNull CloudRecordListView cloudRecordView, @NonNull HeaderView headView) {
    this.rootView = rootView;
    this.cloudRecordView = cloudRecordView;
    this.headView = headView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudRecordHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Backs up the annotation at run time, so a null parent fails here with the message "parent"
    // rather than deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater's return value is not used; because the children land in parent, parent itself
    // becomes the binding's root and getRoot hands back the caller's own view group.
    inflater.inflate(R.layout.tmsdk_history_cloud_record_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CloudRecordHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cloudRecordView;
      CloudRecordListView cloudRecordView = ViewBindings.findChildViewById(rootView, id);
      if (cloudRecordView == null) {
        break missingId;
      }

      id = R.id.headView;
      HeaderView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      return new CloudRecordHistoryBinding(rootView, cloudRecordView, headView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
