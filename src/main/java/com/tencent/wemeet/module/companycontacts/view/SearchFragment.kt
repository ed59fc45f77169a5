/*
 * Hosts the contacts search screen. Once the view exists, it binds the layout and forwards the
 * inner search view's close event to closeCallback. While the fragment is started, it passes each
 * soft-keyboard height to heightCallback. Stopping reports a height of 0 and then removes the
 * listener. Both callbacks are plain properties that the host sets, and either may be left null.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tencent.wemeet.ktextensions.OnSoftInputChangedListener
import com.tencent.wemeet.ktextensions.addSoftInputKeyboardListener
import com.tencent.wemeet.ktextensions.removeSoftInputKeyboardListener
import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.databinding.SearchFragmentBinding
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class SearchFragment : ContactsBaseFragment() {

    /**
     * Assigned in onViewCreated; calling resetSearch before that throws because the lateinit is
     * still uninitialized.
     */
    private lateinit var binding: SearchFragmentBinding

    override fun getLayoutId(): Int = layoutId

    var heightCallback: ((Int) -> Unit)? = null

    var closeCallback: (() -> Unit)? = null

    private val layoutId: Int = R.layout.tmsdk_wm_company_contacts_search_fragment

    /**
     * A single instance is kept so that onStop removes the same listener object that onStart
     * added.
     */
    private val softInputListener = SoftInputListener()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SearchFragmentBinding.bind(view)
        binding.searchView.closeCallback = { closeCallback?.invoke() }
    }

    //监听软键盘弹起
    override fun onStart() {
        // The following cast requires the fragment to be attached to an AppCompatActivity; any
        // other host activity throws here.
        super.onStart()
        (activity as AppCompatActivity).addSoftInputKeyboardListener(softInputListener)
    }

    //按软键盘收起回调，并移除监听
    override fun onStop() {
        super.onStop()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // Reports 0 as if the keyboard had closed, because the listener is removed next and no
        // further heights will arrive.
        heightCallback?.invoke(0)
        (activity as AppCompatActivity).removeSoftInputKeyboardListener(softInputListener)
    }

    private inner class SoftInputListener : OnSoftInputChangedListener {
        override fun onSoftKeyboardHeightChanged(height: Int) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "height = $height", null, "unknown_file", "unknown_method", 0)
            heightCallback?.invoke(height)
        }
    }

    fun resetSearch() {
        binding.searchView.resetSearch()
    }
}
