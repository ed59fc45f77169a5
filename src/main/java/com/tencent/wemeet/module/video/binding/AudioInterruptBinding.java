/*
 * Gives typed access to the phone-call icon, interrupt description text and wave-dot view of the
 * audio interrupt layout. inflate adds the layout's views to a non-null parent and binds that
 * parent as the root; bind checks the three ids in field order and either returns a full binding
 * or throws an NPE naming the first missing one.
 */
package com.tencent.wemeet.module.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.video.R;
import com.tencent.wemeet.module.video.view.WaveDotView;

/**
 * Views of the tmsdk_video_audio_interrupt_view layout.
 */
public final class AudioInterruptBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView ivPhoneCall;

  @NonNull
  public final TextView tvInterruptDesc;

  @NonNull
  public final WaveDotView wdvAudioInterrupt;

  private AudioInterruptBinding(@NonNull ViewGroup rootView, @NonNull ImageView ivPhoneCall, @NonNull TextView tvInterruptDesc, @NonNull WaveDotView wdvAudioInterrupt) {
    this.rootView = rootView;
    this.ivPhoneCall = ivPhoneCall;
    this.tvInterruptDesc = tvInterruptDesc;
    this.wdvAudioInterrupt = wdvAudioInterrupt;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioInterruptBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails here with an NPE whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent keeps the views in parent's tree, and bind then searches all of parent
    // in child order, so an earlier child carrying one of these ids would be found first.
    inflater.inflate(R.layout.tmsdk_video_audio_interrupt_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AudioInterruptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPhoneCall;
      ImageView ivPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneCall == null) {
        break missingId;
      }

      id = R.id.tvInterruptDesc;
      TextView tvInterruptDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvInterruptDesc == null) {
        break missingId;
      }

      id = R.id.wdvAudioInterrupt;
      // A view of another class at this id throws ClassCastException rather than the missing-id
      // NPE.
      WaveDotView wdvAudioInterrupt = ViewBindings.findChildViewById(rootView, id);
      if (wdvAudioInterrupt == null) {
        break missingId;
      }

      return new AudioInterruptBinding((ViewGroup) rootView, ivPhoneCall, tvInterruptDesc, wdvAudioInterrupt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
