/*
 * Shows the live meeting's introduction text, or a placeholder when there is none, driven by
 * IntroduceManager callbacks. Registration starts at inflation, is dropped on detach and is
 * restored on reattach, with a flag preventing a double add. setEmptyIntroduce stores and shows
 * the placeholder text, while setIntroduce switches between the placeholder layout and the
 * scrolling text layout.
 */
package com.tencent.wemeet.module.meetinglive.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.tencent.wemeet.module.meetinglive.R
import com.tencent.wemeet.module.meetinglive.databinding.FragmentLivePlayerIntroduceBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.introduce.IntroduceManager
import com.tencent.wemeet.sdk.introduce.IntroduceManager.IntroduceListener

@WemeetModule(name = "meeting_live")
class LivePlayerIntroduceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), MVVMView<StatefulViewModel>,
    IntroduceListener {
    private lateinit var binding: FragmentLivePlayerIntroduceBinding
    private var introduceText: String = ""
    private var emptyText: String = ""
    /**
     * Records whether this view is registered with IntroduceManager. Since onFinishInflate and
     * onAttachedToWindow both run, the flag makes the attach path skip a second add.
     */
    private var listening = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = FragmentLivePlayerIntroduceBinding.bind(this)
        IntroduceManager.addListener(this)
        listening = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!listening) {
            IntroduceManager.addListener(this)
            listening = true
        }
    }

    override fun onDetachedFromWindow() {
        // Unregistering here keeps IntroduceManager callbacks away from a view that is no longer
        // in a window.
        IntroduceManager.removeListener(this)
        listening = false
        super.onDetachedFromWindow()
    }

    override fun setEmptyIntroduce(emptyIntroduce: String) {
        emptyText = emptyIntroduce
        noIntroduceTxt?.text = emptyText
    }

    /**
     * These views are looked up on every access rather than cached, and they are nullable. Updates
     * made before inflation, or on a layout lacking an id, are therefore skipped silently.
     */
    private val noIntroduceLayout: LinearLayout? get() = findViewById(R.id.noIntroduceLayout)

    private val introduceLayout: ScrollView? get() = findViewById(R.id.introduceLayout)

    private val introduceContent: TextView? get() = findViewById(R.id.introduceContent)

    private val noIntroduceTxt: TextView? get() = findViewById(R.id.noIntroduceTxt)

    private val introduceLogo: ImageView? get() = findViewById(R.id.introduceLogo)

    override fun setIntroduce(introduce: String) {
        // An empty string shows the placeholder with the last text given to setEmptyIntroduce.
        // introduceText keeps the previous non-empty value.
        if (introduce.isEmpty()) {
            noIntroduceLayout?.visibility = View.VISIBLE
            introduceLogo?.visibility = View.GONE
            introduceLayout?.visibility = View.GONE
            noIntroduceTxt?.text = emptyText
        } else {
            introduceText = introduce
            noIntroduceLayout?.visibility = View.GONE
            introduceLayout?.visibility = View.VISIBLE
            introduceLogo?.visibility = View.VISIBLE
            introduceContent?.text = introduce
        }
    }
    override val viewModelType: Int = 537395051
}
