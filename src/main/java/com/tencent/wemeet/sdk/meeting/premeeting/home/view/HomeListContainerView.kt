/*
 * Tracks which child of this LinearLayout acts as the home meeting list provider. When a child
 * that implements HomeMeetingListProvider is added, onViewAdded stores it and runs the registered
 * callback. When such a child is removed, onViewRemoved clears the stored reference. The callback
 * has to be set before the provider child is added, or that addition is not reported.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tencent.wemeet.module.api.HomeMeetingListProvider
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "app")
class HomeListContainerView : LinearLayout, MVVMViewGroup {

    /**
     * 子View中的会议列表提供者
     * */
    var homeMeetingListProvider: HomeMeetingListProvider? = null
        /**
         * Only onViewAdded and clearHomeMeetingListProvider write this property, so outside code
         * can read it but resets it through clearHomeMeetingListProvider.
         */
        private set

    /**
     * 会议列表提供者作为子View添加后的回调
     * */
    private var childAddedFinishCallback: (() -> Unit)? = null


    override val viewModelMetadata: ViewModelMetadata get() = ViewModelMetadata.of(269)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) : super(
        context,
        attrs,
        defStyleAttrs
    )

    fun setChildAddedFinishCallback(callback: () -> Unit) {
        childAddedFinishCallback = callback
    }

    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)

        // 设置子View
        if (child is HomeMeetingListProvider) {
            // If more than one provider child is added, the one added last is the one kept.
            homeMeetingListProvider = child

            childAddedFinishCallback?.invoke()
        }
    }

    fun clearHomeMeetingListProvider() {
        homeMeetingListProvider = null
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)

        // This log runs for every removed child, and it prints the stored provider before any
        // clearing.
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "home_top_container: the provider $homeMeetingListProvider is removed",
            null, "unknown_file", "unknown_method", 0
        )

        // The reference is cleared for any removed provider child, even one that is not the stored
        // instance.
        if (child is HomeMeetingListProvider) {
            clearHomeMeetingListProvider()
        }
    }
}
