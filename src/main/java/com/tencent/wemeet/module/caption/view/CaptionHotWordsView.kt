/*
 * Hosts the caption hot-word settings screen: a text input with add and clear buttons, a wrapping
 * list of hot-word chips, a summary line, and a delete popover for a chosen chip. The view model
 * pushes state in through the methods annotated with VMProperty, and the view sends user actions
 * back through viewModel.handle with numeric ids. The list is always replaced with a new list of
 * HotWordItem objects and diffed through listCallback. Two flags on each item drive the chip
 * colour: isBlinking runs a short colour animation, and isSelected marks the chip whose popover is
 * open.
 */
package com.tencent.wemeet.module.caption.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.tencent.wemeet.ktextensions.getColorCompat
import com.tencent.wemeet.module.caption.binding.CaptionHotWordsItemBinding
import com.tencent.wemeet.module.caption.binding.CaptionHotWordsViewBinding
import com.tencent.wemeet.module.caption.binding.CaptionPopupTipsBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.ScreenUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.dp

@WemeetModule(name = "caption")
class CaptionHotWordsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {
    /**
     * Built lazily on first use, so it exists by the time onFinishInflate attaches it. Each row is
     * a HotWordViewHolder inflated from the label item layout.
     */
    private val adapter by lazy {
        FunctionalAdapter<HotWordItem>(
            { itemView: View -> HotWordViewHolder(itemView) },
            com.tencent.wemeet.module.caption.R.layout.tmsdk_wm_caption_keyword_label_item
        )
    }
    /**
     * The same callback instance is passed to every setDataWithDiff call.
     */
    private val listCallback = HotWordsListCallback()
    /**
     * Equality covers text and both flags. Because of this, changing only isBlinking or isSelected
     * still makes two otherwise matching items unequal.
     */
    class HotWordItem(
        val text: String,
        var isBlinking: Boolean,
        var isSelected: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HotWordItem) return false
            return text == other.text &&
                    isBlinking == other.isBlinking &&
                    isSelected == other.isSelected
        }

        // Uses the same three fields as equals, so equal items always hash alike.
        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + if (isBlinking) 1 else 0
            result = 31 * result + if (isSelected) 1 else 0
            return result
        }

        override fun toString(): String {
            return "Item(text=$text, blinking=$isBlinking, isSelected=$isSelected)"
        }
    }

    /**
     * Inflated straight into this layout while the object is built, so every binding view exists
     * before onFinishInflate runs.
     */
    internal val binding = CaptionHotWordsViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Stays empty until onBindUiData fills it. A popover opened before then shows blank delete
     * text.
     */
    private var deleteButtonText: String = ""

    /**
     * Wires every listener once, after inflation. The ids passed to handle are sent as they are
     * and are not read anywhere in this view.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        activity.window.statusBarColor = Color.TRANSPARENT

        binding.headerView.apply {
            setLeftImage(R.drawable.tmsdk_back_normal, R.string.tmsdk_abt_common_back)
            setLeftClickListener {
                activity.finish()
            }
        }

        binding.inputEditText.addTextChangedListener(InputTextWatcher(this))

        // Each focus gain or loss is forwarded as a boolean, so the view model can track whether
        // the input is being edited.
        binding.inputEditText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            viewModel.handle(
                654021,
                Variant.ofBoolean(hasFocus)
            )
        }

        // setText also fires the InputTextWatcher added above, so clearing goes through the same
        // path as typing.
        binding.clearButton.setOnClickListener {
            binding.inputEditText.setText("")
        }

        adapter.setOnItemClickListener(HotWordItemClickListener(this))
        val mFlexboxLayoutManager = FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
        binding.recyclerView.layoutManager = mFlexboxLayoutManager
        binding.recyclerView.adapter = adapter
        // With no item animator, diff updates swap chip colours at once instead of cross-fading
        // them.
        binding.recyclerView.itemAnimator = null
        binding.addButton.setOnClickListener {
            viewModel.handle(
                411639
            )
        }
        // Returning false leaves the touch unconsumed, so the list still scrolls while the
        // keyboard is hidden.
        binding.recyclerView.setOnTouchListener { _, _ ->
            hideKeyboard()
            false
        }
        // The keyboard's Done action reuses the add button's click listener, so both paths send
        // the same request.
        binding.inputEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.addButton.performClick()
                true
            } else {
                false
            }
        }
    }


    /**
     * Every incoming word becomes an item with both flags cleared, so a reload also ends any blink
     * or selection. Items are then diffed against the current list.
     */
    @VMProperty(name = 830265)
    fun onLoadDataList(data: Variant.List) {
        adapter.setDataWithDiff(
            ArrayList<HotWordItem>()
                .apply {
                    data.forEach {
                        add(HotWordItem(it.asString(), false, false))
                    }
                },
            listCallback
        )
    }

    /**
     * Unlike the other handlers, this reads all four keys without checking has().
     */
    @VMProperty(name = 1094422)
    fun onBindUiData(data: Variant.Map) {
        val title = data.getString("CaptionTranscriptionSettingsHotwordViewUiDataFields_kStringTitle")
        val inputPlaceholder = data.getString("CaptionTranscriptionSettingsHotwordViewUiDataFields_kStringInputPlaceholderText")
        val addButtonText = data.getString("CaptionTranscriptionSettingsHotwordViewUiDataFields_kStringInputButtonText")
        deleteButtonText = data.getString("CaptionTranscriptionSettingsHotwordViewUiDataFields_kStringDeleteButtonText")

        binding.headerView.apply {
            setMiddleText(title)
        }
        binding.inputEditText.hint = inputPlaceholder
        binding.addButton.text = addButtonText
    }

    /**
     * A key that is absent leaves the current hint or text untouched, and enable defaults to true.
     * The tips colour is lighter when input is enabled and darker when it is disabled.
     */
    @VMProperty(name = 118404)
    fun onInputUiData(data: Variant.Map) {
        val placeholder = if (data.has("CaptionTranscriptionSettingsHotwordViewInputUiDataFields_kStringPlaceholderText")) {
            data.getString("CaptionTranscriptionSettingsHotwordViewInputUiDataFields_kStringPlaceholderText")
        } else {
            null
        }
        val inputText = if (data.has("CaptionTranscriptionSettingsHotwordViewInputUiDataFields_kStringInputText")) {
            data.getString("CaptionTranscriptionSettingsHotwordViewInputUiDataFields_kStringInputText")
        } else {
            null
        }
        val enable = if (data.has("CaptionTranscriptionSettingsHotwordViewInputUiDataFields_kBooleanInputEnable")) {
            data.getBoolean("CaptionTranscriptionSettingsHotwordViewInputUiDataFields_kBooleanInputEnable")
        } else {
            true
        }
        placeholder?.let {
            binding.inputEditText.hint = it
        }
        inputText?.let {
            binding.inputEditText.setText(it)
        }
        binding.inputContainer.isEnabled = enable
        binding.inputEditText.isEnabled = enable
        if (enable) {
            binding.manageTipsText.setTextColor(Color.parseColor("#B0B6C3"))
        } else {
            binding.manageTipsText.setTextColor(Color.parseColor("#7B818F"))
        }
    }

    /**
     * Missing strings fall back to empty text.
     */
    @VMProperty(name = 738102)
    fun onTotalHotWordsData(data: Variant.Map) {
        val totalHotWords = if (data.has("CaptionTranscriptionSettingsHotwordViewHotwordsSummaryFields_kStringTotalHotwords")) {
            data.getString("CaptionTranscriptionSettingsHotwordViewHotwordsSummaryFields_kStringTotalHotwords")
        } else {
            ""
        }
        val manageTips = if (data.has("CaptionTranscriptionSettingsHotwordViewHotwordsSummaryFields_kStringManageTips")) {
            data.getString("CaptionTranscriptionSettingsHotwordViewHotwordsSummaryFields_kStringManageTips")
        } else {
            ""
        }
        val highlightStart = if (data.has("CaptionTranscriptionSettingsHotwordViewHotwordsSummaryFields_kIntegerHighlightStart")) {
            data.getInteger("CaptionTranscriptionSettingsHotwordViewHotwordsSummaryFields_kIntegerHighlightStart")
        } else {
            null
        }
        val highlightEnd = if (data.has("CaptionTranscriptionSettingsHotwordViewHotwordsSummaryFields_kIntegerHighlightEnd")) {
            data.getInteger("CaptionTranscriptionSettingsHotwordViewHotwordsSummaryFields_kIntegerHighlightEnd")
        } else {
            null
        }

        // The highlight is applied only when both indices are present. The span covers start
        // inclusive to end exclusive: for text "Added 3/100" with start 6 and end 7, only "3" is
        // coloured. Both indices must lie within the text, or setSpan throws.
        if (highlightStart != null && highlightEnd != null) {
            val spannableString = SpannableString(totalHotWords)
            spannableString.setSpan(
                ForegroundColorSpan(context.getColorCompat(R.color.tmsdk_wm_b3)),
                highlightStart.toInt(),
                highlightEnd.toInt(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            binding.summaryText.text = spannableString
        } else {
            binding.summaryText.text = totalHotWords
        }
        binding.manageTipsText.text = manageTips
    }

    @VMProperty(name = 699412)
    fun onAddButtonEnabledData(data: Boolean) {
        binding.addButton.isEnabled = data
    }

    /**
     * Rebuilds the list so that every item whose text equals data blinks and no item stays
     * selected. targetIndex ends at the last match.
     */
    @VMProperty(name = 1066714)
    fun onDuplicateHotWordData(data: String) {
        var targetIndex = -1
        val newData: java.util.ArrayList<HotWordItem> =
            adapter.data.foldIndexed(ArrayList<HotWordItem>()) { index, acc, item ->
                if (item.text == data) {
                    targetIndex = index
                }
                acc.apply {
                    add(HotWordItem(item.text, item.text == data, false))
                }
            }
        // If no item matches, the current list is left unchanged and only a log line is written.
        if (targetIndex == -1) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "not found word $data", null, "unknown_file", "unknown_method", 0)
            return
        }
        // Scrolls before applying the diff, so the blinking chip is brought into view. Example:
        // for [a, b, c] with data "b", the view scrolls to index 1 and only b blinks.
        binding.recyclerView.scrollToPosition(targetIndex)
        adapter.setDataWithDiff(newData, listCallback)
    }

    /**
     * At most one popover is held at a time. A new request dismisses the previous one first.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Shows a delete popover for word, centred horizontally on anchorView. position is the adapter
     * index whose selected flag is cleared when the popover closes.
     */
    internal fun showPopupWindow(anchorView: View, word: String, position: Int) {
        popupWindow?.dismiss()
        popupWindow = PopupWindow(
            LayoutInflater.from(context).inflate(
                com.tencent.wemeet.module.caption.R.layout.tmsdk_wm_caption_popup_window_tips,
                null
            ),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The transparent background together with outside touch lets a tap outside the popover
        // dismiss it.
        popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow?.isOutsideTouchable = true
        // 填充内容
        val popBinding = CaptionPopupTipsBinding.bind(popupWindow!!.contentView)
        popBinding.deleteText.text =deleteButtonText
        // Tapping the popover closes it, hides the keyboard, and sends a delete request holding
        // only this word as a one-element list.
        popBinding.root.setOnClickListener {
            popupWindow?.dismiss()
            hideKeyboard()
            viewModel.handle(
                591875,
                Variant.ofMap("CaptionTranscriptionSettingsHotwordViewDeleteButtonClickedFields_kPtrTextArray" to Variant.ofList(listOf<String>(word)))
            )
        }

        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)

        // The popover is measured with no limits before it is shown, because its size is needed to
        // place it.
        popBinding.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val width = popBinding.root.measuredWidth
        val height = popBinding.root.measuredHeight
        // The popover goes below the anchor when it fits on screen, and above it otherwise.
        // Example: anchor top 1500, height 100, popover 120 tall on an 1800-pixel screen gives
        // 1720 < 1800, so it opens below at y = 1600 − 4dp. The x position is left + (anchorWidth
        // − width) / 2, for example 100 + (200 − 120) / 2 = 140.
        if (location[1] + anchorView.height + height < ScreenUtil.getScreenHeight(context)) {
            popBinding.root.setBackgroundResource(com.tencent.wemeet.module.caption.R.drawable.tmsdk_wm_caption_popover_menu)
            popupWindow?.showAtLocation(
                anchorView,
                Gravity.NO_GRAVITY,
                location[0] + (anchorView.width - width) / 2,
                location[1] + anchorView.height - 4.dp
            )
        } else {
            // This variant of the popover background is used when the popover opens above the
            // anchor.
            popBinding.root.setBackgroundResource(com.tencent.wemeet.module.caption.R.drawable.tmsdk_wm_caption_popover_menu_down)
            popupWindow?.showAtLocation(
                anchorView,
                Gravity.NO_GRAVITY,
                location[0] + (anchorView.width - width) / 2,
                location[1] - height + 8.dp
            )
        }



        // The position captured at show time is used to clear isSelected and rebind that one row.
        popupWindow?.setOnDismissListener {
            (adapter.getItem(position) as HotWordItem).isSelected = false
            adapter.notifyItemChanged(position)
        }
    }

    private fun hideKeyboard() {
        KeyboardHelper.hideKeyboard(this)
    }

    override val viewModelType: Int
        get() = 194749480

    /**
     * Each holder owns at most one running blink animator, so a recycled holder can cancel
     * whatever animation its previous item started.
     */
    inner class HotWordViewHolder(itemView: View) : BindableViewHolder<HotWordItem>(itemView) {
        private val binding = CaptionHotWordsItemBinding.bind(itemView)
        internal var animator: android.animation.Animator? = null

        init {
            itemView.addOnAttachStateChangeListener(HotWordAttachStateListener(itemView, this))
        }

        /**
         * Cancelling first stops a reused holder from carrying a blink over from its earlier item.
         */
        override fun bindItem(position: Int, item: HotWordItem) {
            // 设置文本
            binding.labelText.text = item.text

            // 停止之前的动画
            animator?.cancel()
            // 样式变化
            if (item.isBlinking) {
                // BlinkAnimatorListener receives both the item and this holder.
                animator = createBlinkAnimator().apply {
                    addListener(BlinkAnimatorListener(item, this@HotWordViewHolder))
                    start()
                }
            } else {
                binding.card.setCardBackgroundColor(0xFFEBEDF2.toInt())
            }
            // This check runs last, so it sets the final static colour. While a blink is running,
            // the animator's updates overwrite that colour.
            if (item.isSelected) {
                binding.card.setCardBackgroundColor(0xFFD3D6DB.toInt())
            } else {
                binding.card.setCardBackgroundColor(0xFFEBEDF2.toInt())
            }

        }

        /**
         * Fades from the base grey to the selected grey and back. repeatCount 2 gives three passes
         * of 400 ms each, 1200 ms in all.
         */
        private fun createBlinkAnimator(): android.animation.Animator {
            return ValueAnimator.ofArgb(0xFFEBEDF2.toInt(), 0xFFD3D6DB.toInt(), 0xFFEBEDF2.toInt())
                .apply {
                    duration = 400
                    repeatCount = 2
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener { animator ->
                        binding.card.setCardBackgroundColor(animator.animatedValue as Int)
                    }
                }
        }
    }
}
