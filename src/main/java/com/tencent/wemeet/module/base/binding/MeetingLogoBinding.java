/*
 * Binds the two tip text views of the meeting logo layout, which brings its own root view. inflate
 * can leave that root detached or add it to a parent, and bind checks both ids in order before
 * building the binding.
 */
package com.tencent.wemeet.module.base.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.base.R;

public final class MeetingLogoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView wemeetTips;

  @NonNull
  public final TextView weworkTips;

  private MeetingLogoBinding(@NonNull View rootView, @NonNull TextView wemeetTips, @NonNull TextView weworkTips) {
    this.rootView = rootView;
    this.wemeetTips = wemeetTips;
    this.weworkTips = weworkTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout parameters from XML are not applied and nothing is
    // attached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingLogoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout parameters without adding the view
    // yet; attaching is then done once by addView, and passing true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.tmsdk_meeting_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.wemeetTips;
      TextView wemeetTips = ViewBindings.findChildViewById(rootView, id);
      if (wemeetTips == null) {
        break missingId;
      }

      // Reached only when wemeetTips was found; if weworkTips is absent, id now holds its id for
      // the error message below.
      id = R.id.weworkTips;
      TextView weworkTips = ViewBindings.findChildViewById(rootView, id);
      if (weworkTips == null) {
        break missingId;
      }

      return new MeetingLogoBinding(rootView, wemeetTips, weworkTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
