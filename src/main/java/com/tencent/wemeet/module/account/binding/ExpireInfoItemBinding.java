/*
 * Binds the title, date and button TextViews of one expire-info item layout, rooted at a
 * LinearLayout. inflate creates the root detached, and adds it to the parent only when
 * attachToParent is true. It then hands the root to bind. bind searches for the three ids in order
 * and throws a NullPointerException naming the first that is absent.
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

public final class ExpireInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView btnView;

  private ExpireInfoItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull TextView dateView, @NonNull TextView btnView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.dateView = dateView;
    this.btnView = btnView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpireInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is built with no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpireInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's LayoutParams, while
    // keeping the add as a separate step. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.tmsdk_item_expira_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpireInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // The id left in id at a break is the one whose lookup failed, which is what the message
    // reports.
    missingId: {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.btnView;
      TextView btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ExpireInfoItemBinding((LinearLayout) rootView, titleView, dateView, btnView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
