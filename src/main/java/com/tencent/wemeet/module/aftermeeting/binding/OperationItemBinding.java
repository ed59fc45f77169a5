/*
 * Binds one operation-item row: two image views, a text view and a line view, all under a
 * ConstraintLayout root. Only bind is offered, so the caller inflates the row itself and passes in
 * its root. bind checks the four ids in a fixed order and builds the holder only when all four are
 * found; otherwise it throws, naming the first id that is absent.
 */
package com.tencent.wemeet.module.aftermeeting.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.aftermeeting.R;

public final class OperationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGo;

  @NonNull
  public final ImageView ivOperationItem;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvOperationItem;

  /**
   * Called only from bind; ivGo and ivOperationItem share a type, so swapping them would compile
   * and bind the wrong icons.
   */
  private OperationItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGo,
      @NonNull ImageView ivOperationItem, @NonNull View line, @NonNull TextView tvOperationItem) {
    this.rootView = rootView;
    this.ivGo = ivGo;
    this.ivOperationItem = ivOperationItem;
    this.line = line;
    this.tvOperationItem = tvOperationItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperationItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the exception below can name the missing view.
    int id;
    missingId: {
      // ivGo is checked first and tvOperationItem last, so with several ids absent the earliest in
      // this order is the one reported.
      id = R.id.ivGo;
      ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.ivOperationItem;
      ImageView ivOperationItem = ViewBindings.findChildViewById(rootView, id);
      if (ivOperationItem == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvOperationItem;
      TextView tvOperationItem = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationItem == null) {
        break missingId;
      }

      // Cast after all four children were found; a root of another class throws ClassCastException
      // here instead of the missing-view exception.
      return new OperationItemBinding((ConstraintLayout) rootView, ivGo, ivOperationItem, line,
          tvOperationItem);
    }
    // id holds the failed lookup because each check follows its assignment, and the resource name
    // is looked up only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
