/*
 * Holds the five views of the brush bubble: a container, a type header and list, and grids for
 * thickness and color. inflate pours the merge layout into a parent and binds that parent as root;
 * bind finds each view by id under the root in a fixed order and throws on the first one absent.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.screenshare.R;

/** Views of the tmsdk_wm_screen_share_brush_bubble layout. */
public final class BrushBubbleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bubbleContainer;

  @NonNull
  public final TextView typeHeader;

  @NonNull
  public final RecyclerView typeList;

  @NonNull
  public final GridView thicknessGrid;

  @NonNull
  public final GridView colorGrid;

  private BrushBubbleBinding(@NonNull View rootView, @NonNull LinearLayout bubbleContainer, @NonNull TextView typeHeader, @NonNull RecyclerView typeList, @NonNull GridView thicknessGrid, @NonNull GridView colorGrid) {
    this.rootView = rootView;
    this.bubbleContainer = bubbleContainer;
    this.typeHeader = typeHeader;
    this.typeList = typeList;
    this.thicknessGrid = thicknessGrid;
    this.colorGrid = colorGrid;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root; attachToParent must be true. */
  @NonNull
  public static BrushBubbleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // A merge layout has no root of its own and must go into a parent, so a false flag throws a
    // NullPointerException naming "parent".
    if (!attachToParent) {
      throw new NullPointerException("parent");
    }
    // With a parent and no flag, inflate attaches the layout's children straight to parent.
    inflater.inflate(R.layout.tmsdk_wm_screen_share_brush_bubble, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static BrushBubbleBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block with id still set to the view it
    // sought; the return is reached only when all five are found.
    missingId: {
      id = R.id.bubbleContainer;
      LinearLayout bubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleContainer == null) {
        break missingId;
      }

      id = R.id.typeHeader;
      TextView typeHeader = ViewBindings.findChildViewById(rootView, id);
      if (typeHeader == null) {
        break missingId;
      }

      id = R.id.typeList;
      RecyclerView typeList = ViewBindings.findChildViewById(rootView, id);
      if (typeList == null) {
        break missingId;
      }

      id = R.id.thicknessGrid;
      GridView thicknessGrid = ViewBindings.findChildViewById(rootView, id);
      if (thicknessGrid == null) {
        break missingId;
      }

      id = R.id.colorGrid;
      GridView colorGrid = ViewBindings.findChildViewById(rootView, id);
      if (colorGrid == null) {
        break missingId;
      }

      return new BrushBubbleBinding(rootView, bubbleContainer, typeHeader, typeList, thicknessGrid, colorGrid);
    }
    // getResourceName turns the id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
