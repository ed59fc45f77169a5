/*
 * Gives typed access to eight views of the specified-host list layout: a host list view, a frame,
 * and six text or image views. inflate attaches the layout's views to the given parent and binds
 * against that parent, so the parent serves as the root. bind checks every id before it builds the
 * binding.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.wemeet.module.member.view.SpecifiedHostListView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_wm_member_specified_host_list layout.
 */
public final class SpecifiedHostListBinding implements ViewBinding {
  /**
   * The root is the caller's container, not a view created by the layout, because the layout's
   * views are inflated into it.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final SpecifiedHostListView hostListView;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvSpecified;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView mBack;

  private SpecifiedHostListBinding(@NonNull ViewGroup rootView, @NonNull TextView btnClose, @NonNull SpecifiedHostListView hostListView, @NonNull FrameLayout layoutContent, @NonNull TextView tvCount, @NonNull TextView tvSpecified, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle, @NonNull ImageView mBack) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.hostListView = hostListView;
    this.layoutContent = layoutContent;
    this.tvCount = tvCount;
    this.tvSpecified = tvSpecified;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.mBack = mBack;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecifiedHostListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is checked explicitly because @NonNull is only a hint at run time. Without a
    // parent, the inflated views would have no container in which to be found.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_member_specified_host_list, parent);
    return bind(parent);
  }

  @NonNull
  public static SpecifiedHostListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first missing view. For example, with
    // tvSubTitle absent, the five checks before it pass, id is left at the subtitle id, and the
    // exception names it.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.hostListView;
      SpecifiedHostListView hostListView = ViewBindings.findChildViewById(rootView, id);
      if (hostListView == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvSpecified;
      TextView tvSpecified = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecified == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.mBack;
      ImageView mBack = ViewBindings.findChildViewById(rootView, id);
      if (mBack == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, which is why every public field can be
      // marked non-null.
      return new SpecifiedHostListBinding((ViewGroup) rootView, btnClose, hostListView, layoutContent, tvCount, tvSpecified, tvSubTitle, tvTitle, mBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
