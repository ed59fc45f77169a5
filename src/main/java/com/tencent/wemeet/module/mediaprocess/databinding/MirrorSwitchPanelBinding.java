/*
 * Binds a mirror switch panel made of a switch row (text plus checkbox), a
 * MultiPerspectiveMirrorView tab and a closable tip row. The panel is a merge layout. inflate puts
 * its children into the given parent, and bind then finds all seven views below that parent in a
 * fixed order. A binding is returned only when every view was found; the first one missing stops
 * the search and is named in a NullPointerException.
 */
package com.tencent.wemeet.module.mediaprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.mediaprocess.R;
import com.tencent.wemeet.module.mediaprocess.view.MultiPerspectiveMirrorView;

/** Views of the tmsdk_wm_media_process_mirror_switch_panel layout. */
public final class MirrorSwitchPanelBinding implements ViewBinding {
  /**
   * For bindings made by inflate this is the parent the merged children were added to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout mirrorSwitchLayout;

  @NonNull
  public final TextView mirrorTextView;

  @NonNull
  public final CheckBox mirrorSwitch;

  @NonNull
  public final MultiPerspectiveMirrorView perspectiveTab;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final ImageView ivClose;

  private MirrorSwitchPanelBinding(@NonNull View rootView, @NonNull LinearLayout mirrorSwitchLayout,
          @NonNull TextView mirrorTextView, @NonNull CheckBox mirrorSwitch,
          @NonNull MultiPerspectiveMirrorView perspectiveTab, @NonNull LinearLayout tipLayout,
          @NonNull TextView tipText, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.mirrorSwitchLayout = mirrorSwitchLayout;
    this.mirrorTextView = mirrorTextView;
    this.mirrorSwitch = mirrorSwitch;
    this.perspectiveTab = perspectiveTab;
    this.tipLayout = tipLayout;
    this.tipText = tipText;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static MirrorSwitchPanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Merges the panel's children straight into parent; this needs a non-null parent, so there is
    // no overload without one.
    inflater.inflate(R.layout.tmsdk_wm_media_process_mirror_switch_panel, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static MirrorSwitchPanelBinding bind(@NonNull View rootView) {
    // Updated before each lookup; only the value at the moment of a break matters, because it is
    // read solely on the error path.
    int id;
    missingId: {
      id = R.id.mirrorSwitchLayout;
      LinearLayout mirrorSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (mirrorSwitchLayout == null) {
        break missingId;
      }

      id = R.id.mirrorTextView;
      TextView mirrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (mirrorTextView == null) {
        break missingId;
      }

      id = R.id.mirrorSwitch;
      CheckBox mirrorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mirrorSwitch == null) {
        break missingId;
      }

      // Like every lookup here, this checks only that a view with this id exists; a view of
      // another class would fail with ClassCastException at this assignment rather than with the
      // missing-view message.
      id = R.id.perspectiveTab;
      MultiPerspectiveMirrorView perspectiveTab = ViewBindings.findChildViewById(rootView, id);
      if (perspectiveTab == null) {
        break missingId;
      }

      id = R.id.tipLayout;
      LinearLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // All seven lookups succeeded, so every non-null field of the binding is filled.
      return new MirrorSwitchPanelBinding(rootView, mirrorSwitchLayout, mirrorTextView,
          mirrorSwitch, perspectiveTab, tipLayout, tipText, ivClose);
    }
    // Example: if tipLayout and tipText are both absent, the search stops at tipLayout, so only
    // that id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
