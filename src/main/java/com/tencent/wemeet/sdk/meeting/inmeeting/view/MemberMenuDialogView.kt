/*
 * A FrameLayout overlay that shows a meeting member's menu card, built from a Variant.Map of user
 * info, with a fade in, a fade out and styling that depends on orientation. A caller sets userInfo
 * and then calls show(). show() fills the name row either as a bot (app name and icon) or as a
 * person (avatar and multi-device count), then fills the bot description and the corporate panel.
 * Tapping the user row opens a full-screen dialog built from the same map. The close button and a
 * tap on the view's own area both call dismiss(). Subclasses can override show, dismiss, openUrl,
 * onDepartmentLayoutShown and reportSeeMoreClick.
 */
package com.tencent.wemeet.sdk.meeting.inmeeting.view

import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.MemberMenuDialogViewBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.widget.AvatarConfig
import com.tencent.wemeet.sdk.meeting.inmeeting.dialog.UserInfoFullScreenDialog
import com.tencent.wemeet.sdk.uikit.toast.WmToast
import com.tencent.wemeet.sdk.util.DisplayUtil
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageLoaderHolder
import com.tencent.wemeet.sdk.util.ImageLoaderType
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.dpToPx
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.isViewVisible
import com.tencent.wemeet.uikit.uiutil.measureTextWidth

open class MemberMenuDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * bindBotDesc measures ELLIPSIZE and SEE_MORE_TEXT to reserve room on the description's last
     * line. SEE_MORE_TEXT is five characters long, and the span offset in bindBotDesc relies on
     * that length.
     */
    companion object {
        private const val ANIMATION_DURATION_MS = 150L
        private const val ELLIPSIZE = "......"
        private const val SEE_MORE_TEXT = "查看更多>"
    }

    /**
     * The binding is inflated with this view as parent, so the layout's children are attached
     * during construction, before init runs.
     */
    protected val binding = MemberMenuDialogViewBinding.inflate(LayoutInflater.from(context), this)

    val menuView: MemberMenuView
        get() = binding.memberMenuView

    /**
     * Reading returns whatever the title view currently shows. Setting a title also hides the
     * department container, and an empty string hides the title view entirely.
     */
    var title: String
        get() = binding.titleText.text.toString()
        set(value) {
            binding.flWeworkDepartmentContainer.visibility = GONE
            binding.titleText.apply {
                text = value
                visibility = if (value.isEmpty()) GONE else VISIBLE
            }
        }

    /**
     * Stores the result of copy() on the incoming map, or null. Nothing is drawn on assignment;
     * show() and the detail click read the stored map later.
     */
    open var userInfo: Variant.Map? = null
        set(value) {
            field = value?.copy()
        }

    /**
     * Held as a Lazy so the dialog is built only on first access; fullScreenDialog returns that
     * same instance on every later call.
     */
    private val fullScreenDialogLazy = lazy {
        UserInfoFullScreenDialog(context)
    }

    val fullScreenDialog: UserInfoFullScreenDialog
        get() {
            return fullScreenDialogLazy.value
        }

    /**
     * Wires the three click paths; the close button and a tap on the view's own area lead to the
     * same fade out. Orientation styling is applied once here and again on every configuration
     * change.
     */
    init {
        binding.apply {
            // 关闭
            closeBtn.setOnClickListener {
                onCloseClicked(it)
            }

            // 点击空白区域，关闭弹窗
            setOnClickListener {
                onOutsideClicked(it)
            }

            // 显示详细信息页
            userInfoLayout.setOnClickListener {
                onDetailClicked(it)
            }
        }

        // 更新企业信息面板
        userInfo?.let { bindCorpInfo(it) }

        applyOrientation(resources.configuration)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onOutsideClicked(view: View) {
        dismiss()
    }

    /**
     * Does nothing when no userInfo has been set.
     */
    private fun onDetailClicked(view: View) {
        userInfo?.let {
            showFullScreenInfo(it)
        }
    }

    /**
     * Chooses the dialog content by precedence. When show_org_info is true, org_info_txt is shown
     * even if a company name exists; otherwise a non-empty company_name is shown. If neither
     * holds, no dialog opens. The title joins nickname and remark with no separator, and each is
     * treated as empty when absent.
     */
    private fun showFullScreenInfo(userInfo: Variant.Map) {
        val showOrgInfo =
            userInfo.has("show_org_info") && userInfo.getBoolean(
                "show_org_info"
            )
        val showCompanyName =
            userInfo.has("company_name") && userInfo.getString(
                "company_name"
            ).isNotEmpty()
        if (showOrgInfo) {
            val displayName = (if (userInfo.has("nickname")) {
                userInfo.getString(
                    "nickname"
                )
            } else
                "") + (if (userInfo.has("remark")) {
                userInfo.getString(
                    "remark"
                )
            } else "")
            val orgInfo =
                userInfo.getString("org_info_txt")
            fullScreenDialog.setTitle(displayName)
            fullScreenDialog.setContent(orgInfo)
            fullScreenDialog.show()
        } else if (showCompanyName) {
            val displayName = (if (userInfo.has("nickname")) {
                userInfo.getString(
                    "nickname"
                )
            } else
                "") + (if (userInfo.has("remark")) {
                userInfo.getString(
                    "remark"
                )
            } else "")
            val companyName =
                userInfo.getString("company_name")
            fullScreenDialog.setTitle(displayName)
            fullScreenDialog.setContent(companyName)
            fullScreenDialog.show()
        }
        // Runs whether or not a dialog was shown, so the hook fires on every detail tap while the
        // department container is visible.
        if(binding.flWeworkDepartmentContainer.isViewVisible()) {
            onDepartmentLayoutShown()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        applyOrientation(newConfig)
    }

    /**
     * Landscape gets its own background drawable and a one-line title. Every other orientation
     * value, including undefined, uses the portrait drawable and two lines.
     */
    private fun applyOrientation(configuration: Configuration) {
        val drawableRes = when (configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> R.drawable.tmsdk_bg_member_menu_dialog_view_landscape
            else -> R.drawable.tmsdk_bg_member_menu_dialog_view_portrait
        }
        background =
            ResourcesCompat.getDrawable(resources, drawableRes, context.theme)
        val maxLines = when (configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> 1
            else -> 2
        }
        binding.titleText.maxLines = maxLines

        // Asks for a new layout pass so the changed line limit and background take effect.
        binding.userInfoLayout.requestLayout()
    }

    /**
     * Visibility and the fade in start before any binding, so with a null userInfo the card still
     * appears with whatever content it held before.
     */
    open fun show() {
        visibility = VISIBLE
        createAlphaAnimator(0f, 1f).start()
        userInfo?.let { userInfo ->
            val displayName = (if (userInfo.has("nickname")) {
                userInfo.getString("nickname")
            } else "")
            val showOrgInfo = userInfo.has("show_org_info") &&
                    userInfo.getBoolean("show_org_info")
            val showCompanyName = userInfo.has("company_name") &&
                    userInfo.getString(
                        "company_name"
                    ).isNotEmpty()
            // The remark is appended only when org info or a company name will be shown; otherwise
            // the name row shows the nickname alone. Example: nickname "Ann", remark "X",
            // show_org_info false and an empty company_name give "Ann".
            val fullDisplayName = (if (showOrgInfo) {
                (displayName
                        + (if (userInfo.has(
                        "remark"
                    )
                    ) userInfo.getString(
                        "remark"
                    ) else ""))
            } else if (showCompanyName) {
                (displayName
                        + (if (userInfo.has(
                        "remark"
                    )
                    ) userInfo.getString(
                        "remark"
                    ) else ""))
            } else displayName)
            val showAppName =
                userInfo.has("app_name") && userInfo.getString(
                    "app_name"
                ).isNotEmpty()
            val appName =
                if (userInfo.has("app_name")) userInfo.getString(
                    "app_name"
                ) else ""
            val appIconUrl =
                if (userInfo.has("app_icon")) userInfo.getString(
                    "app_icon"
                ) else ""
            val deviceIconVisible =
                if (userInfo.has("multi_device_icon_visible")) userInfo.getBoolean(
                    "multi_device_icon_visible"
                ) else false
            val deviceNum =
                if (userInfo.has("multi_device_icon_text")) userInfo.getString(
                    "multi_device_icon_text"
                ) else ""
            // A non-empty app_name means the member is shown as a bot. The app name replaces the
            // person's name, the bot tag and logo are shown, and the avatar and multi-device views
            // are hidden regardless of multi_device_icon_visible.
            if (showAppName) {
                binding.apply {
                    userNameLayout.visibility = View.VISIBLE
                    userNameText.text = appName
                    botTag.visibility = View.VISIBLE
                    botLogoLayout.visibility = View.VISIBLE
                    botLogoImg.visibility = View.VISIBLE
                    userAvatar.visibility = View.GONE
                    multiDeviceDivider.visibility = View.GONE
                    multiDeviceIcon.visibility = View.GONE
                    multiDeviceText.visibility = View.GONE
                }
                // Loads the icon into the bot logo, with the default avatar drawable given to the
                // target. An empty app_icon is still passed to the loader.
                ImageLoaderHolder.getLoader(ImageLoaderType.Default).loadImage(
                    context,
                    appIconUrl,
                    ImageViewTarget2(binding.botLogoImg,R.drawable.tmsdk_default_avatar_voip),
                    true,
                    true,
                    false
                )
            } else {
                // Person branch: the avatar is bound from the same map, and the device divider,
                // icon and count text appear together or not at all.
                binding.apply {
                    userNameLayout.visibility = View.VISIBLE
                    userNameText.text = fullDisplayName
                    botTag.visibility = View.GONE
                    botLogoLayout.visibility = View.GONE
                    botLogoImg.visibility = View.GONE
                    userAvatar.visibility = View.VISIBLE
                    userAvatar.bindUserInfo(userInfo)
                    if (deviceIconVisible) {
                        multiDeviceDivider.visibility = View.VISIBLE
                        multiDeviceIcon.visibility = View.VISIBLE
                        multiDeviceText.visibility = View.VISIBLE
                        multiDeviceText.text = deviceNum
                    } else {
                        multiDeviceDivider.visibility = View.GONE
                        multiDeviceIcon.visibility = View.GONE
                        multiDeviceText.visibility = View.GONE
                    }
                }
            }

            // bot描述文案
            bindBotDesc(userInfo)

            // 企业信息
            bindCorpInfo(userInfo)
        }
    }

    /**
     * Empty hook, called from showFullScreenInfo while the department container is visible;
     * subclasses override it.
     */
    open fun onDepartmentLayoutShown() {
    }

    /**
     * A missing or empty detail_desc hides the description and its divider. Otherwise the text is
     * fitted into three lines that end in the link text, and the link is handled by
     * MemberMenuLinkSpan with sdk_id and link_url.
     */
    private fun bindBotDesc(userInfo: Variant.Map) {
        val detailDesc = if (userInfo.has("detail_desc")) userInfo.getString("detail_desc") else ""
        LoggerHolder.log(6, LogTag.DEFAULT.name, "bot detail desc = $detailDesc", null, "unknown_file", "unknown_method", 0)
        if (detailDesc.isNotEmpty()) {
            binding.botDesc.visibility = View.VISIBLE
            binding.botDescDivider.visibility = View.VISIBLE
            val sdkId = if (userInfo.has("sdk_id")) userInfo.getString("sdk_id") else ""
            val linkUrl = if (userInfo.has("link_url")) userInfo.getString("link_url") else ""

            //单行文字的最大宽度
            val maxLength = DisplayUtil.getScreenWidth(context) - dpToPx(96f)
            val descWidth = binding.botDesc.measureTextWidth(detailDesc)
            val ellipsizeWidth = binding.botDesc.measureTextWidth(ELLIPSIZE)
            val seeMoreWidth = binding.botDesc.measureTextWidth(SEE_MORE_TEXT)
            //先确定desc能否在三行内完整显示，如果可以则不需要截断并添加省略号
            var tempDesc = detailDesc
            // The full text is kept when its width plus the ellipsis and the link text stays under
            // three lines. Example: 2000 + 60 + 150 = 2210, which is under 2376, so the text is
            // left as is.
            if (!(descWidth + ellipsizeWidth + seeMoreWidth < maxLength * 3)) {
                //如果放不下，需要根据累计字符的宽度来截取desc字符串
                var truncatedDesc = ""
                var totalLength = 0f
                // Adds up character widths one at a time. At the first index i where the running
                // sum plus the ellipsis and link widths passes three lines, it keeps characters
                // before i and appends the ellipsis. With 60 and 150 reserved from 2376, the cut
                // comes once the characters pass 2166px.
                for (i in detailDesc.indices) {
                    totalLength += binding.botDesc.measureTextWidth(detailDesc[i].toString())
                    //已累计的desc宽度 + ellipsizeWidth + seeMoreWidth 超过三行宽度时截断
                    if (totalLength + ellipsizeWidth + seeMoreWidth > maxLength * 3) {
                        truncatedDesc = detailDesc.substring(0, i) + ELLIPSIZE
                        break
                    }
                }
                tempDesc = truncatedDesc
            }
            val spannableString = SpannableString("$tempDesc $SEE_MORE_TEXT")
            // The link text has five characters, so start points at its first character and the
            // span covers exactly it, not the space before it.
            val start = spannableString.length - 5
            val clickableSpan = MemberMenuLinkSpan(
                this@MemberMenuDialogView,
                sdkId,
                linkUrl
            )
            val spannableFG = ForegroundColorSpan(Color.parseColor("#006FFF"))
            val end = spannableString.length
            // SPAN_EXCLUSIVE_INCLUSIVE extends the link and the color to text inserted at the end,
            // but not to text inserted before start.
            spannableString.setSpan(
                clickableSpan,
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                spannableFG,
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // LinkMovementMethod is what passes taps to the clickable span. Without it the link
            // text would be coloured but would not respond.
            binding.botDesc.movementMethod = LinkMovementMethod.getInstance()
            binding.botDesc.text = spannableString
        } else {
            binding.botDesc.visibility = View.GONE
            binding.botDescDivider.visibility = View.GONE
        }
    }

    /**
     * The panel is shown only when corp_avatar_uri and corp_name are both present and non-empty;
     * otherwise it is hidden and nothing else is bound. Called from init and on every show().
     */
    private fun bindCorpInfo(userInfo: Variant.Map) {
        val hasAvatar =
            userInfo.has("corp_avatar_uri") && userInfo.getString(
                "corp_avatar_uri"
            ).isNotEmpty()
        val hasCorpName =
            userInfo.has("corp_name") && userInfo.getString(
                "corp_name"
            ).isNotEmpty()

        if (!(hasAvatar && hasCorpName)) {
            binding.corpInfoLayout.visibility = GONE
            return
        }
        val corpLogoUrl =
            userInfo.getString("corp_avatar_uri")
        binding.corpInfoLayout.visibility = VISIBLE
        val hasCorpExclusive =
            userInfo.has("show_corp_exclusive") && userInfo.getBoolean(
                "show_corp_exclusive"
            )
        binding.corpExclusiveLayout.visibility = if (hasCorpExclusive) VISIBLE else GONE
        // The exclusive text is set only when the flag is true, so a hidden row can keep text from
        // an earlier bind.
        if (hasCorpExclusive) {
            val corpExclusiveContent =
                userInfo.getString("corp_exclusive_content")
            binding.corpExclusiveText.text = corpExclusiveContent
        }
        val corpName =
            if (userInfo.has("corp_name")) userInfo.getString(
                "corp_name"
            ) else ""
        binding.corpNameText.text = corpName
        val hasShowCorpExclusiveTips =
            userInfo.has("show_corp_exclusive_tips") && userInfo.getBoolean(
                "show_corp_exclusive_tips"
            )
        binding.corpExclusiveTips.visibility = if (hasShowCorpExclusiveTips) VISIBLE else GONE
        // Loaded through GlideImageLoader directly, while the bot icon goes through
        // ImageLoaderHolder. Both pass the default avatar drawable to their target.
        GlideImageLoader.loadImage(
            context,
            corpLogoUrl,
            ImageViewTarget2(binding.corpLogoImg,R.drawable.tmsdk_default_avatar_voip),
            true,
            true,
            false
        )
    }

    /**
     * Each call builds a new animator that fades alpha from 1 to 0 over 150ms.
     * MemberMenuHideListener is attached to that animator and receives its lifecycle callbacks.
     */
    open fun dismiss() {
        val animator = createAlphaAnimator(1f, 0f)
        animator.addListener(MemberMenuHideListener(this))
        animator.start()
    }

    /**
     * Opens url with ACTION_VIEW. inNewTask adds FLAG_ACTIVITY_NEW_TASK, which Android requires
     * when starting an activity from a non-Activity context. A missing handler and a
     * SecurityException each log their own message but show the same browser-not-found toast.
     */
    open fun openUrl(context: Context, url: String, inNewTask: Boolean) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            if (inNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            ContextCompat.startActivity(context, intent, null)
        } catch (e: ActivityNotFoundException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "browser not found", null, "unknown_file", "unknown_method", 0)
            WmToast.makeText(context, R.string.tmsdk_webview_browser_not_found, 0).show()
        } catch (e: SecurityException) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "no security", null, "unknown_file", "unknown_method", 0)
            WmToast.makeText(context, R.string.tmsdk_webview_browser_not_found, 0).show()
        }
    }

    /**
     * Builds a linear animator over 150ms between from and to; each frame writes the current value
     * to this view's alpha through updateAlpha.
     */
    private fun createAlphaAnimator(from: Float, to: Float): ValueAnimator {
        return ValueAnimator.ofFloat(from, to).apply {
            duration = ANIMATION_DURATION_MS
            addUpdateListener(::updateAlpha)
            interpolator = LinearInterpolator()
        }
    }

    private fun updateAlpha(animation: ValueAnimator) {
        // The cast holds because the animator was created with ofFloat.
        alpha = animation.animatedValue as Float
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Logs a fixed event name at level 6; the sdkId argument does not appear in the message.
     */
    open fun reportSeeMoreClick(sdkId:String){
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "meetingpage_memberlist_null_seemore_null_null_click", null,
            "unknown_file", "unknown_method", 0
        )
    }

    private val shape = AvatarConfig(
        false,
        dpToPx(0f),
        R.color.tmsdk_transparent
    )
}
