/*
 * Mutable row model filled from one button map per sheet row.
 */
package com.tencent.wemeet.module.account.view

class VerifyMethodItem {
    var enabled: Boolean = false
    var icon: Int = -1
    var title: String = ""
    var subtitle: String = ""
    var action: Int = -1
}
