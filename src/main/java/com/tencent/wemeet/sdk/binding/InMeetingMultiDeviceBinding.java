/*
 * Keeps typed references to the multi-device entry's icon, row and title, found once by id.
 * inflate attaches the layout's children to the given parent and binds on that parent, so the
 * caller's container is the root. bind checks the three ids in a fixed order and throws a
 * NullPointerException at the first one missing, naming its resource.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** Typed handles to the multi-device entry of the meeting screen, merged into its view. */
public final class InMeetingMultiDeviceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final LinearLayout deviceLayout;

  @NonNull
  public final TextView titleView;

  private InMeetingMultiDeviceBinding(@NonNull View rootView, @NonNull ImageView deviceIcon, @NonNull LinearLayout deviceLayout, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceLayout = deviceLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static InMeetingMultiDeviceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent would leave the inflated children nowhere to go and give bind nothing to
    // search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are added under parent, so the returned view is not needed.
    inflater.inflate(R.layout.tmsdk_in_meeting_multi_device, parent);
    return bind(parent);
  }

  @NonNull
  public static InMeetingMultiDeviceBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it identifies the view that failed.
    int id;
    missingId: {
      id = R.id.deviceIcon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.deviceLayout;
      LinearLayout deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Only reached when icon, row and title were all found.
      return new InMeetingMultiDeviceBinding(rootView, deviceIcon, deviceLayout, titleView);
    }
    // For example, if deviceLayout is absent, the icon lookup passes, id holds R.id.deviceLayout,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
