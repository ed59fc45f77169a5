/*
 * Gives typed access to a LinearLayout row with a close image and a title text. The class has only
 * bind, so the row must come from a layout inflated elsewhere. bind looks up closeBtn first and
 * then tvTitle, and throws naming whichever id it finds missing first.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** Title row of the feedback sheets: title and close button. */
public final class FeedbackTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView tvTitle;

  private FeedbackTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after both lookups succeed, so a root of another type
      // fails with ClassCastException.
      return new FeedbackTitleBinding((LinearLayout) rootView, closeBtn, tvTitle);
    }
    // If closeBtn is missing, tvTitle is never searched, and the message names only
    // "<package>:id/closeBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
