/*
 * Signals a missing or duplicate MVVM context and carries the offending view.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

class IllegalMVVMContextStateException(
    val view: MVVMView<*>,
    msg: String
) : IllegalStateException(msg)
