/*
 * Hosts two bullet lists from one binding, a normal one and a webinar one, and sends every call to
 * the list that webinarMode selects through mBulletList. Two flags, new-bullet and fixed-height,
 * are cached here so setIsWebinar can push them into the list that becomes active. The listener is
 * set on both lists at once, so switching lists needs no rewiring. onMeasure limits the
 * container's height to the shared BulletView bullet height, or forces a height no smaller than a
 * minimum dimension. onConfigurationChanged reloads that shared height from resources.
 */
package com.tencent.wemeet.module.chat.view.bullet

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.binding.BulletBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setVisible

@WemeetModule(name = "chat")
class BulletContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    FrameLayout(context, attrs) {


    /**
     * Inflates the bullet layout with this container as the parent, so both lists exist from
     * construction.
     */
    private val binding: BulletBinding = BulletBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Cached so setIsWebinar can give the flag to a list that was hidden when setNewBullet ran.
     */
    private var hasNewBullet = false

    /**
     * Read by onMeasure, and replayed into the newly active list when the webinar mode switches.
     */
    private var fixedHeight = false

    private var webinarMode = false

    /**
     * Resolved on every access, so calls made after setIsWebinar reach the newly shown list and
     * the hidden list receives nothing.
     */
    private val mBulletList: BulletView get() = if (webinarMode) binding.webinarBulletView else binding.normalBulletView

    fun setNewBullet(newBullet: Boolean) {
        hasNewBullet = newBullet
        mBulletList.setNewBullet(newBullet)
    }

    /**
     * Both lists get the same listener, so callbacks keep arriving whichever list is shown.
     */
    fun setListener(listener: BulletView.BulletListener) {
        binding.normalBulletView.listener = listener
        binding.webinarBulletView.listener = listener
    }

    fun requestBulletLayout() {
        (mBulletList as View).requestLayout()
    }

    // The active list measures again on the next measure pass (while its height animates).
    fun refreshItems() = requestBulletLayout()

    /**
     * Returns early when the value is unchanged, which avoids a needless relayout. Otherwise the
     * active list is updated first, and this container then requests layout so onMeasure reads the
     * new flag.
     */
    fun setFixedHeight(fixedHeight: Boolean) {
        if (this.fixedHeight == fixedHeight) {
            return
        }
        this.fixedHeight = fixedHeight
        mBulletList.setFixedHeight(fixedHeight)
        requestLayout()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rereads the dimension under the new configuration. The companion value is global, so
        // every BulletView and the next onMeasure use the new size.
        BulletView.setBulletHeight(resources.getDimensionPixelSize(R.dimen.tmsdk_inmeeting_bullet_height))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val minHeight = resources.getDimensionPixelSize(R.dimen.tmsdk_inmeeting_bullet_min_height)
        // There are three cases. With a fixed height, the spec is EXACTLY max(min height, current
        // height), so the height never drops below what is already laid out. An UNSPECIFIED parent
        // gets AT_MOST the bullet height. Otherwise the parent's mode is kept with size min(bullet
        // height, parent size); for example, a bullet height of 300 under a parent's AT_MOST 200
        // gives AT_MOST 200.
        val heightSpec = if (fixedHeight) {
            MeasureSpec.makeMeasureSpec(minHeight.coerceAtLeast(height), MeasureSpec.EXACTLY)
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            MeasureSpec.makeMeasureSpec(BulletView.getBulletHeight(), MeasureSpec.AT_MOST)
        } else {
            MeasureSpec.makeMeasureSpec(
                BulletView.getBulletHeight().coerceAtMost(heightSize),
                heightMode
            )
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }


    /**
     * Order matters: webinarMode changes first, so mBulletList resolves to the new list before the
     * cached flags are replayed into it.
     */
    fun setIsWebinar(isWebinar: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isWebinar:$isWebinar", null, "unknown_file", "unknown_method", 0)
        webinarMode = isWebinar
        binding.normalBulletView.setVisible(!isWebinar)
        binding.webinarBulletView.setVisible(isWebinar)
        mBulletList.setNewBullet(hasNewBullet)
        mBulletList.setFixedHeight(fixedHeight)
    }

    fun onImmersiveModeChanged(enterImmersive: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "enterImmersive:$enterImmersive", null, "unknown_file", "unknown_method", 0)
        mBulletList.onImmersiveModeChanged(enterImmersive)
    }

    /**
     * Reads only the active list, so messages held by the hidden list are not included.
     */
    fun getMsgList(): Variant.List {
        return mBulletList.getMsgList()
    }

    fun onMsgItemChanged(newValue: Variant.Map) {
        mBulletList.onMsgItemChanged(newValue)
    }

    fun bindData(data: Variant.Map) {
        mBulletList.bindData(data)
    }

}
