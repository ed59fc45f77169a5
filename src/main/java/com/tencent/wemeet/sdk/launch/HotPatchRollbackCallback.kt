/*
 * Rolls back the applied hot patch through TinkerUpdater, then resets NativeBridgeManager,
 * whenever CrashGuard invokes this rollback callback.
 */
package com.tencent.wemeet.sdk.launch

import android.app.Application
import com.tencent.wemeet.NativeBridgeManager
import com.tencent.wemeet.app.tinker.TinkerUpdater
import com.tencent.wemeet.sdk.appcommon.tools.CrashGuard

class HotPatchRollbackCallback(private val application: Application) : CrashGuard.RollbackHotPatchCallback {

    override fun rollbackHotPatch() {
        TinkerUpdater.rollback(application)
        NativeBridgeManager.reset()
    }
}
