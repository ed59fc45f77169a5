/*
 * Wraps the tmsdk_schedule_steps_view layout so callers get its LinearLayout root and four
 * TextViews as typed fields instead of repeated id lookups. Either inflate overload creates the
 * view tree and passes its root to bind, while bind alone wraps a tree that already exists. Both
 * paths end in the private constructor, so every field is set once and is never null. If an id is
 * missing, binding stops with a NullPointerException that names that id.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;

public final class ScheduleStepsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView iconStepOne;

  @NonNull
  public final TextView descStepOne;

  @NonNull
  public final TextView iconStepTwo;

  @NonNull
  public final TextView descStepTwo;

  private ScheduleStepsBinding(@NonNull LinearLayout rootView, @NonNull TextView iconStepOne,
      @NonNull TextView descStepOne, @NonNull TextView iconStepTwo, @NonNull TextView descStepTwo) {
    this.rootView = rootView;
    this.iconStepOne = iconStepOne;
    this.descStepOne = descStepOne;
    this.iconStepTwo = iconStepTwo;
    this.descStepTwo = descStepTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleStepsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and the layout params on its root tag
    // are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent;
    // parent, when given, still supplies layout params. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.tmsdk_schedule_steps_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleStepsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first view not
    // found, and the ids after it are never checked.
    missingId: {
      id = R.id.iconStepOne;
      TextView iconStepOne = ViewBindings.findChildViewById(rootView, id);
      if (iconStepOne == null) {
        break missingId;
      }

      id = R.id.descStepOne;
      TextView descStepOne = ViewBindings.findChildViewById(rootView, id);
      if (descStepOne == null) {
        break missingId;
      }

      id = R.id.iconStepTwo;
      TextView iconStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconStepTwo == null) {
        break missingId;
      }

      id = R.id.descStepTwo;
      TextView descStepTwo = ViewBindings.findChildViewById(rootView, id);
      if (descStepTwo == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException even after all four children were found.
      return new ScheduleStepsBinding((LinearLayout) rootView, iconStepOne, descStepOne,
          iconStepTwo, descStepTwo);
    }
    // getResourceName turns the int id into its full resource name, for example one ending in
    // :id/descStepTwo when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
