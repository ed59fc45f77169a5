/*
 * Binds the submit-complete layout, a LinearLayoutCompat root with two images, two texts and a
 * button, to typed fields. The caller supplies an already inflated root to bind. bind looks up the
 * five children in field order and throws on the first one that is missing.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** Views of the feedback submit-complete sheet. */
public final class SubmitCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as ImageView, so the view with this id must be an ImageView or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView submitCompleteCloseBtn;

  @NonNull
  public final ImageView ivSubmitSuccess;

  @NonNull
  public final TextView tvSubmitCompleteTitle;

  @NonNull
  public final TextView tvSubmitCompleteDesc;

  /**
   * Typed as Button, so a view of another class with this id makes bind throw ClassCastException.
   */
  @NonNull
  public final Button buttonNext;

  private SubmitCompleteBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView submitCompleteCloseBtn, @NonNull ImageView ivSubmitSuccess, @NonNull TextView tvSubmitCompleteTitle, @NonNull TextView tvSubmitCompleteDesc, @NonNull Button buttonNext) {
    this.rootView = rootView;
    this.submitCompleteCloseBtn = submitCompleteCloseBtn;
    this.ivSubmitSuccess = ivSubmitSuccess;
    this.tvSubmitCompleteTitle = tvSubmitCompleteTitle;
    this.tvSubmitCompleteDesc = tvSubmitCompleteDesc;
    this.buttonNext = buttonNext;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitCompleteBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so when a lookup breaks out, the message below names
    // exactly that one. For example, with tvSubmitCompleteTitle missing, tvSubmitCompleteDesc and
    // buttonNext are not searched.
    missingId: {
      id = R.id.submitCompleteCloseBtn;
      ImageView submitCompleteCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitCompleteCloseBtn == null) {
        break missingId;
      }

      id = R.id.ivSubmitSuccess;
      ImageView ivSubmitSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSubmitSuccess == null) {
        break missingId;
      }

      id = R.id.tvSubmitCompleteTitle;
      TextView tvSubmitCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitCompleteTitle == null) {
        break missingId;
      }

      id = R.id.tvSubmitCompleteDesc;
      TextView tvSubmitCompleteDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitCompleteDesc == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayoutCompat. It is checked only after all five
      // children were found.
      return new SubmitCompleteBinding((LinearLayoutCompat) rootView, submitCompleteCloseBtn, ivSubmitSuccess, tvSubmitCompleteTitle, tvSubmitCompleteDesc, buttonNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
