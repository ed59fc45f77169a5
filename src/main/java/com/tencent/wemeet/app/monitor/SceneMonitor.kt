package com.tencent.wemeet.app.monitor

/**
 * Ends a scene of the performance monitor: it stops tagging records with it, unless another scene
 * has begun since.
 */
object SceneMonitor {
    fun endScene(scene: String) {
        if (QapmFlags.scene == scene) {
            QapmFlags.setScene("")
        }
    }
}
