/*
 * A number stepper with minus and plus buttons around an EditText, keeping its value between
 * minValue and maxValue. Holding a button starts a Timer that applies the step every 250 ms on the
 * UI thread, and a message delayed by two seconds to StepperHandler raises the step from 1 to 10.
 * Release, cancel, reaching a bound, or setRange stops both and resets the step to 1. setValue
 * writes the text and refreshes the buttons, and the text watcher attached at the end of init
 * clamps typed input.
 */
package com.tencent.wemeet.module.schedulemeeting.view.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.util.KeyboardHelper
import java.util.Timer

@WemeetModule(name = "schedule_meeting")
class StepperView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Non-null only while a button is held. startRepeat creates it and stopRepeat cancels it.
     */
    private var mTimer: Timer? = null
    private var initialValue: Int
    internal var minValue: Int
    internal var maxValue: Int
    internal var step = 1
    /**
     * Bound to the main looper, so the step change runs on the UI thread. Message code 0 is the
     * only one sent.
     */
    private val mHandler: Handler = StepperHandler(this, Looper.getMainLooper())

    // Holding a button repeats the step; after two seconds the handler raises the step to 10.
    private val touchListener = OnTouchListener { v: View, event: MotionEvent ->
        when (event.action) {
            // The isPressed check keeps a repeated DOWN from starting a second timer and another
            // delayed message.
            MotionEvent.ACTION_DOWN -> if (!v.isPressed) {
                v.isPressed = true
                startRepeat(v.id == R.id.ivPlus)
                mHandler.sendEmptyMessageDelayed(0, 2000)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v.isPressed = false
                stopRepeat()
            }
        }
        // Every event is reported as consumed.
        true
    }
    private fun stopRepeat() {
        if (null != mTimer) {
            mTimer!!.cancel()
            mTimer = null
        }
        mHandler.removeMessages(0)
        // Resets the step to 1, so the next hold starts again with single steps.
        this.step = 1
    }

    fun interface DisabledClickListener {
        fun onDisabledClick(isAdded: Boolean)
    }

    /**
     * One handler serves both buttons and tells them apart by view id.
     */
    private val disabledClickHandler =  StepperClickListener(this)
    internal var disabledClickListener: DisabledClickListener? = null
    fun setOnDisabledClickedListener(listener: DisabledClickListener) {
        disabledClickListener = listener
    }

    private fun startRepeat(increment: Boolean) {
        mTimer = Timer()
        // The first run has zero delay, so a press steps once immediately, then about every 250
        // ms. That gives roughly eight single steps before the two-second message switches to 10.
        mTimer!!.scheduleAtFixedRate(StepperRepeatTask(this, increment), 0, 250)
    }

    internal fun decrement() {
        // Parses the current text as it is. A result below minValue is clamped: 3 − 10 with min 1
        // gives 1.
        val current = numberEditText!!.text.toString().toInt() - step
        setValue(if (current < minValue) minValue else current)
    }

    internal fun increment() {
        // Empty text, left by the watcher, jumps straight to minValue instead of adding the step.
        if (numberEditText!!.text == null || numberEditText!!.text.isEmpty()) {
            setValue(minValue)
            return
        }
        val current = numberEditText!!.text.toString().toInt() + step
        setValue(if (current > maxValue) maxValue else current)
    }

    internal fun updateButtons() {
        val current = numberEditText!!.text.toString().toInt()
        // Buttons stay enabled only strictly inside the range. At a bound the matching button is
        // disabled and any repeat stops, so a held button halts at the limit.
        minusView!!.isEnabled = current > minValue
        plusView!!.isEnabled = current < maxValue
        if (!minusView!!.isEnabled || !plusView!!.isEnabled) {
            stopRepeat()
        }
    }

    internal fun setValue(value: Int) {
        numberEditText!!.setText(value.toString())
        // Moves the cursor to the end of the new text.
        numberEditText!!.setSelection(value.toString().length)
        updateButtons()
    }

    /**
     * Returns -1 for empty text, otherwise the parsed number.
     */
    val value: Int
        get() = if (numberEditText!!.text == null || numberEditText!!.text.isEmpty()) {
            -1
        } else numberEditText!!.text
                .toString()
                .toInt()

    /**
     * Negative arguments throw IllegalArgumentException from require, after repeat has already
     * stopped. The initial value is clamped: setRange(0, 5, 20) shows 5.
     */
    fun setRange(initial: Int, min: Int, max: Int) {
        stopRepeat()
        require(!(min < 0 || max < 0 || initial < 0)) { "value must be >= 0" }
        var currentValue = initial
        if (initial < min) {
            currentValue = min
        } else if (initial > max) {
            currentValue = max
        }
        initialValue = currentValue
        minValue = min
        maxValue = max
        setValue(currentValue)
    }

    internal var minusView: EventImageView? = null
    internal var plusView: EventImageView? = null
    internal var numberEditText: EditText? = null
    fun hideKeyboard() {
        KeyboardHelper.hideKeyboard(numberEditText!!)
    }

    init {
        // When the attributes are absent, the range defaults to 1..100.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TMSDKStepperView)
        minValue = typedArray.getInt(R.styleable.TMSDKStepperView_minValue, 1)
        maxValue = typedArray.getInt(R.styleable.TMSDKStepperView_maxValue, 100)
        typedArray.recycle()
        LayoutInflater.from(context).inflate(R.layout.tmsdk_view_stepper, this, true)
        minusView = findViewById<EventImageView>(R.id.ivMinus)!!
        plusView = findViewById<EventImageView>(R.id.ivPlus)!!
        numberEditText = findViewById<EditText>(R.id.etNumber)!!
        minusView!!.setOnTouchListener(touchListener)
        plusView!!.setOnTouchListener(touchListener)
        minusView!!.setOnDisabledClickListener(disabledClickHandler)
        plusView!!.setOnDisabledClickListener(disabledClickHandler)
        // The starting value is 1, whatever minValue the attributes set.
        initialValue = 1
        setValue(initialValue)
        // The watcher is added after the first setValue, so the initial text does not pass through
        // it.
        numberEditText!!.addTextChangedListener(StepperTextWatcher(this))
    }
}
