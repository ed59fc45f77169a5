/*
 * Runs the whiteboard toolbar overlay shown during a meeting. The view-model pushes state into the
 * @VMProperty methods: toolbar items, brush attributes, the selected brush, undo/redo enablement,
 * the more and clear menus, and toolbar visibility. This view turns that state into toolbar
 * buttons, action sheets and visibility changes. User input goes back the other way: toolbar
 * clicks, brush choices and the standalone undo/redo buttons all reach the view-model through
 * handle, each with an integer action and a small map. Orientation picks the layout, and the last
 * selected brush title and type are cached so that rebinding item 5 keeps the current brush icon.
 */
package com.tencent.wemeet.module.screenshare.view.whiteboard

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.ktextensions.setTopCompoundDrawablesWithIntrinsicBounds
import com.tencent.wemeet.module.screenshare.R
import com.tencent.wemeet.module.base.R as BaseR
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext as LogLevelConfig
import com.tencent.wemeet.sdk.base.extensions.baseActivity
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetButtonIcon
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.meeting.inmeeting.InMeetingController
import com.tencent.wemeet.sdk.provider.ProviderCallback
import com.tencent.wemeet.sdk.provider.ProviderRegistry
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.AppNameHelper
import com.tencent.wemeet.sdk.util.ScreenUtil as NotchUtil
import com.tencent.wemeet.sdk.util.PathValidator
import com.tencent.wemeet.sdk.util.StatusBarUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.setTopMargin
import com.tencent.wemeet.module.screenshare.databinding.CooperationBinding
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@WemeetModule(name = "screen_share")
class InMeetingCooperationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, InMeetingWhiteBoardToolbar.BrushCallback,
    MVVMView<StatefulViewModel> {
    companion object {
        /**
         * Maps a toolbar item id to the action id sent to the view-model and the drawable for that
         * item. Every entry carries the same action id, so the view-model tells items apart only
         * by the "id" in the map. onToolbarItemClick ignores ids missing from this table.
         * onBindToolbarCooperationItems needs every bound id other than 5 (5 needs it only while
         * no brush title is cached) to be present, because its !! throws when get returns null.
         * Ids 11 and 12 are undo and redo, which also have standalone buttons.
         */
        private val buttonConfigs = SparseArray<InMeetingWhiteBoardToolbar.ButtonConfig>().apply {
            // 关闭画板
            put(
                17,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    608033136,
                    R.drawable.tmsdk_btn_selector_white_board_close
                )
            )
            // 画笔类型：标签
            put(
                5,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    608033136,
                    R.drawable.tmsdk_btn_selector_white_board_brush_type_mark
                )
            )
            // 画笔类型：光笔
            put(
                6,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    608033136,
                    R.drawable.tmsdk_btn_selector_white_board_light_brush
                )
            )
            // 橡皮擦
            put(
                10,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    608033136,
                    R.drawable.tmsdk_btn_selector_white_board_eraser
                )
            )
            // 撤销
            put(
                11,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    608033136,
                    R.drawable.tmsdk_btn_selector_white_board_toolbar_cancel
                )
            )
            // 清空
            put(
                15,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    608033136,
                    R.drawable.tmsdk_btn_selector_white_board_toolbar_clear
                )
            )
            // 重做
            put(
                12,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    608033136,
                    R.drawable.tmsdk_btn_selector_white_board_toolbar_redo
                )
            )
            // 展示更多
            put(
                13,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    608033136,
                    R.drawable.tmsdk_btn_selector_white_board_more
                )
            )
            // 画笔类型：箭头
            put(
                9,
                InMeetingWhiteBoardToolbar.ButtonConfig(
                    608033136,
                    R.drawable.tmsdk_btn_selector_white_board_arrow
                )
            )
        }
    }

    override val viewModelType: Int = 538187970

    /**
     * Inflating with attachToParent true makes the layout's views children of this RelativeLayout
     * right away. The init block below runs after this initializer, so binding is ready when the
     * toolbar callback is set.
     */
    val binding:CooperationBinding = CooperationBinding.inflate(LayoutInflater.from(context),this, true)

    /**
     * Stays -1 until the first brush attribute push, then holds cur_toolbar_item_id from that
     * push.
     */
    private var currentToolbarItemId = -1
    /**
     * A new sheet is created on each more-items push and overwrites this reference.
     * dismissMoreItemsSheet only reaches the latest one.
     */
    private var moreItemsSheet :ActionSheetInterface?= null
    private var clearItemsSheet : ActionSheetInterface? = null
    /**
     * An empty title means no brush has been selected yet. In that case binding item 5 uses the
     * title pushed with the item and the default mark drawable.
     */
    private var brushPenTitle = ""
    /**
     * Holds brush_pen_type from the last selection. It stays -1 until the first one arrives, which
     * gives the default drawable during binding.
     */
    private var brushPenType = -1

    init {
        // The toolbar reports item clicks and thickness, color and brush type picks back through
        // the BrushCallback overrides further down.
        binding.toolbar.setOnItemClickCallback(this)
    }

    /**
     * This runs only when the view is inflated from XML. On a notched screen, the top margin of
     * the undo/redo group becomes the dimension plus the status bar height. For example, 36.6px
     * plus 80px gives 116, because toInt drops the fraction before the addition.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "InMeetingCooperationView onFinishInflate", null, "unknown_file", "unknown_method", 0)
        if (NotchUtil.hasNotch(getActivity())) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "InMeetingCooperationView hasNotchInScreen", null, "unknown_file", "unknown_method", 0)
            binding.leftTopUndoRedo.setTopMargin(resources.getDimension(R.dimen.tmsdk_wm_screen_share_cooperaion_undo_top_margin).toInt() + StatusBarUtil.getStatusBarHeight())
        }
    }

    /**
     * Only portrait takes the portrait layout. Landscape and an undefined orientation both take
     * the landscape layout. Both layout methods return early while this view is hidden.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showPortraitLayout()
        } else {
            showLandscapeLayout()
        }

    }

    /**
     * Reacts only when this view itself turns visible, not when an ancestor does. It catches up on
     * any orientation change that arrived while the layout methods were returning early. Unlike
     * onConfigurationChanged, every orientation except landscape gets the portrait layout here.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if(changedView === this && visibility == View.VISIBLE) {
            if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showLandscapeLayout()
            } else {
                showPortraitLayout()
            }
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
    }

    /**
     * Landscape puts undo and redo inside the toolbar and hides the toolbar holder and the
     * standalone undo/redo buttons.
     */
    private fun showLandscapeLayout() {
        if(visibility != VISIBLE) {
            return
        }
        if (LogLevelConfig.isDebugEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "orientation is landscape > update white board ui.", null, "unknown_file", "unknown_method", 0)
        }
        // The changes are posted to the UI message queue, so they run after the caller returns.
        // For example, they run after the setToolbarItem calls that onBindToolbarCooperationItems
        // makes just before calling this, which means findLayout(11) and findLayout(12) can find
        // the new items.
        post {
            binding.toolbar.showLandscapeItems()
            binding.toolbar.findLayout(11)?.visibility = View.VISIBLE
            binding.toolbar.findLayout(12)?.visibility = View.VISIBLE
            binding.toolbarHolder.visibility = View.GONE
            binding.redoButton.visibility = View.GONE
            binding.undoButton.visibility = View.GONE
        }
        // This runs right away, before the posted block. Any open more-items sheet is cancelled on
        // each layout switch.
        dismissMoreItemsSheet()
    }

    /**
     * Portrait is the mirror of landscape: undo and redo leave the toolbar, and the holder and
     * standalone buttons are shown.
     */
    private fun showPortraitLayout() {
        if(visibility != VISIBLE) {
            return
        }
        if (LogLevelConfig.isDebugEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "orientation is portrait > update white board ui.", null, "unknown_file", "unknown_method", 0)
        }
        post {
            binding.toolbar.showPortraitItems()
            binding.toolbar.findLayout(11)?.visibility = View.GONE
            binding.toolbar.findLayout(12)?.visibility = View.GONE
            binding.toolbarHolder.visibility = View.VISIBLE
            binding.redoButton.visibility = View.VISIBLE
            binding.undoButton.visibility = View.VISIBLE
        }
        dismissMoreItemsSheet()
    }

    /**
     * Each list entry is a map with id, title and red_dot_path. Ids 11 and 12 also wire the
     * standalone undo/redo buttons, storing the id in the tag so onClick can route it. They still
     * fall through to the else branch and get a toolbar item too. Item 5 uses the cached brush:
     * with brushPenTitle "" it takes the pushed title and the table entry. With a cached title and
     * brushPenType 2, it takes the cached title and the highlight drawable. Type 9 gives vanish,
     * and any other type keeps mark.
     */
    @VMProperty(name = 410100)
    fun onBindToolbarCooperationItems(itemsConfig: Variant.List) {
        if (LogLevelConfig.isDebugEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onBindToolbarCooperationItems: $itemsConfig", null, "unknown_file", "unknown_method", 0)
        }
        itemsConfig.forEach {
            val config = it.asMap()
            val itemId = config["id"].asInt()
            if (itemId == 11) {
                binding.undoButton.tag = itemId
                binding.undoButton.setOnClickListener(this)
            } else if (itemId == 12) {
                binding.redoButton.tag = itemId
                binding.redoButton.setOnClickListener(this)
            }
            if (itemId == 5) {
                if (brushPenTitle.isEmpty()) {
                    binding.toolbar.setToolbarItem(
                        itemId,
                        config["title"].asString(),
                        buttonConfigs.get(itemId)!!,
                        config["red_dot_path"].asString()
                    )
                } else {
                    var brushPenIdAndConfig: InMeetingWhiteBoardToolbar.ButtonConfig =
                        InMeetingWhiteBoardToolbar.ButtonConfig(
                            608033136,
                            R.drawable.tmsdk_btn_selector_white_board_brush_type_mark
                        )
                    when (brushPenType) {
                        2 -> {
                            brushPenIdAndConfig =
                                InMeetingWhiteBoardToolbar.ButtonConfig(
                                    608033136,
                                    R.drawable.tmsdk_btn_selector_white_board_brush_type_highlight
                                )
                        }
                        9 -> {
                            brushPenIdAndConfig =
                                InMeetingWhiteBoardToolbar.ButtonConfig(
                                    608033136,
                                    R.drawable.tmsdk_btn_selector_white_board_brush_type_vanish
                                )
                        }
                    }
                    binding.toolbar.setToolbarItem(
                        itemId,
                        brushPenTitle,
                        brushPenIdAndConfig,
                        config["red_dot_path"].asString()
                    )
                }
            } else {
                binding.toolbar.setToolbarItem(
                    itemId,
                    config["title"].asString(),
                    buttonConfigs.get(itemId)!!,
                    config["red_dot_path"].asString()
                )
            }
        }
        // The layout is applied again after binding, so the visibility of the freshly created
        // undo/redo toolbar items matches the current orientation.
        if(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandscapeLayout()
        } else {
            showPortraitLayout()
        }
    }

    /**
     * Reads the four fields from the pushed map and passes the lists unchanged to the toolbar. The
     * only state kept here is currentToolbarItemId.
     */
    @VMProperty(name = 410102)
    fun onBrushAttributeItems(newValue: Variant.Map) {
         val show = newValue["show"].asBoolean()
         val colorList = newValue["color_list"].asList()
         val thicknessList = newValue["thickness_list"].asList()
         val brushTypeList = newValue["brush_type_list"].asList()
         currentToolbarItemId = newValue["cur_toolbar_item_id"].asInt()
         binding.toolbar.setBrushAttributes(show, colorList, thicknessList, brushTypeList)
    }

    /**
     * Enablement is set on both copies of undo, so whichever one the orientation shows is correct.
     * findButton returns null before item 11 is bound, so an earlier push reaches only the
     * standalone button.
     */
    @VMProperty(name = 410105)
    fun onItemUndoEnable(enable: Boolean) {
        binding.undoButton.isEnabled = enable
        binding.toolbar.findButton(11)?.isEnabled = enable
    }

    @VMProperty(name = 410106)
    fun onItemRedoEnable(enable: Boolean) {
        binding.redoButton.isEnabled = enable
        binding.toolbar.findButton(12)?.isEnabled = enable
    }

    // 动态申请存储权限，适配Android13
    private fun requestStoragePermission() {
        val currentPermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && baseActivity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
        val appName = AppNameHelper.getAppName(baseActivity)
        val rationaleToast =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && baseActivity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                baseActivity.getString(
                    BaseR.string.tmsdk_permission_read_images_rationale_toast,
                    appName
                )
            } else {
                baseActivity.getString(BaseR.string.tmsdk_permission_storage_rationale, appName)
            }
        val settingToast =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && baseActivity.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                baseActivity.getString(BaseR.string.tmsdk_permission_read_images_settings_toast)
            } else {
                baseActivity.getString(BaseR.string.tmsdk_permission_storage_settings)
            }
        baseActivity.requestPermissionWithRationale(
            currentPermission, rationaleToast, settingToast, object : BaseActivity.PermissionCallback {
                override fun onPermissionSkipped(permission: String) {
                }
            }
        )
    }

    /**
     * Crops bitmap to anchorView's x, y, width and height, truncating the floats (x 10.7 becomes
     * 10). It saves the crop under Pictures/<packageName>, using the current millis as the file
     * name. NonCancellable keeps the save and the toast running if viewModelScope is cancelled.
     * The crop and save run on IO and the toast on Main. An exception from createBitmap or saving
     * ends the job with no toast and goes to exceptionHandler.
     */
    private fun saveVideoBitmap(bitmap: Bitmap, anchorView: View) {
        val fileName = System.currentTimeMillis().toString()
        val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
        viewModelScope.launch(exceptionHandler) {
            withContext(NonCancellable){
                val verifiedImg = withContext(Dispatchers.IO) {
                    val croppedImg = Bitmap.createBitmap(
                        bitmap,
                        anchorView.x.toInt(),
                        anchorView.y.toInt(),
                        anchorView.width,
                        anchorView.height
                    )
                    val wemeetImgPath =
                        Environment.DIRECTORY_PICTURES + File.separator + context.packageName

                    PathValidator.saveBitmap(
                        AppContextHolder.getApplication(),
                        croppedImg,
                        wemeetImgPath,
                        fileName
                    )
                }
                withContext(Dispatchers.Main) {
                    if (verifiedImg) {
                        WmToast.make(
                            AppContextHolder.getApplication(),
                            context.getString(R.string.tmsdk_cooperation_save_img_suc),
                            android.widget.Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        WmToast.make(
                            AppContextHolder.getApplication(),
                            context.getString(R.string.tmsdk_cooperation_save_img_fail),
                            android.widget.Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }.invokeOnCompletion {
            // Recycling runs on completion, whether the job succeeds, fails or is cancelled. The
            // bitmap must not be used after this method's job ends.
            bitmap.recycle()
        }
    }

    /**
     * Cancels the sheet only if it is currently showing. A null sheet, or one that is not showing,
     * is left alone.
     */
    private fun dismissMoreItemsSheet() {
        if (moreItemsSheet?.isShowing() == true) {
            moreItemsSheet?.cancel()
        }
    }

    /**
     * Each push builds a new sheet, with one button per list entry, and shows it immediately. If
     * the context is not an activity, the sheet is null and nothing is shown. An entry may add
     * limit-free fields. The icon and tip text appear only when is_show_limit_free_icon is true,
     * while the color applies whenever its key exists. A value of 0 means no icon or color.
     */
    @VMProperty(name = 410101)
    fun onMoreItemsProp(newValue: Variant.List) {
        if (LogLevelConfig.isDebugEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "white board more button items: $newValue", null, "unknown_file", "unknown_method", 0)
        }
        moreItemsSheet = context.asActivity()?.let {
            ActionSheetFactory.create(it)
        }
        moreItemsSheet?.let {
            for (i in 0 until newValue.sizeDeprecated()) {
                val info = newValue[i].asMap().copy()
                val showLimitFree = info.has("is_show_limit_free_icon") && info.getBoolean("is_show_limit_free_icon")
                val icon = if (showLimitFree) {
                    BaseR.drawable.tmsdk_bg_limit_free
                } else {
                    0
                }
                val content = if (showLimitFree) {
                    info.getString("limit_free_tips")
                } else {
                    ""
                }
                val color = if (info.has("limit_free_tips_color")) {
                    info.getString("limit_free_tips_color").toColorOrDefault()
                } else {
                    0
                }
                // Each button's closure captures its own info map and reads its id at click time.
                // Id 14 requests the storage permission first. handle is then called right after
                // the request call returns, with every id including 14.
                it.addButtonWithTextInRightIcon(
                    info.getString("title"),
                    0,
                    0,
                    ActionSheetButtonIcon(icon, content, color)
                ) { _, _, _ ->
                    if (info.getInt("id") == 14) {
                        requestStoragePermission()
                    }
                    getViewModel().handle(
                        608033136,
                        Variant.ofMap("id" to info.getInt("id"))
                    )
                }
            }
            // Any button click also dismisses the sheet animated, on top of that button's own
            // handler.
            it.setOnButtonClickListener { _, _, _ ->
                it.dismissAnimated()
            }
            it.addCancelButton(BaseR.string.tmsdk_cancel)
            it.showAnimated()
        }
    }

    /**
     * When show is false, the sheet stored from the last push is dismissed, if there is one. When
     * show is true, a new sheet gets one button per clear_type_list entry and replaces the stored
     * reference. Each button captures its clear_type when built and sends it to the view-model.
     */
    @VMProperty(name = 410109)
    fun OnShowToolbarClearItems(data: Variant.Map) {
        if (LogLevelConfig.isDebugEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "showClearItems : $data", null, "unknown_file", "unknown_method", 0)
        }
        if (!data["show"].asBoolean()) {
            clearItemsSheet?.dismissAnimated()
        } else {
            val clearTypeList = data["clear_type_list"].asList()
            clearItemsSheet = context.asActivity()?.let {
                ActionSheetFactory.create(it)
            }
            clearItemsSheet?.let { actionSheetInterface ->
                clearTypeList.forEach { itVar ->
                    val info = itVar.asMap()
                    val clearType = info["clear_type"].asInt()
                    actionSheetInterface.addButton(
                        info["clear_text"].asString(),
                        0
                    ) { _, _, _ ->
                        getViewModel().handle(
                            554350290,
                            Variant.ofMap("clear_type" to clearType)
                        )
                    }
                }
                actionSheetInterface.setOnButtonClickListener { _, _, _ ->
                    actionSheetInterface.dismissAnimated()
                }
                actionSheetInterface.addCancelButton(BaseR.string.tmsdk_cancel)
                actionSheetInterface.showAnimated()
            }
        }
    }

    /**
     * Caches the brush title and type for later rebinds of item 5. It updates item 5's text, and
     * its icon for type 1 (mark), type 2 (highlight) and type 9 (vanish). Any other type leaves
     * the icon as it is. selectBrush then moves the selection from unselected_item_id to
     * selected_item_id.
     */
    @VMProperty(name = 410104)
    fun onSelectedBrushItem(newValue: Variant.Map) {
        if (LogLevelConfig.isDebugEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "white board tools item selected: $newValue", null, "unknown_file", "unknown_method", 0)
        }
        val selectedItemId = newValue.getInt("selected_item_id")
        val unselectId = newValue.getInt("unselected_item_id")
        brushPenTitle = newValue.getString("brush_pen_type_title")
        binding.toolbar.findButton(5)?.text = brushPenTitle
        brushPenType = newValue.getInt("brush_pen_type")
        when (brushPenType) {
            1 -> binding.toolbar.findButton(5)
                ?.setTopCompoundDrawablesWithIntrinsicBounds(R.drawable.tmsdk_btn_selector_white_board_brush_type_mark)
            2 -> binding.toolbar.findButton(5)
                ?.setTopCompoundDrawablesWithIntrinsicBounds(R.drawable.tmsdk_btn_selector_white_board_brush_type_highlight)
            9 -> binding.toolbar.findButton(5)
                ?.setTopCompoundDrawablesWithIntrinsicBounds(R.drawable.tmsdk_btn_selector_white_board_brush_type_vanish)
        }
        binding.toolbar.selectBrush(selectedItemId, unselectId)
    }

    /**
     * Shared by the toolbar and by onClick for the standalone undo/redo buttons. Ids missing from
     * buttonConfigs are dropped without a call to the view-model.
     */
    override fun onToolbarItemClick(itemId: Int) {
        buttonConfigs.get(itemId)?.let { config ->
            getViewModel().handle(
                config.actionId,
                Variant.ofMap("id" to itemId)
            )
        }
    }

    /**
     * Each brush attribute pick is forwarded with its own action id and a one-key map. No local
     * state changes, and the view-model is expected to push the result back.
     */
    override fun onThicknessSelected(thickness: Int) {
        getViewModel().handle(
            1062345111,
            Variant.ofMap("thickness" to thickness)
        )
    }

    override fun onColorSelected(color: Int) {
        getViewModel().handle(
            30635335,
            Variant.ofMap("color_int" to color)
        )
    }

    override fun onBrushTypeSelected(brushType: Int) {
        getViewModel().handle(
            364957266,
            Variant.ofMap("brush_type" to brushType)
        )
    }

    /**
     * Only the undo and redo buttons register this listener, and each gets its integer tag in the
     * same step during binding. That is why the tag cast holds for any view that passes the id
     * check.
     */
    override fun onClick(view: View?) {
        val group = arrayOf(binding.redoButton.id, binding.undoButton.id)
        if (view != null && group.contains(view.id)) {
            onToolbarItemClick(view.tag as Int)
        }
    }

    /**
     * Shows or hides the toolbar and the undo/redo group together. It then reports the toolbar's
     * resulting visibility to the in-meeting controller. The host activity must implement
     * ProviderCallback, because the cast throws ClassCastException otherwise.
     */
    @VMProperty(name = 995057)
    fun updateToolbar(show: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[Signal Cooperation] updateToolbar:$show", null, "unknown_file", "unknown_method", 0)
        binding.toolbar.isVisible = show
        binding.leftTopUndoRedo.isVisible = show
        ProviderRegistry.Getter(InMeetingController::class.java).get(baseActivity as ProviderCallback).onCooperationBarVisibilityChanged(binding.toolbar.isVisible)
    }
}
