/*
 * Wraps a DocsListView root with no id-bound children, so bind does nothing but check the root and
 * cast it. Callers get the typed root through getRoot.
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
import com.tencent.wemeet.module.docs.view.DocsListView;

public final class DocsListViewBinding implements ViewBinding {
  @NonNull
  private final DocsListView rootView;

  private DocsListViewBinding(@NonNull DocsListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DocsListView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the list view itself instead of the parent;
    // addView then attaches it when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_docs_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsListViewBinding bind(@NonNull View rootView) {
    // Null is rejected by name before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DocsListViewBinding((DocsListView) rootView);
  }
}
