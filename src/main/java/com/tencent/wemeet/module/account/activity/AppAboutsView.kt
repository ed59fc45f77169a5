package com.tencent.wemeet.module.account.activity

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.components.webcore.activity.GestureBrowserActivity
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.binding.AppAboutsBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.app.ReceiverCanaryState
import com.tencent.wemeet.sdk.meeting.inmeeting.exported.FileShareHelper
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.CheckUpdateView
import com.tencent.wemeet.sdk.uikit.toast.ToastHelper
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils

@WemeetModule(name = "account")
class AppAboutsView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), View.OnClickListener,
    MVVMView<StatefulViewModel> {
    /**
     * Runs listener only after a run of rapid taps. Each tap short of the threshold raises
     * clickCount and restarts a one-second timer that zeroes it, so a pause longer than a second
     * starts over. With the default threshold 8, eight taps each within a second of the last bring
     * the count to 8, and the ninth tap runs the listener and zeroes the count.
     */
    private class ClickThrottler(private val listener: (View) -> Unit) {
        private var lastClickTime = System.currentTimeMillis()
        private var clickCount = 0
        /**
         * setThreshold replaces this value; a threshold of 0 or less makes every tap run the
         * listener, because clickCount starts at 0.
         */
        private var threshold = 8

        private inner class ThrottleResetTask : Runnable {
            override fun run() {
                clickCount = 0
            }
        }

        /**
         * A single shared instance, so removeCallbacks can find and drop the previous pending
         * reset before a new one is posted.
         */
        private val resetTask = ThrottleResetTask()

        fun onClick(view: View) {
            if (clickCount >= threshold && lastClickTime > 500) {
                listener(view)
                lastClickTime = System.currentTimeMillis()
                clickCount = 0
            } else {
                clickCount++
                view.removeCallbacks(resetTask)
                view.postDelayed(resetTask, 1000L)
            }
        }

        fun cancelPendingClick(view: View) {
            view.removeCallbacks(resetTask)
        }

        fun setThreshold(threshold: Int) {
            this.threshold = threshold
        }
    }

    private var termServiceUrl: String? = null
    private var privacyUrl: String? = null
    private var openSourceUrl: String? = null
    private var patchId: String = ""

    /**
     * A run of taps on the version text notifies the view model. When hosted by AppAboutActivity
     * it then shows the sharing text as a loading state, and elsewhere it shows that text as a
     * toast; the packed logs come back through onShareAllLogs.
     */
    private val reportClickHandler = ClickThrottler {
        viewModel.handle(991848401)
        if (it.context is AppAboutActivity) {
            val activity = it.context.asActivity() as AppAboutActivity
            activity.shareLog(it.context.getString(com.tencent.wemeet.module.base.R.string.tmsdk_profile_about_sharing_log))
        } else {
            ToastHelper.fromRes(
                context, com.tencent.wemeet.module.base.R.string.tmsdk_profile_about_sharing_log
            ).show()
        }
    }

    private val x5DebugClickHandler = ClickThrottler {
        GestureBrowserActivity.openUrl(activity, "https://debugtbs.qq.com")
    }

    /**
     * Keeps the default threshold of 8, since onUpdateClickCountToReport does not change it, and
     * shows patchId only while ReceiverCanaryState.enabled is set.
     */
    private val headerClickHandler = ClickThrottler() {
        if (ReceiverCanaryState.enabled) {
            ToastHelper.fromText(context, patchId.toString()).show()
        }
    }

    val binding = AppAboutsBinding.inflate(LayoutInflater.from(context), this)

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindListeners()
    }

    /**
     * Single dispatcher for all tappable children. Link rows notify the view model and open their
     * stored URL only after onBindUIData has set it. The three multi-tap targets go through their
     * ClickThrottler, and the remaining rows only notify the view model.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvPrivateProtocol -> {
                privacyUrl?.let {
                    viewModel.handle(433434278)
                    GestureBrowserActivity.openUrl(activity, it)
                }
            }
            R.id.tvTermService -> {
                termServiceUrl?.let {
                    viewModel.handle(448457396)
                    GestureBrowserActivity.openUrl(activity, it)
                }
            }
            R.id.tvAppVersion -> {
                reportClickHandler.onClick(view)
            }
            R.id.tvCopyRightSecLine -> {
                x5DebugClickHandler.onClick(view)
            }
            R.id.tvOpenSource -> {
                openSourceUrl?.let {
                    viewModel.handle(246720193)
                    GestureBrowserActivity.openUrl(activity, it)
                }
            }
            R.id.aboutHeaderView -> {
                headerClickHandler.onClick(view)
            }
            R.id.tvVersionIntroduce -> {
                viewModel.handle(193297629)
            }
            R.id.tvFeedBack -> {
                viewModel.handle(242903637)
            }
            R.id.tvUploadLog -> {
                viewModel.handle(303428706)
            }
            // Notifies the view model first, then lets the row run its own check-update handling
            // when it is a CheckUpdateView.
            R.id.cpCheckUpdate -> {
                viewModel.handle(1134330121)
                binding.cpCheckUpdate.let {
                    if (it is CheckUpdateView) {
                        it.onClickListener()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * The first six targets take a plain listener, so every rapid tap reaches the ClickThrottler
     * of the three multi-tap ones; the four action rows use setOnThrottleClickListener with 1000
     * instead.
     */
    private fun bindListeners() {
        binding.apply {
            tvPrivateProtocol.setOnClickListener(this@AppAboutsView)
            tvTermService.setOnClickListener(this@AppAboutsView)
            tvAppVersion.setOnClickListener(this@AppAboutsView)
            tvCopyRightSecLine.setOnClickListener(this@AppAboutsView)
            tvOpenSource.setOnClickListener(this@AppAboutsView)
            aboutHeaderView.setOnClickListener(this@AppAboutsView)

            tvVersionIntroduce.setOnThrottleClickListener(this@AppAboutsView, 1000)
            tvFeedBack.setOnThrottleClickListener(this@AppAboutsView, 1000)
            tvUploadLog.setOnThrottleClickListener(this@AppAboutsView, 1000)
            cpCheckUpdate.setOnThrottleClickListener(this@AppAboutsView, 1000)
        }

    }

    private fun setAppVersionText(versionText: String) {
        binding.tvAppVersion.text = versionText
    }

    @VMProperty(name = 480404)
    fun onUpdateClickCountToReport(param: Variant.Map) {
        val clickCount = param.getInt("count")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "count $clickCount", null, "unknown_file", "unknown_method", 0)
        reportClickHandler.setThreshold(clickCount)
        x5DebugClickHandler.setThreshold(clickCount)
    }

    /**
     * Passes the packed log path to shareLogs, which treats an empty zip_path as a failure.
     */
    @VMProperty(name = 480405)
    fun onShareAllLogs(param: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onShareAllLogs: $param", null, "unknown_file", "unknown_method", 0)
        val zipPath = param.getString("zip_path")
        shareLogs(context, zipPath)
    }

    @VMProperty(name = 480401)
    fun onBindCopyRightFirstLine(data: String) {
        binding.tvCopyRightFirstLine.text = data
    }

    @VMProperty(name = 480402)
    fun onBindCopyRightSecLine(data: String) {
        binding.tvCopyRightSecLine.text = data
    }

    /**
     * Text and visibility come from the same map, so a hidden row still has its text updated.
     */
    @VMProperty(name = 480403)
    fun onBindContact8000(data: Variant.Map) {
        binding.tvContact8000.text = data.getString("text")
        binding.tvContact8000.visibility =
            if (data.getBoolean("visible")) View.VISIBLE else View.GONE
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        vm.handle(606621904)
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // Drops the pending count resets on the version text and the copyright second line, so
        // they cannot run after the view model is gone.
        reportClickHandler.cancelPendingClick(binding.tvAppVersion)
        x5DebugClickHandler.cancelPendingClick(binding.tvCopyRightSecLine)
    }

    override val viewModelType get() = 1166559753

    /**
     * Refreshes every label and stored URL from one map, so later clicks use the URLs from the
     * most recent map. Nested maps feed the feedback and version rows and the three link helpers.
     */
    @VMProperty(name = 480400)
    fun onBindUIData(data: Variant.Map) {
        if (BaseSDKContext.instance.isFeatureEnabled) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "app_about data: $data", null, "unknown_file", "unknown_method", 0)
        }
        binding.apply {
            val enableFeedBack = data.getBoolean("is_enable_feed_back")
            ViewUtils.setVisible(tvFeedBack, enableFeedBack)
            val feedBack = data.get("feed_back").asMap()
            tvFeedBack.text = feedBack.getString("title")

            val enableUploadLog = data.getBoolean("is_enable_upload_log")
            ViewUtils.setVisible(tvUploadLog, enableUploadLog)
            tvUploadLog.text = data.getString("upload_log")

            tvCheckUpdate.text = data.getString("check_update_text")
            ViewUtils.setVisible(cpCheckUpdate, data.getBoolean("is_enable_check_update"))

            val versionIntroduce = data.get("version_introduce").asMap()
            tvVersionIntroduce.text = versionIntroduce.getString("title")
            ViewUtils.setVisible(upgradeRedDot, data.get("is_has_update").asBoolean())

            setAppVersionText(data.getString("version_text"))
            bindTermService(data.get("terms_service").asMap())

            bindPrivacy(data.get("privacy").asMap())

            bindExtraText(data.getString("and"))

            bindOpenSource(data.get("open_source").asMap())

            // patch_id is optional; when it is absent, patchId keeps whatever an earlier map set,
            // and header taps show that value.
            if (data.has("patch_id")) {
                patchId = data.getString("patch_id")
            }
        }
    }

    /**
     * The URL is stored even when the map hides the row.
     */
    private fun bindOpenSource(openSourceMap: Variant.Map) {
        binding.tvOpenSource.visibility =
            if (openSourceMap.getBoolean("is_open_source_visible")) View.VISIBLE else View.GONE
        binding.tvOpenSource.text = openSourceMap.getString("title")
        openSourceUrl = openSourceMap.getString("url")
    }

    private fun bindExtraText(extraText: String?) {
        binding.tvAnd.text = extraText
    }


    /**
     * The red-dot path is optional; without it, the privacy red dot is left as it was.
     */
    private fun bindPrivacy(privacyMap: Variant.Map) {
        binding.tvPrivateProtocol.text = privacyMap.getString("title")
        privacyUrl = privacyMap.getString("url")

        if (privacyMap.has("red_dot_path")) {
            binding.privacyRedDot.setRedDotPath(privacyMap.getString("red_dot_path"))
        }
    }

    /**
     * As with privacy, a missing red-dot path leaves the terms red dot unchanged.
     */
    private fun bindTermService(termsServiceMap: Variant.Map) {
        binding.tvTermService.text = termsServiceMap.getString("title")
        termServiceUrl = termsServiceMap.getString("url")

        if (termsServiceMap.has("red_dot_path")) {
            binding.termServiceRedDot.setRedDotPath(termsServiceMap.getString("red_dot_path"))
        }
    }

    /**
     * Ends the loading state first, so it stops on both outcomes. An empty path shows a failure
     * toast; otherwise the file is shared only when the context resolves to an activity.
     */
    fun shareLogs(context: Context, zipPath: String) {
        val activity = context.asActivity()
        if (activity is AppAboutActivity) {
            activity.dismissLoading()
        }
        if (zipPath.isEmpty()) {
            WmToast.fromRes(context, com.tencent.wemeet.module.base.R.string.tmsdk_profile_about_share_log_fail).show()
        } else {
            activity?.let {
                FileShareHelper.shareFile(activity, zipPath)
            }
        }
    }

}
