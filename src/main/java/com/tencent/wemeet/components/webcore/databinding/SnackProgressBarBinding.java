/*
 * Gives typed access to a progress snack bar: its message text, progress bar and close icon.
 * inflate attaches the layout to the caller's parent and binds over that parent. bind finds the
 * three views in order and throws, naming the first one that is missing. There is only the
 * merge-style inflate, so a parent is always required.
 */
package com.tencent.wemeet.components.webcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.webcore.R;

/** Typed handles to the views of the progress snack bar: message, progress and close button. */
public final class SnackProgressBarBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or the view given to bind; it is kept as a plain View, so bind
   * casts nothing.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView ivClose;

  private SnackProgressBarBinding(@NonNull View rootView, @NonNull TextView tvMessage, @NonNull ProgressBar progressBar, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.progressBar = progressBar;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static SnackProgressBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Annotations are not checked at run time, so a null parent is rejected here with the
    // argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, which is why bind searches parent.
    inflater.inflate(R.layout.tmsdk_webcore_snack_progress_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static SnackProgressBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is set before its lookup. If tvMessage and progressBar exist but ivClose does not,
      // id is R.id.ivClose at the break and the message names it.
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new SnackProgressBarBinding(rootView, tvMessage, progressBar, ivClose);
    }
    // Runs only after a break; getResourceName yields the id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
