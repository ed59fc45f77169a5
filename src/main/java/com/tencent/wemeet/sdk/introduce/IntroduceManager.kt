package com.tencent.wemeet.sdk.introduce

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Hands a live meeting's introduce text, and the text shown when it has none, to the views that
 * show it.
 */
object IntroduceManager {
    interface IntroduceListener {
        fun setIntroduce(introduce: String)
        fun setEmptyIntroduce(emptyIntroduce: String)
    }

    private val listeners = CopyOnWriteArraySet<IntroduceListener>()

    fun addListener(listener: IntroduceListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: IntroduceListener) {
        listeners.remove(listener)
    }

    /** Tells every listener; an empty introduce shows the empty text instead. */
    fun setIntroduce(introduce: String, emptyIntroduce: String) {
        listeners.forEach {
            it.setEmptyIntroduce(emptyIntroduce)
            it.setIntroduce(introduce)
        }
    }
}
