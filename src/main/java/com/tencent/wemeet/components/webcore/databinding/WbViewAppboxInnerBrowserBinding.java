/*
 * Gives the app box inner browser typed access to its header bar, web view, progress bar and the
 * included load-failure page. inflate attaches the layout to a caller's parent, and bind searches
 * that parent, stopping at the first missing view. The load-failure page is wrapped in its own
 * binding, so its buttons are reached through wvLoadFailed.
 */
package com.tencent.wemeet.components.webcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.webcore.R;
import com.tencent.wemeet.components.webcore.view.BaseWebView;
import com.tencent.wemeet.components.webcore.view.WebViewNavBar;

/** Typed handles to the views of the app box inner browser. */
public final class WbViewAppboxInnerBrowserBinding implements ViewBinding {
  /**
   * The parent given to inflate, kept as a plain View with no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WebViewNavBar webHeaderView;

  @NonNull
  public final BaseWebView baseWebView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Nested binding over the included load-failure page.
   */
  @NonNull
  public final WebLoadFailedBinding wvLoadFailed;

  private WbViewAppboxInnerBrowserBinding(@NonNull View rootView, @NonNull WebViewNavBar webHeaderView, @NonNull BaseWebView baseWebView, @NonNull ProgressBar progressBar, @NonNull WebLoadFailedBinding wvLoadFailed) {
    this.rootView = rootView;
    this.webHeaderView = webHeaderView;
    this.baseWebView = baseWebView;
    this.progressBar = progressBar;
    this.wvLoadFailed = wvLoadFailed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static WbViewAppboxInnerBrowserBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Null is caught explicitly because the annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, which bind then searches.
    inflater.inflate(R.layout.tmsdk_webcore_appbox_inner_browser, parent);
    return bind(parent);
  }

  @NonNull
  public static WbViewAppboxInnerBrowserBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing. For
    // example, with no progressBar, the header and web view lookups pass and the message ends in
    // id/progressBar.
    missingId: {
      id = R.id.webHeaderView;
      WebViewNavBar webHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (webHeaderView == null) {
        break missingId;
      }

      id = R.id.baseWebView;
      BaseWebView baseWebView = ViewBindings.findChildViewById(rootView, id);
      if (baseWebView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.wvLoadFailed;
      View wvLoadFailedRoot = ViewBindings.findChildViewById(rootView, id);
      if (wvLoadFailedRoot == null) {
        break missingId;
      }
      // The nested bind casts the included root to ConstraintLayout and can throw for its own
      // missing children.
      WebLoadFailedBinding wvLoadFailed = WebLoadFailedBinding.bind(wvLoadFailedRoot);

      return new WbViewAppboxInnerBrowserBinding(rootView, webHeaderView, baseWebView, progressBar, wvLoadFailed);
    }
    // Reached only after a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
