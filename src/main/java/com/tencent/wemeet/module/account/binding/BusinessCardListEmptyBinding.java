/*
 * Wraps the empty-state panel, a LinearLayout root with one required TextView, and exposes both as
 * typed fields.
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

public final class BusinessCardListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyTv;

  private BusinessCardListEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyTv) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no LayoutParams from a container, and the caller must
   * attach getRoot() itself.
   */
  @NonNull
  public static BusinessCardListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessCardListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params and the addView below
    // does the attaching. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tmsdk_layout_business_card_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessCardListEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other class throws
      // ClassCastException even when emptyTv was found.
      return new BusinessCardListEmptyBinding((LinearLayout) rootView, emptyTv);
    }
    // getResourceName yields a full name of the form package:id/emptyTv, so the message names the
    // view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
