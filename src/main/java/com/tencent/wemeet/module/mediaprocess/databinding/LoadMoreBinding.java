/*
 * Binds a load-more row whose root must itself be a LoadMoreLayoutView holding a tvLoadMore text
 * view. Both inflate overloads create the row as a standalone view and only then, if asked, add it
 * to a parent, so the binding always wraps the layout's own root.
 */
package com.tencent.wemeet.module.mediaprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.mediaprocess.R;
import com.tencent.wemeet.module.mediaprocess.view.LoadMoreLayoutView;

/** Views of the tmsdk_wm_media_process_beauty_list_load_more_layout layout. */
public final class LoadMoreBinding implements ViewBinding {
  @NonNull
  private final LoadMoreLayoutView rootView;

  @NonNull
  public final TextView tvLoadMore;

  private LoadMoreBinding(@NonNull LoadMoreLayoutView rootView, @NonNull TextView tvLoadMore) {
    this.rootView = rootView;
    this.tvLoadMore = tvLoadMore;
  }

  @Override
  @NonNull
  public LoadMoreLayoutView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, so whoever adds it later
    // must size it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.tmsdk_wm_media_process_beauty_list_load_more_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static LoadMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLoadMore;
      TextView tvLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadMore == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is changed to another view class.
      return new LoadMoreBinding((LoadMoreLayoutView) rootView, tvLoadMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
