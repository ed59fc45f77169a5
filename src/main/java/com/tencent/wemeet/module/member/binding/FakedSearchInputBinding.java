/*
 * Binding for the faked search input layout, a FrameLayout root that holds one TextView. inflate
 * builds the layout, adds it to the parent only when asked, and hands the root to bind, which
 * returns the binding or throws if searchInput is absent.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_faked_search_input layout.
 */
public final class FakedSearchInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView searchInput;

  private FakedSearchInputBinding(@NonNull FrameLayout rootView, @NonNull TextView searchInput) {
    this.rootView = rootView;
    this.searchInput = searchInput;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FakedSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FakedSearchInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so addView below is the only attach; asking to attach with
    // a null parent throws.
    View root = inflater.inflate(R.layout.tmsdk_wm_member_faked_search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FakedSearchInputBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id the error can name is searchInput.
    missingId: {
      id = R.id.searchInput;
      TextView searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new FakedSearchInputBinding((FrameLayout) rootView, searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
