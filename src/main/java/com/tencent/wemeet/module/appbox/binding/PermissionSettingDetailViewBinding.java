/*
 * Binds a layout that is inflated straight into a required parent, so the parent becomes the
 * binding's root and the radio button is the only child looked up. inflate adds the layout's views
 * to parent and passes parent to bind, which searches below it for permissionRadioButton.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.uikit.widget.WMRadioButton;

public final class PermissionSettingDetailViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WMRadioButton permissionRadioButton;

  private PermissionSettingDetailViewBinding(@NonNull View rootView,
      @NonNull WMRadioButton permissionRadioButton) {
    this.rootView = rootView;
    this.permissionRadioButton = permissionRadioButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings there is no attach flag. The two-argument inflate attaches the
   * content to parent at once, and parent, not the inflated content, is what bind receives and
   * what getRoot later returns.
   */
  @NonNull
  public static PermissionSettingDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with a message naming it, since the layout cannot be attached
    // without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_appbox_permission_setting_detail_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PermissionSettingDetailViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.permissionRadioButton;
      WMRadioButton permissionRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionRadioButton == null) {
        break missingId;
      }

      return new PermissionSettingDetailViewBinding(rootView, permissionRadioButton);
    }
    // id is only ever set to the radio button's id, so this message can only name
    // permissionRadioButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
