/*
 * Gives the browser activity typed access to its FrameLayout root and the container view inside
 * it. Both inflate overloads inflate the layout unattached and then call bind, which finds the
 * container by id and casts the root.
 */
package com.tencent.wemeet.components.webcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.webcore.R;
import com.tencent.wemeet.components.webcore.view.CommonBrowserContainerView;

/** Typed handles to the views of the browser activity: the container the browser view goes in. */
public final class CommonBrowserActivityBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the given root; a root of another type fails there
   * with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonBrowserContainerView flContainer;

  private CommonBrowserActivityBinding(@NonNull FrameLayout rootView, @NonNull CommonBrowserContainerView flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBrowserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBrowserActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params here;
    // addView below does the attaching, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.tmsdk_webcore_activity_common_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBrowserActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flContainer;
      CommonBrowserContainerView flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Reached only when flContainer was found; a break jumps past this return to the exception.
      return new CommonBrowserActivityBinding((FrameLayout) rootView, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
