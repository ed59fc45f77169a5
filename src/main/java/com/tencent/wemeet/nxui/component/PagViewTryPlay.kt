/*
 * Loads a PAG animation from the "data" path on the IO dispatcher, then restarts playback from
 * progress 0 on the caller's dispatcher. Null params or a missing path leave the view untouched.
 */
package com.tencent.wemeet.nxui.component

import com.tencent.wemeet.components.pag.view.WemeetPAGView
import com.tencent.wemeet.sdk.appcommon.Variant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.libpag.PAGFile

internal suspend fun WemeetPAGView.tryPlay(params: Variant.Map?) {
    val v: Variant.Map = params ?: return
    val path: String = v.getString("data") ?: return
    val composition = withContext(Dispatchers.IO) {
        if (path.startsWith("file:///android_asset/")) {
            val substring = path.substring("file:///android_asset/".length)
            PAGFile.Load(resources.assets, substring)
        } else {
            PAGFile.Load(path)
        }
    }
    this.composition = composition
    progress = 0.0
    play()
}
