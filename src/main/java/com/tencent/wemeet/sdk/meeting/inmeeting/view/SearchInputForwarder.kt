package com.tencent.wemeet.sdk.meeting.inmeeting.view

/**
 * Passes each SearchInputView callback to the owning view's mListener unchanged. Cancel becomes
 * onSearchCancel.
 */
class SearchInputForwarder(private val view: BaseSearchInputView) : SearchInputView.Callback {
    override fun onCancelClick() {
        view.mListener.onSearchCancel()
    }

    override fun onClearClick() {
        view.mListener.onClearClick()
    }

    override fun onTextChanged(input: String) {
        view.mListener.onTextChanged(input)
    }
}
