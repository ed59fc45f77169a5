package com.tencent.wemeet.module.companycontacts.view

import android.view.View

/** A tap on a department page's search bar opens the search page. */
class SearchBarClickHandler(private val fragment: ContactsBaseFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.contactsPageCtrl.navigateSearchPage()
    }
}

/** A tap on a department opens its page over the current one. */
class DeptClickHandler(private val fragment: ContactsBaseFragment) : () -> Unit {
    override fun invoke() {
        fragment.contactsPageCtrl.refreshContacts()
    }
}
