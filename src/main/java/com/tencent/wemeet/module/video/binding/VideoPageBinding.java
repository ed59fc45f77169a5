/*
 * Binds a custom video page's tile layout, loading view and wording with findViewById in bind.
 * Nothing is checked, so bind returns for any root.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.CustomPageLayout;

/**
 * Views of one custom video page (InMeetingVideoCustomPageView): its tile list and the loading
 * view with its wording, shown instead of the list.
 */
public final class VideoPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CustomPageLayout customLayout;

  @NonNull
  public final View loadingView;

  @NonNull
  public final TextView wording;

  private VideoPageBinding(@NonNull View rootView, @NonNull CustomPageLayout customLayout,
      @NonNull View loadingView, @NonNull TextView wording) {
    this.rootView = rootView;
    this.customLayout = customLayout;
    this.loadingView = loadingView;
    this.wording = wording;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPageBinding bind(@NonNull View rootView) {
    // findViewById yields null for an absent id, and that null then sits in the matching field. A
    // view of the wrong class under one of these ids throws ClassCastException when the argument
    // is cast to the parameter type.
    return new VideoPageBinding(rootView, rootView.findViewById(R.id.customLayout),
        rootView.findViewById(R.id.loadingView), rootView.findViewById(R.id.wording));
  }
}
