package com.tencent.wemeet.sdk.util

/** The speaker view's name for [MutableSize]. */
typealias ViewSize = MutableSize
