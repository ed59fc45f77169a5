package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.companycontacts.databinding.ContactsItemBinding
import com.tencent.wemeet.module.companycontacts.databinding.TmsdkWmCompanyContactsSearchViewBinding
import com.tencent.wemeet.module.companycontacts.model.ContactsItemInfo
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.util.KeyboardHelper

/**
 * The contacts search page: typed text goes to the view model as a query (SearchTextWatcher), its
 * results list below as contact rows, and the cancel button closes the page.
 *
 * Guess: the tree names this view's view-model type, its result prop and its row-tap action
 * nowhere; the query action (734767) is the watcher's.
 */
@WemeetModule(name = "company_contacts")
class SearchFragmentView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), MVVMStatefulView {

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(SEARCH_VIEW_MODEL_TYPE)

    val binding = TmsdkWmCompanyContactsSearchViewBinding.inflate(LayoutInflater.from(context), this)

    var closeCallback: (() -> Unit)? = null

    private val adapter = SearchListAdapter(this)

    init {
        binding.rvSearchList.layoutManager = LinearLayoutManager(context)
        binding.rvSearchList.adapter = adapter
        binding.rvSearchList.addOnScrollListener(SearchScrollListener(this))
        binding.etSearch.addTextChangedListener(SearchTextWatcher(this))
        binding.ivClearInput.setOnClickListener { binding.etSearch.setText("") }
        binding.tvCancel.setOnThrottleClickListener { closeCallback?.invoke() }
    }

    @VMProperty(name = PROP_SEARCH_RESULT)
    fun onSearchResultChanged(data: Variant.List) {
        adapter.replaceAll(data.map { contactsItemInfoOf(it) })
    }

    /** Drops the shown results (the query was emptied). */
    fun clearSearch() {
        adapter.clearAll()
    }

    /** Empties the query, and so the results, and puts the keyboard away. */
    fun resetSearch() {
        binding.etSearch.setText("")
        KeyboardHelper.hideSoftInput(binding.etSearch)
    }

    inner class SearchItemHolder(itemView: View) : BindableViewHolder<ContactsItemInfo>(itemView) {
        private val itemBinding = ContactsItemBinding.bind(itemView)

        override fun bindItem(position: Int, data: ContactsItemInfo) {
            ContactsItemBinder.bindContactItem(itemBinding, data)
        }

        override fun onItemClick(position: Int, data: ContactsItemInfo) {
            viewModel.handle(ACTION_RESULT_CLICK, Variant.ofInt(position))
        }
    }

    companion object {
        const val SEARCH_VIEW_MODEL_TYPE = 341950357
        const val PROP_SEARCH_RESULT = 100004
        const val ACTION_RESULT_CLICK = 100005
    }
}
