/*
 * Plays a PAG animation whose size the LayoutParamsCallback methods switch between two dimension
 * values, and swaps the animation's first replaceable image for a generated avatar.
 * applyPagModifiers reads avatar_name from the params and asks createAvatarBitmap for a square
 * bitmap with a blue fill and the name drawn in white at its centre. The last bitmap and its
 * trimmed name are kept, so repeat calls with the same name reuse that bitmap.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.components.pag.view.WemeetPAGView
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.itemview.LayoutParamsCallback
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import org.libpag.PAGFile
import org.libpag.PAGImage

@WemeetModule(name = "member")
class InteractiveAnimPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WemeetPAGView(context, attrs, defStyleAttr), LayoutParamsCallback {

    /**
     * Cache for createAvatarBitmap, recycled and replaced when the name changes.
     */
    private var avatarBitmap: Bitmap? = null
    private var avatarName: String? = null

    override fun applyLayoutParams(params: ConstraintLayout.LayoutParams) {
        params.width = resources.getDimensionPixelSize(R.dimen.tmsdk_floating_emoji_anim_po_size)
        params.height = resources.getDimensionPixelSize(R.dimen.tmsdk_floating_emoji_anim_po_size)
    }

    override fun resetLayoutParams(params: ConstraintLayout.LayoutParams) {
        params.width = resources.getDimensionPixelSize(R.dimen.tmsdk_floating_emoji_anim_la_size)
        params.height = resources.getDimensionPixelSize(R.dimen.tmsdk_floating_emoji_anim_la_size)
    }

    override fun applyPagModifiers(params: Variant.Map, pag: PAGFile) {
        // A missing avatar_name gives an empty string, which still yields a blue square with no
        // visible text.
        val avatarName = if (params.has("avatar_name")) params.getString("avatar_name") else ""
        val bitmap = createAvatarBitmap(avatarName)
        bitmap?.apply {
            // Replaces the image at editable index 0; when no bitmap is returned, the animation
            // keeps its own image.
            pag.replaceImage(0, PAGImage.FromBitmap(this))
        }
    }

    private fun createAvatarBitmap(avatarName: String?): Bitmap? {
        if (BaseSDKContext.instance.isFeatureEnabled) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "create default avatar name:" + avatarName, null, "unknown_file", "unknown_method", 0)
        }
        // On the first call the untrimmed name is stored, but the bitmap is still null, so a new
        // one is built anyway.
        if (this.avatarName == null) {
            this.avatarName = avatarName
        }
        // Names are compared after trimming, so "Ann " reuses a bitmap drawn for "Ann".
        if (this.avatarName != null && this.avatarName == avatarName?.trim() && this.avatarBitmap != null) {
            return this.avatarBitmap
        }
        // The old bitmap is recycled before a new one is made, so any PAG image built from it must
        // no longer need it.
        avatarBitmap?.recycle()
        this.avatarName = avatarName?.trim()

        val avatarSize = resources.getDimensionPixelSize(R.dimen.tmsdk_floating_emoji_anim_po_size)
        val bmp: Bitmap = Bitmap.createBitmap(
            avatarSize, avatarSize,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bmp)
        canvas.drawColor(Color.parseColor("#006FFF"))

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        paint.textSize = DensityUtil.sp2px(12f)
        paint.textAlign = Paint.Align.CENTER
        paint.strokeWidth = 0f
        if (avatarName != null) {
            val fm = paint.fontMetrics
            // Centres the text vertically. Example: with height 100, top -30 and bottom 8, the
            // baseline is 50 + (38/2 - 8) = 61.
            val baseline: Float = (bmp.height / 2) + ((fm.bottom - fm.top) / 2 - fm.bottom)
            // Draws the untrimmed name at the horizontal centre, which matches the CENTER text
            // alignment.
            canvas.drawText(avatarName, (bmp.width / 2).toFloat(), baseline, paint)
            avatarBitmap = bmp
        }
        return avatarBitmap
    }
}
