/*
 * Binds the tmsdk_vote_schedule_meeting_view layout, rooted at a VoteScheduleSettingView, to its
 * one WMTableItem child with id vote. It follows the same steps as VoteMeetingInfoViewBinding:
 * inflate unattached, optionally add to parent, look up the child and cast the root.
 */
package com.tencent.wemeet.module.appbox.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.appbox.R;
import com.tencent.wemeet.module.appbox.view.VoteScheduleSettingView;
import com.tencent.wemeet.uikit.widget.table.WMTableItem;

public final class VoteScheduleSettingBinding implements ViewBinding {
  @NonNull
  private final VoteScheduleSettingView rootView;

  @NonNull
  public final WMTableItem vote;

  private VoteScheduleSettingBinding(@NonNull VoteScheduleSettingView rootView,
      @NonNull WMTableItem vote) {
    this.rootView = rootView;
    this.vote = vote;
  }

  @Override
  @NonNull
  public VoteScheduleSettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteScheduleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteScheduleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the root's layout attributes resolve
    // against parent and leaves the add to the next step.
    View root = inflater.inflate(R.layout.tmsdk_vote_schedule_meeting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteScheduleSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vote;
      // A missing vote child breaks out with id still set to R.id.vote, so the message names that
      // id.
      WMTableItem vote = ViewBindings.findChildViewById(rootView, id);
      if (vote == null) {
        break missingId;
      }

      return new VoteScheduleSettingBinding((VoteScheduleSettingView) rootView, vote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
