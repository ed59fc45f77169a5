/*
 * Turns a call to the dialog's closeBusinessCardSelect into a no-argument function. After the call
 * returns it logs at level 6. If the call throws an Exception, the error text is logged at level 3
 * and the exception is swallowed, not rethrown.
 */
package com.tencent.wemeet.module.account.view

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

internal class CloseBusinessCardSelectAction(private val dialog: JoinMeetingBusinessCardListDialog): () -> Unit {
    override fun invoke() {
        try {
            dialog.closeBusinessCardSelect()
            LoggerHolder.log(6, LogTag.DEFAULT.name, "[business_card]: close business card select",
                null, "unknown_file", "unknown_method", 0)
        } catch (error: Exception) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "[business_card]: close business card select fail: $error",
                null, "unknown_file", "unknown_method", 0)
        }
    }
}
