/*
 * A ConstraintLayout banner with an info icon, message text, an action link and a close button,
 * styled per MessageType through MessageUiLoader. Every public property is backed by a delegate
 * that looks up a child view by id, so the child views must exist before any property is set. For
 * that reason init runs in a fixed order: optional inflate, bindLifecycle, the onInflate hook, XML
 * attributes, click wiring, then updateView. A subclass that passes false for the inflate flag
 * must create views with the same ids in onInflate.
 */
package com.tencent.wemeet.uikit.widget.message

import android.content.Context
import android.text.TextUtils
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.sdk.uikit.util.LazyDelegateFactory
import com.tencent.wemeet.sdk.uikit.util.LazyValueProvider
import com.tencent.wemeet.sdk.uikit.util.TextGravityBinder
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.loader.message.MessageUiLoader
import com.tencent.wemeet.uikit.theme.ThemeAware
import com.tencent.wemeet.uikit.theme.ThemeManager
import com.tencent.wemeet.uikit.uiutil.ClickListenerDelegate
import com.tencent.wemeet.uikit.uiutil.EnumDelegate
import com.tencent.wemeet.uikit.uiutil.RightBooleanProperty
import com.tencent.wemeet.uikit.uiutil.TextDelegate
import com.tencent.wemeet.uikit.uiutil.TextProperty
import com.tencent.wemeet.uikit.uiutil.TextStyler
import com.tencent.wemeet.uikit.widget.button.WMIconImageButton
import com.tencent.wemeet.uikit.widget.text.WMTextLink
import kotlin.properties.Delegates

/**
 * 消息类
 */
open class WMMessage(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    infalteSuper: Boolean
) : ConstraintLayout(
    context, attrs, defStyleAttr
), ThemeAware {

    constructor(context: Context) : this(context, null)

    /**
     * This two-argument form always inflates the default layout; only the four-argument
     * constructor lets a subclass skip it.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, true)

    override var currentTheme = ThemeManager.currentTheme

    var showInfoIcon by RightBooleanProperty {
        findViewById<View>(R.id.ivInfo)
    }

    var messageText by TextDelegate {
        findViewById<TextView>(R.id.tvMessage)
    }

    /**
     * Observable, so each assignment goes straight to the message TextView, e.g. a
     * LinkMovementMethod to make spans in the text clickable.
     */
    var messageTextMovementMethod: MovementMethod? by Delegates.observable<MovementMethod?>(null) { _, _, newValue ->
        findViewById<TextView>(R.id.tvMessage).movementMethod = newValue
    }

    var actionText by TextDelegate {
        findViewById<WMTextLink>(R.id.tvAction)
    }

    /**
     * Read only at click time by the listener set in initView, so it can be assigned or replaced
     * at any point after construction.
     */
    var actionTextClickListener: ((View) -> Unit)? = null

    var showActionText by RightBooleanProperty {
        findViewById<View>(R.id.tvAction)
    }

    var showCloseIcon by RightBooleanProperty {
        findViewById<View>(R.id.closeBtn)
    }

    var closeBtnClickListener by ClickListenerDelegate {
        findViewById<View>(R.id.closeBtn)
    }

    /**
     * The styling lookups in updateView all key off this value.
     */
    var type by EnumDelegate { this }
    private var messageTextGravity: Int by LazyDelegateFactory.create(TextGravityBinder {
        findViewById<TextView>(R.id.tvMessage)
    })

    /**
     * Inflation comes first because the property delegates need the child views. Attributes are
     * loaded before updateView so that a type given in XML picks the styling.
     */
    init {
        if (infalteSuper) {
            inflate(context, R.layout.tmsdk_wm_uikit_message, this)
        }
        bindLifecycle()
        onInflate()
        loadAttributes(context, attrs)
        initView()
        updateView()
    }

    /**
     * Runs after the optional inflate and before attributes are read, so a subclass can inflate
     * its own layout here.
     */
    open fun onInflate() {}

    /**
     * Loads text and icon data plus a background for the current type, applies the background to
     * this whole view, then styles the message TextView.
     */
    override fun updateView() {
        super.updateView()
        val data = MessageUiLoader.instance.loadData(type)
        background = MessageUiLoader.instance.loadBackground(type)
        ThemeManager.buttonImageLoader().load(context, findViewById(R.id.ivInfo), data.iconPath)

        TextStyler.applyStyle(
            findViewById(R.id.tvMessage),
            data.textSize,
            data.textColor,
            null,
            data.textStyle,
            data.textLineSpacingMulti
        )
    }

    /**
     * Defaults when an attribute is absent: info icon shown, close icon hidden, type INFO, gravity
     * TOP or START. The action link is shown only when action text is non-empty. For example, if
     * message_action_text is omitted, actionText becomes "" and showActionText becomes false.
     */
    private fun loadAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.TMSDKWMMessage).let { arr ->
            showInfoIcon = arr.getBoolean(R.styleable.TMSDKWMMessage_message_show_info_icon, true)
            messageText = arr.getString(R.styleable.TMSDKWMMessage_message_text) ?: ""
            actionText = arr.getString(R.styleable.TMSDKWMMessage_message_action_text) ?: ""
            showActionText = !TextUtils.isEmpty(actionText)
            showCloseIcon = arr.getBoolean(R.styleable.TMSDKWMMessage_message_show_close_icon, false)
            // An integer outside 0 to 3 makes fromOrdinal throw.
            type = MessageType.fromOrdinal(arr.getInt(R.styleable.TMSDKWMMessage_message_type, MessageType.INFO.ordinal))
            messageTextGravity = arr.getInt(R.styleable.TMSDKWMMessage_message_text_gravity, Gravity.TOP or Gravity.START)
            // All values are read before recycle, because the TypedArray must not be used after
            // it.
            arr.recycle()
        }
    }

    private fun initView() {
        findViewById<View>(R.id.tvAction).setOnClickListener {
            actionTextClickListener?.invoke(it)
        }
        // Closing hides the whole message by setting it to GONE, not just the button.
        findViewById<WMIconImageButton>(R.id.closeBtn).setOnClickListener {
            visibility = GONE
        }
    }
}
