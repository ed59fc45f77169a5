/*
 * Gives typed access to the begin time, duration and confirm TextViews and the custom
 * HistoryMeetingJoinListDetailView of the join-list view layout. inflate attaches that layout's
 * views into a parent that must not be null and binds the parent as root. bind looks up the four
 * ids in order and throws on the first that is absent.
 */
package com.tencent.wemeet.module.historicalmeetings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.historicalmeetings.R;
import com.tencent.wemeet.module.historicalmeetings.view.HistoryMeetingJoinListDetailView;

public final class HistoryMeetingJoinListViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvBeginTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final HistoryMeetingJoinListDetailView joinListDetail;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private: instances come only from bind, which passes four found views, so none of the public
   * fields is null.
   */
  private HistoryMeetingJoinListViewBinding(@NonNull View rootView, @NonNull TextView tvBeginTime,
      @NonNull TextView tvDuration, @NonNull HistoryMeetingJoinListDetailView joinListDetail,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.tvBeginTime = tvBeginTime;
    this.tvDuration = tvDuration;
    this.joinListDetail = joinListDetail;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryMeetingJoinListViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is only an annotation; a null parent would leave nothing
    // to attach to or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_wm_historical_meetings_join_list_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HistoryMeetingJoinListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvBeginTime;
      TextView tvBeginTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBeginTime == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.joinListDetail;
      // The generic lookup casts to HistoryMeetingJoinListDetailView, so a different view class
      // under this id fails with ClassCastException before the null check.
      HistoryMeetingJoinListDetailView joinListDetail = ViewBindings.findChildViewById(rootView, id);
      if (joinListDetail == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new HistoryMeetingJoinListViewBinding(rootView, tvBeginTime, tvDuration,
          joinListDetail, tvConfirm);
    }
    // id still holds the last id tried, for example R.id.tvConfirm when only the confirm view is
    // missing, and is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
