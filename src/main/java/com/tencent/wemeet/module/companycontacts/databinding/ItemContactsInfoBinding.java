package com.tencent.wemeet.module.companycontacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
  public final TextView tvHeadTitle;

  @NonNull
  public final TextView tvData;

  private ItemContactsInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView tvHeadTitle, @NonNull TextView tvData) {
    this.rootView = rootView;
    this.tvHeadTitle = tvHeadTitle;
    this.tvData = tvData;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvHeadTitle;
      TextView tvHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadTitle == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      return new ItemContactsInfoBinding((FrameLayout) rootView, tvHeadTitle, tvData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
