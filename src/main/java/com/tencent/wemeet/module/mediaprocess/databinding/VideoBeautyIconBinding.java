/*
 * Binds a beauty icon laid out as a merge layout. Its three views are a CommonRedDotView item, an
 * icon image and a title text. inflate merges the children into a caller-given parent and binds
 * from that parent. bind finds the three views in order and throws on the first one missing,
 * naming its id.
 */
package com.tencent.wemeet.module.mediaprocess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.module.mediaprocess.R;

/** Views of the tmsdk_wm_media_process_video_beauty_icon layout. */
public final class VideoBeautyIconBinding implements ViewBinding {
  /**
   * For bindings made by inflate this is the parent that received the merged children, so getRoot
   * returns the caller's own view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CommonRedDotView beautyItem;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  private VideoBeautyIconBinding(@NonNull View rootView, @NonNull CommonRedDotView beautyItem,
          @NonNull ImageView iconView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.beautyItem = beautyItem;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static VideoBeautyIconBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Merging attaches the children to parent right away; a merge layout cannot be inflated
    // without a parent, so this overload takes a required one.
    inflater.inflate(R.layout.tmsdk_wm_media_process_video_beauty_icon, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static VideoBeautyIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The red-dot view is looked up first, so if it and later views are all missing, its id is
      // the one reported.
      id = R.id.beautyItem;
      CommonRedDotView beautyItem = ViewBindings.findChildViewById(rootView, id);
      if (beautyItem == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All three lookups returned a view; the binding is created only on this path.
      return new VideoBeautyIconBinding(rootView, beautyItem, iconView, titleText);
    }
    // Reached only by a break, with id left at the failed lookup; for example, a missing titleText
    // yields a message ending in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
