/*
 * Wraps an inflated contact_item layout: a FrameLayout root holding one ContactsItemView, found
 * once in bind and kept in a public final field.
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
 * Views of the contact_item layout.
 */
public final class ContactItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContactsItemView contactItem;

  private ContactItemBinding(@NonNull FrameLayout rootView, @NonNull ContactsItemView contactItem) {
    this.rootView = rootView;
    this.contactItem = contactItem;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the error path, and id already holds the
    // failing view's id for the message.
    missingId: {
      id = R.id.contactItem;
      ContactsItemView contactItem = ViewBindings.findChildViewById(rootView, id);
      if (contactItem == null) {
        break missingId;
      }

      return new ContactItemBinding((FrameLayout) rootView, contactItem);
    }
    // getResourceName gives the id's readable name for the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
