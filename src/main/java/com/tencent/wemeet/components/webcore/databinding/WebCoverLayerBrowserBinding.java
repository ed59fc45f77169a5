/*
 * Wraps a CommonBrowserView that forms the whole cover-layer layout. There are no children to look
 * up, so bind only checks for null and casts, and both inflate overloads end in bind.
 */
package com.tencent.wemeet.components.webcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.components.webcore.R;
import com.tencent.wemeet.components.webcore.view.CommonBrowserView;

/** The browser view of the cover-layer browser as a layout. */
public final class WebCoverLayerBrowserBinding implements ViewBinding {
  @NonNull
  private final CommonBrowserView rootView;

  private WebCoverLayerBrowserBinding(@NonNull CommonBrowserView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CommonBrowserView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebCoverLayerBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebCoverLayerBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; addView below attaches the root only on request, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.tmsdk_webcore_cover_layer_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebCoverLayerBrowserBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so null is rejected here with the argument's
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Fails with ClassCastException if the root is not a CommonBrowserView.
    return new WebCoverLayerBrowserBinding((CommonBrowserView) rootView);
  }
}
