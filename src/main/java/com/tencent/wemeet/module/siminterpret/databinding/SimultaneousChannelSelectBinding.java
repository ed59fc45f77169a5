/*
 * Gives typed access to the channel list, close button and title of the channel-select layout.
 * inflate puts the layout's views into a non-null parent and binds that parent, so the parent
 * becomes the root the three views live under; bind returns a complete binding or throws an NPE
 * naming the first missing id.
 */
package com.tencent.wemeet.module.siminterpret.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.siminterpret.R;

/**
 * Views of the tmsdk_wm_sim_interpret_channel_select layout.
 */
public final class SimultaneousChannelSelectBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  private SimultaneousChannelSelectBinding(@NonNull ViewGroup rootView, @NonNull RecyclerView channelList, @NonNull ImageView closeButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.channelList = channelList;
    this.closeButton = closeButton;
    this.titleText = titleText;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SimultaneousChannelSelectBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the inflated views are attached to parent, so only parent is kept and
    // bound.
    inflater.inflate(R.layout.tmsdk_wm_sim_interpret_channel_select, parent);
    return bind(parent);
  }

  @NonNull
  public static SimultaneousChannelSelectBinding bind(@NonNull View rootView) {
    int id;
    // Checks run channelList, closeButton, titleText; a null breaks out with id left at the
    // failing lookup.
    missingId: {
      id = R.id.channelList;
      RecyclerView channelList = ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ViewGroup, throwing ClassCastException for any other view.
      return new SimultaneousChannelSelectBinding((ViewGroup) rootView, channelList, closeButton, titleText);
    }
    // getResourceName gives the package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
