// Stand-in for the delta-upgrade engine (a binary patcher whose delta format is not in this tree
// and that no served library gives). It patches nothing: every request is answered, at once, with
// a failed result, so callers take their failure path.
package com.tencent.wemeet.sdk.upgrade.delta

object PatchManager {
    /** Code of the failure this stand-in reports. */
    const val CODE_NO_ENGINE = -1

    fun startPatch(param: PatchParam, listener: IPatchListener, silent: Boolean) {
        listener.onPatchResult(PatchResult(CODE_NO_ENGINE, "no delta engine: ${param.patchPath} not applied", java.io.File(param.patchPath).length()))
    }
}
