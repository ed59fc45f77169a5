/*
 * A custom view where the user types a nickname or picks one from a history list. Edits, clear
 * taps, confirm taps and history taps are sent to a view model. The view model sends back labels,
 * a history list, a name to fill in and the history visibility. When the model fills in a name,
 * `historyNameSet` is set first, so the text-change callback that follows reports `kOnInputChange`
 * as false and clears the flag. The history list is rebuilt as chips, and each chip carries its
 * name as a tag that is sent back when the chip is tapped.
 */
package com.tencent.wemeet.module.joinmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.joinmeeting.activity.ChangeWaitingNicknameDialog
import com.tencent.wemeet.module.joinmeeting.binding.UserChangeNameBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ExpandableInfoContainer
import com.tencent.wemeet.sdk.view.SubjectLengthFilter
import com.tencent.wemeet.module.joinmeeting.R as JoinMeetingR

@WemeetModule(name = "join_meeting")
class UserChangeNameView : ConstraintLayout, MVVMView<StatefulViewModel> {
    /**
     * Assigned in `init`, which runs before any listener or view model callback can use it.
     */
    private var binding: UserChangeNameBinding
    private var clearVisible = false
    /**
     * One-shot flag: it is true from `onSetHistoryName` until the next text-change callback, which
     * reads it and resets it.
     */
    private var historyNameSet = false
    /**
     * Cap for the caret position after a history fill: a 25-character name puts the caret at 18,
     * and a 10-character name puts it at 10.
     */
    private val maxNameLength = 18

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defAttr: Int) : super(context, attrs, defAttr)

    init {
        // Passing `this` as the parent attaches the inflated views directly under this
        // ConstraintLayout.
        binding = UserChangeNameBinding.inflate(LayoutInflater.from(context), this)


        binding.completeButton.setOnClickListener {
            onConfirmClicked(it)
        }

        binding.nameInput.addTextChangedListener(WatchDogTextWatcher {
            // 历史昵称回填触发的变化不算作用户输入
            var onInputChange = true
            // Only the first change after a history fill counts as not typed: filling in "Alice"
            // sends false, and typing the next character sends true.
            if (historyNameSet) {
                onInputChange = false
                historyNameSet = false
            }
            getViewModel().handle(
                VInputUserChangeNameCmdProtocol.kInputNameChange,
                Variant.ofMap(
                    VInputUserChangeNameCmdInputFields.kName to it.toString(),
                    VInputUserChangeNameCmdInputFields.kOnInputChange to onInputChange
                )
            )
        })
        binding.nameInput.setOnClearClickListener {
            getViewModel().handle(VInputUserChangeNameCmdProtocol.kClearBtnClicked)
        }

        binding.historyButton.setOnClickListener {
            onHistoryButtonClicked(it)
        }

        binding.nameInput.apply {
            // The field's length limit comes from the resource integer, not from `maxNameLength`.
            SubjectLengthFilter(resources.getInteger(R.integer.tmsdk_profile_nickname_max_length)).attachTo(this)
        }
    }

    /**
     * Fixed identifier reported to the MVVM layer for the view model type this view binds to.
     */
    override val viewModelType: Int get() {
        return 440909996
    }

    private fun onConfirmClicked(view: View) {
        // The text is read at tap time with no check here, so an empty name can be sent.
        val name: String = binding.nameInput.text.toString()
        getViewModel().handle(
            742548,
            Variant.ofMap("input_name" to name)
        )
    }

    private fun onHistoryButtonClicked(view: View) {
        // The hosting activity must implement BaseBottomSheetFragment.BottomSheetHost, or this cast
        // throws ClassCastException.
        ChangeWaitingNicknameDialog.register(getActivity() as BaseBottomSheetFragment.BottomSheetHost)
    }

    override fun onFinishInflate() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onFinishInflate", null, "unknown_file", "unknown_method", 0)
        super.onFinishInflate()
    }

    /**
     * Every label, title and hint is taken from this map rather than from resources in this class.
     */
    @VMProperty(name = 588286)
    fun onUIData(map: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onUIDataChanged $map", null, "unknown_file", "unknown_method", 0)
        binding.completeButton.text = map.getString("UserChangeNameUiDataFields_kStringCompleteBtn")
        binding.titleText.text = map.getString("UserChangeNameUiDataFields_kStringTitleText")
        binding.nameInput.hint = map.getString("UserChangeNameUiDataFields_kStringInputHintText")
        binding.historyTitle.text = map.getString("UserChangeNameUiDataFields_kStringHistoryText")
    }

    @VMProperty(name = 1050663)
    fun onSetHistoryName(map: Variant.Map) {
        // Set before the text is replaced, so the change callback triggered by the fill sees it.
        historyNameSet = true
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onInputChange $map", null, "unknown_file", "unknown_method", 0)
        val historyName: String = map.getString("UserChangeNameInputDataFields_kStringHistoryName")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "recv $historyName", null, "unknown_file", "unknown_method", 0)
        binding.nameInput.setTextWithPasteRecognition(historyName)
        // Places the caret at the end of the filled name, but never past `maxNameLength`.
        binding.nameInput.setSelection(if (historyName.length > maxNameLength) maxNameLength else historyName.length)
    }

    @VMProperty(name = 849794)
    fun onSetHistoryNameList(list: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onSetHistoryNameList $list", null, "unknown_file", "unknown_method", 0)
        setHistoryUserChangeNameList(list)
    }

    @VMProperty(name = 703829)
    fun onHistoryViewVisible(isShow: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onHistoryViewVisible $isShow", null, "unknown_file", "unknown_method", 0)
        // GONE rather than INVISIBLE, so the title and chip container release their layout space
        // together.
        val visibility = if (isShow) View.VISIBLE else View.GONE
        binding.historyTitle.visibility = visibility
        binding.historyNameContainer.visibility = visibility
    }

    private fun setHistoryUserChangeNameList(list: Variant.List) {
        // Clearing first means each new list replaces the chips instead of adding to them; an
        // empty list leaves the container empty.
        binding.historyNameContainer.removeAllViews()
        for (i in 0 until list.sizeDeprecated()) {
            val name = list[i].asString()
            ExpandableInfoContainer(context, null).apply {
                setClickInfoListener { childView: View ->
                    onHistoryItemClicked(
                        childView
                    )
                }
                cancelBtnVisible = false
                setText(name)
                setTextColor(JoinMeetingR.color.tmsdk_history_name_color)
                bg = JoinMeetingR.drawable.tmsdk_bg_waiting_room_history
                // The name is stored as a tag so `onHistoryItemClicked` can read it back from the
                // clicked view.
                setTextTag(R.id.tag_input_wait_room_history, name)
                binding.historyNameContainer.addView(this)
            }


        }
    }

    private fun onHistoryItemClicked(view: View) {
        // Sends the tagged name of the tapped chip, not its displayed text.
        val tag: String = view.getTag(R.id.tag_input_wait_room_history).toString()
        getViewModel().handle(
            645959,
            Variant.ofMap("history_name" to tag)
        )
    }

}
