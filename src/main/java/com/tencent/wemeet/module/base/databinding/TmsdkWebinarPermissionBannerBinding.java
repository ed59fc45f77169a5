/*
 * Adds the tmsdk_webinar_permission_banner layout into a caller-supplied parent and binds its name
 * text, a child typed as View, a description text and a check text. The parent itself becomes the
 * binding root, so bind searches the parent for these children after inflate has added them.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.base.R;

/**
 * The root is kept as a plain View, so bind can take whatever container holds these ids.
 */
public final class TmsdkWebinarPermissionBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView webinarPermissionName;

  @NonNull
  public final View webinarPermissionRed;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView checkButton;

  private TmsdkWebinarPermissionBannerBinding(@NonNull View rootView, @NonNull TextView webinarPermissionName, @NonNull View webinarPermissionRed, @NonNull TextView desc, @NonNull TextView checkButton) {
    this.rootView = rootView;
    this.webinarPermissionName = webinarPermissionName;
    this.webinarPermissionRed = webinarPermissionRed;
    this.desc = desc;
    this.checkButton = checkButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TmsdkWebinarPermissionBannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check throws
    // NullPointerException with message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the layout's views into parent,
    // so parent is the view bind must search.
    inflater.inflate(R.layout.tmsdk_webinar_permission_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static TmsdkWebinarPermissionBannerBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up, so the thrown message names the first one absent,
    // checked in field order.
    missingId: {
      id = R.id.webinarPermissionName;
      TextView webinarPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (webinarPermissionName == null) {
        break missingId;
      }

      id = R.id.webinarPermissionRed;
      View webinarPermissionRed = ViewBindings.findChildViewById(rootView, id);
      if (webinarPermissionRed == null) {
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

      return new TmsdkWebinarPermissionBannerBinding(rootView, webinarPermissionName, webinarPermissionRed, desc, checkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
