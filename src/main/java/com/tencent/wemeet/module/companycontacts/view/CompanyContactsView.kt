/*
 * Hosts the company contacts screen as a ConstraintLayout bound to a stateful view model, with a
 * page stack of contact fragments kept in the activity's support FragmentManager. The view model
 * pushes data through the @VMProperty methods, which update the header, bottom bar, load state and
 * operate buttons. Button taps and page actions go back to the view model as handle calls with
 * fixed ids. pageStackSize counts the pages this view has pushed, and back handling, pop-to-root
 * and detach all read it. A guide tip popup is anchored to the button tagged 4 and is shown only
 * when the contacts tab is selected and that button has a non-zero size. guideTipParams keeps the
 * last tip data so the tip can be shown again after a layout pass or a tab switch.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle

import com.bumptech.glide.Glide
import com.tencent.wemeet.ktextensions.children
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.companycontacts.R
import com.tencent.wemeet.module.companycontacts.databinding.TmsdkWmCompanyContactsBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.dp2px
import com.tencent.wemeet.sdk.view.setMarginBottom
import com.tencent.wemeet.sdk.view.setMarginEnd
import com.tencent.wemeet.sdk.view.setMarginStart
import com.tencent.wemeet.sdk.view.setMarginTop
import com.tencent.wemeet.uikit.widget.popup.PopupController

/**
 * Implements OnLayoutChangeListener only to watch the manage button's layout. The ArchFragment and
 * SearchFragment it creates get this view as their contactsPageCtrl.
 */
@WemeetModule(name = "company_contacts")
class CompanyContactsView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), View.OnLayoutChangeListener,
    ContactsPageController, MVVMStatefulView {

    /**
     * Property initializers run in declaration order before the init block, so every binding view
     * exists by the time init and onFinishInflate run. The views are inflated with this layout as
     * their parent.
     */
    private val binding = TmsdkWmCompanyContactsBinding.inflate(
        LayoutInflater.from(context),
        this
    )
    /**
     * Read once at construction from the hosting activity and used only in log messages.
     */
    private val activityName = this.activity.javaClass.simpleName

    /**
     * 标记当前是否有引导tips可见
     */
    private var isGuideTipShow = true
    /**
     * Set only by onArchLevelChanged. loadContacts asks the view model to load only while this is
     * 0.
     */
    private var archLevel = 0
    /**
     * pushFragment adds 1 and popPage takes 1 away. The detach cleanup sets it back to 0. A value
     * of 1 means only the root page is left, and both back handling and pop-to-root treat that
     * page as one that must stay.
     */
    private var pageStackSize = 0
    /**
     * 0 is the default mode and 1 is the home tab mode, which is set from the XML attribute.
     * onFrameChanged and onRestoreInstanceState can also overwrite it.
     */
    private var fromPage = 0
    /**
     * One-shot flag. sendRouterParams clears it as it sends, so router params go out at most once
     * each time the flag is set.
     */
    private var enableRouterParams = false
    /**
     * True while the current button with type 4 still has this view as its layout listener.
     * onInviteBtn uses it to detach the listener before it rebuilds the buttons.
     */
    private var isManageViewListenerAttached = false

    /**
     * 当前通讯录 tab 是否被选中
     */
    private var isViewVisible = false

    /**
     * 引导 tips 的弹窗
     */
    private var guideTipPopupWindow: PopupController? = null

    /**
     * 存储当前最新的引导 tips params, 用于切换回通讯录 tab 时重新展示 tips
     */
    private var guideTipParams: Variant.Map? = null

    /**
     * Example values for from_page: the home tab string gives fromPage 1 with router params
     * enabled; "" gives 0; no attribute leaves 0 with router params disabled. Any other string
     * throws IllegalStateException, which makes inflation fail.
     */
    init {
        if (attrs != null) {
            val typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.TMSDKWMCompanyContactsView)
            val fromPageString = typedArray.getString(R.styleable.TMSDKWMCompanyContactsView_from_page)
            if (fromPageString != null) {
                val page = when (fromPageString) {
                    context.getString(R.string.tmsdk_wm_company_contacts_from_page_home_tab) -> 1
                    "" -> 0
                    else -> throw IllegalStateException("activity = $activityName, fromPage = $fromPageString")
                }
                fromPage = page
                enableRouterParams = page == 1
            }
            // The TypedArray has to be recycled after reading, and this runs whether or not
            // from_page was present.
            typedArray.recycle()
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "activity = $activityName, hashCode = ${hashCode()}, fromPage = $fromPage",
            null, "unknown_file", "unknown_method", 0)
    }

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(514697214)

    /**
     * Reads fromPage at call time, so the value depends on whether init, onFrameChanged or a
     * restore has already run.
     */
    override fun getViewParams(): Variant = Variant.ofMap("from_page" to fromPage).variant

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Click listeners are wired before the first page is pushed.
        initView()
        // pageStackSize is still 0 here, so the ArchFragment pushed now becomes the root page and
        // gets disable_background.
        refreshContacts()
    }

    private fun initView() {
        // The header back button goes through onBackPressed, so it follows the same stack rules as
        // the system back key.
        binding.ivBack.setOnThrottleClickListener {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
            onBackPressed()
        }
        binding.tvNewMeeting.setOnThrottleClickListener {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
            // The throttled tap goes to the view model as a fixed action id with no payload.
            viewModel.handle(1025829)
        }
        binding.btRetry.setOnThrottleClickListener {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
            viewModel.handle(710247)
        }
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "activity = $activityName, fromPage = $fromPage",
            null, "unknown_file", "unknown_method", 0)
        // viewModel is first usable here, so router params enabled by init are sent at this point.
        sendRouterParams()
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "activity = $activityName, fromPage = $fromPage",
            null, "unknown_file", "unknown_method", 0)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cleanup runs only in home tab mode. A default-mode view leaves its pushed pages in the
        // manager.
        if (fromPage == 1) {
            // popBackStack throws IllegalStateException once state has been saved, so both checks
            // are needed. When they fail, pageStackSize keeps its old value.
            if (!fragmentManager.isDestroyed && !fragmentManager.isStateSaved) {
                // 首页 tab 模式下离开窗口时弹出本 view 压入的所有页面
                fragmentManager.popBackStack(this::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                pageStackSize = 0
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Mode 0 returns plain super state. Any other mode wraps the super state and fromPage in a
        // Bundle so the restore path can recover the mode.
        return if (fromPage == 0) {
            // 默认模式下不会管理 fromPage 字段
            LoggerHolder.log(1, LogTag.DEFAULT.name, "activity = $activityName, fromPage = $fromPage",
                null, "unknown_file", "unknown_method", 0)
            super.onSaveInstanceState()
        } else {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "activity = $activityName, fromPage = $fromPage",
                null, "unknown_file", "unknown_method", 0)
            Bundle().also { bundle ->
                bundle.putParcelable("super_state", super.onSaveInstanceState())
                bundle.putInt("from_page", fromPage)
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state that is not a Bundle came from the mode-0 save path, so it goes straight to
        // super.
        if (state !is Bundle) {
            LoggerHolder.log(1, LogTag.DEFAULT.name, "activity = $activityName, fromPage = $fromPage",
                null, "unknown_file", "unknown_method", 0)
            super.onRestoreInstanceState(state)
            return
        }
        // Falls back to the current fromPage when the key is missing.
        val restoreFromPage = state.getInt("from_page", fromPage)
        // Super must get the wrapped inner state, not the Bundle itself.
        super.onRestoreInstanceState(state.getParcelable("super_state"))
        if (restoreFromPage == 0) {
            // 默认模式下不会管理 fromPage 字段
            LoggerHolder.log(1, LogTag.DEFAULT.name,
                "activity = $activityName, this.fromPage = $fromPage, fromPage = $restoreFromPage",
                null, "unknown_file", "unknown_method", 0)
            return
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "activity = $activityName, this.fromPage = $fromPage, fromPage = $restoreFromPage",
            null, "unknown_file", "unknown_method", 0)
        // Example: a view inflated without the attribute (fromPage 0, flag false) that restores 1
        // sets fromPage to 1 and sends. A home tab view whose params were already sent (fromPage
        // 1, flag false) that restores 1 returns here without sending again.
        if (fromPage == restoreFromPage && !enableRouterParams) {
            return
        }
        this.fromPage = restoreFromPage
        enableRouterParams = true
        sendRouterParams()
    }

    private fun sendRouterParams() {
        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "activity = $activityName, enableRouterParams = $enableRouterParams, fromPage = $fromPage",
            null, "unknown_file", "unknown_method", 0)
        // Clearing the flag before the call means a repeated call, such as a restore after attach,
        // does not send again.
        if (enableRouterParams && fromPage != 0) {
            enableRouterParams = false
            viewModel.handle(
                617772,
                Variant.ofMap("ContactsSetRouterParamsFields_kIntegerRouterParamsFromPage" to fromPage)
            )
        }
    }

    @VMProperty(name = 788216)
    fun onFrameChanged(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data = $data", null, "unknown_file", "unknown_method", 0)
        // Overwrites the mode that back handling, loadContacts, save state and router params all
        // read.
        fromPage = data.getInt("ContactsFrameFields_kIntegerFromPage")
    }

    @VMProperty(name = 265225)
    fun onSelectedLoadState(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onSelectedLoadState data = $data",
            null, "unknown_file", "unknown_method", 0)
        val loadingType = data.getInt("ContactsSelectedLoadStateFields_kIntegerLoadingType")
        val wording = data.getString("ContactsSelectedLoadStateFields_kStringWording")
        val reloadBtnText = data.getString("ContactsSelectedLoadStateFields_kStringReloadBtnText")
        // All three state views are hidden first, so at most one is visible afterwards.
        binding.loadingView.visibility = View.GONE
        binding.vgNetworkError.visibility = View.GONE
        binding.vgNoContacts.visibility = View.GONE
        // 0 shows vgNoContacts. 1 shows the error group with the retry and wording texts. 2 shows
        // the animated loading drawable. Any other value leaves all three hidden.
        when (loadingType) {
            0 -> {
                binding.vgNoContacts.visibility = View.VISIBLE
            }
            1 -> {
                binding.vgNetworkError.visibility = View.VISIBLE
                binding.btRetry.text = reloadBtnText
                binding.tvError.text = wording
            }
            2 -> {
                binding.loadingView.visibility = View.VISIBLE
                Glide.with(context).load(R.drawable.tmsdk_wm_company_contacts_loading).into(binding.loadingView)
            }
            else -> {
                // Nothing&Default
            }
        }
    }

    @VMProperty(name = 1027451)
    fun onHeaderBar(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data = $data", null, "unknown_file", "unknown_method", 0)
        // Each flag maps to VISIBLE or GONE, so a hidden header takes no layout space.
        binding.clHeadBar.visibility = if (data.getBoolean("ContactsHeaderBarFields_kBooleanBarVisible")) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.tvTitle.text = data.getString("ContactsHeaderBarFields_kStringTitleText")
        binding.ivBack.visibility = if (data.getBoolean("ContactsHeaderBarFields_kBooleanBackBtnVisible")) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    @VMProperty(name = 287399)
    fun onUILayout(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data = $data", null, "unknown_file", "unknown_method", 0)
        // The bottom bar follows the invite-list flag from the view model.
        binding.clBottomBar.visibility =
            if (data.getBoolean("ContactsUILayoutFields_kBooleanLayoutInviteListVisible")) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    @VMProperty(name = 1003323)
    fun onNewMeetingBtn(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data = $data", null, "unknown_file", "unknown_method", 0)
        binding.tvNewMeeting.visibility =
            if (data.getBoolean("ContactsNewMeetingBtnFields_kBooleanBtnVisible")) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The view model sends a disable flag, so it is inverted here for isEnabled.
        binding.tvNewMeeting.isEnabled =
            !data.getBoolean("ContactsNewMeetingBtnFields_kBooleanBtnDisable")
        binding.tvNewMeeting.text =
            data.getString("ContactsNewMeetingBtnFields_kStringBtnText")
    }

    @VMProperty(name = 559628)
    fun onInviteBtn(data: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data = $data", null, "unknown_file", "unknown_method", 0)
        // An empty list hides the container and, after removeAllViews, leaves it with no children.
        binding.viewOperateBtns.visibility =
            if (data.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // The listener must come off the old manage button before removeAllViews, because
        // findManageView only searches the current children.
        if (isManageViewListenerAttached) {
            isManageViewListenerAttached = false
            logInfo("manager view removeOnLayoutChangeListener")
            findManageView()?.removeOnLayoutChangeListener(this)
        }
        binding.viewOperateBtns.removeAllViews()
        for (btnsDict in data) {
            val map = btnsDict.asMap()
            val btnType = map.getInt("ContactsOperateBtnsFields_kIntegerOperateBtnBtnType")
            val btnText = map.getString("ContactsOperateBtnsFields_kStringOperateBtnBtnText")
            val btnStyle = map.getInt("ContactsOperateBtnsFields_kIntegerOperateBtnBtnStyle")
            val btnView: View
            // Style 1 builds an icon button and any other style builds a text button. Types 1 and
            // 4 share the manage icon. A type outside 1 to 4 still gets an icon button, just
            // without an image.
            if (btnStyle == 1) {
                val imageView = ImageView(context)
                when (btnType) {
                    1 -> {
                        imageView.setImageResource(R.drawable.tmsdk_wm_company_contacts_icon_manage)
                    }
                    2 -> {
                        imageView.setImageResource(R.drawable.tmsdk_wm_company_contacts_icon_invite)
                    }
                    3 -> {
                        imageView.setImageResource(R.drawable.tmsdk_wm_company_contacts_icon_closed)
                    }
                    4 -> {
                        imageView.setImageResource(R.drawable.tmsdk_wm_company_contacts_icon_manage)
                    }
                }
                // Icon buttons have no visible text, so btnText is used as their content
                // description.
                imageView.contentDescription = btnText
                val padding =
                    imageView.resources.getDimensionPixelOffset(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_7)
                imageView.setPadding(padding, padding, padding, padding)
                btnView = imageView
            } else {
                val textView = TextView(context)
                textView.text = btnText
                // 尺寸资源已是像素值, 按像素设置字号
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textView.resources.getDimensionPixelOffset(com.tencent.wemeet.module.base.R.dimen
                        .tmsdk_core_text_size_16).toFloat()
                )
                textView.setTextColor(
                    ResourcesCompat.getColor(
                        textView.resources,
                        R.color.tmsdk_wm_company_contacts_head_view_new_meeting,
                        null
                    )
                )
                btnView = textView
            }
            // With resolveRefs true, resourceId holds the theme's borderless selectable
            // background, which is then set on every button.
            val tv = TypedValue()
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless, tv, true
            )
            btnView.setBackgroundResource(tv.resourceId)
            // findManageView finds the manage button by this tag. Tag 4 marks the button that
            // anchors the guide tip.
            btnView.tag = btnType
            btnView.setOnThrottleClickListener {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
                // The tapped button's type is sent to the view model as an int payload.
                viewModel.handle(950930, Variant.ofInt(btnType))
            }
            // Only type 4 buttons get the layout listener, so the guide tip can be shown once the
            // button has a real size.
            if (btnType == 4) {
                btnView.addOnLayoutChangeListener(this)
                isManageViewListenerAttached = true
                logInfo("manager view addOnLayoutChangeListener")
            }
            binding.viewOperateBtns.addView(btnView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
    }

    @VMProperty(name = 1027580)
    fun onArchLevelChanged(level: Int) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "level = $level", null, "unknown_file", "unknown_method", 0)
        archLevel = level
    }

    /**
     * popPage does nothing at 1 or below, so the loop ends with exactly one page left. Example: 3
     * pages give two pops and leave 1; 0 or 1 pages cause no pop.
     */
    @VMProperty(name = 472839)
    fun onPopToRootView() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "pageStackSize = $pageStackSize",
            null, "unknown_file", "unknown_method", 0)
        while (pageStackSize > 1) {
            // 保留第一个界面
            popPage()
        }
    }

    override fun refreshContacts() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // Each call pushes a new ArchFragment on top instead of reusing an existing one.
        val archFragment = ArchFragment()
        archFragment.contactsPageCtrl = this
        // Only the root page, pushed while the stack is empty, gets disable_background.
        if (pageStackSize == 0) {
            val argument = Bundle()
            argument.putBoolean("disable_background", true)
            archFragment.arguments = argument
        }
        pushFragment(archFragment)
    }

    private fun handleContactsBack() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // At the root, the back action is handed to the view model; deeper in the stack, one page
        // is popped.
        if (pageStackSize == 1) {
            viewModel.handle(940827)
        } else {
            popPage()
        }
    }

    override fun loadContacts() {
        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "archLevel = $archLevel, fromPage = $fromPage, isViewModelAttached = $isViewModelAttached",
            null, "unknown_file", "unknown_method", 0)
        // Calls made before the view model is attached are ignored and not queued.
        if (!isViewModelAttached) {
            return
        }
        // A load is requested only at arch level 0 and only outside the default mode.
        if (archLevel == 0 && fromPage != 0) {
            viewModel.handle(727243)
        }
    }

    override fun navigateSearchPage() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        val searchFragment = SearchFragment()
        searchFragment.contactsPageCtrl = this
        // Shifts the bottom bar up by the reported height. Zero or a negative height resets the
        // margin to 0.
        searchFragment.heightCallback = { height ->
            LoggerHolder.log(6, LogTag.DEFAULT.name, "height = $height", null, "unknown_file", "unknown_method", 0)
            binding.clBottomBar.setMarginBottom(if (height <= 0) 0 else height)
        }
        // Routes the close through onBackPressed. With a SearchFragment on top, that ends in
        // popSearchPage.
        searchFragment.closeCallback = {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
            onBackPressed()
        }
        pushFragment(searchFragment)
    }

    private fun popSearchPage(fragment: SearchFragment) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
        // The search is reset before the fragment is popped.
        fragment.resetSearch()
        popPage()
    }

    /**
     * Looked up on every access. The cast fails with ClassCastException if the host activity is
     * not an AppCompatActivity.
     */
    private val fragmentManager: FragmentManager
        get() = (this.activity as AppCompatActivity).supportFragmentManager

    private fun pushFragment(fragment: Fragment) {
        // Uses add, not replace, so earlier pages stay underneath. Every entry gets this class's
        // simple name so the detach cleanup can pop them all together. commitAllowingStateLoss
        // lets a push go through even after state has been saved.
        fragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_NONE)
            .setCustomAnimations(
                R.anim.tmsdk_company_contacts_enter_left,
                R.anim.tmsdk_company_contacts_exit_left,
                R.anim.tmsdk_company_contacts_enter_left,
                R.anim.tmsdk_company_contacts_exit_left
            )
            .add(R.id.flFragmentContainer, fragment)
            .addToBackStack(this::class.java.simpleName)
            .commitAllowingStateLoss()
        // The counter changes right away, even though the commit runs later on the manager's
        // schedule.
        pageStackSize += 1
        LoggerHolder.log(6, LogTag.DEFAULT.name, "pageStackSize = $pageStackSize",
            null, "unknown_file", "unknown_method", 0)
    }

    private fun popPage() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "pageStackSize = $pageStackSize",
            null, "unknown_file", "unknown_method", 0)
        // The root page is never popped here. popBackStack is asynchronous, but the counter is
        // updated at once.
        if (pageStackSize > 1) {
            pageStackSize -= 1
            fragmentManager.popBackStack()
        }
    }

    /**
     * 处理通讯录内部页面栈的返回, 已处理时返回 true
     */
    fun onBackPressed(): Boolean {
        // fragmentManager.fragments lists added fragments, so the last ContactsBaseFragment is the
        // top contacts page.
        val lastFragment = fragmentManager.fragments.findLast { it is ContactsBaseFragment }
        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "activity = $activityName, lastFragment = ${lastFragment?.javaClass?.simpleName}, hashCode = ${lastFragment?.hashCode()}",
            null, "unknown_file", "unknown_method", 0)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "pageStackSize = $pageStackSize, fromPage = $fromPage",
            null, "unknown_file", "unknown_method", 0)
        // Home tab root returns false so the host handles back. An ArchFragment on top goes to
        // handleContactsBack. A SearchFragment goes to popSearchPage. Anything else returns false.
        // The root in default mode still returns true, because the view model handles it.
        when {
            pageStackSize == 1 && fromPage == 1 -> {
                return false
            }
            lastFragment is ArchFragment -> {
                handleContactsBack()
            }
            lastFragment is SearchFragment -> {
                popSearchPage(lastFragment)
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * 管理按钮布局完成后再展示引导 tips
     */
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        logInfo("isContactsTabSelected: $isViewVisible, hasDistributeHostGuideTipParams: ${guideTipParams != null}")
        // Acts only once the view has a positive width and height, and then removes itself, so it
        // runs once per manage button. A zero size keeps the listener for the next layout pass.
        if ((v?.width ?: 0) > 0 && (v?.height ?: 0) > 0) {
            if (isViewVisible) {
                // The stored tip is shown only while the tab is selected. Otherwise
                // setContactsTabSelected shows it later.
                guideTipParams?.let {
                    showGuideTip(it)
                }
            }
            v?.removeOnLayoutChangeListener(this)
            isManageViewListenerAttached = false
            return
        }
        logInfo("size is zero")
    }

    /**
     * Set true whenever a tip is shown. dismissGuideTip sets it to its updateData argument.
     */
    internal fun isGuideTipShown() = isGuideTipShow

    internal fun setDistributeHostGuideTipParams(params: Variant.Map?) {
        guideTipParams = params
    }

    internal fun setGuideTipPopup(popup: PopupController?) {
        guideTipPopupWindow = popup
    }

    /**
     * Returns the last child tagged 4, or null when there is none.
     */
    private fun findManageView(): View? {
        val traverseGroup = binding.viewOperateBtns
        var it: View? = null
        traverseGroup.children.forEach { view ->
            if (view.tag == 4) {
                it = view
            }
        }
        return it
    }

    private fun updateGuideTip(formatter: SpannableString? = null, anchorView: View? = null) {
        // Does nothing when no popup exists, so a rotation before the first show has no effect.
        guideTipPopupWindow?.apply {
            formatter?.let {
                setPopupText(it)
            }
            // When the tab is not selected, the popup is dropped but guideTipParams is kept, so
            // the tip can come back on reselect.
            if (!isViewVisible) {
                dismissGuideTip(false)
                return
            }
            (anchorView ?: findManageView())?.let { anchor ->
                logInfo("update distribute host guide tip")
                isGuideTipShow = true
                show(anchor)
            }
        }
    }

    @VMProperty(name = 378200)
    fun onShowDistributeHostGuideTip(params: Variant.Map) {
        logInfo("params = $params")
        // A false flag goes through dismissGuideTip with updateData true, which also clears the
        // stored params.
        if (!params.getBoolean("ContactsShowDistributeHostGuideTipFields_kBooleanDistributeHostGuideTipShow")) {
            dismissGuideTip()
            return
        }
        // Storing a copy keeps the data available after a tab switch or a later layout even when
        // the tip cannot be shown now.
        guideTipParams = params.copy()
        if (!isViewVisible) {
            logInfo("not contacts tab")
            return
        }
        showGuideTip(params.copy())
    }

    private fun showGuideTip(params: Variant.Map) {
        val tipView = findManageView()
        // A missing or not-yet-laid-out button only logs. onLayoutChange or the next tab selection
        // tries again with guideTipParams.
        if (tipView == null) {
            logInfo("can not find manage view")
            return
        }
        if (tipView.width <= 0 || tipView.height <= 0) {
            // 管理按钮未完成布局时无法定位
            logInfo("manage view not layout finish")
            return
        }
        logInfo("start show distribute host guide tip")
        val tip = params.getString("ContactsShowDistributeHostGuideTipFields_kStringDistributeHostGuideTipTitle")
        val boldStartPos = params.getInt("ContactsShowDistributeHostGuideTipFields_kIntegerDistributeHostGuideTipBoldStartPos")
        val boldEndPos = params.getInt("ContactsShowDistributeHostGuideTipFields_kIntegerDistributeHostGuideTipBoldEndPos")
        val formatter = SpannableString(tip)
        // setSpan throws when the bold range is reversed or runs past the end of the text, so the
        // view model must send start and end within 0 and the text length.
        formatter.setSpan(StyleSpan(Typeface.BOLD), boldStartPos, boldEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // An existing popup is reused: updateGuideTip swaps the text and shows it at the manage
        // button.
        if (guideTipPopupWindow != null) {
            updateGuideTip(formatter, tipView)
            return
        }
        val popup = PopupController(
            context,
            80,
            false,
            outsideTouchable = true,
            listener = CompanyContactsDismissListener(this)
        )
        popup.setPopupText(formatter)
        popup.setShowCloseIcon(true)
        popup.setAutoDismissMillis(0L)
        popup.getContentViewBinding().apply {
            ivClose.scaleType = ImageView.ScaleType.CENTER
            ivClose.setImageResource(R.drawable.tmsdk_wm_company_contacts_ic_tip_close)
            ivClose.setMarginStart(0)
            tvText.setTextColor(Color.WHITE)
            tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            tvText.setMarginEnd(0)
            contentLayout.setPadding(dp2px(12), dp2px(12), dp2px(12), dp2px(12))
            contentLayout.setMarginBottom(0)
            contentLayout.setMarginTop(dp2px(15))
            contentLayout.setBackgroundResource(R.drawable.tmsdk_wm_company_contacts_distribute_host_guide_bg)
            ivArrow.setMarginTop(0)
            ivArrow.scaleType = ImageView.ScaleType.CENTER
            ivArrow.setImageResource(R.drawable.tmsdk_wm_company_contacts_ic_tip_arrow)
        }
        // When the tab is not selected, the new popup is discarded without being stored, so
        // guideTipPopupWindow stays null and the next call builds a fresh one.
        if (!isViewVisible) {
            logInfo("not contacts tab, maybe fast click")
            return
        }
        isGuideTipShow = true
        guideTipPopupWindow = popup
        popup.show(tipView)
    }

    /**
     * 主动 dismiss 引导
     *
     * updateData = true: 会由 VM 来告知 View 是否展示引导
     *
     * updateData = false: 内部状态更新, 比如说旋转屏
     */
    private fun dismissGuideTip(updateData: Boolean = true) {
        // updateData true is used for dismissals driven by the view model and clears the stored
        // params. false is used for internal ones, such as tab deselect or a hidden tab, and keeps
        // the params for a later reshow. In both cases the popup reference is dropped.
        isGuideTipShow = updateData
        guideTipPopupWindow?.let { popup ->
            LoggerHolder.log(6, LogTag.DEFAULT.name,
                "distributeHostGuideTipPopovers.isShowing() = ${popup.isShowing}",
                null, "unknown_file", "unknown_method", 0)
            if (popup.isShowing) {
                popup.dismiss()
            }
        }
        if (updateData) {
            guideTipParams = null
        }
        guideTipPopupWindow = null
    }

    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
        // Only ON_START and ON_STOP are forwarded to blvContacts.
        when (event) {
            Lifecycle.Event.ON_START -> {
                onStart()
            }
            Lifecycle.Event.ON_STOP -> {
                onStop()
            }
            else -> {
                // Nothing
            }
        }
    }

    private fun onStart() {
        binding.blvContacts.onStart()
    }

    private fun onStop() {
        binding.blvContacts.onStop()
    }

    /**
     * 通讯录 tab 选中状态变化
     */
    fun setContactsTabSelected(selected: Boolean) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "selected = $selected", null, "unknown_file", "unknown_method", 0)
        // Screenshot detection follows tab selection, and leaving the tab hides the soft keyboard.
        isViewVisible = selected
        binding.blvContacts.setScreenshotDetectEnable(selected)
        if (!selected) {
            KeyboardHelper.hideSoftKeyboard(this)
        }
        // Selecting the tab shows the stored tip, which still needs a laid-out manage button.
        // Deselecting dismisses it internally and keeps its params.
        if (isViewVisible) {
            guideTipParams?.let {
                showGuideTip(it)
            }
        } else {
            dismissGuideTip(false)
        }
    }

    /**
     * 旋转屏幕, 重新定位 guide tips 窗口
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        logInfo("is HostGuideTipPopovers show : ${guideTipPopupWindow != null}")
        // Shows the existing popup again at the current manage button so it is repositioned after
        // rotation. This does nothing when no popup exists.
        updateGuideTip()
    }
}
