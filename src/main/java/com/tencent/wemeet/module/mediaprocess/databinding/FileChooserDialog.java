/*
 * Binds the single RecyclerView of a merge layout whose root is the parent it was inflated into.
 * inflate adds the layout's children to that parent and then calls bind on the parent.
 */
package com.tencent.wemeet.module.mediaprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.mediaprocess.R;

/** Views of the tmsdk_wm_media_process_video_decoration_view layout. */
public final class FileChooserDialog implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FileChooserDialog(@NonNull View rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static FileChooserDialog inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaches the merged children to parent at once; inflating a merge layout without a parent
    // and attach would fail, so parent is required.
    inflater.inflate(R.layout.tmsdk_wm_media_process_video_decoration_view, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static FileChooserDialog bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is recorded before the search so the error path can name it if the view is not
      // found.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FileChooserDialog(rootView, recyclerView);
    }
    // Reached only through the break above, so id is R.id.recyclerView and the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
