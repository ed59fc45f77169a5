/*
 * Binds an icon image and a text inside a layout whose root is a hands-up icon view. Only bind is
 * offered, so the caller must already hold such a root, for example an inflated instance of the
 * layout. bind then finds both children beneath it.
 */
package com.tencent.wemeet.module.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.tencent.wemeet.module.handsup.view.HandsupIconView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.member.R;

/**
 * Views of the tmsdk_toolbar_handsup_view layout.
 */
public final class HandsupBinding implements ViewBinding {
  @NonNull
  private final HandsupIconView rootView;

  @NonNull
  public final ImageView handsupIcon;

  @NonNull
  public final TextView handsupText;

  private HandsupBinding(@NonNull HandsupIconView rootView, @NonNull ImageView handsupIcon, @NonNull TextView handsupText) {
    this.rootView = rootView;
    this.handsupIcon = handsupIcon;
    this.handsupText = handsupText;
  }

  @NonNull
  @Override
  public HandsupIconView getRoot() {
    return rootView;
  }

  @NonNull
  public static HandsupBinding bind(@NonNull View rootView) {
    int id;
    // handsupIcon is checked first, so when both children are absent, the message names the icon
    // id.
    missingId: {
      id = R.id.handsupIcon;
      ImageView handsupIcon = ViewBindings.findChildViewById(rootView, id);
      if (handsupIcon == null) {
        break missingId;
      }

      id = R.id.handsupText;
      TextView handsupText = ViewBindings.findChildViewById(rootView, id);
      if (handsupText == null) {
        break missingId;
      }

      // The cast needs rootView to be a HandsupIconView. Any other view that holds both ids passes
      // the lookups and then fails here with ClassCastException.
      return new HandsupBinding((HandsupIconView) rootView, handsupIcon, handsupText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
