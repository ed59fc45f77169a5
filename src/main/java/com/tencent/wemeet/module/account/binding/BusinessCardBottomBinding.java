/*
 * Wraps a bottom-bar layout whose LinearLayout root must contain one confirm TextView. inflate
 * builds the tree and passes it to bind, which checks for that view and builds the holder.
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

public final class BusinessCardBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView: bind assigns the root itself here instead of looking it
   * up by id.
   */
  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final TextView tvConfirm;

  private BusinessCardBottomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutBottom,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.layoutBottom = layoutBottom;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessCardBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessCardBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with attaching left to addView, so the binding is always rooted at the
    // new layout and never at the parent.
    View root = inflater.inflate(R.layout.tmsdk_layout_business_card_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessCardBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only id checked, so a failure message can only name this view.
      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root is cast here and again in the constructor call, and both casts need it to be a
      // LinearLayout.
      LinearLayout layoutBottom = (LinearLayout) rootView;

      return new BusinessCardBottomBinding((LinearLayout) rootView, layoutBottom, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
