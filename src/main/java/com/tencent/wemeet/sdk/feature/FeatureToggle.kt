/*
 * A process-wide singleton offering one call that takes an enabled flag.
 */
package com.tencent.wemeet.sdk.feature

object FeatureToggle {
    fun setEnabled(enabled: Boolean) {
    }
}
