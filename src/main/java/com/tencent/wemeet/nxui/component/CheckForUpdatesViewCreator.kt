/*
 * Builds a CheckForUpdatesView for a context, with no XML attributes.
 */
package com.tencent.wemeet.nxui.component

import android.content.Context

internal object CheckForUpdatesViewCreator {
    fun createView(context: Context): CheckForUpdatesView {
        return CheckForUpdatesView(context)
    }
}
