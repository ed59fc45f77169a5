/*
 * Wraps a DocDetailView root that has no child views bound by id, so binding only checks and casts
 * the root. inflate builds the detail layout and passes its root to bind.
 */
package com.tencent.wemeet.module.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.docs.R;
import com.tencent.wemeet.module.docs.view.DocDetailView;

public final class DocDetailViewBinding implements ViewBinding {
  @NonNull
  private final DocDetailView rootView;

  private DocDetailViewBinding(@NonNull DocDetailView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DocDetailView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root for bind; attaching, if asked, happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_doc_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocDetailViewBinding bind(@NonNull View rootView) {
    // With no ids to resolve, a null root is the only failure checked here; a root of another type
    // fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DocDetailViewBinding((DocDetailView) rootView);
  }
}
