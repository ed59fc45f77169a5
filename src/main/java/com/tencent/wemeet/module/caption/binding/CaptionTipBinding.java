/*
 * Binds the single text view of the caption tip. inflate adds the tip layout's children to the
 * given parent and binds that parent, so CaptionTipView, which passes itself, becomes the
 * binding's root.
 */
package com.tencent.wemeet.module.caption.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.caption.R;

/**
 * Views of the tmsdk_wm_caption_tip_view layout.
 */
public final class CaptionTipBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView textView;

  private CaptionTipBinding(@NonNull ViewGroup rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptionTipBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked by hand, since @NonNull is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_caption_tip_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CaptionTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new CaptionTipBinding((ViewGroup) rootView, textView);
    }
    // Reached only when textView is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
