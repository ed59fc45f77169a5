/*
 * Base for contacts pages. It inflates the layout a subclass names and logs creation and
 * destruction along with whether the controller is set. On recreation from saved state, it sweeps
 * restored contacts fragments out of the activity's fragment manager, and a companion flag makes
 * only the first restored fragment do that sweep.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.base.TransitionFragment
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

abstract class ContactsBaseFragment : TransitionFragment() {
    companion object {
        /**
         * Shared by every ContactsBaseFragment. The first sweep after a restore sets it, and any
         * fragment created without saved state resets it.
         */
        private var fragmentsCleared = false
    }

    lateinit var contactsPageCtrl: ContactsPageController

    /** The page's layout; a page names it by either member. */
    open val layoutRes: Int
        get() = getLayoutId()

    /**
     * Returns 0 by default. A subclass overrides this or layoutRes, since layoutRes falls back
     * here and is inflated as is.
     */
    open fun getLayoutId(): Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutRes, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "${this.javaClass.simpleName}: hashCode = ${this.hashCode()}, init = ${::contactsPageCtrl.isInitialized}",
            null, "unknown_file", "unknown_method", 0
        )
        removeStaleFragments(savedInstanceState)
    }

    // 从保存状态重建时，若本页未初始化则移除已恢复的通讯录 fragment
    private fun removeStaleFragments(savedInstanceState: Bundle?): Boolean {
        if (savedInstanceState == null) {
            fragmentsCleared = false
            return false
        }
        // A later restored fragment in the same pass returns here without sweeping again.
        if (fragmentsCleared) {
            return true
        }
        fragmentsCleared = true

        activity?.supportFragmentManager?.apply {
            fragments.filterIsInstance<ContactsBaseFragment>().forEach { fragment ->
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name,
                    "${fragment.javaClass.simpleName}: hashCode = ${fragment.hashCode()}, init = ${fragment::contactsPageCtrl.isInitialized}",
                    null, "unknown_file", "unknown_method", 0
                )
                // The check reads this fragment's controller, not the loop item's, so either every
                // restored contacts fragment is removed or none is.
                if (this@ContactsBaseFragment::contactsPageCtrl.isInitialized) {
                    return@forEach
                }
                val transaction = beginTransaction()
                transaction.remove(fragment)
                transaction.commitAllowingStateLoss()
                // Each removal also pops one back stack entry. commitAllowingStateLoss lets the
                // transaction run even after state has been saved.
                popBackStack()
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "${this.javaClass.simpleName}: hashCode = ${this.hashCode()}, init = ${::contactsPageCtrl.isInitialized}",
            null, "unknown_file", "unknown_method", 0
        )
    }
}
