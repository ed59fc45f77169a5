/*
 * Binds the host avatar list and the host title option of the tmsdk_invite_setting_wework_common
 * layout. inflate puts the layout's views into a non-null parent and binds that parent. bind
 * checks the two children in turn and throws NullPointerException naming the first id it cannot
 * find, so a caller never receives a binding with a null field.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.invite.R;
import com.tencent.wemeet.sdk.meeting.premeeting.schedule.view.HeadIconGroupView;
import com.tencent.wemeet.sdk.view.InviteOptionViewWework;

/** InviteSettingWeworkCommonView binding. */
public final class InviteSettingWeworkCommonBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, since the layout's views are added straight into
   * it.
   */
  private final View rootView;

  public final HeadIconGroupView avatarListHosts;

  public final InviteOptionViewWework titleHosts;

  private InviteSettingWeworkCommonBinding(View rootView, HeadIconGroupView avatarListHosts,
      InviteOptionViewWework titleHosts) {
    this.rootView = rootView;
    this.avatarListHosts = avatarListHosts;
    this.titleHosts = titleHosts;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static InviteSettingWeworkCommonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attached to parent by the two-argument inflate, which is why parent itself is then bound.
    inflater.inflate(R.layout.tmsdk_invite_setting_wework_common, parent);
    return bind(parent);
  }

  public static InviteSettingWeworkCommonBinding bind(View rootView) {
    // A failed lookup leaves the block with the id that was not found.
    int id;
    missingId: {
      id = R.id.avatarListHosts;
      HeadIconGroupView avatarListHosts = ViewBindings.findChildViewById(rootView, id);
      if (avatarListHosts == null) {
        break missingId;
      }

      // Reached only after avatarListHosts was found, so on failure id names titleHosts.
      id = R.id.titleHosts;
      InviteOptionViewWework titleHosts = ViewBindings.findChildViewById(rootView, id);
      if (titleHosts == null) {
        break missingId;
      }

      return new InviteSettingWeworkCommonBinding(rootView, avatarListHosts, titleHosts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
