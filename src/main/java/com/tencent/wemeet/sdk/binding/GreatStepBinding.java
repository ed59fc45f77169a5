/*
 * Gives typed access to the twelve child views of a feedback sheet under a LinearLayoutCompat
 * root. The sheet has a close button, title and description, two choice groups (each with a
 * PAGView, an ImageView and a label), and a next button. The class offers only bind, so the views
 * must already exist in a tree built elsewhere. bind looks the ids up in a fixed order and throws
 * on the first one missing. The root is cast only after every child is found.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;
import org.libpag.PAGView;

/** Views of the great/step-on feedback sheet. */
public final class GreatStepBinding implements ViewBinding {
  /**
   * Typed as LinearLayoutCompat; bind's cast fixes this type, so a root of any other class is
   * rejected.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final LinearLayout evaluationUiDataGreat;

  @NonNull
  public final PAGView pagSmilingFaceView;

  @NonNull
  public final ImageView ivSmilingFaceView;

  @NonNull
  public final TextView tvLeftText;

  @NonNull
  public final LinearLayout evaluationUiDataStepOn;

  @NonNull
  public final PAGView pagSighView;

  @NonNull
  public final ImageView ivSighView;

  @NonNull
  public final TextView tvRightText;

  @NonNull
  public final Button buttonNext;

  private GreatStepBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView closeBtn, @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull LinearLayout evaluationUiDataGreat, @NonNull PAGView pagSmilingFaceView, @NonNull ImageView ivSmilingFaceView, @NonNull TextView tvLeftText, @NonNull LinearLayout evaluationUiDataStepOn, @NonNull PAGView pagSighView, @NonNull ImageView ivSighView, @NonNull TextView tvRightText, @NonNull Button buttonNext) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.evaluationUiDataGreat = evaluationUiDataGreat;
    this.pagSmilingFaceView = pagSmilingFaceView;
    this.ivSmilingFaceView = ivSmilingFaceView;
    this.tvLeftText = tvLeftText;
    this.evaluationUiDataStepOn = evaluationUiDataStepOn;
    this.pagSighView = pagSighView;
    this.ivSighView = ivSighView;
    this.tvRightText = tvRightText;
    this.buttonNext = buttonNext;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static GreatStepBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before the lookup, so after a break id names the first view not found.
    // The order of the steps decides which id is reported when several are missing.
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

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.evaluationUiDataGreat;
      LinearLayout evaluationUiDataGreat = ViewBindings.findChildViewById(rootView, id);
      if (evaluationUiDataGreat == null) {
        break missingId;
      }

      id = R.id.pagSmilingFaceView;
      // The generic lookup returns the view cast to the local's type. A view with this id that is
      // not a PAGView throws ClassCastException here rather than breaking out of the block.
      PAGView pagSmilingFaceView = ViewBindings.findChildViewById(rootView, id);
      if (pagSmilingFaceView == null) {
        break missingId;
      }

      id = R.id.ivSmilingFaceView;
      ImageView ivSmilingFaceView = ViewBindings.findChildViewById(rootView, id);
      if (ivSmilingFaceView == null) {
        break missingId;
      }

      id = R.id.tvLeftText;
      TextView tvLeftText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftText == null) {
        break missingId;
      }

      id = R.id.evaluationUiDataStepOn;
      LinearLayout evaluationUiDataStepOn = ViewBindings.findChildViewById(rootView, id);
      if (evaluationUiDataStepOn == null) {
        break missingId;
      }

      id = R.id.pagSighView;
      PAGView pagSighView = ViewBindings.findChildViewById(rootView, id);
      if (pagSighView == null) {
        break missingId;
      }

      id = R.id.ivSighView;
      ImageView ivSighView = ViewBindings.findChildViewById(rootView, id);
      if (ivSighView == null) {
        break missingId;
      }

      id = R.id.tvRightText;
      TextView tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // All twelve children are non-null at this point. The remaining risk is the
      // LinearLayoutCompat cast of the root.
      return new GreatStepBinding((LinearLayoutCompat) rootView, closeBtn, tvTitle, tvDesc, evaluationUiDataGreat, pagSmilingFaceView, ivSmilingFaceView, tvLeftText, evaluationUiDataStepOn, pagSighView, ivSighView, tvRightText, buttonNext);
    }
    // Example: if evaluationUiDataStepOn is missing, the five views after it are not checked, and
    // the message ends with "<package>:id/evaluationUiDataStepOn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
