/*
 * Reports which page of the upgrade info list is snapped in place after scrolling settles. When
 * the list goes idle, the display view's snap helper finds the snapped position. A position that
 * differs from the last one is logged, sent to the view model and used to refresh the buttons.
 */
package com.tencent.wemeet.sdk.upgrade

import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class ScrollPositionListener(
    private val displayView: UpgradeInfoDisplayView
) : RecyclerView.OnScrollListener() {

    /**
     * Starts at -1, so the first settled position is reported unless the lookup itself returns -1.
     */
    private var lastPosition: Int  = -1 // 记录上一次的位置，避免重复上报

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val position = UpgradeInfoDisplayView.findSnapPosition(
                displayView,
                UpgradeInfoDisplayView.getSnapHelper(displayView),
                recyclerView
            )
            // Repeated idle states on the same page are skipped here, so the view model sees each
            // page change only once.
            if (position != lastPosition) {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "position updated: $position",
                    null, "unknown_file", "unknown_method", 0
                )
                displayView.getViewModel().handle(240702, Variant.ofMap(
                    "pos_number" to position
                ))
                lastPosition = position
                UpgradeInfoDisplayView.run {
                    updateButtons(displayView, position)
                }
            }
        }
    }

}
