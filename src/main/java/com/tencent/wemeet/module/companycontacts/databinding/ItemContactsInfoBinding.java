/*
 * Binds an info row laid out under a FrameLayout root: a title, a data text, a description text
 * and an arrow icon. bind takes the already-inflated root, looks up the four views in order and
 * returns a binding only when all of them exist. There is no inflate method, so the caller handles
 * inflation and attachment.
 */
package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.companycontacts.R;

/**
 * Views of the tmsdk_wm_company_contacts_info_item layout.
 */
public final class ItemContactsInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvDescData;

  @NonNull
  public final ImageView ivArrow;

  private ItemContactsInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvData,
      @NonNull TextView tvDescData, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvData = tvData;
    this.tvDescData = tvDescData;
    this.ivArrow = ivArrow;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at that view's ID. The code after the block runs
    // only on failure, because success returns from inside it.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvDescData;
      TextView tvDescData = ViewBindings.findChildViewById(rootView, id);
      if (tvDescData == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all four lookups
      // have already succeeded.
      return new ItemContactsInfoBinding((FrameLayout) rootView, tvTitle, tvData, tvDescData, ivArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
