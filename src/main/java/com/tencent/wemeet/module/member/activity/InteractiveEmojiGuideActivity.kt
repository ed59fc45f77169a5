/*
 * Shows the interactive emoji guide over a transparent status bar. The layout id comes from a
 * constructor default. inflateContentLayout inflates the view binding and sets its root as
 * content, and onCreated then sets the status bar color to transparent.
 */
package com.tencent.wemeet.module.member.activity

import android.graphics.Color
import android.os.Bundle
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.binding.InteractiveEmojiGuideBinding
import com.tencent.wemeet.sdk.base.BaseActivity

class InteractiveEmojiGuideActivity(private val layoutRes: Int = R.layout.tmsdk_member_interactive_emoji_guide_activity) :
    BaseActivity() {
    override fun getLayoutId(): Int = layoutRes
    private var statusBarTransparent = true
    override fun isStatusBarTransparent() = statusBarTransparent
    private lateinit var binding: InteractiveEmojiGuideBinding


    override val isInitializedState: Boolean get() = true

    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = InteractiveEmojiGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        window.setStatusBarColor(Color.TRANSPARENT)
    }
}
