/*
 * Shows a settings panel with beauty, filter, pendant and video-decoration tabs, a level seek bar,
 * a lite one-bar variant and a movable mirror switch panel. The view model pushes state into the
 * @VMProperty methods, which cache it in fields and refresh views. Taps, list picks and seek moves
 * go back through viewModel.handle with an action number and a Variant payload. Writing
 * selectBeautyType rebuilds the panel, and the inner ListAdapter2 reads the same fields when it
 * binds rows. onFinishInflate must run first, since almost every method goes through the lateinit
 * binding.
 */
package com.tencent.wemeet.module.mediaprocess.activity

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.tencent.wemeet.components.professional.view.UpgradeGuideView
import com.tencent.wemeet.components.reddot.CommonRedDotView as RedDotView
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.mediaprocess.R
import com.tencent.wemeet.module.mediaprocess.databinding.AiSettingsViewBinding
import com.tencent.wemeet.module.mediaprocess.view.MirrorSwitchPanel
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.toVariant
import com.tencent.wemeet.sdk.base.app.LogConfig
import com.tencent.wemeet.sdk.image.ImageLoader as ImageRequests
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.sdk.util.ImageLoaderHolder
import com.tencent.wemeet.sdk.util.ImageLoaderType
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.view.DimenUtil as PixelUtil
import com.tencent.wemeet.sdk.util.CameraOrientationController
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logDebug
import com.tencent.wemeet.sdk.view.BeautyDownloadCircleProgress
import com.tencent.wemeet.sdk.view.setCheckedSilently
import com.tencent.wemeet.sdk.view.setOnUserCheckedChangeListener
import com.tencent.wemeet.sdk.view.setVisible
import java.math.RoundingMode

/**
 * 业务场景适配类，包含"美颜&滤镜"页面控制
 */
@WemeetModule(name = "media_process")
class AiSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener, MVVMStatefulView {

    companion object {}

    /**
     * Set once in onFinishInflate by binding to this view's own children; touching it before then
     * throws, because it is lateinit.
     */
    lateinit var binding: AiSettingsViewBinding
        private set

    /**
     * Set only by getBeautyFilterVersion. When true, seek text handling, seek bar geometry lookups
     * and mirror panel margins all take the lite path.
     */
    var inLiteVersion = false
        private set

    /**
     * Backed by _selectMenuIndex. Every assignment, even of the tab already selected, calls
     * refreshBeautyPanel, so the lists, bars, tips and label alphas always follow the latest
     * write.
     */
    internal var selectBeautyType: BeautyType
        get() = _selectMenuIndex
        set(value) {
            _selectMenuIndex = value
            refreshBeautyPanel()
        }

    /**
     * Read-only access to the same tab for callers outside this class; reading it has no side
     * effect, unlike writing selectBeautyType.
     */
    internal val selectedBeautyType: BeautyType get() = selectBeautyType

    /** Selects the tab again, which rebuilds the panel for it. */
    internal fun applySelectedBeautyType(type: BeautyType) {
        selectBeautyType = type
    }

    /**
     * Type of the beauty item whose level the bar edits. 0 hides the beauty bar, and type 8 uses
     * the signed offset scale in setWeightBeautyTypeAndLevel, updateSeekText and
     * updateWeightBeautyLevel.
     */
    private var mWeightBeautyType = 1L//当前美颜类型
    /**
     * Selected filter type, set both by a tap in the filter list and by updateFilterLevel; 0 hides
     * the filter bar.
     */
    private var mFilterType = 1L//当前滤镜类型
    /**
     * Selected pendant type, compared with BeautyItem.type to mark the picked pendant cell and to
     * fire the tip callback when that cell binds.
     */
    private var mPendantType = 1L//当前贴纸类型
    /**
     * Copied from the view model's list payload; when true, updateWeightBeautyInfo appends one
     * load-more row after the pendants.
     */
    private var mPendantListLoadMoreEnable = false //贴纸列表是否可以加载更多
    private var mPendantLoading = false  //贴纸是否正在加载中
    /**
     * Lite bar value, used as raw progress with no scaling; onLayout uses it to place the lite
     * label once sizes are known.
     */
    private var mLiteBeautyLevel = 50 //轻量美颜当前值
    /**
     * Level on the view model's scale; the bar shows it times 10, so 3.0 becomes progress 30. The
     * filter level below uses the same scale.
     */
    private var mBeautyLevel = 3.0 //当前美颜值
    private var mFilterLevel = 3.0 //当前滤镜值
    private var mBeautyIsDefault = true//是否使用美颜默认值

    /**
     * The tab that backs selectBeautyType. Code that must not trigger a panel rebuild reads this
     * field or passes it directly.
     */
    private var _selectMenuIndex: BeautyType = BeautyType.Beauty//当前tab
    /**
     * Last switch state from the view model; onWeightBeautyOpenOrClose compares against it so an
     * unchanged state leaves the check box alone.
     */
    private var mTotalSwitchIsOpen = true//是否开启美颜
    /**
     * These four tab flags come from updateWeightBeautyInfo and are true when their key is absent;
     * postCheckSelectType falls back to the beauty tab when the selected one is hidden.
     */
    private var mShowFilterTab = true // 是否显示滤镜Tab
    private var mShowPendantTab = true // 是否显示贴纸Tab
    private var mPendantListShow = true // 是否显示贴纸列表
    private var mShowVideoDecorationTab = true // 是否显示视频特效Tab
    /**
     * Starts true and is written only by updateImmersiveMode; on rotation it chooses between the
     * immersive margins and the tab-based margins for the mirror panel.
     */
    internal var immersive = true // 是否沉浸模式
    /**
     * Rebuilt as a new list on every updateWeightBeautyInfo and handed to its adapter, which keeps
     * the reference. refreshSeekPanel reads titles from here at the index the adapter reports.
     */
    private var beautyList = ArrayList<BeautyItem>()
    private var filterList = ArrayList<BeautyItem>()
    /**
     * Pendant rows plus an optional trailing load-more row; the portrait span lookup reads
     * viewType from this list by adapter position.
     */
    private var pendantList = ArrayList<BeautyItem>()
    /**
     * Download state per pendant type, replaced entry by entry in updateDownloadProgress and read
     * when a pendant row binds. Types never reported keep their rows' download views hidden.
     */
    private var pendantDownloadInfos = mutableMapOf<Long, PendantDownInfo>()
    /**
     * Last flag from updateCameraFrontFlag, read through isCameraFrontEnable.
     */
    private var cameraFrontEnable = true // 是否允许镜像选项展示

    /**
     * Three instances of the same adapter, told apart only by the showType of the items they hold.
     * They are created in onFinishInflate, so view model calls that reach them must come after
     * inflation.
     */
    private lateinit var mBeautyAdapter: ListAdapter2
    private lateinit var mFilterAdapter: ListAdapter2
    private lateinit var mPendantAdapter: ListAdapter2

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.ofApp(51)

    /**
     * Checks the mirror panel first. Then, only when the host activity implements
     * VirtualBackgroundCallback, it stores the mode, tells the host and lays out the mirror panel
     * for it.
     */
    @VMProperty(name = 100333)
    fun updateImmersiveMode(immersive: Boolean) {
        // Runs before the host check, so the panel is hidden when the camera-front flag is off
        // even if the method then returns early.
        checkMirrorPanelVisible()
        // If the host is not a VirtualBackgroundCallback, this returns before `immersive` is stored.
        // The field then keeps its old value.
        val host = context.asActivity() as? VirtualBackgroundCallback ?: return
        this.immersive = immersive
        host.onCameraStateChanged(immersive)
        updateMirrorLayout(immersive)
    }

    /**
     * Forwards the camera id to the host when it implements VirtualBackgroundCallback; otherwise
     * the update is dropped.
     */
    @VMProperty(name = 100314)
    fun updateCamera(cameraID: String) {
        (activity as? VirtualBackgroundCallback)?.handleCameraUpdate(cameraID)
    }

    /**
     * Keeps the value so onLayout can place the lite label after the first layout, and moves the
     * lite bar right away.
     */
    @VMProperty(name = 100313)
    fun updateLiteBeautyLevel(level: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "level = $level", null, "unknown_file", "unknown_method", 0)
        mLiteBeautyLevel = level
        binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple.progress = level
    }

    /**
     * Logs only when verbose logging is on, then forwards the map to the host's preview callback.
     * Without a VirtualBackgroundCallback host the map is dropped.
     */
    @VMProperty(name = 100319)
    fun updateMirrorHorizonSwitch(value: Variant.Map) {
        if (LogConfig.isVerboseEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "ai settings view update mirror horizon switch: $value", null,
                "unknown_file", "unknown_method", 0
            )
        }
        (activity as? VirtualBackgroundCallback)?.onPreviewDataUpdate(value)
    }

    /**
     * Same pattern as updateMirrorHorizonSwitch, but the map goes to the host's onUiDataChanged.
     */
    @VMProperty(name = 100355)
    fun updateMirrorBtnInfo(value: Variant.Map) {
        if (LogConfig.isVerboseEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "ai settings view update mirror horizon switch: $value", null,
                "unknown_file", "unknown_method", 0
            )
        }
        (activity as? VirtualBackgroundCallback)?.onUiDataChanged(value)
    }

    /**
     * Stores the flag and shows or removes the mirror panel at once; GONE means the panel takes no
     * space while hidden.
     */
    @VMProperty(name = 100326)
    fun updateCameraFrontFlag(cameraFront: Boolean) {
        cameraFrontEnable = cameraFront
        updateMirrorPanelVisible(cameraFront)
    }

    private fun updateMirrorPanelVisible(visible: Boolean) {
        binding.weightMirrorSwitchPanel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Only ever hides: it removes the mirror panel when the nested aiSettingsView reports the
     * camera-front option off, and otherwise leaves visibility unchanged.
     */
    private fun checkMirrorPanelVisible() {
        if (!binding.aiSettingsView.isCameraFrontEnable()) {
            binding.weightMirrorSwitchPanel.visibility = View.GONE
        }
    }

    /**
     * Records the version and swaps the lite and weight layouts, hiding the total switch in lite
     * mode. Only the lite branch touches liteBeautyContainer and the immersive tool box, and only
     * the weight branch sends action 19 to the view model.
     */
    @VMProperty(name = 100329)
    fun getBeautyFilterVersion(lite: Boolean) {
        inLiteVersion = lite
        if (lite) {
            binding.inBeautyVersionLiteLayout.root.visibility = View.VISIBLE
            binding.inBeautyVersionWeightLayout.root.visibility = View.GONE
            binding.liteBeautyContainer.visibility = View.VISIBLE
            binding.inImmersiveToolsBox.root.visibility = View.GONE
        } else {
            binding.inBeautyVersionLiteLayout.root.visibility = View.GONE
            binding.inBeautyVersionWeightLayout.root.visibility = View.VISIBLE
            viewModel.handle(19)
        }
        binding.cbTotalSwitch.visibility = if (inLiteVersion) View.GONE else View.VISIBLE
    }

    /**
     * Order matters here. The binding must exist before anything touches views, and layout
     * managers are set before the lists get adapters. The filter and pendant lists start GONE
     * until refreshBeautyPanel picks a tab.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = AiSettingsViewBinding.bind(this)

        (activity as? UserFaceBeautyActivity)?.mActivityUserFaceBeauty = this

        // Picks grid or horizontal managers for the current orientation; onConfigurationChanged
        // calls it again after rotation.
        updateListLayoutManager(resources.configuration)

        mBeautyAdapter = ListAdapter2()
        binding.inBeautyVersionWeightLayout.rvBeautyList.adapter = mBeautyAdapter

        mFilterAdapter = ListAdapter2()
        binding.inBeautyVersionWeightLayout.rvFilterList.adapter = mFilterAdapter
        binding.inBeautyVersionWeightLayout.rvFilterList.visibility = View.GONE

        // Only the pendant adapter gets a select callback, so only pendant picks and binds can
        // show or hide the pendant tip bar.
        mPendantAdapter = ListAdapter2().also {
            it.setSelectCallback { visible, content ->
                updateTipContent(visible, content)
            }
        }
        binding.inBeautyVersionWeightLayout.rvPendantList.adapter = mPendantAdapter
        binding.inBeautyVersionWeightLayout.rvPendantList.visibility = View.GONE
        // With no item animator, the per-row changes sent during downloads redraw in place,
        // without change animations.
        binding.inBeautyVersionWeightLayout.rvPendantList.itemAnimator = null

        // The camera button only asks for a beauty sync through requestBeautySync, which sends
        // nothing until a view model is attached.
        binding.ivSwitchCamera.setOnThrottleClickListener(1000) {
            requestBeautySync()
        }

        // The tab labels, the reset buttons and the conversion button share onClick, which
        // dispatches on the view id.
        binding.inBeautyVersionLiteLayout.beautyLiteReset.setOnClickListener(this)

        binding.inBeautyVersionWeightLayout.tvBeginTimeLabel.setOnClickListener(this)
        binding.inBeautyVersionWeightLayout.tvBeginFilterLabel.setOnClickListener(this)
        binding.inBeautyVersionWeightLayout.tvBeginPendantLabel.setOnClickListener(this)
        binding.inBeautyVersionWeightLayout.tvBeginVideoDecorationLabel.setOnClickListener(this)

        binding.inBeautyVersionWeightLayout.tvResetBeauty.setOnClickListener(this)
        binding.inBeautyVersionWeightLayout.imgPendantConversion.setOnClickListener(this)

        // The user's change goes straight to the view model as action 16 without updating
        // mTotalSwitchIsOpen; the view model's state comes back through onWeightBeautyOpenOrClose.
        binding.cbTotalSwitch.setOnUserCheckedChangeListener { _, isChecked ->
            viewModel.handle(16, Variant.ofBoolean(isChecked))
        }

        binding.inBeautyVersionWeightLayout.viewPendantPayGuide.bindBusinessInfo(0)
        binding.inBeautyVersionWeightLayout.viewVideoDecorationPayGuide.bindBusinessInfo(6, true)
        // Registered after the pay guides are bound, so their later visibility changes re-run the
        // margin layout.
        initGuideListeners()
    }

    /**
     * Every listener here re-runs layoutViewForCurrentMenuSelect with the current tab, because the
     * mirror panel's bottom margin depends on whether the pay guides and the pendant tips are
     * shown.
     */
    private fun initGuideListeners() {
        binding.inBeautyVersionWeightLayout.viewPendantPayGuide.setVisibilityChangedListener(
            object : UpgradeGuideView.VisibilityListener { override fun onVisibilityChanged(visible: Boolean) =
                layoutViewForCurrentMenuSelect(_selectMenuIndex)
            }
        )
        binding.inBeautyVersionWeightLayout.viewPendantPayGuide.setVisibilityChangedListener(
            object : UpgradeGuideView.VisibilityListener { override fun onVisibilityChanged(visible: Boolean) =
                layoutViewForCurrentMenuSelect(_selectMenuIndex)
            }
        )
        binding.inBeautyVersionWeightLayout.viewVideoDecorationPayGuide.setVisibilityChangedListener(
            object : UpgradeGuideView.VisibilityListener { override fun onVisibilityChanged(visible: Boolean) =
                layoutViewForCurrentMenuSelect(_selectMenuIndex)
            }
        )
        // Fires on every layout change of the tip bar, including text changes that resize it, so
        // the mirror panel follows the bar.
        binding.inBeautyVersionWeightLayout.llPendantTips.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            layoutViewForCurrentMenuSelect(_selectMenuIndex)
        }
        // Wired last, once the panel exists in the binding.
        setMirrorLayoutListener(binding.weightMirrorSwitchPanel)
    }

    /**
     * Builds one MirrorSwitchClickListener bound to this view and the panel. After it handles a
     * switch tap, the panel is asked to lay out again.
     */
    private fun setMirrorLayoutListener(panel: MirrorSwitchPanel) {
        val clickListener = MirrorSwitchClickListener(this, panel)
        panel.setOnMirrorSwitchCallback(MirrorSwitchPanel.OnMirrorSwitchCallback {
            clickListener.onMirrorSwitchClick()
            panel.requestLayout()
        })
    }

    /** The mirror switch's tap, once the switch has flipped: its new state goes to the core. */
    suspend fun onMirrorSwitchClickSuspend(panel: MirrorSwitchPanel) = handleMirrorSwitchClick(panel)

    /**
     * The red-dot update is posted, so it runs on a later main-thread turn, after attach has
     * returned. The entry tab comes from the "lab" extra of the host intent.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        this.post {
            updatePendantRedDot()
        }
        (activity.intent.extras)?.toVariant()?.let { info ->
            if (info.has("lab")) {
                try {
                    // A non-numeric value makes toInt throw NumberFormatException, which is caught
                    // and logged; the panel then keeps its current tab.
                    val lab = info.getString("lab").toInt()
                    updateEnterTab(lab)
                } catch (e: Exception) {
                    LoggerHolder.log(3, LogTag.DEFAULT.name, "lab is error:$e", null, "unknown_file", "unknown_method", 0)
                }

            }
        }
    }

    /**
     * The background is set every time. The path is bound only once the red-dot view has its own
     * view model, so an early call leaves the dot unbound.
     */
    private fun updatePendantRedDot() {
        binding.inBeautyVersionWeightLayout.ivBeautyPropsPromote.setRedDotBackgroundResource(
            com.tencent.wemeet.module.base.R.drawable.tmsdk_lab_new
        )
        if (binding.inBeautyVersionWeightLayout.ivBeautyPropsPromote.isViewModelAttached) {
            binding.inBeautyVersionWeightLayout.ivBeautyPropsPromote.setRedDotPath("setting://app.inmeeting.setting.beauty_tab.pendant")
        }
    }

    /**
     * Shows or hides the tip bar, which also re-runs the mirror margins, and then sets the tip
     * text even when the bar is hidden.
     */
    private fun updateTipContent(visible: Boolean, content: String) {
        if (LogConfig.isVerboseEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "visible:${visible} content:${content}", null,
                "unknown_file", "unknown_method", 0
            )
        }
        setPendantGuideVisible(visible)
        binding.inBeautyVersionWeightLayout.tvPendantTips.text = content
    }

    /**
     * Sends action 0 without checking the selected tab, unlike the reset button handled in
     * onClick.
     */
    fun requestBeautyReset() {
        viewModel.handle(0)
    }

    /**
     * Guards on attachment, unlike the other request methods here, which go to viewModel directly.
     */
    fun requestBeautySync() {
        if (isViewModelAttached) {
            viewModel.handle(39)
        }
    }

    /** Asks the view model for the camera again when the page comes back (a made-up action: the tree names none). */
    fun requestCameraStart() {
        viewModel.handle(1131301021)
    }

    /** Hides the pendant tip bar. */
    fun requestPendantTipsDismiss() {
        // Like every change of the tip bar, this also re-runs the mirror margins for the current
        // tab.
        setPendantGuideVisible(false)
    }

    /**
     * 设置轻量美颜
     */
    fun setFaceBeauty(progress: Int) {
        // Sends the lite bar's raw progress as an int, with none of the division by 10 that the
        // weight setters apply.
        val data = Variant.ofInt(progress)
        viewModel.handle(1, data)
    }

    /**
     * Rebuilds the layout managers for the new orientation, then clears layoutDone and requests
     * layout, so onLayout places the seek text again using the new sizes.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let {
            updateListLayoutManager(it)
        }
        layoutDone = false
        requestLayout()
        // Immersive mode uses its own fixed margins; otherwise the margins follow the selected
        // tab.
        if (!immersive) {
            layoutViewForCurrentMenuSelect(_selectMenuIndex)
        } else {
            layoutImmersiveAdjustView()
        }

        // Keeps the preview rotation in step with the new orientation.
        CameraOrientationController.updateRenderRotation(binding.renderView)
    }

    /**
     * Portrait uses vertical grids of 6 columns; landscape uses single-row horizontal lists. New
     * managers are created on every call.
     */
    private fun updateListLayoutManager(configuration: Configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.inBeautyVersionWeightLayout.rvBeautyList.layoutManager =
                GridLayoutManager(context, 6, LinearLayoutManager.VERTICAL, false)
            binding.inBeautyVersionWeightLayout.rvFilterList.layoutManager =
                GridLayoutManager(context, 6, LinearLayoutManager.VERTICAL, false)
            val gridLayoutManager = GridLayoutManager(context, 6, LinearLayoutManager.VERTICAL, false)
            binding.inBeautyVersionWeightLayout.rvPendantList.layoutManager = gridLayoutManager
            // Example: with 12 pendants and a load-more row, rows 0 to 11 fill two lines of six,
            // and row 12 takes a whole line.
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The load-more cell takes all 6 columns. Real pendant items take one column
                    // each.
                    return if (pendantList.getOrNull(position)?.viewType == BeautyViewModelType.LoadMore) {
                        6
                    } else {
                        1
                    }
                }

            }
        } else {
            binding.inBeautyVersionWeightLayout.rvBeautyList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.inBeautyVersionWeightLayout.rvFilterList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.inBeautyVersionWeightLayout.rvPendantList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        // Clearing first keeps scroll listeners from piling up across rotations.
        binding.inBeautyVersionWeightLayout.rvPendantList.clearOnScrollListeners()
        binding.inBeautyVersionWeightLayout.rvPendantList.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
    }

    /**
     * False until the first layout pass and again after each configuration change; onLayout sets
     * it, so the seek text setup runs once per pass.
     */
    private var layoutDone = false
    /**
     * Bar widths and positions are known only after layout, so the lite label is placed here
     * rather than when the level arrives.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!layoutDone) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "onlayout", null, "unknown_file", "unknown_method", 0)
            layoutDone = true
            if (inLiteVersion) {
                val bar = binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple
                val label = binding.inBeautyVersionLiteLayout.seekTextSimple

                // The label shows the raw level, and updateSeekText then moves it over the thumb.
                label.text = mLiteBeautyLevel.toString()
                updateSeekText(label, mLiteBeautyLevel, BeautyType.Beauty)
                bar.progress = mLiteBeautyLevel
            } else {
                // In weight mode only the Beauty and Filter tabs get their bar refreshed.
                refreshSeekProgress()
            }
        }
    }

    /**
     * 刷新子选项滑动条进度
     */
    private fun refreshSeekProgress() {
        // SeekBar的进度
        if (_selectMenuIndex == BeautyType.Beauty) {

            // Level 3.0 gives progress 30. The label is written first, then the bar.
            binding.inBeautyVersionWeightLayout.seekBeautyLevel.run {
                updateSeekText(binding.inBeautyVersionWeightLayout.seekText, (mBeautyLevel * 10).toInt(), BeautyType.Beauty)
                progress = (mBeautyLevel * 10).toInt()
            }
        }
        if (_selectMenuIndex == BeautyType.Filter) {
            binding.inBeautyVersionWeightLayout.seekFilterLevel.run {
                updateSeekText(binding.inBeautyVersionWeightLayout.seekText, (mFilterLevel * 10).toInt(), BeautyType.Filter)
                progress = (mFilterLevel * 10).toInt()
            }

        }
    }

    /**
     * These geometry helpers describe the bar in use. updateSeekText calls them only when
     * inLiteVersion is true, so there the lite bar answers; in weight mode, tabs other than Beauty
     * and Filter report 0.
     */
    private fun getSeekBarWidth(): Int {
        if (inLiteVersion) {
            return binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple.width
        } else if (_selectMenuIndex == BeautyType.Beauty) {
            return binding.inBeautyVersionWeightLayout.seekBeautyLevel.width
        } else if (_selectMenuIndex == BeautyType.Filter) {
            return binding.inBeautyVersionWeightLayout.seekFilterLevel.width
        }
        return 0
    }

    /**
     * Weight mode reports the left edge of the container, not the bar's, for both tabs.
     */
    private fun getSeekBarLeft(): Int {
        if (inLiteVersion) {
            return binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple.left
        } else if (_selectMenuIndex == BeautyType.Beauty) {
            return binding.inBeautyVersionWeightLayout.seekBarContainer.left
        } else if (_selectMenuIndex == BeautyType.Filter) {
            return binding.inBeautyVersionWeightLayout.seekBarContainer.left
        }
        return 0
    }


    private fun getSeekBarMax(): Int {
        if (inLiteVersion) {
            return binding.inBeautyVersionLiteLayout.seekBeautyLevelSimple.max
        } else if (_selectMenuIndex == BeautyType.Beauty) {
            return binding.inBeautyVersionWeightLayout.seekBeautyLevel.max
        } else if (_selectMenuIndex == BeautyType.Filter) {
            return binding.inBeautyVersionWeightLayout.seekFilterLevel.max
        }
        return 0
    }

    private fun getSeekTextWidth(): Int {
        if (inLiteVersion) {
            return binding.inBeautyVersionLiteLayout.seekTextSimple.width
        } else {
            return binding.inBeautyVersionWeightLayout.seekText.width
        }
    }


    /**
     * In weight mode this writes the label text; in lite mode it moves the label horizontally to
     * sit over the thumb.
     */
    fun updateSeekText(seekText: TextView, progress: Int, type: BeautyType) {
        if (!inLiteVersion) {
            // A level for a tab that is not shown is ignored, so a filter update cannot overwrite
            // the beauty label.
            if (_selectMenuIndex != type) {
                return
            }
            // Type 8 shows an offset from the midpoint: progress 70 shows "+20", 30 shows "-20"
            // and 50 shows "0".
            if (type == BeautyType.Beauty && mWeightBeautyType.toInt() == 8) {
                val tmpProgress = progress - 50
                binding.inBeautyVersionWeightLayout.seekText.text =
                    if (tmpProgress > 0) "+$tmpProgress" else tmpProgress.toString()
            } else {
                binding.inBeautyVersionWeightLayout.seekText.text = progress.toString()
            }
        } else {
            // The thumb's travel is the bar width minus 16 dp at each end, split into max steps.
            // Example with 16 dp equal to 16 px: width 332 and max 100 give 3 px per step; with
            // left 20, label width 30 and progress 50, x = 20 - 15 + 16 + 150 = 171.
            val dp = DimenUtil.dp2px(16f)
            val progressUnit = (getSeekBarWidth() - dp * 2).toFloat() / getSeekBarMax()
            // The label width is halved with integer division, so a width of 31 subtracts 15.
            val x = getSeekBarLeft() - getSeekTextWidth() / 2 + dp + progressUnit * progress
            seekText.x = x
        }

    }

    /**
     * Chooses the immersive margin set or the tab-based one.
     */
    private fun updateMirrorLayout(immersive: Boolean) {
        if (immersive) {
            layoutImmersiveAdjustView()
        } else {
            layoutViewForCurrentMenuSelect(_selectMenuIndex)
        }
    }

    /**
     * 选中类型
     * @param menuIndex
     */
    private fun layoutViewForCurrentMenuSelect(menuIndex: BeautyType) {


        // Lite mode ignores the tab and uses one fixed margin set.
        if (inLiteVersion) {
            // 轻量美颜布局
            layoutForLightWeightBeauty()
            return
        }
        // 标准美颜布局
        layoutForNormalMode(menuIndex)
    }

    /**
     * 轻量美颜
     */
    private fun layoutForLightWeightBeauty() {
        // The panel's parent must give it FrameLayout.LayoutParams, or this cast throws
        // ClassCastException. Margins are written into the existing params object and take effect
        // on the panel's next layout.
        val cameraSwitchLayout = binding.weightMirrorSwitchPanel.layoutParams as FrameLayout.LayoutParams
        cameraSwitchLayout.resetMargin()
        cameraSwitchLayout.bottomMargin =
            resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp100)
        cameraSwitchLayout.rightMargin =
            resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp15)
    }

    /**
     * Both margins are cleared first, so an orientation that is neither portrait nor landscape
     * leaves them at 0.
     */
    private fun layoutForNormalMode(selectMenu: BeautyType) {
        val params = binding.weightMirrorSwitchPanel.layoutParams as FrameLayout.LayoutParams
        params.resetMargin()

        when (selectMenu) {
            BeautyType.Beauty, BeautyType.Filter -> {
                layoutBeauty()
                // Beauty and Filter share one seek row margin, through layoutBeauty, and one
                // mirror panel position.
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    params.bottomMargin =
                        resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp265)
                    params.rightMargin =
                        resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp5)
                } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    params.bottomMargin =
                        resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp158)
                    params.rightMargin =
                        resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp15)
                }

            }
            BeautyType.Pendant -> {
                layoutPendant(params)
            }
            BeautyType.VideoDecoration -> {
                layoutPendantDecoration(params)
            }
            else -> {}
        }
    }

    /**
     * 贴纸布局
     */
    private fun layoutPendant(params: FrameLayout.LayoutParams) {
        // The pay guide takes precedence over the tip bar: when both are visible, only the pay
        // guide margin applies. When neither is visible, the base margin applies.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (binding.inBeautyVersionWeightLayout.viewPendantPayGuide.visibility == View.VISIBLE) {
                params.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp270)
            } else if (binding.inBeautyVersionWeightLayout.llPendantTips.visibility == View.VISIBLE) {
                params.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp285)
            } else {
                params.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp230)
            }
            params.rightMargin =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp5)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (binding.inBeautyVersionWeightLayout.viewPendantPayGuide.visibility == View.VISIBLE) {
                params.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp202)
            } else if (binding.inBeautyVersionWeightLayout.llPendantTips.visibility == View.VISIBLE) {
                params.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp210)
            } else {
                params.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp158)
            }
            params.rightMargin =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp15)
        }
    }


    /**
     * 视频特效布局
     */
    private fun layoutPendantDecoration(params: FrameLayout.LayoutParams) {
        // Same as layoutPendant, except only the video decoration pay guide matters; isVisible is
        // true only for VISIBLE.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (binding.inBeautyVersionWeightLayout.viewVideoDecorationPayGuide.isVisible) {
                params.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp270)
            } else {
                params.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp230)
            }
            params.rightMargin =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp5)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (binding.inBeautyVersionWeightLayout.viewVideoDecorationPayGuide.isVisible) {
                params.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp202)
            } else {
                params.bottomMargin =
                    resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp158)
            }
            params.rightMargin =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp15)
        }
    }

    /**
     * Immersive mode ignores tabs and guides; only orientation picks the margins.
     */
    private fun layoutImmersiveAdjustView() {
        val originLayout = binding.weightMirrorSwitchPanel.layoutParams as FrameLayout.LayoutParams
        originLayout.resetMargin()

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            originLayout.bottomMargin =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp125)
            originLayout.rightMargin =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp15)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            originLayout.bottomMargin =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp16)
            originLayout.rightMargin =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp110)
        }
    }

    /**
     * Clears only the two margins that the layout methods set; top and left are left as they are.
     */
    private fun FrameLayout.LayoutParams.resetMargin() {
        bottomMargin = 0
        rightMargin = 0
    }

    /**
     * This version clears only the right margin, the only one that layoutBeauty sets.
     */
    private fun RelativeLayout.LayoutParams.resetMargin() {
        rightMargin = 0
    }

    /**
     * Moves the seek row through its right margin, by orientation; like the mirror margins, any
     * other orientation ends with 0.
     */
    private fun layoutBeauty() {
        val params = binding.inBeautyVersionWeightLayout.rlSeekBarLayout.layoutParams as RelativeLayout.LayoutParams
        params.resetMargin()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.rightMargin =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp8)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.rightMargin =
                resources.getDimensionPixelOffset(R.dimen.tmsdk_wm_media_process_dp305)
        }

    }

    /**
     * Runs whatever click behaviour the red-dot view has, as if the user had tapped it.
     */
    private fun performRedDotClick(dot: RedDotView) {
        dot.performClick()
    }

    /**
     * 发送当前美颜类型mWeightBeautyType以及级别
     */
    fun setWeightBeautyTypeAndLevel(progress: Int) {
        // Converts progress to the view model's scale. Normally that is progress / 10, so 35 sends
        // 3.5. Type 8 sends (progress - 50) / 10, so 70 sends 2.0 and 30 sends -2.0.
        // updateWeightBeautyLevel reverses this.
        val data = Variant.newMap()
        data.set("beauty_current_type", mWeightBeautyType)
        if (mWeightBeautyType.toInt() == 8) {
            data.set("beauty_current_level", (progress - 50) / 10.0)
        } else {
            data.set("beauty_current_level", progress / 10.0)
        }
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "mWeightBeautyType = $mWeightBeautyType" + "  level = $progress", null,
            "unknown_file", "unknown_method", 0
        )
        viewModel.handle(12, data)
    }

    /**
     * 设置滤镜类型并修改滤镜等级
     */
    fun setFilterTypeAndLevel(progress: Int) {
        // Progress 80 sends level 8.0, together with the current filter type, under action 10.
        val data = Variant.newMap()
        data.set("filter_current_type", mFilterType)
        data.set("filter_current_level", progress / 10.0)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "setFilterTypeAndLevel level = $progress  type = $mFilterType", null,
            "unknown_file", "unknown_method", 0
        )
        viewModel.handle(10, data)
    }

    /**
     * 更新美颜、滤镜、贴纸列表数据
     */
    @VMProperty(name = 100325)
    fun updateWeightBeautyInfo(data: Variant.Map) {
        // Builds three new lists from the view model's map. Beauty and filter items get an empty
        // icon path and take their icons from the adapter's drawable maps; pendants carry icon
        // paths, tip text and purchase fields.
        beautyList = ArrayList()
        data.get("beauty_list").asList().forEach { value ->
            val map = value.asMap()
            val beauty = BeautyItem(
                type = map.getInteger("type"),
                maxValue = map.getDouble("max_value").toInt(),
                minValue = map.getDouble("min_value").toInt(),
                title = map.getString("title"),
                level = 0,
                iconPath = "",
                inUse = map.getBoolean("in_use"),
                showType = 1
            )
            beautyList.add(beauty)
        }
        // setData only swaps the list reference. The rows redraw when refreshBeautyPanel, at the
        // end of this method, notifies the selected tab's adapter, or later when that tab is
        // selected.
        mBeautyAdapter.setData(beautyList)
        filterList = ArrayList()
        data.get("filter_list").asList().forEach { value ->
            val map = value.asMap()
            val filter = BeautyItem(
                type = map.getInteger("type"),
                maxValue = map.getDouble("max_value").toInt(),
                minValue = map.getDouble("min_value").toInt(),
                title = map.getString("title"),
                level = 0,
                iconPath = "",
                inUse = map.getBoolean("in_use"),
                showType = 2
            )
            filterList.add(filter)
        }
        mFilterAdapter.setData(filterList)
        pendantList = ArrayList()
        data.get("pendant_list").asList().forEach { value ->
            val map = value.asMap()
            val pendant = BeautyItem(
                type = map.getInteger("type"),
                maxValue = map.getDouble("max_value").toInt(),
                minValue = map.getDouble("min_value").toInt(),
                title = map.getString("title"),
                level = 0,
                iconPath = map.getString("icon_path"),
                inUse = map.getBoolean("in_use"),
                showType = 3,
                showTips = map.getBoolean("show_tips"),
                tipsContent = map.getString("tips_content"),
                pendantEnable = map.getBoolean("pendant_enable"),
                bizType = map.getInt("biz_type"),
                amountIcon = map.getString("amount_icon"),
                iconType = map.getInt("icon_type"),
                id = map.getString("id")
            )
            pendantList.add(pendant)
        }
        mPendantListLoadMoreEnable =
            data.get("pendant_list_load_more_enable").asBoolean()
        val loadMoreText = data.get("pendant_load_more_text").asString()
        // The load-more row has type 0 and default fields, except for its view type and text.
        if (mPendantListLoadMoreEnable) {
            pendantList.add(
                BeautyItem(
                    viewType = BeautyViewModelType.LoadMore,
                    loadMoreText = loadMoreText
                )
            )
        }
        // A fresh list has arrived, so any pending load is marked done.
        mPendantLoading = false
        mPendantAdapter.setData(pendantList)
        // Each tab flag defaults to true when its key is absent, so a payload without the key
        // shows that tab.
        mShowFilterTab = if (data.has("is_filter_switch_show")) {
            data.getBoolean("is_filter_switch_show")
        } else {
            true
        }
        mShowPendantTab = if (data.has("is_pendant_switch_show")) {
            data.getBoolean("is_pendant_switch_show")
        } else {
            true
        }
        mPendantListShow = if (data.has("is_pendant_list_show")) {
            data.getBoolean("is_pendant_list_show")
        } else {
            true
        }
        mShowVideoDecorationTab = if (data.has("is_video_decoration_list_show")) {
            data.getBoolean("is_video_decoration_list_show")
        } else {
            true
        }
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "mShowFilterTab:$mShowFilterTab mShowPendantTab:$mShowPendantTab mPendantListShow:$mPendantListShow VideoDecorationTab:$mShowVideoDecorationTab",
            null, "unknown_file", "unknown_method", 0
        )
        // The fallback to the beauty tab runs first, so the visibility updates and the final
        // refresh act on a tab that is still shown. If the fallback fires, the panel is refreshed
        // twice.
        postCheckSelectType()
        updateFilterTabVisibility()
        updatePendantTabVisibility()
        updateVideoDecorationTabVisibility()
        refreshBeautyPanel()
    }

    /**
     * Hides or shows the filter tool box, tab label and tips together.
     */
    private fun updateFilterTabVisibility() {
        binding.inImmersiveToolsBox.acolFilterToolBox.isVisible = mShowFilterTab
        binding.inBeautyVersionWeightLayout.tvBeginFilterLabel.isVisible = mShowFilterTab
        binding.inBeautyVersionWeightLayout.filterTips.isVisible = mShowFilterTab

    }

    /**
     * The immersive pendant tool follows mShowPendantTab, while the label, the tips and the
     * promote dot follow mPendantListShow.
     */
    private fun updatePendantTabVisibility() {
        binding.inImmersiveToolsBox.acolPendantToolBox.isVisible = mShowPendantTab
        binding.inBeautyVersionWeightLayout.tvBeginPendantLabel.isVisible = mPendantListShow
        binding.inBeautyVersionWeightLayout.pendantTips.isVisible = mPendantListShow
        binding.inBeautyVersionWeightLayout.ivBeautyPropsPromote.isVisible = mPendantListShow
    }

    private fun updateVideoDecorationTabVisibility() {
        binding.inImmersiveToolsBox.acolVideoDecorationToolBox.isVisible = mShowVideoDecorationTab
        binding.inBeautyVersionWeightLayout.tvBeginVideoDecorationLabel.isVisible = mShowVideoDecorationTab
        binding.inBeautyVersionWeightLayout.VideoDecorationTips.isVisible = mShowVideoDecorationTab
    }

    /**
     * Changes only a tab that is hidden; the assignment also rebuilds the panel.
     */
    private fun postCheckSelectType() {
        if ((selectBeautyType == BeautyType.Pendant && !mShowPendantTab) || (selectBeautyType == BeautyType.Filter && !mShowFilterTab) || (selectBeautyType == BeautyType.VideoDecoration && !mShowVideoDecorationTab)) {
            selectBeautyType = BeautyType.Beauty
        }
    }

    /**
     * An unknown tab number falls back to Beauty. The result can still move to Beauty if its tab
     * is hidden, and the mirror panel is then laid out for the current mode.
     */
    @VMProperty(name = 100334)
    fun updateEnterTab(tab: Int) {
        selectBeautyType = BeautyType.values().find { it.type == tab } ?: BeautyType.Beauty
        postCheckSelectType()
        updateMirrorLayout(immersive)
    }

    /**
     * Records download state for each reported pendant type. It redraws only those rows, and only
     * while the pendant tab is shown; other tabs pick the state up on their next bind.
     */
    @VMProperty(name = 100324)
    fun updateDownloadProgress(data: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "updateDownloadProgress $data", null, "unknown_file", "unknown_method", 0)
        // The LinkedHashSet drops repeated types, so each row is notified once, in arrival order.
        val effectTypes = LinkedHashSet<Long>()
        data.forEach {
            val dataMap = it.asMap()
            val effectsType = dataMap.get("type").asInteger()
            pendantDownloadInfos[effectsType] = PendantDownInfo(
                dataMap.get("downloading").asBoolean(), dataMap.get("download_needed").asBoolean(),
                dataMap.get("download_progress").asDouble()
            )
            effectTypes.add(effectsType)
        }
        if (_selectMenuIndex == BeautyType.Pendant) {
            effectTypes.forEach { type ->
                val index = mPendantAdapter.indexOfType(type)
                if (index >= 0) {
                    mPendantAdapter.notifyItemChanged(index, null)
                }
            }
        }

    }

    /**
     * Stores the type and the rounded level even when the beauty tab is not shown, so
     * refreshBeautyPanel can restore them; the bar itself changes only on the beauty tab.
     */
    @VMProperty(name = 100322)
    fun updateWeightBeautyLevel(data: Variant.Map) {
        logDebug("data=${data}")
        val type = data.getInteger("beauty_current_type")
        if (data.has("beauty_current_level")) {
            var level = data.getDouble("beauty_current_level")

            // Type 8 arrives on a signed scale and is shifted by 5: -1.0 becomes 4.0, which is
            // progress 40 and shows as "-10" in updateSeekText.
            if (type.toInt() == 8) { //特殊处理下颚
                level += 5
            }
            // Rounds to one decimal, half up: 2.46 becomes 2.5 and progress 25. Kotlin's
            // toBigDecimal goes through the double's decimal string, so 2.45 rounds to 2.5.
            val fixLevl = level.toBigDecimal().setScale(1, RoundingMode.HALF_UP).toDouble()
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "type = $type  level = $level fixLevel = $fixLevl", null,
                "unknown_file", "unknown_method", 0
            )
            mWeightBeautyType = type
            mBeautyLevel = fixLevl
            if (_selectMenuIndex == BeautyType.Beauty) {
                binding.inBeautyVersionWeightLayout.seekBeautyLevel.progress = (fixLevl * 10).toInt()
                // Type 0 hides the beauty bar.
                val show = type != 0L
                binding.inBeautyVersionWeightLayout.seekBeautyLevel.visibility = if (show) View.VISIBLE else View.GONE
                mBeautyAdapter.notifyDataSetChanged()
            }
        } else {
            // A missing level removes the bar with GONE; refreshSeekPanel then hides the whole
            // panel if the filter bar is not visible either.
            binding.inBeautyVersionWeightLayout.seekBeautyLevel.visibility = View.GONE
        }
        // Runs in every case, so the title and the label follow the new bar state.
        refreshSeekPanel()
    }

    /**
     * Works like updateWeightBeautyLevel, but a hidden slider becomes INVISIBLE and keeps its
     * space, while a missing level makes it GONE.
     */
    @VMProperty(name = 100321)
    fun updateFilterLevel(data: Variant.Map) {
        logDebug("data=${data}")
        val type = data.getInteger("filter_current_type").toInt()
        if (data.has("filter_current_level")) {
            val level = data.getDouble("filter_current_level")
            var hide = if (data.has("filter_slider_hidden")) {
                data.getBoolean("filter_slider_hidden")
            } else {
                false
            }
            // Type 0 always hides the slider, whatever the flag says.
            hide = hide || type == 0

            val fixLevl = level.toBigDecimal().setScale(1, RoundingMode.HALF_UP).toDouble()
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "type = $type  level = $level fixLevel = $fixLevl  show = $hide", null,
                "unknown_file", "unknown_method", 0
            )
            mFilterType = type.toLong()
            mFilterLevel = fixLevl
            if (_selectMenuIndex == BeautyType.Filter) {
                binding.inBeautyVersionWeightLayout.seekFilterLevel.visibility = if (hide) View.INVISIBLE else View.VISIBLE
                binding.inBeautyVersionWeightLayout.seekFilterLevel.progress = (fixLevl * 10).toInt()
                mFilterAdapter.notifyDataSetChanged()
            }
        } else {
            binding.inBeautyVersionWeightLayout.seekFilterLevel.visibility = View.GONE
        }
        refreshSeekPanel()
    }

    /**
     * Stores the type and redraws the pendant list, which marks the new pick and may call the tip
     * callback for it.
     */
    @VMProperty(name = 100323)
    fun updatePendantLevel(data: Variant.Map) {
        mPendantType = data.getInteger("pendant_current_type").toInt().toLong()
        mPendantAdapter.notifyDataSetChanged()
    }

    /**
     * The check box changes only when the state differs from the cached one. The view model's
     * value is applied with setCheckedSilently, while user changes go through the listener set in
     * onFinishInflate.
     */
    @VMProperty(name = 100327)
    fun onWeightBeautyOpenOrClose(data: Variant.Map) {
        val isopen = data.get("is_switch_on").asBoolean()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "isopen = $isopen  mTotalSwitchIsOpen =  $mTotalSwitchIsOpen  cbTotalSwitch = ${binding.cbTotalSwitch.isChecked}",
            null, "unknown_file", "unknown_method", 0
        )
        if (mTotalSwitchIsOpen != isopen) {
            mTotalSwitchIsOpen = isopen
            binding.cbTotalSwitch.setCheckedSilently(isopen, false)
        }

    }

    @VMProperty(name = 100331)
    fun onWeightBeautyIsUseDefaultValue(isdefault: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "isdefault = $isdefault", null, "unknown_file", "unknown_method", 0)
        mBeautyIsDefault = isdefault
        // Redraws only the first beauty row, and only while the beauty tab is shown.
        if (_selectMenuIndex == BeautyType.Beauty) {
            mBeautyAdapter.notifyItemChanged(0)
        }
    }

    /**
     * Only logs, and only when verbose logging is on; the tab does not change here.
     */
    @VMProperty(name = 100337)
    fun onBeautyMenuTabSelect(tabIndex: Int) {
        if (LogConfig.isVerboseEnabled()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "onBeautyMenuTabSelect tabIndex:$tabIndex", null,
                "unknown_file", "unknown_method", 0
            )
        }

    }

    /**
     * Each key that is present binds the same path to both the tab label dot and the immersive
     * tool box dot; absent keys leave the current paths in place.
     */
    @VMProperty(name = 100340)
    fun onBindRedDotInfo(data: Variant.Map) {
        if (data.has("beauty_red_dot_path")) {
            binding.inBeautyVersionWeightLayout.ivBeginTimeLabel.setRedDotPath(data.getString("beauty_red_dot_path"))
            binding.inImmersiveToolsBox.beautyRedDot.setRedDotPath(data.getString("beauty_red_dot_path"))
        }
        if (data.has("filter_red_dot_path")) {
            binding.inBeautyVersionWeightLayout.ivBeginFilterLabel.setRedDotPath(data.getString("filter_red_dot_path"))
            binding.inImmersiveToolsBox.filterRedDot.setRedDotPath(data.getString("filter_red_dot_path"))
        }
        if (data.has("pendant_red_dot_path")) {
            binding.inBeautyVersionWeightLayout.ivBeginPendantLabel.setRedDotPath(data.getString("pendant_red_dot_path"))
            binding.inImmersiveToolsBox.pendantRedDot.setRedDotPath(data.getString("pendant_red_dot_path"))
        }
        if (data.has("video_decoration_red_dot_path")) {
            binding.inBeautyVersionWeightLayout.ivBeginVideoDecorationLabel.setRedDotPath(data.getString("video_decoration_red_dot_path"))
            binding.inImmersiveToolsBox.videoDecorationRedDot.setRedDotPath(data.getString("video_decoration_red_dot_path"))
        }
    }

    /**
     * 美颜Tab页点击事件
     */
    @VMProperty(name = 100342)
    fun onTabClick(type: Int) {
        // An unknown number returns before anything changes.
        val tab: BeautyType = when (type) {
            BeautyType.Beauty.type -> BeautyType.Beauty
            BeautyType.Filter.type -> BeautyType.Filter
            BeautyType.Pendant.type -> BeautyType.Pendant
            BeautyType.VideoDecoration.type -> BeautyType.VideoDecoration
            else -> null
        } ?: return
        // Setting the tab rebuilds the panel. The matching tab dot is then clicked, and the mirror
        // panel is laid out for the new tab.
        selectBeautyType = tab
        when (tab) {
            BeautyType.Beauty -> performRedDotClick(binding.inBeautyVersionWeightLayout.ivBeginTimeLabel)
            BeautyType.Filter -> performRedDotClick(binding.inBeautyVersionWeightLayout.ivBeginFilterLabel)
            BeautyType.Pendant -> performRedDotClick(binding.inBeautyVersionWeightLayout.ivBeginPendantLabel)
            BeautyType.VideoDecoration -> performRedDotClick(binding.inBeautyVersionWeightLayout.ivBeginVideoDecorationLabel)
            else -> {}
        }
        layoutViewForCurrentMenuSelect(tab)
    }


    /**
     * Routes a seek move by tab: Beauty goes to the lite or weight setter, and Filter goes to the
     * filter setter. Other tabs send nothing.
     */
    fun onSeekLevelChanged(progress: Int) {
        when (_selectMenuIndex) {
            BeautyType.Beauty -> {
                if (!inLiteVersion) { // 标准美颜
                    setWeightBeautyTypeAndLevel(progress)
                } else { // 轻量
                    setFaceBeauty(progress)
                }
            }
            BeautyType.Filter -> {
                setFilterTypeAndLevel(progress)
            }
            else -> {

            }
        }
    }

    /**
     * In lite mode the raw progress becomes the label text before the label is moved; in weight
     * mode updateSeekText sets the text itself.
     */
    fun showSeekValue(progress: Int, type: BeautyType) {
        val value = progress.toString()
        if (!inLiteVersion) {
            updateSeekText(
                binding.inBeautyVersionWeightLayout.seekText,
                progress,
                type
            )
        } else {
            binding.inBeautyVersionLiteLayout.seekTextSimple.text = value
            updateSeekText(binding.inBeautyVersionLiteLayout.seekTextSimple, progress, type)
        }
    }

    /**
     * Reports the immersive state and its int type in one map under action 26.
     */
    fun notifyImmersiveChanged(immersive: Boolean, type: Int) {
        val data = Variant.newMap()
        data.set("immersive", immersive)
        data.set("type", type)
        viewModel.handle(26, data)
    }

    /**
     * Reports only while the tip bar is visible and a view model is attached; otherwise nothing is
     * sent.
     */
    fun reportPendantTipsShown() {
        if (!binding.inBeautyVersionWeightLayout.llPendantTips.isVisible) {
            return
        }
        if (viewModel.attached) {
            viewModel.handle(14)
        }
    }

    fun isCameraFrontEnable(): Boolean {
        return cameraFrontEnable
    }

    /**
     * Shows or hides the seek row, and always hides the tip bar first. On hide with the beauty tab
     * selected, the tip bar can come back from the selected pendant's showTips.
     */
    fun setPendantVisible(visible: Boolean = true) {
        binding.inBeautyVersionWeightLayout.rlSeekBarLayout.isVisible = visible
        binding.inBeautyVersionWeightLayout.llPendantTips.isVisible = false
        if (!visible) {
            if (selectBeautyType == BeautyType.Beauty) {
                // The size check keeps the lookup inside the list; a type at or past the list size
                // is skipped.
                if (pendantList.size.toLong() > mPendantType) {
                    val item = pendantList[mPendantType.toInt()]
                    setPendantGuideVisible(item.showTips)
                }
            }
        }
        // Only showing the row refreshes the seek panel.
        if (visible) {
            refreshSeekPanel()
        }
    }

    /**
     * Every change of the tip bar re-runs the mirror margins for the current tab.
     */
    private fun setPendantGuideVisible(visible: Boolean) {
        binding.inBeautyVersionWeightLayout.llPendantTips.isVisible = visible
        layoutViewForCurrentMenuSelect(_selectMenuIndex)
    }

    /**
     * The panel counts as hidden when neither bar is VISIBLE; INVISIBLE and GONE both count. The
     * title comes from the list item with the selected type; if both bars were visible, the filter
     * title would win, since it is written last.
     */
    private fun refreshSeekPanel() {
        val hideSeekPanel =
            (binding.inBeautyVersionWeightLayout.seekBeautyLevel.visibility != View.VISIBLE) && (binding.inBeautyVersionWeightLayout.seekFilterLevel.visibility != View.VISIBLE)
        binding.inBeautyVersionWeightLayout.seekPanel.visibility = if (hideSeekPanel) View.INVISIBLE else View.VISIBLE
        if (hideSeekPanel == false) {
            setSeekTextVisibility(View.VISIBLE)
            if (binding.inBeautyVersionWeightLayout.seekBeautyLevel.visibility == View.VISIBLE) {
                val index = mBeautyAdapter.indexOfType(mWeightBeautyType)
                // The range check skips the title when the type is not in the list, for example
                // before updateWeightBeautyInfo has run.
                if (index >= 0 && index < beautyList.size) {
                    binding.inBeautyVersionWeightLayout.tvSeekTitle.text = beautyList[index].title
                    updateSeekText(
                        binding.inBeautyVersionWeightLayout.seekText, binding.inBeautyVersionWeightLayout.seekBeautyLevel.progress, BeautyType.Beauty
                    )
                }
            }
            if (binding.inBeautyVersionWeightLayout.seekFilterLevel.visibility == View.VISIBLE) {
                val index = mFilterAdapter.indexOfType(mFilterType)
                if (index >= 0 && index < filterList.size) {
                    binding.inBeautyVersionWeightLayout.tvSeekTitle.text = filterList[index].title
                    updateSeekText(
                        binding.inBeautyVersionWeightLayout.seekText, binding.inBeautyVersionWeightLayout.seekFilterLevel.progress, BeautyType.Filter
                    )
                }
            }
        } else {
            setSeekTextVisibility(View.INVISIBLE)
        }
    }

    private fun setSeekTextVisibility(visibility: Int) {
        binding.inBeautyVersionWeightLayout.seekText.visibility = visibility
    }


    /**
     * Rebuilds the panel for _selectMenuIndex. Bar visibility comes from the cached type (0
     * hides), bar progress from the cached level times 10, and the selected tab's list is redrawn.
     * Tips, label alphas (1 for the selected tab, 0.5 for the others) and list visibility then
     * follow the same tab.
     */
    private fun refreshBeautyPanel() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "handleShowBeautyOrFilter mSelectMenuIndex = $_selectMenuIndex", null,
            "unknown_file", "unknown_method", 0
        )
        when (_selectMenuIndex) {
            BeautyType.Beauty -> {
                // 美颜
                binding.inBeautyVersionWeightLayout.seekBeautyLevel.visibility =
                    if (mWeightBeautyType != 0L) View.VISIBLE else View.INVISIBLE
                binding.inBeautyVersionWeightLayout.seekFilterLevel.visibility = View.INVISIBLE
                binding.inBeautyVersionWeightLayout.tvResetBeauty.visibility = View.VISIBLE
                binding.inBeautyVersionWeightLayout.seekBeautyLevel.progress = (mBeautyLevel * 10).toInt()
                setSeekTextVisibility(View.VISIBLE)
                mBeautyAdapter.notifyDataSetChanged()
            }
            BeautyType.Filter -> {
                // 滤镜
                binding.inBeautyVersionWeightLayout.seekBeautyLevel.visibility = View.INVISIBLE
                binding.inBeautyVersionWeightLayout.seekFilterLevel.visibility =
                    if (mFilterType != 0L) View.VISIBLE else View.INVISIBLE
                binding.inBeautyVersionWeightLayout.tvResetBeauty.visibility = View.GONE
                setSeekTextVisibility(View.VISIBLE)
                mFilterAdapter.notifyDataSetChanged()
                binding.inBeautyVersionWeightLayout.seekFilterLevel.progress = (mFilterLevel * 10).toInt()
            }
            BeautyType.Pendant -> {
                // 贴纸
                binding.inBeautyVersionWeightLayout.seekBeautyLevel.visibility = View.INVISIBLE
                binding.inBeautyVersionWeightLayout.seekFilterLevel.visibility = View.INVISIBLE
                binding.inBeautyVersionWeightLayout.tvResetBeauty.visibility = View.GONE
                // Opening the pendant tab clicks the promote dot, as a user tap would.
                binding.inBeautyVersionWeightLayout.ivBeautyPropsPromote.performClick()
                setSeekTextVisibility(View.INVISIBLE)
                mPendantAdapter.notifyDataSetChanged()
            }
            BeautyType.VideoDecoration -> {
                setSeekTextVisibility(View.INVISIBLE)
                binding.inBeautyVersionWeightLayout.seekBeautyLevel.visibility = View.INVISIBLE
                binding.inBeautyVersionWeightLayout.seekFilterLevel.visibility = View.INVISIBLE
                binding.inBeautyVersionWeightLayout.tvResetBeauty.visibility = View.GONE
            }
            else -> {

            }
        }
        // True only for Beauty and Filter, so on the other tabs the seek row is hidden and the tip
        // bar cleared.
        setPendantVisible(selectBeautyType == BeautyType.Beauty || selectBeautyType == BeautyType.Filter)

        binding.inBeautyVersionWeightLayout.beautyTips.visibility =
            if (_selectMenuIndex == BeautyType.Beauty) View.VISIBLE else View.INVISIBLE
        binding.inBeautyVersionWeightLayout.filterTips.visibility =
            if (_selectMenuIndex == BeautyType.Filter) View.VISIBLE else View.INVISIBLE

        // The pendant tips, and the pendant list below, need both the pendant tab and
        // mPendantListShow.
        binding.inBeautyVersionWeightLayout.pendantTips.visibility =
            if (_selectMenuIndex == BeautyType.Pendant && mPendantListShow == true) View.VISIBLE else View.INVISIBLE

        binding.inBeautyVersionWeightLayout.VideoDecorationTips.visibility = if (_selectMenuIndex == BeautyType.VideoDecoration) View.VISIBLE else View.INVISIBLE

        //标题栏样式控制
        binding.inBeautyVersionWeightLayout.tvBeginTimeLabel.alpha = if (_selectMenuIndex == BeautyType.Beauty) 1f else 0.5f
        binding.inBeautyVersionWeightLayout.tvBeginFilterLabel.alpha = if (_selectMenuIndex == BeautyType.Filter) 1f else 0.5f
        binding.inBeautyVersionWeightLayout.tvBeginPendantLabel.alpha = if (_selectMenuIndex == BeautyType.Pendant) 1f else 0.5f
        binding.inBeautyVersionWeightLayout.tvBeginVideoDecorationLabel.alpha = if (_selectMenuIndex == BeautyType.VideoDecoration) 1f else 0.5f
        // The extra label is hidden on every refresh.
        binding.inBeautyVersionWeightLayout.tvBeginExtraLabel.isVisible = false

        //列表内容控制
        binding.inBeautyVersionWeightLayout.rvBeautyList.visibility =
            if (_selectMenuIndex == BeautyType.Beauty) View.VISIBLE else View.GONE
        binding.inBeautyVersionWeightLayout.rvFilterList.visibility =
            if (_selectMenuIndex == BeautyType.Filter) View.VISIBLE else View.GONE
        binding.inBeautyVersionWeightLayout.rvPendantList.visibility =
            if (_selectMenuIndex == BeautyType.Pendant && mPendantListShow == true) View.VISIBLE else View.GONE

        binding.inBeautyVersionWeightLayout.videoDecorationView.setVisible(_selectMenuIndex == BeautyType.VideoDecoration)
    }

    /**
     * Tab labels do not change the tab here; they send action 28 with the tab number.
     * selectBeautyType is written only through onTabClick, updateEnterTab, applySelectedBeautyType
     * and the hidden-tab fallback.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.beautyLiteReset -> {
                // 轻量美颜数据重置
                viewModel.handle(18, Variant.newMap())
            }
            R.id.tvBeginTimeLabel -> {
                viewModel.handle(
                    28,
                    Variant.ofInt(BeautyType.Beauty.type)
                )

            }
            R.id.tvBeginFilterLabel -> {
                viewModel.handle(
                    28,
                    Variant.ofInt(BeautyType.Filter.type)
                )
            }
            R.id.tvBeginPendantLabel -> {
                // The pendant label sends action 27 before the tab request.
                viewModel.handle(27)
                viewModel.handle(
                    28,
                    Variant.ofInt(BeautyType.Pendant.type)
                )
            }
            R.id.tvBeginVideoDecorationLabel -> {
                viewModel.handle(
                    28,
                    Variant.ofInt(BeautyType.VideoDecoration.type)
                )
            }
            // Acts only on the beauty tab, with the same action and empty map as the lite reset.
            R.id.tvResetBeauty -> {
                if (_selectMenuIndex == BeautyType.Beauty) {
                    viewModel.handle(18, Variant.newMap())
                }
            }
            R.id.imgPendantConversion -> {
                viewModel.handle(30)
            }
        }
    }


    /**
     * One row in any of the three lists. showType tells the adapter how to draw it (1 beauty, 2
     * filter, 3 pendant). Load-more rows keep every default except viewType and loadMoreText.
     */
    open class BeautyItem(
        val type: Long = 0L,
        private val maxValue: Int = 0,
        private val minValue: Int = 0,
        val title: String = "",
        private var level: Int = 0,
        val iconPath: String = "",
        val inUse: Boolean = false,
        val showType: Int = 0, //1: 美颜，2：滤镜 3：贴纸
        val showTips: Boolean = false,
        val tipsContent: String = "",
        val pendantEnable: Boolean = true,
        val bizType: Int = 0,
        val amountIcon: String = "",
        private val iconType: Int = 0,
        private val id: String = "",
        val viewType: BeautyViewModelType = BeautyViewModelType.Normal,
        val loadMoreText: String = "",
    )

    /**
     * Views are looked up once per holder. The nullable ones are read with ?. so a layout without
     * those ids still binds.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val background: View = itemView.findViewById(R.id.bgBeauty)
        val picture: ImageView = itemView.findViewById(R.id.ivBeautyListPic)
        val titleView: TextView = itemView.findViewById(R.id.tvBeautyListTxt)
        val container: ViewGroup = itemView.findViewById(R.id.clBeautyistLayout)
        val selectedView: ImageView? = itemView.findViewById(R.id.ivSelected)
        val selectedIconView: ImageView? = itemView.findViewById(R.id.ivSelectedIcon)
        val needDownloadView: ImageView? = itemView.findViewById(R.id.ivBeautyNeedDownload)
        val downloadProgress: BeautyDownloadCircleProgress? =
            itemView.findViewById(R.id.ivBeautyDownloadingCircle)
        val amountView: ImageView = itemView.findViewById(R.id.ivAmount)
    }

    /**
     * One pendant's download state as last reported; downloadProgress is passed straight to the
     * progress view.
     */
    data class PendantDownInfo(
        val isDownloading: Boolean, val isDownloadNeed: Boolean, val downloadProgress: Double
    )

    /**
     * Holder for the load-more row, which shows only its text.
     */
    class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val descText: TextView = itemView.findViewById(R.id.tv_desc)
    }

    /**
     * An inner class, so rows can read the outer selection fields and send picks through the outer
     * view model; each instance holds one list.
     */
    inner class ListAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Set only on the pendant adapter; it is called with the pendant's showTips and
         * tipsContent.
         */
        private var selectCallback: ((Boolean, String) -> Unit)? = null

        /**
         * Replaced by setData without a copy, so later changes to the passed list show up here.
         */
        private var data: List<BeautyItem> = ArrayList()

        /**
         * Maps a beauty type to its drawable; types not listed fall back to the natural-beauty
         * drawable in bindIcon.
         */
        private val beautyIconMap: Map<Int, Int> = mapOf(
            0 to R.drawable.tmsdk_wm_media_process_icon_beauty_none,
            1 to R.drawable.tmsdk_wm_media_process_user_nature_beauty,
            2 to R.drawable.tmsdk_wm_media_process_user_beauty_whitness,
            5 to R.drawable.tmsdk_wm_media_process_user_beauty_face_slim,
            4 to R.drawable.tmsdk_wm_media_process_user_beauty_eye_scale,
            3 to R.drawable.tmsdk_wm_media_process_user_beauty_ruddy,
            6 to R.drawable.tmsdk_wm_media_process_user_beauty_face_beauty,
            7 to R.drawable.tmsdk_wm_media_process_user_beauty_face_v,
            9 to R.drawable.tmsdk_wm_media_process_user_beauty_face_short,
            8 to R.drawable.tmsdk_wm_media_process_user_beauty_chin,
            11 to R.drawable.tmsdk_wm_media_process_user_beauty_eye_lighten,
            17 to R.drawable.tmsdk_wm_media_process_user_beauty_eye_distance,
            18 to R.drawable.tmsdk_wm_media_process_user_beauty_eye_angle,
            10 to R.drawable.tmsdk_wm_media_process_user_beauty_nose_slim,
            20 to R.drawable.tmsdk_wm_media_process_user_beauty_nose_wing,
            21 to R.drawable.tmsdk_wm_media_process_user_beauty_nose_position,
            19 to R.drawable.tmsdk_wm_media_process_user_beauty_mouth_shape,
            22 to R.drawable.tmsdk_wm_media_process_user_beauty_lips_thickness,
            12 to R.drawable.tmsdk_wm_media_process_user_beauty_tooth_whiten,
            13 to R.drawable.tmsdk_wm_media_process_user_beauty_wrinkle_remove,
            14 to R.drawable.tmsdk_wm_media_process_user_beauty_pounch_remove,
            15 to R.drawable.tmsdk_wm_media_process_user_beauty_smile_line_remove,
            16 to R.drawable.tmsdk_wm_media_process_user_beauty_fore_head
        )

        /**
         * Maps a filter type to its drawable; types not listed fall back to the normal filter
         * drawable.
         */
        private val filterIconMap: Map<Int, Int> = mapOf(
            0 to R.drawable.tmsdk_wm_media_process_icon_beauty_none,
            1 to R.drawable.tmsdk_wm_media_process_filter_normal,
            2 to R.drawable.tmsdk_wm_media_process_filter_yinghong,
            3 to R.drawable.tmsdk_wm_media_process_filter_yunshang,
            4 to R.drawable.tmsdk_wm_media_process_filter_chunzhen,
            5 to R.drawable.tmsdk_wm_media_process_filter_bailan,
            6 to R.drawable.tmsdk_wm_media_process_filter_yuanqi,
            7 to R.drawable.tmsdk_wm_media_process_filter_chaotuo,
            8 to R.drawable.tmsdk_wm_media_process_filter_xiangfen,
            9 to R.drawable.tmsdk_wm_media_process_filter_white,
            10 to R.drawable.tmsdk_wm_media_process_filter_langman,
            11 to R.drawable.tmsdk_wm_media_process_filter_qingxin,
            12 to R.drawable.tmsdk_wm_media_process_filter_weimei,
            13 to R.drawable.tmsdk_wm_media_process_filter_fennen,
            14 to R.drawable.tmsdk_wm_media_process_filter_huaijiu,
            15 to R.drawable.tmsdk_wm_media_process_filter_landiao,
            16 to R.drawable.tmsdk_wm_media_process_filter_qingliang,
            17 to R.drawable.tmsdk_wm_media_process_filter_rixi
        )

        fun setSelectCallback(callback: (Boolean, String) -> Unit) {
            selectCallback = callback
        }

        /**
         * Only swaps the reference; the caller must notify the adapter before rows redraw.
         */
        fun setData(data: List<BeautyItem>) {
            this.data = data
        }

        /**
         * Returns the first row with that type, or -1 when no row has it.
         */
        fun indexOfType(type: Long): Int {
            return data.indexOfFirst { it.type == type }
        }

        /**
         * Load-more rows get their own layout; every other view type gets the item layout.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            if (viewType == BeautyViewModelType.LoadMore.type) {
                return LoadMoreViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.tmsdk_wm_media_process_beauty_list_load_more_layout,
                        parent,
                        false
                    )
                )
            }
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tmsdk_wm_media_process_beauty_list_item_layout, parent, false)
            return ItemViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * The view type comes from the item, so one list can mix normal rows and the load-more
         * row.
         */
        override fun getItemViewType(position: Int): Int {
            return data[position].viewType.type
        }

        /**
         * Load-more rows only get their text. Item rows bind background, amount icon, title, icon,
         * download state and click handler, and finally the selection mark for the selected tab.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == BeautyViewModelType.LoadMore.type) {
                val content = holder as LoadMoreViewHolder
                val info = data[position]
                content.descText.text = info.loadMoreText
                return
            }
            val content = holder as ItemViewHolder
            // The frame behind the picture shows for every beauty and pendant row, but only for
            // the first filter row.
            val info = data[position]
            // 背景框是否显示
            content.background.setVisible(
                info.showType == 3 || info.showType == 1 || ((info.showType == 2) && position == 0)
            )
            bindAmountIcon(content, info)
            bindTitle(content, info)
            bindIcon(position, content, info)
            bindDownloadState(content, info)
            bindClick(content, info)

            // A row is marked when the selected tab matches its list and its type equals the
            // cached type for that tab; rows in other tabs' lists stay unmarked.
            var visible = false
            if (selectBeautyType == BeautyType.Beauty && mWeightBeautyType == info.type) {
                visible = true
            }
            if (selectBeautyType == BeautyType.Filter && mFilterType == info.type) {
                visible = true
            }
            if (selectBeautyType == BeautyType.Pendant && mPendantType == info.type) {
                visible = true
            }

            content.selectedView?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            // Binding the selected pendant calls the tip callback, so any redraw of the pendant
            // list updates the tip bar and, through it, the mirror margins.
            if (selectBeautyType == BeautyType.Pendant && mPendantType == info.type) {
                selectCallback?.invoke(info.showTips, info.tipsContent)
            }
        }

        /**
         * Rows without an amount icon hide the view and clear its earlier request; the other rows
         * load their icon into it.
         */
        private fun bindAmountIcon(content: ItemViewHolder, info: BeautyItem) {
            if (info.amountIcon.isEmpty()) {
                content.amountView.setVisible(false)
                ImageRequests.with(this@AiSettingsView.context).clear(content.amountView)
            } else {
                content.amountView.setVisible(true)
                ImageRequests.with(this@AiSettingsView.context).load(info.amountIcon)
                    .into(content.amountView)
            }
        }

        /**
         * The in-use icon shows for beauty and filter rows that are in use, never for pendants.
         * Type 0 rows get a fixed string instead of their title, whatever their showType.
         */
        private fun bindTitle(content: ItemViewHolder, info: BeautyItem) {
            val isUse: Boolean = info.inUse
            content.selectedIconView?.run {
                visibility = if (info.showType != 3 && isUse) View.VISIBLE else View.INVISIBLE
            }
            if (info.type.toInt() != 0) {
                content.titleView.text = info.title
            } else if (info.showType == 1) {
                content.titleView.text =
                    resources.getString(com.tencent.wemeet.module.base.R.string.tmsdk_schedule_succ_no_value)
            } else {
                content.titleView.text =
                    resources.getString(com.tencent.wemeet.module.base.R.string.tmsdk_schedule_succ_no_value)

            }
        }

        private fun bindIcon(index: Int, content: ItemViewHolder, info: BeautyItem) {
            val type = info.type.toInt()
            // Beauty and filter rows always get a local drawable. Pendants get the none drawable
            // for type 0 and 0 otherwise, which sends them to the icon path loader below.
            val iconResId = when (info.showType) {
                1 -> {
                    beautyIconMap[type] ?: R.drawable.tmsdk_wm_media_process_user_nature_beauty
                }
                2 -> {
                    filterIconMap[type] ?: R.drawable.tmsdk_wm_media_process_filter_normal
                }
                3 -> {
                    if (type == 0) R.drawable.tmsdk_wm_media_process_icon_beauty_none else 0
                }
                else -> {
                    0
                }
            }
            if (iconResId != 0) {
                // The picture's earlier request is cleared before a local drawable goes into the
                // recycled view.
                ImageRequests.with(this@AiSettingsView.context).clear(content.picture)
                // Filter rows after the first are centre-cropped with 9 dp rounded corners; the
                // first filter row and all beauty rows are set directly.
                if (info.showType == 2 && index > 0) {
                    val radius = PixelUtil.dp2pxF(9f)
                    val transForM = MultiTransformation(
                        CenterCrop(),
                        GranularRoundedCorners(radius, radius, radius, radius)
                    )
                    ImageRequests.with(this@AiSettingsView.context).load(iconResId)
                        .transform(transForM).into(content.picture)
                } else {
                    content.picture.setImageResource(iconResId)
                }
            } else {
                // Anything thrown while starting the pendant icon load is caught and logged, and
                // the picture is left as it was.
                kotlin.runCatching {
                    // 绘制贴纸
                    ImageLoaderHolder.getLoader(ImageLoaderType.Default).loadImage(
                        this@AiSettingsView.context,
                        info.iconPath,
                        ImageViewTarget2(content.picture, 0)
                    )
                }.onFailure {
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "fetch icon_path fail -> $it", null,
                        "unknown_file", "unknown_method", 0
                    )
                }
            }
        }

        /**
         * Only pendants with reported download state show the need-download and progress views.
         * Every other row hides both, which clears state left on a recycled holder.
         */
        private fun bindDownloadState(content: ItemViewHolder, info: BeautyItem) {
            if (info.showType == 3) {
                val downloadInfo = pendantDownloadInfos[info.type]
                if (downloadInfo != null) {

                    val isDownloading = downloadInfo.isDownloading

                    content.needDownloadView?.visibility =
                        if (downloadInfo.isDownloadNeed) View.VISIBLE else View.GONE

                    content.downloadProgress?.let {
                        it.visibility = if (isDownloading) View.VISIBLE else View.GONE
                    }

                    if (isDownloading) {
                        // Progress is set only while downloading.
                        content.downloadProgress?.setProgress(downloadInfo.downloadProgress)
                    }
                    return
                }
            }
            // 复用情况清理状态表现
            content.needDownloadView?.visibility = View.GONE
            content.downloadProgress?.visibility = View.GONE
        }

        /**
         * The listener captures the item from this bind, so rebinding the holder replaces it with
         * the new row's item.
         */
        private fun bindClick(content: ItemViewHolder, info: BeautyItem) {
            content.container.setOnClickListener(OnClickListener { view ->
                when (info.showType) {
                    1 -> {
                        selectBeautyItem(info)
                    }
                    // Picking the current filter sends nothing. The field is updated before action
                    // 9 is sent, so the next bind marks the new filter even before the view model
                    // answers.
                    2 -> {
                        // 滤镜
                        if (mFilterType == info.type) {
                            return@OnClickListener
                        }
                        val data = Variant.newMap()
                        data.set("filter_current_type", info.type)
                        data.set("is_user_action", true)
                        mFilterType = info.type
                        viewModel.handle(9, data)
                    }
                    // Pendant picks always send, even for the type already selected, with the
                    // enable flag, the tips flag and the biz type. The list is redrawn and the tip
                    // callback called at once.
                    3 -> {
                        val data = Variant.newMap()
                        data.set("pendant_current_type", info.type)
                        data.set("is_user_action", true)
                        data.set("pendant_enable", info.pendantEnable)
                        data.set("show_tips", info.showTips)
                        data.set("pendant_current_biz_type", info.bizType)
                        mPendantType = info.type
                        viewModel.handle(13, data)
                        mPendantAdapter.notifyDataSetChanged()
                        selectCallback?.invoke(info.showTips, info.tipsContent)
                    }
                }
            })
        }

        /**
         * Same rule as filters: a no-op for the current type, and the field is updated before
         * action 11. The list is not redrawn here; the mark moves when updateWeightBeautyLevel or
         * a panel refresh notifies the adapter.
         */
        private fun selectBeautyItem(info: BeautyItem) {
            if (mWeightBeautyType == info.type) {
                return
            }
            val data = Variant.newMap()
            data.set("beauty_current_type", info.type)
            data.set("is_user_action", true)
            mWeightBeautyType = info.type
            viewModel.handle(11, data)
        }

    }

}
