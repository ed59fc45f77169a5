/*
 * A Handler bound to a LifecycleOwner. It registers itself as an observer when created, and on
 * destroy it unregisters and drops all pending callbacks and messages.
 */
package com.tencent.wemeet.sdk.util

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 构建一个具有生命周期的Handler
 */
class LifecycleHandler(
   private val owner: LifecycleOwner,
   looper: Looper = Looper.getMainLooper(),
   callback: Handler.Callback? = null
) : Handler(looper, callback), DefaultLifecycleObserver {

   init {
      owner.lifecycle.addObserver(this)
   }

   override fun onDestroy(owner: LifecycleOwner) {
      owner.lifecycle.removeObserver(this)
      removeCallbacksAndMessages(null)
   }
}
