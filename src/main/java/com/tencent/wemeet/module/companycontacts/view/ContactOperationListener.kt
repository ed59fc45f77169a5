/*
 * Reports a contact operation's success or failure with its room flag, contact id and request id.
 */
package com.tencent.wemeet.module.companycontacts.view

interface ContactOperationListener {
    fun onSucceeded(isCreateRoom: Boolean, contactsId: String, requestId: Long)
    fun onFailed(isCreateRoom: Boolean, contactsId: String, requestId: Long)
}
