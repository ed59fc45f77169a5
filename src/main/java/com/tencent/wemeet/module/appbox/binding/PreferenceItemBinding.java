/*
 * Holds typed references to the views of the permission-setting item layout, whose root is a
 * LinearLayout. inflate builds the layout and passes it to bind, which looks up each of the eight
 * required children by id. If any is absent, bind fails at once with an exception naming the first
 * one missing. The constructor runs only when all are found, so every public field is non-null.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch2;

public final class PreferenceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cvTitleItem;

  @NonNull
  public final TextView tvTitleText;

  @NonNull
  public final LinearLayout selectItem;

  @NonNull
  public final LinearLayout llSwitchItem;

  @NonNull
  public final TextView tvCellTitle;

  @NonNull
  public final TextView tvItemArrow;

  @NonNull
  public final WMSwitch2 swSwitch;

  @NonNull
  public final ImageView ivSwitchSeparator;

  private PreferenceItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cvTitleItem,
      @NonNull TextView tvTitleText, @NonNull LinearLayout selectItem,
      @NonNull LinearLayout llSwitchItem, @NonNull TextView tvCellTitle,
      @NonNull TextView tvItemArrow, @NonNull WMSwitch2 swSwitch,
      @NonNull ImageView ivSwitchSeparator) {
    this.rootView = rootView;
    this.cvTitleItem = cvTitleItem;
    this.tvTitleText = tvTitleText;
    this.selectItem = selectItem;
    this.llSwitchItem = llSwitchItem;
    this.tvCellTitle = tvCellTitle;
    this.tvItemArrow = tvItemArrow;
    this.swSwitch = swSwitch;
    this.ivSwitchSeparator = ivSwitchSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied, and the view stays
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and then adds the root itself, so bind receives the
    // layout's own root rather than the parent. Passing attachToParent true with a null parent
    // throws.
    View root = inflater.inflate(R.layout.tmsdk_wm_appbox_permission_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so after a break, id names the view that was not
    // found, and the message below reports it.
    missingId: {
      id = R.id.cvTitleItem;
      // findChildViewById searches the root's descendants, not the root view itself.
      LinearLayout cvTitleItem = ViewBindings.findChildViewById(rootView, id);
      if (cvTitleItem == null) {
        break missingId;
      }

      id = R.id.tvTitleText;
      TextView tvTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleText == null) {
        break missingId;
      }

      id = R.id.selectItem;
      LinearLayout selectItem = ViewBindings.findChildViewById(rootView, id);
      if (selectItem == null) {
        break missingId;
      }

      id = R.id.llSwitchItem;
      LinearLayout llSwitchItem = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchItem == null) {
        break missingId;
      }

      id = R.id.tvCellTitle;
      TextView tvCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCellTitle == null) {
        break missingId;
      }

      id = R.id.tvItemArrow;
      TextView tvItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvItemArrow == null) {
        break missingId;
      }

      id = R.id.swSwitch;
      WMSwitch2 swSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swSwitch == null) {
        break missingId;
      }

      id = R.id.ivSwitchSeparator;
      ImageView ivSwitchSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchSeparator == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new PreferenceItemBinding((LinearLayout) rootView, cvTitleItem, tvTitleText,
          selectItem, llSwitchItem, tvCellTitle, tvItemArrow, swSwitch, ivSwitchSeparator);
    }
    // getResourceName returns the full package:type/entry form, so the message names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
