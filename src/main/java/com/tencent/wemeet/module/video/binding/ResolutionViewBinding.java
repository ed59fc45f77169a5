/*
 * Holds typed references to the resolution view's text and warning icon. Callers either inflate
 * the layout, which then runs bind, or hand an existing root to bind. bind checks each child in
 * order and either returns a binding with both fields set or throws.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.InMeetingVideoResolutionView;

/** Views of the tmsdk_wm_video_in_meeting_resolution_view layout. */
public final class ResolutionViewBinding implements ViewBinding {
  @NonNull
  private final InMeetingVideoResolutionView rootView;

  @NonNull
  public final TextView resolutionText;

  @NonNull
  public final ImageView warningView;

  private ResolutionViewBinding(@NonNull InMeetingVideoResolutionView rootView,
          @NonNull TextView resolutionText, @NonNull ImageView warningView) {
    this.rootView = rootView;
    this.resolutionText = resolutionText;
    this.warningView = warningView;
  }

  @Override
  @NonNull
  public InMeetingVideoResolutionView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResolutionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the layout_* attributes on the layout's root have no parent to
    // take effect in.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResolutionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent,
    // while this method decides whether to attach. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.tmsdk_wm_video_in_meeting_resolution_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static ResolutionViewBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id looked up. A break out of this block therefore leaves it on the first
    // missing view, and the message below names that view.
    missingId: {
      id = R.id.resolutionText;
      TextView resolutionText = ViewBindings.findChildViewById(rootView, id);
      if (resolutionText == null) {
        break missingId;
      }

      id = R.id.warningView;
      ImageView warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not an InMeetingVideoResolutionView.
      return new ResolutionViewBinding((InMeetingVideoResolutionView) rootView, resolutionText,
          warningView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
