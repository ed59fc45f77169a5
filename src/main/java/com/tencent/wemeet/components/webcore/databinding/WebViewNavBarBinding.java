/*
 * Gives typed access to sixteen views of the browser navigation bar. These are the back, left,
 * refresh, split and right-close image buttons, a close control and a right control typed as
 * FrameLayout, image and text views for close and right, centre and title containers, title and
 * subtitle texts, and a red dot view. Both inflate overloads inflate the layout unattached and
 * bind it. bind looks up each id in a fixed order from the root, casts the root to FrameLayout,
 * and throws naming the first missing view. All fields are final and set once by the constructor.
 */
package com.tencent.wemeet.components.webcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.components.webcore.R;

/** Typed handles to the views of the browser navigation bar. */
public final class WebViewNavBarBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout; a root of another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final ImageView btnRefresh;

  /**
   * Typed FrameLayout, unlike the ImageView buttons beside it, so it is a ViewGroup that can hold
   * child views.
   */
  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final LinearLayout centerContainer;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final ImageView btnSplit;

  /**
   * Also a FrameLayout rather than an ImageView.
   */
  @NonNull
  public final FrameLayout btnRight;

  @NonNull
  public final ImageView ivRightImage;

  @NonNull
  public final TextView tvRightText;

  /**
   * A view type from the reddot component, found by id like the platform widgets.
   */
  @NonNull
  public final CommonRedDotView redDotView;

  @NonNull
  public final ImageView btnRightClose;

  private WebViewNavBarBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack, @NonNull ImageView btnLeft, @NonNull ImageView btnRefresh, @NonNull FrameLayout btnClose, @NonNull ImageView ivClose, @NonNull TextView tvClose, @NonNull LinearLayout centerContainer, @NonNull LinearLayout titleContainer, @NonNull TextView tvTitle, @NonNull TextView tvSubTitle, @NonNull ImageView btnSplit, @NonNull FrameLayout btnRight, @NonNull ImageView ivRightImage, @NonNull TextView tvRightText, @NonNull CommonRedDotView redDotView, @NonNull ImageView btnRightClose) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnLeft = btnLeft;
    this.btnRefresh = btnRefresh;
    this.btnClose = btnClose;
    this.ivClose = ivClose;
    this.tvClose = tvClose;
    this.centerContainer = centerContainer;
    this.titleContainer = titleContainer;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
    this.btnSplit = btnSplit;
    this.btnRight = btnRight;
    this.ivRightImage = ivRightImage;
    this.tvRightText = tvRightText;
    this.redDotView = redDotView;
    this.btnRightClose = btnRightClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewNavBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching; addView below attaches only on request, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.tmsdk_webcore_web_view_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewNavBarBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so a break leaves it on the missing view. For example,
    // with tvSubTitle absent, the nine lookups before it pass, id is R.id.tvSubTitle at the break,
    // and the message ends in id/tvSubTitle.
    missingId: {
      id = R.id.btnBack;
      // findChildViewById is generic, so the target type comes from the variable; a view of
      // another type under this id fails with ClassCastException at the assignment.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      ImageView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      ImageView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnClose;
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.centerContainer;
      LinearLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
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

      id = R.id.btnSplit;
      ImageView btnSplit = ViewBindings.findChildViewById(rootView, id);
      if (btnSplit == null) {
        break missingId;
      }

      id = R.id.btnRight;
      FrameLayout btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.ivRightImage;
      ImageView ivRightImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImage == null) {
        break missingId;
      }

      id = R.id.tvRightText;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.redDotView;
      CommonRedDotView redDotView = ViewBindings.findChildViewById(rootView, id);
      if (redDotView == null) {
        break missingId;
      }

      id = R.id.btnRightClose;
      ImageView btnRightClose = ViewBindings.findChildViewById(rootView, id);
      if (btnRightClose == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded.
      return new WebViewNavBarBinding((FrameLayout) rootView, btnBack, btnLeft, btnRefresh, btnClose, ivClose, tvClose, centerContainer, titleContainer, tvTitle, tvSubTitle, btnSplit, btnRight, ivRightImage, tvRightText, redDotView, btnRightClose);
    }
    // Runs only after a break; getResourceName gives the id's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
