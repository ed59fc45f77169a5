/*
 * Wraps a layout made of a FrameLayout root holding one SearchFragmentView. bind finds that view
 * below the root and returns it together with the root. There is no inflate method, so the layout
 * is inflated elsewhere and its root passed in.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.tencent.wemeet.module.companycontacts.view.SearchFragmentView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the tmsdk_wm_company_contacts_search_fragment layout.
 */
public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchFragmentView searchView;

  private SearchFragmentBinding(@NonNull FrameLayout rootView, @NonNull SearchFragmentView searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchView;
      // The lookup's generic result is cast to SearchFragmentView here. A view of another type
      // under this ID therefore throws ClassCastException instead of breaking out to the
      // missing-view message.
      SearchFragmentView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new SearchFragmentBinding((FrameLayout) rootView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
