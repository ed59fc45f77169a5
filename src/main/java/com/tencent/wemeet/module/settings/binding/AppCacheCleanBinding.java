/*
 * Gives typed access to the cache cleaning screen's views, bound from an AppCacheCleanView that
 * already holds them as descendants. There is no inflate: the root view itself goes to bind, which
 * looks up twelve ids in a fixed order. The order is the header, the clean fields, the start
 * button with its label and progress bar, and then the clean-finished fields. The first id not
 * found ends the search with a NullPointerException naming that id. Only when all twelve are found
 * is the root cast to AppCacheCleanView and the binding built.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.view.AppCacheCleanView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/** Views of AppCacheCleanView, bound from its own children. */
public final class AppCacheCleanBinding implements ViewBinding {
  /**
   * Kept as AppCacheCleanView so getRoot returns the custom type and callers need no cast.
   */
  @NonNull
  private final AppCacheCleanView rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final LinearLayout layoutClean;

  @NonNull
  public final TextView tvCleanTitle;

  @NonNull
  public final TextView tvCleanDesc;

  @NonNull
  public final FrameLayout btnStartClean;

  @NonNull
  public final TextView tvStartClean;

  @NonNull
  public final ProgressBar progressCleaning;

  @NonNull
  public final LinearLayout layoutCleanFinished;

  @NonNull
  public final TextView tvCleanFinishedTitle;

  @NonNull
  public final TextView tvCleanFinishedDesc;

  @NonNull
  public final FrameLayout btnCleanFinished;

  @NonNull
  public final TextView tvBtnCleanFinished;

  private AppCacheCleanBinding(@NonNull AppCacheCleanView rootView, @NonNull HeaderView headerView,
          @NonNull LinearLayout layoutClean, @NonNull TextView tvCleanTitle,
          @NonNull TextView tvCleanDesc, @NonNull FrameLayout btnStartClean,
          @NonNull TextView tvStartClean, @NonNull ProgressBar progressCleaning,
          @NonNull LinearLayout layoutCleanFinished, @NonNull TextView tvCleanFinishedTitle,
          @NonNull TextView tvCleanFinishedDesc, @NonNull FrameLayout btnCleanFinished,
          @NonNull TextView tvBtnCleanFinished) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.layoutClean = layoutClean;
    this.tvCleanTitle = tvCleanTitle;
    this.tvCleanDesc = tvCleanDesc;
    this.btnStartClean = btnStartClean;
    this.tvStartClean = tvStartClean;
    this.progressCleaning = progressCleaning;
    this.layoutCleanFinished = layoutCleanFinished;
    this.tvCleanFinishedTitle = tvCleanFinishedTitle;
    this.tvCleanFinishedDesc = tvCleanFinishedDesc;
    this.btnCleanFinished = btnCleanFinished;
    this.tvBtnCleanFinished = tvBtnCleanFinished;
  }

  @Override
  @NonNull
  public AppCacheCleanView getRoot() {
    return rootView;
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static AppCacheCleanBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so a break leaves it naming the missing view. If only
    // progressCleaning is absent, the first six lookups pass, the seventh breaks, and the message
    // names progressCleaning.
    int id;
    missingId: {
      // Each lookup searches below rootView for the id and yields null when nothing matches; the
      // null check turns that into a break out of the labelled block.
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.layoutClean;
      LinearLayout layoutClean = ViewBindings.findChildViewById(rootView, id);
      if (layoutClean == null) {
        break missingId;
      }

      id = R.id.tvCleanTitle;
      TextView tvCleanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanTitle == null) {
        break missingId;
      }

      id = R.id.tvCleanDesc;
      TextView tvCleanDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanDesc == null) {
        break missingId;
      }

      id = R.id.btnStartClean;
      FrameLayout btnStartClean = ViewBindings.findChildViewById(rootView, id);
      if (btnStartClean == null) {
        break missingId;
      }

      id = R.id.tvStartClean;
      TextView tvStartClean = ViewBindings.findChildViewById(rootView, id);
      if (tvStartClean == null) {
        break missingId;
      }

      id = R.id.progressCleaning;
      ProgressBar progressCleaning = ViewBindings.findChildViewById(rootView, id);
      if (progressCleaning == null) {
        break missingId;
      }

      // The finished-state views are looked up after the clean-state ones, so when views from both
      // groups are missing, the exception names the clean-state id.
      id = R.id.layoutCleanFinished;
      LinearLayout layoutCleanFinished = ViewBindings.findChildViewById(rootView, id);
      if (layoutCleanFinished == null) {
        break missingId;
      }

      id = R.id.tvCleanFinishedTitle;
      TextView tvCleanFinishedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanFinishedTitle == null) {
        break missingId;
      }

      id = R.id.tvCleanFinishedDesc;
      TextView tvCleanFinishedDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCleanFinishedDesc == null) {
        break missingId;
      }

      id = R.id.btnCleanFinished;
      FrameLayout btnCleanFinished = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanFinished == null) {
        break missingId;
      }

      id = R.id.tvBtnCleanFinished;
      TextView tvBtnCleanFinished = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCleanFinished == null) {
        break missingId;
      }

      // The cast happens only after all twelve lookups succeed, so a root of another type gets
      // past every id check and then fails with ClassCastException.
      return new AppCacheCleanBinding((AppCacheCleanView) rootView, headerView, layoutClean,
          tvCleanTitle, tvCleanDesc, btnStartClean, tvStartClean, progressCleaning,
          layoutCleanFinished, tvCleanFinishedTitle, tvCleanFinishedDesc, btnCleanFinished,
          tvBtnCleanFinished);
    }
    // getResourceName gives the id's full package:type/name form, so the message shows which of
    // the twelve ids was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
