/*
 * Holds typed references to the seven text views of the tmsdk_wechat_private_meet_info layout,
 * whose root must be a LinearLayout. Both inflate overloads end in bind, and bind can also be
 * handed a view already inflated from that layout. bind resolves each id once and the binding then
 * only hands back those same references, so a layout lacking one of the ids fails at bind time,
 * not when a field is first used.
 */
package com.tencent.wemeet.module.schedulemeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.schedulemeeting.R;

public final class WeChatPrivateMeetInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMeetingState;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvTimezone;

  private WeChatPrivateMeetInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMeetingState,
      @NonNull TextView tvStartTime,
      @NonNull TextView tvStartDate,
      @NonNull TextView tvDuration,
      @NonNull TextView tvEndTime,
      @NonNull TextView tvEndDate,
      @NonNull TextView tvTimezone) {
    this.rootView = rootView;
    this.tvMeetingState = tvMeetingState;
    this.tvStartTime = tvStartTime;
    this.tvStartDate = tvStartDate;
    this.tvDuration = tvDuration;
    this.tvEndTime = tvEndTime;
    this.tvEndDate = tvEndDate;
    this.tvTimezone = tvTimezone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeChatPrivateMeetInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes have no container to become layout params,
    // so the root carries none until someone adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeChatPrivateMeetInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here: with true the inflater would return the parent rather
    // than the LinearLayout root that bind casts, while a given parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.tmsdk_wechat_private_meet_info, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeChatPrivateMeetInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id at the first view not
    // found; if tvStartDate is absent, the message names tvStartDate's resource even when later
    // ids are absent too.
    missingId: {
      id = R.id.tvMeetingState;
      TextView tvMeetingState = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingState == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvTimezone;
      TextView tvTimezone = ViewBindings.findChildViewById(rootView, id);
      if (tvTimezone == null) {
        break missingId;
      }

      return new WeChatPrivateMeetInfoBinding((LinearLayout) rootView, tvMeetingState, tvStartTime, tvStartDate, tvDuration, tvEndTime, tvEndDate, tvTimezone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
