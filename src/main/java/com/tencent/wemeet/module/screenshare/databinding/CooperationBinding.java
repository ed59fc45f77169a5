/*
 * Holds the cooperation layout's views: the whiteboard toolbar, a top-left undo/redo container, a
 * toolbar placeholder and the undo and redo buttons. inflate merges the layout into a parent that
 * then serves as root, and bind looks the five up under that root, failing on the first missing
 * one.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.whiteboard.InMeetingWhiteBoardToolbar;

/** Views of the tmsdk_wm_screen_share_cooperation layout. */
public final class CooperationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final InMeetingWhiteBoardToolbar toolbar;

  @NonNull
  public final LinearLayout leftTopUndoRedo;

  /**
   * Typed only as View, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public final View toolbarHolder;

  @NonNull
  public final ImageView undoButton;

  @NonNull
  public final ImageView redoButton;

  private CooperationBinding(@NonNull View rootView, @NonNull InMeetingWhiteBoardToolbar toolbar, @NonNull LinearLayout leftTopUndoRedo, @NonNull View toolbarHolder, @NonNull ImageView undoButton, @NonNull ImageView redoButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.leftTopUndoRedo = leftTopUndoRedo;
    this.toolbarHolder = toolbarHolder;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root; attachToParent must be true. */
  @NonNull
  public static CooperationBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // The merge layout cannot stand alone; unless it is attached to parent the call throws a
    // NullPointerException naming "parent".
    if (!attachToParent) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_screen_share_cooperation, parent);
    // parent, not a freshly inflated view, is the root of the binding.
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static CooperationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break out of this block leaves it at the view not
    // found; the order of lookups decides which missing view is reported first.
    missingId: {
      id = R.id.toolbar;
      InMeetingWhiteBoardToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.leftTopUndoRedo;
      LinearLayout leftTopUndoRedo = ViewBindings.findChildViewById(rootView, id);
      if (leftTopUndoRedo == null) {
        break missingId;
      }

      id = R.id.toolbarHolder;
      View toolbarHolder = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHolder == null) {
        break missingId;
      }

      id = R.id.undoButton;
      ImageView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.redoButton;
      ImageView redoButton = ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      return new CooperationBinding(rootView, toolbar, leftTopUndoRedo, toolbarHolder, undoButton, redoButton);
    }
    // The message carries the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
