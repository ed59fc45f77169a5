/*
 * Binds the one title text of a layout whose root is a custom safety icon view. inflate creates
 * that root, optionally adds it to a parent, and passes it to bind.
 */
package com.tencent.wemeet.module.member.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.tencent.wemeet.module.member.view.SafetyIconView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_safety_icon_layout layout.
 */
public final class SafetyIconBinding implements ViewBinding {
  @NonNull
  private final SafetyIconView rootView;

  @NonNull
  public final TextView tvTitle;

  private SafetyIconBinding(@NonNull SafetyIconView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public SafetyIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafetyIconBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterward lets the parent supply
    // layout params while attaching stays optional. parent may be null only when attachToParent is
    // false; otherwise addView fails.
    View root = inflater.inflate(R.layout.tmsdk_safety_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a SafetyIconView; any other root type throws
      // ClassCastException even after tvTitle was found.
      return new SafetyIconBinding((SafetyIconView) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
