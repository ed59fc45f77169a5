package com.tencent.wemeet.sdk.util

/** A width and height in pixels, filled in by the size helpers. */
class ViewSize(var width: Int, var height: Int)
