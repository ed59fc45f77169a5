/*
 * Holds the two bullet lists of the bullet-container layout, looked up once so callers can reach
 * them as fields. inflate puts the layout straight into the given parent, which then serves as the
 * root. bind builds the object only after checking that both lists exist.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.wemeet.module.chat.view.bullet.BulletRecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;

/**
 * Views of the tmsdk_chat_layout_bullet_container layout.
 */
public final class BulletBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final BulletRecyclerView normalBulletView;

  @NonNull
  public final BulletRecyclerView webinarBulletView;

  private BulletBinding(@NonNull ViewGroup rootView, @NonNull BulletRecyclerView normalBulletView, @NonNull BulletRecyclerView webinarBulletView) {
    this.rootView = rootView;
    this.normalBulletView = normalBulletView;
    this.webinarBulletView = webinarBulletView;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static BulletBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The layout is added to parent and parent becomes the root, so a null parent cannot work. It
    // fails here with the name "parent" rather than somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_chat_layout_bullet_container, parent);
    return bind(parent);
  }

  @NonNull
  public static BulletBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming that view, so the exception after the
    // block reports the first absent view. For example, it reports webinarBulletView when only
    // normalBulletView is found.
    missingId: {
      id = R.id.normalBulletView;
      BulletRecyclerView normalBulletView = ViewBindings.findChildViewById(rootView, id);
      if (normalBulletView == null) {
        break missingId;
      }

      id = R.id.webinarBulletView;
      BulletRecyclerView webinarBulletView = ViewBindings.findChildViewById(rootView, id);
      if (webinarBulletView == null) {
        break missingId;
      }

      return new BulletBinding((ViewGroup) rootView, normalBulletView, webinarBulletView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
