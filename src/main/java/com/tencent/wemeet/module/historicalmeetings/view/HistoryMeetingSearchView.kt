/*
 * Provides a search field that gets its hint and clipboard recognition results from a view model,
 * which it finds through the metadata ID. When recognition succeeds, the first recognized string
 * is put into the field. setEditable enables or disables the field and its search area while the
 * editing flag is set. During that time focusableViewAvailable drops the focus notifications those
 * changes cause, so switching editability does not pull focus into this layout.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.module.historicalmeetings.databinding.HistoryMeetingSearchViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "historical_meetings")
class HistoryMeetingSearchView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), MVVMStatefulView {
    override val viewModelMetadata = ViewModelMetadata(1203921361)

    /**
     * Attached to this layout at construction, so its views are children before any property
     * arrives.
     */
    val binding = HistoryMeetingSearchViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var editing = false // 是否正在设置editable，用于屏蔽焦点修改时对editable的影响

    @VMProperty(name = 279046)
    fun hintText(text: String) {
        binding.etSearch.setHint(text)
    }

    @VMProperty(name = 230421)
    fun handleClipBoardContentResult(map: Variant.Map) {
        // The text is set only if recognition succeeded and recognition_list exists and is
        // non-empty; a success with an empty list leaves the field unchanged.
        if (map.getBoolean("HistoryMeetingSearchClipBoardContentResultFields_kBooleanClipBoardContentRecognitionResultRecognitionSuccess")
            && map.has("recognition_list")
            && map.get("recognition_list").asList().isNotEmpty()
        ) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "handleClipBoardContentResult：setText", null, "unknown_file", "unknown_method", 0)
            // Only the first recognized entry is used.
            binding.etSearch.setTextWithPasteRecognition(map.get("recognition_list").asList().get(0).asString())
        }
    }

    /**
     * 设置editable期间忽略子View的焦点可用通知
     */
    override fun focusableViewAvailable(currentFocused: View?) {
        if (!editing) super.focusableViewAvailable(currentFocused)
    }

    /**
     * 由于该方法的调用会导致焦点尝试转移到当前View，需要屏蔽该行为
     */
    fun setEditable(editable: Boolean) {
        // The flag is set before both changes and cleared after them, so only notifications raised
        // inside this window are ignored.
        editing = true
        binding.etSearch.isEnabled = editable
        binding.searchArea.isClickable = editable
        editing = false
    }
}
