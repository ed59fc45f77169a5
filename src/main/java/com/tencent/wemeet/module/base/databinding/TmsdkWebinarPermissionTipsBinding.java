/*
 * Adds tmsdk_webinar_permission_tips into a supplied parent and binds an icon image, a name text,
 * a description text and a check text, with the parent serving as root. inflate must receive a
 * non-null parent, because the parent is what bind searches and what getRoot later returns.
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

/**
 * The root is typed as plain View, so bind accepts whatever view contains these ids without a
 * cast.
 */
public final class TmsdkWebinarPermissionTipsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView webinarPermissionIcon;

  @NonNull
  public final TextView webinarPermissionName;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView checkButton;

  private TmsdkWebinarPermissionTipsBinding(@NonNull View rootView, @NonNull ImageView webinarPermissionIcon, @NonNull TextView webinarPermissionName, @NonNull TextView desc, @NonNull TextView checkButton) {
    this.rootView = rootView;
    this.webinarPermissionIcon = webinarPermissionIcon;
    this.webinarPermissionName = webinarPermissionName;
    this.desc = desc;
    this.checkButton = checkButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TmsdkWebinarPermissionTipsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects null explicitly, since @NonNull alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the inflated views into parent instead of returning a detached root; bind then searches
    // parent.
    inflater.inflate(R.layout.tmsdk_webinar_permission_tips, parent);
    return bind(parent);
  }

  @NonNull
  public static TmsdkWebinarPermissionTipsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the failure names the first missing child, in the order
    // icon, name, desc, check.
    missingId: {
      id = R.id.webinarPermissionIcon;
      ImageView webinarPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (webinarPermissionIcon == null) {
        break missingId;
      }

      id = R.id.webinarPermissionName;
      TextView webinarPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (webinarPermissionName == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.checkButton;
      TextView checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      return new TmsdkWebinarPermissionTipsBinding(rootView, webinarPermissionIcon, webinarPermissionName, desc, checkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
