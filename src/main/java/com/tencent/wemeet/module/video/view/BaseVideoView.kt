/*
 * Keeps a bound view model in sync with one video tile's layout size, incoming video frame size
 * and shown user, and turns view-model property changes into calls on subclass hooks. Sizes from
 * onLayout, setVideoSize and setVideoAndWindowSize reach the view model's handle as maps in dp.
 * The last sizes are cached so they can be resent when the view model reattaches after a detach.
 * Property callbacks drive rotation, mirroring, debug text, pause state and a name badge. A
 * provider subscription tracks the bigger-window state used for interrupt sizing, and extension
 * child views for two slots are added, replaced and removed as the MVVM framework reports them.
 */
package com.tencent.wemeet.module.video.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wemeet.module.video.R
import com.tencent.wemeet.module.video.view.AudioInterruptUtil.InterruptSizeInfo
import com.tencent.wemeet.module.video.view.AudioInterruptUtil.SizeType
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.applyPropertiesToViews
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.InMeetingServiceProvider
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.provider.bindData
import com.tencent.wemeet.sdk.util.CameraOrientationController
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.xcast.IRenderControl
import com.tencent.wemeet.sdk.app.AppContextHolder

@WemeetModule(name = "video")
abstract class BaseVideoView : RelativeLayout, StatefulViewModel.LifecycleCallback,
    MVVMViewGroup {
    /**
     * Set on view-model detach. While true, onViewModelAttached resends the cached widget or video
     * size once and then clears the flag.
     */
    private var mPendingWidgetSize = false
    private var mPendingVideoSize = false
    /**
     * Bigger-window state from the in-meeting provider; a null emission is stored as false.
     */
    private var mIsBiggerWindow = false
    /**
     * Last non-zero layout size in px, recorded in onLayout whether or not a view model is
     * attached.
     */
    private var mHeight = 0
    /**
     * Last video frame size in px, written inside posted blocks. Zero means no frame size is known
     * yet, so setUser and reattach skip sending it.
     */
    private var mVideoHeight = 0
    private var mVideoWidth = 0
    private var mWidth = 0
    /**
     * Read by updateInterruptSize and getInterruptSizeInfo; subclasses may override or assign it.
     */
    open var mInterruptSizeType: SizeType = SizeType.NORMAL
    /**
     * Latest camera info, copied so later changes to the incoming map do not alter it, and reset
     * to an empty map on detach.
     */
    private var mCameraInfo = Variant.newMap()

    constructor(ctx: Context, attr: AttributeSet?) : super(ctx, attr)

    override val viewModelMetadata get() = ViewModelMetadata.of(984260643)
    override fun getViewParams(): Variant = Variant.ofMap("video_item_type" to getViewItemType()).variant

    abstract fun applyUserInfo(userInfo: Variant.Map)
    open fun onPauseStateChanged(isPause: Boolean, pauseText: String) {
        // do nothing
    }
    abstract fun getVideoView(): IRenderControl?
    abstract fun setMirrored(mirrored: Boolean)
    abstract fun getViewItemType(): Int

    protected fun toStringWithoutNickname(map: Variant.Map): String {
        return map.toStringWithout("nickname")
    }

    /**
     * Sends the user to the view model and then, when a frame size is already cached, resends that
     * size so the view model has both for the new user.
     */
    fun setUser(user: Variant) {
        getViewModel().handle(mHWV_USER, user)
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            getViewModel().handle(mHWV_FRAME_SIZE, createSizeMapPrivate(mVideoWidth, mVideoHeight))
        }
    }

    /**
     * 用户信息变化
     */
    @VMProperty(name = 370100)
    fun baseUserChanged(newValue: Variant.Map) {
        applyUserInfo(newValue)
        // A missing pause_text key becomes an empty string.
        onPauseStateChanged(
            newValue.getBoolean("is_screen_pause"),
            if (newValue.has("pause_text")) newValue.getString("pause_text") else ""
        )
        // Rotation is reapplied on every user change, using whatever camera info is currently
        // cached.
        refreshRotation()
    }

    @VMProperty(name = 630868300)
    fun updateCameraInfo(newValue: Variant.Map) {
        // Storing camera info does not reapply rotation itself. The new value takes effect at the
        // next user change, auto-rotate change or configuration change.
        mCameraInfo = newValue.copy()
    }

    /**
     * 是否自动旋转
     */
    @VMProperty(name = 867990918)
    fun updateAutoRotate(newValue: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$newValue", null, "unknown_file", "unknown_method", 0)
        refreshRotation()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        refreshRotation()
    }

    /**
     * Rotates the subclass render view only when camera info has need_rotation set to true. An
     * absent key, as after a detach clears the map, means no rotation.
     */
    private fun refreshRotation() {
        val needRotation = if (mCameraInfo.has("need_rotation"))
            mCameraInfo.getBoolean("need_rotation") else false
        CameraOrientationController.applyRotation(getVideoView(), needRotation)
    }

    /**
     * 是否镜像
     */
    @VMProperty(name = 820566270)
    fun baseMirrorChanged(enable: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onMirrorChanged $enable", null, "unknown_file", "unknown_method", 0)
        setMirrored(enable)
    }

    /**
     * 调试信息
     */
    @VMProperty(name = 371672956)
    fun baseUpdateDebugInfo(info: String) {
        // The debug TextView is looked up on each call and may be missing from the subclass
        // layout, in which case the info is dropped.
        val tvDebugInfo = findViewById<TextView>(R.id.tvDebugInfo)
        tvDebugInfo?.let {
            it.text = info
            it.visibility = View.VISIBLE
            it.setTextColor(Color.RED)
        }
    }

    @VMProperty(name = 260961018)
    fun onShowIndependentNameBadge(nameBadgeInfo: Variant.Map) {
        // When the badge is shown, both position and user_info must be present or nothing happens,
        // and no hide is issued either.
        if (nameBadgeInfo.getBoolean("is_show")) {
            val position = nameBadgeInfo.getMap("position")
            val userInfo = nameBadgeInfo.getMap("user_info");
            if (position != null) {
                // Coordinates are converted with DimenUtil.toPx and truncated toward zero, so a
                // result of 12.7 becomes 12.
                val x = DimenUtil.toPx(position.getDouble("x")).toInt()
                val y = DimenUtil.toPx(position.getDouble("y")).toInt()
                if (userInfo != null) {
                    showNameBadge(x, y, userInfo)
                }
            }
        } else {
            hideIndependentNameBadge();
        }
    }

    /**
     * Subclass hooks with empty defaults; the base class only calls them.
     */
    open fun onInterruptSizeChanged(sizeType: SizeType) {
        // do nothing
    }

    open fun hideIndependentNameBadge() {
        // do nothing
    }

    open fun showNameBadge(x: Int, y: Int, userInfo: Variant.Map) {
        // do nothing
    }

    /**
     * Reports the effective interrupt size type, but only once the view has a non-zero size.
     * BIGGER is passed on as NORMAL when the view is already in a bigger window: BIGGER with
     * mIsBiggerWindow true gives NORMAL, while BIGGER with false stays BIGGER.
     */
    private fun updateInterruptSize() {
        // 收到 size 时，检查被打断对应的放大窗口类型
        if (
            width > 0 && height > 0
        ) {
            var sizeType = mInterruptSizeType
            if (this.mIsBiggerWindow && sizeType == SizeType.BIGGER) {
                sizeType = SizeType.NORMAL
            }
            this.onInterruptSizeChanged(sizeType)
        }
    }

    open fun onAvatarSizeChanged(avatarSize: Float) {
        // do nothing
    }

    protected var mLastAvatarSize: Float = 0f
    /**
     * Avatar size is the smaller side divided by 1.8, capped at 112 dp converted to px. For a 360
     * x 200 px view the smaller side is 200, giving about 111.1 px unless the cap is lower.
     * Results of zero or below are ignored, and the hook fires only when the value differs from
     * the last one sent.
     */
    private fun updateAvatarSize() {
        // 尺寸变化时才通知子类
        val size = minOf(width, height)
        val maxSize = DisplayUtil.dpToPx(112f)
        val targetSize = minOf(size / 1.8f, maxSize.toFloat())
        if (targetSize <= 0f) {
            return
        }
        if (mLastAvatarSize != 0f && mLastAvatarSize == targetSize) {
            return
        }
        logInfo("size = $size, maxSize = $maxSize, targetSize = $targetSize")
        mLastAvatarSize = targetSize
        onAvatarSizeChanged(targetSize)
    }

    /**
     * Bundles the current interrupt type, last avatar size and bigger-window state for subclasses.
     * The avatar size stays 0 until updateAvatarSize first succeeds.
     */
    protected fun getInterruptSizeInfo(): InterruptSizeInfo {
        return InterruptSizeInfo(
            this.mInterruptSizeType,
            this.mLastAvatarSize,
            this.mIsBiggerWindow
        )
    }

    /**
     * Registers this view for lifecycle callbacks, which onDestroy removes again. The
     * bigger-window subscription lives in the view model scope, and each emission reruns
     * updateInterruptSize.
     */
    override fun onViewModelCreated(vm: StatefulViewModel) {
        super.onViewModelCreated(vm)
        vm.addLifecycleListener(this);
        // 监听大小窗口状态
        ProviderRegistry.Lookup(InMeetingServiceProvider::class.java)
            .find(getBaseActivity())
            .bindData(getViewModelScope()) {
                this.mIsBiggerWindow = it ?: false
                this.updateInterruptSize()
            }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // 重新 attach 后重新填入 size
        if (isViewModelAttached) {
            // Resends sizes cached before the detach, each only if it is flagged pending and
            // non-zero. Sending the widget size also recomputes the avatar size, as onLayout does.
            if (mPendingWidgetSize && mWidth != 0 && mHeight != 0) {
                getViewModel().handle(mHWV_WIDGET_SIZE, createSizeMapPrivate(mWidth, mHeight))
                mPendingWidgetSize = false
                updateAvatarSize()
            }
            if (mPendingVideoSize && mVideoWidth != 0 && mVideoHeight != 0) {
                getViewModel().handle(
                    mHWV_FRAME_SIZE,
                    createSizeMapPrivate(mVideoWidth, mVideoHeight)
                )
                mPendingVideoSize = false
            }
        }
    }

    override fun onAttached(vm: StatefulViewModel) {
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // With camera info cleared, later refreshRotation calls apply no rotation until new camera
        // info arrives.
        mCameraInfo = Variant.newMap()
        // 清空状态数据，重新 attach 时重新填入 size
        mPendingWidgetSize = true
        mPendingVideoSize = true
    }

    override fun onDetached(vm: StatefulViewModel) {
    }

    /**
     * Zero dimensions are dropped. The send and the caching happen in a posted block, so the cache
     * changes after this call returns. The cache is written even when no view model is attached,
     * so a later reattach can resend it.
     */
    fun setVideoSize(width: Int, height: Int) {
        if (width == 0 || height == 0) {
            return
        }
        AppContextHolder.post {
            if (isViewModelAttached) {
                getViewModel().handle(
                    mHWV_FRAME_SIZE,
                    createSizeMapPrivate(width, height)
                )
            }
            mVideoWidth = width; mVideoHeight = height
        }
    }

    /**
     * Sends video and widget sizes in one map, but caches only the video size, so a reattach
     * resends it through the plain size map without widget fields. A widget dimension of exactly
     * zero is rejected, while video dimensions must be positive.
     */
    fun setVideoAndWindowSize(
        widgetWidth: Int,
        widgetHeight: Int,
        videoWidth: Int,
        videoHeight: Int
    ) {
        if (widgetWidth == 0 || widgetHeight == 0 || videoWidth <= 0 || videoHeight <= 0) {
            return
        }
        AppContextHolder.post {
            if (isViewModelAttached) {
                getViewModel().handle(
                    mHWV_FRAME_SIZE,
                    createWindowSizeMapPrivate(widgetWidth, widgetHeight, videoWidth, videoHeight)
                )
            }
            mVideoWidth = videoWidth
            mVideoHeight = videoHeight
        }
    }

    /**
     * Pushes the laid-out size on every layout pass with a non-zero size, then caches it for
     * resending after a reattach.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (width == 0 || height == 0) {
            return
        }
        if (isViewModelAttached) {
            getViewModel().handle(
                mHWV_WIDGET_SIZE,
                createSizeMapPrivate(width, height)
            )
            updateAvatarSize()
        }
        mWidth = width; mHeight = height
    }

    override fun onChildViewsChangedIterate(item: ExtensionViewItem, view: ViewGroup) {
        // Throws if the view is not a BaseVideoView.
        iterateChildViews(item, view as BaseVideoView)
    }

    /**
     * Calls the MVVMViewGroup default implementation directly, bypassing this class's override.
     */
    fun iterateChildViews(item: ExtensionViewItem, view: BaseVideoView) {
        super<MVVMViewGroup>.onChildViewsChangedIterate(item, view)
    }

    /**
     * Recomputed on each access, so every add gets a fresh params object. The default pins the
     * view to the parent's bottom with no horizontal rule.
     */
    open val leftBottomExtensionLayoutParams: RelativeLayout.LayoutParams
        get() {
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.addRule(ALIGN_PARENT_BOTTOM)
            return params
        }

    open val screenShareContainerLayoutParams: RelativeLayout.LayoutParams
        get() {
            return RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    protected var mLeftBottomExtensionView: View? = null
    protected var mScreenShareContainerExtensionView: View? = null

    /**
     * Full refresh: for each of the two known extension ids, the previous view is removed and the
     * new one appended. The InLayout variants skip the per-call layout request. The left-bottom
     * slot then requests one layout, and the screen-share view is brought to the front so it draws
     * above the other children.
     */
    override fun onChildViewsChanged(childrenItems: List<ExtensionViewItem>) {
        childrenItems.applyPropertiesToViews()
        for (item in childrenItems) {
            if (item.properties.extensionId() == "extension:left_bottom") {
                removeViewInLayout(mLeftBottomExtensionView)
                mLeftBottomExtensionView = item.view
                addViewInLayout(
                    mLeftBottomExtensionView,
                    -1,
                    leftBottomExtensionLayoutParams
                )
                requestLayout()
            }
            if (item.properties.extensionId() == "extension:screen_share.container") {
                removeViewInLayout(mScreenShareContainerExtensionView)
                mScreenShareContainerExtensionView = item.view
                addViewInLayout(
                    mScreenShareContainerExtensionView,
                    -1,
                    screenShareContainerLayoutParams
                )
                mScreenShareContainerExtensionView?.bringToFront()
            }
        }
    }

    /**
     * Incremental add for the same two ids through addView. The slot field takes the new view
     * directly.
     */
    override fun onChildViewAdd(childItem: ExtensionViewItem) {
        childItem.applyPropertiesToView()
        if (childItem.properties.extensionId() == "extension:left_bottom") {
            mLeftBottomExtensionView = childItem.view
            addChildView(childItem, leftBottomExtensionLayoutParams)
        }
        if (childItem.properties.extensionId() == "extension:screen_share.container") {
            mScreenShareContainerExtensionView = childItem.view
            addScreenShareView(childItem)
        }
    }

    /**
     * Each field is cleared only when its view is actually a child here, so a remove for a view
     * that was never added leaves the field unchanged.
     */
    override fun onChildViewRemove(childItem: ExtensionViewItem) {
        if (childItem.properties.extensionId() == "extension:left_bottom") {
            if (mLeftBottomExtensionView != null && removeLeftBottomView(mLeftBottomExtensionView!!)) {
                mLeftBottomExtensionView = null
            }
        }
        if (childItem.properties.extensionId() == "extension:screen_share.container" &&
            indexOfChild(mScreenShareContainerExtensionView) >= 0) {
            removeView(mScreenShareContainerExtensionView)
            mScreenShareContainerExtensionView = null
        }
    }

    private fun removeLeftBottomView(view: View): Boolean {
        if (indexOfChild(mLeftBottomExtensionView) >= 0) {
            removeView(view)
            return true
        }
        return false
    }

    private fun addChildView(
        item: ExtensionViewItem,
        params: RelativeLayout.LayoutParams
    ) {
        addView(item.view, params)
    }

    private fun addScreenShareView(childItem: ExtensionViewItem) {
        addView(childItem.view, screenShareContainerLayoutParams)
    }

    /**
     * Sizes go to the view model in dp, converted from px through DensityUtil and widened to
     * Double.
     */
    private fun createSizeMapPrivate(width: Int, height: Int): Variant.Map {
        return Variant.newMap().apply {
            set("width", DensityUtil.pxToDp(width).toDouble())
            set("height", DensityUtil.pxToDp(height).toDouble())
        }
    }

    private fun createWindowSizeMapPrivate(
        widgetWidth: Int,
        widgetHeight: Int,
        videoWidth: Int,
        videoHeight: Int
    ): Variant.Map {
        return Variant.newMap().apply {
            set("width", DensityUtil.pxToDp(videoWidth).toDouble())
            set("height", DensityUtil.pxToDp(videoHeight).toDouble())
            set("widget_width", DensityUtil.pxToDp(widgetWidth).toDouble())
            set("widget_height", DensityUtil.pxToDp(widgetHeight).toDouble())
        }
    }

    /**
     * Subclass cleanup runs first. Then the listener registered in onViewModelCreated is removed,
     * before the framework's own handling.
     */
    override fun onDestroy(vm: StatefulViewModel) {
        onDestroy()
        vm.removeLifecycleListener(this)
        super.onDestroy(vm)
    }

    /**
     * Default cleanup clears the render view's id and destroys the view; a null render view is
     * skipped.
     */
    open fun onDestroy() {
        getVideoView()?.apply {
            setViewId("")
            onDestroy()
        };
    }

    companion object {
        /**
         * Event ids passed to the view model's handle for widget size, frame size and user.
         */
        private const val mHWV_WIDGET_SIZE = 8
        private const val mHWV_FRAME_SIZE = 9
        private const val mHWV_USER = 1
    }
}
