/*
 * Builds a search bar from an edit text with a search icon on the left, a clear icon on the right
 * while text is present, and a cancel button. Each edit goes through RealSearchTextWatcher, which
 * calls textChangeListener and switches the clear icon through the companion functions. When the
 * field gains focus, the cancel button appears and activateSearchListener fires. Cancel collapses
 * the bar (clears text, focus and keyboard, and hides cancel) and then fires cancelSearchListener.
 * Collapsing and focus changes act only while the view is shown, so hiding the view first turns
 * them into no-ops.
 */
package com.tencent.wemeet.module.chat.view.privatechat

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View.OnFocusChangeListener
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.binding.RealSearchPrivateChatBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "chat")
class RealSearchView : ConstraintLayout {

    /**
     * This is a property initializer, which Kotlin runs before the constructor body, so binding is
     * ready when initListeners uses it.
     */
    val binding = RealSearchPrivateChatBinding.inflate(LayoutInflater.from(context), this, true)

    var textChangeListener: ((String) -> Unit)? = null

    var cancelSearchListener: (() -> Unit)? = null

    var activateSearchListener: (() -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The watcher is attached before resetSearch, so its setText("") already passes through
        // the watcher and leaves the clear icon hidden.
        initListeners()
        resetSearch()
    }

    private fun initListeners() {
        binding.privateChatCancel.setOnClickListener { cancelSearch() }

        binding.privateChatEt.addTextChangedListener(RealSearchTextWatcher(this))

        binding.privateChatEt.onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            if (view == binding.privateChatEt && hasFocus) {
                binding.privateChatCancel.setVisible(true)
                activateSearchListener?.invoke()
            }
        }

        // Tapping the right drawable clears the text
        binding.privateChatEt.setOnTouchListener { _, motionEvent ->
            val action = motionEvent.action
            if (action == MotionEvent.ACTION_UP) {
                val compoundDrawables: Array<Drawable?> = binding.privateChatEt.compoundDrawables
                // Index 2 is the right drawable; with none set, a tap cannot hit a clear icon and
                // the event is left to the field.
                val drawableRight = compoundDrawables[2] ?: return@setOnTouchListener false
                val drawableRightW = drawableRight.intrinsicWidth
                val compoundW = binding.privateChatEt.width - binding.privateChatEt.paddingRight
                val eventX = motionEvent.x.toInt()
                // The hit zone is the drawable's width, ending at the right padding: a width of
                // 600, paddingRight of 20 and drawable of 48 give x from 532 to 580.
                val isDrawableRightTap = eventX >= compoundW - drawableRightW && eventX <= compoundW
                if (isDrawableRightTap) {
                    onClearIconTapped()
                    // Returning false lets the edit text still handle the touch itself, for
                    // example to take focus.
                    return@setOnTouchListener false
                }
            }
            false
        }
    }

    private fun onClearIconTapped() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
        clearText()
        hideClearIcon()
    }

    fun setEnableSearch(enable: Boolean) {
        logInfo("enable:$enable")
        // The collapse must run before the view is hidden, because collapseSearch does nothing
        // once isShown is false.
        if (!enable) {
            collapseSearch()
        }
        setVisible(enable)
    }

    val searchWord: String
        get() = binding.privateChatEt.text.toString()

    fun hasSearchWord(): Boolean {
        return this.searchWord.isNotEmpty()
    }

    fun cancelSearch() {
        collapseSearch()
        cancelSearchListener?.invoke()
    }

    fun resetSearch() {
        binding.privateChatEt.setText("")
        clearSearchFocus()

        binding.privateChatCancel.setVisible(false)
    }

    fun collapseSearch() {
        // isShown is false when this view or an ancestor is not visible or the view is detached,
        // and then nothing changes.
        if (isShown) {
            clearText()
            clearSearchFocus()
            KeyboardHelper.hideSoftInput(binding.privateChatEt)

            binding.privateChatCancel.setVisible(false)
        }
    }

    fun setSearchWord(newSearchKey: String) {
        // setText fires the watcher, so textChangeListener receives the new word and the clear
        // icon follows it.
        binding.privateChatEt.setText(newSearchKey)
        /* Move the cursor to the end */
        binding.privateChatEt.setSelection(newSearchKey.length)
    }

    private fun clearText() {
        // Skipping an already empty field avoids an extra watcher callback with an empty string.
        if (!binding.privateChatEt.text.isNullOrEmpty()) {
            binding.privateChatEt.setText("")
        }
    }

    fun requestSearchFocus() {
        if (isShown) {
            binding.privateChatEt.requestFocus()
        }
    }

    private fun clearSearchFocus() {
        if (isShown) {
            binding.privateChatEt.clearFocus()
        }
    }

    private fun hideClearIcon() {
        val compoundDrawables: Array<Drawable?> = binding.privateChatEt.compoundDrawables
        // Drawables are reset only when the left search icon is missing or a right icon is
        // present, so the hidden state is not set again.
        if (compoundDrawables[0] == null || compoundDrawables[2] != null) {
            binding.privateChatEt.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.tmsdk_wm_chat_icon_private_select_search,
                0, 0, 0
            )
        }
    }

    private fun showClearIcon() {
        val compoundDrawables: Array<Drawable?> = binding.privateChatEt.compoundDrawables
        // Drawables are set only when either the left icon or the right clear icon is missing.
        if (compoundDrawables[0] == null || compoundDrawables[2] == null) {
            binding.privateChatEt.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.tmsdk_wm_chat_icon_private_select_search, 0,
                com.tencent.wemeet.module.base.R.drawable.tmsdk_inset_user_list_search_clear, 0
            )
        }
    }

    companion object {
        /**
         * These bridge the watcher to the view: a companion object may call the class's private
         * icon methods.
         */
        @JvmStatic
        fun onTextNonEmpty(view: RealSearchView) {
            view.showClearIcon()
        }

        @JvmStatic
        fun onTextEmpty(view: RealSearchView) {
            view.hideClearIcon()
        }
    }
}
