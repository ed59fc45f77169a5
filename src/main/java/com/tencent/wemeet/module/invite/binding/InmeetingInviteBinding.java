/*
 * Binds the in-meeting invite screen: a nested title bar binding, the search input, the select-all
 * check box, the invite list, the empty-list tip, the WeWork button row, and the start, continue
 * and confirm invite buttons. inflate adds the layout under the caller's parent and binds that
 * parent. bind resolves each id in turn and throws on the first one that is missing. The title bar
 * is not stored as a plain view; it is wrapped by InviteTitleBarBinding, whose own lookups run in
 * the middle of this bind.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.invite.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.SearchInputView;

public final class InmeetingInviteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Built from the view with id titleBar, so its btnCancel and titleText are searched for only
   * under that view, not across the whole screen.
   */
  @NonNull
  public final InviteTitleBarBinding titleBar;

  @NonNull
  public final SearchInputView etSearch;

  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final RecyclerView inviteList;

  @NonNull
  public final TextView tvEmptyInviteListTip;

  @NonNull
  public final LinearLayout inviteWeworkBtnLayout;

  @NonNull
  public final TextView btnStartInvite;

  @NonNull
  public final Button btnContinueInvite;

  @NonNull
  public final Button btnInviteConfirm;

  /**
   * Private. bind is the only caller, and it passes the title bar already wrapped in its own
   * binding.
   */
  private InmeetingInviteBinding(@NonNull View rootView, @NonNull InviteTitleBarBinding titleBar,
      @NonNull SearchInputView etSearch, @NonNull CheckBox selectAll,
      @NonNull RecyclerView inviteList, @NonNull TextView tvEmptyInviteListTip,
      @NonNull LinearLayout inviteWeworkBtnLayout, @NonNull TextView btnStartInvite,
      @NonNull Button btnContinueInvite, @NonNull Button btnInviteConfirm) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.etSearch = etSearch;
    this.selectAll = selectAll;
    this.inviteList = inviteList;
    this.tvEmptyInviteListTip = tvEmptyInviteListTip;
    this.inviteWeworkBtnLayout = inviteWeworkBtnLayout;
    this.btnStartInvite = btnStartInvite;
    this.btnContinueInvite = btnContinueInvite;
    this.btnInviteConfirm = btnInviteConfirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InmeetingInviteBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a root and no attach flag, the inflater adds the layout's views to parent. That is why
    // bind receives parent rather than a returned view.
    inflater.inflate(R.layout.tmsdk_inmeeting_invite, parent);
    return bind(parent);
  }

  @NonNull
  public static InmeetingInviteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      // Fetched as a plain View because only its children matter, and they are reached through the
      // nested binding built next.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // This can throw on its own. If the title bar lacks btnCancel or titleText, the message
      // names that inner id, and the lookups for etSearch and the views after it never run.
      InviteTitleBarBinding binding_titleBar = InviteTitleBarBinding.bind(titleBar);

      id = R.id.etSearch;
      SearchInputView etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.selectAll;
      CheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.inviteList;
      RecyclerView inviteList = ViewBindings.findChildViewById(rootView, id);
      if (inviteList == null) {
        break missingId;
      }

      id = R.id.tvEmptyInviteListTip;
      TextView tvEmptyInviteListTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyInviteListTip == null) {
        break missingId;
      }

      id = R.id.inviteWeworkBtnLayout;
      LinearLayout inviteWeworkBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (inviteWeworkBtnLayout == null) {
        break missingId;
      }

      id = R.id.btnStartInvite;
      TextView btnStartInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnStartInvite == null) {
        break missingId;
      }

      id = R.id.btnContinueInvite;
      Button btnContinueInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueInvite == null) {
        break missingId;
      }

      id = R.id.btnInviteConfirm;
      Button btnInviteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteConfirm == null) {
        break missingId;
      }

      return new InmeetingInviteBinding(rootView, binding_titleBar, etSearch, selectAll, inviteList,
          tvEmptyInviteListTip, inviteWeworkBtnLayout, btnStartInvite, btnContinueInvite,
          btnInviteConfirm);
    }
    // id holds the id whose lookup failed; a failure inside the nested title bar bind never
    // reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
