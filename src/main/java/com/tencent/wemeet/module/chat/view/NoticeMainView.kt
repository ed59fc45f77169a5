/*
 * Shows a meeting notice either as an editable text box or as a read-only detail with sender, time
 * and clickable links, driven by a view model. The view model pushes labels through onUiData and
 * notice contents through onNoticeInfo, which sets `type` and swaps the visible panels. Clicks
 * send the editor text or plain commands back through numeric handle codes. `type` is shared state
 * read by the click handler, keyboard focusing and span building, so their mode-specific behaviour
 * depends on onNoticeInfo having run first. dismissSelf and the view-mode left tap both hide the
 * keyboard and then trigger the activity's back press.
 */
package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.chat.binding.NoticeMainViewBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.uikit.widget.WMViewState

@WemeetModule(name = "chat")
class NoticeMainView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {

    /**
     * Inflated with this view as parent at construction, so the child views already exist when
     * onFinishInflate wires them.
     */
    val binding = NoticeMainViewBinding.inflate(LayoutInflater.from(context), this)
    // 0: edit mode, 1: view mode
    var type: Int = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.noticeEditEt.requestFocus()
        // The edit button is routed to onCancelClicked and the left area to onConfirmClicked.
        binding.pushBtn.setOnClickListener(this::onSendClicked)
        binding.noticeEditEt.addTextChangedListener(NoticeViewStateWatcher(this))
        binding.editBtn.setOnClickListener(this::onCancelClicked)
        binding.layoutLeft.setOnClickListener(this::onConfirmClicked)
        // Posted so it runs after the current message and reads `type` at that later moment, not
        // during inflation.
        post { focusEditor() }
    }

    override val viewModelType: Int get() = 735596122

    private fun onSendClicked(view: View) {
        // Sends the editor's plain text under code 312581; any spans in the editor are dropped by
        // toString.
        getViewModel().handle(312581, Variant.ofString(binding.noticeEditEt.text.toString()))
    }

    private fun onCancelClicked(view: View) {
        // Tells the view model to switch to editing, then raises the keyboard on the editor.
        getViewModel().handle(766712)
        KeyboardHelper.showKeyboard(binding.noticeEditEt)
    }

    private fun onConfirmClicked(view: View) {
        // In edit mode the left area submits the text under 369554; in view mode it just closes
        // the screen.
        if (type == 0) {
            getViewModel().handle(369554, Variant.ofString(binding.noticeEditEt.text.toString()))
        } else {
            closeNotice()
        }
    }

    private fun focusEditor() {
        if (type == 0) {
            KeyboardHelper.showKeyboard(binding.noticeEditEt)
        } else {
            binding.noticeEditEt.clearFocus()
            KeyboardHelper.hideKeyboard(binding.noticeEditEt)
        }
    }

    private fun closeNotice() {
        // Hides the keyboard first, then leaves closing to the host activity's back handling.
        KeyboardHelper.hideKeyboard(this)
        getActivity().onBackPressed()
    }

    @VMProperty(name = 219612)
    fun onUiData(data: Variant.Map) {
        val titleTxt = data.getString("MeetingNoticeUiDataFields_kStringTitleStr")
        val cancelEditTxt = data.getString("MeetingNoticeUiDataFields_kStringCancelStr")
        val editTxt = data.getString("MeetingNoticeUiDataFields_kStringEditStr")
        val confirmEditTxt = data.getString("MeetingNoticeUiDataFields_kStringSendStr")
        val noticeHintTxt = data.getString("MeetingNoticeUiDataFields_kStringPlaceholderStr")
        val topTxt = data.getString("MeetingNoticeUiDataFields_kStringSetTopDisplayStr")
        // The six labels fill the title, left text, send and edit buttons, editor hint and
        // pinned-row title.
        binding.tvTitle.text = titleTxt
        binding.tvLeft.text = cancelEditTxt
        binding.pushBtn.text = confirmEditTxt
        binding.editBtn.text = editTxt
        binding.noticeEditEt.hint = noticeHintTxt
        binding.noticeEditTop.title = topTxt
    }

    /**
     * Joins every item's content in order into one text. Only in view mode do items with content
     * type 2 get a UrlClickSpan over exactly their own text, and a click forwards that text under
     * code 861783. Example: items of 4 and 9 characters, the second of type 2, give a span over
     * 4..13. In edit mode no spans are added, so the editor gets plain text.
     */
    private fun getSpanText(list: Variant.List): SpannableStringBuilder {
        val noticeSpan = SpannableStringBuilder()
        for (item in list) {
            val spanStart = noticeSpan.length
            val map = item.asMap()
            val content = map.getString("MeetingNoticeMeetingNoticeInfoFields_kStringNoticeContentContent")
            noticeSpan.append(content)
            if (type == 1) {
                val spanEnd = noticeSpan.length
                // 链接
                if (map.getInt("MeetingNoticeMeetingNoticeInfoFields_kIntegerNoticeContentType") == 2) {
                    val urlSpan = UrlClickSpan(content) {
                        getViewModel().handle(861783, Variant.ofString(it))
                    }
                    // Exclusive at both ends, so text later inserted at either edge is not part of
                    // the link.
                    noticeSpan.setSpan(urlSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        return noticeSpan
    }

    @VMProperty(name = 189194)
    fun dismissSelf() {
        closeNotice()
    }

    @VMProperty(name = 415870)
    fun onNoticeInfo(data: Variant.Map) {
        if (BaseSDKContext.isLogEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onNoticeInfo type = $data", null, "unknown_file", "unknown_method", 0)
        }
        // IsEdit false maps to view mode (1), true to edit mode (0).
        this.type = if (!data.getBoolean("MeetingNoticeMeetingNoticeInfoFields_kBooleanIsEdit")) 1 else 0
        val noticeContent = data.get("MeetingNoticeMeetingNoticeInfoFields_kArrayNoticeContent").asList().copy()
        val canEdit = data.getBoolean("MeetingNoticeMeetingNoticeInfoFields_kBooleanCanEdit")
        if (type == 0) {
            // 编辑公告
            binding.tvNoticeEmpty.visibility = GONE
            val maxNumberLength = data.getInteger("MeetingNoticeMeetingNoticeInfoFields_kIntegerMaxLength").toInt()
            // Assigning the array replaces any filters set before, so each update leaves only this
            // length limit from the data.
            binding.noticeEditEt.filters = arrayOf<InputFilter>(MaxLengthInputFilter(maxNumberLength, context))
            showEditMode()
            // The editor is pre-filled only when there is content; otherwise it keeps its current
            // text and shows the hint.
            if (noticeContent.sizeDeprecated() > 0) {
                binding.noticeEditEt.setText(getSpanText(noticeContent))
            }
            // Send is disabled on every edit-mode update, even right after pre-filling text.
            binding.pushBtn.viewState = WMViewState.STATE_DISABLED
        } else {
            val hasNotice = data.getBoolean("MeetingNoticeMeetingNoticeInfoFields_kBooleanHaveNoticeContent")

            // 查看公告
            showViewMode()
            if (canEdit) {
                // 有编辑权限
                binding.editBtn.visibility = VISIBLE
            } else {
                // 无编辑权限
                binding.editBtn.visibility = GONE
            }

            // Details appear only when the list is non-empty and the data also says content
            // exists; otherwise the detail panel is hidden and the empty placeholder shown.
            if (noticeContent.sizeDeprecated() > 0 && hasNotice) {
                // The sender map is read under the plain key "sender", not a prefixed field name.
                val sender = data.get("sender").asMap().copy()
                val nickName = sender.getString("nick_name")
                val sendTime = data.getString("MeetingNoticeMeetingNoticeInfoFields_kStringSendTimeStr")
                binding.noticeDetailNameTv.text = nickName
                binding.noticeDetailTimeTv.text = sendTime
                binding.noticeDetailAv.loadAvatar(sender)
                binding.tvNoticeEmpty.visibility = GONE
                binding.noticeDetailContent.text = getSpanText(noticeContent)
                // Without a link movement method, taps on the UrlClickSpan ranges would not reach
                // their click handler.
                binding.noticeDetailContent.movementMethod = LinkMovementMethod.getInstance()
            } else {
                binding.noticeDetailViewLl.visibility = GONE
                binding.tvNoticeEmpty.visibility = VISIBLE
            }
        }
    }

    /**
     * Also hides the edit button; showViewMode leaves it untouched, so the view branch sets it
     * from canEdit.
     */
    private fun showEditMode() {
        binding.noticeEditViewLl.visibility = VISIBLE
        binding.noticeDetailViewLl.visibility = GONE

        binding.ivLeft.visibility = GONE
        binding.tvLeft.visibility = VISIBLE
        binding.pushBtn.visibility = VISIBLE
        binding.editBtn.visibility = GONE
    }

    private fun showViewMode() {
        // Leaving edit mode drops the keyboard before the editor panel is hidden.
        KeyboardHelper.hideKeyboard(this)
        binding.noticeEditViewLl.visibility = GONE
        binding.noticeDetailViewLl.visibility = VISIBLE

        binding.ivLeft.visibility = VISIBLE
        binding.tvLeft.visibility = GONE
        binding.pushBtn.visibility = GONE
    }
}
