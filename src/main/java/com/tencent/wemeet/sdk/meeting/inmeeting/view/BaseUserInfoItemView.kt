/*
 * Shows one meeting participant as a list row, filled from a Variant.Map: the name, a remark or
 * organisation text, status icons, the mic animation, the avatar and timed tip popups.
 * onFinishInflate binds the child views once. renderUserInfo is the main entry point and runs each
 * update helper in a fixed order against the same map. The tip helpers register global-layout
 * listeners and keep them in globalLayoutListeners, which onDetachedFromWindow removes. showTips
 * keeps at most one popup at a time through popupController, and subclasses plug in through the
 * open hooks and the protected multi-device views.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.meeting.AvatarView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.audio.MicAnimatorView
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.isViewVisible
import com.tencent.wemeet.sdk.view.setVisible
import com.tencent.wemeet.sdk.wwlink.BinderHelper
import com.tencent.wemeet.uikit.widget.popup.PopupController

/**
 * Abstract row base. Subclasses supply the layout whose ids onFinishInflate looks up, and override
 * the open hooks for their own actions and tip reactions.
 */
abstract class BaseUserInfoItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Every view reference is nullable and filled only in onFinishInflate. A layout without one of
     * the ids leaves that field null, so every update uses ?. and skips that view.
     */
    private var avatarView: AvatarView? = null
    private var userNameTextView: TextView? = null
    private var remarkTextView: TextView? = null
    private var popupController: PopupController? = null

    private var raiseHandImageView: ImageView? = null
    private var forbidChatImageView: ImageView? = null
    private var speakingMicView: MicAnimatorView? = null
    private var moreImageView: ImageView? = null
    private var networkQualityImageView: ImageView? = null
    private var userNameRemarkTextView: TextView? = null
    private var noiseFlagTextView: TextView? = null
    private var translatorLangTextView: TextView? = null
    private var screenSharingImageView: ImageView? = null
    private var recordImageView: ImageView? = null
    private var focusImageView: ImageView? = null
    private var orgInfoTipsAnchorView: View? = null
    private var corpSuffixNameTextView: TextView? = null
    private var weworkDepartmentContainer: FrameLayout? = null
    private var mIvVideo: ImageView? = null

    /**
     * Each render that asks for a nickname, org-info or company tip appends one more listener
     * here. The list lets onDetachedFromWindow unregister all of them together.
     */
    private val globalLayoutListeners = mutableListOf<ViewTreeObserver.OnGlobalLayoutListener>()

    //多设备在线
    protected var mAllowMultiDevice: ConstraintLayout? = null
    /**
     * Protected so subclasses can restyle the multi-device badge; updateMultiDevice shows or hides
     * it.
     */
    protected var mMultiDeviceImageView: ImageView? = null
    protected var mMultiDeviceTextView: TextView? = null

    /**
     * The fields must be bound here before renderUserInfo runs. If a render comes earlier, every
     * ?. call finds null and the row stays unchanged.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        raiseHandImageView = findViewById(R.id.ivRaise)
        forbidChatImageView = findViewById(R.id.ivForbidChat)
        speakingMicView = findViewById(R.id.ivSpeaking)
        moreImageView = findViewById(R.id.ivMore)
        avatarView = findViewById(R.id.ivAvatar)
        networkQualityImageView = findViewById(R.id.ivNetworkQuality)
        userNameTextView = findViewById(R.id.tvUserName)
        mAllowMultiDevice = findViewById(R.id.ivAllowMultiDevice)
        mMultiDeviceImageView = findViewById(R.id.multiDeviceImageView)
        mMultiDeviceTextView = findViewById(R.id.multiDeviceTextView)
        userNameRemarkTextView = findViewById(R.id.tvUserNameRemark)
        noiseFlagTextView = findViewById(R.id.tvNoiseFlag)
        translatorLangTextView = findViewById(R.id.tvTranslatorLang)
        screenSharingImageView = findViewById(R.id.ivScreenSharing)
        recordImageView = findViewById(R.id.ivRecord)
        mIvVideo = findViewById(R.id.ivVideo)
        remarkTextView = findViewById(R.id.tvRemark)
        focusImageView = findViewById(R.id.ivFocus)
        orgInfoTipsAnchorView = findViewById(R.id.viewOrgInfoTipsAnchor)
        corpSuffixNameTextView = findViewById(R.id.tvCorpSuffixName)
        weworkDepartmentContainer = findViewById(R.id.flWeworkDepartmentContainer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing after removal keeps a second detach from removing the same listeners again, and
        // a later render starts with an empty list.
        globalLayoutListeners.forEach { viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        globalLayoutListeners.clear()
    }

    /**
     * Open so subclasses can use another icon. Unlike the other flags it reads is_raise_hand
     * without checking has() first.
     */
    open fun updateRaiseHand(item: Variant.Map) {
        val isRaiseHand = item.getBoolean("is_raise_hand")

        if (isRaiseHand) {
            raiseHandImageView?.visibility = VISIBLE
            raiseHandImageView?.setImageResource(R.drawable.tmsdk_hands_up_emoji)
        } else {
            raiseHandImageView?.visibility = GONE
        }
    }

    fun updateForbidChat(item: Variant.Map) {
        // A missing key counts as false, so the icon is hidden unless the map says true.
        if (item.has("is_forbid_chat") && item.getBoolean("is_forbid_chat")) {
            forbidChatImageView?.visibility = VISIBLE
        } else {
            forbidChatImageView?.visibility = GONE
        }
    }

    /**
     * A non-empty app_name puts the bot drawable at the end of the name, 6 px from the text.
     * Otherwise all four compound drawables are cleared.
     */
    private fun updateAppBot(map: Variant.Map) {
        if (map.has("app_name") && map.getString("app_name").isNotEmpty()) {
            val appBotDrawable = ContextCompat.getDrawable(context, R.drawable.tmsdk_ic_app_bot)
            userNameTextView?.compoundDrawablePadding = 6
            userNameTextView?.setCompoundDrawablesWithIntrinsicBounds(null, null, appBotDrawable, null)
        } else {
            userNameTextView?.setCompoundDrawables(null, null, null, null)
        }
    }

    fun updateMultiDevice(item: Variant.Map) {
        val multiDeviceVisible = item.has("multi_device_icon_visible") && item.getBoolean("multi_device_icon_visible")
        if (multiDeviceVisible) {
            mAllowMultiDevice?.visibility = VISIBLE
            mMultiDeviceImageView?.visibility = VISIBLE
            mMultiDeviceTextView?.visibility = VISIBLE
            // Shown with empty text when the badge is on but no text key is present.
            mMultiDeviceTextView?.text = if (item.has("multi_device_icon_text")) item.getString("multi_device_icon_text") else ""
        } else {
            mAllowMultiDevice?.visibility = GONE
            mMultiDeviceImageView?.visibility = GONE
            mMultiDeviceTextView?.visibility = GONE
        }
    }

    /**
     * Runs every section against one map. The nickname is read first but set only after
     * updateRemark and updateAppBot, and the more button is always hidden for this row.
     */
    fun renderUserInfo(item: Variant.Map) {
        updateAudio(item)
        moreImageView?.visibility = GONE
        val nickname = if (item.has("nickname")) {
            item.getString("nickname")
        } else {
            ""
        }
        updateRemark(item)
        updateAppBot(item)
        val corpSuffixName = if (item.has("corp_suffix_name")) {
            item.getString("corp_suffix_name")
        } else {
            ""
        }
        corpSuffixNameTextView?.visibility = if (corpSuffixName.isNotEmpty()) View.VISIBLE else View.GONE
        corpSuffixNameTextView?.text = corpSuffixName
        userNameTextView?.text = nickname
        noiseFlagTextView?.text = item.getString("noisy_text")
        // The colour is applied only when noisy_text is non-empty, so an empty flag keeps the
        // previous colour.
        if ((noiseFlagTextView?.text?.length ?: 0) > 0) {
            noiseFlagTextView?.setTextColor(item.getString("noisy_text_color").toColorOrDefault())
        }
        updateMultiDevice(item) //多设备在线

        updateRaiseHand(item)
        updateForbidChat(item)
        updateStatusIcons(item)
        focusImageView?.setVisible(item.has("spotlight_on") && item.getBoolean("spotlight_on"))

        // setAvatarData must come before loadAvatar so the load uses this item's data.
        avatarView?.setAvatarData(item)
        avatarView?.loadAvatar()

        updateOrgInfoTips(item)

        updateNicknameTips(item)

        updateCompanyTips(item)

        updatePinned(item)

    }

    private fun updateStatusIcons(map: Variant.Map) {
        val screenShare = map.has("screen") && map.getBoolean("screen")
        val audioShare = map.has("up_audio_share_on") && map.getBoolean("up_audio_share_on")
        val webShare = map.has("up_web_share_on") && map.getBoolean("up_web_share_on")
        screenSharingImageView?.visibility = if (audioShare || screenShare || webShare) View.VISIBLE else View.GONE

        // record_type 1 picks the cloud-recording icon and any other value picks the local one.
        // Whether the icon shows depends only on "record".
        if (map.has("record_type") && map.getInt("record_type") == 1) {
            recordImageView?.setImageResource(R.drawable.tmsdk_memberlist_icon_cloudrec)
        } else {
            recordImageView?.setImageResource(R.drawable.tmsdk_memberlist_icon_recording)
        }

        recordImageView?.visibility =
            if (map.has("record") && map.getBoolean("record")) View.VISIBLE else View.GONE

        // Screen or web sharing uses the share icon. Only audio sharing uses the audio-share icon.
        // Example: screen=false, web=false, audio=true gives a visible audio-share icon.
        screenSharingImageView?.setImageResource(if (screenShare || webShare) R.drawable.tmsdk_memberlist_icon_share_default else R.drawable.tmsdk_memberlist_icon_audio_share_default)

        if (map.getBoolean("has_video_in_device")) {
            mIvVideo?.visibility = VISIBLE
            mIvVideo?.setImageResource(
                if (map.getBoolean("video")) {
                    R.drawable.tmsdk_memberlist_icon_camera_on_default
                } else {
                    R.drawable.tmsdk_memberlist_icon_camera_off_default
                }
            )
        } else {
            mIvVideo?.visibility = GONE
        }

        // A non-zero state makes the view visible first. The when below then hides it again for 0
        // or any value outside 1..4; for example, 5 is set VISIBLE and then GONE.
        val networkDisplayState = map.getInt("network_display_state")
        if (networkDisplayState != 0) {
            networkQualityImageView?.visibility = VISIBLE
        }

        when (networkDisplayState) {
            1 -> networkQualityImageView?.setImageResource(R.drawable.tmsdk_memberlist_network_quality_signal_great)
            2 -> networkQualityImageView?.setImageResource(R.drawable.tmsdk_memberlist_network_quality_signal_normal)
            3 -> networkQualityImageView?.setImageResource(R.drawable.tmsdk_memberlist_network_quality_signal_bad)
            4 -> networkQualityImageView?.setImageResource(R.drawable.tmsdk_memberlist_network_quality_signal_disconnect)
            else -> networkQualityImageView?.visibility = GONE
        }
    }


    /**
     * audio_connect_type 1 and 2 pick the local or PSTN mic drawable. Other values keep whatever
     * drawable the view already had. The mic status is reset to 1 and the user map is passed on
     * every render where has_audio_in_device is true.
     */
    private fun updateAudio(map: Variant.Map) {
        val audioConnectType = map.getInt("audio_connect_type")
        if (map.getBoolean("has_audio_in_device")) {
            speakingMicView?.visibility = VISIBLE
            when (audioConnectType) {
                1 -> {
                    speakingMicView?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.tmsdk_btn_in_meeting_mic_blue_anim_userlist_local
                        )
                    )
                }
                2 -> {
                    speakingMicView?.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.tmsdk_btn_in_meeting_mic_blue_anim_userlist_pstn
                        )
                    )
                }
                else -> {}
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "set_user", null, "unknown_file", "unknown_method", 0)
            speakingMicView?.setMicShowStatus(1)
            speakingMicView?.setUser(map)
        } else {
            speakingMicView?.visibility = GONE
        }
    }

    /**
     * Returns without doing anything unless the config map and both its keys are present. Every
     * qualifying render adds a new listener, and none is added when the name view or the view tree
     * observer is null.
     */
    private fun updateNicknameTips(map: Variant.Map) {
        if (!map.has("show_nickname_tips")) return
        val configData: Variant.Map? = map.getMap("show_nickname_tips")
        if (configData == null || !configData.has("content") || !configData.has("display_duration")) return

        val tipsContent = configData.getString("content")
        // Passed on as the tip's display duration together with the content.
        val displayDuration = configData.getInteger("display_duration")

        userNameTextView?.let { nameView ->
            val vto = viewTreeObserver ?: return@let
            NicknameTipsListener(this@BaseUserInfoItemView, nameView, tipsContent, displayDuration).apply {
                globalLayoutListeners += this
                vto.addOnGlobalLayoutListener(this)
            }
        }
    }

    /**
     * Only an explicit true starts the tip. The text and duration keys are read without has()
     * checks.
     */
    private fun updateOrgInfoTips(map: Variant.Map) {
        if (!map.has("show_org_info_tips") || map.getBoolean("show_org_info_tips") != true) return

        val tipsText = map.getString("org_info_tips_text") // 机构信息提示Tips文案
        val autoDismissTime = map.getInteger("auto_dismiss_time") // 机构信息提示Tips时常
        val vto = viewTreeObserver
        OrgInfoTipsListener(this@BaseUserInfoItemView, tipsText, autoDismissTime).apply {
            globalLayoutListeners += this
            vto.addOnGlobalLayoutListener(this)
        }
    }

    /**
     * 排序置顶
     * */
    private fun updatePinned(map: Variant.Map) {
        // The pinned state is expressed through isSelected, so selected-state drawables in the
        // layout show pinning.
        isSelected = map.getBoolean("is_pin") == true
    }


    /**
     * 显示nickname后面显示的内容
     * 包括：备注 or 机构信息
     */
    private fun updateRemark(map: Variant.Map) {
        // Decides what follows the name, in this priority: WeWork department view, then org info,
        // then enrolled company, then the plain remark. Example: remark "A" with show_org_info
        // true and org_info_txt "Dept" puts " A" after the name and "Dept" in the remark view.
        var remark = map.getString("remark")
        val isShowOrgInfo = map.has("show_org_info") && map.getBoolean("show_org_info")
        val isShowEnrollCompanyInfo =
            map.has("company_name") && map.getString("company_name").isNotEmpty()
        val isShowWeworkDepartmentInfo = map.has("show_wework_org_view") && map.getBoolean("show_wework_org_view")
        var isShowWeworkDept = false
        if (map.has("wework_org_view")) {
            // The container already holds this user's view when its tag matches open_id and it is
            // visible. In that case nothing is rebuilt, and the show_wework_org_view flag alone
            // decides.
            val isShown = weworkDepartmentContainer?.tag == map.getString("open_id") && weworkDepartmentContainer?.isViewVisible() == true
            if (isShown) {
                isShowWeworkDept = isShowWeworkDepartmentInfo
            } else {
                // Looks up a department view by the integer key. When the view is found it is
                // shown even if show_wework_org_view is false.
                val orgInfoAdapter = BinderHelper.weworkOrgViews[map.getInteger("wework_org_view")]
                if (orgInfoAdapter != null) {
                    isShowWeworkDept = true
                    weworkDepartmentContainer?.visibility = View.VISIBLE
                    weworkDepartmentContainer?.removeAllViews()
                    weworkDepartmentContainer?.addView(orgInfoAdapter, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    weworkDepartmentContainer?.tag  = map.getString("open_id")
                    // INVISIBLE rather than GONE, so the remark view keeps its space in the
                    // constraint layout while the department view shows.
                    remarkTextView?.visibility = INVISIBLE
                } else {
                    isShowWeworkDept = isShowWeworkDepartmentInfo
                }
            }
        } else if (isShowWeworkDepartmentInfo) {
            remarkTextView?.visibility = INVISIBLE
            weworkDepartmentContainer?.visibility = View.VISIBLE
            isShowWeworkDept = true
        }
        if (isShowWeworkDept) {
            userNameRemarkTextView?.visibility = VISIBLE
            // In the department case, remarkTextView is left as it was, so it stays invisible from
            // the branch above.
            remark = " $remark"
            userNameRemarkTextView?.text = remark
        } else if (isShowOrgInfo) {
            userNameRemarkTextView?.visibility = VISIBLE
            userNameRemarkTextView?.text = " $remark"

            // In this branch the original remark has already moved to the name suffix, and the
            // remark view gets the org info text instead.
            remark = if (map.has("org_info_txt")) {
                map.getString("org_info_txt")
            } else {
                ""
            }

            LoggerHolder.log(6, LogTag.DEFAULT.name, "remark = $remark", null, "unknown_file", "unknown_method", 0)
        } else if (isShowEnrollCompanyInfo) {
            userNameRemarkTextView?.visibility = VISIBLE
            userNameRemarkTextView?.text = " $remark"
            // Same shift as the org-info branch: the remark moves beside the name and the company
            // name fills the remark view.
            remark = if (map.has("company_name")) {
                map.getString("company_name")
            } else {
                ""
            }
            LoggerHolder.log(6, LogTag.DEFAULT.name, "enroll company name = $remark", null, "unknown_file", "unknown_method", 0)
        } else {
            userNameRemarkTextView?.visibility = GONE
        }

        if (!isShowWeworkDept) {
            remarkTextView?.text = remark
            if (TextUtils.isEmpty(remark)) {
                remarkTextView?.visibility = GONE
            } else {
                remarkTextView?.visibility = VISIBLE
            }
            weworkDepartmentContainer?.visibility = GONE
        }
    }

    /**
     * Does nothing while a popup from this row is still showing, even if the text or anchor
     * differs. gap becomes the vertical offset and arrowOffsetX the horizontal one.
     */
    fun showTips(context: Context, anchor: View, txt: String, dissmissTime: Long, gravity: Int = Gravity.BOTTOM, gap: Int = 1, arrowOffsetX: Int = 0) {
        if (popupController == null) {
            val popup = PopupController(context, gravity, xOffset = arrowOffsetX, yOffset = gap).apply {
                setPopupText(txt)
                setAutoDismissMillis(dissmissTime)
                // Clearing the field on dismiss is what lets the next showTips call create a new
                // popup.
                setDismissListener {
                    popupController = null
                }
            }
            popupController = popup
            popup.show(anchor)
        }
    }

    /**
     * Open hook with an empty default for subclasses.
     */
    protected open fun onOrgInfoTipsShown() { }

    /**
     * Called from updateCompanyTips before its listener is registered.
     */
    protected open fun onCompanyTipsShowing() {}

    /** A row's own actions, for the rows that have them. */
    open fun onPrimaryActionClicked() {}

    /**
     * Empty by default, like the primary action; only subclasses that offer a second action
     * override it.
     */
    open fun onSecondaryActionClicked() {}

    fun updateCompanyTips(item: Variant.Map) {
        // Only an explicit true starts the tip. Without a text key the text is empty, and without
        // a duration key the tip lasts 2000 ms.
        if (!item.has("show_company_tips") || item.getBoolean("show_company_tips") != true) return
        val tipsText = if(item.has("company_tips_text")) item.getString("company_tips_text") else "" // 企业Tips文案
        val autoDismissTime = if(item.has("company_tips_display_duration")) item.getInteger("company_tips_display_duration") else 2000L // 企业Tips时常（ms）
        onCompanyTipsShowing()
        LoggerHolder.log(6, LogTag.DEFAULT.name, "[show_company_tips]: tipsText = $tipsText, autoDismissTime = $autoDismissTime", null, "unknown_file", "unknown_method", 0)
        // Inside the inner apply, this is the CompanyTipsListener, while addOnGlobalLayoutListener
        // resolves to the outer ViewTreeObserver receiver. The listener is therefore added to this
        // view's observer and also recorded for removal on detach.
        viewTreeObserver.apply {
            CompanyTipsListener(this@BaseUserInfoItemView, tipsText, autoDismissTime).apply {
                globalLayoutListeners += this
                addOnGlobalLayoutListener(this)
            }
        }
    }
}
