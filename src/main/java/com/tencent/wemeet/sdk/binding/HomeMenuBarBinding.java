/*
 * Gives typed access to the twelve child views of a menu bar, under a root of any view class. The
 * class offers only bind, which looks up each id in a fixed order and returns a binding only when
 * all are found. The first id it cannot find is named in a NullPointerException. The debug stub is
 * held as a ViewStub, so bind must run while that stub is still in the tree.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.pag.view.WemeetPAGView;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HomeAvatarView;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HomeSwitchAccountView;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.WeChatMiniProgramActivityIdView;

/** The home meeting tab's menu bar: avatar, name, corporation, VIP mark, reconnecting tips, account switch, back button, mini-program activity id and the debug stub. */
public final class HomeMenuBarBinding implements ViewBinding {
  /**
   * rootView is stored as given, without a cast, so bind accepts any view class as the root.
   */
  @NonNull
  private final View rootView;

  /**
   * clHomeAvatar and homeAvatarBg are typed View, so any view class carrying these ids is
   * accepted. The other fields fail with ClassCastException if their view has a different type.
   */
  @NonNull
  public final View clHomeAvatar;

  @NonNull
  public final View homeAvatarBg;

  @NonNull
  public final HomeAvatarView avatarView;

  @NonNull
  public final TextView tvHomeUsername;

  @NonNull
  public final TextView tvCorpName;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final WemeetPAGView reconnectingPag;

  @NonNull
  public final TextView reconnectingText;

  @NonNull
  public final HomeSwitchAccountView switchAccountView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final WeChatMiniProgramActivityIdView miniProgramView;

  /**
   * ViewStub.inflate takes the stub out of its parent, so a bind done after that finds this id
   * only if some other view carries the same id.
   */
  @NonNull
  public final ViewStub debugStateStub;

  private HomeMenuBarBinding(@NonNull View rootView, @NonNull View clHomeAvatar, @NonNull View homeAvatarBg, @NonNull HomeAvatarView avatarView, @NonNull TextView tvHomeUsername, @NonNull TextView tvCorpName, @NonNull ImageView vipIcon, @NonNull WemeetPAGView reconnectingPag, @NonNull TextView reconnectingText, @NonNull HomeSwitchAccountView switchAccountView, @NonNull ImageView ivBack, @NonNull WeChatMiniProgramActivityIdView miniProgramView, @NonNull ViewStub debugStateStub) {
    this.rootView = rootView;
    this.clHomeAvatar = clHomeAvatar;
    this.homeAvatarBg = homeAvatarBg;
    this.avatarView = avatarView;
    this.tvHomeUsername = tvHomeUsername;
    this.tvCorpName = tvCorpName;
    this.vipIcon = vipIcon;
    this.reconnectingPag = reconnectingPag;
    this.reconnectingText = reconnectingText;
    this.switchAccountView = switchAccountView;
    this.ivBack = ivBack;
    this.miniProgramView = miniProgramView;
    this.debugStateStub = debugStateStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMenuBarBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so the break leaves the first missing id in it. Later ids
    // are not checked once one is missing.
    missingId: {
      id = R.id.clHomeAvatar;
      View clHomeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (clHomeAvatar == null) {
        break missingId;
      }

      id = R.id.homeAvatarBg;
      View homeAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (homeAvatarBg == null) {
        break missingId;
      }

      id = R.id.avatarView;
      HomeAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tvHomeUsername;
      TextView tvHomeUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeUsername == null) {
        break missingId;
      }

      id = R.id.tvCorpName;
      TextView tvCorpName = ViewBindings.findChildViewById(rootView, id);
      if (tvCorpName == null) {
        break missingId;
      }

      id = R.id.vipIcon;
      ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.reconnectingPag;
      WemeetPAGView reconnectingPag = ViewBindings.findChildViewById(rootView, id);
      if (reconnectingPag == null) {
        break missingId;
      }

      id = R.id.reconnectingText;
      TextView reconnectingText = ViewBindings.findChildViewById(rootView, id);
      if (reconnectingText == null) {
        break missingId;
      }

      id = R.id.switchAccountView;
      HomeSwitchAccountView switchAccountView = ViewBindings.findChildViewById(rootView, id);
      if (switchAccountView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.miniProgramView;
      WeChatMiniProgramActivityIdView miniProgramView = ViewBindings.findChildViewById(rootView, id);
      if (miniProgramView == null) {
        break missingId;
      }

      id = R.id.debugStateStub;
      // This lookup is the last of the twelve, so a stub that is already gone is reported only
      // when all eleven earlier views are present.
      ViewStub debugStateStub = ViewBindings.findChildViewById(rootView, id);
      if (debugStateStub == null) {
        break missingId;
      }

      // All twelve lookups succeeded with matching types, so every @NonNull field receives a real
      // view.
      return new HomeMenuBarBinding(rootView, clHomeAvatar, homeAvatarBg, avatarView, tvHomeUsername, tvCorpName, vipIcon, reconnectingPag, reconnectingText, switchAccountView, ivBack, miniProgramView, debugStateStub);
    }
    // Example: if vipIcon is absent, id still holds R.id.vipIcon, so the message ends with
    // "<package>:id/vipIcon". reconnectingPag and the views after it are never looked up in that
    // case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
