/*
 * Shows live captions for a meeting: the view model pushes caption pieces and status flags through
 * the annotated property methods, and this view turns them into an original-text list and a
 * translated-text list. handleCaption picks which list or lists to fill from two visibility flags.
 * handlePiece then merges each piece into at most two rows per list, tracking speakers and
 * avatars. Four boolean fields, set by different callbacks and by the trial view's listener,
 * together decide whether the parent container is shown. Tap listeners are wired only in
 * onViewModelAttached, so they do nothing until a view model attaches.
 */
package com.tencent.wemeet.module.caption.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.caption.binding.CaptionBinding
import com.tencent.wemeet.module.caption.modules.routeTo
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.meeting.AvatarView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.visible

@WemeetModule(name = "caption")
class CaptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, style: Int = 0
) : ConstraintLayout(context, attrs, style), MVVMView<StatefulViewModel> {

    companion object {}

    override val viewModelType: Int get() = 927781834

    /**
     * These four flags are only combined in updateParentVisibility; simControlShown overrides the
     * other three, which are OR-ed together.
     */
    private var simControlShown = false
    private var captionShown = false
    private var captionVisible = false
    private var captionOpen = false

    /**
     * Inflating with this as the parent builds the child views during construction, so every
     * binding field exists before any view model callback runs.
     */
    private val binding: CaptionBinding = CaptionBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The background and the tip view both send the same action to the view model. The trial view
     * listener counts captions as visible only when both of its flags are true.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        binding.bgView.setOnThrottleClickListener {
            viewModel.handle(205589)
        }
        binding.captionTipView.setOnThrottleClickListener {
            viewModel.handle(205589)
        }
        binding.trialView.setVisibleChangeListener { captionView, translationView ->
            captionVisible = captionView && translationView
            updateParentVisibility()
        }
    }

    /**
     * Example: captionShown=true and simControlShown=true gives a hidden parent; captionOpen=true
     * alone with simControlShown=false shows it.
     */
    private fun updateParentVisibility() {
        (parent as View).visible = (captionVisible || captionShown || captionOpen) && !simControlShown
    }

    //region text handle
    private fun clearViewsIfNotShown(show: Boolean) {
        // Both lists are emptied only when captions are hidden, and only for a view whose adapter
        // is present.
        if (!show) {
            binding.originalView.adapterCasted?.let {
                binding.originalView.clear()
            }
            binding.targetView.adapterCasted?.let {
                binding.targetView.clear()
            }
        }
    }

    private fun handleCaption(originVisible: Boolean, translationMsg: String, translationVisible: Boolean,
                              captionItem: CaptionItem) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "onReceiveCaption seqId:${captionItem.seId} msg:${captionItem.msg} " +
                        ",originalVisible:$originVisible ,translateVisible:$translationVisible",
                null, "unknown_file", "unknown_method", 0
            )
        }
        // Maps the two flags to a mode: original only gives 2, translation only gives 3, both give
        // 4, and neither gives 1.
        val showStatus = if (originVisible && !translationVisible) {//显示原声
            2
        } else if (!originVisible && translationVisible) {//显示译文
            3
        } else if (originVisible && translationVisible) {//双语模式
            4
        } else {
            1
        }
        when (showStatus) {
            1 -> {
                if (BaseSDKContext.isDebugLogEnabled()) {
                    LoggerHolder.log(
                        7, LogTag.DEFAULT.name, "caption invisible.",
                        null, "unknown_file", "unknown_method", 0
                    )
                }
                // In mode 1 no layout visibility is changed, so whatever was showing stays as it
                // was.
                return
            }
            2 -> {//原声
                binding.originalLayout.visibility = View.VISIBLE
                binding.targetLayout.visibility = View.GONE

                // Status 100 lets handlePiece tell which layout it is working on.
                handlePieceOriginal(captionItem, 100)
                scrollOriginalToEnd()
            }
            3 -> {//译文
                binding.originalLayout.visibility = View.GONE
                binding.targetLayout.visibility = View.VISIBLE
                //2、译文控件显示的文本从译文文本字段中取出
                captionItem.msg = translationMsg
                captionItem.isTarget = true
                handlePieceTarget(captionItem, 101)
                scrollTargetToEnd()
            }
            4 -> {//双语模式
                binding.originalLayout.visibility = View.VISIBLE
                // The target layout is shown only for non-empty translation text. An empty one is
                // also dropped by handlePiece's blank check.
                if (translationMsg.isNotEmpty()) {
                    binding.targetLayout.visibility = View.VISIBLE
                }
                //1、译文字幕中取出isTarget==true的字幕显示在译文控件
                val captionItemAsTranslation =
                    CaptionItem(
                        captionItem.seId, translationMsg, true, true, captionItem.userInfo,
                        captionItem.translatedSentence, captionItem.isEnd
                    )
                // Status 102 matches neither case in handlePiece's when, so bilingual mode never
                // hides a layout from there.
                showPair(captionItem, captionItemAsTranslation)
                scrollBothToEnd()
            }
        }
    }

    private fun showPair(original: CaptionItem, translation: CaptionItem) {
        handlePieceOriginal(original, 102)
        handlePieceTarget(translation, 102)
    }

    private fun scrollBothToEnd() {
        scrollOriginalToEnd()
        scrollTargetToEnd()
    }

    /**
     * Scrolls to the last row. With exactly two rows, if the second row's text overflows, the
     * first avatar is rebound to the second row's speaker.
     */
    private fun scrollOriginalToEnd() {
        binding.originalView.adapterCasted.data.also { captionItems ->
            binding.originalView.scrollToPosition(captionItems.size - 1)
            if (captionItems.size == 2 && binding.originalView.isTextOverflow(captionItems[1].msg)) {
                binding.originalFirstAvatar.bindUserInfo(captionItems[1].userInfo)
            }
        }
    }

    private fun scrollTargetToEnd() {
        binding.targetView.adapterCasted.data.also { captionItems ->
            binding.targetView.scrollToPosition(captionItems.size - 1)
            if (captionItems.size == 2 && binding.targetView.isTextOverflow(captionItems[1].msg)) {
                binding.targetFirstAvatar.bindUserInfo(captionItems[1].userInfo)
            }
        }
    }

    private fun handlePieceTarget(captionItem: CaptionItem, status: Int) {
        handlePiece(captionItem, binding.targetFirstAvatar, binding.targetSecondAvatar, binding.targetView, status)
    }

    private fun handlePieceOriginal(captionItem: CaptionItem, action: Int) {
        handlePiece(captionItem, binding.originalFirstAvatar, binding.originalSecondAvatar, binding.originalView, action)
    }

    /**
     * Merges one caption piece into the adapter's list in place, then refreshes. The list is kept
     * at no more than two rows, and the avatars are updated to match.
     */
    private fun handlePiece(
        captionItem: CaptionItem,
        firstAvatar: AvatarView,
        secondAvatar: AvatarView,
        adapterLayout: CaptionLanguageView,
        status: Int
    ) {
        // A blank message returns here, before the list is touched.
        if (captionItem.msg.isBlank()) {
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name, "handle piece data, sentence empty.",
                    null, "unknown_file", "unknown_method", 0
                )
            }
            return
        }
        val captionItems = adapterLayout.adapterCasted.data
        val last = captionItems.lastOrNull()
        // A piece with the same seId as the last row updates that row instead of adding a new one.
        if (last != null && last.seId == captionItem.seId) {
            if (captionItem.msg.isBlank() && captionItem.isEnd) {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "handle sentence " +
                            "seqid:${captionItem.seId} " +
                            "msg:${captionItem.msg} " +
                            "isEnd:${captionItem.isEnd} " +
                            "captionItem.size:${captionItems.size}",
                    null, "unknown_file", "unknown_method", 0
                )
                val iterator = captionItems.iterator()
                while (iterator.hasNext()) {
                    val captionItemNew = iterator.next()
                    if ((captionItemNew.seId == last.seId) &&
                        last.msg.isBlank()
                    ) {
                        iterator.remove()
                    }
                }

                if (adapterLayout.adapterCasted.data.size == 0) {
                    when (status) {
                        100 -> binding.originalLayout.visible = false
                        101 -> binding.targetLayout.visible = false
                    }
                    (parent as View).visible = false
                }
                return
            } else {
                // With no recorded piece, the whole text is replaced. Otherwise only the tail the
                // length of the recorded piece is swapped. Example: msg "Hi.How are" with piece
                // "How are" (7) and new "How are you" gives replaceRange(3, 10, ...) = "Hi.How are
                // you", and the piece becomes "How are you".
                if (last.translatedSentence == null) {
                    last.msg = captionItem.msg
                } else {
                    val startIndex = last.msg.length - last.translatedSentence!!.length
                    val endIndex = last.msg.length//结束位置
                    val replacedText = captionItem.msg
                    last.msg = last.msg.replaceRange(startIndex, endIndex, replacedText)
                    last.translatedSentence = captionItem.msg
                }
            }
            // The speaker info is refreshed from the latest piece even when only the text changed.
            last.userInfo = captionItem.userInfo.copy()
        } else {
            // A new seId from a different or invalid speaker, or with no last row, becomes a new
            // row. When that makes three rows, the oldest is dropped.
            if (last?.userInfo == null || !isSameUser(last, captionItem)) {
                captionItems.add(captionItem)
                if (captionItems.size > 2) {
                    captionItems.removeAt(0)
                }
            } else {
                // The same speaker with a new seId extends the last row. The row takes the new
                // seId and records the appended text as its piece, so later updates with this seId
                // replace only that tail. Example: "Hi." plus "How" gives "Hi.How" with piece
                // "How".
                last.seId = captionItem.seId
                last.msg = last.msg + captionItem.msg
                last.userInfo = captionItem.userInfo.copy()
                last.translatedSentence = captionItem.msg
            }
        }

        if (captionItems.size <= 0) {
            return
        }

        adapterLayout.visibility = View.VISIBLE
        firstAvatar.visibility = View.VISIBLE
        // The first avatar always shows the speaker of row 0.
        firstAvatar.bindUserInfo(captionItems[0].userInfo)
        if (captionItems.size == 1) {//msg只有一条
            secondAvatar.visibility = View.GONE
        }

        // With two rows from the same speaker, the second avatar is INVISIBLE rather than GONE, so
        // it still keeps its space. A different speaker gets their own bound avatar.
        if (captionItems.size == 2) {//msg有两条数据
            if (isSameUser(captionItems[0], captionItems[1])) {//同一身份对象
                firstAvatar.visibility = View.VISIBLE
                secondAvatar.visibility = View.INVISIBLE
            } else {
                secondAvatar.visibility = View.VISIBLE
                secondAvatar.bindUserInfo(captionItems[1].userInfo)
            }
        }

        adapterLayout.refresh()
    }

    /**
     * Two items match only when both userInfo maps are valid and each has valid user_id and app_id
     * strings. Both pairs must then be equal. Any invalid side is logged and counts as a different
     * user, so those rows never merge.
     */
    private fun isSameUser(first: CaptionItem, second: CaptionItem): Boolean {
        if (first.userInfo.isValid() && first.userInfo["user_id"].isValid() && first.userInfo["app_id"].isValid()) {
            if (second.userInfo.isValid() && second.userInfo["user_id"].isValid() && second.userInfo["app_id"].isValid()) {
                val userId1 = first.userInfo["user_id"].asString()
                val appId1 = first.userInfo["app_id"].asString()
                val userId2 = second.userInfo["user_id"].asString()
                val appId2 = second.userInfo["app_id"].asString()
                return (userId1 == userId2) && (appId1 == appId2)
            } else {
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name, "second user invalid",
                    null, "unknown_file", "unknown_method", 0
                )
                return false
            }
        } else {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "first user invalid!",
                null, "unknown_file", "unknown_method", 0
            )
            return false
        }
    }
    //endregion

    //region view model property
    @VMProperty(name = 616960)
    fun onCaptionReceived(data: Variant.Map) {
        // Builds the item from the pushed map. is_end defaults to false when absent, and the piece
        // record starts as null, so the first same-seId update replaces the whole text.
        val captionItem = CaptionItem(
            data.getString("seId"), data.getString("sentence"),
            true, false, data["user_info"].asMap().copy(), null,
            if (data.has("is_end")) data.getBoolean("is_end") else false
        )
        handleCaption(
            data.getBoolean("orignal_sentence_visible"),
            data.getString("translation_sentence"),
            data.getBoolean("translation_sentence_visible"),
            captionItem
        )
    }

    @VMProperty(name = 671185)
    fun captionShowStatusUpdate(isShow: Boolean) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "caption show status update: $isShow",
                null, "unknown_file", "unknown_method", 0
            )
        }
        captionShown = isShow
        updateParentVisibility()
        // The background shows only while captions are shown and no start tip is open. Hiding also
        // clears both lists.
        binding.bgView.visible = !captionOpen && isShow
        clearViewsIfNotShown(isShow)
    }

    @VMProperty(name = 853828)
    fun captionShowStartTips(tips: Variant.Map) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, tips.toString(),
                null, "unknown_file", "unknown_method", 0
            )
        }
        // captionOpen follows the tip data, and the parent visibility is recomputed before the tip
        // view changes.
        captionOpen = tips.getBoolean("is_caption_open")
        updateParentVisibility()
        binding.captionTipView.visible = captionOpen
        if (captionOpen) { //显示提示
            binding.captionTipView.showTips(tips.getString("self_only_text"), tips.getString("show_tip_text"))
            // The dismiss callback does nothing once the view model has detached. Otherwise it
            // stores the callback's flag as captionOpen and copies this view's own visibility onto
            // the background if captions are shown. It then recomputes the parent visibility and
            // notifies the view model.
            binding.captionTipView.setTipsDismissCallback {
                if (!isViewModelAttached()) return@setTipsDismissCallback
                captionOpen = it
                if (captionShown) {
                    binding.bgView.visible = visible
                }
                updateParentVisibility()
                viewModel.handle(788275)
            }
        } else {
            // A closed state stops the tip view instead of showing it.
            binding.captionTipView.stop()
        }
    }

    @VMProperty(name = 981240)
    fun onCaptionSettingShowStatusUpdate(show: Boolean) {
        // Only true opens the caption settings page; false is ignored.
        if (show) {
            routeTo(context, "wemeet://page/caption/caption_setting")
        }
    }

    @VMProperty(name = 975452)
    fun initTipsView(data: Variant.Map) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "initTipsView: $data",
            null, "unknown_file", "unknown_method", 0
        )
        // The label's visibility follows the flag, but its text is set even when it is hidden.
        val show = data.getBoolean("CaptionMeetingTextExceptionsTextFields_kBooleanShow")
        binding.tvTips.visible = show
        binding.tvTips.text = data.getString("CaptionMeetingTextExceptionsTextFields_kStringText")
    }

    @VMProperty(name = 870614)
    fun trialViewPathUpdate(path: Variant.Map) {
        // The path string is handed to the trial view unchanged.
        binding.trialView.setPath(path.getString("path"))
    }

    @VMProperty(name = 792638)
    fun simControlViewStatusUpdate(isShow: Boolean) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "updateSimControlViewShow: $isShow",
            null, "unknown_file", "unknown_method", 0
        )
        // While set, this flag hides the parent whatever the other three flags are.
        simControlShown = isShow
        updateParentVisibility()
    }
    //endregion
}
