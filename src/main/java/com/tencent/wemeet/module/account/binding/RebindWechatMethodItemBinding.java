/*
 * Binds the five child views of one inflated layout under a LinearLayout root: a ConstraintLayout,
 * two ImageViews and two TextViews. The view tree comes from inflate or from any existing view
 * handed to bind. bind is the single place that checks every id, and it either returns a complete
 * binding or throws.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.account.R;

public final class RebindWechatMethodItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final ImageView ivNext;

  private RebindWechatMethodItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull ImageView ivIcon, @NonNull TextView tvTitle,
      @NonNull TextView tvSubTitle, @NonNull ImageView ivNext) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
    this.ivNext = ivNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RebindWechatMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from a parent; the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RebindWechatMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; if attachToParent is true, a null
    // parent makes the next addView throw NullPointerException.
    View root = inflater.inflate(R.layout.tmsdk_recycler_item_rebind_wechat_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RebindWechatMethodItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss, and id still holds that miss when
    // control reaches the code after this block. For example, if only ivNext is absent, the four
    // earlier lookups succeed and the message names ivNext's resource.
    missingId: {
      id = R.id.clItem;
      ConstraintLayout clItem = ViewBindings.findChildViewById(rootView, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new RebindWechatMethodItemBinding((LinearLayout) rootView, clItem, ivIcon, tvTitle,
          tvSubTitle, ivNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
