/*
 * Collects fourteen child views of an AssistantStatusView, image, text, layout and plain views,
 * into final typed fields. bind is the only way to build one. It resolves each child by resource
 * ID beneath the given root in a fixed order, stops at the first one absent, and throws an
 * exception naming it. Only when all fourteen resolve does it cast the root and call the private
 * constructor. There is no inflate method, so the root must be created before binding.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.module.appbox.view.AssistantStatusView;

public final class AssistantStatusBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete AssistantStatusView type, so callers need no cast.
   */
  @NonNull
  private final AssistantStatusView rootView;

  @NonNull
  public final ImageView aiRecordIcon;

  @NonNull
  public final TextView aiRecordLocalTitle;

  @NonNull
  public final TextView aiRecordPauseBtn;

  @NonNull
  public final ImageView aiRecordSpread;

  @NonNull
  public final TextView aiRecordStopBtn;

  @NonNull
  public final TextView aiRecordTitle;

  @NonNull
  public final LinearLayout llAiRecordExpand;

  @NonNull
  public final LinearLayout llAiRecordRoot;

  @NonNull
  public final LinearLayout llAiRecordStopAndPause;

  /**
   * Typed ConstraintLayout, so the child with this ID must be one. Any other class makes bind
   * throw ClassCastException at the assignment.
   */
  @NonNull
  public final ConstraintLayout llTitle;

  @NonNull
  public final TextView tvAiRecordPlace;

  @NonNull
  public final TextView tvAiRecordTips;

  @NonNull
  public final TextView tvOpen;

  /**
   * Declared only as View, so any class of child with this ID is accepted.
   */
  @NonNull
  public final View view;

  /**
   * Private, and only copies its arguments. bind calls it after checking every one for null, which
   * is why each field can be declared non-null.
   */
  private AssistantStatusBinding(@NonNull AssistantStatusView rootView,
      @NonNull ImageView aiRecordIcon, @NonNull TextView aiRecordLocalTitle,
      @NonNull TextView aiRecordPauseBtn, @NonNull ImageView aiRecordSpread,
      @NonNull TextView aiRecordStopBtn, @NonNull TextView aiRecordTitle,
      @NonNull LinearLayout llAiRecordExpand, @NonNull LinearLayout llAiRecordRoot,
      @NonNull LinearLayout llAiRecordStopAndPause, @NonNull ConstraintLayout llTitle,
      @NonNull TextView tvAiRecordPlace, @NonNull TextView tvAiRecordTips,
      @NonNull TextView tvOpen, @NonNull View view) {
    this.rootView = rootView;
    this.aiRecordIcon = aiRecordIcon;
    this.aiRecordLocalTitle = aiRecordLocalTitle;
    this.aiRecordPauseBtn = aiRecordPauseBtn;
    this.aiRecordSpread = aiRecordSpread;
    this.aiRecordStopBtn = aiRecordStopBtn;
    this.aiRecordTitle = aiRecordTitle;
    this.llAiRecordExpand = llAiRecordExpand;
    this.llAiRecordRoot = llAiRecordRoot;
    this.llAiRecordStopAndPause = llAiRecordStopAndPause;
    this.llTitle = llTitle;
    this.tvAiRecordPlace = tvAiRecordPlace;
    this.tvAiRecordTips = tvAiRecordTips;
    this.tvOpen = tvOpen;
    this.view = view;
  }

  @Override
  @NonNull
  public AssistantStatusView getRoot() {
    return rootView;
  }

  /**
   * Returns a complete binding or throws. It never returns an instance with some views missing.
   */
  @NonNull
  public static AssistantStatusBinding bind(@NonNull View rootView) {
    // Lives outside the block so that it survives the break. Each step sets it just before its
    // lookup, so after a failure it holds exactly the ID that was not found.
    int id;
    // Any break jumps past the return to the error path below. The String declared there reuses
    // this name legally, because labels have their own namespace in Java.
    missingId: {
      id = R.id.aiRecordIcon;
      // The generic lookup result is cast to ImageView at this assignment. A null means the ID is
      // absent beneath the root; a wrong class throws here instead.
      ImageView aiRecordIcon = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordIcon == null) {
        break missingId;
      }

      id = R.id.aiRecordLocalTitle;
      TextView aiRecordLocalTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordLocalTitle == null) {
        break missingId;
      }

      id = R.id.aiRecordPauseBtn;
      TextView aiRecordPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordPauseBtn == null) {
        break missingId;
      }

      id = R.id.aiRecordSpread;
      ImageView aiRecordSpread = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordSpread == null) {
        break missingId;
      }

      id = R.id.aiRecordStopBtn;
      TextView aiRecordStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordStopBtn == null) {
        break missingId;
      }

      id = R.id.aiRecordTitle;
      TextView aiRecordTitle = ViewBindings.findChildViewById(rootView, id);
      if (aiRecordTitle == null) {
        break missingId;
      }

      id = R.id.llAiRecordExpand;
      LinearLayout llAiRecordExpand = ViewBindings.findChildViewById(rootView, id);
      if (llAiRecordExpand == null) {
        break missingId;
      }

      id = R.id.llAiRecordRoot;
      LinearLayout llAiRecordRoot = ViewBindings.findChildViewById(rootView, id);
      if (llAiRecordRoot == null) {
        break missingId;
      }

      id = R.id.llAiRecordStopAndPause;
      LinearLayout llAiRecordStopAndPause = ViewBindings.findChildViewById(rootView, id);
      if (llAiRecordStopAndPause == null) {
        break missingId;
      }

      id = R.id.llTitle;
      ConstraintLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tvAiRecordPlace;
      TextView tvAiRecordPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvAiRecordPlace == null) {
        break missingId;
      }

      id = R.id.tvAiRecordTips;
      TextView tvAiRecordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAiRecordTips == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.view;
      // Example: if the thirteen earlier lookups succeed but nothing has the ID R.id.view, the
      // break leaves id on it and the message names that entry.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast only now, after all fourteen children were found; a root that is not an
      // AssistantStatusView throws ClassCastException at this point.
      return new AssistantStatusBinding((AssistantStatusView) rootView, aiRecordIcon,
          aiRecordLocalTitle, aiRecordPauseBtn, aiRecordSpread, aiRecordStopBtn, aiRecordTitle,
          llAiRecordExpand, llAiRecordRoot, llAiRecordStopAndPause, llTitle, tvAiRecordPlace,
          tvAiRecordTips, tvOpen, view);
    }
    // Converts the leftover numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported. If several are missing, the others come to light
    // only after this one is added to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
