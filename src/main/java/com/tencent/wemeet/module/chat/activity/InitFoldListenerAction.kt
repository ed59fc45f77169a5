/*
 * Watches the activity's window layout through Jetpack WindowManager and classifies the first
 * folding feature as half-opened vertical, half-opened horizontal, flat, or none of these. Only
 * the flat case acts, by expanding the fragment's panel; the other cases are just logged. The
 * tracker is stored on the fragment, and its presence also keeps a second call from starting
 * another collection.
 */
package com.tencent.wemeet.module.chat.activity

import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager
import kotlinx.coroutines.flow.collectLatest

/**
 * 监听折叠屏窗口布局变化，兼容半折叠、展开状态。
 * 当折叠屏处于展开状态时，展开面板。
 */
class InitFoldListenerAction(
    private val fragment: UserListChattingFragment,
) {
    suspend fun observeWindowLayout() {
        // Once the tracker is stored, later calls skip this block and return at once without
        // collecting.
        if (fragment.windowInfoTracker == null) {
            fragment.windowInfoTracker = WindowInfoTracker.getOrCreate(fragment.requireContext())
            // collectLatest keeps this call suspended while layouts arrive; if a new layout comes
            // before the previous one is handled, the older handling is cancelled.
            fragment.windowInfoTracker!!.windowLayoutInfo(fragment.requireActivity())
                .collectLatest { newLayoutInfo ->
                    val foldingFeature =
                        newLayoutInfo.displayFeatures.filterIsInstance(FoldingFeature::class.java)
                            .firstOrNull()
                    // The checks run in this order, so only the first state that matches is logged
                    // or acted on.
                    if (SplitWindowManager.isHalfOpenedVertical(foldingFeature)) {
                        LoggerHolder.log(
                            6, LogTag.DEFAULT.name, "fold screen vertical half open", null,
                            "unknown_file", "unknown_method", 0
                        )
                    } else if (SplitWindowManager.isHalfOpenedHorizontal(foldingFeature)) {
                        LoggerHolder.log(
                            6, LogTag.DEFAULT.name, "fold screen horizontal half open", null,
                            "unknown_file", "unknown_method", 0
                        )
                    } else if (SplitWindowManager.isFlat(foldingFeature)) {
                        // Orientation only chooses the log text; both flat orientations expand the
                        // panel.
                        if (foldingFeature?.orientation == FoldingFeature.Orientation.HORIZONTAL) {
                            LoggerHolder.log(
                                6, LogTag.DEFAULT.name, "fold screen horizontal expand", null,
                                "unknown_file", "unknown_method", 0
                            )
                        } else {
                            LoggerHolder.log(
                                6, LogTag.DEFAULT.name, "fold screen vertical expand", null,
                                "unknown_file", "unknown_method", 0
                            )
                        }
                        fragment.expandPanel()
                    } else {
                        LoggerHolder.log(
                            6, LogTag.DEFAULT.name, "fold screen normal", null,
                            "unknown_file", "unknown_method", 0
                        )
                    }
                }
        }
    }
}
