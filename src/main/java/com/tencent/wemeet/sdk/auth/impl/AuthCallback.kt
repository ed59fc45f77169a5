package com.tencent.wemeet.sdk.auth.impl

/**
 * Receives the contacts picked in WeWork: [type] is the request's code
 * (AuthConstants.AUTH_LOGIN_TYPE_CODE for the WeWork picker), each pair is (open user id, name),
 * and [selectedTicket] proves the selection to the server.
 */
interface AuthCallback {
    fun onContactsSelected(type: Int, contactList: List<Pair<String, String>>, selectedTicket: String)
}
