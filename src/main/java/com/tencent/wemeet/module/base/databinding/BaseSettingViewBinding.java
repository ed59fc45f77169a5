/*
 * Binds the settings page layout: a header area with a back button, back icon, title and close
 * icon, plus a RecyclerView for the setting rows. The layout has its own root, which inflate
 * leaves detached or adds to a parent on request. bind looks up the eight ids in order and throws
 * with the first missing id's name, so a returned binding never holds a null view.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.base.R;

public final class BaseSettingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * headerLayout, contentLayout, header and back are typed as plain View, so the layout may use
   * any view class for them without a change here.
   */
  @NonNull
  public final View headerLayout;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final View header;

  @NonNull
  public final View back;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final ImageView close;

  /**
   * The generic lookup casts to the assigned type, so the view with this id must be a RecyclerView
   * or bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView settingList;

  private BaseSettingViewBinding(@NonNull View rootView, @NonNull View headerLayout, @NonNull View contentLayout, @NonNull View header, @NonNull View back, @NonNull ImageView backIcon, @NonNull TextView settingTitle, @NonNull ImageView close, @NonNull RecyclerView settingList) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.header = header;
    this.back = back;
    this.backIcon = backIcon;
    this.settingTitle = settingTitle;
    this.close = close;
    this.settingList = settingList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's XML layout parameters are not applied and nothing is attached;
    // the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseSettingViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; addView attaches the root when asked, so a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_base_setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseSettingViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves the first missing view's id in it
    // for the error below.
    missingId: {
      id = R.id.headerLayout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.settingTitle;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.settingList;
      RecyclerView settingList = ViewBindings.findChildViewById(rootView, id);
      if (settingList == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new BaseSettingViewBinding(rootView, headerLayout, contentLayout, header, back, backIcon, settingTitle, close, settingList);
    }
    // Reached only by a break; the message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
