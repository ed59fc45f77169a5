/*
 * Supplies a fixed log message for a failed init-event time query.
 */
package com.tencent.wemeet.tmsdk.util

private object StatSdkInitQueryError : () -> String {
    override fun invoke(): String = "query init event time error"
}
