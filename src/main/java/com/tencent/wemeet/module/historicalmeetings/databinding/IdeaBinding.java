/*
 * Binds the idea cell layout: a LinearLayout root, an included header bound through its own
 * CellHeaderBinding, an ImageView and a TextView. inflate creates the root, optionally adding it
 * to a parent. bind resolves the header first, then the image and content views, throwing on the
 * first missing id.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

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
import com.tencent.wemeet.module.historicalmeetings.R;

public final class IdeaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CellHeaderBinding cellHeader;

  @NonNull
  public final ImageView ideaImage;

  @NonNull
  public final TextView ideaContent;

  private IdeaBinding(@NonNull LinearLayout rootView, @NonNull CellHeaderBinding cellHeader,
      @NonNull ImageView ideaImage, @NonNull TextView ideaContent) {
    this.rootView = rootView;
    this.cellHeader = cellHeader;
    this.ideaImage = ideaImage;
    this.ideaContent = ideaContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdeaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdeaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_detail_cell_idea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdeaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cellHeader;
      // The header is looked up as a plain View because only its presence is checked here; its
      // inner views are bound by CellHeaderBinding.bind on the next line.
      View cellHeader_ = ViewBindings.findChildViewById(rootView, id);
      if (cellHeader_ == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception thrown by the nested bind propagates
      // out of this method without the missing-id message below.
      CellHeaderBinding cellHeader = CellHeaderBinding.bind(cellHeader_);

      id = R.id.ideaImage;
      ImageView ideaImage = ViewBindings.findChildViewById(rootView, id);
      if (ideaImage == null) {
        break missingId;
      }

      id = R.id.ideaContent;
      TextView ideaContent = ViewBindings.findChildViewById(rootView, id);
      if (ideaContent == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new IdeaBinding((LinearLayout) rootView, cellHeader, ideaImage, ideaContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
