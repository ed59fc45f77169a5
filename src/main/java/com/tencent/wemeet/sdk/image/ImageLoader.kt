/*
 * Wraps Glide.with for each kind of owner, so the returned RequestManager follows that owner's
 * lifecycle.
 */
package com.tencent.wemeet.sdk.image

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Image requests bound to the lifecycle of what they are made for.
 */
object ImageLoader {
    fun with(context: Context): RequestManager = Glide.with(context)

    fun with(activity: Activity): RequestManager = Glide.with(activity)

    fun with(fragment: Fragment): RequestManager = Glide.with(fragment)

    fun with(view: View): RequestManager = Glide.with(view)
}

/**
 * Kotlin picks the Context overload here even when the receiver is an Activity, since this is
 * typed as Context.
 */
fun Context.imageLoader(): RequestManager = ImageLoader.with(this)
