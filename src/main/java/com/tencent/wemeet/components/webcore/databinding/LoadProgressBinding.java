/*
 * Gives typed access to a loading indicator's LinearLayout root and its message text. It is
 * inflated on its own or bound over an included copy by BrowserViewBinding. Either way, bind finds
 * message by id and casts the root.
 */
package com.tencent.wemeet.components.webcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.webcore.R;

/** Typed handles to the views of the loading indicator with its message. */
public final class LoadProgressBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so an included root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  private LoadProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so parent only lends layout params; addView attaches when asked, and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_webcore_load_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that the exception after the block can name the missing
      // view.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new LoadProgressBinding((LinearLayout) rootView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
