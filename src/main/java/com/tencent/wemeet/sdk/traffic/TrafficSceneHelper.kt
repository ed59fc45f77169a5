package com.tencent.wemeet.sdk.traffic

/**
 * The name a meeting's network scene is reported under. The core sends scenes as numbers and the
 * tree names none of them, so the name carries the number.
 */
object TrafficSceneHelper {
    fun sceneName(mode: Int): String = "scene_$mode"
}
