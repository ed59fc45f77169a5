/*
 * Wraps a layout whose root is a PmiUploadImageBrowserView and which declares no child views to
 * bind, so the binding holds only that root.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.view.PmiUploadImageBrowserView;

/** Views of the tmsdk_settings_pmi_upload_image_browser layout. */
public final class PmiUploadImageBrowserBinding implements ViewBinding {
  @NonNull
  private final PmiUploadImageBrowserView rootView;

  private PmiUploadImageBrowserBinding(@NonNull PmiUploadImageBrowserView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PmiUploadImageBrowserView getRoot() {
    return rootView;
  }

  @NonNull
  public static PmiUploadImageBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PmiUploadImageBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true: parent only supplies layout params,
    // and the addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_settings_pmi_upload_image_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static PmiUploadImageBrowserBinding bind(@NonNull View rootView) {
    // No lookups happen here; bind only casts, so a root of another class throws
    // ClassCastException instead of the missing-view exception.
    return new PmiUploadImageBrowserBinding((PmiUploadImageBrowserView) rootView);
  }
}
