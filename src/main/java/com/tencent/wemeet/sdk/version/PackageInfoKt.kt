package com.tencent.wemeet.sdk.version

import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat

/**
 * Returns the version code of this package as a long.
 */
fun PackageInfo.longVersionCode() = PackageInfoCompat.getLongVersionCode(this)
