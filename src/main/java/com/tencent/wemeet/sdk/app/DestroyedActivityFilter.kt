/*
 * Predicate matching weak references whose activity has been collected or is the given activity,
 * compared by identity.
 */
package com.tencent.wemeet.sdk.app

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * @suppress
 */
internal class DestroyedActivityFilter(
    private val activity: Activity
) : (WeakReference<Activity>) -> Boolean {

    override fun invoke(reference: WeakReference<Activity>) = reference.get().let { activity -> activity == null || activity === this.activity }
}
