package com.tencent.wemeet.module.appbox.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.tencent.wemeet.module.appbox.event.ShowGuideEvent
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import org.greenrobot.eventbus.EventBus

/**
 * The in-meeting third app's collaboration layer. The meeting screen inflates it by class name,
 * and the third-app view puts one beside its browser. It shows the collaboration guide that comes
 * with the app's data, one card at a time, anchored by the third-app view to the app's refresh
 * button (ShowGuideEvent).
 */
@WemeetModule(name = "appbox")
class ThirdAppCooperationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), MVVMView<StatefulViewModel> {

    // The third app's view model, as WebThirdAppInmeetingView's.
    override val viewModelType: Int = 657633207

    private var guidePopup: GuidePopupWindow? = null

    fun setData(data: Variant) {
        val map = data.asMap()
        // Data without a guide card leaves a shown card as it is.
        if (!map.has(GUIDE_TITLE)) return
        guidePopup?.dismiss()
        val popup = GuidePopupWindow(context)
        // The card points at the refresh button, not at a paged slide.
        popup.bindParams(map, false, GuideConfirmListener(this))
        guidePopup = popup
        EventBus.getDefault().post(ShowGuideEvent(popup))
    }

    /** The guide card's confirm button: the card is closed. */
    fun onConfirmBtnClick() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "collaboration guide confirmed", null, "unknown_file", "unknown_method", 0)
        guidePopup?.dismiss()
        guidePopup = null
    }

    override fun onDetachedFromWindow() {
        guidePopup?.dismiss()
        guidePopup = null
        super.onDetachedFromWindow()
    }

    private companion object {
        const val GUIDE_TITLE = "WebAppVmCollaborationGuideTipsFields_kStringTitle"
    }
}
