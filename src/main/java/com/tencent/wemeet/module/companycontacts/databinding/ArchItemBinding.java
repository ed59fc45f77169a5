/*
 * Wraps an inflated arch_item layout: a FrameLayout root holding one ContactsItemView, which bind
 * finds once and keeps in a public final field.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.tencent.wemeet.module.companycontacts.view.ContactsItemView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the arch_item layout.
 */
public final class ArchItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContactsItemView archItem;

  private ArchItemBinding(@NonNull FrameLayout rootView, @NonNull ContactsItemView archItem) {
    this.rootView = rootView;
    this.archItem = archItem;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArchItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below, and id
    // is set before the lookup so that path can name the view that was not found.
    missingId: {
      id = R.id.archItem;
      ContactsItemView archItem = ViewBindings.findChildViewById(rootView, id);
      if (archItem == null) {
        break missingId;
      }

      return new ArchItemBinding((FrameLayout) rootView, archItem);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
