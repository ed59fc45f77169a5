/*
 * Binds a layout whose root is itself a ProfessionalWebView, so the binding holds no child views
 * and getRoot returns the web view with its own type. Both inflate variants end in bind, which
 * only checks for null and casts.
 */
package com.tencent.wemeet.components.professional.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.components.professional.R;
import com.tencent.wemeet.components.professional.view.ProfessionalWebView;

/** The professional browser view as a layout. */
public final class ProfessionalWebViewBinding implements ViewBinding {
  @NonNull
  private final ProfessionalWebView rootView;

  private ProfessionalWebViewBinding(@NonNull ProfessionalWebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProfessionalWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfessionalWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfessionalWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only supplies layout parameters here; the view is added to it by hand,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.tmsdk_professional_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfessionalWebViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if rootView is not a ProfessionalWebView.
    return new ProfessionalWebViewBinding((ProfessionalWebView) rootView);
  }
}
