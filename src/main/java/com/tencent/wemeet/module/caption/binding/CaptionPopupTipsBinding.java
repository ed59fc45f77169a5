/*
 * Binds the caption popup's single delete text inside its FrameLayout root. With no inflate
 * method, the caller inflates the popup layout and passes its root to bind, which throws a
 * NullPointerException naming deleteText if it is missing.
 */
package com.tencent.wemeet.module.caption.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.caption.R;

/**
 * Views of the tmsdk_wm_caption_popup_window_tips layout.
 */
public final class CaptionPopupTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView deleteText;

  private CaptionPopupTipsBinding(@NonNull FrameLayout rootView, @NonNull TextView deleteText) {
    this.rootView = rootView;
    this.deleteText = deleteText;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The cast requires rootView to be the FrameLayout root itself; any other type throws
   * ClassCastException once deleteText is found.
   */
  @NonNull
  public static CaptionPopupTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deleteText;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      return new CaptionPopupTipsBinding((FrameLayout) rootView, deleteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
