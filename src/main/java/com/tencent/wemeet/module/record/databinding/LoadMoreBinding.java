/*
 * Holds the views of a list row rooted at a ConstraintLayout: a barrier, text labels, a progress
 * bar, a state image and a linear layout. There is no inflate method, so the caller inflates the
 * layout and passes its root to bind. bind looks up each of the eight children by id in a fixed
 * order and builds the binding only if all are found. The first missing one ends in a
 * NullPointerException that carries its resource name.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.record.R;

public final class LoadMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier only positions other views and is not drawn, yet bind still
   * requires it under arrow_left and fails if it is removed from the layout.
   */
  @NonNull
  public final Barrier arrowLeft;

  /**
   * Declared as AppCompatTextView while theme and time are plain TextView; the layout's class
   * under this id must be assignable to the declared type or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ProgressBar loadMoreLoading;

  @NonNull
  public final TextView theme;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final AppCompatImageView uiState;

  private LoadMoreBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier arrowLeft,
      @NonNull AppCompatTextView content, @NonNull LinearLayout llContent,
      @NonNull ProgressBar loadMoreLoading, @NonNull TextView theme, @NonNull TextView time,
      @NonNull TextView tvArrow, @NonNull AppCompatImageView uiState) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.content = content;
    this.llContent = llContent;
    this.loadMoreLoading = loadMoreLoading;
    this.theme = theme;
    this.time = time;
    this.tvArrow = tvArrow;
    this.uiState = uiState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LoadMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Ids written with underscores, arrow_left here and tv_arrow below, are bound to the
      // camel-case fields arrowLeft and tvArrow.
      id = R.id.arrow_left;
      Barrier arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.loadMoreLoading;
      ProgressBar loadMoreLoading = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLoading == null) {
        break missingId;
      }

      id = R.id.theme;
      TextView theme = ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      TextView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.uiState;
      AppCompatImageView uiState = ViewBindings.findChildViewById(rootView, id);
      if (uiState == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root of another class throws
      // ClassCastException here rather than the missing-view error.
      return new LoadMoreBinding((ConstraintLayout) rootView, arrowLeft, content, llContent,
          loadMoreLoading, theme, time, tvArrow, uiState);
    }
    // Only the first missing id in lookup order is reported; its full resource name, such as one
    // ending in id/uiState, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
