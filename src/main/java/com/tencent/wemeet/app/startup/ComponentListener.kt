package com.tencent.wemeet.app.startup

/** Told when the web core of the process is settled. */
interface ComponentListener {
    fun onCoreInitFinished(isX5Core: Boolean) {}
}
