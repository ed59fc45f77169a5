/*
 * Binds the three CommonRedDotView markers, the title, the description container, the description
 * text and the arrow of the profile multiple-choice red-dot row. inflate adds the layout's views
 * into the given parent and binds against that parent, which then serves as getRoot. bind fetches
 * seven children in a fixed order: redDotIcon, tvTitle, redDot, arrowDescContainer, tvDesc,
 * ivDescArrow, redDotRight. It returns a binding only when all seven exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.module.account.R;

public final class ProfileMultiplyChoiceRedDotViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The three red-dot fields share one type, so only their ids tell them apart.
   */
  @NonNull
  public final CommonRedDotView redDotIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CommonRedDotView redDot;

  @NonNull
  public final LinearLayout arrowDescContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ImageView ivDescArrow;

  @NonNull
  public final CommonRedDotView redDotRight;

  private ProfileMultiplyChoiceRedDotViewBinding(@NonNull View rootView,
      @NonNull CommonRedDotView redDotIcon, @NonNull TextView tvTitle,
      @NonNull CommonRedDotView redDot, @NonNull LinearLayout arrowDescContainer,
      @NonNull TextView tvDesc, @NonNull ImageView ivDescArrow,
      @NonNull CommonRedDotView redDotRight) {
    this.rootView = rootView;
    this.redDotIcon = redDotIcon;
    this.tvTitle = tvTitle;
    this.redDot = redDot;
    this.arrowDescContainer = arrowDescContainer;
    this.tvDesc = tvDesc;
    this.ivDescArrow = ivDescArrow;
    this.redDotRight = redDotRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileMultiplyChoiceRedDotViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The overload without attachToRoot attaches to the non-null parent, so the inflated views
    // live under parent and the returned view is unused.
    inflater.inflate(R.layout.tmsdk_wm_account_profile_multiply_choice_red_dot_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileMultiplyChoiceRedDotViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. For instance, if arrowDescContainer is missing, the three
    // views before it were found, tvDesc onward are not searched, and the message names
    // arrowDescContainer.
    missingId: {
      id = R.id.redDotIcon;
      CommonRedDotView redDotIcon = ViewBindings.findChildViewById(rootView, id);
      if (redDotIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.redDot;
      // Found separately from redDotIcon and redDotRight; a layout holding only some of the three
      // red dots fails binding.
      CommonRedDotView redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.arrowDescContainer;
      // The container is typed as LinearLayout, so a view with this id of any other class fails
      // with ClassCastException, not with the missing-view message.
      LinearLayout arrowDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (arrowDescContainer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.ivDescArrow;
      ImageView ivDescArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDescArrow == null) {
        break missingId;
      }

      id = R.id.redDotRight;
      CommonRedDotView redDotRight = ViewBindings.findChildViewById(rootView, id);
      if (redDotRight == null) {
        break missingId;
      }

      // The root is stored as a plain View, so no root cast can fail here.
      return new ProfileMultiplyChoiceRedDotViewBinding(rootView, redDotIcon, tvTitle, redDot,
          arrowDescContainer, tvDesc, ivDescArrow, redDotRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
