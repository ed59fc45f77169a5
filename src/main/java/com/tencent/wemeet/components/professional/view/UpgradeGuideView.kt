/*
 * A banner whose content and behaviour are driven by a stateful view model. bindBusinessInfo
 * stores business_id and initiative in a pending map, which is sent straight away if a view model
 * is attached, or later from onViewModelAttached. Taps on the upgrade button and the close icon
 * only forward codes to the view model. The view model pushes a guide map into onUpdateGuideInfo,
 * which sets the visibility, tells the listener, and then styles the root background, close icon,
 * pay icon, tip text and button through the ViewStyles extensions.
 */
package com.tencent.wemeet.components.professional.view

import android.view.LayoutInflater
import android.util.AttributeSet
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.tencent.wemeet.components.professional.databinding.UpgradeGuideBinding
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.view.isVisible
import com.tencent.wemeet.sdk.view.visible

open class UpgradeGuideView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle), MVVMStatefulView {

    /**
     * Passing this as the parent attaches the inflated layout's children directly into this
     * ConstraintLayout.
     */
    private val binding: UpgradeGuideBinding = UpgradeGuideBinding.inflate(LayoutInflater.from(context), this)
    private var visibilityListener: VisibilityListener? = null
    /**
     * Keeps the last business parameters, because bindBusinessInfo may run before any view model
     * is attached.
     */
    private var pendingParams: Variant.Map? = null

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.ofApp(286)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Both listeners only hand a code to the view model, so what upgrade and close do is
        // decided there.
        binding.btnUpgrade.setOnThrottleClickListener {
            viewModel.handle(880311)
        }
        binding.ivClose.setOnThrottleClickListener {
            viewModel.handle(445534)
        }
    }

    /**
     * Each call replaces the previous pending map, and the map is sent at once only if a view
     * model is already attached.
     */
    fun bindBusinessInfo(businessId: Int, initiative: Boolean = false) {
        val pendingParams = Variant.ofMap()
        pendingParams.set("business_id", businessId)
        pendingParams.set("initiative", initiative)
        this.pendingParams = pendingParams
        if (isViewModelAttached()) {
            dispatchBusinessInfo()
        }
    }

    fun setVisibilityChangedListener(listener: VisibilityListener) {
        visibilityListener = listener
    }

    /**
     * Does nothing until bindBusinessInfo has been called at least once.
     */
    private fun dispatchBusinessInfo() {
        pendingParams?.let {
            viewModel.handle(159337, it)
        }
    }

    /**
     * Both arguments are in dp. ConstraintLayout applies goneEndMargin only while the view that
     * the button's end is constrained to is GONE.
     */
    protected fun applyMargins(startMargin: Int, rightMargin: Int) {
        val binding = binding
        binding.ivPayIcon.updateLayoutParams<LayoutParams> {
            marginStart = DimenUtil.dpToPx(startMargin)
        }
        binding.btnUpgrade.updateLayoutParams<LayoutParams> {
            goneEndMargin = DimenUtil.dpToPx(rightMargin)
        }
    }

    /**
     * The stored parameters are sent again on every attach, so a new view model gets the same
     * business info.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        dispatchBusinessInfo()
    }

    @VMProperty(701779)
    fun onUpdateGuideInfo(info: Variant.Map) {
        logInfo("isViewModelAttached = ${isViewModelAttached()}, info = $info")
        // Updates that arrive with no view model attached are dropped.
        if (!isViewModelAttached()) {
            return
        }
        val activity = context.asActivity()
        // Because of the safe calls, a null activity passes this check and the update goes on.
        if (activity?.isDestroyed == true || activity?.isFinishing == true) {
            logInfo("activity isFinishing or isDestroyed")
            return
        }
        val data = info.copy()
        // A missing "visible" key hides the whole banner; an empty map makes it hidden and the
        // listener receives false.
        visible(if (data.has("visible")) data.getBoolean("visible") else false)
        // The listener is told before the early return below, so it hears about hides as well as
        // shows.
        visibilityListener?.onVisibilityChanged(isVisible())
        if (!isVisible()) {
            return
        }
        // A null map leaves the current root background as it is, since applyBackgroundStyle
        // returns early.
        applyRootBackground(if (data.has("background")) data.getMap("background") else null)

        val closeButton = if (data.has("close_button")) data.getMap("close_button") else null
        // Here "visible" is read as an Int and only 1 shows the close icon; a missing close_button
        // gives 0, which hides it.
        val closeVisible = if (closeButton != null && closeButton.has("visible")) closeButton.getInt("visible") else 0
        binding.ivClose.visible(closeVisible == 1)
        // Written only when the SDK has logging switched on
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, tag.name, "closeVisible: $closeVisible", null, "unknown_file", "unknown_method", 0)
        }

        val iconUrl = if (data.has("icon")) data.getString("icon") else null
        // A missing or empty URL hides the icon and skips loading.
        binding.ivPayIcon.visible(!iconUrl.isNullOrEmpty())
        if (!iconUrl.isNullOrEmpty()) {
            ImageLoader.with(context).load(iconUrl).into(binding.ivPayIcon)
        }

        val textBlock = if (data.has("content")) data.getMap("content") else null
        // A null content map leaves the tip text view unchanged.
        binding.tvPayTip.applyTextStyle(textBlock)

        val btnInfo = if (data.has("button")) data.getMap("button") else null
        // Without a button map the button is hidden and the method stops, so the button styling is
        // left untouched.
        binding.btnUpgrade.visible(btnInfo != null)
        if (!binding.btnUpgrade.isVisible()) {
            return
        }

        binding.btnUpgrade.applyTextStyle(btnInfo)
        binding.btnUpgrade.applyBackgroundStyle(
            if (btnInfo != null && btnInfo.has("background")) btnInfo.getMap("background") else null
        )
    }

    /**
     * Open so subclasses can change how the root background is drawn from the same map.
     */
    open fun applyRootBackground(map: Variant.Map?) {
        binding.root.applyBackgroundStyle(map)
    }

    /**
     * Called after every update that passes the attachment and activity checks, hides included.
     */
    interface VisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

}
