/*
 * Hosts the in-meeting screen on top of an immersive-bars layout. After inflation it binds the
 * child views. On each layout pass it reads the bar heights, places the caption and float
 * containers, and sends the resulting top and bottom limits to the video, web-share, third-app,
 * small-video and conclusion providers. Offset callbacks from the parent move the floats and
 * captions as the bars slide, and the four immersive hooks switch immersive state across the
 * providers, the callback and the bars. The status-bar inset captured in onApplyWindowInsets feeds
 * every status-bar offset computed later.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.ktextensions.isPortrait
import com.tencent.wemeet.ktextensions.offsetToBelow
import com.tencent.wemeet.module.api.PanelProvider
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.binding.InMeetingViewBinding
import com.tencent.wemeet.sdk.meeting.inmeeting.view.DriveModeView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.InMeetingFloatingTips
import com.tencent.wemeet.sdk.meeting.inmeeting.view.immersive.ImmersiveBarsLayout
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import kotlin.math.max
import org.greenrobot.eventbus.EventBus

@WemeetModule(name = "app")
open class InMeetingViewBase @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, style: Int = 0) : ImmersiveBarsLayout(ctx, attrs, style) {

  /**
   * Top status-bar inset from the last applied window insets. It stays 0 until insets arrive, and
   * then getStatusBarInset falls back to StatusBarUtil.statusBarHeight on notched devices.
   */
  private var statusBarTopInset: Int = 0

  private var viewCallback: ViewCallback? = null

  /**
   * Listener currently attached to the caption container. It is kept so the next onLayout can
   * remove it before adding a fresh one; otherwise a new listener would be added on every layout
   * pass.
   */
  private var captionLayoutListener: View.OnLayoutChangeListener? = null

  /**
   * Assigned in onFinishInflate. Reading it, or driveModeView, before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding: InMeetingViewBinding

  private val scrollHelper = ScrollGestureHelper(ctx, this)

  /**
   * Becomes true once the caption ViewStub inflates; only code inside this module can set it.
   */
  var isInMeetingCaptionStubInflate = false
    internal set

  interface ViewCallback {
    fun onImmersiveChanged(immersive: Boolean)
    val panelProvider: PanelProvider?
  }

  override fun onFinishInflate() {
    super.onFinishInflate()
    // The binding must exist before the next lines, which all reach child views through it.
    binding = InMeetingViewBinding.bind(this)
    binding.floatContainer.setLikeAnimPlayer(binding.likeAnimPlayer)
    driveModeView.setCallback(DriveModeCallback(this))
    binding.captionStub.setOnInflateListener { _, _ ->
      isInMeetingCaptionStubInflate = true
    }
  }

  /**
   * Records the status-bar top inset before delegating to the parent. A null insets object leaves
   * the previous value in place.
   */
  override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
    if (insets != null) {
      val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets)
      val caption = insetsCompat.getInsets(WindowInsetsCompat.Type.statusBars())
      statusBarTopInset = caption.top
    }
    LoggerHolder.log(6, LogTag.DEFAULT.name, "startBarHeight: $statusBarTopInset", null, "unknown_file", "unknown_method", 0)
    return super.onApplyWindowInsets(insets)
  }

  open fun canHandleGesture(gesture: Int): Boolean = false

  override fun computeHorizontalScrollRange(): Int {
    return scrollHelper.computeScrollRange()
  }

  override fun computeScroll() {
    super.computeScroll()
    scrollHelper.updateScroll()
  }

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    // The helper sees the event before the parent, and the view intercepts if either of them asks
    // to.
    val scrollConsumed = scrollHelper.onInterceptTouchEvent(event)
    return super.onInterceptTouchEvent(event) or scrollConsumed
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // The helper always runs first, and the touch counts as consumed if either the helper or the
    // parent consumes it.
    val touchConsumed = scrollHelper.onTouchEvent(event)
    return super.onTouchEvent(event) or touchConsumed
  }

  override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    super.onScrollChanged(l, t, oldl, oldt)
    scrollHelper.onScrolled(l)
  }

  fun setCallback(cb: ViewCallback) {
    viewCallback = cb
  }

  private val isLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

  private val floatContainerReservedTop: Int
    get() = getBarsHeight(16)

  /**
   * Bottom edge for bullets: the view height minus a bar-height gap (argument 2 in landscape, 6 in
   * portrait) minus the bars' cached bottom excess. For example, height 2000, gap 120 and excess
   * 40 give 1840.
   */
  private val bulletBottom: Int
    get() {
      val bottomGap = if (isLandscape) 2 else 6
      val gap = getBarsHeight(bottomGap)
      return height - gap - binding.immersiveBars.bottomExcessHeightCache
    }

  /**
   * In immersive mode the cooperation container is lifted by the header height and made
   * transparent. Outside it, the translation is reset and the bar background is restored.
   */
  private fun setCooperationContainerStyle(isImmerse: Boolean) {
    if (isImmerse) {
      val margin = -resources.getDimensionPixelOffset(R.dimen.tmsdk_wemeet_header_height_with_bg)
      binding.cooperationContainer.translationY = margin.toFloat()
      binding.cooperationContainer.setBackgroundColor(getColor(R.color.tmsdk_transparent))
    } else {
      binding.cooperationContainer.translationY = 0F
      binding.cooperationContainer.setBackgroundColor(getColor(com.tencent.wemeet.sdk.R.color.tmsdk_cooperation_bar_bg))
    }
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    // Runs after the parent lays out and recomputes every position that depends on insets, so the
    // caption listener is replaced on each pass.
    super.onLayout(changed, l, t, r, b)
    scrollHelper.onLayoutChanged(this)

    val viewHeight = height
    val topGap = getBarsHeight(1)
    val topInset = getBarsHeight(2)
    val topSafeInset = passThrough(topGap)
    // Bottom limit passed to the providers: the view height minus getBarsHeight(2).
    val bottomSafeInset = viewHeight - topInset
    // Caption container top follows waiting room notification bottom, but never rises above its default top inset.
    val captionContainer = binding.captionContainer
    val waitingRoomNotification = binding.waitingRoomNotification
    val waitingNotificationBottom = if (waitingRoomNotification.visibility == View.VISIBLE) {
      waitingRoomNotification.bottom
    } else {
      0
    }
    // The caption sits at the larger of the safe top and the waiting-room notification's bottom,
    // plus the status-bar inset. For example, safe top 100, notification bottom 180 and inset 30
    // give 210. asActivity() must not return null here.
    val captionTop = max(topSafeInset, waitingNotificationBottom) + captionContainer.context.asActivity()!!.getStatusBarInset()
    // offsetToBelow receives a delta, so the caption moves by captionTop minus its current top.
    captionContainer.offsetToBelow(captionTop - captionContainer.top)
    captionLayoutListener?.let { captionContainer.removeOnLayoutChangeListener(it) }
    // When the caption's height later changes, the float container is laid out again using the
    // topSafeInset captured in this pass.
    val listener = View.OnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
      val heightChanged = (bottom - top) != (oldBottom - oldTop)
      if (heightChanged) {
        val captionLimit = topSafeInset + (bottom - top) + InMeetingFloatingTips.tipsOffset
        relayoutFloatContainer(captionLimit, bottomSafeInset)
      }
    }
    captionLayoutListener = listener
    captionContainer.addOnLayoutChangeListener(listener)

    // Float container top follows caption container bottom in portrait.
    val captionInPortrait = captionContainer.isPortrait() && captionContainer.height > 0
    // The caption only reserves space in portrait and when it has been measured. With topSafeInset
    // 100 and caption height 120, the float top becomes 100 + 120 + tipsOffset.
    val captionExtra = if (captionInPortrait) {
      captionContainer.height + InMeetingFloatingTips.tipsOffset
    } else {
      0
    }
    val topLimit = topSafeInset + captionExtra
    relayoutFloatContainer(topLimit, bottomSafeInset)

    // Sync insets to VideoContainerView
    binding.videoContainer.getVideoProvider()?.let {
      it.setTopLimit(topSafeInset)
      it.setBottomLimit(bottomSafeInset)
    }

    // Sync insets to WebShareView
    binding.videoContainer.getWebShareProvider()?.setInsets(topGap, topInset)

    // Sync insets to ThirdAppsContainer
    binding.videoContainer.getWebThirdAppProvider()?.setImmersiveMargin(topGap, topInset)

    binding.videoContainer.getWebThirdAppProvider()?.setImmersiveMargin(topGap, topInset)

    // Sync bullet config to InMeetingFloatContainerView
    binding.floatContainer.bulletProvider?.let {
      it.setBulletBottom(bulletBottom)
      // Only sync top limit if bullet top is enabled
      if (it.isBulletTopEnabled()) {
        binding.videoContainer.getVideoProvider()?.setBulletTopLimit(it.bulletMaxTop)
      }
    }

    // Sync limits to SmallVideoContainerView
    binding.smallVideoContainer.let { smallVideoContainer ->
      val statusBarHeight = topSafeInset + smallVideoContainer.getActivity().getStatusBarInset()
      // Small videos get the safe top plus the status-bar inset as their upper bound, with
      // floatContainerReservedTop as the reserved area.
      smallVideoContainer.smallVideoProvider?.let {
        it.setTopBounds(statusBarHeight, floatContainerReservedTop)
        it.setBottomLimit(bottomSafeInset)
      }
    }

    binding.afterMeetingConclusion.afterMeetingConclusionProvider?.updateToolbarHeight(topGap)
  }

  /**
   * Called while the bars slide. The float views follow the offset one-to-one, while the caption
   * moves by CAPTION_TRANSLATION_FACTOR of it; an offset of 100 moves the caption 60.
   */
  override fun onOffsetChanged(oldOffset: Float, newOffset: Float) {
    super.onOffsetChanged(oldOffset, newOffset)
    binding.floatContainer.setViewsTranslation(newOffset)

    binding.captionContainer.translationY = newOffset * CAPTION_TRANSLATION_FACTOR

    // Sync offset to SmallVideoContainerView
    binding.smallVideoContainer.smallVideoProvider?.onOffsetChanged(oldOffset, newOffset)
  }

  override fun onOffsetSettled(oldOffset: Float, newOffset: Float) {
    super.onOffsetSettled(oldOffset, newOffset)
    // Finalize video provider state when offset settles
    binding.videoContainer.getVideoProvider()?.onOffsetSettled(oldOffset, newOffset)

    // Finalize small video provider when offset settles
    binding.smallVideoContainer.smallVideoProvider?.onOffsetSettled(oldOffset, newOffset)
  }

  private fun setBulletActive(active: Boolean) {
    binding.floatContainer.bulletProvider?.setActive(active)
  }

  val driveModeView: DriveModeView
    get() = binding.driveModeContent.root

  /**
   * On notched devices this returns half the status-bar height, using the recorded inset or
   * StatusBarUtil's height if none was recorded, so 80 gives 40. Other devices get a fixed 10 dp.
   */
  private fun Activity.getStatusBarInset() = if (DeviceUtil.hasNotch(this)) {
    (if (statusBarTopInset > 0) statusBarTopInset else StatusBarUtil.statusBarHeight) / 2
  } else DimenUtil.dp(10)

  /**
   * Puts the float container's top below the given limit, a visible web-share toolbar and the
   * status-bar inset, then passes it the bottom limit. For example, limit 220, toolbar 90 and
   * inset 40 give a top of 350.
   */
  private fun relayoutFloatContainer(topInset: Int, bottomInset: Int) {
    val floatContainer = binding.floatContainer
    // If web-shared is active, push floats below its toolbar
    val webShareBarH = binding.videoContainer.getWebShareProvider()?.let {
      if (it.isWebShareVisible()) it.webShareTopBarHeight else 0
    } ?: 0
    val floatingTopInset = topInset + webShareBarH
    floatContainer.applyTopInset(floatingTopInset + floatContainer.getActivity().getStatusBarInset(), floatContainerReservedTop)
    floatContainer.onLayoutModeChanged(bottomInset)
  }

  /**
   * Entry into immersive mode begins here. It closes the toolbar sheet, enables bullets and sets
   * the providers immersive with the second flag false. The sticky post also reaches subscribers
   * that register later.
   */
  override fun onImmersiveStart() {
    super.onImmersiveStart()
    setBulletActive(true)
    binding.rlInMeetingToolBar.dismissSweetSheet()
    viewCallback?.onImmersiveChanged(false)
    binding.videoContainer.getVideoProvider()?.setImmersive(true, false)
    binding.smallVideoContainer.smallVideoProvider?.setImmersive(true, false)
    binding.handsUpFloatView.setImmersive(true)
    setBulletActive(true)
    binding.immersiveBars.setImmersive(true, false)
    EventBus.getDefault().postSticky(ImmersiveEnterStartEvent())
  }

  /**
   * Entry completes here. The callback receives true, the providers and bars get the second flag
   * true, the bars switch to cooperation mode and the cooperation container is restyled. This
   * event is posted non-sticky.
   */
  override fun onImmersiveEnd() {
    super.onImmersiveEnd()
    viewCallback?.onImmersiveChanged(true)
    viewCallback?.panelProvider?.setImmersive(true)
    binding.videoContainer.getVideoProvider()?.setImmersive(true, true)
    binding.smallVideoContainer.smallVideoProvider?.setImmersive(true, true)
    binding.immersiveBars.setImmersive(true, true)
    binding.immersiveBars.setCooperationMode(true)
    setCooperationContainerStyle(true)

    EventBus.getDefault().post(ImmersiveEnterEndEvent())
  }

  /**
   * Exit from immersive mode begins here. Bullets are disabled, and the providers, the panel and
   * the hands-up view are set non-immersive with the second flag false.
   */
  override fun onImmersiveSuspend() {
    super.onImmersiveSuspend()
    setBulletActive(false)
    binding.rlInMeetingToolBar.dismissSweetSheet()
    viewCallback?.onImmersiveChanged(false)
    viewCallback?.panelProvider?.setImmersive(false)
    binding.videoContainer.getVideoProvider()?.setImmersive(false, false)
    binding.smallVideoContainer.smallVideoProvider?.setImmersive(false, false)
    binding.handsUpFloatView.setImmersive(false)
    binding.immersiveBars.setImmersive(false, false)
  }

  /**
   * Exit completes here. The providers and bars get the second flag true, cooperation mode is
   * turned off and the cooperation container returns to its normal style.
   */
  override fun onImmersiveResume() {
    super.onImmersiveResume()
    viewCallback?.onImmersiveChanged(false)
    binding.videoContainer.getVideoProvider()?.setImmersive(false, true)
    binding.smallVideoContainer.smallVideoProvider?.setImmersive(false, true)
    binding.immersiveBars.setCooperationMode(false)
    setBulletActive(false)
    setCooperationContainerStyle(false)
    binding.immersiveBars.setImmersive(false, true)
  }

  private fun passThrough(dp: Int): Int {
    return dp
  }

  companion object {
    const val CAPTION_TRANSLATION_FACTOR = 0.6F

    /**
     * Lets Java callers that hold the view reach the private scroll helper.
     */
    @JvmStatic
    fun getScrollHelper(base: InMeetingViewBase): ScrollGestureHelper = base.scrollHelper
  }
}
