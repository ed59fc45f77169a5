/*
 * Binds the tmsdk_tool_box_app_web_app_view layout, rooted at a ToolboxWebAppView, to three
 * children: an image, a title text and a red-dot view held in the field navBar. inflate builds the
 * root, adds it to parent on request and passes it to bind. bind resolves the children in the
 * order iv, titleText, navBar.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.module.appbox.view.ToolboxWebAppView;

public final class ToolboxWebAppBinding implements ViewBinding {
  @NonNull
  private final ToolboxWebAppView rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CommonRedDotView navBar;

  private ToolboxWebAppBinding(@NonNull ToolboxWebAppView rootView, @NonNull ImageView iv,
      @NonNull TextView titleText, @NonNull CommonRedDotView navBar) {
    this.rootView = rootView;
    this.iv = iv;
    this.titleText = titleText;
    this.navBar = navBar;
  }

  @Override
  @NonNull
  public ToolboxWebAppView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolboxWebAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolboxWebAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the one-argument overload can pass a null parent;
    // attaching is a separate addView.
    View root = inflater.inflate(R.layout.tmsdk_tool_box_app_web_app_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolboxWebAppBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break reports that id; if iv and navBar are both
    // missing, the exception names iv because it is checked first.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.navBar;
      CommonRedDotView navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      return new ToolboxWebAppBinding((ToolboxWebAppView) rootView, iv, titleText, navBar);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
