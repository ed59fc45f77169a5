package com.tencent.wemeet.sdk.meeting.inmeeting.view

/**
 * Passes each SearchInputView callback to the owning view's mListener unchanged. Cancel becomes
 * onSearchCancelled.
 */
class SearchInputForwarder(private val view: SearchInputView) : SearchInputView.Callback {
    override fun onSearchClosed() {
        view.mListener?.onSearchCancelled()
    }

    fun onClearClick() {
        view.mListener?.onSearchCleared()
    }

    override fun onSearchTextChanged(input: String?) {
        view.mListener?.onSearchTextChanged(input.orEmpty())
    }

    // The listener has no start of its own.
    override fun onSearchStarted() = Unit
}
