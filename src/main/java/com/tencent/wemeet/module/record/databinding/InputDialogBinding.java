/*
 * Holds the views of an input dialog rooted at a ConstraintLayout: two buttons, a text field, a
 * linear layout and two text labels. No inflate method exists here, so the caller inflates the
 * layout itself and passes its root to bind. bind looks up each child by id and throws a
 * NullPointerException naming the first one missing; getRoot and getRootLayout return the same
 * object, the second typed as ConstraintLayout.
 */
package com.tencent.wemeet.module.record.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.record.R;

public final class InputDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView while btnPositive is a Button, so code that handles both buttons alike
   * must use the TextView API.
   */
  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private InputDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNegative,
      @NonNull Button btnPositive, @NonNull EditText etInput, @NonNull LinearLayout linearLayout,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.etInput = etInput;
    this.linearLayout = linearLayout;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups run in the order below; only the first missing id is reported, even if later ones
    // are absent too.
    missingId: {
      id = R.id.btnNegative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes only after all six children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the missing-view error.
      return new InputDialogBinding((ConstraintLayout) rootView, btnNegative, btnPositive, etInput,
          linearLayout, tvDesc, tvTitle);
    }
    // getResourceName gives the full resource name of the missing id, so a missing tvTitle yields
    // a message ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
