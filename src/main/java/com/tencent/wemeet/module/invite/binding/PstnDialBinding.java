/*
 * Binds the dial layout to its one required child, the dial view, and exposes the root as a
 * FrameLayout. Both inflate overloads build the view tree and pass it to bind. bind looks the
 * child up by id and, when it is absent, throws with that id's resource name.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.invite.R;
import com.tencent.wemeet.module.invite.activity.PSTNDialInviteDialView;

public final class PstnDialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PSTNDialInviteDialView dialView;

  private PstnDialBinding(@NonNull FrameLayout rootView, @NonNull PSTNDialInviteDialView dialView) {
    this.rootView = rootView;
    this.dialView = dialView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PstnDialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PstnDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root. Attaching is done
    // by hand below, so with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.tmsdk_invite_activity_dail_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PstnDialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialView;
      PSTNDialInviteDialView dialView = ViewBindings.findChildViewById(rootView, id);
      if (dialView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new PstnDialBinding((FrameLayout) rootView, dialView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
