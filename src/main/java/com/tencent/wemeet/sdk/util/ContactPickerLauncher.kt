/*
 * Turns a contact picker result into a name and phone number. A listener is built from the result
 * and checks it at once. It then reads the contact with two content queries (the contact row, then
 * its phone row) on the IO dispatcher. It returns to the main thread for the callback.
 */
package com.tencent.wemeet.sdk.util

import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads the contact that the system contact picker returned.
 */
object ContactPickerLauncher {
    class Contact(val nickname: String?, val phoneNumber: String?)

    /**
     * One picker result: resultCode and data as the activity got them. The contact is read off the
     * main thread and handed to callback on it; null when nothing was picked or it has no number.
     */
    class OnReceiveContactResultListener(
        private val scope: CoroutineScope,
        private val activity: Activity,
        private val resultCode: Int,
        private val data: Intent?,
        private val withName: Boolean,
        private val callback: (Contact?) -> Unit
    ) {
        fun onReceive() {
            val uri = data?.data
            // A cancelled pick or a result without a URI answers null at once, on the calling
            // thread.
            if (resultCode != Activity.RESULT_OK || uri == null) {
                callback(null)
                return
            }
            scope.launch(Dispatchers.Main) {
                // Both queries run on IO; the callback waits for them and then runs on Main, so it
                // can update views.
                val contact = withContext(Dispatchers.IO) { readContact(uri) }
                callback(contact)
            }
        }

        private fun readContact(uri: android.net.Uri): Contact? {
            val resolver = activity.contentResolver
            var id: String? = null
            var name: String? = null
            // The picked URI gives the contact's id and display name; only the first row is read.
            resolver.query(uri, arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) {
                    id = it.getString(0)
                    name = it.getString(1)
                }
            }
            // Without a contact row the phone query is skipped and the answer is null.
            val contactId = id ?: return null
            var number: String? = null
            // The phone rows are matched by contact id, and only the first number is kept.
            resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                arrayOf(contactId),
                null
            )?.use {
                if (it.moveToFirst()) {
                    number = it.getString(0)
                }
            }
            val phone = number ?: return null
            return Contact(if (withName) name else null, phone)
        }
    }

    /**
     * The result is handled at once; the listener is not kept for later.
     */
    fun addOnActivityResultListener(listener: OnReceiveContactResultListener) {
        listener.onReceive()
    }
}
