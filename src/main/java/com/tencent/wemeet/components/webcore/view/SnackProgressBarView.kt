/*
 * Builds the snack bar content view, with a message line, a close button and a progress bar, all
 * reached through a view binding. The constructor runs initWidget, then inflates the binding into
 * this layout, then runs setupWidget. That order matters because setupWidget calls initView, which
 * uses the binding to show the stored messageText and set the rounded background. postOnViewReady
 * defers work until the view's window is attached.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.components.webcore.R
import com.tencent.wemeet.components.webcore.databinding.SnackProgressBarBinding
import com.tencent.wemeet.sdk.app.postOnUiThreadAfterWindowAttached
import com.tencent.wemeet.uikit.theme.Theme
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.uiutil.updateText
import com.tencent.wemeet.uikit.widget.ThemedWidget

class SnackProgressBarView(
    context: Context, private var messageText: String
) : ConstraintLayout(context), ThemedWidget {
    // 顶部弹出的消息载体
    private val binding: SnackProgressBarBinding

    /**
     * Starts with whatever theme ThemeManager reports at construction.
     */
    override var currentTheme: Theme = ThemeManager.currentTheme

    init {
        initWidget()
        binding = SnackProgressBarBinding.inflate(
            LayoutInflater.from(context), this
        )
        // Must run after the binding is assigned, because initView reads binding.tvMessage.
        setupWidget()
    }

    /**
     * The field is also updated so that a later initView shows the latest text rather than the
     * constructor value.
     */
    fun setMessageText(messageText: String) {
        this.messageText = messageText
        binding.tvMessage.updateText(messageText)
    }

    fun setCloseClickListener(closeListener: View.OnClickListener) {
        binding.ivClose.setOnClickListener(closeListener)
    }

    fun setProgress(progress: Int) {
        binding.progressBar.setProgress(progress)
    }

    private fun initView() {
        binding.tvMessage.updateText(messageText)
        setBackgroundResource(R.drawable.tmsdk_wm_webcore_bg_white_radius_4)
    }

    override fun setupWidget() {
        super.setupWidget()
        initView()
    }

    override fun postOnViewReady(func: () -> Unit) {
        // The function is not run immediately but only after the window is attached, and on the UI
        // thread.
        postOnUiThreadAfterWindowAttached(context) { func.invoke() }
    }

    companion object {

    }
}
