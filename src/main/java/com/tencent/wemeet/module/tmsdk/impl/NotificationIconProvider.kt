/*
 * Singleton that, once given a drawable id, registers itself with NotificationBuilderRegistry and
 * sets that drawable as the small icon of each builder passed to modify. Above Android N, it
 * decodes the resource to a bitmap once and reuses it. On N and below, it passes the resource id
 * directly. setSmallIconResId must run before modify, or the id is still 0.
 */
package com.tencent.wemeet.module.tmsdk.impl

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.os.Build
import com.tencent.wemeet.sdk.util.NotificationBuilderRegistry

object NotificationIconProvider : NotificationBuilderRegistry.Modifier {
    val instance: NotificationIconProvider get() = this
    private var smallIconResId: Int = 0

    private lateinit var smallIconBitmap: Bitmap

    fun setSmallIconResId(resid: Int) {
        smallIconResId = resid
        NotificationBuilderRegistry.register(this)
    }

    private fun loadSmallIconBitmap(context: Context): Bitmap {
        // The bitmap is decoded on first use and kept, so a later setSmallIconResId does not
        // change the icon on the bitmap path.
        if (!::smallIconBitmap.isInitialized) {
            smallIconBitmap = BitmapFactory.decodeResource(context.resources, smallIconResId)
        }
        return smallIconBitmap
    }

    override fun modify(context: Context, builder: Notification.Builder) {
        // The check is strictly greater, so API 24 (N) itself takes the resource-id path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            builder.setSmallIcon(Icon.createWithBitmap(loadSmallIconBitmap(context)))
        } else {
            builder.setSmallIcon(smallIconResId)
        }
    }
}
