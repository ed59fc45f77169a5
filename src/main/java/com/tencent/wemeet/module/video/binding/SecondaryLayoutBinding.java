/*
 * Binds the single sleep-mode child of a FrameLayout root. VideoViewBinding.bind finds that root
 * as its secondaryLayout child and builds this binding from it.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.SmallVideoSleepModeView;

/**
 * The small-video layout's part shown instead of the video: the sleep-mode card (secondaryContent).
 */
public final class SecondaryLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmallVideoSleepModeView secondaryContent;

  private SecondaryLayoutBinding(@NonNull FrameLayout rootView, @NonNull SmallVideoSleepModeView secondaryContent) {
    this.rootView = rootView;
    this.secondaryContent = secondaryContent;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public SmallVideoSleepModeView secondaryView() {
    // Returns the same object as the secondaryContent field, for callers that go through a method.
    return secondaryContent;
  }

  @NonNull
  public static SecondaryLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing secondaryContent makes this bind throw, which also aborts VideoViewBinding.bind
      // before it looks for videoLayout.
      id = R.id.secondaryContent;
      SmallVideoSleepModeView secondaryContent = ViewBindings.findChildViewById(rootView, id);
      if (secondaryContent == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new SecondaryLayoutBinding((FrameLayout) rootView, secondaryContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
