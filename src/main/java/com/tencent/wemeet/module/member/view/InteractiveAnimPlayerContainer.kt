/*
 * Plays interactive emoji animations inside one wide root PAG composition that is split into equal
 * horizontal row slots, one slot per row. onAnimInfo turns view-model fields into a play request,
 * getPAGFile loads and caches the file bytes, ensureContainer builds the root sized to rowCount
 * slots, and PagFileLoadedCallback shifts each loaded composition into its slot. While the
 * timeline runs, the listener posts checks to a main-looper handler that drops finished layers,
 * and each removal reports its slot index back to the view model. An orientation change resets
 * rowCount and discards the root, so the next animation rebuilds it at the new width.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Matrix
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import com.tencent.wemeet.components.pag.view.WemeetPAGView
import com.tencent.wemeet.module.member.binding.InteractiveAnimPlayerBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.util.getBaseActivity
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGLayer
import org.libpag.PAGView

@WemeetModule(name = "member")
class InteractiveAnimPlayerContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : WemeetPAGView(
    context, attrs, defStyleAttr
), MVVMStatefulView {
    companion object {
        /**
         * Slot counts per orientation; updateAnimPlayerRows picks one, and it sets both the root
         * width and the valid range of row indices.
         */
        private const val EMOJI_CARD_ANIM_ROW_COUNT_PORT = 6
        private const val EMOJI_CARD_ANIM_ROW_COUNT_LAND = 12

        /**
         * Only message code the handler acts on; it triggers a sweep of finished layers.
         */
        private const val MSG_CHECK = 0
    }

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata(51416482)

    private lateinit var binding: InteractiveAnimPlayerBinding

    /**
     * Stays 0 until the view model attaches, and while it is 0 onAnimInfo rejects every row.
     */
    private var rowCount = 0
    /**
     * Null means the next ensureContainer call builds a fresh root from rowCount.
     */
    private var rootComposition: PAGComposition? = null

    /**
     * Reused buffer for Matrix.getValues; index 2 holds the x translation read in
     * removeLayerFromContainer.
     */
    private val matrixValues: FloatArray = FloatArray(9)

    /**
     * Once a path is cached, later loads of it reuse the stored bytes without reading the file
     * again.
     */
    private val pagFileCache: ConcurrentHashMap<String, ByteArray> = ConcurrentHashMap()

    /**
     * Bound to the main looper, so layer sweeps posted from animation callbacks run on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg -> onHandlerMessage(msg) }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Rows are set here, not in the constructor, because updateAnimPlayerRows sends the count
        // through the attached view model.
        updateAnimPlayerRows(resources.configuration)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = InteractiveAnimPlayerBinding.bind(this)
        addListener(AnimPlayerListener(this))
    }

    /**
     * With a root present, height follows its aspect ratio: a 600x100 root (six 100-wide slots) at
     * width 1080 gives height 1080*100/600 = 180.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val rootComposition = rootComposition
        if (rootComposition != null) {
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    MeasureSpec.getSize(widthMeasureSpec) * rootComposition.height() / rootComposition.width(),
                    MeasureSpec.EXACTLY
                )
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun onHandlerMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_CHECK -> removeFinishedLayers()
        }
        return true
    }

    private fun setInteractiveAnimVisible(visible: Boolean) {
        // A detached view has no activity to look up the meeting controller from, so nothing is
        // reported.
        if (parent == null) return
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "interactive parent visible:$visible ,self visible:$visibility",
            null, "unknown_file", "unknown_method", 0
        )
        ProviderRegistry.Lookup<InMeetingController>(InMeetingController::class.java)
            .get(getBaseActivity(this)).setInteractiveEmojiAnimVisible(visible)
    }

    @VMProperty(name = 51382507)
    fun onAnimInfo(params: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "add emoji msg info", null, "unknown_file", "unknown_method", 0)
        // Copies only the known fields that are present and valid, under the shorter keys that
        // playParams reads.
        val map = Variant.CREATOR.newMap().apply {
            if (params.has("InMeetingEmojiReplyEmojiReplyMsgFields_kStringImagePath")) {
                params.get("InMeetingEmojiReplyEmojiReplyMsgFields_kStringImagePath").takeIf { it.isValid() }?.let {
                    this["path"] = it.asString()
                }
            }
            if (params.has("InMeetingEmojiReplyEmojiReplyMsgFields_kStringTransformPath")) {
                params.get("InMeetingEmojiReplyEmojiReplyMsgFields_kStringTransformPath").takeIf { it.isValid() }?.let {
                    this["transform"] = it.asString()
                }
            }
            if (params.has("InMeetingEmojiReplyEmojiReplyMsgFields_kImageModifiers")) {
                params.get("InMeetingEmojiReplyEmojiReplyMsgFields_kImageModifiers").takeIf { it.isValid() }?.let {
                    this["image_modifiers"] = it
                }
            }
            if (params.has("InMeetingEmojiReplyEmojiReplyMsgFields_kTextModifiers")) {
                params.get("InMeetingEmojiReplyEmojiReplyMsgFields_kTextModifiers").takeIf { it.isValid() }?.let {
                    this["text_modifiers"] = it
                }
            }
            if (params.has("InMeetingEmojiReplyEmojiReplyMsgFields_kStringAvatarName")) {
                params.get("InMeetingEmojiReplyEmojiReplyMsgFields_kStringAvatarName").takeIf { it.isValid() }?.let {
                    this["avatar_name"] = it
                }
            }
        }
        val showRowCount = Ref.IntRef()
        // The default of -1 fails the range check below, so a message without a row count is
        // logged and dropped.
        showRowCount.element = -1
        if (params.has("InMeetingEmojiReplyEmojiReplyMsgFields_kIntegerShowRowCount")) {
            showRowCount.element = params.get("InMeetingEmojiReplyEmojiReplyMsgFields_kIntegerShowRowCount").asInt()
        }
        // Valid rows are 0..rowCount-1; with 6 rows, showRowCount 6 is rejected.
        if (showRowCount.element in 0 until rowCount) {
            if (map.has("path") && !map.get("path").asString().isBlank()) {
                // The same IntRef is passed on, so the callback places the composition in this row
                // once loading finishes.
                playParams(map, PagFileLoadedCallback(showRowCount, this))
                viewModel.handle(97962837, Variant.CREATOR.ofInt(showRowCount.element))
                return
            }
            LoggerHolder.log(
                3, LogTag.DEFAULT.name,
                "interactive emoji anim player pag file path is not exist or blank ,anim info:$params",
                null, "unknown_file", "unknown_method", 0
            )
            return
        }
        LoggerHolder.log(
            3, LogTag.DEFAULT.name,
            "interactive emoji anim player showRowCount ${showRowCount.element} is wrong!",
            null, "unknown_file", "unknown_method", 0
        )
    }

    override fun getPAGFile(path: String): PAGFile? {
        // Blank, missing, unreadable and zero-length files all give null, as does any exception,
        // which is logged.
        if (path.isBlank()) {
            return null
        }

        return try {
            val file = File(path)
            if (!file.exists() || !file.canRead() || file.length() == 0L) {
                return null
            }
            val content = pagFileCache[path] ?: run {
                val value = File(path).readBytes()
                // If another thread stored bytes for this path first, putIfAbsent returns those,
                // so every caller uses the same array.
                pagFileCache.putIfAbsent(path, value) ?: value
            }
            PAGFile.Load(content)
        } catch (e: Exception) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name,
                "interactive emoji anim player read path failed. please check $path file is exist or file size is 0",
                null, "unknown_file", "unknown_method", 0
            )
            null
        }
    }

    /**
     * The first loaded composition sets the slot size: a 100x100 composition with 6 rows gives a
     * 600x100 root. requestLayout lets onMeasure apply the new aspect ratio.
     */
    override fun ensureContainer(composition: PAGComposition): PAGComposition = rootComposition ?: composition.run {
        PAGComposition.Make(width() * rowCount, height()).apply {
            rootComposition = this
            requestLayout()
        }
    }

    override fun removeLayerFromContainer(
        container: PAGComposition,
        layer: PAGLayer
    ) {
        super.removeLayerFromContainer(container, layer)
        // Example: x translation 300 with layer width 100 gives 3.0, plus 0.5, truncated to index
        // 3; the 0.5 absorbs float error.
        layer.matrix().getValues(matrixValues)
        // Row index follows from the layer's horizontal offset
        val index = ((matrixValues[2] / (layer as PAGComposition).width()) + .5f).toInt()

        // The freed row index goes to the view model through a coroutine instead of a direct call.
        viewModelScope.launch {
            viewModel.handle(
                431990071,
                Variant.CREATOR.ofInt(index)
            )
        }
    }

    private fun removeFinishedLayers(force: Boolean = false) {
        val rootComposition = rootComposition ?: return
        val time = rootComposition.currentTime()
        // Walks children from last to first, so removing one does not shift the indices still to
        // be visited.
        for (it in (rootComposition.numChildren() - 1) downTo 0) {
            val layer = rootComposition.getLayerAt(it)
            // A layer is finished once its start plus duration is at or before the root's current
            // time; force removes every layer.
            if (force || layer.startTime() + layer.duration() <= time) {
                removeLayerFromContainer(rootComposition, layer)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The orientation can change the slot count, so rows are recomputed and the root is
        // rebuilt later.
        updateAnimPlayerRows(newConfig)
    }

    /**
     * Shows the player while the root timeline runs and hides it at the end; finished layers are
     * dropped on the main looper as the timeline moves, and all of them once it stops.
     */
    private class AnimPlayerListener(private val container: InteractiveAnimPlayerContainer) : PAGView.PAGViewListener {
        override fun onAnimationStart(view: PAGView) = container.setInteractiveAnimVisible(true)

        override fun onAnimationUpdate(view: PAGView) {
            container.handler.sendEmptyMessage(MSG_CHECK)
        }

        override fun onAnimationRepeat(view: PAGView) {
            container.handler.sendEmptyMessage(MSG_CHECK)
        }

        override fun onAnimationEnd(view: PAGView) = onStopped()

        override fun onAnimationCancel(view: PAGView) = onStopped()

        private fun onStopped() {
            container.removeFinishedLayers(true)
            container.setInteractiveAnimVisible(false)
        }
    }

    /**
     * Places a loaded emoji animation in its row slot (one composition width per slot, which
     * removeLayerFromContainer reads back) and plays it in the root composition.
     */
    private class PagFileLoadedCallback(
        private val row: Ref.IntRef,
        private val container: InteractiveAnimPlayerContainer
    ) : WemeetPAGView.CompositionListener {
        override fun onCompositionReady(composition: PAGComposition) {
            // Row 2 with composition width 100 gives an x translation of 200, the left edge of
            // slot 2.
            composition.setMatrix(Matrix().apply { setTranslate(row.element * composition.width().toFloat(), 0f) })
            container.playComposition(composition)
        }
    }

    private fun updateAnimPlayerRows(conf: Configuration) {
        rowCount =
            if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) EMOJI_CARD_ANIM_ROW_COUNT_LAND else EMOJI_CARD_ANIM_ROW_COUNT_PORT
        // Dropping the root makes ensureContainer size a new one for the new rowCount.
        rootComposition = null
        viewModelScope.launch {
            viewModel.handle(
                706327719,
                Variant.CREATOR.ofInt(rowCount)
            )
        }
    }
}
