/*
 * Binds the join-list item layout, whose root is a LinearLayout, to its begin time and duration
 * TextViews. inflate creates the root, and bind finds the two children under it or throws on the
 * first one missing.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;

public final class HistoryMeetingJoinItemBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root, and getRoot returns it with that narrower
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beginTimeText;

  @NonNull
  public final TextView durationText;

  private HistoryMeetingJoinItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView beginTimeText, @NonNull TextView durationText) {
    this.rootView = rootView;
    this.beginTimeText = beginTimeText;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMeetingJoinItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no parent layout params
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryMeetingJoinItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params; attaching is done
    // by addView below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tmsdk_wm_historical_meetings_item_join_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryMeetingJoinItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.beginTimeText;
      TextView beginTimeText = ViewBindings.findChildViewById(rootView, id);
      if (beginTimeText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root fails here with
      // ClassCastException even though both children were found.
      return new HistoryMeetingJoinItemBinding((LinearLayout) rootView, beginTimeText,
          durationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
