/*
 * A circular avatar that hands a user map to PremeetingViewModel and draws whatever form the view
 * model reports back: an image URL, a bundled default drawable, text, or a corporate badge. Each
 * load records a unique id derived from the user, then either pushes the user to the view model or
 * parks it in pendingUser until a view model attaches. Every callback is applied only when its id
 * equals the latest recorded id, so answers for earlier requests are dropped. Image loads reuse
 * one AvatarImageLoader per image view, keyed by id plus URL. onMeasure measures like a
 * FrameLayout, then remeasures match-parent children at a per-child fraction of the frame's inner
 * size.
 */
package com.tencent.wemeet.sdk.meeting

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.tencent.wemeet.ktextensions.asActivity
import com.tencent.wemeet.ktextensions.disableGrayScaleEffect
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.AvatarBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.isViewModelAttached
import com.tencent.wemeet.sdk.meeting.premeeting.avatar.viewmodel.viewModel
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.base.widget.AvatarConfig
import com.tencent.wemeet.sdk.base.widget.wheel.BorderedCircleBitmapDrawable
import com.tencent.wemeet.sdk.base.widget.wheel.ColorCircleDrawable
import com.tencent.wemeet.sdk.meeting.premeeting.avatar.viewmodel.PremeetingViewModel
import com.tencent.wemeet.sdk.util.AvatarImageLoader
import com.tencent.wemeet.sdk.util.ContextUtil
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.ImageLoaderHolder
import com.tencent.wemeet.sdk.util.ImageLoaderType
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.ViewUtils
import kotlin.math.max
import kotlin.math.roundToInt

open class AvatarView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : FrameLayout(ctx, attrs, style), MVVMView<PremeetingViewModel>, PremeetingViewModel.AvatarListener {
    /**
     * Created on first use by getAvatarLoader and reused for every later load into avatarCircle;
     * only its load key changes between loads.
     */
    private var avatarLoader: AvatarImageLoader? = null
    private var corpIconLoader: AvatarImageLoader? = null

    /**
     * Id of the most recent request, compared against the id of every view model callback. It is
     * empty for the emptyUser sentinel.
     */
    private var currentUniqueId = ""
    override val viewModelType: Int
        get() = 14

    /**
     * Set to false only by hideCorpIcon. Nothing in this class sets it back, so afterwards every
     * corp-icon callback hides the badge.
     */
    private var enableShowCorpIcon: Boolean = true
    /**
     * Fraction of the frame's inner size given to a match-parent text avatar; for example, a 90 px
     * inner width gives round(90 × 0.666) = 60 px.
     */
    private var textAvatarSizeRatio: Float = 0.666f
    private val binding: AvatarBinding
    /**
     * Each view owns its own instance, built like the companion default, so changing it affects
     * only this view.
     */
    private val baseConfig = AvatarConfig(false)
    /**
     * Used only by the corp-icon load in onCorpIconLoaded, built with a 1 dp pixel value and the
     * white color resource.
     */
    private val corpConfig = AvatarConfig(
        false, DensityUtil.dp2px(1f), R.color.tmsdk_white
    )
    /**
     * Cleared and refilled on every onMeasure; holds the children that get a second, scaled
     * measure pass.
     */
    private val measureMatchChildren: MutableList<View> = mutableListOf()
    /**
     * Only the latest request made before attach is kept, because each new request overwrites this
     * field.
     */
    private var pendingUser: Variant.Map? = null
    /**
     * Set only by setAvatarData, so the no-argument loadAvatar can repeat that request later.
     */
    private var avatarData: Variant.Map? = null
    /**
     * Set by loadAvatarAlt and cleared by applyAvatar; on replay, usePrimaryLoad wins over
     * useSecondaryLoad, and with neither set pushUser is used.
     */
    private var usePrimaryLoad = false
    private var useSecondaryLoad = false

    init {
        // Inflates with this view as parent, so the binding's views become this frame's children
        // and are sized by onMeasure.
        binding = AvatarBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Reuses the loader and sets its key to uniqueId + url, or to url alone when the id is empty;
     * for example, id "a_7" and url "u" give the key "a_7u".
     */
    private fun getAvatarLoader(view: ImageView, uniqueId: String, url: String): AvatarImageLoader {
        val loader = avatarLoader ?: AvatarImageLoader(
            view,
            R.drawable.tmsdk_default_avatar_voip,
            ""
        ).also { avatarLoader = it }
        loader.setLoadKey(
            if (uniqueId.isNotEmpty()) {
                uniqueId + url
            } else {
                url
            }
        )
        return loader
    }

    /**
     * Same key scheme as getAvatarLoader, but on a separate loader, so the avatar and the badge
     * keep independent keys.
     */
    private fun getCorpIconLoader(
        view: ImageView,
        uniqueId: String,
        url: String
    ): AvatarImageLoader {
        val loader = corpIconLoader ?: AvatarImageLoader(
            view,
            R.drawable.tmsdk_default_avatar_voip,
            ""
        ).also { corpIconLoader = it }
        loader.setLoadKey(
            if (uniqueId.isNotEmpty()) {
                uniqueId + url
            } else {
                url
            }
        )
        return loader
    }

    override fun onViewModelAttached(vm: PremeetingViewModel) {
        super.onViewModelAttached(vm)
        // Registered before the replay, so the callbacks for the replayed request reach this view.
        viewModel.setAvatarListener(this)
        // Replays the user that was requested before the view model was attached
        pendingUser?.let { user ->
            if (usePrimaryLoad) {
                viewModel.pushUserAlt(user)
            } else if (useSecondaryLoad) {
                viewModel.pushUserExtra(user)
            } else {
                viewModel.pushUser(user)
            }
            // Cleared so a later attach does not push the same user again.
            pendingUser = null
        }
    }

    override fun onViewModelDetached() {
        super.onViewModelDetached()
        // Unregisters so the view model stops calling back into this view while it has no view
        // model.
        viewModel.setAvatarListener(null)
    }

    /**
     * Switches to text mode. It cancels any Glide load on avatarCircle, hides that view with
     * INVISIBLE (keeping its layout space), and shows the text on the default circle background.
     * An empty name is logged but still set.
     */
    private fun setDefaultAvatar(name: String) {
        // Glide.with fails for a destroyed activity, so the clear is skipped in that case.
        if (ContextUtil.isContextValid(context)) {
            Glide.with(context).clear(binding.avatarCircle)
        }
        binding.avatarCircle.visibility = View.INVISIBLE
        ViewUtils.setVisible(binding.defaultAvatar, true)
        setBackgroundResource(R.drawable.tmsdk_bg_default_avatar_circle)

        if (name.isEmpty()) {
            LoggerHolder.log(3, LogTag.DEFAULT.name, "setDefaultAvatar name is empty", null,
                "unknown_file", "unknown_method", 0)
        }
        binding.defaultAvatar.text = name
        // With a border of width 0 the plain default circle set above is kept. A non-default
        // border color gets a ColorCircleDrawable; the default color gets the bordered resource.
        if (avatarConfig.hasBorder()) {
            // 修改边框
            if (avatarConfig.borderWidth != 0f) {
                if (avatarConfig.borderColor != BorderedCircleBitmapDrawable.getBorderColorRes()) {
                    // 修改边框颜色
                    background = ColorCircleDrawable(
                        ContextCompat.getColor(
                            context,
                            com.tencent.wemeet.sdk.util.R.color.tmsdk_wm_b12
                        ),
                        ContextCompat.getColor(context, avatarConfig.borderColor),
                        avatarConfig.borderWidth
                    )
                } else {
                    // 默认边框
                    setBackgroundResource(R.drawable.tmsdk_bg_default_avatar_border_circle)
                }
            }
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$this: uniqueId = $currentUniqueId", null,
            "unknown_file", "unknown_method", 0)
    }

    /**
     * Goes through applyAvatar, which clears both replay flags, so a request parked before attach
     * is replayed with pushUser.
     */
    fun loadAvatar(user: Variant.Map) {
        applyAvatar(user.copy())
    }

    fun bindUserInfo(user: Variant.Map) = loadAvatar(user)

    fun bindAvatar(user: Variant.Map) = loadAvatar(user)

    /** Keeps the user's avatar data and loads it; loadAvatar() loads it again. */
    fun setAvatarData(user: Variant.Map) {
        avatarData = user.copy()
        loadAvatar(user)
    }

    /**
     * Does nothing until setAvatarData has been called.
     */
    fun loadAvatar() {
        avatarData?.let { loadAvatar(it) }
    }

    /** Keeps and loads the user's avatar, as setAvatarData. */
    fun setUserInfo(user: Variant.Map) = setAvatarData(user)

    fun setAvatarInfo(user: Variant.Map) = setAvatarData(user)

    /** Loads the kept avatar again. */
    fun refresh() = loadAvatar()

    /**
     * applyAvatarAlt does not touch these flags, so these two assignments decide that a parked
     * request is replayed with pushUserAlt.
     */
    fun loadAvatarAlt(user: Variant.Map) {
        usePrimaryLoad = true
        useSecondaryLoad = false
        applyAvatarAlt(user.copy())
    }

    companion object {
        private val defaultConfig =
            AvatarConfig(false)

        /**
         * Sentinel compared by identity (===). Pushing it makes pushUser and pushUserAlt call
         * loadSelfAvatar, and getUniqueId returns an empty id for it.
         */
        private val emptyUser = Variant.empty().asMap()
    }

    /**
     * Requests the self avatar through the emptyUser sentinel; the current id becomes empty.
     */
    protected fun loadEmptyAvatar() {
        applyAvatar(emptyUser)
    }

    protected fun hideCorpIcon() {
        // Disabled before the load so that the corp-icon callback for this request also hides the
        // badge.
        enableShowCorpIcon = false
        loadEmptyAvatar()
        ViewUtils.setVisible(binding.corpIconCircle, false)
    }

    fun setVisibilityCorpIcon(visibility: Int) {
        // Sets visibility directly; a later matching onCorpIconLoaded can change it again.
        binding.corpIconCircle.visibility = visibility
    }

    fun disableAvatarGrayScale() {
        binding.avatarCircle.disableGrayScaleEffect()
    }

    /**
     * Shows a fixed resource without changing currentUniqueId, so a later matching callback can
     * replace it.
     */
    fun setDefaultBitmapResources(res: Int) {
        ViewUtils.setVisible(binding.avatarCircle, true)
        ViewUtils.setVisible(binding.defaultAvatar, false)
        setBackgroundColor(Color.TRANSPARENT)
        binding.avatarCircle.setImageResource(res)
    }

    /**
     * Loads a URL directly, without the view model, so the loader key is the URL alone. It is
     * skipped only when the context resolves to a destroyed activity; a context that is not an
     * activity still loads.
     */
    fun setImageWithUrl(url: String) {
        val activity = context.asActivity()
        if (activity == null || !activity.isDestroyed) {
            ViewUtils.setVisible(binding.avatarCircle, true)
            ViewUtils.setVisible(binding.defaultAvatar, false)
            setBackgroundColor(Color.TRANSPARENT)
            val loader = getAvatarLoader(binding.avatarCircle, "", url)
            ImageLoaderHolder.getLoader(ImageLoaderType.Default).loadCircularImage(context, url, loader, true, false, avatarConfig)
        } else {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "$this: activity destroyed: $activity", null,
                "unknown_file", "unknown_method", 0)
        }
    }

    /**
     * The id is recorded before the push so that the callbacks can be matched against it. Without
     * a view model the user is parked, and the cleared flags make the replay use pushUser.
     */
    private fun applyAvatar(user: Variant.Map) {
        usePrimaryLoad = false
        useSecondaryLoad = false
        currentUniqueId = getUniqueId(user)
        LoggerHolder.log(6, LogTag.DEFAULT.name,
            "load avatar: userUniqueId = $currentUniqueId, self = ${user.isEmptyUser()}, this = $this", null,
            "unknown_file", "unknown_method", 0)
        if (isViewModelAttached) {
            viewModel.pushUser(user)
        } else {
            pendingUser = user
        }
    }

    /**
     * Unlike applyAvatar, this logs the whole user only when debug logging is on, and it leaves
     * the replay flags to loadAvatarAlt.
     */
    private fun applyAvatarAlt(user: Variant.Map) {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name,
                "load avatar: user = $user, self = ${user.isEmptyUser()}, this = $this", null,
                "unknown_file", "unknown_method", 0)
        }
        currentUniqueId = getUniqueId(user)
        if (isViewModelAttached) {
            viewModel.pushUserAlt(user)
        } else {
            pendingUser = user
        }
    }

    /**
     * The sentinel goes to loadSelfAvatar; any other user goes to loadAvatar with the computed id
     * that later callbacks must match.
     */
    private fun PremeetingViewModel.pushUser(user: Variant.Map) {
        if (user === emptyUser) {
            loadSelfAvatar()
        } else {
            loadAvatar(user, getUniqueId(user))
        }
    }

    private fun PremeetingViewModel.pushUserAlt(user: Variant.Map) {
        if (user === emptyUser) {
            loadSelfAvatar()
        } else {
            loadAvatarAlt(user, getUniqueId(user))
        }
    }

    /**
     * Has no sentinel check, unlike pushUser and pushUserAlt.
     */
    private fun PremeetingViewModel.pushUserExtra(user: Variant.Map) {
        loadAvatarExtra(user, getUniqueId(user))
    }

    /**
     * Subclasses may override this to supply another config. The border setters, setDefaultAvatar
     * and both URL loads read it.
     */
    protected open val avatarConfig: AvatarConfig
        get() = baseConfig

    /**
     * 设置圆形头像边框值。
     */
    fun setBoarderWidth(width: Float) {
        // Changes the config returned by avatarConfig, which by default is this view's baseConfig.
        avatarConfig.updateBorderWidth(width)
        // Only redraws. The new width reaches the URL loads and setDefaultAvatar on their next
        // call.
        invalidate()
    }

    /** The border width in pixels, as a whole number. */
    fun setBoarderWidth(width: Int) = setBoarderWidth(width.toFloat())

    /**
     * Ignores answers for earlier requests. Otherwise it switches from text mode to image mode and
     * loads the URL into avatarCircle with avatarConfig.
     */
    override fun onAvatarUrlLoaded(uniqueId: String, url: String) {
        if (currentUniqueId == uniqueId) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "$this: loaded: uniqueId = $uniqueId, url = $url", null,
                "unknown_file", "unknown_method", 0)
            val activity = context.asActivity()
            if (activity == null || !activity.isDestroyed) {
                ViewUtils.setVisible(binding.avatarCircle, true)
                ViewUtils.setVisible(binding.defaultAvatar, false)
                setBackgroundColor(Color.TRANSPARENT)
                val loader = getAvatarLoader(binding.avatarCircle, uniqueId, url)
                ImageLoaderHolder.getLoader(ImageLoaderType.Default).loadCircularImage(context, url, loader, true, false, avatarConfig)
            } else {
                LoggerHolder.log(4, LogTag.DEFAULT.name, "$this: activity destroyed: $activity", null,
                    "unknown_file", "unknown_method", 0)
            }
        }
    }

    override fun onDefaultAvatarLoaded(uniqueId: String, defaultAvatarName: String) {
        if (currentUniqueId == uniqueId) {
            LoggerHolder.log(6, LogTag.DEFAULT.name,
                "$this: loaded: uniqueId = $uniqueId, defaultAvatarName = $defaultAvatarName", null,
                "unknown_file", "unknown_method", 0)
            val activity = context.asActivity()
            if (activity == null || !activity.isDestroyed) {
                ViewUtils.setVisible(binding.avatarCircle, true)
                ViewUtils.setVisible(binding.defaultAvatar, false)
                setBackgroundColor(Color.TRANSPARENT)
                binding.avatarCircle.apply {
                    // Cancels any URL load still in flight, so it cannot replace the resource set
                    // below.
                    Glide.with(this@AvatarView.context).clear(this)
                    // Unknown names are logged and fall back to the VoIP default drawable.
                    val avatarDrawable = when (defaultAvatarName) {
                        "local_avatar_pstn" -> R.drawable.tmsdk_local_avatar_pstn
                        "default_avatar_pstn" -> R.drawable.tmsdk_default_avatar_pstn
                        "default_avatar_voip" -> R.drawable.tmsdk_default_avatar_voip
                        "default_avatar_sip" -> R.drawable.tmsdk_default_avatar_sip
                        else -> {
                            LoggerHolder.log(1, LogTag.DEFAULT.name,
                                "invalid default avatar name: $defaultAvatarName", null,
                                "unknown_file", "unknown_method", 0)
                            R.drawable.tmsdk_default_avatar_voip
                        }
                    }
                    setImageResource(avatarDrawable)
                }
            } else {
                LoggerHolder.log(4, LogTag.DEFAULT.name, "$this: activity destroyed: $activity", null,
                    "unknown_file", "unknown_method", 0)
            }
        }
    }

    override fun onTextAvatarLoaded(uniqueId: String, text: String) {
        if (currentUniqueId == uniqueId) {
            // setDefaultAvatar runs only for the latest request, as in the other callbacks.
            setDefaultAvatar(text)
        }
    }

    /**
     * The badge is hidden when showing is disabled, whatever the URL. A null URL also hides it. A
     * present URL loads with corpConfig, not avatarConfig.
     */
    override fun onCorpIconLoaded(uniqueId: String, url: String?) {
        if (currentUniqueId == uniqueId) {
            LoggerHolder.log(6, LogTag.DEFAULT.name,
                "$this: loaded: uniqueId = $uniqueId, url = ${url.orEmpty()} , enableShowCorpIcon = $enableShowCorpIcon",
                null, "unknown_file", "unknown_method", 0)
            if (!enableShowCorpIcon) {
                ViewUtils.setVisible(binding.corpIconCircle, false)
                return
            }
            val activity = context.asActivity()
            if (activity == null || !activity.isDestroyed) {
                if (url == null) {
                    ViewUtils.setVisible(binding.corpIconCircle, false)
                } else {
                    ViewUtils.setVisible(binding.corpIconCircle, true)
                    val loader = getCorpIconLoader(binding.corpIconCircle, uniqueId, url)
                    ImageLoaderHolder.getLoader(ImageLoaderType.Default).loadCircularImage(context, url, loader, true, false, corpConfig)
                }
            } else {
                LoggerHolder.log(4, LogTag.DEFAULT.name, "$this: activity destroyed: $activity", null,
                    "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * Measures like a FrameLayout to get the largest child plus margins, resolves this view's
     * size, then remeasures the listed match-parent children at their ratio of the inner size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxWidth = 0
        var maxHeight = 0
        var childState = 0

        val count = childCount
        // With both dimensions exact, children at ratio 1 keep their first measure, because
        // FrameLayout's exact spec already fills them.
        val isExactly = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY &&
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
        measureMatchChildren.clear()

        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                measureChildWithMargins(
                    child, widthMeasureSpec, 0,
                    heightMeasureSpec, 0
                )
                val lp = child.layoutParams as LayoutParams
                maxWidth = maxOf(maxWidth, child.measuredWidth + lp.leftMargin + lp.rightMargin)
                maxHeight = maxOf(maxHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
                childState = View.combineMeasuredStates(childState, child.measuredState)
                // Scaled children are re-measured even when the parent size is exact
                if (!isExactly || getChildRatio(
                        child
                    ) != 1f
                ) {
                    // Only match-parent children depend on this view's final size, so only they
                    // are remeasured.
                    if (lp.width == LayoutParams.MATCH_PARENT ||
                        lp.height == LayoutParams.MATCH_PARENT
                    ) {
                        measureMatchChildren.add(child)
                    }
                }
            }
        }

        maxWidth += paddingLeft + paddingRight
        maxHeight += paddingTop + paddingBottom

        maxHeight = maxOf(maxHeight, suggestedMinimumHeight)
        maxWidth = maxOf(maxWidth, suggestedMinimumWidth)

        // The foreground's minimum size can enlarge the result, as in FrameLayout.
        val drawable = foreground
        if (drawable != null) {
            maxHeight = maxOf(maxHeight, drawable.minimumHeight)
            maxWidth = maxOf(maxWidth, drawable.minimumWidth)
        }

        // Children's too-small flags are merged in; the height flags are shifted into the height
        // position.
        setMeasuredDimension(
            View.resolveSizeAndState(maxWidth, widthMeasureSpec, childState),
            View.resolveSizeAndState(
                maxHeight, heightMeasureSpec,
                childState shl View.MEASURED_HEIGHT_STATE_SHIFT
            )
        )

        for (v in measureMatchChildren) {
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            val childWidthMeasureSpec =
                if (lp.width == LayoutParams.MATCH_PARENT) {
                    // For example: measuredWidth 100, padding 5 on each side and no margins give
                    // 90; a text child at 0.666 then gets exactly 60 px.
                    val width = max(
                        0, measuredWidth - paddingLeft - paddingRight - lp.leftMargin - lp
                            .rightMargin
                    )
                    MeasureSpec.makeMeasureSpec(
                        (width * getChildRatio(v)).roundToInt(),
                        MeasureSpec.EXACTLY
                    )
                } else {
                    // A dimension that is not match-parent is measured with the usual FrameLayout
                    // rules.
                    ViewGroup.getChildMeasureSpec(
                        widthMeasureSpec, paddingLeft + paddingRight + lp.leftMargin + lp
                            .rightMargin, lp.width
                    )
                }

            val childHeightMeasureSpec =
                if (lp.height == LayoutParams.MATCH_PARENT) {
                    val height = max(
                        0,
                        measuredHeight - paddingTop - paddingBottom - lp.topMargin - lp.bottomMargin
                    )
                    MeasureSpec.makeMeasureSpec(
                        (height * getChildRatio(v)).roundToInt(),
                        MeasureSpec.EXACTLY
                    )
                } else {
                    ViewGroup.getChildMeasureSpec(
                        heightMeasureSpec, paddingTop + paddingBottom + lp.topMargin + lp
                            .bottomMargin, lp.height
                    )
                }

            // Scaled children are placed by FrameLayout's layout using their gravity.
            v.measure(childWidthMeasureSpec, childHeightMeasureSpec)
        }
    }

    /**
     * For example, the corp icon in a 90 px inner width gets round(90 × 0.366) = 33 px; every
     * other child gets 1.
     */
    private fun getChildRatio(view: View): Float {
        return if (view == binding.defaultAvatar) {
            textAvatarSizeRatio
        } else if (view == binding.corpIconCircle) {
            0.366f
        } else {
            1f
        }
    }

    private fun Variant.Map.isEmptyUser(): Boolean {
        return this === emptyUser
    }

    private fun Variant.Map.getStringField(name: String): String {
        // Returns an empty string when the field is missing or its type code is not 2.
        return if (has(name) && get(name).type() == 2) {
            getString(name)
        } else {
            ""
        }
    }

    /**
     * Uses permission_id when present, even if that field reads as empty. Otherwise it joins
     * app_id and app_uid, for example "a" and "7" give "a_7"; with both missing it gives "_".
     */
    private fun getUniqueId(user: Variant.Map?): String {
        if (user == null || user.isEmptyUser()) {
            return ""
        }
        return if (user.has("permission_id")) user.getStringField("permission_id")
        else user.getStringField("app_id") + "_" + user.getStringField("app_uid")
    }

    /**
     * No requestLayout is made here, so the ratio takes effect at the next measure pass.
     */
    fun setTextAvatarSizeRatio(textAvatarSizeRatio: Float) {
        this.textAvatarSizeRatio = textAvatarSizeRatio
    }
}
