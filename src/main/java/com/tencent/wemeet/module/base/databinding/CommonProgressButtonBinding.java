/*
 * Binds the text and the ProgressBar of the progress button layout. inflate puts the views into a
 * required parent, which then serves as the root. bind checks tvText and then progressBar, and
 * throws with the name of the first missing id.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.base.R;

public final class CommonProgressButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final ProgressBar progressBar;

  private CommonProgressButtonBinding(@NonNull View rootView, @NonNull TextView tvText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonProgressButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime; a null parent fails here with the message
    // "parent", since inflation needs a container to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent directly, which is why bind runs on
    // parent.
    inflater.inflate(R.layout.tmsdk_common_progress_button, parent);
    return bind(parent);
  }

  @NonNull
  public static CommonProgressButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves the missing view's id in it; with tvText
      // missing, progressBar is never searched.
      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new CommonProgressButtonBinding(rootView, tvText, progressBar);
    }
    // Reached only by a break; the message names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
