/*
 * Represents a library check outcome; passes carry a null reason, failures an optional one.
 */
package com.tencent.wemeet.sdk.libraryloader

sealed class LibraryCheck private constructor(val library: String, val reason: String?) {
    class PassedCheck(library: String) : LibraryCheck(library, null)
    class FailedCheck(library: String, reason: String?) : LibraryCheck(library, reason)
}
