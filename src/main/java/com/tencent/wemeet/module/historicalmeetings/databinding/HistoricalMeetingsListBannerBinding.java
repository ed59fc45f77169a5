/*
 * Binds the banner list item. It is a FrameLayout root containing another FrameLayout with id
 * `historyMeetingBanner`, a banner image and two close images. The `inflate` method builds it
 * detached, attaches it on request and defers to `bind`. The `bind` method finds the four children
 * by id and returns a binding only if all of them exist.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class HistoricalMeetingsListBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout distinct from `rootView`. `findChildViewById` searches the root's children and
   * their descendants, so this id must be on a view below the root.
   */
  @NonNull
  public final FrameLayout historyMeetingBanner;

  @NonNull
  public final ImageView ivBanner;

  /**
   * The `ivClose` and `ivClose2` views are both ImageViews bound independently; either one missing
   * fails the whole bind.
   */
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivClose2;

  private HistoricalMeetingsListBannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout historyMeetingBanner, @NonNull ImageView ivBanner,
      @NonNull ImageView ivClose, @NonNull ImageView ivClose2) {
    this.rootView = rootView;
    this.historyMeetingBanner = historyMeetingBanner;
    this.ivBanner = ivBanner;
    this.ivClose = ivClose;
    this.ivClose2 = ivClose2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoricalMeetingsListBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoricalMeetingsListBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is added only by the `addView` below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_wm_historical_meetings_list_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoricalMeetingsListBannerBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is historyMeetingBanner, ivBanner, ivClose, ivClose2. With `ivClose`
    // missing, `id` is `R.id.ivClose` at the break even if `ivClose2` is also absent.
    missingId: {
      id = R.id.historyMeetingBanner;
      FrameLayout historyMeetingBanner = ViewBindings.findChildViewById(rootView, id);
      if (historyMeetingBanner == null) {
        break missingId;
      }

      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivClose2;
      ImageView ivClose2 = ViewBindings.findChildViewById(rootView, id);
      if (ivClose2 == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new HistoricalMeetingsListBannerBinding((FrameLayout) rootView, historyMeetingBanner,
          ivBanner, ivClose, ivClose2);
    }
    // Reached only via a break. The message is the fixed prefix joined to the resource name of the
    // first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
