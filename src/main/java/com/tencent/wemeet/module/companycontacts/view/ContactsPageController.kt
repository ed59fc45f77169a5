package com.tencent.wemeet.module.companycontacts.view

/**
 * Loads and refreshes contacts pages and opens the search page.
 */
interface ContactsPageController {
    fun refreshContacts()
    fun loadContacts()
    fun navigateSearchPage()
}
