/*
 * Binds a layout whose root is a FrameLayout to its single web view child. Both inflate paths
 * create the root without attaching it and leave attachment to the caller. bind then looks up the
 * web view under that root and fails with the missing id if it is absent.
 */
package com.tencent.wemeet.module.invite.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.invite.R;
import com.tencent.wemeet.module.invite.view.MeetingInfoWebView;

/** InviteRichTextMeetingInfoView binding. */
public final class InviteRichTextMeetingInfoBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final MeetingInfoWebView infoWebView;

  private InviteRichTextMeetingInfoBinding(FrameLayout rootView,
      MeetingInfoWebView infoWebView) {
    this.rootView = rootView;
    this.infoWebView = infoWebView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static InviteRichTextMeetingInfoBinding inflate(LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static InviteRichTextMeetingInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it; attaching is
    // done by hand below, so the new root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.tmsdk_invite_rich_text_meeting_info, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static InviteRichTextMeetingInfoBinding bind(View rootView) {
    // A failed lookup leaves the block with the id that was not found.
    int id;
    missingId: {
      id = R.id.infoWebView;
      MeetingInfoWebView infoWebView = ViewBindings.findChildViewById(rootView, id);
      if (infoWebView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a FrameLayout; any other root type fails with
      // ClassCastException rather than the missing-view exception.
      return new InviteRichTextMeetingInfoBinding((FrameLayout) rootView, infoWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
