/*
 * Wraps a pay browser view that is the whole layout. bind checks for null and casts the root, with
 * no children to find. Both inflate overloads inflate unattached, add the root to parent when
 * asked, then bind.
 */
package com.tencent.wemeet.components.webcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.components.webcore.R;
import com.tencent.wemeet.components.webcore.view.PayBrowserView;

/** The pay browser view as a layout. */
public final class PayBrowserBinding implements ViewBinding {
  @NonNull
  private final PayBrowserView rootView;

  private PayBrowserBinding(@NonNull PayBrowserView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PayBrowserView getRoot() {
    return rootView;
  }

  @NonNull
  public static PayBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_webcore_pay_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayBrowserBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced, so null is caught here with the argument's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any other view type fails this cast with ClassCastException.
    return new PayBrowserBinding((PayBrowserView) rootView);
  }
}
