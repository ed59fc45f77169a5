/*
 * Shows the chat record list screen, bound to a StatefulViewModel of type 446373322. User actions
 * such as pull to refresh, clear all and image preview go to the view model as numeric action ids.
 * The view model answers through the @VMProperty methods, which fill labels, update the list and
 * empty view, or open a file. On attach the view sends the activity's intent extras to the view
 * model and registers with EventBus, and on detach it unregisters.
 */
package com.tencent.wemeet.module.chat.view.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.chat.binding.ChatRecordBinding
import com.tencent.wemeet.module.chat.activity.ChattingImagePreviewActivity
import com.tencent.wemeet.module.chat.file.ChatFileOpener
import com.tencent.wemeet.module.chat.modules.routeTo
import com.tencent.wemeet.module.chat.view.im.ImageInfo
import com.tencent.wemeet.module.chat.view.util.FilePathHelper
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.appcommon.putVariant
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment as ActivityTraits
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.event.MeetingFilePreviewResultEvent
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@WemeetModule(name = "chat")
class ChatRecordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, style: Int = 0
) : ConstraintLayout(context, attrs, style), MVVMView<StatefulViewModel> {

    /**
     * This is set only on view-model attach, from the "meeting_id" extra. It stays null when the
     * intent has no extras, and it is forwarded as-is to the image preview.
     */
    private var meetingId: String? = null
    val binding: ChatRecordBinding = ChatRecordBinding.inflate(LayoutInflater.from(context), this)

    /**
     * initView, and so every click, refresh and list callback, is wired only when this view is
     * inflated from XML, because this is where that wiring happens.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // When the intent has no extras, no action is sent and meetingId keeps its previous value.
        val extra = activity.intent?.extras?.toVariant()
        if (extra != null) {
            viewModel.handle(307767982, extra)
            meetingId = extra.getString("meeting_id")
        }
        // The isRegistered check is needed because EventBus throws if the same subscriber
        // registers twice, which can happen if the view model is attached again.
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
     * This runs on the main thread. Only result code 102 is acted on; any other code is ignored
     * without logging.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAfterMeetingFileShareResult(event: MeetingFilePreviewResultEvent) {
        if (event.code == 102) {
            if (BaseSDKContext.isLogEnabled()) {
                LoggerHolder.log(
                    7,
                    LogTag.DEFAULT.name,
                    "chat record view after meeting file share event code=${event.code} filePath=${event.filePath}",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }
            // Passes the shared file's path to the view model as action 1033490577, with
            // share_from set to 26.
            viewModelScope.launch {
                val params = Variant.newMap()
                params.set("share_from", 26)
                params.set("src_file_path", event.filePath)
                viewModel.handle(1033490577, params)
            }
        }
    }

    /**
     * The view model is told about the preview (action 300504044) before the preview activity
     * starts. The activity receives the image info, the meeting id (possibly null) and situation
     * 2.
     */
    internal fun openImagePreview(info: ImageInfo) {
        viewModel.handle(300504044)
        val intent = Intent(context, ChattingImagePreviewActivity::class.java)
        intent.putExtra("imageInfo", info)
        intent.putExtra("meetingId", meetingId)
        intent.putExtra("situation", 2)
        context.startActivity(intent)
    }

    private fun initView() {
        binding.headerView.setDefaultAction(activity)
        binding.btnClear.setOnThrottleClickListener {
            requestClearAll()
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshMsgList()
        }

        binding.chatRecordListView.setCallback(ChatRecordActionListener(this))
    }


    /**
     * The spinner is turned on here so a refresh started from code shows it too; onUpdateMsgList
     * turns it off.
     */
    private fun refreshMsgList() {
        binding.swipeRefreshLayout.isRefreshing = true
        viewModel.handle(1183612549)
    }

    private fun requestClearAll() {
        viewModel.handle(148724830)
    }

    @VMProperty(name = 334703650)
    fun onBindUiData(data: Variant.Map) {
        binding.headerView.setMiddleText(data.getString("record_title"))
        binding.btnClear.text = data.getString("record_clear_all")
        binding.emptyView.text = data.getString("record_empty")
    }

    /**
     * The empty view is chosen from the item count after the update is applied. For example, an
     * update that leaves 0 items shows the empty view and hides the list.
     */
    @VMProperty(name = 578535246)
    fun onUpdateMsgList(newValue: Variant.Map) {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.chatRecordListView.handleUpdate(newValue)

        if (binding.chatRecordListView.getItemCount() == 0) {
            binding.emptyView.visibility = View.VISIBLE
            binding.chatRecordListView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.chatRecordListView.visibility = View.VISIBLE
        }
    }

    /**
     * On success the list is emptied and the hosting activity is finished. On failure the error is
     * only logged, and the list and screen stay as they are.
     */
    @VMProperty(name = 996329043)
    fun onClearMsgList(clearRet: Boolean) {
        if (clearRet) {
            binding.emptyView.visibility = View.VISIBLE
            binding.chatRecordListView.visibility = View.GONE
            binding.chatRecordListView.clear()
            activity.finish()
        } else {
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "clear msg list error",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }
    }

    /**
     * Maps without "action" are ignored. Action 1 opens the download page with a copy of the map.
     * Action 2 reads file_info.path and passes the original map on. Any other action does nothing.
     */
    @VMProperty(name = 284125781)
    fun onTargetNavigation(data: Variant.Map) {
        if (!data.has("action")) {
            return
        }

        val dataCopy = data.copy()
        val fileInfo = dataCopy.get("file_info").asMap()
        when (dataCopy.get("action").asInt()) {
            1 -> {
                openFileDownloadPage(dataCopy)
            }
            2 -> {
                val path = fileInfo.getString("path")
                navigateToTarget(data, path)
            }
            else -> {}
        }
    }

    /**
     * An empty path is logged and dropped. A resolved path that is non-empty and local opens
     * directly, holding the activity only weakly. Anything else falls back to the download page.
     */
    private fun navigateToTarget(data: Variant.Map, path: String) {
        if (path.isEmpty()) {
            LoggerHolder.log(
                3,
                LogTag.DEFAULT.name,
                "navigate target activity filepath is empty",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            return
        }

        val localFilePath = FilePathHelper.resolvePath(path)
        if (localFilePath.isNotEmpty() && FilePathHelper.isLocalFile(localFilePath)) {
            // 跳转
            ChatFileOpener.open(WeakReference(activity), localFilePath)
        } else {
            openFileDownloadPage(data)
        }
    }

    /**
     * The route is taken only when the hosting activity implements BottomSheetHost; otherwise the
     * call does nothing. The whole map goes into the bundle under "im_file_extra".
     */
    private fun openFileDownloadPage(data: Variant.Map) {
        val activity = context.asActivity()
        if (activity is ActivityTraits.BottomSheetHost) {
            routeTo(
                context,
                "wemeet://page/chatrecord/chat_file_download",
                Bundle().apply {
                    putVariant("im_file_extra", data)
                }
            )
        }
    }

    override val viewModelType: Int
        get() = 446373322
}
