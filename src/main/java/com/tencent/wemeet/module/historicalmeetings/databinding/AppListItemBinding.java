/*
 * Binds one app row: a LinearLayout root holding the appLayout container, an icon image and a name
 * text. bind resolves the three children by id in that order and throws on the first missing one.
 * AppListBinding reuses this bind for its firstApp row, so that row must keep these ids. inflate
 * builds the item layout on its own and passes its root to bind.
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

public final class AppListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appLayout;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  private AppListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appLayout,
      @NonNull ImageView appIcon, @NonNull TextView appName) {
    this.rootView = rootView;
    this.appLayout = appLayout;
    this.appIcon = appIcon;
    this.appName = appName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the row root itself, which bind casts to LinearLayout; a
    // non-null parent is needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_detail_cell_app_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppListItemBinding bind(@NonNull View rootView) {
    int id;
    // appLayout is searched among rootView's descendants, not rootView, so it is an inner view
    // separate from the root.
    missingId: {
      id = R.id.appLayout;
      LinearLayout appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }

      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      return new AppListItemBinding((LinearLayout) rootView, appLayout, appIcon, appName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
