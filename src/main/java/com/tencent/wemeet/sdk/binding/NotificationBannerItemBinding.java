/*
 * Binds a banner item whose root is an InMeetingNotificationBannerItemView to its close icon,
 * leading icon and content text. Only bind exists, so the view must already be built. It looks up
 * the three children by ID and casts the root, throwing a NullPointerException that names the
 * first missing ID.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.notification.InMeetingNotificationBannerItemView;

public final class NotificationBannerItemBinding implements ViewBinding {

  /**
   * Kept with its concrete type so getBannerRoot can return it directly; getRoot returns the same
   * object.
   */
  @NonNull
  private final InMeetingNotificationBannerItemView rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final TextView contentText;

  private NotificationBannerItemBinding(@NonNull InMeetingNotificationBannerItemView rootView,
      @NonNull ImageView closeIcon, @NonNull ImageView notificationIcon,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.notificationIcon = notificationIcon;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getBannerRoot();
  }

  @NonNull
  public InMeetingNotificationBannerItemView getBannerRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBannerItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.iv_notification_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.tv_notification_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The cast is the last step, so a missing child is reported before a wrong root type would
      // throw ClassCastException.
      return new NotificationBannerItemBinding((InMeetingNotificationBannerItemView) rootView,
          closeIcon, notificationIcon, contentText);
    }
    // Example: with the close icon present but iv_notification_icon absent, id still holds
    // R.id.iv_notification_icon when the block breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
