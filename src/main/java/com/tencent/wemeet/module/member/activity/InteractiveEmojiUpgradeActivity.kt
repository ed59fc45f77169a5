/*
 * Shows the interactive emoji upgrade screen over a transparent status bar and closes it from a
 * close button. The layout id comes from a constructor default. inflateContentLayout creates the
 * binding, sets it as content and wires the close button, and onCreated then sets the status bar
 * color to transparent.
 */
package com.tencent.wemeet.module.member.activity

import android.graphics.Color
import android.os.Bundle
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.binding.InteractiveEmojiUpgradeBinding
import com.tencent.wemeet.sdk.base.BaseActivity

class InteractiveEmojiUpgradeActivity(private val layoutRes: Int = R.layout.tmsdk_interactive_emoji_upgrade_activity) :
    BaseActivity() {
    override fun getLayoutId(): Int = layoutRes
    private var statusBarTransparent = true
    private lateinit var binding: InteractiveEmojiUpgradeBinding

    override fun isStatusBarTransparent() = statusBarTransparent


    override val isInitializedState: Boolean get() = true

    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = InteractiveEmojiUpgradeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // closeView is nullable, so the handler is attached only when the binding has that view.
        // The throttled listener limits repeated taps, and the isFinishing check skips finish
        // while the activity is already closing.
        binding.closeView?.setOnThrottleClickListener {
            if (!isFinishing) {
                finish()
            }
        }
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        window.setStatusBarColor(Color.TRANSPARENT)
    }
}
