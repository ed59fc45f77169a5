/*
 * Turns a string into a new Editable through the default Editable factory.
 */
package com.tencent.wemeet.module.account.view.businesscard

import android.text.Editable

internal fun String.toEditable(): Editable {
    return Editable.Factory.getInstance().newEditable(this)
}
