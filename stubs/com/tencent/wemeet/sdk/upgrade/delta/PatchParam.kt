// Stand-in for the delta-upgrade engine's patch request (its binary-patch format is not in this
// tree): the installed apk, the delta, where the new apk goes, and the new apk's expected MD5.
package com.tencent.wemeet.sdk.upgrade.delta

class PatchParam(
    val oldApkPath: String,
    val patchPath: String,
    val newApkPath: String,
    val newApkMd5: String
)
