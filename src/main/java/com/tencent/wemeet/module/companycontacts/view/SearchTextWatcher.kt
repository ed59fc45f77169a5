/*
 * Acts only after each edit of the search text. Non-empty text shows the clear button and sends
 * the whole text to the view model as a query. Empty or null text hides the button and clears the
 * search.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel

//搜索内容监听
class SearchTextWatcher(private val searchView: SearchFragmentView) : TextWatcher {

    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Each edit resends the full text, so typing "ab" queries "a" and then "ab"; deleting
        // everything takes the clearing branch.
        if (s != null && s.isNotEmpty()) {
            searchView.binding.ivClearInput.visibility = View.VISIBLE
            val queryListFields = Variant.ofMap()
            queryListFields.set("QueryListQueryListContactFields_kStringKey", s.toString())
            searchView.viewModel.handle(734767, queryListFields)
        } else {
            searchView.binding.ivClearInput.visibility = View.GONE
            searchView.clearSearch()
        }
    }

}
