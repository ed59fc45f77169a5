// Stand-in for the delta-upgrade engine's patch result: code 0 is success, with data the new apk's
// path; otherwise data is the error message. Sizes in bytes, durations in milliseconds.
package com.tencent.wemeet.sdk.upgrade.delta

class PatchResult(
    val code: Int,
    val data: String,
    val deltaSize: Long = 0,
    val fullSize: Long = 0,
    val duration: Long = 0,
    val remoteDuration: Long = 0
)
