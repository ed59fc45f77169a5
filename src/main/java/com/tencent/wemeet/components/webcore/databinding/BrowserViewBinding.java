/*
 * Gives typed access to the browser layout's web view and to two included sub-layouts, the loading
 * progress and the load-failure page. inflate attaches the layout to a caller's parent and hands
 * that parent to bind. bind finds each required child by id and wraps each included root in its
 * own binding. The instance holds only references found once at bind time and does no lookups
 * later.
 */
package com.tencent.wemeet.components.webcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.webcore.R;
import com.tencent.wemeet.components.webcore.view.BaseWebView;

/** Typed handles to the views of the in-meeting inner browser. */
public final class BrowserViewBinding implements ViewBinding {
  /**
   * The view that bind searched: the parent passed to inflate, or whatever view bind was given
   * directly. It is kept as a plain View, so nothing is cast here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BaseWebView baseWebView;

  @NonNull
  public final LoadProgressBinding loadProgress;

  @NonNull
  public final WebLoadFailedBinding wvLoadFailed;

  private BrowserViewBinding(@NonNull View rootView, @NonNull BaseWebView baseWebView, @NonNull LoadProgressBinding loadProgress, @NonNull WebLoadFailedBinding wvLoadFailed) {
    this.rootView = rootView;
    this.baseWebView = baseWebView;
    this.loadProgress = loadProgress;
    this.wvLoadFailed = wvLoadFailed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static BrowserViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here, with
    // the argument's name, before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind must search parent
    // rather than a returned child.
    inflater.inflate(R.layout.tmsdk_webcore_browser_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BrowserViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that was missing;
    // the first missing view ends the search.
    missingId: {
      id = R.id.baseWebView;
      BaseWebView baseWebView = ViewBindings.findChildViewById(rootView, id);
      if (baseWebView == null) {
        break missingId;
      }

      id = R.id.loadProgress;
      View loadProgressRoot = ViewBindings.findChildViewById(rootView, id);
      if (loadProgressRoot == null) {
        break missingId;
      }
      // The included layout's root is rebound by its own binding, which casts that root and can
      // throw if one of its own children is missing.
      LoadProgressBinding loadProgress = LoadProgressBinding.bind(loadProgressRoot);

      id = R.id.wvLoadFailed;
      View wvLoadFailedRoot = ViewBindings.findChildViewById(rootView, id);
      if (wvLoadFailedRoot == null) {
        break missingId;
      }
      WebLoadFailedBinding wvLoadFailed = WebLoadFailedBinding.bind(wvLoadFailedRoot);

      return new BrowserViewBinding(rootView, baseWebView, loadProgress, wvLoadFailed);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message ends in
    // something like id/loadProgress rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
