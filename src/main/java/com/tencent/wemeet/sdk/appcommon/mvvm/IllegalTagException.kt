/*
 * Thrown when a view's context tag holds an object of the wrong type.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

class IllegalTagException(
    message: String
) : Exception(message)
