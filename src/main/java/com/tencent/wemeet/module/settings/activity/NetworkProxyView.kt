/*
 * Binds a network proxy settings screen to a stateful view model. After inflation, it wires the
 * four input fields to text watchers and wires the open button and two rows to click handlers.
 * Properties pushed by the view model then fill in labels, field contents, button state, scope and
 * status. The init handler caches the protocol type list, the two scope choices and the
 * smart-scope tip, which the action sheets read later. Picks made in those sheets go back to the
 * view model as handle calls carrying an index or a scope value.
 */
package com.tencent.wemeet.module.settings.activity

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.tencent.wemeet.ktextensions.getColorCompat
import com.tencent.wemeet.module.settings.R
import com.tencent.wemeet.module.settings.binding.NetworkProxyBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.uikit.btn.WmLoadingButton
import com.tencent.wemeet.sdk.util.BinderDeathFlag
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.IpAddressInputFilter

/**
 * 网络代理设置页view
 */
@WemeetModule(name = "settings")
class NetworkProxyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * Set in onFinishInflate, and every property handler and click path reads it, so any of them
     * running before inflation finishes would throw on the uninitialized lateinit.
     */
    private lateinit var binding: NetworkProxyBinding
    /**
     * Null until netWorkDetectUIInit runs, and while it is null, tapping the scope row shows no
     * sheet.
     */
    private var modeDataList: ModeDataList? = null
    /**
     * Stays null if the pushed type_list has a Variant type other than 6, which leaves the
     * protocol row without a sheet and makes index updates log instead of showing a title.
     */
    private var proxyTypeDataList: TypeDataList? = null

    /**
     * Read from scope_smart_tips_mobile at init and used as the scope sheet's main title when
     * non-null.
     */
    private var scopeSmartTips: String? = null
    /**
     * Starts at 2, the same scope value given to the smart entry, and is overwritten by the
     * content field in onScopeChange.
     */
    private var scopeType:Int = 2


    /**
     * Handles the init property: it gives the four inputs titles, placeholders and clear buttons,
     * restricts the IP field with IpAddressInputFilter and masks the password field, then fills
     * row titles, caches the type list and scope choices, and configures the header.
     */
    @VMProperty(name = 758726551)
    fun netWorkDetectUIInit(value: Variant.Map) {
        this.binding.ipAddressInput.title(value.getString("ip_address_title")).placeholder(value.getString("ip_address_placeholder")).clearable(true).imeOptions(Int.MIN_VALUE).inputFilter(IpAddressInputFilter())
        this.binding.portInput.title(value.getString("port_title")).placeholder(value.getString("port_placeholder")).clearable(true)
        this.binding.usernameInput.title(value.getString("username_title")).placeholder(value.getString("username_placeholder")).clearable(true)
        // Combining the text class with the password variation makes the typed characters show
        // masked.
        this.binding.passwordInput.title(value.getString("password_title")).placeholder(value.getString("password_placeholder")).clearable(true).inputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)

        binding.scopeLayout.titleText.text = value.getString("scope")
        // Both row value texts start in the k9 color, and onOpenProxyActionChange later recolors a
        // separate TextView between k9 and k7.
        binding.scopeLayout.valueText.setTextColor(context.getColorCompat(com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k9))
        binding.protocolTypeLayout.valueText.setTextColor(context.getColorCompat(com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k9))

        binding.protocolTypeLayout.titleText.text = value.getString("type_title")
        binding.settingModeText.text = value.getString("setting_mode_text")
        // Blue is only the starting style, because onOpenProxyActionChange sets the style again on
        // each update.
        binding.openProxyBtn.setStyle(WmLoadingButton.Companion.Style.Blue)

        //提示文本
        this.scopeSmartTips = value.getString("scope_smart_tips_mobile")
        //解析代理协议类型列表
        parseTypeList(value["type_list"])

        initModeDataList(value)
        initHeaderView(value)
        collectStatusDescs(value)
    }

    private fun collectStatusDescs(value: Variant.Map) {
        val statusDescs = value["status_list"].asList().map { it.getString("desc") }
    }

    /**
     * Builds exactly two scope choices, whose scope values 0 and 2 are what the scope sheet sends
     * back; for example, tapping the scope_smart title sends 2.
     */
    private fun initModeDataList(value: Variant.Map) {
        modeDataList = ModeDataList(
            listOf(
                ModeData(title = value.getString("scope_all"), scope = 0),
                ModeData(title = value.getString("scope_smart"), scope = 2),
            )
        )
    }

    /**
     * Sets the header title and color, and shows only a back image on the left whose click
     * finishes the hosting activity through getActivity, ignoring the clicked view.
     */
    private fun initHeaderView(value: Variant.Map) {
        //配置标题
        binding.headerView.setMiddleText(value.getString("title"))
        binding.headerView.setMiddleTextColor(binding.headerView.context.getColorCompat(R.color.tmsdk_proxy_title_color))
        binding.headerView.setLeftOnlyImage(com.tencent.wemeet.sdk.util.R.drawable.tmsdk_back_normal,true)
        binding.headerView.setLeftClickListener {
            finishActivity(it)
        }
        binding.headerView.setRightTextImage(0)
    }

    private fun finishActivity(v: View?) {
        this.getActivity().finish()
    }

    /**
     * Takes no payload and hands this view's context to BinderDeathFlag.restartApp.
     */
    @VMProperty(name = 17525960)
    fun confirmRestart() {
        BinderDeathFlag.restartApp(context)
    }

    /**
     * Maps each type_list entry to an item whose type is its list position, so the first entry
     * gets 0, the second 1, and so on. That index is what the type sheet sends and what
     * onSelectedProxyTypeIndexChange looks up. When the Variant type is not 6, nothing is assigned
     * and any earlier list is kept.
     */
    private fun parseTypeList(typeListRaw: Variant) {
        if (typeListRaw.type() == 6) {
            val typeList = typeListRaw.asList().mapIndexed { index, variant ->
                val typeMap = variant.asMap()
                ProxyTypeItem(title = typeMap.getString("type_desc"), type = index)
            }

            proxyTypeDataList = TypeDataList(
                data = typeList
            )
        }
    }

    /**
     * Adds one button per cached type, each sending its index to the view model, and the shared
     * button listener dismisses the sheet after a tap. If create returns null, no sheet appears.
     */
    private fun showTypeListActionSheet() {
        proxyTypeDataList?.let { typeData ->
            ActionSheetFactory.create(this)?.apply {
                typeData.data.forEach { typeModel ->
                    this.addButton(typeModel.title, 0, 0, 0) { _, _, _ ->
                        this@NetworkProxyView.getViewModel().handle(188963848, Variant.ofInt(typeModel.type))
                    }
                }
                this.setOnButtonClickListener { _, _, _ ->
                    dismissAnimated()
                }
                addCancelButton(com.tencent.wemeet.module.base.R.string.tmsdk_cancel)
                showAnimated()
            }
        }
    }

    /**
     * Follows the same flow as the type sheet, but titles the sheet with scopeSmartTips when
     * present and sends each mode's scope value, 0 or 2, instead of an index.
     */
    private fun showModeListActionSheet() {
        modeDataList?.let { data ->
            ActionSheetFactory.create(this)?.apply {
                scopeSmartTips?.let {
                    this.setMainTitle(it)
                }
                data.data.forEach { mode ->
                    this.addButton(mode.title, 0, 0, 0) { _, _, _ ->
                        this@NetworkProxyView.getViewModel().handle(928592673, Variant.ofInt(mode.scope))
                    }
                }

                this.setOnButtonClickListener { _, _, _ ->
                    dismissAnimated()
                }

                addCancelButton(com.tencent.wemeet.module.base.R.string.tmsdk_cancel)
                showAnimated()
            }
        }
    }


    /**
     * Shows the title at the pushed index in the protocol row; with three cached types, for
     * example, index 3 fails the size check and is logged rather than read.
     */
    @VMProperty(name = 487631452)
    fun onSelectedProxyTypeIndexChange(value: Int) {
        val typeData = proxyTypeDataList
        if (typeData != null && value < typeData.data.size) {
            binding.protocolTypeLayout.valueText.text = typeData.data[value].title
            return
        }
        // The logged flag tells whether the list existed, which separates a call made before init
        // from an out-of-range index.
        LoggerHolder.log(1, LogTag.DEFAULT.name, "illegal operation: init: ${proxyTypeDataList != null}", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Applies the open-button state: enable drives clickability, title sets the label, and
     * can_choose both unlocks the scope and type rows and selects the style. The style is Blue
     * when can_choose or loading is true and Red only when both are false, so can_choose false
     * with loading true stays Blue.
     */
    @VMProperty(name = 258516197)
    fun onOpenProxyActionChange(value: Variant.Map) {
        val enable = value.getBoolean("enable")
        val loading = value.getBoolean("loading")
        LoggerHolder.log(6, LogTag.DEFAULT.name, "value: $value", null, "unknown_file", "unknown_method", 0)

        this.binding.openProxyBtn.setEnabled(enable)

        val canChoose = value.getBoolean("can_choose")
        this.binding.openProxyBtn.setStyle(if (canChoose || loading) WmLoadingButton.Companion.Style.Blue else WmLoadingButton.Companion.Style.Red)

        this.binding.openProxyBtn.setTitle(value.getString("title"))
        // The loading flag only feeds the style choice above, and the spinner itself is cleared on
        // every update.
        this.binding.openProxyBtn.setLoading(false)

        this.binding.scopeLayout.root.isEnabled = canChoose

        this.binding.protocolTypeLayout.root.isEnabled = canChoose

        // Fetched by id rather than through the binding; it gets k9 with the normal arrow when
        // choosing is allowed and k7 with the pressed arrow when it is locked.
        val s = this.findViewById<TextView>(R.id.tvSettingNetworkProxyText)

        if (canChoose) {
            s.setTextColor(context.getColorCompat(com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k9))
            s.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.getDrawable(com.tencent.wemeet.module.base.R.drawable.tmsdk_icon_right_arrow_normal), null)
        } else {
            s.setTextColor(context.getColorCompat(com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k7))
            s.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.getDrawable(com.tencent.wemeet.module.base.R.drawable.tmsdk_icon_right_arrow_pressed), null)
        }
    }

    /**
     * Writes the pushed content, then moves the cursor to its end so the caret sits after the
     * text; the IP, username and password handlers below repeat this pattern for their own fields.
     */
    @VMProperty(name = 976021229)
    fun onPortChange(value: Variant.Map) {
        this.binding.portInput.contentEditText.isEnabled = value.getBoolean("enable")
        this.binding.portInput.setContentText(value.getString("content"))
        this.binding.portInput.setSelection(this.binding.portInput.content.length)
    }

    /**
     * The enable flag toggles only the inner EditText, not the whole input widget.
     */
    @VMProperty(name = 44160185)
    fun onIPAddressChange(value: Variant.Map) {
        this.binding.ipAddressInput.contentEditText.isEnabled = value.getBoolean("enable")
        this.binding.ipAddressInput.setContentText(value.getString("content"))
        this.binding.ipAddressInput.setSelection(this.binding.ipAddressInput.content.length)
    }

    @VMProperty(name = 904150707)
    fun onUsernameChange(value: Variant.Map) {
        this.binding.usernameInput.contentEditText.isEnabled = value.getBoolean("enable")
        this.binding.usernameInput.setContentText(value.getString("content"))
        this.binding.usernameInput.setSelection(this.binding.usernameInput.content.length)
    }

    @VMProperty(name = 941389566)
    fun onPasswordChange(value: Variant.Map) {
        this.binding.passwordInput.contentEditText.isEnabled = value.getBoolean("enable")
        this.binding.passwordInput.setContentText(value.getString("content"))
        this.binding.passwordInput.setSelection(this.binding.passwordInput.content.length)
    }

    /**
     * Shows the scope label and stores the numeric content in scopeType. Enable toggles only the
     * value text, while the row's clickability comes from can_choose in onOpenProxyActionChange.
     */
    @VMProperty(name = 576792477)
    fun onScopeChange(value: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, value.toString(), null, "unknown_file", "unknown_method", 0)
        val enable = value.getBoolean("enable")
        this.binding.scopeLayout.valueText.setEnabled(enable)
        this.binding.scopeLayout.valueText.setText(value.getString("text"))
        this.scopeType = value.getInt("content")
    }

    /**
     * Empty text hides the status line with GONE so it takes no layout space, and any non-empty
     * text shows it.
     */
    @VMProperty(name = 328850117)
    fun onStatusChange(value: Variant.Map) {
        val text = value.getString("text")
        if (text.isNotEmpty()) {
            this.binding.statusText.visibility = View.VISIBLE
            this.binding.statusText.text = text
        } else {
            this.binding.statusText.visibility = View.GONE
        }
    }

    /**
     * Returned to the MVVMView contract as the view model type this view binds to.
     */
    override val viewModelType get() = 472312504

    /**
     * The binding can only be created here, after the children are inflated and before watchers
     * and listeners are attached. The eight referenced ids make those views members of
     * proxySettingsGroup.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = NetworkProxyBinding.bind(this)
        binding.ipAddressInput.addTextWatcher(IpAddressTextWatcher(this))
        binding.portInput.addTextWatcher(PortTextWatcher(this))
        binding.usernameInput.addTextWatcher(UsernameTextWatcher(this))
        binding.passwordInput.addTextWatcher(PasswordTextWatcher(this))

        binding.proxySettingsGroup.setReferencedIds(intArrayOf(R.id.layoutProxyType, R.id.subTitleLabSetting, R.id.layoutProxyProtocolType, R.id.proxyInputIp, R.id.proxyInputPort, R.id.proxyInputUsername, R.id.proxyInputPassword, R.id.openProxyBtn))

        binding.openProxyBtn.setOnClickListener { view:View ->
            this.onOpenProxyClick(view)
        }
        binding.protocolTypeLayout.root.setOnClickListener { view:View ->
            this.onProxyTypeClick(view)
        }
        binding.scopeLayout.root.setOnClickListener { view:View ->
            this.onProxyModeClick(view)
        }
    }

    /**
     * Sends the open action to the view model with no argument.
     */
    private fun onOpenProxyClick(view: View) {
        this.getViewModel().handle(462757099)
    }

    /**
     * A row disabled by can_choose false receives no taps, so this sheet and the scope sheet open
     * only while choosing is allowed.
     */
    private fun onProxyTypeClick(view: View) {
        this.showTypeListActionSheet()
    }

    private fun onProxyModeClick(view: View) {
        this.showModeListActionSheet()
    }
}
