package com.tencent.wemeet.sdk.libraryloader.relinker

/**
 * Builds ReLinkerInstances that report their steps to one callback.
 */
object ReLinkerFactory {

    interface ReLinkerCallback {
        fun logMessage(msg: String?)
    }

    fun withCallback(callback: ReLinkerCallback?) = Factory(callback)

    class Factory internal constructor(private val callback: ReLinkerCallback?) {
        fun builder() = Builder(callback)
    }

    class Builder internal constructor(private val callback: ReLinkerCallback?) {
        private var listener: ReLinkerInstance.LoadListener? = null

        fun setListener(listener: ReLinkerInstance.LoadListener): Builder = apply { this.listener = listener }

        /** [primary]: extract the ABI AbiSelector picks rather than the other supported ones. */
        fun build(primary: Boolean) = ReLinkerInstance(primary, listener, callback)
    }
}
