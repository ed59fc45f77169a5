/*
 * Gives the common browser typed access to fifteen views of its layout. These are the header bar,
 * web view, progress and loading layers, two included error pages, bottom navigation with back and
 * forward buttons, a stub for a floating button, and the background and header containers. inflate
 * attaches the layout to a caller's parent, and bind searches that parent. bind looks the views up
 * in a fixed order and stops at the first missing one, naming it in the exception. Every field is
 * final and set once by the constructor.
 */
package com.tencent.wemeet.components.webcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.webcore.R;
import com.tencent.wemeet.components.webcore.view.BaseWebView;
import com.tencent.wemeet.components.webcore.view.BrowserBackgroundContainer;
import com.tencent.wemeet.components.webcore.view.WebViewNavBar;

/** Typed handles to the views of the common browser: header, web view, progress, failure pages and bottom navigation. */
public final class CommonBrowserBinding implements ViewBinding {
  /**
   * The parent given to inflate, or the view given to bind; it is kept as a plain View, so bind
   * casts nothing here.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final WebViewNavBar webHeaderView;

  @NonNull
  public final BaseWebView baseWebView;

  @NonNull
  public final FrameLayout progressBarLayer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout loadingView;

  /**
   * Nested binding over the included load-failure page; its image, text and buttons are reached
   * through it.
   */
  @NonNull
  public final WebLoadFailedBinding wvLoadFailed;

  /**
   * Nested binding over the included error page with its reload button.
   */
  @NonNull
  public final WebErrorLayoutBinding errorLayout;

  @NonNull
  public final FrameLayout bottomNavBarContainer;

  @NonNull
  public final LinearLayout bottomNavBar;

  /**
   * The bottom bar's back button, found by the scoped lookup in bind.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnForward;

  /**
   * A ViewStub takes no space until it is inflated; once it is, the stub is replaced in the
   * hierarchy, so this reference no longer points at a view in the layout.
   */
  @NonNull
  public final ViewStub floatingBtnStub;

  @NonNull
  public final BrowserBackgroundContainer backgroundContainer;

  @NonNull
  public final View contentWhiteBg;

  @NonNull
  public final FrameLayout headerContainer;

  private CommonBrowserBinding(@NonNull View rootView, @NonNull WebViewNavBar webHeaderView, @NonNull BaseWebView baseWebView, @NonNull FrameLayout progressBarLayer, @NonNull ProgressBar progressBar, @NonNull FrameLayout loadingView, @NonNull WebLoadFailedBinding wvLoadFailed, @NonNull WebErrorLayoutBinding errorLayout, @NonNull FrameLayout bottomNavBarContainer, @NonNull LinearLayout bottomNavBar, @NonNull ImageView btnBack, @NonNull ImageView btnForward, @NonNull ViewStub floatingBtnStub, @NonNull BrowserBackgroundContainer backgroundContainer, @NonNull View contentWhiteBg, @NonNull FrameLayout headerContainer) {
    this.rootView = rootView;
    this.webHeaderView = webHeaderView;
    this.baseWebView = baseWebView;
    this.progressBarLayer = progressBarLayer;
    this.progressBar = progressBar;
    this.loadingView = loadingView;
    this.wvLoadFailed = wvLoadFailed;
    this.errorLayout = errorLayout;
    this.bottomNavBarContainer = bottomNavBarContainer;
    this.bottomNavBar = bottomNavBar;
    this.btnBack = btnBack;
    this.btnForward = btnForward;
    this.floatingBtnStub = floatingBtnStub;
    this.backgroundContainer = backgroundContainer;
    this.contentWhiteBg = contentWhiteBg;
    this.headerContainer = headerContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static CommonBrowserBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so the null is caught here with a named
    // exception.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated views to parent, so the search below runs over parent.
    inflater.inflate(R.layout.tmsdk_webcore_common_browser, parent);
    return bind(parent);
  }

  @NonNull
  public static CommonBrowserBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so a break leaves id on the missing view. For example, with
    // bottomNavBar absent, eight lookups succeed, id is R.id.bottomNavBar at the break, and the
    // message ends in id/bottomNavBar.
    missingId: {
      id = R.id.webHeaderView;
      // findChildViewById is generic, so its result type comes from the variable; a view of
      // another type under this id fails with ClassCastException at the assignment.
      WebViewNavBar webHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (webHeaderView == null) {
        break missingId;
      }

      id = R.id.baseWebView;
      BaseWebView baseWebView = ViewBindings.findChildViewById(rootView, id);
      if (baseWebView == null) {
        break missingId;
      }

      id = R.id.progressBarLayer;
      FrameLayout progressBarLayer = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.wvLoadFailed;
      View wvLoadFailedRoot = ViewBindings.findChildViewById(rootView, id);
      if (wvLoadFailedRoot == null) {
        break missingId;
      }
      // Rebinds the included root; that bind casts it to ConstraintLayout and throws if one of its
      // four children is missing.
      WebLoadFailedBinding wvLoadFailed = WebLoadFailedBinding.bind(wvLoadFailedRoot);

      id = R.id.errorLayout;
      View errorLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (errorLayoutRoot == null) {
        break missingId;
      }
      // The same for the error page, whose bind casts its root to FrameLayout and needs
      // reloadButton.
      WebErrorLayoutBinding errorLayout = WebErrorLayoutBinding.bind(errorLayoutRoot);

      id = R.id.bottomNavBarContainer;
      FrameLayout bottomNavBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBarContainer == null) {
        break missingId;
      }

      // This lookup must come before btnBack, because the btnBack lookup searches inside this
      // view.
      id = R.id.bottomNavBar;
      LinearLayout bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }

      id = R.id.btnBack;
      // The header holds a btnBack of its own: this one is the bottom bar's.
      ImageView btnBack = ViewBindings.findChildViewById(bottomNavBar, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnForward;
      // btnForward is searched from the root, not from bottomNavBar, so a view with this id
      // anywhere under the root can match.
      ImageView btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.floatingBtnStub;
      // The stub is only located here, not inflated.
      ViewStub floatingBtnStub = ViewBindings.findChildViewById(rootView, id);
      if (floatingBtnStub == null) {
        break missingId;
      }

      id = R.id.backgroundContainer;
      BrowserBackgroundContainer backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.contentWhiteBg;
      View contentWhiteBg = ViewBindings.findChildViewById(rootView, id);
      if (contentWhiteBg == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded.
      return new CommonBrowserBinding(rootView, webHeaderView, baseWebView, progressBarLayer, progressBar, loadingView, wvLoadFailed, errorLayout, bottomNavBarContainer, bottomNavBar, btnBack, btnForward, floatingBtnStub, backgroundContainer, contentWhiteBg, headerContainer);
    }
    // Runs only after a break; getResourceName gives the id's package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
