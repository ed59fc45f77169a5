/*
 * Gives typed access to the share icon and red dot of the screen-share toolbar button. inflate
 * adds the layout's views straight into the given parent and then binds against that parent, so
 * the binding's root is the parent and not a new view. bind also works on any view that already
 * has both ids below it. The lookups run in field order, and the first id that is not found ends
 * the search.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.ScreenShareIconView;

/** Views of the tmsdk_wm_screen_share_toolbar_view layout. */
public final class ToolbarScreenShareBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ScreenShareIconView screenShareIcon;

  @NonNull
  public final CommonRedDotView redDot;

  private ToolbarScreenShareBinding(@NonNull View rootView,
          @NonNull ScreenShareIconView screenShareIcon, @NonNull CommonRedDotView redDot) {
    this.rootView = rootView;
    this.screenShareIcon = screenShareIcon;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static ToolbarScreenShareBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With no third argument and a non-null parent, the inflater attaches to parent, which a merge
    // layout needs because it has no root view of its own.
    inflater.inflate(R.layout.tmsdk_wm_screen_share_toolbar_view, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static ToolbarScreenShareBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that was not found; if
    // only redDot is absent, the message names redDot.
    int id;
    missingId: {
      id = R.id.screenShareIcon;
      ScreenShareIconView screenShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (screenShareIcon == null) {
        break missingId;
      }

      id = R.id.redDot;
      CommonRedDotView redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      return new ToolbarScreenShareBinding(rootView, screenShareIcon, redDot);
    }
    // getResourceName turns the int id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
