/*
 * Gives typed access to the four child views of the tmsdk_third_app_web_view layout. inflate adds
 * the layout's views directly into the caller's container and hands that container to bind. bind
 * looks up each child by id and throws on the first id it cannot find. The container itself
 * becomes the binding's root, so the binding has no top-level view of its own.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.appbox.R;

public final class ThirdAppWebViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout browserContainer;

  @NonNull
  public final FrameLayout translucentBrowserContainer;

  @NonNull
  public final FrameLayout cooperationContainer;

  @NonNull
  public final View placeHolder;

  private ThirdAppWebViewBinding(@NonNull View rootView, @NonNull FrameLayout browserContainer,
      @NonNull FrameLayout translucentBrowserContainer, @NonNull FrameLayout cooperationContainer,
      @NonNull View placeHolder) {
    this.rootView = rootView;
    this.browserContainer = browserContainer;
    this.translucentBrowserContainer = translucentBrowserContainer;
    this.cooperationContainer = cooperationContainer;
    this.placeHolder = placeHolder;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdAppWebViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // named exception before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater attaches the new views to parent, so
    // bind must then search parent itself.
    inflater.inflate(R.layout.tmsdk_third_app_web_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ThirdAppWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the first missing view;
    // with both translucentBrowserContainer and placeHolder absent, only
    // translucentBrowserContainer is reported.
    missingId: {
      id = R.id.browserContainer;
      FrameLayout browserContainer = ViewBindings.findChildViewById(rootView, id);
      if (browserContainer == null) {
        break missingId;
      }

      id = R.id.translucentBrowserContainer;
      FrameLayout translucentBrowserContainer = ViewBindings.findChildViewById(rootView, id);
      if (translucentBrowserContainer == null) {
        break missingId;
      }

      id = R.id.cooperationContainer;
      FrameLayout cooperationContainer = ViewBindings.findChildViewById(rootView, id);
      if (cooperationContainer == null) {
        break missingId;
      }

      id = R.id.placeHolder;
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      return new ThirdAppWebViewBinding(rootView, browserContainer, translucentBrowserContainer,
          cooperationContainer, placeHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
