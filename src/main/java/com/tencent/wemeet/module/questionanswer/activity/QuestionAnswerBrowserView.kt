/*
 * Hosts the question-answer web page inside a transparent, padded browser shell and drives its
 * header from plugin messages. The activity's intent supplies the URL and a navigation-bar flag,
 * and initHeaderViews uses that flag to pick the bottom padding. interceptExternalCallback catches
 * callbacks 446, 447 and 449 from the QuestionAnswerWebviewPulgin plugin. Callback 446 stores
 * button styles and a title and then redraws the header through refreshNavBar, 447 finishes the
 * activity, and 449 passes keyboard state to the activity when it implements QuestionAnswerHost.
 * Taps on the header buttons go back to the plugin as actions 230 and 231.
 */
package com.tencent.wemeet.module.questionanswer.activity

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.tencent.wemeet.components.webcore.view.CommonBrowserView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.questionanswer.R as QuestionAnswerR
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.util.R as UtilR
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

@WemeetModule(name = "question_answer")
class QuestionAnswerBrowserView(context: Context, attrs: AttributeSet) : CommonBrowserView(context, attrs) {
    /**
     * Set from the intent's navbar_visible extra. initHeaderViews reads it to choose the bottom
     * padding, so if the header is built before the intent is read, the default false applies.
     */
    private var navbarVisible = false
    /**
     * Both styles come from callback 446 and stay 0 until then. A value of 0 hides the matching
     * button and installs no click listener.
     */
    private var leftSecondBtnStyle = 0
    private var leftBtnStyle = 0
    /**
     * Empty until callback 446 supplies a title. refreshNavBar writes it to the header only when
     * it is non-empty.
     */
    private var title = ""

    /**
     * The right button is shown, and refreshNavBar makes its tap finish the activity.
     */
    override var rightBtnVisible: Boolean = true
    override var rightBtnImgRes: Int = R.drawable.tmsdk_webview_close_normal

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        (getActivity(this) as? QuestionAnswerHost)?.onPluginAttached()
        // The host is notified before action 28 is sent to the plugin. Activities that do not
        // implement QuestionAnswerHost are skipped without error.
        handleExternalAction("QuestionAnswerWebviewPulgin", 28)
    }

    override fun onTitleChanged(title: String) {
        super.onTitleChanged(title)
        // Every page title is copied into the header. A non-empty title from callback 446 replaces
        // it on the next refreshNavBar.
        webViewHeaderView.setTitleText(title)
    }

    override fun initHeaderViews() {
        super.initHeaderViews()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "QuestionAnswerBrowserView:initialHeaderView",
            null, "unknown_file", "unknown_method", 0
        )
        // The container and the header are made transparent, so only the drawable set on
        // webviewRootView below paints the background.
        containerView.setBackgroundColor(
            ContextCompat.getColor(
                getActivity(this),
                android.R.color.transparent
            )
        )
        webViewHeaderView.apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    getActivity(this@QuestionAnswerBrowserView),
                    android.R.color.transparent
                )
            )
            // The same dimension is used for left and right padding, and the existing vertical
            // padding is kept.
            val padding = resources.getDimensionPixelSize(QuestionAnswerR.dimen.tmsdk_wm_question_answer_web_head_horizontal_padding)
            setPadding(
                padding,
                this.paddingTop,
                padding,
                this.paddingBottom
            )
        }

        // The host's theme is used to resolve the drawable. If the activity is not a
        // QuestionAnswerHost, the theme passed is null.
        webviewRootView.background = ResourcesCompat.getDrawable(
            resources,
            QuestionAnswerR.drawable.tmsdk_wm_question_answer_webview_bg,
            (getActivity(this) as? QuestionAnswerHost)?.getWindowTheme()
        )
        containerView.fitsSystemWindows = false

        // At this point both styles are normally still 0, so the left buttons start hidden and
        // have no listeners.
        refreshNavBar()

        webviewRootView.run {
            val paddingLeft = paddingLeft
            val paddingRight = paddingRight
            val paddingTop = paddingTop
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "navbarVisible = $navbarVisible",
                null, "unknown_file", "unknown_method", 0
            )
            // Only the bottom padding changes. It is the navigation bar height when navbar_visible
            // was true, and the module's fixed bottom padding dimension otherwise.
            setPadding(
                paddingLeft, paddingTop, paddingRight, if (navbarVisible)
                    StatusBarUtil.getNavigationBarHeight()
                else
                    this@QuestionAnswerBrowserView.resources.getDimensionPixelSize(QuestionAnswerR.dimen.tmsdk_wm_question_answer_web_padding_bottom)
            )
        }
    }

    override fun interceptExternalCallback(
        callbackType: Int,
        param: Variant.Map
    ): Boolean {
        // Handled types return true, and every other type falls through to the base class.
        return when (callbackType) {
            // 关闭页面
            447 -> {
                getActivity(this).finish()
                true
            }

            446 -> {
                updateUI(param)
                true
            }

            449 -> {
                handleKeyboardState(param)
                true
            }

            else -> super.interceptExternalCallback(callbackType, param)
        }
    }

    override fun loadUrlFromIntent() {
        val actIntent = getActivity(this).intent
        // A missing url extra becomes an empty string rather than null.
        loadingUrl = actIntent.getStringExtra("url") ?: ""
        navbarVisible = actIntent.getBooleanExtra("navbar_visible", false)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "visible = $navbarVisible",
            null, "unknown_file", "unknown_method", 0
        )
    }

    /**
     * Public trigger that sends action 232 to the plugin. Nothing in this class calls it.
     */
    fun dispatchPluginEvent232() {
        handleExternalAction(
            "QuestionAnswerWebviewPulgin", 232
        )
    }

    private fun updateUI(param: Variant.Map) {
        // The payload sits under the param key. Each field is read by its full key name and
        // converted with asInt or asString.
        val map = param["param"].asMap()
        leftBtnStyle =
            map[StringBuffer().append("QuestionAnswerPluginUIInfoFields_kIntegerLeftButtonStyle").toString()].asInt()
        leftSecondBtnStyle =
            map["QuestionAnswerPluginUIInfoFields_kIntegerLeftSecondButtonStyle"].asInt()
        title =
            map[StringBuffer().append("QuestionAnswerPluginUIInfoFields_kStringTitle").toString()].asString()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "mBtnStyle = $leftBtnStyle mStringTitle = $title",
            null, "unknown_file", "unknown_method", 0
        )
        // Redraws the header at once, so the new styles and title take effect.
        refreshNavBar()
    }

    private fun handleKeyboardState(param: Variant.Map) {
        val variantMap = param["param"].asMap()
        getActivity(this).let {
            (it as? QuestionAnswerHost)?.run {
                // The keyboard value must be a decimal string. A value of 1 shows the keyboard,
                // any other number hides it, and non-numeric text throws NumberFormatException.
                // The visibility flag is set before the layout update runs.
                setKeyboardVisible(variantMap["keyboard"].asString().toInt() == 1)
                updateKeyboardLayout()
            }
        }
    }

    private fun refreshNavBar() {
        webViewHeaderView.apply {
            // Style 1 shows the settings icon with a settings description, 2 shows the back icon,
            // and 3 shows the sort-settings icon. A value of 0 or any other value hides the
            // button.
            when (leftBtnStyle) {
                1 -> {
                    setCloseBtnImageRes(
                        R.drawable.tmsdk_selector_panel_icon_setting_normal,
                        UtilR.string.tmsdk_abt_common_settings
                    )
                    setCloseBtnVisible(true)
                }

                2 -> {
                    setCloseBtnImageRes(R.drawable.tmsdk_btn_selector_webview_bottom_btn_back)

                    setCloseBtnVisible(true)
                }

                3 -> {
                    setCloseBtnImageRes(QuestionAnswerR.drawable.tmsdk_wm_question_answer_selector_sort_settings)
                    setCloseBtnVisible(true)
                }

                else -> {
                    setCloseBtnVisible(false)
                }
            }
            // Any non-zero style sends action 230 on tap, including values outside 1 to 3 whose
            // button is hidden.
            if (leftBtnStyle != 0) {
                setCloseBtnClickListener {
                    handleExternalAction("QuestionAnswerWebviewPulgin", 230)
                }
            }

            // Only style 3 shows the second left button. Any other non-zero value still gets the
            // 231 listener below.
            if (leftSecondBtnStyle == 3) {
                setLeftBtnImageRes(QuestionAnswerR.drawable.tmsdk_wm_question_answer_selector_sort_settings)
                setLeftBtnVisible(true)
            } else {
                setLeftBtnVisible(false)
            }
            if (leftSecondBtnStyle != 0) {
                setLeftBtnClickListener {
                    handleExternalAction("QuestionAnswerWebviewPulgin", 231)
                }
            }
            // This is set on every refresh, so the right button finishes the activity whatever the
            // styles are.
            setRightBtnClickLister {
                getActivity(this@QuestionAnswerBrowserView).finish()
            }
            setRefreshBtnVisible(false)
        }

        // Runs after the buttons are rebuilt and before the stored title is applied.
        onPageFinished()

        // An empty stored title keeps whatever onTitleChanged last wrote.
        if (title.isNotEmpty()) {
            webViewHeaderView.setTitleText(title)
        }

    }

    /**
     * Reapplies the same icon and visibility mapping as refreshNavBar. It leaves click listeners,
     * the right button, onPageFinished and the title untouched.
     */
    override fun resetHeaderState() {
        webViewHeaderView.apply {
            when (leftBtnStyle) {
                1 -> {
                    setCloseBtnImageRes(
                        R.drawable.tmsdk_selector_panel_icon_setting_normal,
                        UtilR.string.tmsdk_abt_common_settings
                    )
                    setCloseBtnVisible(true)
                }

                2 -> {
                    setCloseBtnImageRes(R.drawable.tmsdk_btn_selector_webview_bottom_btn_back)

                    setCloseBtnVisible(true)
                }

                3 -> {
                    setCloseBtnImageRes(QuestionAnswerR.drawable.tmsdk_wm_question_answer_selector_sort_settings)
                    setCloseBtnVisible(true)
                }

                else -> {
                    setCloseBtnVisible(false)
                }
            }
            if (leftSecondBtnStyle == 3) {
                setLeftBtnImageRes(QuestionAnswerR.drawable.tmsdk_wm_question_answer_selector_sort_settings)
                setLeftBtnVisible(true)
            } else {
                setLeftBtnVisible(false)
            }
            setRefreshBtnVisible(false)
        }

    }

    companion object

}
