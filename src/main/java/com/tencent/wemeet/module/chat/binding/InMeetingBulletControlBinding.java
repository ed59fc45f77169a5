/*
 * Binds a layout whose root must itself be an InMeetingBulletControlView. Twenty-two of its
 * descendants are looked up by id and stored as typed fields, and one of them is wrapped in a
 * nested NewBulletBinding. bind is the only entry point: it fills every field or throws. The root
 * is stored twice, as rootView behind getRoot and getControlView and as the public bulletControl
 * field, so both name one object.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;
import com.tencent.wemeet.module.chat.view.InMeetingBulletControlView;
import com.tencent.wemeet.module.chat.view.bullet.BulletContainer;

public final class InMeetingBulletControlBinding implements ViewBinding {
  @NonNull
  private final InMeetingBulletControlView rootView;

  /**
   * Not looked up by id: it holds rootView itself, cast in bind, so it is the same object
   * getControlView returns.
   */
  @NonNull
  public final InMeetingBulletControlView bulletControl;

  @NonNull
  public final FrameLayout bulletController;

  @NonNull
  public final RelativeLayout bulletRootLayout;

  @NonNull
  public final RelativeLayout closeContainer;

  /**
   * The lookup assigns straight to BulletContainer, so the layout's view at this id must be a
   * BulletContainer or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final BulletContainer inMeetingBulletView;

  @NonNull
  public final ImageView ivBulletClose;

  @NonNull
  public final ImageView ivBulletShow;

  @NonNull
  public final ImageView ivBulletShowRedDot;

  @NonNull
  public final RelativeLayout ivBulletShowRl;

  @NonNull
  public final ImageView ivQuickChatEmojiUnfold;

  /**
   * Typed as TextView, so the view at this id must be a TextView or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView ivQuickChatMsgUnfold;

  @NonNull
  public final ImageView ivQuickReplyCollapse;

  /**
   * Holds the nested binding built from the layoutNewBullet child, not the child view itself.
   */
  @NonNull
  public final NewBulletBinding layoutNewBullet;

  @NonNull
  public final ConstraintLayout layoutQuickReply;

  /**
   * Typed as the AppCompat LinearLayoutCompat rather than the framework LinearLayout, so the
   * layout's view here must extend LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat llNewMessageLayout;

  @NonNull
  public final RelativeLayout maskContainer;

  @NonNull
  public final TextView tvAllContent;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView txNewMessage;

  @NonNull
  public final ImageView viewBulletMask;

  /**
   * Plain View, so any view class at this id is accepted.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final ConstraintLayout webinarUserTipsLL;

  /**
   * A FrameLayout child found by id. It is a different object from bulletControl, which is the
   * root.
   */
  @NonNull
  public final FrameLayout bulletControlView;

  /**
   * Private and reached only from bind, which passes the same root object as both rootView and
   * bulletControl.
   */
  private InMeetingBulletControlBinding(@NonNull InMeetingBulletControlView rootView,
      @NonNull InMeetingBulletControlView bulletControl, @NonNull FrameLayout bulletController,
      @NonNull RelativeLayout bulletRootLayout, @NonNull RelativeLayout closeContainer,
      @NonNull BulletContainer inMeetingBulletView, @NonNull ImageView ivBulletClose,
      @NonNull ImageView ivBulletShow, @NonNull ImageView ivBulletShowRedDot,
      @NonNull RelativeLayout ivBulletShowRl, @NonNull ImageView ivQuickChatEmojiUnfold,
      @NonNull TextView ivQuickChatMsgUnfold, @NonNull ImageView ivQuickReplyCollapse,
      @NonNull NewBulletBinding layoutNewBullet, @NonNull ConstraintLayout layoutQuickReply,
      @NonNull LinearLayoutCompat llNewMessageLayout, @NonNull RelativeLayout maskContainer,
      @NonNull TextView tvAllContent, @NonNull TextView tvSender, @NonNull TextView txNewMessage,
      @NonNull ImageView viewBulletMask, @NonNull View viewLine,
      @NonNull ConstraintLayout webinarUserTipsLL, @NonNull FrameLayout bulletControlView) {
    this.rootView = rootView;
    this.bulletControl = bulletControl;
    this.bulletController = bulletController;
    this.bulletRootLayout = bulletRootLayout;
    this.closeContainer = closeContainer;
    this.inMeetingBulletView = inMeetingBulletView;
    this.ivBulletClose = ivBulletClose;
    this.ivBulletShow = ivBulletShow;
    this.ivBulletShowRedDot = ivBulletShowRedDot;
    this.ivBulletShowRl = ivBulletShowRl;
    this.ivQuickChatEmojiUnfold = ivQuickChatEmojiUnfold;
    this.ivQuickChatMsgUnfold = ivQuickChatMsgUnfold;
    this.ivQuickReplyCollapse = ivQuickReplyCollapse;
    this.layoutNewBullet = layoutNewBullet;
    this.layoutQuickReply = layoutQuickReply;
    this.llNewMessageLayout = llNewMessageLayout;
    this.maskContainer = maskContainer;
    this.tvAllContent = tvAllContent;
    this.tvSender = tvSender;
    this.txNewMessage = txNewMessage;
    this.viewBulletMask = viewBulletMask;
    this.viewLine = viewLine;
    this.webinarUserTipsLL = webinarUserTipsLL;
    this.bulletControlView = bulletControlView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getControlView();
  }

  /**
   * Returns the same object as getRoot and bulletControl, typed as InMeetingBulletControlView so
   * its own methods can be called without a cast.
   */
  @NonNull
  public InMeetingBulletControlView getControlView() {
    return rootView;
  }

  /**
   * Fails in three ways. A root of another class throws ClassCastException on the block's first
   * line, before any lookup runs. An absent child throws NullPointerException naming its id. A
   * child of the wrong class throws ClassCastException at its own assignment.
   */
  @NonNull
  public static InMeetingBulletControlBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Casting first means a root of the wrong class is reported before any child lookup runs.
      InMeetingBulletControlView bulletControl = (InMeetingBulletControlView) rootView;

      id = R.id.bulletController;
      FrameLayout bulletController = ViewBindings.findChildViewById(rootView, id);
      if (bulletController == null) {
        break missingId;
      }

      id = R.id.bulletRootLayout;
      RelativeLayout bulletRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (bulletRootLayout == null) {
        break missingId;
      }

      id = R.id.closeContainer;
      RelativeLayout closeContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeContainer == null) {
        break missingId;
      }

      id = R.id.inMeetingBulletView;
      BulletContainer inMeetingBulletView = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingBulletView == null) {
        break missingId;
      }

      id = R.id.ivBulletClose;
      ImageView ivBulletClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBulletClose == null) {
        break missingId;
      }

      id = R.id.ivBulletShow;
      ImageView ivBulletShow = ViewBindings.findChildViewById(rootView, id);
      if (ivBulletShow == null) {
        break missingId;
      }

      id = R.id.ivBulletShowRedDot;
      ImageView ivBulletShowRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivBulletShowRedDot == null) {
        break missingId;
      }

      id = R.id.ivBulletShowRl;
      RelativeLayout ivBulletShowRl = ViewBindings.findChildViewById(rootView, id);
      if (ivBulletShowRl == null) {
        break missingId;
      }

      id = R.id.ivQuickChatEmojiUnfold;
      ImageView ivQuickChatEmojiUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickChatEmojiUnfold == null) {
        break missingId;
      }

      id = R.id.ivQuickChatMsgUnfold;
      TextView ivQuickChatMsgUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickChatMsgUnfold == null) {
        break missingId;
      }

      id = R.id.ivQuickReplyCollapse;
      ImageView ivQuickReplyCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickReplyCollapse == null) {
        break missingId;
      }

      // Looked up as a plain View because it is only handed on to NewBulletBinding.bind. Nothing
      // here catches an exception from that call, so any such exception leaves this method
      // unchanged.
      id = R.id.layoutNewBullet;
      View layoutNewBullet = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewBullet == null) {
        break missingId;
      }
      // Runs in the middle of the sequence, so later ids such as layoutQuickReply are checked only
      // after the nested bind returns.
      NewBulletBinding binding_layoutNewBullet = NewBulletBinding.bind(layoutNewBullet);

      id = R.id.layoutQuickReply;
      ConstraintLayout layoutQuickReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuickReply == null) {
        break missingId;
      }

      id = R.id.llNewMessageLayout;
      LinearLayoutCompat llNewMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNewMessageLayout == null) {
        break missingId;
      }

      id = R.id.maskContainer;
      RelativeLayout maskContainer = ViewBindings.findChildViewById(rootView, id);
      if (maskContainer == null) {
        break missingId;
      }

      id = R.id.tvAllContent;
      TextView tvAllContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAllContent == null) {
        break missingId;
      }

      id = R.id.tvSender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.txNewMessage;
      TextView txNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (txNewMessage == null) {
        break missingId;
      }

      id = R.id.viewBulletMask;
      ImageView viewBulletMask = ViewBindings.findChildViewById(rootView, id);
      if (viewBulletMask == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.webinarUserTipsLL;
      ConstraintLayout webinarUserTipsLL = ViewBindings.findChildViewById(rootView, id);
      if (webinarUserTipsLL == null) {
        break missingId;
      }

      // Checked last. If only this id and an earlier one, say ivBulletClose, are absent, the
      // message names ivBulletClose, because the first break wins.
      id = R.id.bulletControlView;
      FrameLayout bulletControlView = ViewBindings.findChildViewById(rootView, id);
      if (bulletControlView == null) {
        break missingId;
      }

      // The root is cast a second time here. That cast already succeeded on the block's first
      // line, so this one cannot fail.
      return new InMeetingBulletControlBinding((InMeetingBulletControlView) rootView,
          bulletControl, bulletController, bulletRootLayout, closeContainer, inMeetingBulletView,
          ivBulletClose, ivBulletShow, ivBulletShowRedDot, ivBulletShowRl, ivQuickChatEmojiUnfold,
          ivQuickChatMsgUnfold, ivQuickReplyCollapse, binding_layoutNewBullet, layoutQuickReply,
          llNewMessageLayout, maskContainer, tvAllContent, tvSender, txNewMessage, viewBulletMask,
          viewLine, webinarUserTipsLL, bulletControlView);
    }
    // id still holds the value set just before the failing lookup, for example R.id.maskContainer
    // if that was the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
