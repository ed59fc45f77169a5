/*
 * Gives typed access to the fourteen views of the upgrade guide. inflate merges the layout into a
 * parent and hands that parent to bind. bind looks each view up by id in field order and stops at
 * the first one that is absent, throwing with that view's resource name. When all are found, it
 * builds the binding, whose final fields callers read directly.
 */
package com.tencent.wemeet.components.professional.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.professional.R;

/** Typed handles to the views of the upgrade guide: pay icon and tip, upgrade and close buttons, and the two highlights. */
public final class UpgradeGuideBinding implements ViewBinding {
  /**
   * Holds the view bind searched from; after inflate this is the caller's parent, not a view from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView ivPayIcon;

  @NonNull
  public final TextView tvPayTip;

  @NonNull
  public final TextView btnUpgrade;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout viewBlings;

  @NonNull
  public final LinearLayout viewBlingLeft;

  @NonNull
  public final ImageView ivBlingLeft;

  @NonNull
  public final TextView tvBlingLeft;

  @NonNull
  public final LinearLayout viewBlingRight;

  @NonNull
  public final ImageView ivBlingRight;

  @NonNull
  public final TextView tvBlingRight;

  /**
   * Private, so instances come only from bind once all fourteen views have been found.
   */
  private UpgradeGuideBinding(@NonNull View rootView, @NonNull ImageView ivBg, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull ImageView ivPayIcon, @NonNull TextView tvPayTip, @NonNull TextView btnUpgrade, @NonNull ImageView ivClose, @NonNull LinearLayout viewBlings, @NonNull LinearLayout viewBlingLeft, @NonNull ImageView ivBlingLeft, @NonNull TextView tvBlingLeft, @NonNull LinearLayout viewBlingRight, @NonNull ImageView ivBlingRight, @NonNull TextView tvBlingRight) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.ivPayIcon = ivPayIcon;
    this.tvPayTip = tvPayTip;
    this.btnUpgrade = btnUpgrade;
    this.ivClose = ivClose;
    this.viewBlings = viewBlings;
    this.viewBlingLeft = viewBlingLeft;
    this.ivBlingLeft = ivBlingLeft;
    this.tvBlingLeft = tvBlingLeft;
    this.viewBlingRight = viewBlingRight;
    this.ivBlingRight = ivBlingRight;
    this.tvBlingRight = tvBlingRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static UpgradeGuideBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The NonNull annotation does not stop a null at run time, so a null parent is caught here
    // with its name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views straight to parent, so parent is the view to search from.
    inflater.inflate(R.layout.tmsdk_professional_upgrade_guide, parent);
    // bind finds the merged views under parent.
    return bind(parent);
  }

  @NonNull
  public static UpgradeGuideBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a failed lookup it names the
    // missing view.
    int id;
    // Leaving this block by break skips the constructor and lands on the error below.
    missingId: {
      // If ivBg is absent, the block is left at once with id still R.id.ivBg, and the message
      // names ivBg.
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.ivPayIcon;
      ImageView ivPayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPayIcon == null) {
        break missingId;
      }

      id = R.id.tvPayTip;
      TextView tvPayTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTip == null) {
        break missingId;
      }

      id = R.id.btnUpgrade;
      TextView btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // viewBlings is looked up before viewBlingLeft and viewBlingRight, so a layout without any
      // of them reports viewBlings.
      id = R.id.viewBlings;
      LinearLayout viewBlings = ViewBindings.findChildViewById(rootView, id);
      if (viewBlings == null) {
        break missingId;
      }

      id = R.id.viewBlingLeft;
      LinearLayout viewBlingLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewBlingLeft == null) {
        break missingId;
      }

      id = R.id.ivBlingLeft;
      ImageView ivBlingLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivBlingLeft == null) {
        break missingId;
      }

      id = R.id.tvBlingLeft;
      TextView tvBlingLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvBlingLeft == null) {
        break missingId;
      }

      id = R.id.viewBlingRight;
      LinearLayout viewBlingRight = ViewBindings.findChildViewById(rootView, id);
      if (viewBlingRight == null) {
        break missingId;
      }

      id = R.id.ivBlingRight;
      ImageView ivBlingRight = ViewBindings.findChildViewById(rootView, id);
      if (ivBlingRight == null) {
        break missingId;
      }

      id = R.id.tvBlingRight;
      TextView tvBlingRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBlingRight == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new UpgradeGuideBinding(rootView, ivBg, tvTitle, tvContent, ivPayIcon, tvPayTip, btnUpgrade, ivClose, viewBlings, viewBlingLeft, ivBlingLeft, tvBlingLeft, viewBlingRight, ivBlingRight, tvBlingRight);
    }
    // Gives the missing id as a resource name in the package:type/entry form instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without one of these ids fails here, at bind, not later when a null field would be
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
