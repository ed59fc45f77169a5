package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.components.webcore.view.GestureBrowserView;

/** The external-link browser page: a gesture browser view as a layout. */
public final class ExternalLinkBinding implements ViewBinding {
  @NonNull
  private final GestureBrowserView rootView;

  private ExternalLinkBinding(@NonNull GestureBrowserView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GestureBrowserView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExternalLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_external_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalLinkBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ExternalLinkBinding((GestureBrowserView) rootView);
  }
}
