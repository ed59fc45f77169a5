package com.tencent.scanlib

/**
 * The screen that hosts a scan view: it picks images, closes, and takes the decoded text.
 */
interface ViewHost {
    /**
     * Opens the host's image picker; callback gets the picked file's path.
     */
    fun pickImage(callback: (String) -> Unit)

    fun onClose()

    /**
     * type 1: read from the camera; type 2: decoded from an image file.
     */
    fun showScanResult(result: String, type: Int)
}
