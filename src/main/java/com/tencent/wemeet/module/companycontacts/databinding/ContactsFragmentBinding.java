/*
 * Binds a FrameLayout root that holds a search bar and an ArchListView. bind finds both below the
 * root and fails with a NullPointerException naming the first one that is absent.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.tencent.wemeet.module.companycontacts.view.ArchListView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the tmsdk_wm_company_contacts_arch_fragment layout.
 */
public final class ContactsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout clSearchBar;

  @NonNull
  public final ArchListView archListView;

  private ContactsFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clSearchBar, @NonNull ArchListView archListView) {
    this.rootView = rootView;
    this.clSearchBar = clSearchBar;
    this.archListView = archListView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The search bar is checked first, so if both views are absent the message names clSearchBar.
    missingId: {
      id = R.id.clSearchBar;
      LinearLayout clSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (clSearchBar == null) {
        break missingId;
      }

      id = R.id.archListView;
      ArchListView archListView = ViewBindings.findChildViewById(rootView, id);
      if (archListView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed, so a root that is some other
      // ViewGroup throws ClassCastException here instead of the NullPointerException below.
      return new ContactsFragmentBinding((FrameLayout) rootView, clSearchBar, archListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
