/*
 * Typed view references for the debug layout whose root is a LinearLayout holding a WebViewNavBar
 * and a WebView. Both inflate forms create a new root, optionally add it to a parent, and bind it;
 * bind finds the two ids or throws naming the missing one.
 */
package com.tencent.wemeet.module.account.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.wemeet.components.webcore.view.WebViewNavBar;
import com.tencent.wemeet.module.account.R;

public final class ActivityX5DebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebViewNavBar navBar;

  @NonNull
  public final WebView webView;

  private ActivityX5DebugBinding(@NonNull LinearLayout rootView, @NonNull WebViewNavBar navBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityX5DebugBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX5DebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; adding is done by addView below
    // instead.
    View root = inflater.inflate(R.layout.tmsdk_wm_account_activity_x5_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityX5DebugBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navBar;
      WebViewNavBar navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityX5DebugBinding((LinearLayout) rootView, navBar, webView);
    }
    // Reports the id of whichever lookup failed first, navBar being tried before webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
