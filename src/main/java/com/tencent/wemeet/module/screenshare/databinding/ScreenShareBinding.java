/*
 * Binds the image and the text view of a merged icon layout to the parent they are merged into.
 * inflate adds the layout's children to the caller's parent and then binds that parent. bind looks
 * both views up by id and builds a binding only when both are present, so callers can use the
 * fields without null checks.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.screenshare.R;

/** Views of the tmsdk_wm_screen_share_icon_view layout (the screen share icon's image and title). */
public final class ScreenShareBinding implements ViewBinding {
  /**
   * When built through inflate, this is the parent, which may also hold children that are not from
   * this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivScreenShare;

  @NonNull
  public final TextView tvScreenShare;

  private ScreenShareBinding(@NonNull View rootView, @NonNull ImageView ivScreenShare,
          @NonNull TextView tvScreenShare) {
    this.rootView = rootView;
    this.ivScreenShare = ivScreenShare;
    this.tvScreenShare = tvScreenShare;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static ScreenShareBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.tmsdk_wm_screen_share_icon_view, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static ScreenShareBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id constant before searching, so a break leaves id on the view that was
    // not found. For example, if ivScreenShare is found but tvScreenShare is not, the error names
    // tvScreenShare.
    missingId: {
      id = R.id.ivScreenShare;
      // findChildViewById searches the children of rootView and below, not rootView itself, so
      // these ids must sit on merged children.
      ImageView ivScreenShare = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenShare == null) {
        break missingId;
      }

      id = R.id.tvScreenShare;
      TextView tvScreenShare = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenShare == null) {
        break missingId;
      }

      return new ScreenShareBinding(rootView, ivScreenShare, tvScreenShare);
    }
    // Reached only through a break. The label and this local share a name, but labels and
    // variables live in separate namespaces, so they do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
