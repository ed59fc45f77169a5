/*
 * Gives typed, final references to the thirteen child views of the audio item layout so callers
 * avoid repeated id lookups. inflate puts the layout's views straight into a caller-supplied
 * parent, and that parent then serves as the binding's root. bind checks each id in a fixed order
 * and stops at the first one that is missing. It throws with that id's resource name, so it never
 * returns a partly filled binding.
 */
package com.tencent.wemeet.module.audio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.wemeet.sdk.meeting.AvatarView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.VoiceActivatedBorder;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.MicAnimatorView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.audio.R;

/**
 * Views of the tmsdk_in_meeting_audio_item_view layout.
 */
public final class AudioItemBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate or the view given to bind; the item's views sit directly
   * inside it rather than under a root of their own.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView audioInterrupt;

  @NonNull
  public final VoiceActivatedBorder avatarFrame;

  @NonNull
  public final View avatarPhoneCover;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ImageView hostIcon;

  @NonNull
  public final ImageView networkSignal;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView phoneCallIcon;

  @NonNull
  public final TextView phoneCalling;

  @NonNull
  public final ImageView raiseHand;

  @NonNull
  public final ImageView simultaneousIcon;

  @NonNull
  public final TextView corpSuffix;

  @NonNull
  public final MicAnimatorView audioInDevice;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private AudioItemBinding(@NonNull ViewGroup rootView, @NonNull ImageView audioInterrupt, @NonNull VoiceActivatedBorder avatarFrame, @NonNull View avatarPhoneCover, @NonNull AvatarView avatarView, @NonNull ImageView hostIcon, @NonNull ImageView networkSignal, @NonNull TextView nickname, @NonNull ImageView phoneCallIcon, @NonNull TextView phoneCalling, @NonNull ImageView raiseHand, @NonNull ImageView simultaneousIcon, @NonNull TextView corpSuffix, @NonNull MicAnimatorView audioInDevice) {
    this.rootView = rootView;
    this.audioInterrupt = audioInterrupt;
    this.avatarFrame = avatarFrame;
    this.avatarPhoneCover = avatarPhoneCover;
    this.avatarView = avatarView;
    this.hostIcon = hostIcon;
    this.networkSignal = networkSignal;
    this.nickname = nickname;
    this.phoneCallIcon = phoneCallIcon;
    this.phoneCalling = phoneCalling;
    this.raiseHand = raiseHand;
    this.simultaneousIcon = simultaneousIcon;
    this.corpSuffix = corpSuffix;
    this.audioInDevice = audioInDevice;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    // Here the root is the container the layout was inflated into, so removing it or changing its
    // other children affects more than this item.
    return rootView;
  }

  @NonNull
  public static AudioItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime; this check makes a null parent fail with a plain
    // "parent" message before inflation, which needs a container to attach the views to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and adds no container of its
    // own, which is why bind is then run on parent itself.
    inflater.inflate(R.layout.tmsdk_in_meeting_audio_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AudioItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on any break id still holds the view that was not
    // found; the label and the later local String named missingId do not clash, since Java keeps
    // labels in a separate namespace.
    missingId: {
      id = R.id.audioInterrupt;
      // Lookups search below rootView in a fixed order, and the first miss ends the search. For
      // example, if nickname is absent the block breaks with id = R.id.nickname, and phoneCallIcon
      // and the later views are never searched.
      ImageView audioInterrupt = ViewBindings.findChildViewById(rootView, id);
      if (audioInterrupt == null) {
        break missingId;
      }

      id = R.id.avatarFrame;
      VoiceActivatedBorder avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.avatarPhoneCover;
      View avatarPhoneCover = ViewBindings.findChildViewById(rootView, id);
      if (avatarPhoneCover == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.hostIcon;
      ImageView hostIcon = ViewBindings.findChildViewById(rootView, id);
      if (hostIcon == null) {
        break missingId;
      }

      id = R.id.networkSignal;
      ImageView networkSignal = ViewBindings.findChildViewById(rootView, id);
      if (networkSignal == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.phoneCallIcon;
      ImageView phoneCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallIcon == null) {
        break missingId;
      }

      id = R.id.phoneCalling;
      TextView phoneCalling = ViewBindings.findChildViewById(rootView, id);
      if (phoneCalling == null) {
        break missingId;
      }

      id = R.id.raiseHand;
      ImageView raiseHand = ViewBindings.findChildViewById(rootView, id);
      if (raiseHand == null) {
        break missingId;
      }

      id = R.id.simultaneousIcon;
      ImageView simultaneousIcon = ViewBindings.findChildViewById(rootView, id);
      if (simultaneousIcon == null) {
        break missingId;
      }

      id = R.id.corpSuffix;
      TextView corpSuffix = ViewBindings.findChildViewById(rootView, id);
      if (corpSuffix == null) {
        break missingId;
      }

      id = R.id.audioInDevice;
      MicAnimatorView audioInDevice = ViewBindings.findChildViewById(rootView, id);
      if (audioInDevice == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast matches the ViewGroup type of
      // the root field.
      return new AudioItemBinding((ViewGroup) rootView, audioInterrupt, avatarFrame, avatarPhoneCover, avatarView, hostIcon, networkSignal, nickname, phoneCallIcon, phoneCalling, raiseHand, simultaneousIcon, corpSuffix, audioInDevice);
    }
    // Reached only through a break; getResourceName gives the full package:type/entry name, so the
    // message names the exact id the view tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
