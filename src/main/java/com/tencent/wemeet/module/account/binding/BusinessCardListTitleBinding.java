/*
 * Binds a LinearLayout strip holding two TextViews, either freshly inflated or wrapped around an
 * existing view, such as the one BusinessCardListBinding finds under titleRecyclerView. Both
 * inflate overloads end in bind, which checks the two children in order and stops at the first one
 * missing.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;

public final class BusinessCardListTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBusinessCardCreateNormal;

  @NonNull
  public final TextView tvBusinessCardImportThird;

  private BusinessCardListTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBusinessCardCreateNormal, @NonNull TextView tvBusinessCardImportThird) {
    this.rootView = rootView;
    this.tvBusinessCardCreateNormal = tvBusinessCardCreateNormal;
    this.tvBusinessCardImportThird = tvBusinessCardImportThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessCardListTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate(inflater, null, false): the result is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessCardListTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps the returned root equal to the layout root,
    // whereas attachToRoot true would make inflate return parent. addView needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tmsdk_layout_business_card_list_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessCardListTitleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: if tvBusinessCardCreateNormal is missing,
    // tvBusinessCardImportThird is never searched and the error names the first.
    missingId: {
      id = R.id.tvBusinessCardCreateNormal;
      TextView tvBusinessCardCreateNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCardCreateNormal == null) {
        break missingId;
      }

      id = R.id.tvBusinessCardImportThird;
      TextView tvBusinessCardImportThird = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessCardImportThird == null) {
        break missingId;
      }

      // A bound view of any class other than LinearLayout fails this cast, even after both
      // TextViews were found.
      return new BusinessCardListTitleBinding((LinearLayout) rootView, tvBusinessCardCreateNormal,
          tvBusinessCardImportThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
