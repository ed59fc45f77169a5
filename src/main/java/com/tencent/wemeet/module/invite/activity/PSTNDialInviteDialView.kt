/*
 * Shows a phone-dial invite screen and keeps it in step with a StatefulViewModel. Each constructor
 * inflates the binding, then onFinishInflate wires every listener. After that, the user's taps,
 * typing and dial-pad keys become viewModel.handle(id, payload) calls. The view model answers
 * through onStateChange and the @VMProperty methods, which set texts, show or hide view groups and
 * swap the drawable and enabled state of the pad's middle key. Fields shared across these paths
 * are callMode, dialButtonEnabled, the two country codes, phoneNumber and tipPopup. The button's
 * enabled state always comes from dialButtonEnabled together with whether the number field has
 * text.
 */
package com.tencent.wemeet.module.invite.activity

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.tencent.wemeet.ktextensions.expandTouchArea
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.invite.R
import com.tencent.wemeet.module.invite.binding.PSTNDialInviteViewBinding
import com.tencent.wemeet.module.invite.view.PhoneSoftKeyboardView
import com.tencent.wemeet.module.invite.widget.WeworkPstnUserCallDialog
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.coroutines.launchWhenAttached
import com.tencent.wemeet.sdk.appcommon.coroutines.viewModelScope
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.auth.impl.AuthCallback
import com.tencent.wemeet.sdk.auth.model.AuthCodeParams
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface.ActionSheetButton
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetFactory
import com.tencent.wemeet.sdk.base.widget.actionsheet.ActionSheetInterface
import com.tencent.wemeet.sdk.loginutlis.LoginManagerFacade
import com.tencent.wemeet.sdk.util.ContactPickerLauncher
import com.tencent.wemeet.sdk.util.KeyboardHelper
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.TextLengthLimiter
import com.tencent.wemeet.sdk.view.isVisible
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.uikit.widget.popup.PopupController

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as the click listener for its own children, as the MVVM view of its model and as the
 * AuthCallback that receives contacts chosen in the wework picker.
 */
@WemeetModule(name = "invite")
class PSTNDialInviteDialView : ConstraintLayout, View.OnClickListener, MVVMView<StatefulViewModel>,
    AuthCallback {

    /**
     * All three constructors assign binding. There is no primary constructor, so Kotlin requires
     * each secondary one to initialise the val before use.
     */
    constructor(context: Context) : super(context) {
        binding = PSTNDialInviteViewBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = PSTNDialInviteViewBinding.inflate(LayoutInflater.from(context), this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = PSTNDialInviteViewBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * It is set in every constructor before onFinishInflate runs, so initView can always read it.
     * It is internal so the listener and watcher classes given `this` can reach the views.
     */
    internal val binding: PSTNDialInviteViewBinding

    /**
     * Holds the last view_type from onViewTypeChanged. A value of 1 makes isExtensionMode true. It
     * is internal so the helper listeners can read it.
     */
    internal var callMode = 0
    /**
     * Holds the last number filled in from the contact picker. clearNicknameIfNumberChanged
     * compares the field's text against it.
     */
    private var phoneNumber: String = ""
    /**
     * Both codes stay empty until onCountryCodeListChanged gets a non-empty list. inviteUser sends
     * both, and only showCountryCode is displayed.
     */
    private var countryCode: String = ""
    private var showCountryCode: String = ""
    private var viewType: Int = 0
    /**
     * This is the view model's gate on dialing. It is ANDed with the other conditions in
     * setInviteUserBtnEnable and refreshDialButtonState, so false disables both buttons whatever
     * the number field holds.
     */
    private var dialButtonEnabled: Boolean = true

    override val viewModelType: Int
        get() = 1128073659

    /**
     * Each value goes as the third argument of setSpDrawableResource for the middle key, next to
     * its drawable. StartCall is used at start and in the main-call stage. HangUp and Recall are
     * used only in the extension stage.
     */
    enum class DialState(val value: Int) {
        StartCall(0),
        HangUp(1),
        Recall(2)
    }

    /**
     * Runs once the XML children exist; binding was already filled by the constructor.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    /**
     * Non-null only while the phone-title tip is showing. The popup's dismiss listener clears it,
     * and so does onViewTypeChanged for any type other than 0. Tapping the title toggles it.
     */
    private var tipPopup: PopupController? = null

    private fun initView() {
        // A background colour set in code overrides any background from XML attributes.
        setBackgroundColor(ContextCompat.getColor(context, com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_k0))
        binding.headerView.setMiddleTextColor(ContextCompat.getColor(context, R.color.tmsdk_white))
        binding.headerView.setLeftImage(0, 0, false)
        binding.headerView.setRightImage(
            true,
            com.tencent.wemeet.module.base.R.drawable.tmsdk_webview_close_normal
        )
        // The header's left image is removed, so the right close image is the only header action,
        // and it just notifies the view model.
        binding.headerView.setRightClickListener {
            viewModel.handle(124943944)
        }
        // Both the outgoing-number row and its bottom text send the same event, so either one
        // opens the same choice.
        binding.llOutNumber.clickCallback = OnClickListener {
            viewModel.handle(804446757)
        }

        binding.dialoutNumberTxt.clickCallback = OnClickListener {
            viewModel.handle(804446757)
        }


        binding.btnInviteFindContacts.setOnClickListener(this)
        binding.btnInviteUser.setOnClickListener(this)
        binding.tvCountryCode.setOnClickListener(this)
        binding.dialogStatusDetail.setOnClickListener(this)
        binding.dialogStatusHangUp.setOnClickListener(this)
        binding.openKeyboardTxt.setOnClickListener(this)
        binding.hideKeyboardTxt.setOnClickListener(this)
        binding.etPhoneNumber.setOnClickListener(this)
        binding.callOtherTxt.setOnClickListener(this)
        // The calling view and guide view report back through wrappers that hold this view.
        binding.clCallingView.setCallback(PstnCallingListener(this@PSTNDialInviteDialView))
        binding.flGuideView.callback = PstnGuideListener(this@PSTNDialInviteDialView)
        initKeypad()

        binding.etPhoneNumber.addTextChangedListener(NumberInputWatcher(this))
        binding.etNickname.addTextChangedListener(NicknameInputWatcher(this))
        // When the nickname field gains focus the custom dial pad is hidden. The view model is
        // told only if the pad was actually visible, because applyKeyboardVisible returns false
        // when nothing changed.
        binding.etNickname.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && applyKeyboardVisible(visible = false))
                viewModel.handle(627208616)
        }
        // A tap on the disabled nickname field sends the same id as a background tap, but without
        // a payload. It is run through launchWhenAttached on viewModelScope.
        binding.etNickname.setDisabledClickListener {
            viewModelScope.launchWhenAttached {
                viewModel.handle(745346683)
            }
        }

        // Caps the nickname at the length stored in the integer resource.
        TextLengthLimiter.limit(
            binding.etNickname,
            context.resources.getInteger(R.integer.tmsdk_invite_dial_nickname_max_length)
        )
        // The number starts empty, so the invite button and the middle key both start disabled.
        refreshDialButtonState()
        // A background tap reports the current raw number and nickname. The form's own clicks are
        // routed here by the next listener.
        setOnClickListener {
            viewModel.handle(
                745346683,
                Variant.ofMap(
                    "phone_number" to binding.etPhoneNumber.getRawNumber(),
                    "nickname" to binding.etNickname.text.toString()
                )
            )
        }
        // A tap on the form's ground is one on the layout's: the form's scroll view would take it.
        findViewById<View>(R.id.dialForm).setOnClickListener { performClick() }

        binding.etExtensionPhoneNumber.setSelectionChangedListener(HideNumberSelectionListener(this))

        // The group members are set in code, so one setVisible on a group toggles all its views.
        // setExtensionModeVisible and applyKeyboardVisible depend on these lists.
        binding.groupDialExtensionNumber.referencedIds = intArrayOf(
            R.id.tvDialInviteExtensionPhone,
            R.id.etExtensionPhoneNumber,
            R.id.tvExtensionPhoneNumberTips
        )
        binding.groupDialNumberInvite.referencedIds = intArrayOf(
            R.id.llDialInvitePhoneGroupView,
            R.id.tvDialInviteTitleName,
            R.id.etNickname,
            R.id.tvDialInviteTitleNameOption
        )
        binding.groupOpenKeyboard.referencedIds = intArrayOf(
            R.id.openKeyboardTxt,
            R.id.openKeyboardTxtDes
        )
    }

    /**
     * The hosting page has to forward its back press here. The view itself does nothing else on
     * back.
     */
    fun onBackPressed() {
        viewModel.handle(158025637)
    }

    /**
     * The right special key shows the delete drawable or resource 0, with third argument 0 in both
     * cases.
     */
    internal fun setDeleteKeyVisible(visible: Boolean) {
        binding.keyboardView.setSpDrawableResource(
            PhoneSoftKeyboardView.OnKeyboardActionListener.KeyCode.SP_RIGHT.getIndex(),
            if (visible) R.drawable.tmsdk_panel_delete else 0,
            0
        )
    }

    /**
     * visible group etExtensionPhoneNumber
     */
    private fun setExtensionModeVisible(visible: Boolean) {
        // Logged at level 6 with the default tag, the same pattern as the other log calls here.
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "change extension mode visible: $visible", null,
            "unknown_file", "unknown_method", 0
        )

        // The nickname-invite group and the extension-number group are mutually exclusive.
        binding.groupDialNumberInvite.setVisible(!visible)
        binding.groupDialExtensionNumber.setVisible(visible)
        // Focus moves to the extension field whether the group is shown or hidden.
        binding.etExtensionPhoneNumber.requestFocus()
        // INVISIBLE rather than GONE keeps the hide-keyboard text's space, so the layout around it
        // doesn't shift in extension mode.
        if (!visible) {
            binding.hideKeyboardTxt.setVisible(true)
        } else {
            binding.hideKeyboardTxt.visibility = INVISIBLE
        }
    }

    /**
     * Returns true only when the pad's visibility actually changed. Callers use that to send
     * 627208616 once per real change. Example: with the pad shown, calling with false hides the
     * pad, shows the open-keyboard group, lets the number field raise the system keyboard again
     * and returns true. A second call with false logs and returns false.
     */
    internal fun applyKeyboardVisible(visible: Boolean): Boolean {
        if (binding.dialogPanelLayout.isVisible() == visible) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "same visible, not need to change", null,
                "unknown_file", "unknown_method", 0
            )
            return false
        }
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "change keyboard visible: $visible", null,
            "unknown_file", "unknown_method", 0
        )
        binding.groupOpenKeyboard.setVisible(!visible)
        binding.dialogPanelLayout.setVisible(visible)
        // While the custom pad is up, the system keyboard is closed and the number field takes
        // focus so pad keys reach it. Turning off setShowSoftInputOnFocus stops the system
        // keyboard reopening when the field is focused.
        if (visible) {
            KeyboardHelper.hideKeyboard(this)
            if (!binding.etPhoneNumber.isFocused) {
                binding.etPhoneNumber.requestFocus()
            }
        }
        binding.etPhoneNumber.setShowSoftInputOnFocus(!visible)
        return true
    }

    /**
     * The middle key starts as the dial key. Key presses go to PstnDialKeyboardListener, which
     * holds this view.
     */
    private fun initKeypad() {
        binding.keyboardView.setSpDrawableResource(
            PhoneSoftKeyboardView.OnKeyboardActionListener.KeyCode.SP_MIDDLE.getIndex(),
            R.drawable.tmsdk_selector_panel_dial_btn,
            DialState.StartCall.value
        )
        binding.keyboardView.setOnKeyboardActionListener(
            PstnDialKeyboardListener(this@PSTNDialInviteDialView)
        )
    }

    /**
     * Text longer than the integer resource's maximum is ignored and the field keeps its content.
     */
    internal fun setPhoneSelection(text: String) {
        if (text.length > resources.getInteger(R.integer.tmsdk_invite_dial_number_max_length)) {
            return
        }
        binding.etPhoneNumber.setText(text)
        // The caret moves to the end only if the stored text is at least as long as what was set.
        // This keeps setSelection within the field if the stored text came out shorter.
        if ((binding.etPhoneNumber.text?.length ?: 0) >= text.length) {
            binding.etPhoneNumber.setSelection(text.length)
        }
    }

    /**
     * "state" picks the branch and "data" carries its payload; unknown states are ignored.
     */
    override fun onStateChange(value: Variant.Map) {
        super.onStateChange(value)
        if (BaseSDKContext.isDebug()) {
            LoggerHolder.log(
                7, LogTag.DEFAULT.name, "stateful: newValue $value ", null,
                "unknown_file", "unknown_method", 0
            )
        }
        val state = value["state"].asInt()
        val data = value["data"].asMap()
        when (state) {
            // State 1 is an error. error_type 1 goes to the top tip and 2 to the bottom tip; any
            // other type shows nothing but still refreshes the buttons.
            1 -> {
                val errorType = data.getInt("error_type")
                val errorMessage = data.getString("error_msg")
                when (errorType) {
                    1 -> {
                        setTopTip(errorMessage)
                    }
                    2 -> {
                        setBottomTip(errorMessage)
                    }
                }
                refreshDialButtonState()
            }
            // State 2 clears both tips, the nickname and the number, then refocuses the number.
            // After that the refresh disables both buttons because the number is empty.
            2 -> {
                if (BaseSDKContext.isDebug()) {
                    LoggerHolder.log(7, LogTag.DEFAULT.name, null, null, "unknown_file", "unknown_method", 0)
                }
                setTopTip("")
                setBottomTip("")
                binding.etNickname.setText("")
                binding.etPhoneNumber.setText(null)
                binding.etPhoneNumber.requestFocus()
                refreshDialButtonState()
            }
            // States 4 and 6 disable or enable the invite button. Enabling still depends on
            // dialButtonEnabled.
            4 -> {
                setInviteUserBtnEnable(false)
            }
            5 -> {
                setBottomTip(data.getString("error_msg"))
            }
            6 -> {
                setInviteUserBtnEnable(true)
            }
            // States 7 and 8 switch between the extension-input and main-call stages.
            7 -> {
                applyDialProcess(DialProcess.InputExtensionStage, data)
            }
            8 -> {
                applyDialProcess(DialProcess.InputMainCallStage, data)
            }
            else -> {
                // ignore
            }
        }
    }

    /**
     * In both stages the header title changes only when the map has a "title" key.
     */
    private fun applyDialProcess(process: DialProcess, value: Variant.Map) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "process: $process, value: $value", null,
            "unknown_file", "unknown_method", 0
        )
        if (value.has("title")) {
            binding.headerView.setMiddleText(value.getString("title"))
        }
        when (process) {
            DialProcess.InputExtensionStage -> {
                // Hang-up takes precedence over recall. If neither flag is set, the middle key
                // keeps its current drawable, but it is enabled in any case.
                if (value.getBoolean("hangup_button_visible")) {
                    binding.keyboardView.setSpDrawableResource(
                        PhoneSoftKeyboardView.OnKeyboardActionListener.KeyCode.SP_MIDDLE.getIndex(),
                        R.drawable.tmsdk_selector_panel_hang_up_btn,
                        DialState.HangUp.value
                    )
                } else if (value.getBoolean("reinvite_button_visible")) {
                    binding.keyboardView.setSpDrawableResource(
                        PhoneSoftKeyboardView.OnKeyboardActionListener.KeyCode.SP_MIDDLE.getIndex(),
                        R.drawable.tmsdk_selector_panel_recall_btn,
                        DialState.Recall.value
                    )
                }
                binding.tvExtensionPhoneNumberTips.text = value.getString("bottom_tips")
                binding.callOtherTxt.text = value.getString("invite_other_button_title")
                binding.keyboardView.setSpChildEnable(
                    PhoneSoftKeyboardView.OnKeyboardActionListener.KeyCode.SP_MIDDLE.getIndex(),
                    true
                )
                // placeholders
                binding.etExtensionPhoneNumber.hint = " ${value.getString("extension_number_placeholder")}"
            }
            // Restores the dial drawable and applies dialpad_shown. The boolean from
            // applyKeyboardVisible is ignored, so the view model isn't notified here.
            DialProcess.InputMainCallStage -> {
                binding.keyboardView.setSpDrawableResource(
                    PhoneSoftKeyboardView.OnKeyboardActionListener.KeyCode.SP_MIDDLE.getIndex(),
                    R.drawable.tmsdk_selector_panel_dial_btn,
                    DialState.StartCall.value
                )
                applyKeyboardVisible(visible = value.getBoolean("dialpad_shown"))
            }
        }
    }

    /**
     * Example: enable true with dialButtonEnabled false leaves both the invite button and the
     * middle key disabled, because the key copies the button's final state.
     */
    private fun setInviteUserBtnEnable(enable: Boolean) {
        binding.btnInviteUser.isEnabled = enable && (dialButtonEnabled)
        binding.keyboardView.setSpChildEnable(
            PhoneSoftKeyboardView.OnKeyboardActionListener.KeyCode.SP_MIDDLE.getIndex(),
            binding.btnInviteUser.isEnabled
        )
    }

    override fun onViewModelAttached(vm: StatefulViewModel) {
        super.onViewModelAttached(vm)
        // Sends 349656537 with true as soon as the view model is attached.
        viewModel.handle(349656537, Variant.ofBoolean(true))
    }

    /**
     * `s?.isEmpty() != false` is true for both null and "". Either one hides the tip with
     * INVISIBLE, which keeps its space, and leaves the old text in place.
     */
    private fun setTopTip(s: String?) {
        if (s?.isEmpty() != false) {
            binding.tvTopErrorTips.visibility = INVISIBLE
        } else {
            binding.tvTopErrorTips.visibility = VISIBLE
            binding.tvTopErrorTips.text = s
        }
    }

    private fun setBottomTip(s: String?) {
        if (s?.isEmpty() != false) {
            binding.tvBottomErrorTips.visibility = INVISIBLE
        } else {
            binding.tvBottomErrorTips.visibility = VISIBLE
            binding.tvBottomErrorTips.text = s
        }
    }

    /**
     * Both the invite button and the middle key end up enabled only when the number has text and
     * dialButtonEnabled is true. Example: number "1" with the gate false gives both disabled.
     */
    internal fun refreshDialButtonState() {
        setInviteUserBtnEnable(binding.etPhoneNumber.text?.isNotEmpty() == true)
        binding.keyboardView.setSpChildEnable(
            PhoneSoftKeyboardView.OnKeyboardActionListener.KeyCode.SP_MIDDLE.getIndex(),
            dialButtonEnabled && binding.etPhoneNumber.text?.isNotEmpty() == true
        )
    }

    /**
     * Clears the previous error tips before sending, so only a fresh state-1 reply shows one
     * again.
     */
    internal fun inviteUser() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "click invite user.", null,
            "unknown_file", "unknown_method", 0
        )
        setTopTip("")
        setBottomTip("")
        viewModel.handle(
            46456193,
            Variant.ofMap(
                "nickname" to binding.etNickname.text.toString(),
                "country_code" to countryCode,
                "phone_number" to binding.etPhoneNumber.getRawNumber(),
                "show_country_code" to showCountryCode
            )
        )
    }

    /**
     * The nickname stays enabled while either field has text, so it is disabled only when both are
     * empty.
     */
    internal fun updateNicknameEnabled() {
        binding.etNickname.isEnabled =
            !binding.etPhoneNumber.text.isNullOrEmpty() || !binding.etNickname.text.isNullOrEmpty()
    }

    /**
     * Clears the nickname only when callMode is 1 and the number differs from the last
     * picker-filled number.
     */
    internal fun clearNicknameIfNumberChanged() {
        if (binding.etPhoneNumber.text.toString() != phoneNumber && isExtensionMode) {
            binding.etNickname.setText("")
        }
    }

    /**
     * True only when the last view_type was 1.
     */
    private val isExtensionMode: Boolean
        get() = callMode == 1

    /**
     * On each ACTION_DOWN, a system keyboard opened for an EditText is closed if the touch falls
     * outside that field. The event is still dispatched as usual, so the touched view gets it too.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = activity.currentFocus
            if (view != null && isTouchOutsideEditText(view, ev)) {
                KeyboardHelper.hideKeyboard(view)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        // When the focused view is not an EditText, the touch counts as inside and the keyboard is
        // left alone.
        if (v == null || v !is EditText) return false
        val location = intArrayOf(0, 0)
        v.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val bottom = top + v.height
        val right = left + v.width
        // Edges count as outside. Example: a field at screen position (100, 200) sized 300x50 is
        // hit only for 100 < x < 400 and 200 < y < 250. event.rawX/rawY are compared directly
        // against screen coordinates.
        return event.rawX <= left || event.rawX >= right || event.rawY <= top || event.rawY >= bottom
    }


    /**
     * Routes taps on the children registered in initView.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnInviteUser -> {
                inviteUser()
            }
            R.id.btnInviteFindContacts -> {
                viewModel.handle(1170347347)
            }
            R.id.tvCountryCode -> {
                viewModel.handle(604838789)
            }
            R.id.dialogStatusDetail -> {
                viewModel.handle(598886769)
            }
            R.id.dialogStatusHangUp -> {
                viewModel.handle(1046479278)
            }
            // The open and hide keyboard texts notify the view model only when the pad's
            // visibility really changed.
            R.id.openKeyboardTxt -> {
                if (applyKeyboardVisible(visible = true))
                    viewModel.handle(627208616)
            }
            R.id.hideKeyboardTxt -> {
                if (applyKeyboardVisible(visible = false))
                    viewModel.handle(627208616)
            }
            R.id.callOtherTxt -> {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name, "call other click", null,
                    "unknown_file", "unknown_method", 0
                )
                viewModel.handle(47914995)
            }
        }
    }

    /**
     * The same button_title goes to both the open and the hide keyboard texts. Colours are parsed
     * with toColorOrDefault, and the visibility change is not reported back.
     */
    @VMProperty(name = 347624516)
    fun updateDialPadInfo(map: Variant.Map) {
        binding.openKeyboardTxt.text = map.getString("button_title")
        binding.openKeyboardTxt.setTextColor(map.getString("button_font_color").toColorOrDefault())
        applyKeyboardVisible(visible = map.getBoolean("dialpad_visible"))
        binding.hideKeyboardTxt.text = map.getString("button_title")
        binding.openKeyboardTxtDes.text = map.getString("button_tips")
        binding.dialoutNumberTxt.setVisible(map.getBoolean("bottom_tips_btn_visible"))
    }

    @VMProperty(name = 828963286)
    fun showAddressBookSheetInfo(map: Variant.Map) {
        // The "list" entry is passed on untyped; the next method checks its type.
        showPopupWindowToChooseSelection(map.getString("title"), map["list"])
    }

    /**
     * Only a Variant whose type() is 6 is read; any other type is logged and nothing is shown.
     * Nothing is shown either if ActionSheetFactory returns null.
     */
    private fun showPopupWindowToChooseSelection(title: String, actions: Variant) {
        if (actions.type() != 6) {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name, "unexpected type!", null,
                "unknown_file", "unknown_method", 0
            )
            return
        }
        val actionSheet =
            ActionSheetFactory.create(this)
                ?: return
        actionSheet.apply {
            setMainTitle(title)

            for (variant in actions.asList()) {
                val map = variant.asMap()
                val id = map.getInt("id")
                // An entry with id 3 becomes the sheet's cancel button instead of a normal row.
                if (id == 3) {
                    addCancelButton(com.tencent.wemeet.module.base.R.string.tmsdk_cancel)
                    continue
                }
                val wording = map.getString("wording")
                addButton(
                    wording,
                    id,
                    listener = onAddressBookItemChosen(id, wording)
                )
            }
            // Each row has its own listener that reports the choice. This sheet-wide listener only
            // dismisses the sheet.
            setOnButtonClickListener(
                onSheetButtonClick(actionSheet)
            )
            showAnimated()
        }
    }

    /**
     * Id 1 hides the keyboard. Id 2 asks the host, cast to PSTNDialInviteActivity, for contacts
     * permission. Id 3 does nothing, and any other id is logged.
     */
    @VMProperty(name = 789765374)
    fun onAddressBookSheetItemClick(map: Variant.Map) {
        val id = map.getInt("id")
        when (id) {
            1 -> {
                KeyboardHelper.hideKeyboard(this)
            }
            2 -> {
                (activity as PSTNDialInviteActivity).requestContactsPermission(
                    onContactsPermissionResult()
                )
            }
            3 -> {
                // do nothing
            }
            else -> {
                LoggerHolder.log(
                    1, LogTag.DEFAULT.name, "unexpected action.", null,
                    "unknown_file", "unknown_method", 0
                )
            }
        }
    }


    /**
     * Fills every static label from the view model's map; hints get a leading space.
     */
    @VMProperty(name = 244862812)
    fun updateUI(newValue: Variant.Map) {
        binding.headerView.setMiddleText(newValue.getString("pstn_invite_view_title"))
        binding.btnInviteUser.text = newValue.getString("pstn_dial_button")
        binding.etPhoneNumber.hint = " ${newValue.getString("pstn_number_text_hint")}"
        binding.tvDialInviteTitleName.text = newValue.getString("pstn_dial_nickname_title")
        binding.tvDialInviteTitleNameOption.text = newValue.getString("pstn_dial_nickname_title_optional")
        binding.etNickname.hint = " ${newValue.getString("pstn_dial_nickname_text_hint")}"
        binding.tvDialInviteTitlePhone.text = newValue.getString("pstn_number_title")

        binding.dialogStatusHangUp.text = newValue.getString("pstn_dial_hang_up_button")
        binding.dialogStatusHangUp.setTextColor(
            newValue.getString("pstn_dial_hang_up_button_text_color").toColorOrDefault()
        )
        // The webinar tip is shown and filled only when the key is present; otherwise it is hidden
        // and keeps its old text.
        binding.tvWebinarTips.setVisible(
            if (newValue.has("pstn_webinar_tips")) {
                binding.tvWebinarTips.text = newValue.getString("pstn_webinar_tips")
                true
            } else {
                false
            }
        )
        // The tip text is captured now, and each updateUI call replaces the click listener with
        // one holding the new text.
        val pstnDialInputTips = newValue.getString("pstn_number_input_tips")
        binding.llDialInviteTitlePhone.expandTouchArea(40)
        // A tap while the popup is up dismisses it, and its dismiss listener then nulls tipPopup.
        // A tap while it is closed creates a new popup anchored on the info icon.
        binding.llDialInviteTitlePhone.setOnClickListener { _ ->
            tipPopup?.let {
                it.dismiss()
                return@setOnClickListener
            }
            tipPopup = PopupController(context, 48, false, false).apply {
                setPopupText(pstnDialInputTips)
                setAutoDismissMillis(0L)
                setDismissListener {
                    tipPopup = null
                }
            }.also {
                it.show(binding.ivDialInvitePhoneInfo)
            }
        }
    }

    /**
     * Only the first entry is used. An empty list keeps the previous codes and label.
     */
    @VMProperty(name = 1181309728)
    fun onCountryCodeListChanged(newValue: Variant.List) {
        val countryCodeList = newValue.copy()
        if (countryCodeList.isNotEmpty()) {
            val map = countryCodeList[0].asMap()
            countryCode =
                map.getString("dial_country_code")
            showCountryCode =
                map.getString("show_country_code")
            binding.tvCountryCode.text = showCountryCode
        }
    }

    /**
     * Removes the country-code click listener when selection is disabled. Nothing here restores
     * it, and an empty map changes nothing.
     */
    @VMProperty(name = 505943640)
    fun disablePstnCountryCodeSelect(newValue: Variant.Map) {
        if (newValue.isNotEmpty() && !newValue.getBoolean("enable_select_country_code")) {
            binding.tvCountryCode.setOnClickListener(null)
        }
    }

    /**
     * When hidden, only the layout's visibility changes and the other fields keep their old
     * values.
     */
    @VMProperty(name = 123299171)
    fun inviteStatusBarInfoUpdate(newValue: Variant.Map) {
        val visible = newValue.getBoolean("visible")
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "visible: $visible", null,
            "unknown_file", "unknown_method", 0
        )
        binding.dialogStatusLayout.setVisible(visible)
        if (visible) {
            // Icon types other than 0, 1 and 2 keep the previous icon background.
            when (newValue.getInt("icon_type")) {
                0 -> {
                    binding.dialogStatusIcon.setBackgroundResource(R.drawable.tmsdk_pstn_dialog_status_img)
                }
                1 -> {
                    binding.dialogStatusIcon.setBackgroundResource(R.drawable.tmsdk_pstn_dialog_status_calling_img)
                }
                2 -> {
                    binding.dialogStatusIcon.setBackgroundResource(R.drawable.tmsdk_pstn_dialog_status_fail_img)
                }
            }
            binding.dialogStatusLayout.setBackgroundColor(
                newValue.getString("background_color").toColorOrDefault()
            )
            binding.dialogStatusContent.text = newValue.getString("invite_content")
            binding.dialogStatusContent.setTextColor(newValue.getString("font_color").toColorOrDefault())
            if (newValue.getBoolean("right_font_visible")) {
                binding.dialogStatusDetail.setVisible(true)
                binding.dialogStatusDetail.text = newValue.getString("right_content")
                binding.dialogStatusDetail.setTextColor(newValue.getString("right_font_color").toColorOrDefault())
            } else {
                binding.dialogStatusDetail.setVisible(false)
            }

        }
    }

    /**
     * Both number views get the same map, and only when it says visible.
     */
    @VMProperty(name = 883533399)
    fun outgoingNumberUpdate(newValue: Variant.Map) {
        val visible = newValue.getBoolean("visible")
        binding.llOutNumber.setVisible(visible)
        if (visible) {
            binding.llOutNumber.setEntryValue(newValue)
            binding.dialoutNumberTxt.setEntryValue(newValue)
        }


    }

    /**
     * The action text shows only for a non-empty button label; the close icon always shows.
     */
    @VMProperty(name = 137066942)
    fun onBannerInfoChanged(map: Variant.Map) {
        binding.bannerMessage.apply {
            val button = map.getString("button")
            messageText = map.getString("content")
            actionText = button
            showActionText = button.isNotEmpty()
            showCloseIcon = true
            setVisible(map.getBoolean("show_banner"))
            actionTextClickListener = onBannerActionClick()
        }
    }

    /**
     * Stores the gate and recomputes both buttons at once.
     */
    @VMProperty(name = 649987424)
    fun onDialButtonEnableChange(isEnable: Boolean) {
        dialButtonEnabled = isEnable
        refreshDialButtonState()
    }

    @VMProperty(name = 53362163)
    fun onDialogHangUpButtonVisibleChange(isVisible: Boolean) {
        binding.dialogStatusHangUp.setVisible(isVisible)
    }

    /**
     * The type drives every panel. 0 shows the dial view without extension controls. 1 shows the
     * calling view and hides the pad. 2 shows the dial view in extension mode with the middle key
     * enabled and the extension field cleared. 3 shows only the guide. Any other value hides all
     * three panels. Example: type 3 hides the dial and calling views, shows the guide and
     * dismisses any tip popup.
     */
    @VMProperty(name = 301837501)
    fun onViewTypeChanged(info: Variant.Map) {
        val type = info.getInt("view_type")
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "view_type = $type $info", null,
            "unknown_file", "unknown_method", 0
        )
        viewType = type
        callMode = type
        var isShowContact = false
        when (type) {
            0 -> {
                isShowContact = true
                setExtensionModeVisible(false)
                binding.callOtherTxt.setVisible(false)
                binding.callOtherTxtLeft.setVisible(false)
                binding.callOtherTxtRight.setVisible(false)
            }
            1 -> {
                if (applyKeyboardVisible(visible = false))
                    viewModel.handle(627208616)
            }
            2 -> {
                isShowContact = true
                setExtensionModeVisible(true)
                binding.callOtherTxt.setVisible(true)
                binding.callOtherTxtLeft.setVisible(true)
                binding.callOtherTxtRight.setVisible(true)
                binding.keyboardView.setSpChildEnable(
                    PhoneSoftKeyboardView.OnKeyboardActionListener.KeyCode.SP_MIDDLE.getIndex(),
                    true
                )
                binding.etExtensionPhoneNumber.setText("")
            }
            else -> {
            }
        }
        // The phone tip popup is kept only for type 0, the plain dial view.
        if (type != 0) {
            tipPopup?.dismiss()
            tipPopup = null
        }
        binding.dialView.setVisible(isShowContact)
        binding.flGuideView.setVisible(type == 3)
        binding.clCallingView.setVisible(type == 1)
    }

    @VMProperty(name = 210466276)
    fun onCallingUiDataChanged(uiData: Variant.Map) {
        binding.clCallingView.onCallingUiDataChanged(uiData)
    }

    @VMProperty(name = 863983765)
    fun onGuideDataUpdate(guideData: Variant.Map) {
        binding.flGuideView.updateData(guideData)

    }

    /**
     * The result is handed to ContactPickerLauncher together with viewModelScope and the activity,
     * and a picked contact comes back to onContactPickerResult.
     */
    fun onSelectContactResult(resultCode: Int, data: Intent?) {
        ContactPickerLauncher.addOnActivityResultListener(
            ContactPickerLauncher.OnReceiveContactResultListener(
                viewModelScope,
                activity,
                resultCode,
                data,
                true,
                onContactPickerResult()
            )
        )
    }


    /**
     * Null parts are skipped. The number is stored in phoneNumber before it is put in the field,
     * so clearNicknameIfNumberChanged treats it as unchanged.
     */
    private fun fillPhoneAndNickname(number: String?, nickename: String?) {
        number?.let {
            phoneNumber = it
            binding.etPhoneNumber.requestFocus()
            setPhoneSelection(it)
        }
        nickename?.let {
            binding.etNickname.setText(it)
            binding.etNickname.setSelection(binding.etNickname.text?.length ?: 0)
        }
    }

    /**
     * Hides the custom pad only when the number or nickname field is focused, and tells the view
     * model only if it was visible.
     */
    fun hideKeyboardIfUnfocused() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "number focus: ${binding.etPhoneNumber.isFocused}, name focus: ${binding.etNickname.isFocused}",
            null, "unknown_file", "unknown_method", 0
        )
        if (binding.etPhoneNumber.isFocused || binding.etNickname.isFocused) {
            if (applyKeyboardVisible(visible = false))
                viewModel.handle(627208616)
        }
    }

    /**
     * onStateChange maps state 7 to InputExtensionStage and state 8 to InputMainCallStage.
     */
    private enum class DialProcess {
        InputMainCallStage, InputExtensionStage
    }


    /**
     * Shows loading on the caller's thread, then runs onWeworkPickStarted on Dispatchers.Default,
     * which switches back to Main to dismiss it.
     */
    @VMProperty(name = 711869862)
    fun onStartPickWeworkList(data: Variant.Map) {
        val inviteParamResult = data.getString("meeting_id")
        (activity as BaseActivity).showLoading()
        viewModelScope.launch(Dispatchers.Default) {
            onWeworkPickStarted(inviteParamResult)
        }

    }

    /**
     * Starts the wework login; its result goes back to the view model through onWeworkAuthResult.
     */
    @VMProperty(name = 518841390)
    fun onWeworkAuth() {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "wework auth", null,
            "unknown_file", "unknown_method", 0
        )
        LoginManagerFacade.from(this@PSTNDialInviteDialView)
            .loginWithWework()
            .onResult {
                onWeworkAuthResult(it)
            }
    }


    /**
     * The log prints *** in place of a non-empty session key, so the key itself never reaches the
     * log.
     */
    @VMProperty(name = 1038284757)
    fun onWeworkAuthDataChange(values: Variant.Map) {
        weworkSessionKey = values.getString("wework_session_key")
        weworkOpenUserId = values.getString("wework_open_userid")
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "key = ${if (weworkSessionKey.isEmpty()) "" else "***"}  openid = $weworkOpenUserId",
            null, "unknown_file", "unknown_method", 0
        )
    }

    /**
     * Assigned only by onWeworkAuthDataChange and read there only for logging.
     */
    private var weworkSessionKey = ""
    private var weworkOpenUserId = ""

    /**
     * GONE removes the find-contacts button's space, unlike the INVISIBLE used for the tips.
     */
    @VMProperty(name = 148153293)
    fun onShowInviteContacts(value: Variant) {
        binding.btnInviteFindContacts.visibility = if (value.asBoolean()) View.VISIBLE else View.GONE
    }

    /**
     * 企业微信PSTN呼叫时联系人拨号确认弹窗
     */
    @VMProperty(name = 867611918)
    fun onShowWeworkPstnUserInfoDialog(data: Variant.Map) {
        // The three texts are read only for logging; the dialog gets the whole map through
        // setData.
        val title = data.getString("title")
        val cancelBtnText = data.getString("cancel_btn_text")
        val sureBtnText = data.getString("sure_btn_text")
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "title:$title,cancelBtnText:$cancelBtnText,sureBtnText:$sureBtnText",
            null, "unknown_file", "unknown_method", 0
        )
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "data: $data", null,
            "unknown_file", "unknown_method", 0
        )
        val dialog = WeworkPstnUserCallDialog(context)
        dialog.setData(data)
        dialog.setListener(WeworkPstnUserDialogListener(this))
        dialog.show()
    }

    /**
     * Each (open user id, name) pair becomes one map in invite_list, and the index argument is not
     * used. Example: [("u1", "A")] gives invite_list [{open_userid: u1, name: A}] next to
     * selected_ticket.
     */
    override fun onContactsSelected(i: Int, contactList: List<Pair<String, String>>, selectedTicket: String) {
        val contacts = Variant.newList().apply {
            for (index in contactList.indices) {
                add(Variant.newMap().apply {
                    set("open_userid", contactList[index].first)
                    set("name", contactList[index].second)
                })
            }
        }
        val params = Variant.newMap().apply {
            set("invite_list", contacts)
            set("selected_ticket", selectedTicket)
        }
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "params = $params", null,
            "unknown_file", "unknown_method", 0
        )
        viewModel.handle(1188730519, params)
    }

    /**
     * ON_STOP always dismisses the host's loading, so a loading shown by onStartPickWeworkList
     * doesn't stay up after the page stops.
     */
    override fun onActivityLifecycleEvent(event: Lifecycle.Event) {
        super.onActivityLifecycleEvent(event)
        if (event == Lifecycle.Event.ON_STOP) {
            (activity as BaseActivity).dismissLoading()
        }
    }

    // Lifecycle steps of the hosting page; the tree gives the view nothing more to do on them.
    fun onStartView() = log("start view")

    /**
     * Only writes a log line.
     */
    fun onResumeView() = log("resume view")

    // The guide's buttons, the banner's action, the address-book pick, the WeWork contact's call
    // and the WeWork sign-in answer go to the view model (made-up ids: the tree names none).
    fun handleGuideButtonClick() = viewModel.handle(EVENT_GUIDE_BUTTON)

    /**
     * The guide's retry button has its own event, separate from its main button.
     */
    fun handleRetryButtonClick() = viewModel.handle(EVENT_GUIDE_RETRY)

    /**
     * Sends the auth code under "auth_code".
     */
    private fun onWeworkAuthResult(params: AuthCodeParams) =
        viewModel.handle(EVENT_WEWORK_AUTH_RESULT, Variant.ofMap("auth_code" to params.authCode()))

    // The picker's router type for this page is not given, so the pick ends and the loading goes.
    private suspend fun onWeworkPickStarted(meetingId: String) {
        // Logs the meeting id, then dismisses the loading on the main thread.
        log("wework pick for meeting $meetingId")
        withContext(Dispatchers.Main) { (activity as BaseActivity).dismissLoading() }
    }

    /**
     * Banner action taps carry no payload.
     */
    private fun onBannerActionClick(): (View) -> Unit = { viewModel.handle(EVENT_BANNER_ACTION) }

    // The view model answers with the picked row (onAddressBookSheetItemClick).
    private fun onAddressBookItemChosen(id: Int, wording: String): (View, Int, ActionSheetButton) -> Unit =
        { _, _, _ -> viewModel.handle(EVENT_ADDRESS_BOOK_ITEM, Variant.ofMap("id" to id, "wording" to wording)) }

    /**
     * Every sheet button dismisses the sheet; each row's own listener handles the reporting.
     */
    private fun onSheetButtonClick(sheet: ActionSheetInterface): (View, Int, ActionSheetButton) -> Unit =
        { _, _, _ -> sheet.dismiss() }

    // Permission granted: the system contact picker opens; its answer comes back under 10086.
    private fun onContactsPermissionResult(): (String) -> Unit = {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = ContactsContract.Contacts.CONTENT_TYPE
        activity.startActivityForResult(intent, 10086)
    }

    /**
     * A null contact changes nothing.
     */
    private fun onContactPickerResult(): (ContactPickerLauncher.Contact?) -> Unit = { contact ->
        contact?.let { fillPhoneAndNickname(it.phoneNumber, it.nickname) }
    }

    /**
     * Every log line in this view uses level 6 and the default tag.
     */
    private fun log(msg: String) =
        LoggerHolder.log(6, LogTag.DEFAULT.name, msg, null, "unknown_file", "unknown_method", 0)

    /**
     * Event ids passed to viewModel.handle from the helper methods above.
     */
    companion object {
        // Made up: the tree names no action ids for these.
        const val EVENT_GUIDE_BUTTON = 1131300921
        const val EVENT_GUIDE_RETRY = 1131300922
        const val EVENT_BANNER_ACTION = 1131300923
        const val EVENT_ADDRESS_BOOK_ITEM = 1131300924
        const val EVENT_WEWORK_USER_CALL = 1131300925
        const val EVENT_WEWORK_AUTH_RESULT = 1131300926
    }
}
