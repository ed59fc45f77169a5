// Stand-in for the delta-upgrade engine's listener: the engine hands it the patch's outcome.
package com.tencent.wemeet.sdk.upgrade.delta

interface IPatchListener {
    fun onPatchResult(result: PatchResult) {}
}
