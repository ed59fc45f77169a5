/*
 * Binds the host avatars, the invite tips message and the host title option of an invite settings
 * layout. inflate adds the layout's views into a required parent and then binds that parent, so
 * the three views are found under it. bind alone works on any view that already holds them.
 * Lookups run in field order and stop at the first missing view, whose resource name goes into the
 * thrown exception.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.invite.R;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.HeadIconGroupView;
import com.tencent.wemeet.sdk.view.InviteOptionViewInternal;
import com.tencent.wemeet.uikit.widget.message.WMMessageEx;

/** InviteSettingInternalCommonView binding. */
public final class InviteSettingInternalCommonBinding implements ViewBinding {
  /**
   * When created by inflate, this is the parent view, because the layout's own views are added
   * into it.
   */
  private final View rootView;

  public final HeadIconGroupView hostAvatars;

  public final WMMessageEx inviteTips;

  public final InviteOptionViewInternal titleHosts;

  private InviteSettingInternalCommonBinding(View rootView, HeadIconGroupView hostAvatars,
      WMMessageEx inviteTips, InviteOptionViewInternal titleHosts) {
    this.rootView = rootView;
    this.hostAvatars = hostAvatars;
    this.inviteTips = inviteTips;
    this.titleHosts = titleHosts;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static InviteSettingInternalCommonBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Rejected up front, because the layout has no other place to go and bind needs a view to
    // search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tmsdk_invite_setting_internal_common, parent);
    return bind(parent);
  }

  public static InviteSettingInternalCommonBinding bind(View rootView) {
    // A failed lookup leaves the block with the id that was not found.
    int id;
    missingId: {
      // Order only affects error reporting: if both hostAvatars and titleHosts are missing, the
      // message names hostAvatars, since the block is left at the first failure.
      id = R.id.hostAvatars;
      HeadIconGroupView hostAvatars = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatars == null) {
        break missingId;
      }

      id = R.id.inviteTips;
      WMMessageEx inviteTips = ViewBindings.findChildViewById(rootView, id);
      if (inviteTips == null) {
        break missingId;
      }

      id = R.id.titleHosts;
      InviteOptionViewInternal titleHosts = ViewBindings.findChildViewById(rootView, id);
      if (titleHosts == null) {
        break missingId;
      }

      // All three lookups succeeded, so none of the public fields can be null.
      return new InviteSettingInternalCommonBinding(rootView, hostAvatars, inviteTips, titleHosts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
