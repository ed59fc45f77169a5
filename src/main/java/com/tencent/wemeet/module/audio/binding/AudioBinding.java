/*
 * Gives typed access to the page indicator and the member list of the in-meeting audio layout.
 * inflate adds the layout's views directly into the given parent. bind then treats that parent as
 * the root and looks up both children inside it. The root is kept as a ViewGroup.
 */
package com.tencent.wemeet.module.audio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.wemeet.module.audio.view.InMeetingAudiosRecyclerView;
import com.tencent.wemeet.sdk.base.widget.PageIndicatorDotView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.audio.R;

/**
 * Views of the tmsdk_in_meeting_audios_view layout.
 */
public final class AudioBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final PageIndicatorDotView pageIndicator;

  @NonNull
  public final InMeetingAudiosRecyclerView rvAudioMembers;

  private AudioBinding(@NonNull ViewGroup rootView, @NonNull PageIndicatorDotView pageIndicator, @NonNull InMeetingAudiosRecyclerView rvAudioMembers) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.rvAudioMembers = rvAudioMembers;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent cannot be optional here, because the inflated views need a container to join and bind
    // needs a root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so bind(parent) searches the views just added.
    inflater.inflate(R.layout.tmsdk_in_meeting_audios_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AudioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // pageIndicator is looked up first, so if both children are missing the message names
      // pageIndicator.
      id = R.id.pageIndicator;
      PageIndicatorDotView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.rvAudioMembers;
      InMeetingAudiosRecyclerView rvAudioMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvAudioMembers == null) {
        break missingId;
      }

      return new AudioBinding((ViewGroup) rootView, pageIndicator, rvAudioMembers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
