/*
 * Holds the icon, title and red-dot children of an AssistantIconView, so callers can reach them as
 * typed fields. There is no inflate method, so the root must already be built. bind looks up the
 * three children by ID in order and either builds the binding or throws, naming the first child it
 * could not find.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.module.appbox.view.AssistantIconView;

public final class AssistantIconBinding implements ViewBinding {
  @NonNull
  private final AssistantIconView rootView;

  @NonNull
  public final ImageView ivAssistantIcon;

  /**
   * Typed TextView, so the child with this ID must be a TextView or a subclass; any other class
   * makes bind throw ClassCastException at its assignment.
   */
  @NonNull
  public final TextView ivAssistantTitle;

  @NonNull
  public final CommonRedDotView redDot;

  /**
   * Private, so bind is the only way in, and it calls this only once all three children are
   * non-null.
   */
  private AssistantIconBinding(@NonNull AssistantIconView rootView,
      @NonNull ImageView ivAssistantIcon, @NonNull TextView ivAssistantTitle,
      @NonNull CommonRedDotView redDot) {
    this.rootView = rootView;
    this.ivAssistantIcon = ivAssistantIcon;
    this.ivAssistantTitle = ivAssistantTitle;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public AssistantIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static AssistantIconBinding bind(@NonNull View rootView) {
    int id;
    // Example: if ivAssistantIcon is found but ivAssistantTitle is not, id still holds
    // R.id.ivAssistantTitle at the break, and redDot is never searched.
    missingId: {
      id = R.id.ivAssistantIcon;
      ImageView ivAssistantIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAssistantIcon == null) {
        break missingId;
      }

      id = R.id.ivAssistantTitle;
      TextView ivAssistantTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivAssistantTitle == null) {
        break missingId;
      }

      id = R.id.redDot;
      CommonRedDotView redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed.
      return new AssistantIconBinding((AssistantIconView) rootView, ivAssistantIcon,
          ivAssistantTitle, redDot);
    }
    // Reached only through a break, and turns the failed ID into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
