/*
 * A settings panel for virtual backgrounds. The view model pushes state into the @VMProperty
 * handlers: camera id, upload ability, the background list, mirror state, custom backgrounds and a
 * bubble tip. Those handlers parse Variant maps into VbgPicItem rows, held in bkgItems and
 * customItems, which two RecyclerView adapters display. User actions go back to the view model as
 * handle calls carrying Variant maps. onFinishInflate must run before any handler, because it
 * creates the binding, dimensions, adapters and layout managers. A second path tracks which list
 * positions stay visible for more than one second and sends their item indexes in batches.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.tencent.wemeet.components.reddot.CommonRedDotView
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.getColor
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.databinding.VbgPicSettingLayoutBinding
import com.tencent.wemeet.module.mediaprocess.view.utils.MaxHeightGridLayoutManager
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.image.ImageLoader
import com.tencent.wemeet.sdk.util.CameraOrientationController
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.DeviceUtil2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil.dpToPx
import com.tencent.wemeet.sdk.view.setHorizontalMargin
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.sdk.windowmanager.SplitWindowManager
import com.tencent.wemeet.uikit.widget.popup.PopupController
import com.tencent.xcast.XCRootView

@WemeetModule(name = "media_process")
class VbgPicSettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    companion object {}

    /**
     * Fixed type code that this MVVMView reports to the framework; the value is used as given.
     */
    override val viewModelType: Int get() {
        return 244376079
    }

    /**
     * Empty until the first handleCameraUpdate. It is compared against "front", "ext_preview" and
     * "ext_mark_preview" to decide whether the mirror panel shows.
     */
    private var mCameraId: String = ""
    /**
     * Assigned only in onFinishInflate. Any handler or layout method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VbgPicSettingLayoutBinding
        private set
    /**
     * Null until onFinishInflate, so a list update that arrives first only refills bkgItems, and
     * the safe call skips the notify.
     */
    private var bkgAdapter: LayoutBindableAdapter<VbgPicItem>? = null
    /**
     * Internal read access to the background adapter for code outside this class.
     */
    internal fun getBkgAdapter() = bkgAdapter
    private var customAdapter: LayoutBindableAdapter<VbgPicItem>? = null

    /**
     * Both lists are refilled in place with clear and addAll, never reassigned, so the objects
     * handed to the adapters in onFinishInflate remain the ones being updated.
     */
    private val bkgItems = ArrayList<VbgPicItem>()
    private val customItems = ArrayList<VbgPicItem>()
    private var listener: VbgPicSettingCallback? = null

    /**
     * Size of the list currently shown, title rows included. It is the upper bound that
     * markItemShown and checkItemHidden accept.
     */
    private var itemCount: Int = 0
    private var firstVisiblePos: Int = 0
    /**
     * -1 marks that no visible range has been recorded yet, which sends the next syncVisibleRange
     * down its first-time path.
     */
    private var lastVisiblePos: Int = -1
    /**
     * Maps a list position to the System.currentTimeMillis() value at which it was last marked
     * visible.
     */
    private var shownTimes = HashMap<Int, Long>() // key: 元素index  value: 展示时间
    /**
     * Positions that qualified for reporting, in order and possibly repeated. They are sent once
     * five accumulate or when flushAllPending runs.
     */
    private var pendingReportIndexes = ArrayList<Int>() // 待上报的index列表
    /**
     * Positions marked visible in the current range. flushPendingItems queues every one of them
     * without a dwell check.
     */
    private var pendingReportSet = HashSet<Int>() // 待上报的index集合
    /**
     * Mirror labels stay empty until showScheduledBackgroundBubble supplies them, so
     * mirrorHorizonSwitch may set an empty label before then.
     */
    private var openBtnText = ""
    private var closeBtnText = ""

    /**
     * Filled by parseItems from the entry flagged is_current_meeting_custom. An empty value stops
     * the bubble from being shown.
     */
    private var tipsBalloonText = ""
    /**
     * Holds the created popup during the one-second delay. showBubble nulls it, so each popup is
     * shown at most once.
     */
    private var bubblePopup: PopupController? = null

    /**
     * Receives the camera id. It stores the id in the preview view and shows the mirror panel only
     * for front, ext_preview and ext_mark_preview. It then sets the panel's switch visibility from
     * the same id and refreshes the render rotation.
     */
    @VMProperty(name = 1069458885)
    fun handleCameraUpdate(cameraID: String) {
        if (cameraID != mCameraId) {
            mCameraId = cameraID
        }
        // Must precede updateBkgButtonVisibility, which reads the id back from btnSwitchBg rather
        // than from the parameter.
        binding.btnSwitchBg.setViewId(cameraID)
        //前置才展示
        if (mCameraId == "front" || mCameraId == "ext_preview" || mCameraId == "ext_mark_preview") {
            binding.mirrorSwitchPanel.visibility = View.VISIBLE
        } else {
            binding.mirrorSwitchPanel.visibility = View.GONE
        }
        updateBkgButtonVisibility(binding.btnSwitchBg.getViewId())
        CameraOrientationController.updateRenderRotation(binding.btnSwitchBg)
    }

    /**
     * A missing key counts as false because of the has check. For example, {"enable_pic": true}
     * yields pic true and video false. With no listener set, the result is dropped.
     */
    @VMProperty(name = 737408788)
    fun handleUploadBkgAblity(map: Variant.Map) {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "map = ${map}", null, "unknown_file", "unknown_method", 0)
        }
        val mapCopy = map.copy()
        val enablePic = mapCopy.has("enable_pic") && mapCopy.getBoolean(key = "enable_pic")
        val enableVideo = mapCopy.has("enable_video") && mapCopy.getBoolean(key = "enable_video")
        listener?.onChanged(
            enableUploadImageBg = enablePic,
            enableUploadVideoBg = enableVideo,
        )
    }

    /**
     * Each group map yields an optional Title row followed by its parsed "list" entries. For
     * example, two titled groups of 3 and 2 entries produce 7 rows, and itemCount becomes 7.
     */
    @VMProperty(name = 293522697)
    fun bkgListUpdate(value: Variant.List) {
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "VirtualBgSettingsVm_kBkgList=${value}", null, "unknown_file", "unknown_method", 0)
        }
        val bkgListItem = mutableListOf<VbgPicItem>()
        value.copy().forEach {
            val item = it.asMap()
            if (item.has("title")) {
                bkgListItem.add(
                    VbgPicItem(
                        text = item.getString("title"),
                        itemType = VbgPicItemType.Title
                    )
                )
            }
            // parseItems may also overwrite tipsBalloonText here, so this list should arrive
            // before a bubble request if the tip is to appear.
            bkgListItem.addAll(parseItems(item.get("list").copy().asList()))
        }
        bkgItems.clear()
        bkgItems.addAll(bkgListItem)
        bkgAdapter?.notifyDataSetChanged()
        itemCount = bkgListItem.size
    }

    // 展示镜像开关
    @VMProperty(name = 100408)
    fun mirrorHorizonSwitch(data: Variant.Map) {
        // Applies mirror and perspective flags. Panel visibility is decided from the preview's
        // stored view id, not from mCameraId. The label is picked from openBtnText or closeBtnText
        // according to mirror_on.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "mirror horizon switch: $data", null, "unknown_file", "unknown_method", 0)
        val isMirrorHorizontalOn = data.get("mirror_on").asBoolean()
        val isRenderWithPerspective = data.get("render_mirror_with_perspective").asBoolean()
        binding.mirrorSwitchPanel.setMirrorSwitchChecked(isMirrorHorizontalOn)
        binding.mirrorSwitchPanel.showPerspectiveTabVisible(isMirrorHorizontalOn)
        binding.btnSwitchBg.setVideoViewMirrored(isRenderWithPerspective)
        if (binding.btnSwitchBg.getViewId() == "front"
            || binding.btnSwitchBg.getViewId() == "ext_preview"
            || binding.btnSwitchBg.getViewId() == "ext_mark_preview"
        ) {
            binding.mirrorSwitchPanel.visibility = View.VISIBLE
        } else {
            binding.mirrorSwitchPanel.visibility = View.GONE
        }
        binding.mirrorSwitchPanel.setMirrorTextColor(isMirrorHorizontalOn)
        val textMode = if (isMirrorHorizontalOn) {
            openBtnText
        } else {
            closeBtnText
        }
        binding.mirrorSwitchPanel.setMirrorText(textMode)
    }

    //展示定时背景气泡
    @VMProperty(name = 917170418)
    fun showScheduledBackgroundBubble(uiData: Variant.Map) {
        // First refreshes the mirror labels and re-applies the one matching the switch's current
        // state. When is_need_show_ballon_tips is true, it builds a non-focusable top popup with
        // tipsBalloonText and a close icon, dismissing itself after 10 * 1000 ms, and schedules it
        // to show one second later.
        LoggerHolder.log(6, LogTag.DEFAULT.name, "showScheduledBackgroundBubble $uiData", null, "unknown_file", "unknown_method", 0)
        openBtnText = uiData.getString(key = "mirror_open_btn")
        closeBtnText = uiData.getString(key = "mirror_close_btn")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "mMirrorCloseText $closeBtnText $openBtnText", null, "unknown_file", "unknown_method", 0)
        val textMode = if (binding.mirrorSwitchPanel.isMirrorSwitchChecked()) {
            openBtnText
        } else {
            closeBtnText
        }
        binding.mirrorSwitchPanel.setMirrorText(textMode)

        if (uiData.has("is_need_show_ballon_tips")) {
            val isNeedShowBallonTips: Boolean = uiData.getBoolean(key = "is_need_show_ballon_tips")
            if (isNeedShowBallonTips) {
                val popController = PopupController(
                    context = getActivity(),
                    gravity = Gravity.TOP,
                    focusable = false
                )
                // Without tip text the popup is discarded here and bubblePopup stays unchanged.
                if (tipsBalloonText == "") return
                popController.setPopupTextWithOutMaxWidth(tipsBalloonText)
                popController.setShowCloseIcon(true)
                popController.setAutoDismissMillis(10 * 1000L)
                bubblePopup = popController
                // postDelayed runs showBubble on this view's message queue after 1000 ms.
                postDelayed({
                    showBubble()
                }, 1000L)
            }
        }
    }

    /**
     * Anchors the popup to the llselect panel. Clearing the field makes a second pending call do
     * nothing until a new popup is built.
     */
    private fun showBubble() {
        bubblePopup?.show(binding.llselect)
        bubblePopup = null
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    //                                         自定义(用户)接口                                          //
    // ///////////////////////////////////////////////////////////////////////////////////////////////////
    @VMProperty(name = 348863285)
    fun onReceiveCustomVbgManagerData(uiData: Variant.Map) {
        // Switches between the standard list and the custom list and sets the button, tips and
        // empty-state texts. When the custom list is shown, customItems is refilled. itemCount
        // follows whichever list is visible.
        if (BaseSDKContext.isFeatureEnabled()) {
            LoggerHolder.log(7, LogTag.DEFAULT.name, "onReceiveCustomVbgManagerData$uiData", null, "unknown_file", "unknown_method", 0)
        }
        //是否展示自定义内容
        val isShowCustomVbg = uiData.getBoolean(key = "is_show_custom_vbg")
        //自定义内容区域列表展示
        val customVbgList: Variant.List = uiData.get("custom_vbg_list").asList()
        //添加自定义内容区域 按钮描述
        val tipsText = uiData.getString(key = "tips_context")
        val btnText = uiData.getString(key = "btn_context")
        //是否显示无自定义背景默认内容
        val isShowNoCustomVbg = uiData.getBoolean(key = "none_custom_vbg")
        //是否显示删除按钮
        val isShowDelete = uiData.getBoolean(key = "is_show_delete")
        val btnContext = binding.btnAddCustomBkg
        btnContext.text = btnText
        binding.customTips.text = tipsText
        //切换成用户主动设置背景部分显示
        binding.rvVirtualBackgroundList.setVisible(!isShowCustomVbg)
        //切换成自定义部分显示
        binding.rvCustomVbg.setVisible(isShowCustomVbg)
        //自定义无内容时候的描述
        binding.tvDesNoneCustomVbg.setVisible(isShowNoCustomVbg)
        val desNoneCustomVbgContent = uiData.getString(key = "des_none_custom_vbg_content")
        binding.tvDesNoneCustomVbg.text = desNoneCustomVbgContent
        val noneCustomVbgCustomIc = binding.ivNoneCustomVbg
        noneCustomVbgCustomIc.setVisible(isShowNoCustomVbg)

        if (isShowCustomVbg) {
            // isShowDelete becomes showHide on every custom row, which controls the delete icon
            // for types 4 and 5.
            val customVbgItems = parseItems(customVbgList, isShowDelete)
            customItems.clear()
            customItems.addAll(customVbgItems)
            customAdapter?.notifyDataSetChanged()
            itemCount = customVbgItems.size
        } else {
            // Back on the standard list, the bound returns to bkgItems.size.
            itemCount = bkgItems.size
        }
    }

    /**
     * Binds the title text for rows created with VbgPicItemType.Title.
     */
    inner class TitleViewHolder(itemView: View) : BindableViewHolder<VbgPicItem>(itemView) {
        override fun bindItem(pos: Int, item: VbgPicItem) {
            val title = itemView.findViewById<TextView>(R.id.tvTitle)
            title.text = item.text
        }
    }

    /**
     * Binds one background tile. The type code selects icon, text and image. Types 4 and 5 get a
     * delete icon sized after layout, and type 8 gets a red dot and resets on click.
     */
    inner class BkgItemViewHolder(itemView: View) : BindableViewHolder<VbgPicItem>(itemView) {

        override fun bindItem(pos: Int, item: VbgPicItem) {
            val itemSelector: View = itemView.findViewById(R.id.itemSelector)
            val itemImage: ImageView = itemView.findViewById(R.id.itemImage)
            val itemImageCover: ImageView = itemView.findViewById(R.id.itemImageCover)
            val itemIcon: ImageView = itemView.findViewById(R.id.itemImageIcon)
            val itemText: TextView = itemView.findViewById(R.id.itemImageTxt)
            val itemNew: ImageView = itemView.findViewById(R.id.itemNewHint)
            val itemTypeTag: ImageView = itemView.findViewById(R.id.itemTypeTag)
            val itemDelete = itemView.findViewById<ImageView>(R.id.itemDel)
            val ivAmount = itemView.findViewById<ImageView>(R.id.ivAmount)
            val itemRedDot = itemView.findViewById<CommonRedDotView>(R.id.itemRedDot)
            // The dark cover marks disabled items.
            itemImageCover.setVisible(!item.enabled)
            bindIconAndText(itemIcon, itemText, item)
            bindImage(itemImage, item)
            // Selection draws a rounded 2dp blue stroke using cornerRadius and strokeWidth from
            // initDimens. Resource 0 removes the stroke from a recycled holder.
            if (item.isSelected) {
                // 使用 GradientDrawable 设置圆角和边框
                val border = GradientDrawable()
                border.cornerRadius = cornerRadius
                border.setStroke(strokeWidth, Color.parseColor("#006FFF")) // 设置边框
                itemSelector.background = border // 使用边框作为 background
            } else {
                itemSelector.setBackgroundResource(0) // 不显示边框
            }
            // The clear on the empty branch stops a recycled holder from keeping the previous
            // item's amount icon.
            if (item.amountIcon.isEmpty()) {
                ivAmount.setVisible(false)
                ImageLoader.with(context).clear(ivAmount)
            } else {
                ivAmount.setVisible(true)
                ImageLoader.with(context).load(item.amountIcon).into(ivAmount)
            }

            itemTypeTag.setVisibility(if (item.isVideo) VISIBLE else GONE)

            // Posting defers the sizing until itemView has a measured height; reading it during
            // bind could give 0. The new hint is hidden on that path and follows isNew otherwise.
            if (item.type == 4 || item.type == 5) {
                // 删除按钮尺寸依赖 itemView 的高度，需在布局完成后再取值
                itemView.post {
                    updateDeleteButton(itemDelete, item, this, itemNew)
                }
            } else {
                itemDelete.setVisibility(GONE)
                itemNew.setVisibility(if (!item.isNew) GONE else VISIBLE)
            }

            // The red dot is visible only when type 8 has a non-blank path. Every other type
            // resets the path to "" so recycled holders do not keep it.
            if (item.type == 8) {
                itemRedDot.setVisible(item.redDotPath.isNotBlank())
                itemRedDot.setRedDotPath(item.redDotPath)
            } else {
                itemRedDot.setVisibility(View.GONE)
                itemRedDot.setRedDotPath("")
            }

            // The delete icon sends the item through reportBkgSelected, which flushes exposure
            // reports before the event.
            itemDelete.setOnClickListener {
                reportBkgSelected(item)
            }
        }

        /**
         * The square side is (height / 9) * 4 in integer pixels. For example, a height of 180
         * gives 20 * 4 = 80 px, and a height of 100 gives 11 * 4 = 44 px.
         */
        private fun updateDeleteButton(
            deleteView: ImageView, item: VbgPicItem,
            holder: BkgItemViewHolder, itemNew: ImageView
        ) {
            // 设置 DeleteView 的可见性
            deleteView.setVisible(item.showHide)

            val heightOffset = holder.itemView.height / 9
            val width = heightOffset * 4

            // 设置 DeleteView 的宽和高
            deleteView.layoutParams.height = width
            deleteView.layoutParams.width = width
            itemNew.setVisibility(GONE)
        }

        /**
         * Type 8 only asks the listener to reset and never selects. All other types go to setBkg.
         */
        override fun onItemClick(pos: Int, item: VbgPicItem) {
            if (item.type == 8) {
                listener?.onReset()
                return
            }
            setBkg(item)
        }

        /**
         * Type 0 switches its icon and text colour on selection, and type 1 keeps the same icon
         * and white text either way. Type 8 greys the text when disabled. Any other type hides
         * both so the image fills the tile.
         */
        private fun bindIconAndText(itemIcon: ImageView, itemText: TextView, item: VbgPicItem) {
            when (item.type) {
                0 -> {
                    itemIcon.visibility = VISIBLE
                    itemText.visibility = VISIBLE
                    itemText.text = item.text
                    if (item.isSelected) {
                        itemIcon.setImageResource(R.drawable.tmsdk_wm_media_process_ic_virtual_none_select)
                        itemText.setTextColor(this@VbgPicSettingView.getColor(R.color.tmsdk_wm_media_process_tv_color_006fff))
                    } else {
                        itemIcon.setImageResource(R.drawable.tmsdk_wm_media_process_ic_virtual_none)
                        itemText.setTextColor(Color.WHITE)
                    }
                }

                1 -> {
                    itemIcon.visibility = VISIBLE
                    itemText.visibility = VISIBLE
                    itemText.text = item.text
                    if (item.isSelected) {
                        itemIcon.setImageResource(R.drawable.tmsdk_wm_media_process_ic_virtual_blur_normal)
                        itemText.setTextColor(Color.WHITE)
                    } else {
                        itemIcon.setImageResource(R.drawable.tmsdk_wm_media_process_ic_virtual_blur_normal)
                        itemText.setTextColor(Color.WHITE)
                    }
                }

                8 -> {
                    itemIcon.visibility = VISIBLE
                    itemText.visibility = VISIBLE
                    itemText.text = item.text
                    if (item.enabled) {
                        itemIcon.setImageResource(R.drawable.tmsdk_wm_media_process_ic_virtual_add)
                        itemText.setTextColor(Color.WHITE)
                    } else {
                        itemIcon.setImageResource(R.drawable.tmsdk_wm_media_process_ic_virtual_add)
                        itemText.setTextColor(Color.parseColor("#B0B6C3"))
                    }
                }

                else -> {
                    itemText.visibility = View.GONE
                    itemIcon.visibility = View.GONE
                }
            }
        }

        /**
         * A centre crop followed by equal rounded corners is built once per bind. The fixed types
         * clear any earlier load before setting their drawable, so a late path load cannot replace
         * it. Other types load item.path with the default drawable as placeholder and on error.
         */
        private fun bindImage(itemImage: ImageView, item: VbgPicItem) {
            val corner = GranularRoundedCorners(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            val transform = MultiTransformation(CenterCrop(), corner)
            when (item.type) {
                0 -> {
                    ImageLoader.with(context).clear(itemImage)
                    itemImage.setImageResource(R.drawable.tmsdk_wm_media_process_bg_virtual_background_item)
                }

                1 -> {
                    ImageLoader.with(context).clear(itemImage)
                    ImageLoader.with(context)
                        .load(R.drawable.tmsdk_wm_media_process_bg_virtual_background_blur_item)
                        .transform(transform).into(itemImage)
                }

                8 -> {
                    ImageLoader.with(context).clear(itemImage)
                    itemImage.setImageResource(R.drawable.tmsdk_wm_media_process_bg_virtual_background_add_item)
                }

                else -> {
                    ImageLoader.with(context).load(item.path)
                        .placeholder(R.drawable.tmsdk_wm_media_process_bg_virtual_background_item)
                        .error(R.drawable.tmsdk_wm_media_process_bg_virtual_background_item)
                        .transform(transform).into(itemImage)
                }
            }
        }
    }

    /**
     * Each list entry is read as a map. is_selected, type, path and index are read directly, and
     * the rest fall back through has checks or the getXOr helpers. When several entries carry
     * is_current_meeting_custom, the last one sets tipsBalloonText. showHide defaults to false for
     * the standard list.
     */
    private fun parseItems(list: Variant.List, isShowDelete: Boolean = false): List<VbgPicItem> {
        return list.map {
            val item = it
            if (item.has("is_current_meeting_custom") && item.getBoolean("is_current_meeting_custom")) {
                tipsBalloonText = getStringOr(item, "tips_ballon_text", "")
            }
            VbgPicItem(
                enabled = getBooleanOr(item, "is_enable", true),
                isVideo = item.has("is_video") && item.getBoolean(key = "is_video"),
                isSelected = item.getBoolean(key = "is_selected"),
                isNew = item.has("is_new") && item.getBoolean(key = "is_new"),
                isEnterprise = item.has("is_enterprise") && item.getBoolean(key = "is_enterprise"),
                type = item.getInt(key = "type"),
                text = getStringOr(item, "text", ""),
                path = item.getString(key = "path"),
                index = item.getInt(key = "index"),
                fromAppId = getStringOr(item, "app_id", ""),
                fromAppName = getStringOr(item, "app_name", ""),
                redDotPath = getStringOr(item, "red_dot_path", ""),
                bizType = getIntOr(item, "biz_type", 0),
                amountIcon = getStringOr(item, "amount_icon", ""),
                iconType = getIntOr(item, "icon_type", 0),
                showHide = isShowDelete
            )
        }
    }

    // type(): 1 布尔, 2 字符串, 3 整数
    private fun getStringOr(map: Variant.Map, key: String, orValue: String): String {
        // Per the comment above, tag 2 is a string. A missing key or another tag returns orValue,
        // so "text" holding an integer yields "".
        return if (map.has(key) && map.get(key).type() == 2) map.get(key).asString() else orValue
    }

    /**
     * Returns the value only when the key exists with integer tag 3; otherwise orValue, for
     * example 0 for biz_type.
     */
    private fun getIntOr(map: Variant.Map, key: String, orValue: Int): Int {
        return if (map.has(key) && map.get(key).type() == 3) map.get(key).asInt() else orValue
    }

    /**
     * Tag 1 marks a boolean. is_enable therefore defaults to true when absent or of another type.
     */
    private fun getBooleanOr(map: Variant.Map, key: String, orValue: Boolean): Boolean {
        return if (map.has(key) && map.get(key).type() == 1) map.get(key).asBoolean() else orValue
    }

    /**
     * Either a wider-than-tall screen or a landscape configuration is enough to count as
     * landscape.
     */
    private fun isLandscapeLayout(): Boolean {
        return DeviceUtil2.getScreenWidth() > DeviceUtil2.getScreenHeight() || (context != null && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * Stays 0 until initDimens runs, which would give square corners and no stroke.
     */
    private var cornerRadius = 0f

    private var strokeWidth = 0

    /**
     * Converts 4dp to the corner radius and 2dp to the stroke width. It must run before any tile
     * binds.
     */
    private fun initDimens() {
        cornerRadius = dpToPx(4).toFloat()
        strokeWidth = dpToPx(2) // 设置边框宽度
    }

    /**
     * Order matters. The binding comes first, because everything after it reads views. Adapters
     * must exist before updateLayout installs layout managers, and the scroll listener and margins
     * are added last.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = VbgPicSettingLayoutBinding.bind(this)

        initDimens()

        // onBackPressed forwards only when a view model is attached.
        binding.btnBack.setOnClickListener {
            context.asActivity()
            onBackPressed()
        }

        binding.btnSwitchBg.setVideoViewScale(XCRootView.ScaleType.XC_SCALE_TYPE_CENTER_INSIDE)

        binding.mirrorSwitchPanel.setOnMirrorSwitchCallback(VbgPicMirrorSwitchListener(this))

        // The add button sends a fixed command code with no payload.
        binding.btnAddCustomBkg.setOnClickListener {
            getViewModel().handle(268259604)
        }
        bkgAdapter = VbgPicItemAdapter(this, bkgItems)
        customAdapter = VbgPicNormalAdapter(this, customItems)

        binding.rvVirtualBackgroundList.adapter = bkgAdapter
        binding.rvCustomVbg.adapter = customAdapter

        updateLayout()

        binding.rvVirtualBackgroundList.addOnScrollListener(BkgScrollListener(this))
        binding.selfPortraitWrapper.setRoundCorner(4, true)

        updatePanelMargin()
    }

    /**
     * Only on compact screens does the mirror panel get a 10dp horizontal margin, converted to
     * pixels despite the variable name. Otherwise its margin is left as it was.
     */
    private fun updatePanelMargin() {
        if (SplitWindowManager.isCompactScreen()) {
            var leftMarginDp = 0
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                leftMarginDp = DensityUtil.dpToPx(10f)
            } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                leftMarginDp = DensityUtil.dpToPx(10f)
            }
            binding.mirrorSwitchPanel.setHorizontalMargin(leftMarginDp)
        }
    }

    /**
     * Passing null detaches the callback, so onChanged and onReset calls are dropped.
     */
    fun setVbgPicSettingListener(listener: VbgPicSettingCallback?) {
        this.listener = listener
    }

    /**
     * Re-picks the layout for the new configuration and re-applies the preview rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
        CameraOrientationController.updateRenderRotation(binding.btnSwitchBg)
    }

    /**
     * Compact and landscape uses eight columns. Compact and portrait uses four columns.
     * Non-compact uses six columns capped at 250dp. The relayout requests and the margin refresh
     * run in every case.
     */
    fun updateLayout() {
        if (SplitWindowManager.isCompactScreen()) {
            if (isLandscapeLayout()) {
                applyLandscapeLayout()
            } else {
                applyCompactLayout()
            }
        } else {
            applyPortraitLayout()
        }
        // Asks the new layout managers to lay out again with the changed padding and heights.
        binding.rvVirtualBackgroundList.layoutManager?.requestLayout()
        binding.rvCustomVbg.layoutManager?.requestLayout()

        updatePanelMargin()
    }

    /**
     * Sets a 150dp panel, 100dp lists and a translucent black background, with 44dp start and 16dp
     * end padding. Only the standard list uses VbgPicSpanLookupEight; the custom list is a plain
     * grid.
     */
    private fun applyLandscapeLayout() {
        //横屏
        val listTotalHorizontalMargin = dpToPx(10)

        (binding.btnBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin = dpToPx(10)
        // Re-assigning the same params object applies the mutated top margin.
        binding.btnBack.setLayoutParams(binding.btnBack.layoutParams)
        (binding.mirrorSwitchPanel.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = listTotalHorizontalMargin
        binding.llselect.layoutParams.height = dpToPx(150)
        setEdgeMargins(44, 27)
        binding.rvVirtualBackgroundList.layoutParams.height = dpToPx(100)
        binding.rvCustomVbg.layoutParams.height = dpToPx(100)
        binding.llselect.setBackgroundColor(Color.parseColor("#DB000000"))
        val paddingStartEnd: Int = dpToPx(44)
        val paddingEnd = dpToPx(16)
        binding.rvVirtualBackgroundList.setPadding(paddingStartEnd, 0, paddingEnd, 0)
        binding.rvCustomVbg.setPadding(paddingStartEnd, 0, paddingEnd, 0)
        val spanCount = 8
        var layoutManager: GridLayoutManager? = null
        layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
        layoutManager.spanSizeLookup = VbgPicSpanLookupEight(this)
        binding.rvVirtualBackgroundList.setLayoutManager(layoutManager)
        // A new manager is needed for the second list, since a RecyclerView layout manager can be
        // attached to only one RecyclerView.
        layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
        binding.rvCustomVbg.layoutManager =
            layoutManager
    }

    /**
     * Six columns with 16dp padding on both sides. MaxHeightGridLayoutManager receives 250dp as
     * its cap. Each list gets its own manager instance.
     */
    private fun applyPortraitLayout() {
        // 竖屏情况下
        val paddingStartEnd = dpToPx(16)
        binding.rvVirtualBackgroundList.setPadding(paddingStartEnd, 0, paddingStartEnd, 0)
        binding.rvCustomVbg.setPadding(paddingStartEnd, 0, paddingStartEnd, 0)
        val spanCount = 6
        var layoutManager = MaxHeightGridLayoutManager(
            context, spanCount, RecyclerView.VERTICAL, false,
            dpToPx(250)
        )
        layoutManager.spanSizeLookup = VbgPicSpanLookupSix(this)
        binding.rvVirtualBackgroundList.setLayoutManager(layoutManager)
        layoutManager = MaxHeightGridLayoutManager(
            context, spanCount, RecyclerView.VERTICAL, false, dpToPx(
                250
            )
        )
        binding.rvCustomVbg.setLayoutManager(layoutManager)
    }

    /**
     * Places the back button 45dp from the top with no left margin. Sets a 255dp panel, 205dp
     * lists, the panel drawable background and a four-column grid.
     */
    private fun applyCompactLayout() {
        // 分屏情况下
        (binding.btnBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin = dpToPx(45)
        (binding.btnBack.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = 0
        // Re-assigning the params applies both mutated margins.
        binding.btnBack.setLayoutParams(binding.btnBack.layoutParams)
        val margin = dpToPx(16)
        (binding.mirrorSwitchPanel.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = margin
        binding.llselect.layoutParams.height = dpToPx(255)
        setEdgeMargins(16, 16)
        binding.rvVirtualBackgroundList.layoutParams.height = dpToPx(205)
        binding.rvCustomVbg.layoutParams.height = dpToPx(205)
        binding.llselect.setBackgroundResource(R.drawable.tmsdk_wm_media_process_bg_virtual_background_panel)
        val paddingStartEnd: Int = dpToPx(16)
        binding.rvVirtualBackgroundList.setPadding(paddingStartEnd, 0, paddingStartEnd, 0)
        binding.rvCustomVbg.setPadding(paddingStartEnd, 0, paddingStartEnd, 0)
        //  面板上行的item设置
        val spanCount = 4
        var layoutManager: GridLayoutManager? = null
        layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
        layoutManager.setSpanSizeLookup(VbgPicSpanLookupFour(this))
        binding.rvVirtualBackgroundList.setLayoutManager(layoutManager)
        //  自定义按钮Line
        layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
        binding.rvCustomVbg.setLayoutManager(layoutManager)
    }

    /**
     * Takes dp values. For example, (44, 27) sets the tips block's start margin and the add
     * button's end margin to those sizes in pixels.
     */
    private fun setEdgeMargins(startMarginDp: Int, endMarginDp: Int) {
        val btnAdd = binding.btnAddCustomBkg
        var params = binding.customTipsLayout.layoutParams as LayoutParams
        params.marginStart = dpToPx(startMarginDp)
        binding.customTipsLayout.layoutParams = params
        params = btnAdd.layoutParams as LayoutParams
        params.marginEnd = dpToPx(endMarginDp)
        btnAdd.layoutParams = params
    }

    /**
     * Flushes exposure tracking first, so queued reports are sent before the selection event.
     */
    private fun reportBkgSelected(item: VbgPicItem) {
        flushAllPending()
        val bkgMap = Variant.ofMap(
            "is_video" to item.isVideo,
            "is_selected" to item.isSelected,
            "type" to item.type,
            "text" to item.text,
            "path" to item.path,
            "index" to item.index
        )
        getViewModel().handle(497827054, bkgMap)
    }

    /**
     * Sends a fixed command code with no payload.
     */
    fun onAddCustomBkg() {
        getViewModel().handle(120991195)
    }

    /**
     * Always sends is_selected true and empty text. index is bkgItems.size, which counts title
     * rows as well.
     */
    fun addCustomBkg(type: Int, path: String) {
        val bkgMap = Variant.ofMap(
            "is_video" to false,
            "is_selected" to true,
            "type" to type,
            "text" to "",
            "path" to path,
            "index" to bkgItems.size
        )
        getViewModel().handle(754415160, bkgMap)
    }

    /**
     * Carries the same fields as reportBkgSelected, plus app_id, app_name and is_enable.
     */
    private fun setBkg(item: VbgPicItem) {
        val bkgMap = Variant.ofMap(
            "is_video" to item.isVideo,
            "is_selected" to item.isSelected,
            "type" to item.type,
            "text" to item.text,
            "path" to item.path,
            "index" to item.index,
            "app_id" to item.fromAppId,
            "app_name" to item.fromAppName,
            "is_enable" to item.enabled
        )
        getViewModel().handle(462362898, bkgMap)
    }

    /**
     * Receives item index values, not list positions; sendQueuedReports does the translation.
     */
    private fun sendBkgOrder(item: Variant.List) {
        getViewModel().handle(231969138, item)
    }

    /**
     * Calls made before a view model is attached are ignored.
     */
    fun onPageShown() {
        if (isViewModelAttached()) {
            getViewModel().handle(215490312)
        }
    }

    fun onBackPressed() {
        if (isViewModelAttached()) {
            getViewModel().handle(625067980)
        }
    }

    // 标记显示，记录展示时间
    private fun markItemShown(i: Int) {
        // Positions outside 0..itemCount-1 are ignored, so with itemCount 0 nothing is recorded. A
        // repeat call restarts the timer for that position.
        if (i < 0 || i > itemCount - 1) {
            return
        }
        shownTimes[i] = System.currentTimeMillis()
        pendingReportSet.add(i)
    }

    // 标记隐藏，判断展示时间从而计算是否需要上报
    private fun checkItemHidden(i: Int, batch: Boolean) {
        // A position is queued only after more than 1000 ms of visibility. For example, shown at
        // t=0 and checked at t=1500, it is queued and forgotten; checked at t=800, its timestamp
        // is kept. batch also drops it from pendingReportSet.
        if (i < 0 || i > itemCount - 1) {
            return
        }
        val startTime = shownTimes[i]
        if (startTime != null) {
            val stayTime = System.currentTimeMillis() - startTime
            if (stayTime > 1000) {
                queueItemReport(i)
                shownTimes.remove(i)
            }
        }
        if (batch) {
            pendingReportSet.remove(i)
        }
    }

    // 获取列表可视区域范围，并校验状态（新展示，或被隐藏）
    internal fun syncVisibleRange() {
        // GridLayoutManager extends LinearLayoutManager, so this cast fits every manager set by
        // the layout methods. With nothing visible the positions are NO_POSITION (-1), and
        // markItemShown rejects -1.
        val layoutManager = binding.rvVirtualBackgroundList.layoutManager as LinearLayoutManager
        val currentFirst = layoutManager.findFirstVisibleItemPosition()
        val currentLast = layoutManager.findLastVisibleItemPosition()
        // 检查不在展示列表的元素(既按左右滑动或上下滑动出栈的)
        for (index in ArrayList(shownTimes.keys)) {
            // The loop runs over a copy of the keys because checkItemHidden removes entries from
            // shownTimes during the loop.
            val isVisible = index >= currentFirst && index <= currentLast
            if (!isVisible) {
                checkItemHidden(index, true)
            }
        }
        // Clearing and then marking the current range restarts the timer for items that are still
        // visible. For example, with 0..5 before and 2..7 now, positions 0 and 1 are checked and
        // 2..7 are marked fresh.
        shownTimes.clear()
        pendingReportSet.clear()
        // for 1~5, 7~10 => 为了避免统计多条数据，先清空，然后标记现有元素
        for (i in currentFirst..currentLast) {
            markItemShown(i)
        }

        // 无上次记录，更新并退出
        if (lastVisiblePos == -1) {
            // On the first sync every visible position is queued at once, without a dwell check.
            flushPendingItems()
            firstVisiblePos = currentFirst
            lastVisiblePos = currentLast
            return
        }

        // 检查向右滑（老左边没展示的右边的展示了）
        if (currentFirst != firstVisiblePos) {
            // Because the maps were just refilled, checking currentFirst - 1 here finds no
            // timestamp; it only removes that position from pendingReportSet.
            if (currentFirst < firstVisiblePos) {
                // 新展示，记录
                markItemShown(currentFirst)
            } else {
                checkItemHidden(currentFirst - 1, true)
            }
            firstVisiblePos = currentFirst
        }

        // 检查向下滑
        if (currentLast != lastVisiblePos) {
            // Moving up probes currentLast + 1, which was just cleared and so has no timestamp.
            // Moving down re-marks currentLast with the current time.
            if (currentLast < lastVisiblePos) {
                // 某个元素移出可视区域
                checkItemHidden(currentLast + 1, true)
            } else {
                // 新展示，记录
                markItemShown(currentLast)
            }
            lastVisiblePos = currentLast
        }
    }

    /**
     * Queues each position in pendingReportSet regardless of how long it was shown. It clears the
     * timestamps but leaves the set itself unchanged.
     */
    fun flushPendingItems() {
        for (index in pendingReportSet) {
            queueItemReport(index)
        }
        shownTimes.clear()
    }

    // 检查所有item是否从上次列表移除，并发送打点
    fun flushAllPending() {
        // 检查本轮展示列表
        for (index in ArrayList(shownTimes.keys)) {
            // batch is false, so pendingReportSet is untouched. Positions visible for 1000 ms or
            // less keep their timestamps. Whatever is queued is then sent even when fewer than
            // five.
            checkItemHidden(index, false)
        }
        // 发送上报
        sendQueuedReports()
    }

    /**
     * For example, the fifth queued position triggers a send and empties the queue.
     */
    private fun queueItemReport(i: Int) {
        pendingReportIndexes.add(i)
        if (pendingReportIndexes.size >= 5) {
            sendQueuedReports()
        }
    }

    /**
     * Positions are resolved against bkgItems even while the custom list is shown. Out-of-range
     * positions and non-Normal rows are skipped. For example, positions [0, 3] with a title at 0
     * send only bkgItems[3].index. The list is sent even when empty after filtering.
     */
    private fun sendQueuedReports() {
        if (pendingReportIndexes.isEmpty()) {
            return
        }
        val validIndexes: Variant.List = Variant.newList()
        val listCopy = bkgItems.map { it.copy() }.toMutableList()
        for (i in pendingReportIndexes) {
            if (i < listCopy.size && listCopy[i].itemType == VbgPicItemType.Normal) {
                validIndexes.add(bkgItems[i].index)
            }
        }

        sendBkgOrder(validIndexes)
        pendingReportIndexes.clear()
    }

    /**
     * Shows the switch inside the mirror panel only for front, ext_preview and ext_mark_preview.
     */
    private fun updateBkgButtonVisibility(dCameraId: String) {
        if (dCameraId == "front" || dCameraId == "ext_preview" || dCameraId == "ext_mark_preview") {
            binding.mirrorSwitchPanel.setMirrorSwitchVisibility(View.VISIBLE)
        } else {
            binding.mirrorSwitchPanel.setMirrorSwitchVisibility(View.GONE)
        }
    }
}
