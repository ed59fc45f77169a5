package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.util.KeyboardHelper

/**
 * The search bar of the member list (and of the invite view, through its SearchListener): typed text
 * is handed on once it has rested for SEARCH_INTERVAL_MS.
 */
class SearchInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun onSearchTextChanged(text: String?)
        fun onSearchStarted()
        fun onSearchClosed()
    }

    interface SearchListener {
        fun onSearchTextChanged(text: String)
        fun onSearchCancelled()
        fun onSearchCleared()
    }

    private val input: EditText
    private val clear: ImageView
    private val cancel: TextView
    private var callback: Callback? = null
    var mListener: SearchListener? = null
    private var searching = false
    private var pendingText: Runnable? = null

    /** A newer edit within the interval replaces the text still waiting. */
    val mIntervalHandler: (String) -> Unit = { text ->
        clear.visibility = if (text.isEmpty()) GONE else VISIBLE
        pendingText?.let { removeCallbacks(it) }
        pendingText = Runnable { callback?.onSearchTextChanged(text) }.also { postDelayed(it, SEARCH_INTERVAL_MS) }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.tmsdk_search_input_view, this, true)
        input = findViewById(R.id.searchInputEdit)
        clear = findViewById(R.id.searchInputClear)
        cancel = findViewById(R.id.searchInputCancel)
        clear.visibility = GONE
        cancel.visibility = GONE
        input.addTextChangedListener(SearchInputTextWatcher(this))
        // Focus starts a search once; it runs until the owner calls onLeaveSearch.
        input.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !searching) callback?.onSearchStarted()
        }
        clear.setOnClickListener {
            clearInput()
            (callback as? SearchInputForwarder)?.onClearClick()
        }
        cancel.setOnClickListener { callback?.onSearchClosed() }
    }

    fun setCallBack(callback: Callback) {
        this.callback = callback
    }

    fun setCallBack(listener: SearchListener) {
        mListener = listener
        callback = SearchInputForwarder(this)
    }

    fun getSearchWord(): String = input.text.toString()

    fun onEnterSearch() {
        searching = true
        cancel.visibility = VISIBLE
    }

    fun onLeaveSearch() {
        searching = false
        cancel.visibility = GONE
    }

    fun clearInput() {
        input.setText("")
    }

    fun setSearchNull() {
        input.text = null
    }

    fun clearInputFocus() {
        input.clearFocus()
    }

    fun focusInput() {
        input.requestFocus()
        KeyboardHelper.showKeyboard(input)
    }

    fun hideKeyboard(): Boolean = KeyboardHelper.hideKeyboard(input)

    companion object {
        const val SEARCH_INTERVAL_MS = 300L
    }
}
