/*
 * Holds a typed reference to the single required child, an ImageView with id close, of layout
 * tmsdk_historical_meetings_detail_cell_operate_banner under a FrameLayout root. inflate builds
 * the tree and passes it to bind. bind throws NullPointerException naming close when it is absent.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class OperateBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child reference kept. The rest of the tree is reached through getRoot.
   */
  @NonNull
  public final ImageView close;

  private OperateBannerBinding(@NonNull FrameLayout rootView, @NonNull ImageView close) {
    this.rootView = rootView;
    this.close = close;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperateBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperateBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is left to addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_detail_cell_operate_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperateBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that the message after the block can name it.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root, or it throws ClassCastException.
      return new OperateBannerBinding((FrameLayout) rootView, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
