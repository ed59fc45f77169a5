/*
 * Typed handle to the web-share in-meeting layout. inflate builds the view tree, and bind finds
 * the container child by id and wraps it with the root, which must be a WebShareInmeetingView.
 * Callers reach the web view container through the public field and the whole layout through
 * getRoot.
 */
package com.tencent.wemeet.module.webshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garvevan.R;
import com.tencent.wemeet.module.webshare.view.WebShareInmeetingView;

/** Views of the tmsdk_web_share_inmeeting_view layout. */
public final class InmeetingBinding implements ViewBinding {
  @NonNull
  private final WebShareInmeetingView rootView;

  @NonNull
  public final FrameLayout webViewContainer;

  private InmeetingBinding(@NonNull WebShareInmeetingView rootView,
          @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public WebShareInmeetingView getRoot() {
    return rootView;
  }

  @NonNull
  public static InmeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InmeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so attachToParent alone decides whether it is added; parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tmsdk_web_share_inmeeting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static InmeetingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits at the first missing view and leaves that view's id in id for the
    // error message below.
    missingId: {
      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a WebShareInmeetingView.
      return new InmeetingBinding((WebShareInmeetingView) rootView, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
