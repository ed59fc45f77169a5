/*
 * Binds the close button, left title, list and placeholder of the expire-info dialog layout, whose
 * root must be a LinearLayout. The layout is inflated without attaching, and only then added to
 * the parent by hand when asked. bind runs the id lookups in a fixed order. It returns a complete
 * binding or throws a NullPointerException naming the first missing view.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;

public final class ExpireInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView leftTitleView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View placeholder;

  private ExpireInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView leftTitleView, @NonNull RecyclerView recyclerView,
      @NonNull View placeholder) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.leftTitleView = leftTitleView;
    this.recyclerView = recyclerView;
    this.placeholder = placeholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpireInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: with no parent, the inflated root gets no layout params generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpireInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root; a given parent still
    // supplies LayoutParams. Passing attachToParent as true needs a non-null parent, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.tmsdk_dialog_expire_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpireInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that failed. For example,
    // if leftTitleView is missing, closeButton has already been found and recyclerView and
    // placeholder are not searched.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.leftTitleView;
      TextView leftTitleView = ViewBindings.findChildViewById(rootView, id);
      if (leftTitleView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new ExpireInfoDialogBinding((LinearLayout) rootView, closeButton, leftTitleView,
          recyclerView, placeholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
