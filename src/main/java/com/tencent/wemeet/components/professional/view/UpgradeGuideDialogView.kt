/*
 * Shows an upgrade guide panel whose content comes entirely from a map pushed by an attached view
 * model. A caller stores request parameters with requestGuide. They are sent at once if the view
 * model is attached, or later from onViewModelAttached. The view model replies through
 * onUpdateGuideInfo, which saves the map and calls refreshViews; configuration changes call
 * refreshViews again so orientation-dependent spacing is re-applied from the saved map. Both the
 * upgrade button and the close icon report to the view model and then invoke the close listener.
 */
package com.tencent.wemeet.components.professional.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.tencent.wemeet.components.professional.databinding.UpgradeGuideBinding
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.util.DeviceUtil
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.isVisible
import com.tencent.wemeet.sdk.view.setMarginTop
import com.tencent.wemeet.sdk.view.setVisible

/**
 * 专业版升级引导弹窗
 * 用于展示升级引导信息，支持配置背景、边框圆角、图标、标题、内容、按钮等
 */
open class UpgradeGuideDialogView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Inflates the generated binding with this view as parent, so the layout's views become
     * children of this ConstraintLayout.
     */
    private val binding: UpgradeGuideBinding =
        UpgradeGuideBinding.inflate(
            LayoutInflater.from(context), this
        )

    // 保存关闭点击监听器
    private var onCloseClickListener: OnCloseClickListener? = null

    // 保存引导配置信息
    private var guideInfo: Variant.Map? = null

    // 保存请求参数
    private var requestParams: Variant.Map? = null

    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata.ofApp(286)

    /**
     * Exposes the private binding so subclasses and callers can reach the inflated child views.
     */
    val mBinding: UpgradeGuideBinding get() = binding

    /**
     * Only one listener is kept, and passing null removes it. It is invoked after either button
     * click and whenever refreshViews hides the view.
     */
    fun setOnCloseClickListener(listener: OnCloseClickListener?) {
        onCloseClickListener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Each click first sends its event to the view model and then asks the listener to close,
        // so the view model sees the action even if the listener dismisses the dialog.
        binding.btnUpgrade.setOnThrottleClickListener {
            getViewModel().handle(880311)
            onCloseClickListener?.onClose()
        }
        binding.ivClose.setOnThrottleClickListener {
            getViewModel().handle(445534)
            onCloseClickListener?.onClose()
        }
    }

    /**
     * Example: requestGuide(3, true) stores business_id=3 and initiative=true. A later call
     * overwrites the stored map, so only the latest parameters are ever sent.
     */
    fun requestGuide(businessId: Int, isInit: Boolean) {
        requestParams = Variant.ofMap().apply {
            set("business_id", businessId)
            set("initiative", isInit)
        }

        // If the view model is not attached yet, the parameters wait in requestParams and
        // onViewModelAttached sends them.
        if (isViewModelAttached) {
            sendRequest()
        }
    }

    private fun sendRequest() {
        // Does nothing if requestGuide was never called. The parameters stay stored after sending,
        // so every later attach sends them again.
        requestParams?.let {
            getViewModel().handle(159337, it)
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // 当ViewModel连接成功时，发送请求
        sendRequest()
    }

    /**
     * Rotation recomputes padding and margins from the stored guideInfo; before the first update
     * arrives this has no effect.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        refreshViews()
    }

    /**
     * 应用布局间距配置
     */
    private fun applyLayoutSpacing() {
        // Portrait needs both a width no larger than the height and a configuration orientation
        // that is not landscape. For example, a 1080x2400 screen that reports landscape is treated
        // as landscape.
        val isPortrait = DeviceUtil.getScreenWidth() <= DeviceUtil.getScreenHeight() && (context == null || resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE)
        // Portrait uses 42dp bottom padding and 32dp gaps above the bling row and the upgrade
        // button. Landscape drops the padding and uses 22dp gaps.
        if (isPortrait) {
            // 竖屏
            setPadding(0, 0, 0, DisplayUtil.dp2px(42f))
            val blingGap = DisplayUtil.dp2px(32f)
            binding.viewBlings.setMarginTop(blingGap)
            binding.btnUpgrade.setMarginTop(blingGap)
        } else {
            // 横屏
            setPadding(0, 0, 0, 0)
            val blingGap = DisplayUtil.dp2px(22f)
            binding.viewBlings.setMarginTop(blingGap)
            binding.btnUpgrade.setMarginTop(blingGap)
        }
    }

    @VMProperty(name = 701779)
    fun onUpdateGuideInfo(info: Variant.Map) {
        logInfo("isViewModelAttached = $isViewModelAttached, info = $info")
        // Updates that arrive while detached are only logged and then dropped, so the previous
        // guideInfo stays in place.
        if (!isViewModelAttached) return

        // 保存配置信息
        guideInfo = info.copy()
        refreshViews()
    }

    /**
     * Public so callers can re-render from the last stored config. Until a config has arrived it
     * returns without doing anything.
     */
    fun refreshViews() {
        val config = guideInfo
        if (config == null) {
            return
        }
        // A missing visible key counts as false, so a map without it hides the view and triggers
        // the close listener.
        setVisible(if (config.has("visible")) config.getBoolean("visible") else false)
        if (!isVisible()) {
            onCloseClickListener?.onClose()
            return
        }
        applyLayoutSpacing()
        // 从配置中获取样式信息
        val background = if (config.has("background")) config.getMap("background") else null
        binding.apply {
            // 设置整体背景
            root.applyBackgroundStyle(background)

            // 设置关闭按钮
            val close = if (config.has("close_button")) config.getMap("close_button") else null
            // The close flag is an int, and only 1 shows the icon. A missing map or key gives 0,
            // which hides it.
            val closeVisible = if (close != null && close.has("visible")) close.getInt("visible") else 0
            ivClose.setVisible(closeVisible == 1)

            // 设置标题
            val title = if (config.has("title")) config.getMap("title") else null
            tvTitle.applyTextStyle(title)

            // 设置内容
            val content = if (config.has("content")) config.getMap("content") else null
            tvContent.applyTextStyle(content)

            // 设置顶部背景图
            val topImage = if (config.has("top_image")) config.getString("top_image") else null
            // An empty or missing top_image hides the image view and skips loading.
            ivBg.setVisible(!topImage.isNullOrEmpty())
            if (!topImage.isNullOrEmpty()) {
                // Only the top corners are rounded, using background.border.radius in dp. For
                // example, radius 8 becomes dp2px(8f) on the top-left and top-right corners, with
                // 0 at the bottom, applied after CenterCrop.
                val border = if (background != null && background.has("border")) background.getMap("border") else null
                val borderRadius = if (border != null && border.has("radius")) border.getInt("radius") else 0
                val radiusConvert = DisplayUtil.dp2px(borderRadius.toFloat()).toFloat()
                val corner = GranularRoundedCorners(
                    radiusConvert,
                    radiusConvert,
                    0F,
                    0F
                )
                val multiTransformation = MultiTransformation(CenterCrop(), corner)
                ImageLoader.with(context).load(topImage).transform(multiTransformation).into(ivBg)
            }

            // 设置按钮
            val button = if (config.has("button")) config.getMap("button") else null
            // Without a button map the method stops here, so bindBlings runs only when a button is
            // configured.
            btnUpgrade.setVisible(button != null)
            if (!btnUpgrade.isVisible()) {
                return
            }
            btnUpgrade.applyTextStyle(button)
            val buttonBackground = button?.let {
                if (it.has("background")) it.getMap("background") else null
            }
            btnUpgrade.applyBackgroundStyle(buttonBackground)
            bindBlings(config)
        }
    }

    /**
     * Open so subclasses can bind blings differently. A null config returns early, and a missing
     * or empty blings list hides the whole row.
     */
    open fun bindBlings(config: Variant.Map?) {
        if (config == null) {
            return
        }
        val blings = if (config.has("blings")) config.get("blings").asList() else null
        if (blings != null && blings.isNotEmpty()) {
            binding.viewBlings.setVisible(true)
            // Only indexes 0 and 1 are bound, and any further entries are ignored.
            bindBling(blings, 0, binding.viewBlingLeft, binding.ivBlingLeft, binding.tvBlingLeft)
            bindBling(blings, 1, binding.viewBlingRight, binding.ivBlingRight, binding.tvBlingRight)
        } else {
            binding.viewBlings.setVisible(false)
        }
    }

    private fun bindBling(blings: Variant.List, index: Int, layout: View, image: ImageView, text: TextView) {
        // With a one-item list, the right slot is hidden. Each shown slot takes its icon, text
        // style and background from its own entry map.
        if (index >= blings.sizeDeprecated()) {
            layout.setVisible(false)
            return
        }
        layout.setVisible(true)
        val map = blings[index].asMap()
        val icon = if (map.has("icon")) map.getString("icon") else null
        // The icon view is hidden and no load starts when the entry has no icon or an empty one.
        image.setVisible(!icon.isNullOrEmpty())
        if (!icon.isNullOrEmpty()) {
            ImageLoader.with(context).load(icon).into(image)
        }
        // The text style is read from the entry map itself rather than from a nested key, unlike
        // title and content.
        text.applyTextStyle(map)
        val blingBackground = map?.let {
            if (it.has("background")) it.getMap("background") else null
        }
        layout.applyBackgroundStyle(blingBackground)
    }

    /**
     * 关闭点击监听器接口
     */
    interface OnCloseClickListener {
        /**
         * Called after either button click and when a refresh finds the guide not visible.
         */
        fun onClose()
    }
}
