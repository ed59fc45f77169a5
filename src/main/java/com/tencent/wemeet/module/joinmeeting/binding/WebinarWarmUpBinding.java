/*
 * Binds the webinar warm-up layout, whose root is itself a WarmUpModeView; the root and
 * warmUpMediaView both refer to that same object. The one-argument inflate uses no parent and no
 * attachment, and bind only checks and casts the view it is given.
 */
package com.tencent.wemeet.module.joinmeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.joinmeeting.R;
import com.tencent.wemeet.module.joinmeeting.view.WarmUpModeView;

public final class WebinarWarmUpBinding implements ViewBinding {
  @NonNull
  private final WarmUpModeView rootView;

  @NonNull
  public final WarmUpModeView warmUpMediaView;

  private WebinarWarmUpBinding(@NonNull WarmUpModeView rootView,
      @NonNull WarmUpModeView warmUpMediaView) {
    this.rootView = rootView;
    this.warmUpMediaView = warmUpMediaView;
  }

  @Override
  @NonNull
  public WarmUpModeView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebinarWarmUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores layout parameters from the layout's root, and the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebinarWarmUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_activity_webinar_warm_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebinarWarmUpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException when rootView is not a WarmUpModeView; no child lookup
    // takes place.
    return new WebinarWarmUpBinding((WarmUpModeView) rootView, (WarmUpModeView) rootView);
  }
}
