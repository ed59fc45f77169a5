/*
 * Gives typed access to the rooms guide panel: a close image and three text views. Either inflate
 * overload builds the layout and passes its root to bind. bind looks the four children up by id in
 * a fixed order and stops at the first one absent, throwing with that id's resource name. The root
 * must be a HomeDetailGuideRoomsView because bind casts it, and the references are resolved once,
 * at bind time.
 */
package com.tencent.wemeet.module.converttmr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.converttmr.R;
import com.tencent.wemeet.module.converttmr.view.HomeDetailGuideRoomsView;

public final class ConvertTmrGuideBinding implements ViewBinding {
  @NonNull
  private final HomeDetailGuideRoomsView rootView;

  @NonNull
  public final ImageView btnRoomsGuideClose;

  @NonNull
  public final TextView tvRoomsGuideExperience;

  @NonNull
  public final TextView tvRoomsGuideTitle;

  @NonNull
  public final TextView tvRoomsGuideContent;

  private ConvertTmrGuideBinding(@NonNull HomeDetailGuideRoomsView rootView,
      @NonNull ImageView btnRoomsGuideClose, @NonNull TextView tvRoomsGuideExperience,
      @NonNull TextView tvRoomsGuideTitle, @NonNull TextView tvRoomsGuideContent) {
    this.rootView = rootView;
    this.btnRoomsGuideClose = btnRoomsGuideClose;
    this.tvRoomsGuideExperience = tvRoomsGuideExperience;
    this.tvRoomsGuideTitle = tvRoomsGuideTitle;
    this.tvRoomsGuideContent = tvRoomsGuideContent;
  }

  @Override
  @NonNull
  public HomeDetailGuideRoomsView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConvertTmrGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConvertTmrGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent;
    // passing true would hand bind the parent, and the lookups would search the wrong view. A
    // given parent still supplies layout params.
    View root = inflater.inflate(R.layout.tmsdk_wm_convert_tmr_home_detail_guide_rooms, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConvertTmrGuideBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it holding the id that was not found.
    missingId: {
      id = R.id.btnRoomsGuideClose;
      ImageView btnRoomsGuideClose = ViewBindings.findChildViewById(rootView, id);
      if (btnRoomsGuideClose == null) {
        break missingId;
      }

      id = R.id.tvRoomsGuideExperience;
      TextView tvRoomsGuideExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomsGuideExperience == null) {
        break missingId;
      }

      id = R.id.tvRoomsGuideTitle;
      TextView tvRoomsGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomsGuideTitle == null) {
        break missingId;
      }

      id = R.id.tvRoomsGuideContent;
      TextView tvRoomsGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomsGuideContent == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root of another type throws
      // ClassCastException here.
      return new ConvertTmrGuideBinding((HomeDetailGuideRoomsView) rootView, btnRoomsGuideClose,
          tvRoomsGuideExperience, tvRoomsGuideTitle, tvRoomsGuideContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
