/*
 * Binds the avatar's image, its default text and its corp icon. inflate needs a container and
 * attaches the layout's views to it, and bind then searches that container. bind checks the three
 * ids in order and throws with the resource name of the first missing one.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.base.R;

/** Typed handles to the views of an avatar: its image, its text (initials) and the corp icon. */
public final class AvatarBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view passed to bind, not a view created by this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatarCircle;

  @NonNull
  public final TextView defaultAvatar;

  @NonNull
  public final ImageView corpIconCircle;

  private AvatarBinding(@NonNull View rootView, @NonNull ImageView avatarCircle, @NonNull TextView defaultAvatar, @NonNull ImageView corpIconCircle) {
    this.rootView = rootView;
    this.avatarCircle = avatarCircle;
    this.defaultAvatar = defaultAvatar;
    this.corpIconCircle = corpIconCircle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static AvatarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime; without a parent there is nothing to attach the
    // views to, so this fails early with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_avatar, parent);
    return bind(parent);
  }

  @NonNull
  public static AvatarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break leaves the missing one in it; for example, without
    // corpIconCircle the block exits with id = R.id.corpIconCircle.
    missingId: {
      id = R.id.avatarCircle;
      ImageView avatarCircle = ViewBindings.findChildViewById(rootView, id);
      if (avatarCircle == null) {
        break missingId;
      }

      id = R.id.defaultAvatar;
      TextView defaultAvatar = ViewBindings.findChildViewById(rootView, id);
      if (defaultAvatar == null) {
        break missingId;
      }

      id = R.id.corpIconCircle;
      ImageView corpIconCircle = ViewBindings.findChildViewById(rootView, id);
      if (corpIconCircle == null) {
        break missingId;
      }

      return new AvatarBinding(rootView, avatarCircle, defaultAvatar, corpIconCircle);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
