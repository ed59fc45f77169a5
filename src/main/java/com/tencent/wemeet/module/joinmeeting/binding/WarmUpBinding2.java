/*
 * Binds the warm-up mode screen's eight views: a header, a default image, a title, a media player
 * view, a warm-up image view, a meeting-info view, a bottom line view and a progress button.
 * inflate adds the layout into the given parent and binds the parent itself as the root. bind
 * looks the views up in the order they are declared and stops at the first absent one, throwing
 * with that ID's resource name, so a binding exists only when all eight are present.
 */
package com.tencent.wemeet.module.joinmeeting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.joinmeeting.R;
import com.tencent.wemeet.module.joinmeeting.view.WarmUpImageView;
import com.tencent.wemeet.module.joinmeeting.view.WarmUpMeetingInfoView;
import com.tencent.wemeet.module.joinmeeting.view.WarmUpTXVodPlayerView;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

public final class WarmUpBinding2 implements ViewBinding {
  /**
   * This equals the parent passed to inflate, not a separate layout root, because the views are
   * added into that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderView warmUpHeadView;

  @NonNull
  public final ImageView defaultView;

  @NonNull
  public final TextView warmUpTitleView;

  @NonNull
  public final WarmUpTXVodPlayerView warmUpMediaPlayerView;

  @NonNull
  public final WarmUpImageView warmUpImageView;

  @NonNull
  public final WarmUpMeetingInfoView meetingInfoView;

  /**
   * Typed only as View, so bind accepts a view of any class under this ID.
   */
  @NonNull
  public final View infoBottomLine;

  @NonNull
  public final CommonProgressButton warmUpInviteBtn;

  private WarmUpBinding2(@NonNull View rootView, @NonNull HeaderView warmUpHeadView,
      @NonNull ImageView defaultView, @NonNull TextView warmUpTitleView,
      @NonNull WarmUpTXVodPlayerView warmUpMediaPlayerView,
      @NonNull WarmUpImageView warmUpImageView, @NonNull WarmUpMeetingInfoView meetingInfoView,
      @NonNull View infoBottomLine, @NonNull CommonProgressButton warmUpInviteBtn) {
    this.rootView = rootView;
    this.warmUpHeadView = warmUpHeadView;
    this.defaultView = defaultView;
    this.warmUpTitleView = warmUpTitleView;
    this.warmUpMediaPlayerView = warmUpMediaPlayerView;
    this.warmUpImageView = warmUpImageView;
    this.meetingInfoView = meetingInfoView;
    this.infoBottomLine = infoBottomLine;
    this.warmUpInviteBtn = warmUpInviteBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WarmUpBinding2 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Without a parent there is no place for the inflated views and no root for bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_join_meeting_warm_up_mode_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WarmUpBinding2 bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the ID that failed. For example, if warmUpImageView is absent, the
    // header, default image, title and player were found, and the error names warmUpImageView.
    missingId: {
      id = R.id.warmUpHeadView;
      HeaderView warmUpHeadView = ViewBindings.findChildViewById(rootView, id);
      if (warmUpHeadView == null) {
        break missingId;
      }

      id = R.id.defaultView;
      ImageView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.warmUpTitleView;
      TextView warmUpTitleView = ViewBindings.findChildViewById(rootView, id);
      if (warmUpTitleView == null) {
        break missingId;
      }

      id = R.id.warmUpMediaPlayerView;
      WarmUpTXVodPlayerView warmUpMediaPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (warmUpMediaPlayerView == null) {
        break missingId;
      }

      id = R.id.warmUpImageView;
      WarmUpImageView warmUpImageView = ViewBindings.findChildViewById(rootView, id);
      if (warmUpImageView == null) {
        break missingId;
      }

      id = R.id.meetingInfoView;
      WarmUpMeetingInfoView meetingInfoView = ViewBindings.findChildViewById(rootView, id);
      if (meetingInfoView == null) {
        break missingId;
      }

      id = R.id.infoBottomLine;
      View infoBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (infoBottomLine == null) {
        break missingId;
      }

      id = R.id.warmUpInviteBtn;
      CommonProgressButton warmUpInviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (warmUpInviteBtn == null) {
        break missingId;
      }

      // Reached only when none of the eight lookups broke out, so no field is null.
      return new WarmUpBinding2(rootView, warmUpHeadView, defaultView, warmUpTitleView,
          warmUpMediaPlayerView, warmUpImageView, meetingInfoView, infoBottomLine, warmUpInviteBtn);
    }
    // The thrown message carries the resource name of the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
