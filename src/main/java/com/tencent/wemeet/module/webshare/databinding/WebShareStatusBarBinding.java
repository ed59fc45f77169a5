/*
 * Typed handle to the web-share status bar, a merge layout whose dot image and title text are
 * found in the parent it was inflated into. Both views are looked up in turn, and the binding is
 * built only when both exist; otherwise bind throws with the missing one's name.
 */
package com.tencent.wemeet.module.webshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.webshare.R;

/** Views of the tmsdk_web_share_status_bar_view layout. */
public final class WebShareStatusBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView title;

  private WebShareStatusBarBinding(@NonNull View rootView, @NonNull ImageView dot,
          @NonNull TextView title) {
    this.rootView = rootView;
    this.dot = dot;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static WebShareStatusBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaching is required for a merge layout, so parent, not a new view, is what bind searches
    // and returns as root.
    inflater.inflate(R.layout.tmsdk_web_share_status_bar_view, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static WebShareStatusBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the missing view; if both are
      // missing, the dot's id is reported.
      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WebShareStatusBarBinding(rootView, dot, title);
    }
    // getResourceName gives the package:type/name form of the id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
