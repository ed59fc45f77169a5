/*
 * Wraps an already inflated tag-row view. bind looks up the single required TextView by ID and
 * throws a NullPointerException naming the missing resource when it is absent. No inflate method
 * is declared, so callers inflate the layout themselves and pass its root to bind.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** A feedback tag row. */
public final class ItemFeedbackTagBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTag;

  private ItemFeedbackTagBinding(@NonNull View rootView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new ItemFeedbackTagBinding(rootView, tvTag);
    }
    // Reached only through the break, so id still holds the ID that was not found. getResourceName
    // turns it into its readable package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
