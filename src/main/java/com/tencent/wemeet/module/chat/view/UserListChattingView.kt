/*
 * A frame view that hosts the chat fragment inside UserListChattingActivity. During construction
 * it registers with EventBus and launches the chat fragment into its own container, and it
 * unregisters when detached from the window. onBackPressed drops repeated presses, then goes back
 * one level at a time. It pops a fragment while more than one is counted, then pops a panel in a
 * MeetingPanelFragment's stack, and finally finishes the activity. Bus events either finish the
 * activity or forward a chat notice bundle for the same container. Every action checks first that
 * the context resolves to a UserListChattingActivity.
 */
package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.module.chat.activity.UserListChattingActivity
import com.tencent.wemeet.module.chat.activity.UserListChattingFragment
import com.tencent.wemeet.module.chat.binding.UserListChattingBinding
import com.tencent.wemeet.module.chat.event.ChatEventDispatcher
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.widget.meeting.BaseMeetingFragment
import com.tencent.wemeet.sdk.base.widget.meeting.MeetingPanelFragment
import com.tencent.wemeet.sdk.meeting.inmeeting.ChatNoticeEvent
import com.tencent.wemeet.sdk.meeting.inmeeting.UserChatActivityFinishEvent
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "chat")
class UserListChattingView: FrameLayout {
  constructor(context: Context): super(context)
  constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

  /**
   * This initializer runs before the init block below, so binding.container exists when
   * showChatFragment launches into it.
   */
  val binding = UserListChattingBinding.inflate(LayoutInflater.from(context), this)
  private var lastBackPressTime = 0L
  private val backPressIntervalMs = 300L

  init {
    EventBus.getDefault().register(this@UserListChattingView)
    LoggerHolder.log(6, LogTag.DEFAULT.name, "split view user list chatting open", null, "unknown_file", "unknown_method", 0);
    showChatFragment()
  }

  var showing = true
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    showing = false
  }

  private fun showChatFragment() {
    val bundle = Bundle()
    bundle.putInt("from", 4)
    if (context.asActivity() is UserListChattingActivity) {
      // The fragment goes into this view's own container, the same id that onBackPressed and
      // notice dispatch look up later.
      UserListChattingFragment.launch(binding.container.id , context.asActivity() as UserListChattingActivity, bundle,true)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    EventBus.getDefault().unregister(this@UserListChattingView)
  }

  fun onBackPressed() {
    // ignore back presses that arrive within backPressIntervalMs of the previous one
    val now = System.currentTimeMillis()
    // With a 300ms interval, after a press at 1000ms a press at 1200ms is dropped. The timestamp
    // is not updated for a dropped press, so a press at 1310ms is accepted.
    if (now - lastBackPressTime < backPressIntervalMs) {
      return
    }
    lastBackPressTime = now

    if (context.asActivity() is UserListChattingActivity) {
      val activity = context.asActivity() as UserListChattingActivity
      // Acts on whichever fragment currently occupies this view's container.
      when (val f = activity.supportFragmentManager.findFragmentById(binding.container.id)) {
        is BaseMeetingFragment -> {
          // The stack size is read from BaseMeetingFragment itself, not from f.
          if (BaseMeetingFragment.fragmentCount > 1) {
            // While BaseMeetingFragment counts more than one fragment, back removes the top one
            // instead of closing anything.
            f.popFragment(f)
          } else {
            if (f is MeetingPanelFragment) {
              val container = f.panelStackContainer
              // A panel is popped only when the current view's index is above 0, meaning another
              // panel lies beneath it. An index of 0, a missing container, or a current view that
              // is not a child (-1) finishes the activity instead.
              if (container != null && container.indexOfChild(f.panelStackContainer?.currentView) > 0) {
                f.panelStackContainer?.pop()
              } else {
                // finish chat activity
                finishChatActivity()
              }
            } else {
              // finish chat activity
              finishChatActivity();
            }
          }
        }
        else -> {
          // finish chat activity
          finishChatActivity()
        }
      }
    }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
  }

  private fun finishChatActivity() {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "finishActivity", null, "unknown_file", "unknown_method", 0)
    if (context.asActivity() is UserListChattingActivity) {
      (context.asActivity() as UserListChattingActivity).finish()
    }
  }

  /**
   * The activity is finished on the main thread whenever any UserChatActivityFinishEvent is posted
   * while this view is registered.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) //ui线程处理;
  fun onUserChatActivityFinish(event: UserChatActivityFinishEvent) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "onUserChatActivityFinish , event = $event", null, "unknown_file", "unknown_method", 0)
    finishChatActivity()
  }

  @Subscribe(threadMode = ThreadMode.MAIN) //ui线程处理;
  fun onShowChatNoticeInActivity(event: ChatNoticeEvent) {
    LoggerHolder.log(6, LogTag.DEFAULT.name, "onShowChatNoticeInActivity", null, "unknown_file", "unknown_method", 0)
    if (context.asActivity() is UserListChattingActivity) {
      // The notice bundle is routed to the same container that holds the chat fragment.
      ChatEventDispatcher.dispatch(
        binding.container.id ,
        context.asActivity() as UserListChattingActivity,
        event.bundle
      )
    }
  }
}
