/*
 * Gives typed access to the parts of the in-meeting mic icon layout: a device-select image, a
 * LinearLayout, a plain View named micMutedView and a MicAnimatorView. inflate adds the layout's
 * views into the given parent. bind looks the four children up inside that parent, which becomes
 * the root.
 */
package com.tencent.wemeet.module.audio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.MicAnimatorView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.audio.R;

/**
 * Views of the tmsdk_in_meeting_audio_icon layout.
 */
public final class AudioIconBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView btnInMeetingMicSelectDevice;

  @NonNull
  public final LinearLayout llInMeetingBottomMicNormal;

  /**
   * Held as a plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View micMutedView;

  @NonNull
  public final MicAnimatorView micView;

  private AudioIconBinding(@NonNull ViewGroup rootView, @NonNull ImageView btnInMeetingMicSelectDevice, @NonNull LinearLayout llInMeetingBottomMicNormal, @NonNull View micMutedView, @NonNull MicAnimatorView micView) {
    this.rootView = rootView;
    this.btnInMeetingMicSelectDevice = btnInMeetingMicSelectDevice;
    this.llInMeetingBottomMicNormal = llInMeetingBottomMicNormal;
    this.micMutedView = micMutedView;
    this.micView = micView;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioIconBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation does not stop a null at runtime; this check gives a named
    // NullPointerException before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_in_meeting_audio_icon, parent);
    return bind(parent);
  }

  @NonNull
  public static AudioIconBinding bind(@NonNull View rootView) {
    int id;
    // Children are resolved in field order, and id is overwritten before each search, so the
    // thrown message names the first missing one; micMutedView is reported when it and micView are
    // both absent.
    missingId: {
      id = R.id.btnInMeetingMicSelectDevice;
      ImageView btnInMeetingMicSelectDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnInMeetingMicSelectDevice == null) {
        break missingId;
      }

      id = R.id.llInMeetingBottomMicNormal;
      LinearLayout llInMeetingBottomMicNormal = ViewBindings.findChildViewById(rootView, id);
      if (llInMeetingBottomMicNormal == null) {
        break missingId;
      }

      id = R.id.micMutedView;
      View micMutedView = ViewBindings.findChildViewById(rootView, id);
      if (micMutedView == null) {
        break missingId;
      }

      id = R.id.micView;
      MicAnimatorView micView = ViewBindings.findChildViewById(rootView, id);
      if (micView == null) {
        break missingId;
      }

      return new AudioIconBinding((ViewGroup) rootView, btnInMeetingMicSelectDevice, llInMeetingBottomMicNormal, micMutedView, micView);
    }
    // Reached only through a break; getResourceName maps the stored id to its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
