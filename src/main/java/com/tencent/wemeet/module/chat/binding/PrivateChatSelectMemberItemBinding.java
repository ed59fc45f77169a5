/*
 * Binds a layout whose root must be a PrivateChatSelectMemberUserItemView. Six of its descendants,
 * a check image, an avatar, three text views and a constraint layout, become typed fields. bind
 * looks them up in a fixed order and throws a NullPointerException naming the first absent id.
 * getRoot and getItemView return the same cast root.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;
import com.tencent.wemeet.module.chat.view.PrivateChatSelectMemberUserItemView;
import com.tencent.wemeet.sdk.meeting.AvatarView;

public final class PrivateChatSelectMemberItemBinding implements ViewBinding {
  /**
   * Stored already cast, so getItemView needs no cast; the cast happens in bind only after all six
   * children are found.
   */
  @NonNull
  private final PrivateChatSelectMemberUserItemView rootView;

  @NonNull
  public final ImageView itemChecked;

  @NonNull
  public final TextView tvCorpSuffixName;

  @NonNull
  public final AvatarView tvMeetingMemberHeadIcon;

  @NonNull
  public final TextView tvMeetingMemberHost;

  @NonNull
  public final TextView tvMeetingMemberName;

  @NonNull
  public final ConstraintLayout userNameLayout;

  private PrivateChatSelectMemberItemBinding(
      @NonNull PrivateChatSelectMemberUserItemView rootView, @NonNull ImageView itemChecked,
      @NonNull TextView tvCorpSuffixName, @NonNull AvatarView tvMeetingMemberHeadIcon,
      @NonNull TextView tvMeetingMemberHost, @NonNull TextView tvMeetingMemberName,
      @NonNull ConstraintLayout userNameLayout) {
    this.rootView = rootView;
    this.itemChecked = itemChecked;
    this.tvCorpSuffixName = tvCorpSuffixName;
    this.tvMeetingMemberHeadIcon = tvMeetingMemberHeadIcon;
    this.tvMeetingMemberHost = tvMeetingMemberHost;
    this.tvMeetingMemberName = tvMeetingMemberName;
    this.userNameLayout = userNameLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getItemView();
  }

  /**
   * Returns the same object as getRoot, typed as PrivateChatSelectMemberUserItemView so its own
   * methods can be reached without a cast.
   */
  @NonNull
  public PrivateChatSelectMemberUserItemView getItemView() {
    return rootView;
  }

  /**
   * A root of another class passes all six lookups and then throws ClassCastException at the
   * constructor call instead of the missing-id exception. A child of the wrong class throws
   * ClassCastException at its own assignment.
   */
  @NonNull
  public static PrivateChatSelectMemberItemBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.itemChecked;
      ImageView itemChecked = ViewBindings.findChildViewById(rootView, id);
      if (itemChecked == null) {
        break missingId;
      }

      id = R.id.tvCorpSuffixName;
      TextView tvCorpSuffixName = ViewBindings.findChildViewById(rootView, id);
      if (tvCorpSuffixName == null) {
        break missingId;
      }

      id = R.id.tvMeetingMemberHeadIcon;
      AvatarView tvMeetingMemberHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingMemberHeadIcon == null) {
        break missingId;
      }

      id = R.id.tvMeetingMemberHost;
      TextView tvMeetingMemberHost = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingMemberHost == null) {
        break missingId;
      }

      id = R.id.tvMeetingMemberName;
      TextView tvMeetingMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingMemberName == null) {
        break missingId;
      }

      // Checked last. If it alone is absent, the exception names userNameLayout even though the
      // other five views were found.
      id = R.id.userNameLayout;
      ConstraintLayout userNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      return new PrivateChatSelectMemberItemBinding((PrivateChatSelectMemberUserItemView) rootView,
          itemChecked, tvCorpSuffixName, tvMeetingMemberHeadIcon, tvMeetingMemberHost,
          tvMeetingMemberName, userNameLayout);
    }
    // Converts the int id held at the break into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
