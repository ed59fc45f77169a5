/*
 * Holds the large photo, the save-to-album button and the loading spinner of the chat image
 * preview. They are found under a root that must itself be a ChattingImagePreviewView. Only bind
 * is offered, so a caller hands in a view that already holds the layout. bind throws
 * NullPointerException naming the first view it cannot find.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import com.tencent.wemeet.module.chat.activity.ChattingImagePreviewView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.photoview.PhotoView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;

/**
 * Views of the tmsdk_activity_chat_image_preview layout.
 */
public final class ChattingImagePreviewBinding implements ViewBinding {
  /**
   * Typed as the preview view, so getRoot gives callers that type without a cast.
   */
  @NonNull
  private final ChattingImagePreviewView rootView;

  @NonNull
  public final PhotoView ivLarge;

  @NonNull
  public final ImageView ivSaveLocal;

  @NonNull
  public final ProgressBar loadingView;

  private ChattingImagePreviewBinding(@NonNull ChattingImagePreviewView rootView, @NonNull PhotoView ivLarge, @NonNull ImageView ivSaveLocal, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.ivLarge = ivLarge;
    this.ivSaveLocal = ivSaveLocal;
    this.loadingView = loadingView;
  }

  @NonNull
  @Override
  public ChattingImagePreviewView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivLarge;
      PhotoView ivLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivLarge == null) {
        break missingId;
      }

      id = R.id.ivSaveLocal;
      ImageView ivSaveLocal = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveLocal == null) {
        break missingId;
      }

      // The spinner is found by the id pbLoading and kept as loadingView.
      id = R.id.pbLoading;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Casts the root. A root of any other class fails here with ClassCastException, even after
      // all three views were found.
      return new ChattingImagePreviewBinding((ChattingImagePreviewView) rootView, ivLarge, ivSaveLocal, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
