/*
 * Wraps an inflated player in a ConstraintLayout that hands clicks on the player to a replaceable
 * listener and passes image and video URLs straight to the player. The player's lifecycle follows
 * the window: it gets the context when the view is attached and is released when the view is
 * detached.
 */
package com.tencent.wemeet.module.settings.nxui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.module.settings.binding.SettingTrailVideoPlayLayoutBinding
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule

@WemeetModule(name = "settings")
class SettingTrailVideoPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    /**
     * Inflates with this view as the parent, so the player and the rest of the layout are children
     * of this ConstraintLayout.
     */
    private val binding =
        SettingTrailVideoPlayLayoutBinding.inflate(LayoutInflater.from(context), this)


    init {
        binding.player.setOnClickListener {
            // The onClick field is read at click time, so a listener set or cleared after
            // construction takes effect without re-registering.
            onClick?.onClick(this)
        }
    }

    var onClick: View.OnClickListener? = null

    override fun onAttachedToWindow() {
        // Runs before super, so the player has its context before the attach pass reaches
        // children.
        binding.player.attachContext(context)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Release runs on every detach; a later reattach calls attachContext again.
        binding.player.release()
    }

    fun setImageUrl(imageUrl: String) {
        binding.player.setImageUrl(imageUrl)
    }

    fun setVideoUrl(videoUrl: String) {
        binding.player.setVideoUrl(videoUrl)
    }
}
