/*
 * Gives the in-meeting page typed handles to the views of its layout, so callers skip repeated
 * findViewById calls and casts. bind walks a fixed list of ids under the meeting view and keeps
 * each match in a local. Only when all are found does it hand them to the private constructor; the
 * first absent id ends the walk with a NullPointerException naming it. inflate builds the whole
 * page layout, locates the meeting view inside it, binds that, and then swaps the stored root for
 * the outer view it inflated, so what getRoot returns depends on the entry point used.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.immersive.ImmersiveBarsLayout;
import com.tencent.wemeet.sdk.meeting.inmeeting.WaitingRoomNotificationView;
import com.tencent.wemeet.sdk.meeting.inmeeting.container.InMeetingFloatContainerView;
import com.tencent.wemeet.sdk.meeting.inmeeting.container.InMeetingMainContainerView;
import com.tencent.wemeet.sdk.meeting.inmeeting.container.InMeetingSmallVideoContainerView;
import com.tencent.wemeet.sdk.meeting.inmeeting.container.InMeetingTopContainerView;
import com.tencent.wemeet.sdk.meeting.inmeeting.container.InMeetingTopFullScreenContainerView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingCaptionFrame;
import com.tencent.wemeet.sdk.view.LikeAnimPlayer;
import com.tencent.wemeet.module.joinmeeting.view.BindWechatView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.AnimationLayer;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.ContentLayout;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.CornerButtonGroup;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.FloatWindowContainer;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.FloatingLayer;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.ImmersiveSwitchBar;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingToolbarModuleView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingTopPanel;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.JoinTipPanel;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup.FloatingHandsUpView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup.FloatingInteractiveEmojiAnim;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup.FloatingInteractiveGuideView;
import com.tencent.wemeet.sdk.meeting.inmeeting.view.handsup.HandsDownConfirmView;

/** Typed handles to the meeting page's root view (the InMeetingView, an ImmersiveBarsLayout) and the views it lays out: background, containers, captions, red-packet entry, module view stubs, drive mode, waiting room and loading; the toolbar, top panel, join tip, corner buttons, hands-up views and the layers over the meeting. The bars layout is the bound view itself; an inflated binding's root is the page's frame around it. */
public final class InMeetingViewBinding implements ViewBinding {
  /**
   * Not final, unlike every other field, because inflate overwrites it after bind returns. It is
   * the only field that can end up pointing at a view other than the one bind received, so read it
   * through getRoot and do not assume it equals immersiveBars.
   */
  @NonNull
  private View rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final InMeetingTopFullScreenContainerView afterMeetingConclusion;

  @NonNull
  public final FrameLayout cooperationContainer;

  @NonNull
  public final InMeetingMainContainerView videoContainer;

  @NonNull
  public final View meetingSmallVideoContainer;

  @NonNull
  public final InMeetingSmallVideoContainerView smallVideoContainer;

  @NonNull
  public final InMeetingFloatContainerView floatContainer;

  @NonNull
  public final LikeAnimPlayer likeAnimPlayer;

  @NonNull
  public final InMeetingCaptionFrame captionContainer;

  /**
   * Like each ViewStub field here, this points at the placeholder, not at content. Calling inflate
   * on it replaces the stub in the hierarchy with the inflated layout and removes the stub, so a
   * second inflate on the same handle throws IllegalStateException. Keep the view that inflate
   * returns to reach the content later.
   */
  @NonNull
  public final ViewStub captionStub;

  @NonNull
  public final WaitingRoomNotificationView waitingRoomNotification;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView xcastTipsView;

  @NonNull
  public final View guideFloatingView;

  @NonNull
  public final ViewStub rlInMeetingWhiteBoardStub;

  @NonNull
  public final View inMeetingPlayerClose;

  @NonNull
  public final ConstraintLayout clRedPacketPersisentEnter;

  @NonNull
  public final ImageView redPacketIcon;

  @NonNull
  public final TextView redPacketCount;

  @NonNull
  public final ViewStub clInmeetingCooperationStub;

  /**
   * Typed as a ViewStub despite its name, so it holds no inflated content until inflate is called
   * on it, and the ViewStub rules noted at captionStub apply.
   */
  @NonNull
  public final ViewStub cooperationView;

  @NonNull
  public final ViewStub screenShareInitInRoomsSub;

  @NonNull
  public final ViewStub interactiveEmojiStub;

  @NonNull
  public final ViewStub interactiveAnimStub;

  @NonNull
  public final ViewStub interactiveGuideStub;

  /**
   * A nested binding, not a view. bind found the included layout's root under the layoutPlayer id
   * and wrapped it, so reach its children through this object and the root itself through its
   * getRoot.
   */
  @NonNull
  public final InMeetingPlayerLayoutBinding layoutPlayer;

  /**
   * Also a nested binding, built the same way from the view found under the driveModeContent id.
   */
  @NonNull
  public final DriveModeViewBinding driveModeContent;

  @NonNull
  public final InMeetingTopContainerView waitingRoomContainer;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final InMeetingToolbarModuleView rlInMeetingToolBar;

  @NonNull
  public final InMeetingTopPanel rlInMeetingTopPanel;

  @NonNull
  public final FloatWindowContainer floatWindowContainer;

  @NonNull
  public final ContentLayout contentLayout;

  @NonNull
  public final JoinTipPanel tipPanel;

  @NonNull
  public final CornerButtonGroup cornerButtonGroup;

  @NonNull
  public final ImmersiveSwitchBar immersiveSwitchBar;

  @NonNull
  public final BindWechatView bindWeChatView;

  @NonNull
  public final AnimationLayer animationLayer;

  @NonNull
  public final FloatingLayer floatingLayer;

  @NonNull
  public final FloatingInteractiveEmojiAnim interactiveEmojiAnimView;

  @NonNull
  public final FloatingInteractiveGuideView interactiveGuideView;

  @NonNull
  public final HandsDownConfirmView handsUpView;

  @NonNull
  public final FloatingHandsUpView handsUpFloatView;

  @NonNull
  public final View overlayView;

  /**
   * Always the view that bind received and cast. inflate leaves it alone, so after inflate this
   * still points at the bars layout while getRoot returns the outer frame.
   */
  @NonNull
  public final ImmersiveBarsLayout immersiveBars;

  /**
   * Called only from bind after every lookup succeeded, so no looked-up view reaching here is
   * null. The rootView parameter feeds both rootView and immersiveBars.
   */
  private InMeetingViewBinding(@NonNull ImmersiveBarsLayout rootView, @NonNull View backgroundView, @NonNull InMeetingTopFullScreenContainerView afterMeetingConclusion, @NonNull FrameLayout cooperationContainer, @NonNull InMeetingMainContainerView videoContainer, @NonNull View meetingSmallVideoContainer, @NonNull InMeetingSmallVideoContainerView smallVideoContainer, @NonNull InMeetingFloatContainerView floatContainer, @NonNull LikeAnimPlayer likeAnimPlayer, @NonNull InMeetingCaptionFrame captionContainer, @NonNull ViewStub captionStub, @NonNull WaitingRoomNotificationView waitingRoomNotification, @NonNull TextView tipsText, @NonNull TextView xcastTipsView, @NonNull View guideFloatingView, @NonNull ViewStub rlInMeetingWhiteBoardStub, @NonNull View inMeetingPlayerClose, @NonNull ConstraintLayout clRedPacketPersisentEnter, @NonNull ImageView redPacketIcon, @NonNull TextView redPacketCount, @NonNull ViewStub clInmeetingCooperationStub, @NonNull ViewStub cooperationView, @NonNull ViewStub screenShareInitInRoomsSub, @NonNull ViewStub interactiveEmojiStub, @NonNull ViewStub interactiveAnimStub, @NonNull ViewStub interactiveGuideStub, @NonNull InMeetingPlayerLayoutBinding layoutPlayer, @NonNull DriveModeViewBinding driveModeContent, @NonNull InMeetingTopContainerView waitingRoomContainer, @NonNull FrameLayout loadingLayout, @NonNull TextView loadingText, @NonNull InMeetingToolbarModuleView rlInMeetingToolBar, @NonNull InMeetingTopPanel rlInMeetingTopPanel, @NonNull FloatWindowContainer floatWindowContainer, @NonNull ContentLayout contentLayout, @NonNull JoinTipPanel tipPanel, @NonNull CornerButtonGroup cornerButtonGroup, @NonNull ImmersiveSwitchBar immersiveSwitchBar, @NonNull BindWechatView bindWeChatView, @NonNull AnimationLayer animationLayer, @NonNull FloatingLayer floatingLayer, @NonNull FloatingInteractiveEmojiAnim interactiveEmojiAnimView, @NonNull FloatingInteractiveGuideView interactiveGuideView, @NonNull HandsDownConfirmView handsUpView, @NonNull FloatingHandsUpView handsUpFloatView, @NonNull View overlayView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.afterMeetingConclusion = afterMeetingConclusion;
    this.cooperationContainer = cooperationContainer;
    this.videoContainer = videoContainer;
    this.meetingSmallVideoContainer = meetingSmallVideoContainer;
    this.smallVideoContainer = smallVideoContainer;
    this.floatContainer = floatContainer;
    this.likeAnimPlayer = likeAnimPlayer;
    this.captionContainer = captionContainer;
    this.captionStub = captionStub;
    this.waitingRoomNotification = waitingRoomNotification;
    this.tipsText = tipsText;
    this.xcastTipsView = xcastTipsView;
    this.guideFloatingView = guideFloatingView;
    this.rlInMeetingWhiteBoardStub = rlInMeetingWhiteBoardStub;
    this.inMeetingPlayerClose = inMeetingPlayerClose;
    this.clRedPacketPersisentEnter = clRedPacketPersisentEnter;
    this.redPacketIcon = redPacketIcon;
    this.redPacketCount = redPacketCount;
    this.clInmeetingCooperationStub = clInmeetingCooperationStub;
    this.cooperationView = cooperationView;
    this.screenShareInitInRoomsSub = screenShareInitInRoomsSub;
    this.interactiveEmojiStub = interactiveEmojiStub;
    this.interactiveAnimStub = interactiveAnimStub;
    this.interactiveGuideStub = interactiveGuideStub;
    this.layoutPlayer = layoutPlayer;
    this.driveModeContent = driveModeContent;
    this.waitingRoomContainer = waitingRoomContainer;
    this.loadingLayout = loadingLayout;
    this.loadingText = loadingText;
    this.rlInMeetingToolBar = rlInMeetingToolBar;
    this.rlInMeetingTopPanel = rlInMeetingTopPanel;
    this.floatWindowContainer = floatWindowContainer;
    this.contentLayout = contentLayout;
    this.tipPanel = tipPanel;
    this.cornerButtonGroup = cornerButtonGroup;
    this.immersiveSwitchBar = immersiveSwitchBar;
    this.bindWeChatView = bindWeChatView;
    this.animationLayer = animationLayer;
    this.floatingLayer = floatingLayer;
    this.interactiveEmojiAnimView = interactiveEmojiAnimView;
    this.interactiveGuideView = interactiveGuideView;
    this.handsUpView = handsUpView;
    this.handsUpFloatView = handsUpFloatView;
    this.overlayView = overlayView;
    // Same object as rootView at this point; the two only part ways when inflate replaces
    // rootView.
    this.immersiveBars = rootView;
  }

  /**
   * Returns the outer page frame for a binding made by inflate, and the bars layout for one made
   * by bind directly; add whichever this returns when placing the page in a container.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout root's layout_ attributes have no
   * parent to build LayoutParams from; the caller supplies params when adding getRoot to a
   * container.
   */
  @NonNull
  public static InMeetingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while telling the inflater not to attach lets it generate LayoutParams for the
   * root from parent, and leaves attachment to the explicit addView below. parent may be null only
   * when attachToParent is false, since addView is then skipped.
   */
  @NonNull
  public static InMeetingViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tmsdk_activity_in_meeting_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The page's frame holds the meeting view with the pip and dialog containers beside it.
    InMeetingViewBinding binding = bind(root.findViewById(R.id.inMeetingRootView));
    // Done after bind so the constructor needs no second root argument; from here on getRoot and
    // immersiveBars refer to different views.
    binding.rootView = root;
    return binding;
  }

  /**
   * Expects rootView to be an ImmersiveBarsLayout with every listed id somewhere below it. Each
   * step writes id before searching, so when a search fails, the break leaves id holding exactly
   * the missing id, which the code after the block turns into a name.
   */
  @NonNull
  public static InMeetingViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a successful run returns from inside it, and only a break can reach the lines
    // after it.
    missingId: {
      id = R.id.backgroundView;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and stops at the first match. Each id must therefore be unique across
      // the page, or an earlier view with the same id is bound instead.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.afterMeetingConclusion;
      InMeetingTopFullScreenContainerView afterMeetingConclusion = ViewBindings.findChildViewById(rootView, id);
      if (afterMeetingConclusion == null) {
        break missingId;
      }

      id = R.id.cooperationContainer;
      FrameLayout cooperationContainer = ViewBindings.findChildViewById(rootView, id);
      if (cooperationContainer == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      InMeetingMainContainerView videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // Looked up before meetingSmallVideoContainer, although the constructor takes them in the
      // other order; only the lookup order decides which id is reported. If both are absent, the
      // message names smallVideoContainer and the walk never reaches meetingSmallVideoContainer.
      id = R.id.smallVideoContainer;
      InMeetingSmallVideoContainerView smallVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallVideoContainer == null) {
        break missingId;
      }

      id = R.id.meetingSmallVideoContainer;
      View meetingSmallVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingSmallVideoContainer == null) {
        break missingId;
      }

      id = R.id.floatContainer;
      InMeetingFloatContainerView floatContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatContainer == null) {
        break missingId;
      }

      id = R.id.likeAnimPlayer;
      LikeAnimPlayer likeAnimPlayer = ViewBindings.findChildViewById(rootView, id);
      if (likeAnimPlayer == null) {
        break missingId;
      }

      id = R.id.captionContainer;
      InMeetingCaptionFrame captionContainer = ViewBindings.findChildViewById(rootView, id);
      if (captionContainer == null) {
        break missingId;
      }

      id = R.id.captionStub;
      ViewStub captionStub = ViewBindings.findChildViewById(rootView, id);
      if (captionStub == null) {
        break missingId;
      }

      id = R.id.waitingRoomNotification;
      WaitingRoomNotificationView waitingRoomNotification = ViewBindings.findChildViewById(rootView, id);
      if (waitingRoomNotification == null) {
        break missingId;
      }

      id = R.id.tipsText;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.xcastTipsView;
      TextView xcastTipsView = ViewBindings.findChildViewById(rootView, id);
      if (xcastTipsView == null) {
        break missingId;
      }

      id = R.id.guideFloatingView;
      View guideFloatingView = ViewBindings.findChildViewById(rootView, id);
      if (guideFloatingView == null) {
        break missingId;
      }

      id = R.id.rlInMeetingWhiteBoardStub;
      ViewStub rlInMeetingWhiteBoardStub = ViewBindings.findChildViewById(rootView, id);
      if (rlInMeetingWhiteBoardStub == null) {
        break missingId;
      }

      id = R.id.inMeetingPlayerClose;
      View inMeetingPlayerClose = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingPlayerClose == null) {
        break missingId;
      }

      id = R.id.clRedPacketPersisentEnter;
      ConstraintLayout clRedPacketPersisentEnter = ViewBindings.findChildViewById(rootView, id);
      if (clRedPacketPersisentEnter == null) {
        break missingId;
      }

      id = R.id.redPacketIcon;
      ImageView redPacketIcon = ViewBindings.findChildViewById(rootView, id);
      if (redPacketIcon == null) {
        break missingId;
      }

      id = R.id.redPacketCount;
      TextView redPacketCount = ViewBindings.findChildViewById(rootView, id);
      if (redPacketCount == null) {
        break missingId;
      }

      id = R.id.clInmeetingCooperationStub;
      ViewStub clInmeetingCooperationStub = ViewBindings.findChildViewById(rootView, id);
      if (clInmeetingCooperationStub == null) {
        break missingId;
      }

      id = R.id.cooperationView;
      ViewStub cooperationView = ViewBindings.findChildViewById(rootView, id);
      if (cooperationView == null) {
        break missingId;
      }

      id = R.id.screenShareInitInRoomsSub;
      ViewStub screenShareInitInRoomsSub = ViewBindings.findChildViewById(rootView, id);
      if (screenShareInitInRoomsSub == null) {
        break missingId;
      }

      id = R.id.interactiveEmojiStub;
      ViewStub interactiveEmojiStub = ViewBindings.findChildViewById(rootView, id);
      if (interactiveEmojiStub == null) {
        break missingId;
      }

      id = R.id.interactiveAnimStub;
      ViewStub interactiveAnimStub = ViewBindings.findChildViewById(rootView, id);
      if (interactiveAnimStub == null) {
        break missingId;
      }

      id = R.id.interactiveGuideStub;
      ViewStub interactiveGuideStub = ViewBindings.findChildViewById(rootView, id);
      if (interactiveGuideStub == null) {
        break missingId;
      }

      // The included layout's root is first checked like any other view, so a missing include is
      // reported under layoutPlayer before the nested binding runs.
      id = R.id.layoutPlayer;
      View layoutPlayer_ = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayer_ == null) {
        break missingId;
      }
      // The nested bind gets the found view as its own root; whatever it requires is resolved
      // there, not in this method.
      InMeetingPlayerLayoutBinding layoutPlayer = InMeetingPlayerLayoutBinding.bind(layoutPlayer_);

      // Same two-step pattern as layoutPlayer: the presence check happens here, and the children
      // are resolved by the nested bind.
      id = R.id.driveModeContent;
      View driveModeContent_ = ViewBindings.findChildViewById(rootView, id);
      if (driveModeContent_ == null) {
        break missingId;
      }
      DriveModeViewBinding driveModeContent = DriveModeViewBinding.bind(driveModeContent_);

      id = R.id.waitingRoomContainer;
      InMeetingTopContainerView waitingRoomContainer = ViewBindings.findChildViewById(rootView, id);
      if (waitingRoomContainer == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.rlInMeetingToolBar;
      InMeetingToolbarModuleView rlInMeetingToolBar = ViewBindings.findChildViewById(rootView, id);
      if (rlInMeetingToolBar == null) {
        break missingId;
      }

      id = R.id.rlInMeetingTopPanel;
      InMeetingTopPanel rlInMeetingTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlInMeetingTopPanel == null) {
        break missingId;
      }

      id = R.id.floatWindowContainer;
      FloatWindowContainer floatWindowContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatWindowContainer == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ContentLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tipPanel;
      JoinTipPanel tipPanel = ViewBindings.findChildViewById(rootView, id);
      if (tipPanel == null) {
        break missingId;
      }

      id = R.id.cornerButtonGroup;
      CornerButtonGroup cornerButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (cornerButtonGroup == null) {
        break missingId;
      }

      id = R.id.immersiveSwitchBar;
      ImmersiveSwitchBar immersiveSwitchBar = ViewBindings.findChildViewById(rootView, id);
      if (immersiveSwitchBar == null) {
        break missingId;
      }

      id = R.id.bindWeChatView;
      BindWechatView bindWeChatView = ViewBindings.findChildViewById(rootView, id);
      if (bindWeChatView == null) {
        break missingId;
      }

      id = R.id.animationLayer;
      AnimationLayer animationLayer = ViewBindings.findChildViewById(rootView, id);
      if (animationLayer == null) {
        break missingId;
      }

      id = R.id.floatingLayer;
      FloatingLayer floatingLayer = ViewBindings.findChildViewById(rootView, id);
      if (floatingLayer == null) {
        break missingId;
      }

      id = R.id.interactiveEmojiAnimView;
      FloatingInteractiveEmojiAnim interactiveEmojiAnimView = ViewBindings.findChildViewById(rootView, id);
      if (interactiveEmojiAnimView == null) {
        break missingId;
      }

      id = R.id.interactiveGuideView;
      FloatingInteractiveGuideView interactiveGuideView = ViewBindings.findChildViewById(rootView, id);
      if (interactiveGuideView == null) {
        break missingId;
      }

      id = R.id.handsUpView;
      HandsDownConfirmView handsUpView = ViewBindings.findChildViewById(rootView, id);
      if (handsUpView == null) {
        break missingId;
      }

      id = R.id.handsUpFloatView;
      FloatingHandsUpView handsUpFloatView = ViewBindings.findChildViewById(rootView, id);
      if (handsUpFloatView == null) {
        break missingId;
      }

      id = R.id.overlayView;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a wrong root type still costs the full walk.
      // Arguments are positional and many share a type, such as captionStub and cooperationView,
      // or tipsText, xcastTipsView and loadingText. Those would compile in swapped order and
      // silently hold the wrong views, so keep this list in the constructor's exact order.
      return new InMeetingViewBinding((ImmersiveBarsLayout) rootView, backgroundView, afterMeetingConclusion, cooperationContainer, videoContainer, meetingSmallVideoContainer, smallVideoContainer, floatContainer, likeAnimPlayer, captionContainer, captionStub, waitingRoomNotification, tipsText, xcastTipsView, guideFloatingView, rlInMeetingWhiteBoardStub, inMeetingPlayerClose, clRedPacketPersisentEnter, redPacketIcon, redPacketCount, clInmeetingCooperationStub, cooperationView, screenShareInitInRoomsSub, interactiveEmojiStub, interactiveAnimStub, interactiveGuideStub, layoutPlayer, driveModeContent, waitingRoomContainer, loadingLayout, loadingText, rlInMeetingToolBar, rlInMeetingTopPanel, floatWindowContainer, contentLayout, tipPanel, cornerButtonGroup, immersiveSwitchBar, bindWeChatView, animationLayer, floatingLayer, interactiveEmojiAnimView, interactiveGuideView, handsUpView, handsUpFloatView, overlayView);
    }
    // getResourceName gives the full package:type/entry form, so a missing tipsText yields a
    // message ending in id/tipsText.
    String missingId = rootView.getResources().getResourceName(id);
    // Views found before the failure are dropped; no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
