/*
 * Shows a bottom-sheet panel for one chat file message and passes the user's actions on it to a
 * stateful view model. setVariantExtra is the entry point: it clears the transient widgets, reads
 * the file path, source and extension from "file_info", and hands the map to the view model. The
 * view model answers through the @VMProperty methods, which redraw the panel, open the file or
 * start a preview activity. Button clicks and EventBus events go back to the view model as numeric
 * handle calls, and mFilePath, fileType, fromSource and previewProcessId hold the state those
 * paths share. The portrait or landscape layout is rebuilt from a ConstraintSet whenever the
 * orientation actually changes.
 */
package com.tencent.wemeet.module.chat.view

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Process
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.activity.ChatFilePreviewActivity
import com.tencent.wemeet.module.chat.activity.ChatRecordFilePreviewActivity
import com.tencent.wemeet.module.chat.binding.ChatDownloadViewBinding
import com.tencent.wemeet.module.chat.file.ChatFileOpener
import com.tencent.wemeet.module.chat.view.main.setNotchPadding
import com.tencent.wemeet.module.chat.view.util.FileIconHelper
import com.tencent.wemeet.module.chat.view.util.FilePathHelper
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.getViewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetPanel
import com.tencent.wemeet.sdk.event.ActivityResultEvent
import com.tencent.wemeet.sdk.event.FilePreviewProcessEvent
import com.tencent.wemeet.sdk.event.FilePreviewStateEvent
import com.tencent.wemeet.sdk.event.MeetingFilePreviewResultEvent
import com.tencent.wemeet.sdk.event.TbsEngineLoadEvent
import com.tencent.wemeet.sdk.util.ActivityLauncher
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.WeakReference
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view is the click listener for its three buttons and a BottomSheetPanel whose back and close
 * buttons are ivBack and ivClose. isBackHandled always reports true.
 */
@WemeetModule(name = "chat")
class ChatDownloadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel>, BottomSheetPanel,
    View.OnClickListener {

    /**
     * Inflated with attachToRoot set to true, so the binding's views become children of this
     * ConstraintLayout during construction, before onFinishInflate runs.
     */
    private val binding = ChatDownloadViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Local path of the file. It stays empty until handleFileInfo or onFileUIData supplies one,
     * and it is read by share, open-with, image opening and preview navigation.
     */
    private var mFilePath = ""
    /**
     * Extension taken from the file title in handleFileInfo. It is cleared for each new file, and
     * only a non-blank value triggers the image check.
     */
    private var fileType = ""
    /**
     * Id of the preview process most recently reported by FilePreviewProcessEvent. -1 means none
     * has been reported and makes dismissPreview a no-op.
     */
    private var previewProcessId = -1

    /**
     * Cleared on detach, so reset() and onFileMessageRevoke notify nobody once the view is
     * detached.
     */
    private var callback: Callback? = null
    /**
     * Numeric type id that the MVVM framework uses for this view's model.
     */
    override val viewModelType: Int = 526786622
    override fun isBackHandled(): Boolean =
        true

    /** 消息来源 */
    private var fromSource = 0 // 2: 会话消息记录聊天界面

    /** 旋转方向 */
    private var orientation = resources.configuration.orientation

    /**
     * updateConstraints refills each set from the live layout before adding its own connections,
     * so each set holds per-orientation overrides on top of the XML layout.
     */
    private var landscapeConstraints: ConstraintSet? = ConstraintSet() //横屏
    private var portraitConstraints: ConstraintSet? = ConstraintSet() //竖屏

    /**
     * Notified after a preview result with code 100, after an image is opened, and when the file
     * message is revoked.
     */
    interface Callback {
        fun onReset()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the callback here stops a detached view from calling back into its former
        // owner.
        callback = null
    }

    /**
     * Without a "file_info" entry, this only logs at level 3 and returns, and the previous UI and
     * view model state stay as they were. Otherwise the order matters: resetUi hides widgets left
     * over from an earlier file, handleFileInfo sets mFilePath, fromSource and fileType, and only
     * then does the whole map go to the view model under id 791389. A from value of 2 selects the
     * record preview activity and the other share and finish behaviour.
     */
    fun setVariantExtra(data: Variant.Map, from: Int = 0) {
        if (!data.has("file_info")) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "chat im message file data error. has no file_info",
                null, "unknown_file", "unknown_method", 0
            )
            return
        }

        resetUi()

        handleFileInfo(data, from)

        getViewModel(this).handle(791389, data)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Read again here because the value from construction may be stale once the inflated
        // layout is ready, and updateConstraints below branches on it.
        orientation = context.resources.configuration.orientation
        binding.btnMain.setOnThrottleClickListener(this)
        binding.btnCancel.setOnThrottleClickListener(this)
        binding.ivShare.setOnThrottleClickListener(this)

        //初始化不同转向界面
        updateConstraints()

        // Cutout padding is applied to the root after the constraints, and applied again on each
        // orientation change.
        val activity = getActivity(this)
        setNotchPadding(activity, binding.root)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Other configuration changes, such as locale or font scale, keep the same orientation and
        // return here, so the constraint sets are not rebuilt for them.
        if (newConfig.orientation == orientation) return

        // Stored before updateConstraints runs, because updateConstraints branches on this field
        // and not on newConfig.
        orientation = newConfig.orientation
        updateConstraints()

        val activity = getActivity(this)
        setNotchPadding(activity, binding.root)
    }

    /**
     * Copies the current constraints of contentLayout into the set for the current orientation,
     * then overrides the vertical chain. An undefined or square orientation matches neither branch
     * and leaves the layout unchanged.
     */
    private fun updateConstraints() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitConstraints?.clone(binding.contentLayout)
            applyPortraitConstraints()
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeConstraints?.clone(binding.contentLayout)
            applyLandscapeConstraints()
        }
    }

    override fun getPanelBackButton(): View = binding.ivBack
    override fun getPanelCloseButton(): View = binding.ivClose

    /**
     * btnMain and btnCancel send the bare commands 709171 and 739004. ivShare builds a map inside
     * the view model scope. Clicks on any other id are ignored.
     */
    override fun onClick(view: View) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "chat_download click view:${view.id}",
                null, "unknown_file", "unknown_method", 0
            )
        }
        when (view.id) {
            R.id.btnMain -> {
                getViewModel(this).handle(709171)
            }
            R.id.btnCancel -> {
                getViewModel(this).handle(739004)
            }
            R.id.ivShare -> getViewModelScope(this).launch {
                val data = Variant.newMap()
                // 26 is sent when the panel was opened from source 2, otherwise 25. The current
                // mFilePath goes with it, so an empty path is sent if none was set.
                data["share_from"] = if (fromSource == 2) 26 else 25
                data["src_file_path"] = mFilePath
                getViewModel(this@ChatDownloadView).handle(664304, data)
            }
            else -> {}
        }
    }

    /**
     * EventBus registration follows the view model's lifetime, not the window's. The isRegistered
     * checks keep a repeated attach from registering twice, which EventBus rejects with an
     * exception.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Receives on the main thread every ActivityResultEvent posted on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityResult(event: ActivityResultEvent) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "chat download view on activity for result ,show file unavailable preview ui event, requestCode:${event.requestCode},  resultCode:${event.resultCode}",
                null, "unknown_file", "unknown_method", 0
            )
        }
        // Only the result code is checked, so a 101 from any request, not just the preview request
        // 10101, sends command 1088843 to the view model.
        if (event.resultCode == 101) {
            getViewModelScope(this).launch {
                getViewModel(this@ChatDownloadView).handle(1088843)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeetingFilePreviewResult(event: MeetingFilePreviewResultEvent) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "chat download view on meeting file preview result: event.resultCode=${event.resultCode}",
                null, "unknown_file", "unknown_method", 0
            )
        }
        // Result 100 resets the panel and notifies the callback. Result 101 is only logged. Any
        // other code is ignored.
        if (event.resultCode == 100) {
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name, "chat download view preview",
                    null, "unknown_file", "unknown_method", 0
                )
            }
            reset()
        } else if (event.resultCode == 101) {
            if (BaseSDKContext.isDebugLogEnabled()) {
                LoggerHolder.log(
                    7, LogTag.DEFAULT.name, "chat download view download",
                    null, "unknown_file", "unknown_method", 0
                )
            }
        }
    }

    /**
     * EventBus chooses the subscriber by parameter type, so this method and the
     * FilePreviewProcessEvent handler with the same name receive different events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFilePreviewResult(event: FilePreviewStateEvent) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "chat download view file preview success, event.inMeeting=${event.inMeeting} state=${event.state}",
                null, "unknown_file", "unknown_method", 0
            )
        }
        // States 0 and 1 report different statistics keys, each tagged with the in-meeting flag.
        // Any other state is only logged.
        if (event.state == 0) {
            Statistics.statSticky(
                "e#view_file#all#exposure",
                mapOf("in_meeting" to "${event.inMeeting}")
            )
        } else if (event.state == 1) {
            Statistics.statSticky(
                "e#im#file_loading_success#exposure",
                mapOf("in_meeting" to "${event.inMeeting}")
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFilePreviewResult(event: FilePreviewProcessEvent) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "chat download view file preview success, preview process.id=${event.processId}",
                null, "unknown_file", "unknown_method", 0
            )
        }
        // Each event overwrites the value, so dismissPreview only ever targets the most recently
        // reported process.
        previewProcessId = event.processId
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTbsEngineLoadResult(event: TbsEngineLoadEvent) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "chat download view tbs sdk engine load, event.loadSuccess=${event.loadSuccess}",
                null, "unknown_file", "unknown_method", 0
            )
        }
        // Reported for every engine load event, successful or not, with the result converted to a
        // string.
        Statistics.statSticky(
            "e#im#sdk_loading#exposure",
            mapOf("loading_result" to "${event.loadSuccess}")
        )
    }

    //change ui
    @VMProperty(name = 602664)
    fun onFileUIData(data: Variant.Map) {
        // Redraws the panel from a view model map. Each optional widget follows the same pattern:
        // a boolean key sets its visibility, and its text is read only when it is shown. The icon
        // is hidden when the icon type key is absent. mFilePath is replaced only if the map
        // carries a path, so a map without one keeps the path set by handleFileInfo.
        binding.tvChattingFileName.text = data.getString("FilePreviewUIDataFields_kStringFileTitle")
        binding.tvChattingFileSize.text = data.getString("FilePreviewUIDataFields_kStringFileSize")

        val mainBtnVisible =
            data.getBoolean("FilePreviewUIDataFields_kBooleanMainButtonVisible")
        binding.btnMain.visibility = if (mainBtnVisible) View.VISIBLE else View.GONE
        // The visibility is read back from the view, and it always equals the boolean applied on
        // the line above.
        if (binding.btnMain.visibility == View.VISIBLE) {
            binding.btnMain.text =
                data.getString("FilePreviewUIDataFields_kStringMainButtonText")
        }
        if (data.has("FilePreviewUIDataFields_kIntegerFileIconType")) {
            binding.ivChattingFile.visibility = View.VISIBLE
            binding.ivChattingFile.background = FileIconHelper.getIcon(
                context!!,
                data.getInt("FilePreviewUIDataFields_kIntegerFileIconType")
            )
        } else {
            binding.ivChattingFile.visibility = View.GONE
        }
        if (data.has("FilePreviewUIDataFields_kStringFilePath")) {
            mFilePath = data.getString("FilePreviewUIDataFields_kStringFilePath")
        }

        val cancelBtnVisible =
            data.getBoolean("FilePreviewUIDataFields_kBooleanCancelButtonVisible")
        binding.btnCancel.visibility = if (cancelBtnVisible) View.VISIBLE else View.GONE
        if (binding.btnCancel.visibility == View.VISIBLE) {
            binding.btnCancel.text =
                data.getString("FilePreviewUIDataFields_kStringCancelButtonText")
        }
        val progressVisible =
            data.getBoolean("FilePreviewUIDataFields_kBooleanFileProcessVisible")
        binding.chattingProgress.visibility = if (progressVisible) View.VISIBLE else View.GONE
        if (binding.chattingProgress.visibility == View.VISIBLE) {
            // The progress fraction is scaled to a percentage and truncated: 0.456 becomes 45.6
            // and then 45, and 1.0 gives 100.
            binding.chattingProgress.progress = (data.getDouble(
                "FilePreviewUIDataFields_kDoubleFileProcessValue"
            ) * 100).toInt()
            binding.tvFileProcessTitle.visibility = View.VISIBLE
            binding.tvFileProcessTitle.text = data.getString(
                "FilePreviewUIDataFields_kStringFileProcessText"
            )
        } else {
            binding.tvFileProcessTitle.visibility = View.GONE
        }
        val chattingDownloadFileTipsVisible =
            data.getBoolean("FilePreviewUIDataFields_kBooleanStateTextVisible")
        binding.tvChattingDownloadFileTips.visibility =
            if (!chattingDownloadFileTipsVisible) View.GONE else View.VISIBLE
        if (binding.tvChattingDownloadFileTips.visibility == View.VISIBLE) {
            binding.tvChattingDownloadFileTips.text =
                data.getString("FilePreviewUIDataFields_kStringStateText")
        }
    }

    @VMProperty(name = 1064773)
    fun openWithOtherApp() {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "open with other app",
                null, "unknown_file", "unknown_method", 0
            )
        }
        // Uses whatever mFilePath holds at call time. The activity is passed inside a
        // WeakReference.
        ChatFileOpener.openWithOtherApp(WeakReference(getActivity(this)), mFilePath)
    }

    @VMProperty(name = 336579)
    fun updateShareUi(data: Variant.Map) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "chat download view share ui filePath:${mFilePath}, data:${data}",
                null, "unknown_file", "unknown_method", 0
            )
        }
        // Only toggles visibility. resetUi hides the button again for each new file until the view
        // model shows it.
        binding.ivShare.visibility =
            if (data.getBoolean("FilePreviewShareFileDataFields_kBooleanShareBtnVisible")) View.VISIBLE else View.GONE
    }

    @VMProperty(name = 550532)
    fun openImageFile() {
        // Runs on a new main-thread scope. The image is opened first, then the panel is reset and
        // the callback notified, and for source 2 the hosting activity is also finished.
        MainScope().launch {
            ChatFileOpener.openImage(WeakReference(getActivity(this@ChatDownloadView)), mFilePath)
            reset()
            if (fromSource == 2) {
                getActivity(this@ChatDownloadView).finish()
            }
        }
    }

    @VMProperty(name = 582538)
    fun updateFileLoadingUi(data: Variant.Map) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "chat download view update loading file ui, filePath:${mFilePath}, data:${data}",
                null, "unknown_file", "unknown_method", 0
            )
        }
        binding.apply {
            // The text is assigned even when the button is about to be hidden.
            btnFileLoad.text = data.getString("FilePreviewLoadingFileDataFields_kStringLoadingBtnText")
            btnFileLoad.visibility =
                if (data.getBoolean("FilePreviewLoadingFileDataFields_kBooleanLoadingBtnVisible")) View.VISIBLE else View.GONE
        }
    }

    @VMProperty(name = 1060173)
    fun navigateTarget(data: Variant.Map) {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "navigate target data:${data}",
                null, "unknown_file", "unknown_method", 0
            )
        }
        // The map is only logged. navigateToPreview takes its inputs from mFilePath and
        // fromSource.
        navigateToPreview()
    }

    @VMProperty(name = 274336)
    fun dismissPreview() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "dismiss preview process:${previewProcessId}",
            null, "unknown_file", "unknown_method", 0
        )
        // -1 means no preview process has been reported. Process.killProcess only succeeds for
        // processes the app may kill, normally ones that share its user id.
        if (previewProcessId == -1) return
        Process.killProcess(previewProcessId)
    }


    private fun navigateToPreview() {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "navigate to TargetActivity",
                null, "unknown_file", "unknown_method", 0
            )
        }
        // Source 2 opens ChatRecordFilePreviewActivity, and every other source opens
        // ChatFilePreviewActivity. Both receive the path and source under "im_file_path" and
        // "im_file_from_source".
        val intent =
            if (fromSource == 2) Intent(context, ChatRecordFilePreviewActivity::class.java) else Intent(
                context,
                ChatFilePreviewActivity::class.java
            )
        val bundle = Bundle()
        bundle.putString("im_file_path", mFilePath)
        bundle.putInt("im_file_from_source", fromSource)
        intent.putExtras(bundle)
        // Started for a result with request code 10101.
        ActivityLauncher.startActivityForResultSafely(
            getActivity(this),
            intent,
            10101
        )
    }

    private fun handleIsImageFile() {
        // The check rests only on the extension, for example "JPG" from "photo.JPG". How letter
        // case is treated is up to FilePathHelper.
        val isImageFile = FilePathHelper.isImageFile(fileType)
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name,
                "update ui when download complete: file:${mFilePath}, fileType:${fileType} isImageFile:${isImageFile}",
                null, "unknown_file", "unknown_method", 0
            )
        }
        // The result goes to the view model under id 948021 as a boolean variant.
        getViewModelScope(this).launch {
            getViewModel(this@ChatDownloadView).handle(
                948021,
                Variant.ofBoolean(isImageFile)
            )
        }
    }

    /**
     * Hides the transient widgets and then tells the owner through the callback, if one is still
     * set.
     */
    private fun reset() {
        resetUi()
        callback?.onReset()
    }

    /**
     * Hides every widget that depends on download state. btnMain and tvTitle are left alone: every
     * onFileUIData call rewrites btnMain's visibility, and only handleFileInfo makes tvTitle
     * visible.
     */
    private fun resetUi() {
        binding.tvFileProcessTitle.visibility = View.GONE
        binding.chattingProgress.visibility = View.GONE
        binding.btnCancel.visibility = View.GONE
        binding.ivShare.visibility = View.GONE
        binding.ivChattingFile.visibility = View.GONE
        binding.btnFileLoad.visibility = View.GONE
        binding.tvChattingDownloadFileTips.visibility = View.GONE

    }

    @VMProperty(name = 558477)
    fun onFileMessageRevoke() {
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "onFileMessageRevoke",
                null, "unknown_file", "unknown_method", 0
            )
        }
        // Unlike reset(), this only notifies the callback and leaves the widgets as they are.
        callback?.onReset()
    }

    /**
     * In portrait, the icon, name and size are stacked below the header. The main button, progress
     * title, progress bar, tips and load button each hang off the size label with their own
     * margin, and the cancel button sits below the progress bar. Each margin is a dimension
     * resource passed through DensityUtil.dp2px.
     */
    private fun applyPortraitConstraints() {
        portraitConstraints?.apply {

            connect(
                R.id.ivChattingFile, ConstraintSet.TOP,
                R.id.titleHeader, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_chatting_download_portrait_margin_chatting_file)
            )

            connect(
                R.id.tvChattingFileName, ConstraintSet.TOP,
                R.id.ivChattingFile, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_chatting_download_portrait_margin_tv_chatting_file_name)
            )

            connect(
                R.id.tvChattingFileSize, ConstraintSet.TOP,
                R.id.tvChattingFileName, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_chatting_download_portrait_margin_tv_chatting_file_size)
            )

            connect(
                R.id.btnMain, ConstraintSet.TOP,
                R.id.tvChattingFileSize, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_chatting_download_portrait_margin_btn_main)
            )

            connect(
                R.id.tvFileProcessTitle, ConstraintSet.TOP,
                R.id.tvChattingFileSize, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_chatting_download_portrait_margin_tv_file_process_title)
            )

            connect(
                R.id.chattingProgress, ConstraintSet.TOP,
                R.id.tvChattingFileSize, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_chatting_download_portrait_margin_chatting_progress)
            )

            connect(
                R.id.btnCancel, ConstraintSet.TOP,
                R.id.chattingProgress, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_chatting_download_portrait_margin_btn_cancel)
            )

            connect(
                R.id.tvChattingDownloadFileTips, ConstraintSet.TOP,
                R.id.tvChattingFileSize, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_chatting_download_portrait_margin_file_tips)
            )

            connect(
                R.id.btnFileLoad, ConstraintSet.TOP,
                R.id.tvChattingFileSize, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_wm_chat_chatting_download_file_loading_btn_po_margin_top)
            )

            // applyTo writes the set back onto contentLayout; without this call, none of the
            // connections above would take effect.
            applyTo(binding.contentLayout)
        }
    }

    /**
     * Uses the same chain as portrait, with landscape margins, except for two links. The progress
     * bar hangs below the progress title instead of the size label, and the cancel button sits
     * below the size label instead of the progress bar.
     */
    private fun applyLandscapeConstraints() {
        landscapeConstraints?.apply {

            connect(
                R.id.ivChattingFile, ConstraintSet.TOP,
                R.id.titleHeader, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_chatting_download_landscape_margin_chatting_file)
            )

            connect(
                R.id.tvChattingFileName, ConstraintSet.TOP,
                R.id.ivChattingFile, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_chatting_download_landscape_margin_tv_chatting_file_name)
            )

            connect(
                R.id.tvChattingFileSize, ConstraintSet.TOP,
                R.id.tvChattingFileName, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_chatting_download_landscape_margin_tv_chatting_file_size)
            )

            connect(
                R.id.btnMain, ConstraintSet.TOP,
                R.id.tvChattingFileSize, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_wm_chat_chatting_download_landscape_margin_btn_main)
            )

            connect(
                R.id.tvFileProcessTitle, ConstraintSet.TOP,
                R.id.tvChattingFileSize, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_chatting_download_landscape_margin_tv_file_process_title)
            )

            connect(
                R.id.chattingProgress, ConstraintSet.TOP,
                R.id.tvFileProcessTitle, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_chatting_download_landscape_margin_chatting_progress)
            )

            connect(
                R.id.btnCancel, ConstraintSet.TOP,
                R.id.tvChattingFileSize, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_chatting_download_landscape_margin_btn_cancel)
            )

            connect(
                R.id.tvChattingDownloadFileTips, ConstraintSet.TOP,
                R.id.tvChattingFileSize, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_chatting_download_landscape_margin_file_tips)
            )

            connect(
                R.id.btnFileLoad, ConstraintSet.TOP,
                R.id.tvChattingFileSize, ConstraintSet.BOTTOM,
                DensityUtil.dp2px(R.dimen.tmsdk_wm_chat_chatting_download_file_loading_btn_la_margin_top)
            )

            applyTo(binding.contentLayout)
        }
    }

    private fun handleFileInfo(data: Variant.Map, from: Int) {
        val fileInfo = data["file_info"].asMap()
        // A missing path becomes an empty string, which replaces any path left from the previous
        // file.
        mFilePath = if (fileInfo.has("path")) fileInfo.getString("path") else ""
        fromSource = from

        // The title view is shown only for a non-blank title. A blank or missing title leaves the
        // view in whatever state it was already in.
        if (fileInfo.has("title") && !fileInfo.getString("title").isBlank()) {
            binding.tvTitle.text = fileInfo.getString("title")
            binding.tvTitle.visibility = VISIBLE
        }

        fileType = ""
        if (fileInfo.has("title")) {
            val fileTitle = fileInfo.getString("title")
            // Takes the text after the last dot, so "report.v2.pdf" gives "pdf" and "notes." gives
            // an empty string. A title with no dot, or no title, leaves fileType empty.
            if (fileTitle.contains(".")) {
                fileType = fileTitle.split(".").last()
            }
        }

        // handleIsImageFile runs only when an extension was found. A title with no dot, or one
        // ending in a dot, sends no image check to the view model.
        if (!fileType.isBlank()) {
            handleIsImageFile()
        }
    }

    /**
     * Lets the owner show or hide the whole header row. It takes View.VISIBLE, View.INVISIBLE or
     * View.GONE.
     */
    fun setHeaderVisibility(visibility: Int) {
        binding.titleHeader.visibility = visibility
    }
}
