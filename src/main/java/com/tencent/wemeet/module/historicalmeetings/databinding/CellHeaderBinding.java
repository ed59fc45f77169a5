/*
 * Binds the header row shared by cells: a LinearLayout root holding headerLayout, a title, a
 * total-number text, a description text and an arrow image. bind resolves the five children by id
 * in that order and throws on the first one missing. AppListBinding and ChatRecordBinding call
 * this bind on their included cellHeader view, so its failure surfaces from their bind too and
 * names the header's inner id. inflate builds the header layout on its own.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class CellHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView headerTotalNumber;

  @NonNull
  public final TextView headerDesc;

  @NonNull
  public final ImageView headerArrow;

  private CellHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull TextView headerTitle, @NonNull TextView headerTotalNumber,
      @NonNull TextView headerDesc, @NonNull ImageView headerArrow) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.headerTotalNumber = headerTotalNumber;
    this.headerDesc = headerDesc;
    this.headerArrow = headerArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the header root, which bind needs in order to cast
    // it to LinearLayout and search its children.
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_detail_cell_header, parent, false);
    // A null parent with attachToParent true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A later id is searched only after the earlier ones were found; if headerDesc is missing,
    // headerArrow is never looked up and the message names headerDesc.
    missingId: {
      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.headerTotalNumber;
      TextView headerTotalNumber = ViewBindings.findChildViewById(rootView, id);
      if (headerTotalNumber == null) {
        break missingId;
      }

      id = R.id.headerDesc;
      TextView headerDesc = ViewBindings.findChildViewById(rootView, id);
      if (headerDesc == null) {
        break missingId;
      }

      id = R.id.headerArrow;
      ImageView headerArrow = ViewBindings.findChildViewById(rootView, id);
      if (headerArrow == null) {
        break missingId;
      }

      return new CellHeaderBinding((LinearLayout) rootView, headerLayout, headerTitle,
          headerTotalNumber, headerDesc, headerArrow);
    }
    // getResourceName maps the failing int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
