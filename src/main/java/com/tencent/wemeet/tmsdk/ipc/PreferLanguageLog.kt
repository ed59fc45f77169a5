/*
 * Logs the language held in a shared reference, so changes made after construction still show.
 */
package com.tencent.wemeet.tmsdk.ipc

import kotlin.jvm.internal.Ref

internal class PreferLanguageLog(
    private val languageRef: Ref.ObjectRef<String>
) : () -> String {
    override fun invoke(): String {
        // The element is read at each call rather than copied in the constructor.
        return languageRef.element
    }
}
