/*
 * Holds typed references to the views of layout tmsdk_historical_meetings_detail_cell_not_join: a
 * plain View and two TextViews under a FrameLayout root. The inflate overloads build the tree and
 * pass it to bind, which finds the three children in order and throws NullPointerException naming
 * the first one missing. Every field of a returned instance is therefore non-null.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class NotJoinBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so bind's cast fails with ClassCastException for any other root
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A plain View, so any view type with the bgView id binds.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final TextView tvNotJoinDesc;

  @NonNull
  public final TextView tvNotJoinCollect;

  private NotJoinBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
      @NonNull TextView tvNotJoinDesc, @NonNull TextView tvNotJoinCollect) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.tvNotJoinDesc = tvNotJoinDesc;
    this.tvNotJoinCollect = tvNotJoinCollect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is left to addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_detail_cell_not_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotJoinBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first missing view, which
    // the exception names.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.tvNotJoinDesc;
      TextView tvNotJoinDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNotJoinDesc == null) {
        break missingId;
      }

      id = R.id.tvNotJoinCollect;
      TextView tvNotJoinCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvNotJoinCollect == null) {
        break missingId;
      }

      return new NotJoinBinding((FrameLayout) rootView, bgView, tvNotJoinDesc, tvNotJoinCollect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
