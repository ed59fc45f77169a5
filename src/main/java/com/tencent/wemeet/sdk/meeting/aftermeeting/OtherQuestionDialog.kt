/*
 * A bottom sheet that collects a free-text question and optional tags. It opens in a compact
 * state, showing a read-only text view and the tag grid with the edit box hidden. Keyboard height
 * reports from KeyboardHeightRegistry switch it to a tall edit box with the tags hidden, and back
 * again. Callers feed it tags and strings through setTagList and setUiData, and get user actions
 * through Listener and DismissListener. Keyboard tracking is started in initView, registered on
 * attach and unregistered on detach, and only when the context resolves to a BaseActivity.
 */
package com.tencent.wemeet.sdk.meeting.aftermeeting

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.binding.ItemFeedbackTagBinding
import com.tencent.wemeet.sdk.binding.OtherQuestionBinding
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.KeyboardHeightListener
import com.tencent.wemeet.sdk.util.KeyboardHeightRegistry
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.SubjectLengthFilter
import com.tencent.wemeet.sdk.view.ViewUtils

class OtherQuestionDialog(ctx: Context, msg: String, index: Int) : BottomSheetDialog(ctx, R.style.TMSDKGoogleBottomSheetStyle), KeyboardHeightListener {

    val binding: OtherQuestionBinding

    /**
     * Last portrait keyboard height seen, used to drop repeated reports of the same height. It
     * starts at 0, which means the keyboard is hidden.
     */
    private var mKeyBoardHeight = 0
    var onListener: Listener? = null
    var onBottomSheetDialogDismiss: DismissListener? = null
    /**
     * Stays null until setUiData runs. Until then, keyboard transitions leave the edit box hint
     * unchanged.
     */
    private var mUiData: Variant.Map? = null

    private val tagAdapter = FunctionalAdapter<TagItem>(
        { itemView: View -> TagViewHolder(itemView) },
        R.layout.tmsdk_item_feedback_meeting_experience_question_select
    )

    /**
     * Set only when the context resolves to a BaseActivity. When it is null, the keyboard registry
     * is never started or registered, so the compact and editing states never swap.
     */
    private var mActivity: BaseActivity? = null

    init {
        ctx.asActivity()?.let {
            if (it is BaseActivity) {
                mActivity = it
            }
        }
        setContentView(R.layout.tmsdk_dialog_feedback_meeting_experience_other_question_view)
        // setContentView must run first so llTag can be found. The !! throws if the layout has no
        // such id.
        val view = findViewById<LinearLayoutCompat>(R.id.llTag)!!
        binding = OtherQuestionBinding.bind(view)
        MeetingDialogHelper.setup(this)

        // Each time the dialog is shown, a state callback is added to the sheet's behavior. The
        // cast holds because the listener is set on this dialog.
        setOnShowListener { dialog: DialogInterface? ->
            dialog as BottomSheetDialog
            val bottomSheet =
                dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            val behavior: BottomSheetBehavior<FrameLayout> = BottomSheetBehavior.from(bottomSheet as FrameLayout)
            behavior.addBottomSheetCallback(BottomSheetStateCallback(this@OtherQuestionDialog))
        }

        // Only cancel paths reach this listener. The dismiss() calls from submit and close do not
        // notify onDismiss.
        setOnCancelListener {
            onBottomSheetDialogDismiss?.onDismiss()
        }

        // Keep the parent from intercepting touches while the edit box is being scrolled
        binding.etQuestion.setOnTouchListener { v: View, event: MotionEvent ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Masking removes the pointer-index bits so the action compares cleanly. Returning
            // false keeps the EditText's own scrolling and cursor handling.
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            return@setOnTouchListener false
        }

        initView(msg, index)
    }

    override fun onStart() {
        val bottomSheet = findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)

        // super.show() runs onStart, so show() later sets isHideable back to false. The net result
        // after show is an expanded sheet that cannot be dragged away.
        BottomSheetBehavior.from(bottomSheet!!).run {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = false
            isHideable = true
        }
    }

    /**
     * The cursor is placed only when index is positive, and index must not exceed msg.length or
     * setSelection throws. The view then starts compact, with the grid hidden until setTagList,
     * the edit box hidden and the text view shown.
     */
    private fun initView(msg: String, index: Int) {
        ViewUtils.hide(binding.rvTagList)
        binding.etQuestion.setText(msg)
        if (index > 0) binding.etQuestion.setSelection(index)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "msg:$msg index:$index", null, "unknown_file", "unknown_method", 0)

        binding.etQuestion.addTextChangedListener(QuestionTextWatcher(this))

        // In the compact state the text view is visible, so submit closes the dialog. Otherwise
        // the keyboard is up, so it only hides the keyboard, and the later height report restores
        // the compact state.
        binding.btnSubmit.setOnClickListener {
            onListener?.onSubmitClick()
            if (ViewUtils.isVisible(binding.tvQuestion)) {
                dismiss()
            } else {
                KeyboardHelper.hideSoftInput(it)
            }
        }

        binding.vLayoutFeedbackMeetingExperienceTitleView.closeBtn.expandTouchArea()
        binding.vLayoutFeedbackMeetingExperienceTitleView.closeBtn.setOnClickListener() {
            onListener?.onCloseClick()
            dismiss()
        }

        binding.rvTagList.apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = tagAdapter
        }
        ViewUtils.hide(binding.etQuestion)
        ViewUtils.show(binding.tvQuestion)

        // Registry start is posted to the view's queue rather than run inside the constructor.
        binding.etQuestion.post {
            mActivity?.let {
                KeyboardHeightRegistry.start(it)
            }
        }

        // Tapping only toggles the keyboard. The swap to the edit box happens when
        // onKeyboardHeightChanged reports a positive height.
        binding.tvQuestion.setOnClickListener {
            showSoftInput(context)
            onListener?.onQuestionClick()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mActivity?.let {
            // Pairs with the unregister in onDetachedFromWindow, so callbacks arrive only while
            // the dialog is attached.
            KeyboardHeightRegistry.register(it, this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mActivity?.let {
            KeyboardHeightRegistry.unregister(it)
        }
    }

    /**
     * Only portrait reports act, and landscape ones do not even update mKeyBoardHeight. For
     * example, 0 then 800 opens the editing state, a repeated 800 returns early, and then 0
     * restores the compact state.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // The line count is read before any layout change. On hide, a one-line question shrinks to
        // the minimum height, while a longer one keeps the maximum height.
        val count = binding.etQuestion.lineCount

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mKeyBoardHeight == height) return

            mKeyBoardHeight = height

            if (height <= 0) {
                onListener?.onKeyboardHidden()

                // Showing the grid before updateQuestionLocation lets the grid's visibility count
                // toward centering.
                ViewUtils.show(binding.rvTagList)
                updateQuestionLocation()
                if (count == 1) {
                    binding.etQuestion.layoutParams.height =
                        DensityUtil.dp2px(R.dimen.tmsdk_feedback_meeting_experience_et_question_min_height)
                }
                ViewUtils.show(binding.tvQuestion)
                ViewUtils.hide(binding.etQuestion)
                mUiData?.let {
                    binding.etQuestion.hint =
                        it["ExperimentFeedbackFeedbackStateUiDataFields_kStringEditContentHintText"].asString()
                }
            } else {
                binding.etQuestion.layoutParams.height = DensityUtil.dp2px(R.dimen.tmsdk_feedback_meeting_experience_et_question_max_height)
                ViewUtils.hide(binding.rvTagList)
                binding.etQuestion.gravity = Gravity.START
                ViewUtils.hide(binding.tvQuestion)
                ViewUtils.show(binding.etQuestion)
                binding.etQuestion.requestFocus()
                mUiData?.let {
                    binding.etQuestion.hint =
                        it["ExperimentFeedbackFeedbackStateUiDataFields_kStringOtherQuestionPlaceholder"].asString()
                }
            }
        }
    }

    /**
     * Both views are centered only when the text view is empty and the grid is visible. Any text,
     * or a hidden grid, aligns them to START.
     */
    fun updateQuestionLocation() {
        if (binding.tvQuestion.text.isEmpty() && ViewUtils.isVisible(binding.rvTagList)) {
            binding.tvQuestion.gravity = Gravity.CENTER
            binding.etQuestion.gravity = Gravity.CENTER
        } else {
            binding.tvQuestion.gravity = Gravity.START
            binding.etQuestion.gravity = Gravity.START
        }
    }

    /**
     * Returns this so calls can be chained with setOnBottomSheetDialogDismiss.
     */
    fun setListener(listener: Listener): OtherQuestionDialog {
        onListener = listener
        return this
    }

    fun setOnBottomSheetDialogDismiss(listener: DismissListener): OtherQuestionDialog {
        onBottomSheetDialogDismiss = listener
        return this
    }

    fun setEditLengthMax(max: Int) {
        // The filter is built with double the given value, so setEditLengthMax(100) constructs it
        // with 200.
        val filter = SubjectLengthFilter(max * 2)
        filter.applyTo(binding.etQuestion)
    }

    fun setEditHint(value: String) {
        binding.etQuestion.hint = value
    }

    fun setSubmitButtonText(msg: String, enable: Boolean) {
        binding.btnSubmit.text = msg
        binding.btnSubmit.isEnabled = enable
    }

    /**
     * With no show flags and HIDE_NOT_ALWAYS, this shows the keyboard when it is hidden and hides
     * it when it is shown unless it was forced.
     */
    private fun showSoftInput(mContext: Context) {
        (mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            0,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    override fun onBackPressed() {
        // The dialog is cancelable after show, so super cancels it, which fires onDismiss through
        // the cancel listener. The back key therefore reaches both callbacks.
        super.onBackPressed()
        onBottomSheetDialogDismiss?.onBackPressed()
    }

    override fun dismiss() {
        // The keyboard is hidden with the focused view's window token while the window still
        // exists. This happens only when focus is on a TextView, which includes the EditText.
        currentFocus?.let {
            if (it is TextView) {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                    it.windowToken,
                    0
                )
            }
        }
        super.dismiss()
    }

    override fun show() {
        super.show()
        setCancelable(true)
        // Outside taps do not close the sheet, but the back key still cancels it.
        setCanceledOnTouchOutside(false)
        val bottomSheet = findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        with(BottomSheetBehavior.from(bottomSheet!!)) {
            isHideable = false
        }
    }

    /**
     * Each entry must be a map with "message" and "id" strings, and every tag starts unselected.
     * The whole adapter list is replaced and the grid is revealed.
     */
    fun setTagList(tagList: Variant.List) {
        ViewUtils.show(binding.rvTagList)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data：$tagList", null, "unknown_file", "unknown_method", 0)
        val dataList = ArrayList<TagItem>()

        for (it in tagList) {
            dataList.add(
                TagItem(
                    it.asMap()["message"].asString(),
                    it.asMap()["id"].asString(), false
                )
            )
        }
        tagAdapter.replaceAll(dataList)
    }

    /**
     * The map is kept for the hint swaps in onKeyboardHeightChanged. Here it also sets the title
     * and the compact view's hint.
     */
    fun setUiData(uiData: Variant.Map) {
        mUiData = uiData
        binding.vLayoutFeedbackMeetingExperienceTitleView.tvTitle.text =
            uiData["ExperimentFeedbackFeedbackStateUiDataFields_kStringTitle"].asString()
        binding.tvQuestion.hint =
            uiData["ExperimentFeedbackFeedbackStateUiDataFields_kStringEditContentHintText"].asString()
    }

    interface Listener {
        fun onQuestionClick()
        fun onQuestionTextChanged(trim: String, length: Int)
        fun onTagSelected(selectedId: String, isSelected: Boolean)
        fun onSubmitClick()
        fun onCloseClick()
        fun onKeyboardHidden()
    }

    /**
     * Equality and hashCode include the mutable isSelected flag, so toggling changes the hash. Do
     * not keep an item in a hash-based collection across a toggle.
     */
    class TagItem(val title: String, val id: String, private var isSelected: Boolean) {

        fun setSelected(selected: Boolean) {
            isSelected = selected
        }

        fun isSelected() = isSelected

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TagItem) return false
            if (title != other.title) return false
            if (id != other.id) return false
            if (isSelected != other.isSelected) return false
            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + id.hashCode()
            result = 31 * result + if (isSelected) 1 else 0
            return result
        }

        override fun toString(): String {
            return "TagItem(title=$title, id=$id, isSelected=$isSelected)"
        }
    }

    private inner class TagViewHolder(itemView: View) : BindableViewHolder<TagItem>(itemView) {
        private val itemBinding =
            ItemFeedbackTagBinding.bind(itemView)

        /**
         * The row's selected state is copied from the item first, and the text color is then
         * chosen from that state.
         */
        override fun bindItem(position: Int, item: TagItem): Unit = with(itemView) {
            isSelected = item.isSelected()
            itemBinding.tvTag.text = item.title
            itemBinding.tvTag.setTextColor(
                getColor(
                    if (isSelected) {
                        R.color.tmsdk_abexperiment_feedback_type_selected
                    } else
                        R.color.tmsdk_abexperiment_feedback_type_disabled
                )
            )
        }

        override fun onItemClick(position: Int, item: TagItem) {
            super.onItemClick(position, item)
            // Clicks go to the dialog's select, which owns the toggle and the listener call.
            this@OtherQuestionDialog.select(item)
        }
    }

    /**
     * The item is flipped in place and the whole adapter is refreshed. Then the new state is
     * reported: a first click sends onTagSelected(id, true) and a second sends false.
     */
    private fun select(item: TagItem) {
        item.setSelected(!item.isSelected())
        tagAdapter.notifyDataSetChanged()
        onListener?.onTagSelected(item.id, item.isSelected())
    }
}
