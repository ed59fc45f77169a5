/*
 * Typed handle to the check-for-updates component, a merge layout placed into a caller's parent.
 * inflate adds the check button and click tracker to that parent, and bind finds both there or
 * throws with the missing view's resource name. The parent serves as the root, so getRoot returns
 * the view the caller passed.
 */
package com.tencent.wemeet.nxui.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.nxui.R;
import com.tencent.wemeet.nxui.component.ClickTrackerView;

/** Typed handles to the views of the check-for-updates component: its button and click tracker. */
public final class CheckForUpdatesLayout implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button checkButton;

  @NonNull
  public final ClickTrackerView clickTracker;

  private CheckForUpdatesLayout(@NonNull View rootView, @NonNull Button checkButton, @NonNull ClickTrackerView clickTracker) {
    this.rootView = rootView;
    this.checkButton = checkButton;
    this.clickTracker = clickTracker;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static CheckForUpdatesLayout inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails here at once with the parameter name, before the inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_nxui_check_for_updates, parent);
    return bind(parent);
  }

  @NonNull
  public static CheckForUpdatesLayout bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkButton;
      Button checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      // The tracker is looked up after the button, so when both are missing the error names the
      // button.
      id = R.id.clickTracker;
      ClickTrackerView clickTracker = ViewBindings.findChildViewById(rootView, id);
      if (clickTracker == null) {
        break missingId;
      }

      return new CheckForUpdatesLayout(rootView, checkButton, clickTracker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
