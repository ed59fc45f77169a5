/*
 * Wraps a settings page whose whole layout is one custom web view, so the binding has no child
 * fields and its root is that view. inflate builds the layout detached, adds it to parent only on
 * request, and then binds it; bind itself is just a typed cast of the given view.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garvevan.R;
import com.tencent.wemeet.module.record.view.CloudRecordSettingWebView;

/** Views of the tmsdk_wm_record_setting_web_activity layout. */
public final class CloudRecordSettingWebBinding implements ViewBinding {
  @NonNull
  private final CloudRecordSettingWebView rootView;

  private CloudRecordSettingWebBinding(@NonNull CloudRecordSettingWebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CloudRecordSettingWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudRecordSettingWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudRecordSettingWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent supplies only layout params; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_wm_record_setting_web_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static CloudRecordSettingWebBinding bind(@NonNull View rootView) {
    // The layout's root is the web view itself, so binding is only a cast; a root of any other
    // type throws ClassCastException.
    return new CloudRecordSettingWebBinding((CloudRecordSettingWebView) rootView);
  }
}
