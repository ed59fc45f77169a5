package com.tencent.wemeet.module.companycontacts.view

/**
 * Loads, refreshes and clears search for a contacts page.
 */
interface ContactsPageController {
    fun refreshContacts()
    fun loadContacts()
    fun clearSearch()
}
