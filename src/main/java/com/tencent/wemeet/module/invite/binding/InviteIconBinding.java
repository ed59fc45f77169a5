/*
 * Binds an icon view's image and its title text to typed fields under the caller's parent. inflate
 * adds the layout to parent and binds parent, so getRoot returns the container. bind throws an
 * exception naming the first of the two ids it cannot find.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.invite.R;

public final class InviteIconBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView title;

  private InviteIconBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteIconBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected with a
    // short message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Calling this twice on one parent adds a second image and title. Each lookup in bind then
    // returns whichever match its search reaches first.
    inflater.inflate(R.layout.tmsdk_invite_icon_view, parent);
    return bind(parent);
  }

  @NonNull
  public static InviteIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new InviteIconBinding(rootView, imageView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
