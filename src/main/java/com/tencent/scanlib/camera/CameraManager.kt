package com.tencent.scanlib.camera

import android.os.Handler
import android.os.HandlerThread

/**
 * The one thread that opens, drives and closes the scan camera; preview frames arrive on it too.
 */
class CameraManager private constructor() {

    private val thread = HandlerThread("ScanCamera").apply { start() }
    private val handler = Handler(thread.looper)

    fun post(task: Runnable) {
        handler.post(task)
    }

    companion object {
        private val shared by lazy { CameraManager() }

        @JvmStatic
        fun getInstance(): CameraManager = shared
    }
}
