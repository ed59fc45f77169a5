/*
 * Binds the four child views of a calendar setting guide sheet whose root is a LinearLayout: a
 * cancel image, a title, a content text and a text used as a button. inflate creates the layout
 * and bind looks each child up by id. bind then either returns the binding or throws with the
 * resource name of the first missing id.
 */
package com.tencent.wemeet.module.settings.binding;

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
import com.tencent.wemeet.module.settings.R;

/** Views of the tmsdk_calendar_setting_guide_action_sheet_view layout. */
public final class CalendarSettingGuideBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root to it; a root of any other class throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView contentTv;

  /**
   * Declared as a TextView, so any click handling for this button has to be attached to that text
   * view.
   */
  @NonNull
  public final TextView goToSettingButton;

  private CalendarSettingGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelIv,
          @NonNull TextView title, @NonNull TextView contentTv,
          @NonNull TextView goToSettingButton) {
    this.rootView = rootView;
    this.cancelIv = cancelIv;
    this.title = title;
    this.contentTv = contentTv;
    this.goToSettingButton = goToSettingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarSettingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSettingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root layout params matching that parent while still
    // returning the root itself, unattached.
    View root = inflater.inflate(R.layout.tmsdk_calendar_setting_guide_action_sheet_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static CalendarSettingGuideBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the child that was not found.
    int id;
    missingId: {
      // The lookup order cancelIv, title, contentTv, goToSettingButton decides which id the
      // message reports when several are absent.
      id = R.id.cancelIv;
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.contentTv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.goToSettingButton;
      TextView goToSettingButton = ViewBindings.findChildViewById(rootView, id);
      if (goToSettingButton == null) {
        break missingId;
      }

      // The cast runs only after all four children were found, so a layout that lacks a child
      // reports that id rather than a cast error.
      return new CalendarSettingGuideBinding((LinearLayout) rootView, cancelIv, title, contentTv,
          goToSettingButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
