/*
 * Gives typed access to the video gallery RecyclerView, its page indicator and the custom-layout
 * wrap in a layout whose root is a FrameLayout. Only bind is offered, so the layout is inflated
 * elsewhere and its root passed in; bind checks the three ids in order and returns a full binding
 * or throws an NPE naming the first missing one.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.InMeetingVideosRecyclerView;
import com.tencent.wemeet.sdk.base.widget.PageIndicatorDotView;

/**
 * Views of the tmsdk_video_container layout: the gallery, its page indicator and the wrap of the
 * custom layout.
 */
public final class InMeetingVideoBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to it; getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final InMeetingVideosRecyclerView inMeetingVideosRecyclerView;

  @NonNull
  public final PageIndicatorDotView pageCircleIndicator;

  @NonNull
  public final FrameLayout inMeetingVideosCustomContainerWrap;

  private InMeetingVideoBinding(@NonNull FrameLayout rootView, @NonNull InMeetingVideosRecyclerView inMeetingVideosRecyclerView,
      @NonNull PageIndicatorDotView pageCircleIndicator, @NonNull FrameLayout inMeetingVideosCustomContainerWrap) {
    this.rootView = rootView;
    this.inMeetingVideosRecyclerView = inMeetingVideosRecyclerView;
    this.pageCircleIndicator = pageCircleIndicator;
    this.inMeetingVideosCustomContainerWrap = inMeetingVideosCustomContainerWrap;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InMeetingVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each null breaks out with id still holding the failed lookup, so with the indicator and the
    // wrap both absent the message names pageCircleIndicator.
    missingId: {
      id = R.id.inMeetingVideosRecyclerView;
      InMeetingVideosRecyclerView inMeetingVideosRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingVideosRecyclerView == null) {
        break missingId;
      }

      id = R.id.pageCircleIndicator;
      PageIndicatorDotView pageCircleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageCircleIndicator == null) {
        break missingId;
      }

      id = R.id.inMeetingVideosCustomContainerWrap;
      FrameLayout inMeetingVideosCustomContainerWrap = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingVideosCustomContainerWrap == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException for any other root, even when all three
      // views were found.
      return new InMeetingVideoBinding((FrameLayout) rootView, inMeetingVideosRecyclerView, pageCircleIndicator, inMeetingVideosCustomContainerWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
