/*
 * Finds the three views of the immersive title info under one root and keeps them as typed fields.
 * inflate attaches the layout's children to the parent and then binds on that parent, so the
 * caller's container is what getRoot returns. bind checks the row, then the title, then the icon.
 * The first absent id stops it with a NullPointerException that carries that id's resource name.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** Typed handles to the immersive title bar's alarm info: its row, title and icon. */
public final class ImmersiveTitleInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout inMeetingImmersiveLayout;

  @NonNull
  public final TextView inMeetingImmersiveTitle;

  @NonNull
  public final ImageView inMeetingImmersiveInfoIcon;

  private ImmersiveTitleInfoBinding(@NonNull View rootView, @NonNull LinearLayout inMeetingImmersiveLayout, @NonNull TextView inMeetingImmersiveTitle, @NonNull ImageView inMeetingImmersiveInfoIcon) {
    this.rootView = rootView;
    this.inMeetingImmersiveLayout = inMeetingImmersiveLayout;
    this.inMeetingImmersiveTitle = inMeetingImmersiveTitle;
    this.inMeetingImmersiveInfoIcon = inMeetingImmersiveInfoIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static ImmersiveTitleInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent would leave the children unattached and give bind nothing to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater's return value is unused because the views now live under parent.
    inflater.inflate(R.layout.tmsdk_immersive_title_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ImmersiveTitleInfoBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so it always holds the id of the view that was just checked.
    int id;
    // A null lookup breaks out of this block, skips the constructor and goes to the throw.
    missingId: {
      id = R.id.inMeetingImmersiveLayout;
      LinearLayout inMeetingImmersiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingImmersiveLayout == null) {
        break missingId;
      }

      id = R.id.inMeetingImmersiveTitle;
      TextView inMeetingImmersiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingImmersiveTitle == null) {
        break missingId;
      }

      id = R.id.inMeetingImmersiveInfoIcon;
      ImageView inMeetingImmersiveInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingImmersiveInfoIcon == null) {
        break missingId;
      }

      // Only reached when the row, title and icon were all present.
      return new ImmersiveTitleInfoBinding(rootView, inMeetingImmersiveLayout, inMeetingImmersiveTitle, inMeetingImmersiveInfoIcon);
    }
    // For example, if only the icon is absent, id is R.id.inMeetingImmersiveInfoIcon here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
