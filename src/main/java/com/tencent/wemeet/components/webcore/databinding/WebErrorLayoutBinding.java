/*
 * Gives typed access to an error page's FrameLayout root and its reload button. It has only bind,
 * for use over an included copy such as CommonBrowserBinding's errorLayout.
 */
package com.tencent.wemeet.components.webcore.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.webcore.R;

/** Typed handles to the page shown when a link may not be opened, with its reload button. */
public final class WebErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button reloadButton;

  private WebErrorLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button reloadButton) {
    this.rootView = rootView;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebErrorLayoutBinding bind(@NonNull View rootView) {
    // There is a single lookup, so the id needs no label block to be reported.
    int id = R.id.reloadButton;
    Button reloadButton = ViewBindings.findChildViewById(rootView, id);
    if (reloadButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Casts the root; a root that is not a FrameLayout fails with ClassCastException.
    return new WebErrorLayoutBinding((FrameLayout) rootView, reloadButton);
  }
}
