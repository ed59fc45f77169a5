/*
 * Shows a meeting's QR code card inside an activity and lets the user save it to the gallery or
 * share it. Once the view model attaches, it reads a meeting id or meeting code from the activity
 * intent and sends a query. onStateChange receives the result: setupQrData fills the text fields
 * and renders the QR bitmap, or the error view appears with a retry that sends the query again.
 * Saving and sharing both capture the card variant that isOnlyQrCode selects into a bitmap.
 * Sharing writes that bitmap to a file off the main thread when the channel needs one, hands
 * SharingParams to a per-channel sharer and reports the outcome back to the view model.
 */
package com.tencent.wemeet.sdk.meeting.qrcode

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.ClipDrawable
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.tencent.qbar.QBar
import com.tencent.wemeet.components.webcore.view.CommonBrowserModule
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.actionsheet.ShareActionSheet
import com.tencent.wemeet.sdk.binding.QrCodeBinding
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import com.tencent.wemeet.sdk.fileprovider.WeMeetFileProvider
import com.tencent.wemeet.sdk.sharing.SharingParams
import com.tencent.wemeet.sdk.sharing.impl.QQImageSharing
import com.tencent.wemeet.sdk.sharing.impl.ShareToSystemHandler
import com.tencent.wemeet.sdk.sharing.impl.WeChatImageSharing
import com.tencent.wemeet.sdk.sharing.thumb.Thumb
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.BitmapUtils
import com.tencent.wemeet.sdk.util.PathValidator
import com.tencent.wemeet.sdk.util.PrivateWeworkController
import com.tencent.wemeet.sdk.util.dp2px
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.io.File

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@WemeetModule(
    name = "app"
)
/**
 * Serves as both the share sheet's item listener and the MVVM view. The hosting activity must be a
 * BaseActivity, and action 1 in shareQrCodeBitmap further casts it to MeetingQRCodeActivity.
 */
class MeetingQRCodeView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs),
    AdapterView.OnItemClickListener, MVVMView<StatefulViewModel> {
    companion object {}

    /**
     * Created on the first showShareSheet call and reused afterwards. onItemClick dismisses it, so
     * that path relies on the sheet having been shown first.
     */
    private lateinit var shareSheet: ShareActionSheet
    /**
     * Set to 2 when the query fails, 1 while result data is applied, 3 after a successful setup
     * and 4 when the QR bitmap cannot be built.
     */
    private var uiState = 0
    /**
     * False shows the full meeting card (qrCodeContainer) and true shows the bare code
     * (onlyQrCodeContainer). onItemClick and saveQRBitmap capture the same container, so what is
     * shared or saved matches what is on screen.
     */
    private var isOnlyQrCode = false

    /**
     * Inflated with this view as parent during construction, so the child views exist before
     * onFinishInflate configures them.
     */
    val binding: QrCodeBinding = QrCodeBinding.inflate(LayoutInflater.from(context), this)

    override val viewModelType: Int
        get() = 173

    /**
     * Sets up the header's title, back control and share control. It then sets both clip views'
     * ClipDrawable backgrounds to level 5000 of the 0–10000 range, so each draws half of its
     * drawable.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.headerView.apply {
            setMiddleTextSize(dp2px(R.dimen.tmsdk_schedule_common_text_size))
            setMiddleText(com.tencent.wemeet.sdk.R.string.tmsdk_title_meeting_qr_code)
            setLeftImage(
                com.tencent.wemeet.sdk.util.R.drawable.tmsdk_back_normal,
                com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_back
            )
            // Logs only when BaseSDKContext.isFeatureEnabled is set, but finishes the hosting
            // activity on every tap.
            setLeftClickListener {
                if (BaseSDKContext.isFeatureEnabled) {
                    LoggerHolder.log(
                        7,
                        LogTag.DEFAULT.name,
                        "on back button click.",
                        null,
                        "unknown_file",
                        "unknown_method",
                        0
                    )
                }
                activity.finish()
            }
            // The right control shares the code; the core shows or hides it (prop 726234).
            setRightTextImage(
                com.tencent.wemeet.sdk.util.R.drawable.tmsdk_share_normal,
                com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_share
            )
            // The tap only opens the sheet; capturing and sharing start later in onItemClick.
            setRightTextClickLister { showShareSheet() }
        }
        (binding.firstClipView.background as ClipDrawable).setLevel(5000)
        (binding.secondClipView.background as ClipDrawable).setLevel(5000)
    }

    /**
     * The query goes through viewModel.handle, so it can only be sent once the view model is
     * attached.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        loadQrFromIntent()
    }

    /**
     * A meeting_id extra takes precedence over meeting_code. When neither is present, only an
     * error log is written and the view stays as inflated. Both retry listeners call this again
     * and re-read the same intent.
     */
    private fun loadQrFromIntent() {
        if (activity.intent == null) {
            return
        }
        if (activity.intent.hasExtra("meeting_id")) {
            val id = activity.intent.getLongExtra("meeting_id", -1L)
            val map = Variant.newMap()
            map.set("MeetingQrcodeShareQueryByIdFields_kIntegerMeetingId", id)
            viewModel.handle(1052605, map)
        } else if (activity.intent.hasExtra("meeting_code")) {
            val meetingCode =
                activity.intent.getStringExtra("meeting_code") ?: return
            val map = Variant.newMap()
            map.set("MeetingQrcodeShareQueryByCodeFields_kStringMeetingCode", meetingCode)
            viewModel.handle(936192, map)
        } else {
            LoggerHolder.log(
                1,
                LogTag.DEFAULT.name,
                "query qr code has no meeting id or meeting code",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }
    }

    /** The channels [onItemClick] shares to: QQ (1), WeChat (3) and the system's share (4). */
    private fun showShareSheet() {
        // Built once; later taps reuse the same sheet and listener.
        if (!::shareSheet.isInitialized) {
            shareSheet = ShareActionSheet(activity)
            // The last item is created with action 4 passed explicitly; onItemClick reads each
            // item's action to choose the channel.
            shareSheet.setItems(arrayOf(listOf(
                CommonBrowserModule.ShareItems.createQqItem(),
                CommonBrowserModule.ShareItems.createWechatItem(),
                PrivateWeworkController.createNavigationItem(
                    context.getString(com.tencent.wemeet.sdk.util.R.string.tmsdk_abt_common_more),
                    com.tencent.wemeet.sdk.util.R.drawable.tmsdk_icon_share_normal, true, 4
                )
            )))
            shareSheet.setItemClickListener(this)
        }
        shareSheet.show()
    }

    @VMProperty(name = 726234)
    fun onHideShareIcon(value: Variant) {
        // A true value hides the header's right share control; false shows it.
        binding.headerView.setRightTvClickVisible(!value.asBoolean())
    }

    override fun onStateChange(value: Variant.Map) {
        // State 438317 carries a data map to render, and 203374 switches to the error view with a
        // retry. State 968571 only clears the settings guide dialog, and any other state is
        // ignored.
        when (value.getInt("state")) {
            438317 -> {
                uiState = 1
                val data = value["data"].asMap()
                (activity as BaseActivity).dismissLoading()
                // setupQrData returns true when the QR bitmap could not be built, after it has
                // already set uiState to 4 and shown the error view. The early return keeps that
                // state instead of overwriting it with 3.
                if (setupQrData(data)) {
                    return
                }
                uiState = 3
            }
            203374 -> {
                (activity as BaseActivity).dismissLoading()
                uiState = 2
                setContentVisible(false)
                // Each failure replaces the earlier retry listener rather than adding another, so
                // one tap triggers one reload.
                binding.retryView.setOnClickListener {
                    loadQrFromIntent()
                }
            }
            968571 -> (activity as BaseActivity).clearSettingsGuideDialog()
        }
    }

    /**
     * Fills the meeting text fields from the data map, then encodes the meeting URL into a QR
     * bitmap with QBar.toQR. The return value is inverted relative to success: true means the
     * bitmap was null and the error view is showing, and false means the content is ready.
     */
    private fun setupQrData(data: Variant.Map): Boolean {
        binding.subjectText.text =
            data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringSubject")
        binding.meetingCodeText.text =
            data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringFormattedMeetingCode")
        binding.startTimeText.text =
            data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringFormattedStartTime")
        binding.endTimeText.text =
            data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringFormattedEndTime")
        binding.durationText.text =
            data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringDuration")
        binding.startDateText.text =
            data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringFormattedStartDate")
        binding.endDateText.text =
            data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringFormattedEndDate")
        binding.timezoneText.text =
            data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringTimezone")
        val meetingQRCodeUrl =
            data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringMeetingUrl")
        LoggerHolder.log(
            6,
            LogTag.DEFAULT.name,
            "qr code url = $meetingQRCodeUrl",
            null,
            "unknown_file",
            "unknown_method",
            0
        )
        // Width and height both use this one dimension, so the generated code is square.
        val qrSize = dp2px(com.tencent.wemeet.sdk.R.dimen.tmsdk_meet_qr_code_image_width)
        val bitmap = QBar.toQR(
            meetingQRCodeUrl,
            qrSize,
            qrSize,
            12,
            1,
            "UTF-8",
            10
        )
        // A null bitmap means the URL produced no code. The view then shows the retry error and
        // reports result 1 under action 706842, the same action saveQRBitmap uses for its results
        // 0 and 3.
        if (bitmap == null) {
            uiState = 4
            setContentVisible(false)
            binding.retryView.setOnClickListener {
                loadQrFromIntent()
            }
            val map = Variant.newMap()
            map.set("MeetingQrcodeShareSaveQrcodeImageFields_kIntegerResult", 1)
            viewModel.handle(706842, map)
            return true
        }
        // One bitmap backs both card variants, so switching cards needs no new encoding.
        binding.qrCodeImage.setImageBitmap(bitmap)
        binding.onlyQrCodeImage.setImageBitmap(bitmap)
        // The logo is decoded and rounded once, and the result is shared by both variants.
        val logo = BitmapFactory.decodeResource(resources, com.tencent.wemeet.sdk.R.mipmap.ic_logo)
        val roundedLogo =
            BitmapUtils.roundCorners(logo, dp2px(R.dimen.tmsdk_custom_dialog_corner))
        binding.logoImage.setImageBitmap(roundedLogo)
        binding.onlyQrCodeLogoImage.setImageBitmap(roundedLogo)
        binding.scanAlertText.text =
            data.getString("MeetingQrcodeShareStateDataUpdateFields_kStringScanAlert")
        // Saving starts with the permission flow rather than writing directly, and repeated taps
        // are throttled with an interval of 1000.
        binding.saveQrCode.setOnThrottleClickListener(
            View.OnClickListener {
                requestPermission()
            },
            1000
        )
        // Listeners are set again on every successful data update and replace the earlier ones.
        binding.switchCard.setOnThrottleClickListener {
            toggleCardMode()
        }
        // setContentVisible(true) makes nonPmiView visible, so the PMI check must run after it to
        // hide that view.
        setContentVisible(true)
        if (data.getBoolean("MeetingQrcodeShareStateDataUpdateFields_kBooleanIsPmi")) {
            binding.nonPmiView.visibility = View.GONE
        }
        return false
    }

    /**
     * One check, that both the device and targetSdkVersion are at least 33, picks the permission,
     * its rationale text and its settings text, so all three match. For example, API 34 with
     * targetSdkVersion 33 asks for READ_MEDIA_IMAGES with the read-images strings. The same device
     * with targetSdkVersion 32 asks for WRITE_EXTERNAL_STORAGE with the storage strings. The
     * outcome goes to a QrCodePermissionCallback that holds this view.
     */
    private fun requestPermission() {
        val permission = if (Build.VERSION.SDK_INT >= 33 &&
            context.applicationInfo.targetSdkVersion >= 33
        ) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        // The app name is formatted into the rationale string.
        val appName = AppNameHelper.getAppName(context)

        val permissionRationaleToast = if (Build.VERSION.SDK_INT >= 33 &&
            context.applicationInfo.targetSdkVersion >= 33
        ) {
            resources.getString(R.string.tmsdk_permission_read_images_rationale_toast, appName)
        } else {
            resources.getString(R.string.tmsdk_permission_storage_rationale, appName)
        }

        val permissionsToRequestToast = if (Build.VERSION.SDK_INT >= 33 &&
            context.applicationInfo.targetSdkVersion >= 33
        ) {
            resources.getString(R.string.tmsdk_permission_read_images_settings_toast)
        } else {
            resources.getString(R.string.tmsdk_permission_storage_settings)
        }

        (activity as BaseActivity).requestPermissionWithRationale(
            permission,
            permissionRationaleToast,
            permissionsToRequestToast,
            QrCodePermissionCallback(this)
        )
    }

    /**
     * INVISIBLE rather than GONE keeps the content's layout space while the error view is shown.
     * errorView always takes the opposite visibility of the content parts.
     */
    private fun setContentVisible(visible: Boolean) {
        val stateVisibility = if (visible) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        binding.apply {
            contentHeader.visibility = stateVisibility
            nonPmiView.visibility = stateVisibility
            contentDivider.visibility = stateVisibility
            contentBody.visibility = stateVisibility
            contentFooter.visibility = stateVisibility
            contentActions.visibility = stateVisibility
            errorView.visibility = if (visible) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Captures the on-screen card on the calling thread, writes it to a file on Dispatchers.IO
     * where the channel needs one, and shares on Dispatchers.Main. A tapped view with no tag is
     * ignored. The tag is cast to ActionSheetItemViewHolder and its item is asserted non-null.
     */
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        val tag = view?.tag ?: return
        val actionItem = (tag as ShareActionSheet.ActionSheetItemViewHolder)
            .item!!
        // Shadows the view parameter and picks whichever container isOnlyQrCode currently
        // displays.
        val view = if (isOnlyQrCode) {
            binding.onlyQrCodeContainer
        } else {
            binding.qrCodeContainer
        }

        // 保存成位图，用于分享
        val bitmap = captureView(view)
        // The bitmap is taken before launch because captureView draws and changes the view, which
        // has to happen on the main thread.
        viewModelScope.launch {
            val sharingParams = withContext(Dispatchers.IO) {

                // Empty strings mean no file was written. Action 4 never writes one and passes the
                // captured bitmap in SharingParams instead.
                var imagePath = ""
                var cardUri = ""

                if (actionItem.action == 1) {
                    // 保存到DCIM目录
                    val parentDir =
                        context.getExternalFilesDir(Environment.DIRECTORY_DCIM)?.absolutePath
                    // The file is named after the current time in milliseconds and placed in the
                    // app-specific external DCIM directory.
                    imagePath = "$parentDir${File.separator}${System.currentTimeMillis()}.jpg"
                    if (!PathValidator.saveBitmap(imagePath, bitmap)) {
                        LoggerHolder.log(
                            6,
                            LogTag.DEFAULT.name,
                            "share save to local failed $imagePath",
                            null,
                            "unknown_file",
                            "unknown_method",
                            0
                        )
                        // Clearing the path makes the later main-thread check skip sharing for
                        // this tap.
                        imagePath = ""
                    }
                } else if (actionItem.action == 3) {
                    // Below API 24 this branch writes nothing, so imagePath stays empty and the
                    // share is skipped later.
                    if (Build.VERSION.SDK_INT >= 24) {
                        val parentDir =
                            context.filesDir?.absolutePath
                        imagePath =
                            "$parentDir${File.separator}${System.currentTimeMillis()}.jpg"
                        if (PathValidator.saveBitmap(imagePath, bitmap) &&
                            PathValidator.isAccessible(imagePath)
                        ) {
                            // The file is exposed through the file provider, and read permission
                            // on that URI is granted to the receiving package so it can open the
                            // image. cardUri carries the URI string while imagePath keeps the
                            // plain path.
                            val imageUri =
                                WeMeetFileProvider.getUriForFile(context, File(imagePath))
                            context.grantUriPermission(
                                "com.tencent.mm",
                                imageUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                            cardUri = imageUri.toString()
                        } else {
                            LoggerHolder.log(
                                6,
                                LogTag.DEFAULT.name,
                                "share save to local failed $imagePath",
                                null,
                                "unknown_file",
                                "unknown_method",
                                0
                            )
                            imagePath = ""
                        }
                    }
                }

                // The thumbnail uses the app logo resource.
                val thumb = Thumb(
                    "thumb",
                    com.tencent.wemeet.sdk.R.mipmap.ic_logo
                )
                SharingParams(
                    "",
                    "",
                    cardUri,
                    thumb,
                    activity.packageName,
                    activity.getString(com.tencent.wemeet.sdk.R.string.tmsdk_wemeet_app_name),
                    imagePath,
                    "",
                    bitmap
                )
            }
            withContext(Dispatchers.Main) {
                LoggerHolder.log(
                    6,
                    LogTag.DEFAULT.name,
                    "qq share image path ${sharingParams.path}",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )

                // Only channels 1 and 3 depend on a written file. When the path is empty, the
                // sheet stays open and nothing is shared or reported.
                if (actionItem.action == 1
                    || actionItem.action == 3
                ) {
                    if (TextUtils.isEmpty(sharingParams.path)) {
                        return@withContext
                    }
                }

                shareQrCodeBitmap(actionItem.action, sharingParams)
                // The sheet is dismissed only after a share has actually started.
                shareSheet.dismiss()
            }
        }
    }

    /**
     * Maps the action to a sharer and, before sharing, tells the view model which app was chosen:
     * type 2 for action 1, 0 for action 3 and 1 for action 4. It then attaches the outcome
     * callbacks and calls share(activity). Any other action yields null and nothing happens.
     */
    private fun shareQrCodeBitmap(
        action: Int,
        sharingParams: SharingParams
    ) {
        val sharing = when (action) {
            1 -> {
                // Only this sharer is handed to the hosting activity through attachSharing, which
                // requires a MeetingQRCodeActivity on this path.
                val qqSharing = QQImageSharing(sharingParams)
                (activity as MeetingQRCodeActivity).attachSharing(qqSharing)
                val map = Variant.newMap()
                map.set("MeetingQrcodeShareShareToAppFields_kIntegerType", 2)
                viewModel.handle(546967, map)
                qqSharing
            }
            3 -> {
                val weChatSharing = WeChatImageSharing(sharingParams)
                val map = Variant.newMap()
                map.set("MeetingQrcodeShareShareToAppFields_kIntegerType", 0)
                viewModel.handle(546967, map)
                weChatSharing
            }
            4 -> {
                val shareToSystemHandler = ShareToSystemHandler(sharingParams)
                val map = Variant.newMap()
                map.set("MeetingQrcodeShareShareToAppFields_kIntegerType", 1)
                viewModel.handle(546967, map)
                shareToSystemHandler
            }
            else -> null
        }
        // Each outcome deletes the temporary file when a path exists and ends in
        // reportShareResult. Success reports true, cancel reports false with "cancel", and an
        // error reports false with its error message.
        if (sharing != null) {
            sharing.setOnSuccess {
                LoggerHolder.log(
                    6,
                    LogTag.DEFAULT.name,
                    "QRCode share COMPLETE for action : $action",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                if (!TextUtils.isEmpty(sharingParams.path)) {
                    File(sharingParams.path).delete()
                }
                reportShareResult(true, action)
            }.setOnCancel {
                LoggerHolder.log(
                    6,
                    LogTag.DEFAULT.name,
                    "QRCode share cancel for action : $action",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                if (!TextUtils.isEmpty(sharingParams.path)) {
                    File(sharingParams.path).delete()
                }
                reportShareResult(false, action, "cancel")
            }.setOnError { exception ->
                LoggerHolder.log(
                    4,
                    LogTag.DEFAULT.name,
                    exception.errorMessage,
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                // Error code 3 shows a toast whose text resource id is the sharer's cancelCode. A
                // value of 0 or less throws IllegalArgumentException from inside the error
                // callback, before the file deletion and report below. Any other code shows the
                // generic share-error toast.
                if (exception.errorCode == 3) {
                    val errMsg = sharing.cancelCode
                    if (errMsg <= 0) {
                        throw IllegalArgumentException("unknown sharing type: ${exception.webpageSharing}")
                    }
                    WmToast.makeText(AppContextHolder.get(), errMsg, Toast.LENGTH_SHORT).show()
                } else {
                    WmToast.makeText(
                        AppContextHolder.get(),
                        com.tencent.wemeet.module.base.R.string.tmsdk_message_center_share_error,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                LoggerHolder.log(
                    6,
                    LogTag.DEFAULT.name,
                    "QRCode share ERROR for action : $action",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
                if (!TextUtils.isEmpty(sharingParams.path)) {
                    File(sharingParams.path).delete()
                }
                reportShareResult(false, action, exception.errorMessage)
            }.share(activity)
        }
    }

    /**
     * Sends the outcome under action 572797 with the same action-to-app mapping as
     * shareQrCodeBitmap. For example, a successful action 3 share sends result 1, app name 0 and
     * an empty message.
     */
    private fun reportShareResult(
        isSuccess: Boolean,
        action: Int,
        message: String = ""
    ) {
        // If the view model is no longer attached when a share callback fires, the report is
        // dropped with a log.
        if (viewModel.attached.not()) {
            LoggerHolder.log(
                3,
                LogTag.DEFAULT.name,
                "viewModel is not attach",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            return
        }

        val appName = when (action) {
            1 -> 2
            3 -> 0
            4 -> 1
            else -> -1
        }

        val map = Variant.newMap()
        map.set(
            "MeetingQrcodeShareThirdAppShareResultFields_kIntegerResult",
            if (isSuccess) {
                1
            } else {
                0
            }
        )
        map.set("MeetingQrcodeShareThirdAppShareResultFields_kIntegerAppName", appName)
        map.set("MeetingQrcodeShareThirdAppShareResultFields_kStringMessage", message)
        viewModel.handle(572797, map)
    }

    /**
     * The view must already be laid out, because Bitmap.createBitmap rejects a zero width or
     * height. The background is swapped to plain white while drawing so the image has a white
     * backing. Afterwards the view gets tmsdk_bg_qr_code_card, whatever background it had before.
     */
    private fun captureView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        view.background = ContextCompat.getDrawable(context, com.tencent.wemeet.uikit.R.color.tmsdk_white)
        view.draw(canvas)
        view.background = ContextCompat.getDrawable(
            context,
            com.tencent.wemeet.sdk.R.drawable.tmsdk_bg_qr_code_card
        )
        return bitmap
    }

    /**
     * Captures the card on Main, writes it on IO under Pictures/<package name> using the name
     * picked before launch, then shows a toast and reports result 0 on success or 3 on failure.
     * NonCancellable lets the write and its report finish even if MainCoroutineScope is cancelled
     * during the save. invokeOnCompletion recycles the captured bitmap in every outcome, including
     * failures that only reach the exception handler's log.
     */
    internal fun saveQRBitmap() {
        // Held outside the coroutine so the completion handler can recycle it. It stays null if
        // the capture never ran.
        var bitmap: Bitmap? = null
        val imgName = System.currentTimeMillis().toString()
        MainCoroutineScope.launch(CoroutineExceptionHandler { _, e ->
            LoggerHolder.log(
                1,
                LogTag.DEFAULT.name,
                "saveQRBitmap error ${e.message}.",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }) {
            val qrBitmap = withContext(Dispatchers.Main) {
                captureView(
                    if (isOnlyQrCode) {
                        binding.onlyQrCodeContainer
                    } else {
                        binding.qrCodeContainer
                    }
                )
            }
            bitmap = qrBitmap
            withContext(NonCancellable) {
                val saved = withContext(Dispatchers.IO) {
                    // 外部存放路径为 Pictures/包名
                    val parentDir =
                        Environment.DIRECTORY_PICTURES + File.separator + context.packageName
                    // The Boolean result decides which toast is shown and which result code is
                    // reported below.
                    PathValidator.saveBitmapToPictures(
                        AppContextHolder.get(),
                        qrBitmap,
                        parentDir,
                        imgName
                    )
                }

                withContext(Dispatchers.Main) {
                    val ctx = AppContextHolder.get()
                    if (saved) {
                        WmToast.makeText(
                            ctx,
                            context.getString(com.tencent.wemeet.sdk.R.string.tmsdk_qr_code_save_success),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        val map = Variant.newMap()
                        map.set("MeetingQrcodeShareSaveQrcodeImageFields_kIntegerResult", 0)
                        viewModel.handle(706842, map)
                    } else {
                        WmToast.makeText(
                            ctx,
                            context.getString(com.tencent.wemeet.sdk.R.string.tmsdk_qr_save_img_fail),
                            Toast.LENGTH_SHORT
                        ).show()
                        val map = Variant.newMap()
                        map.set("MeetingQrcodeShareSaveQrcodeImageFields_kIntegerResult", 3)
                        viewModel.handle(706842, map)
                    }
                }
            }
        }.invokeOnCompletion {
            bitmap?.recycle()
        }
    }

    /**
     * Swaps the container visibility and label text, then flips isOnlyQrCode. The next capture in
     * onItemClick or saveQRBitmap therefore uses the container just made visible.
     */
    private fun toggleCardMode() {
        if (isOnlyQrCode) {
            binding.onlyQrCodeContainer.visibility = View.GONE
            binding.qrCodeContainer.visibility = View.VISIBLE
            binding.switchCardText.text =
                resources.getText(com.tencent.wemeet.sdk.R.string.tmsdk_qrcode_switch_to_code)
        } else {
            binding.onlyQrCodeContainer.visibility = View.VISIBLE
            binding.qrCodeContainer.visibility = View.GONE
            binding.switchCardText.text =
                resources.getText(com.tencent.wemeet.sdk.R.string.tmsdk_qrcode_switch_to_card)
        }
        isOnlyQrCode = isOnlyQrCode.not()
    }
}
