/*
 * Binds one description row: a LinearLayout with an icon image and title and content texts. It is
 * used on its own through `inflate`, or, as in DescriptionBinding, through `bind` on an included
 * row's root. The `bind` method checks icon, title and content in that order and builds the
 * binding only when all three exist.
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

public final class DescriptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  private DescriptionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull TextView content) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DescriptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against `parent` without attaching, so the layout params match the parent. A true
    // `attachToParent` requires a non-null parent.
    View root = inflater.inflate(R.layout.tmsdk_historical_meetings_detail_cell_description_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptionItemBinding bind(@NonNull View rootView) {
    int id;
    // The `id` variable tracks the view being looked up. If `icon` is present but `title` is
    // missing, the break leaves `id` as `R.id.title` and the message names title.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. That holds for `inflate`'s layout and must hold for
      // any view passed to `bind` directly.
      return new DescriptionItemBinding((LinearLayout) rootView, icon, title, content);
    }
    // Resolved against rootView's resources, giving a readable name in place of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
