/*
 * Shows the architecture contacts page. It binds the view, routes search-bar and department clicks
 * to handlers that receive this fragment, and reloads contacts through the page controller on each
 * start.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.os.Bundle
import android.view.View
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.databinding.ContactsFragmentBinding

class ArchFragment : ContactsBaseFragment() {

    companion object {}

    override val layoutRes = R.layout.tmsdk_wm_company_contacts_arch_fragment

    private lateinit var binding: ContactsFragmentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ContactsFragmentBinding.bind(view)
        // Null arguments or an absent key count as false, so the white background applies unless
        // true is passed.
        if (arguments?.getBoolean("disable_background", false) != true) {
            binding.root.setBackgroundResource(com.tencent.wemeet.uikit.R.color.tmsdk_white)
        }

        binding.clSearchBar.setOnThrottleClickListener(SearchBarClickHandler(this))
        binding.archListView.deptClickCallback = DeptClickHandler(this)
    }

    override fun onStart() {
        super.onStart()
        // contactsPageCtrl is lateinit, so it must be set before onStart or this line throws.
        contactsPageCtrl.loadContacts()
    }
}
