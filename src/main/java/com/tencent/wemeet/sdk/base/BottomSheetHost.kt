package com.tencent.wemeet.sdk.base

/** Callers name the bottom sheets' host here as well as inside BaseBottomSheetFragment. */
typealias BottomSheetHost = BaseBottomSheetFragment.BottomSheetHost
