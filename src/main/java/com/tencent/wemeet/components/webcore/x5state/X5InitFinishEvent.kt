/*
 * Immutable value holding a single flag, whether x5 is enabled, for an init-finish event.
 */
package com.tencent.wemeet.components.webcore.x5state

data class X5InitFinishEvent(
    val isX5Enable: Boolean
)
