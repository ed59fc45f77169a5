package com.tencent.wemeet.tmsdk

/**
 * The app lifecycle state that MultiProcessAppLifecycle resolves from both processes' stacks.
 */
enum class STATE {
    INIT,
    START,
    RESUME,
    PAUSE,
    STOP
}
