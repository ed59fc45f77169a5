/*
 * Gives typed access to the four views of the personal meeting setting item layout. inflate adds
 * the layout's views to a parent supplied by the caller and binds from that parent. bind finds
 * each view by id under the given root and keeps them in final fields. A missing view ends bind
 * with a NullPointerException that carries that view's resource name.
 */
package com.tencent.wemeet.module.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;

/** Views of the tmsdk_personal_meeting_setting_item_view layout, merged into its parent. */
public final class PersonalMeetingSettingItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemContent;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView rightText;

  private PersonalMeetingSettingItemBinding(@NonNull View rootView, @NonNull TextView itemTitle,
      @NonNull TextView itemContent, @NonNull ImageView rightArrow, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.itemContent = itemContent;
    this.rightArrow = rightArrow;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static PersonalMeetingSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate always attaches, so parent receives the item's views and is the
    // view that bind then searches.
    inflater.inflate(R.layout.tmsdk_personal_meeting_setting_item_view, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static PersonalMeetingSettingItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view. id keeps its value when break leaves this block, so
    // the error names that view.
    missingId: {
      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.itemContent;
      TextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      return new PersonalMeetingSettingItemBinding(rootView, itemTitle, itemContent, rightArrow,
          rightText);
    }
    // For example, with rightArrow missing but the title and content present, the message names
    // R.id.rightArrow and rightText is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
