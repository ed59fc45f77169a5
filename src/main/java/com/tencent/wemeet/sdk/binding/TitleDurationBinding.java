/*
 * Binds the duration layout, which is merged into a caller-supplied parent, to its one text view.
 * inflate attaches the layout's content to parent and binds parent. bind alone accepts any view
 * containing a TextView with the duration id, and throws naming that id otherwise.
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

/** Typed handle to the meeting duration text of the title bar. */
public final class TitleDurationBinding implements ViewBinding {
  /**
   * Plain View because the root is the caller's parent, whatever its class, and bind never casts
   * it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView txtDurationTime;

  private TitleDurationBinding(@NonNull View rootView, @NonNull TextView txtDurationTime) {
    this.rootView = rootView;
    this.txtDurationTime = txtDurationTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static TitleDurationBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches because parent is non-null, so the text view ends up inside
    // parent, where bind then finds it.
    inflater.inflate(R.layout.tmsdk_title_duration, parent);
    return bind(parent);
  }

  @NonNull
  public static TitleDurationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtDurationTime;
      // Searches only below rootView. A rootView that is not a ViewGroup yields null and the
      // missing-view exception.
      TextView txtDurationTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDurationTime == null) {
        break missingId;
      }

      return new TitleDurationBinding(rootView, txtDurationTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
