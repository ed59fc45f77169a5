/*
 * Wraps a layout whose root is an SdkRealNameView, so the binding holds that one view and bind
 * looks up no child ids.
 */
package com.tencent.wemeet.module.tmsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.module.tmsdk.R;
import com.tencent.wemeet.module.tmsdk.view.SdkRealNameView;

/** The real-name verification page as a layout. */
public final class SdkRealNameBinding implements ViewBinding {
  @NonNull
  private final SdkRealNameView rootView;

  private SdkRealNameBinding(@NonNull SdkRealNameView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SdkRealNameView getRoot() {
    return rootView;
  }

  @NonNull
  public static SdkRealNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdkRealNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which is added to parent only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tmsdk_sdk_real_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdkRealNameBinding bind(@NonNull View rootView) {
    // bind rejects a null root with an NPE whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root is not an SdkRealNameView.
    return new SdkRealNameBinding((SdkRealNameView) rootView);
  }
}
