/*
 * Binds a DocsIconView root to its title text and its new-mark image. inflate builds the docs
 * layout and hands its root to bind. bind resolves title first and then newIcon, throwing on
 * whichever is missing first with that id's resource name. The fields are set once in the private
 * constructor, so a binding never points at a different view later.
 */
package com.tencent.wemeet.module.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.docs.R;
import com.tencent.wemeet.module.docs.view.DocsIconView;

public final class DocsIconBinding implements ViewBinding {
  @NonNull
  private final DocsIconView rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView newIcon;

  private DocsIconBinding(@NonNull DocsIconView rootView, @NonNull TextView title,
      @NonNull ImageView newIcon) {
    this.rootView = rootView;
    this.title = title;
    this.newIcon = newIcon;
  }

  @Override
  @NonNull
  public DocsIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static DocsIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocsIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so inflate returns the DocsIconView root rather than the parent.
    View root = inflater.inflate(R.layout.tmsdk_docs_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocsIconBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup; if title is missing, newIcon is never searched and the message
    // names title.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.newIcon;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      return new DocsIconBinding((DocsIconView) rootView, title, newIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
