/*
 * Builds the CombinedVideoList that a VideoListHolder shows from stored state (big view map, tile
 * list, self index and stick flag, second page type) and submits it together with a DiffUtil
 * result. Each setter stores its input and calls scheduleUpdate, which keeps at most one update
 * coroutine running in the given scope. Calls made while a job is running only set needUpdate, and
 * the finished job then starts one more pass. setBigView has a synchronous path for when the
 * holder is not ready: it cancels the running job, rewrites only the header of the current list
 * and reschedules.
 */
package com.tencent.wemeet.module.video.view

import android.os.SystemClock
import androidx.recyclerview.widget.DiffUtil
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoListBuilder(
    private val videosPerPage: Int,
    private val holder: VideoListHolder,
    private val needFillLastPage: Boolean,
    private val scope: CoroutineScope
) : CoroutineScope by scope {

    companion object {
        /**
         * Shared empty Variant list, used as the tile list whenever no tiles are shown and as the
         * first value of snapshotList and tileViews.
         */
        private val emptyList = Variant.CREATOR.newList()
    }

    /**
     * Tracks one update pass, holding its job and a summary of the list it built; both appear in
     * the log lines through the data class toString.
     */
    private data class Updater(
        var job: Job? = null,
        var listInfo: String = ""
    )

    /**
     * Non-null while an update pass is pending or running; scheduleUpdate checks it to decide
     * between launching a job and only setting needUpdate.
     */
    private var updater: Updater? = null

    private var needUpdate: Boolean = false

    private var bigViewMap: Variant.Map = Variant.CREATOR.newMap()

    private var snapshotList: Variant.List = emptyList

    private val secondPageMap = VideoViewType.applyType(
        Variant.CREATOR.newMap(),
        VideoViewType.SecondBigSmall
    )

    private var tileViews: Variant.List = snapshotList

    private var secondPageType: Int = 0

    private var transferFlag: Boolean = false

    private var selfIndex: Int = 0

    private var selfStreamStick: Boolean = false

    /**
     * An equal map returns early with no update. When the holder is not ready, the new header
     * comes from selectSecondPageVariants applied to the current header, which keeps the tile list
     * and index map so the diff covers only the header. If a job had been running, updater is
     * cleared and a fresh pass is scheduled, so the work that was cancelled is rebuilt from the
     * current state.
     */
    fun setBigView(map: Variant.Map) {
        if (map == bigViewMap) {
            return
        }
        bigViewMap = map.copy()
        if (holder.isReady()) {
            scheduleUpdate()
        } else {
            /*
             * 同步提交前取消正在进行的异步任务
             */
            updater?.job?.cancel()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "VideoListBuilderKeyLog sync cancel ${updater}", null, "unknown_file", "unknown_method", 0)

            val oldList = holder.currentList
            val newList = oldList.transformHeader { selectSecondPageVariants(it) }
            val u = Updater()
            u.listInfo = newList.debugSummary()
            val diff = oldList.calculateDiff(newList, u)
            holder.submitList(newList, diff)
            needUpdate = false
            if (updater != null) {
                updater = null
                scheduleUpdate()
            }
        }
    }

    fun setTileViews(list: Variant.List) {
        tileViews = list.copy()
        scheduleUpdate()
    }

    fun setSelfIndexAndStick(selfIndex: Int, selfStreamStick: Boolean) {
        this.selfIndex = selfIndex
        this.selfStreamStick = selfStreamStick
        scheduleUpdate()
    }

    fun setSecondPageType(type: Int) {
        secondPageType = type
        scheduleUpdate()
    }

    /**
     * Assigns the same objects to the other builder rather than copies, then cancels this
     * builder's job; the target does not schedule an update here.
     */
    fun transferStateTo(newList: VideoListBuilder) {
        newList.bigViewMap = bigViewMap
        newList.snapshotList = snapshotList
        newList.tileViews = tileViews
        newList.selfIndex = selfIndex
        newList.transferFlag = transferFlag
        newList.secondPageType = secondPageType
        newList.selfStreamStick = selfStreamStick

        LoggerHolder.log(6, LogTag.DEFAULT.name, "VideoListBuilderKeyLog transfer cancel ${updater}", null, "unknown_file", "unknown_method", 0)
        updater?.job?.cancel()
    }

    private fun buildBigViewVariant(): Variant {
        val m = Variant.CREATOR.ofMap("big_view" to bigViewMap)
        return VideoViewType.applyType(m, VideoViewType.BigSmall).variant
    }

    /**
     * Rebuilds a header from an existing one. The new big view goes first if bigViewMap is
     * non-empty; then the old second entry is kept when there were two entries, and a lone entry
     * is kept only if its type is SecondBigSmall. Example: [oldBig, second] becomes [newBig,
     * second], [second] becomes [newBig, second], and any other lone entry is dropped.
     */
    private fun selectSecondPageVariants(
        sourceList: List<Variant>
    ): List<Variant> {
        val result = ArrayList<Variant>()
        if (bigViewMap.isNotEmpty()) {
            val item = buildBigViewVariant()
            result.add(item)
        }
        when (sourceList.size) {
            2 -> {
                result.add(sourceList[1])
            }
            1 -> {
                if (VideoViewType.fromMap(sourceList[0].asMap()) == VideoViewType.SecondBigSmall) {
                    result.add(sourceList[0])
                }
            }
        }
        return result
    }

    /**
     * The header order is the big view, then, for second page type 1, the SecondBigSmall
     * placeholder. Any type other than 0 and 1 uses tileViews as the tile list.
     */
    fun buildCurrentList(): CombinedVideoList<Variant> {
        val headerList = ArrayList<Variant>()
        if (bigViewMap.isNotEmpty()) {
            headerList.add(buildBigViewVariant())
        }
        var tileList: Variant.List = tileViews
        // 类型 0 和 1 不显示宫格
        when (secondPageType) {
            0 -> {
                tileList = emptyList
            }
            1 -> {
                headerList.add(secondPageMap.variant)
                tileList = emptyList
            }
        }
        // An out-of-range selfIndex falls back to 0 and is logged only when there are tiles.
        // Example: selfIndex 5 with 3 tiles gives 0 plus a log line; with no tiles it gives 0
        // silently.
        val selfIndex = if (this.selfIndex in tileList.indices) {
            this.selfIndex
        } else if (tileList.size > 0) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "VideoListBuilderKeyLog ${this.selfIndex} not in [0, ${tileList.size})", null, "unknown_file", "unknown_method", 0)
            0
        } else {
            0
        }
        return CombinedVideoList(headerList, tileList, selfIndex, selfStreamStick, videosPerPage, needFillLastPage)
    }

    private fun scheduleUpdate() {
        if (updater != null) {
            needUpdate = true
        } else {
            val u = Updater()
            u.job = launch(block = updateVideoList(u))
            LoggerHolder.log(6, LogTag.DEFAULT.name, "VideoListBuilderKeyLog start $u", null, "unknown_file", "unknown_method", 0)
            updater = u
        }
    }

    /**
     * Reads the holder's current list before building the new one, so the diff runs from what is
     * displayed to the new state. updater is cleared only after submitList, so setters called
     * during the pass set needUpdate instead of launching a second job.
     */
    private fun updateVideoList(value: Updater): suspend CoroutineScope.() -> Unit {
        return {
            val current = holder.currentList
            val newList = buildCurrentList()
            delay(0)
            value.listInfo = newList.debugSummary()

            val diff = current.calculateDiff(newList, value)

            delay(0)
            holder.submitList(newList, diff)
            updater = null
            /*
             * 处理在diff运行过程中需要重新触发diff任务的逻辑
             */
            if (needUpdate) {
                needUpdate = false
                scheduleUpdate()
            }
        }
    }

    /**
     * Wraps calculateDiff2 with a VideoItemComparator and logs the elapsed uptime in milliseconds
     * together with the Updater.
     */
    private fun CombinedVideoList<Variant>.calculateDiff(newList: CombinedVideoList<Variant>, u: Updater): DiffUtil.DiffResult {
        val beginTime = SystemClock.uptimeMillis()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "VideoListBuilderKeyLog start calcDiff $u", null, "unknown_file", "unknown_method", 0)
        val diff = calculateDiff2(newList, VideoItemComparator())
        val endTime = SystemClock.uptimeMillis()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "VideoListBuilderKeyLog end calcDiff spent ${endTime - beginTime} $u", null, "unknown_file", "unknown_method", 0)
        return diff
    }
}
