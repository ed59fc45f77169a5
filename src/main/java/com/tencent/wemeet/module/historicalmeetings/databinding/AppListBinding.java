/*
 * Binds the app-list cell, a LinearLayout root, to two nested bindings: the shared header cell and
 * the first app item. bind finds each included view by id as a plain View and then binds it with
 * that type's own bind. A view missing inside the header or item therefore throws from the nested
 * call, naming the inner id. inflate builds the layout and hands its root to bind.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class AppListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CellHeaderBinding cellHeader;

  @NonNull
  public final AppListItemBinding firstApp;

  private AppListBinding(@NonNull LinearLayout rootView, @NonNull CellHeaderBinding cellHeader,
      @NonNull AppListItemBinding firstApp) {
    this.rootView = rootView;
    this.cellHeader = cellHeader;
    this.firstApp = firstApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_detail_cell_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cellHeader;
      // Looked up as a View because it is the root of an included layout; CellHeaderBinding.bind
      // below casts it and resolves its children.
      View cellHeader_ = ViewBindings.findChildViewById(rootView, id);
      if (cellHeader_ == null) {
        break missingId;
      }
      CellHeaderBinding cellHeader = CellHeaderBinding.bind(cellHeader_);

      id = R.id.firstApp;
      View firstApp_ = ViewBindings.findChildViewById(rootView, id);
      if (firstApp_ == null) {
        break missingId;
      }
      // Same pattern for the first app row: a missing firstApp breaks out above, while a missing
      // appIcon or appName inside it throws from AppListItemBinding.bind.
      AppListItemBinding firstApp = AppListItemBinding.bind(firstApp_);

      return new AppListBinding((LinearLayout) rootView, cellHeader, firstApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
