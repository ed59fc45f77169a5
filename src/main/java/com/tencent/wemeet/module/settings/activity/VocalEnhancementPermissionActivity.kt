/*
 * Shows a full-screen, bottom-anchored translucent permission prompt for vocal enhancement; its
 * title, button labels and body come from intent string extras. Window flags are set around the
 * base activity's lifecycle hooks, and the layout is bound in inflateContentLayout. onCreateSafely
 * fills in the texts and turns the tint substring of the body into a link that opens the privacy
 * policy. Tapping layoutClick or outside the window finishes the activity.
 */
package com.tencent.wemeet.module.settings.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.binding.VocalEnhancementPermissionBinding
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.privacy.PrivacyUrlProvider
import com.tencent.wemeet.sdk.uikit.util.TextSpanUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.OnlyPrivacyBrowserActivity

/**
 * Every constructor parameter has a default, so Kotlin also emits the no-argument constructor the
 * platform needs to create the activity.
 */
class VocalEnhancementPermissionActivity(
    @LayoutRes private val layoutId: Int = R.layout.tmsdk_settings_activity_vocal_enhancement_permission
) : BaseActivity() {

    /**
     * Extra names read from the launching intent; KEY_TINT_CONTENT names the substring of
     * KEY_CONTENT that becomes clickable.
     */
    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_POSITIVE = "positive"
        private const val KEY_NEGATIVE = "negative"
        private const val KEY_CONTENT = "content"
        private const val KEY_TINT_CONTENT = "tint_content"
    }

    override fun getLayoutId(): Int = layoutId

    private lateinit var binding: VocalEnhancementPermissionBinding

    private var swipeBackEnabled: Boolean = true

    /**
     * The navigation-bar flag is added before super runs, ahead of the base class's own creation
     * steps.
     */
    override fun onPreCreate(savedInstanceState: Bundle?) {
        // translucent navigation bar
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        super.onPreCreate(savedInstanceState)
    }

    override fun isSwipeBackEnabled(): Boolean = swipeBackEnabled

    override fun initView() {
        super.initView()

        setupWindow()
    }

    override val isInitializedState: Boolean get() = true

    /**
     * binding is lateinit and assigned only here; any access before this method runs throws.
     */
    override fun inflateContentLayout() {
        super.inflateContentLayout()
        binding = VocalEnhancementPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.layoutClick.setOnThrottleClickListener { finish() }
    }

    override fun onCreateSafely(savedInstanceState: Bundle?) {
        super.onCreateSafely(savedInstanceState)
        // API 26 leaves the orientation unspecified; every other level locks to portrait.
        requestedOrientation =
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Without an intent nothing is filled in, and the layout's own texts remain.
        val data = intent ?: return
        LoggerHolder.log(6, LogTag.DEFAULT.name, "vocal enhance , data=${data.data}", null, "unknown_file", "unknown_method", 0)
        binding.tvTitle.text = data.getStringExtra(KEY_TITLE)
        binding.positive.text = data.getStringExtra(KEY_POSITIVE)
        binding.negative.text = data.getStringExtra(KEY_NEGATIVE)
        val content = data.getStringExtra(KEY_CONTENT)
        val tint = data.getStringExtra(KEY_TINT_CONTENT)
        // Both content and tint must be non-empty, otherwise tvContent is left unset. Example:
        // content "Read the policy" with tint "policy" gives start 9 and end 15, so only that word
        // is clickable.
        if (!content.isNullOrEmpty() && !tint.isNullOrEmpty()) {
            // 让内容中的高亮部分可点击
            val start = content.indexOf(tint)
            val end = start + tint.length
            val spannedText = TextSpanUtil.createClickableSpan(
                this, content,
                start, end,
                clickInterval = 1000
            ) {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "vocal enhance Action_VocalEnhancementPermission_kPolicy", null, "unknown_file", "unknown_method", 0)
                binding.gradientTipsView.hide()
                OnlyPrivacyBrowserActivity.start(this, PrivacyUrlProvider.privacyPolicyUrl)
            }
            // LinkMovementMethod delivers taps to the clickable span, and the transparent
            // highlight stops the tapped range from being tinted.
            binding.tvContent.movementMethod = LinkMovementMethod()
            binding.tvContent.highlightColor = Color.TRANSPARENT
            binding.tvContent.text = spannedText
        }
    }

    /**
     * 设置窗口属性
     */
    private fun setupWindow() {
        // 沉浸式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // 窗口在底部
        window.setGravity(Gravity.BOTTOM)
        // 窗口充满屏幕
        window.attributes = window.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // 点击外部关闭
        setFinishOnTouchOutside(true)
        // 透明背景
        window.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun shouldSetStatusBarColor(): Boolean = false

    override fun shouldSetTransparentStatusBar(): Boolean = true
}
