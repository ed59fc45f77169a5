/*
 * Overlays a camera scan screen with its controls and switches between screen states: idle, live
 * scanning with a moving scan line, verification error, no code in a picked file, decoded results
 * shown as tappable icons, and a loading spinner. Each show method first calls resetUi, then
 * clones the current layout into a ConstraintSet, changes visibilities and applies it back. User
 * actions and torch changes reach the host only through the Operation callbacks.
 * registerTorchSensor starts light readings that show or hide the torch button, and
 * unregisterTorchSensor stops them. A tapped result icon becomes the loading spinner until
 * hideLoadingUI removes it.
 */
package com.tencent.scanlib.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import com.tencent.scanlib.R
import com.tencent.scanlib.ScanLogs
import com.tencent.scanlib.decoder.DecodeQueue

class ScanAccessoryView : ConstraintLayout, SensorEventListener {

    /**
     * Host callbacks; while null, taps still change the UI but nothing is notified, and
     * onSensorChanged ignores every light reading.
     */
    var operation : Operation? = null

    private val cancel by lazy {
        findViewById<TextView>(R.id.cancel)
    }
    private val back by lazy {
        findViewById<View>(R.id.back)
    }
    private val gallery by lazy {
        findViewById<View>(R.id.gallery)
    }
    private val flash by lazy {
        findViewById<TextView>(R.id.torch)
    }
    private val mask by lazy {
        findViewById<View?>(R.id.mask)
    }
    private val noResultsGroup by lazy {
        findViewById<Group>(R.id.noResultsGroup)
    }
    private val errorTips by lazy {
        findViewById<TextView>(R.id.scanErrorTips)
    }
    private val loadingTitle by lazy {
        findViewById<TextView>(R.id.loadingTitle)
    }
    private val loadingMessage by lazy {
        findViewById<TextView>(R.id.loadingMessage)
    }
    private val scanTips by lazy {
        findViewById<TextView>(R.id.scanText)
    }
    /**
     * Pixel edge of a result icon, used to centre each icon over its code.
     */
    private val imageSize by lazy {
        resources.getDimensionPixelSize(R.dimen.tmsdk_icon_go_size)
    }

    /**
     * Starting at 100, well above darkThreshold, keeps the torch button hidden until the sensor
     * reports a reading below 10.
     */
    private val defaultLightLevel = 100f
    private val darkThreshold = 10f
    private var lightLevel = defaultLightLevel
    private var loadingView: ImageView? = null
    private var loadingAnimator: ObjectAnimator? = null
    /**
     * Icons for decoded codes that have not been picked; resetUi removes every view in this list
     * from the layout.
     */
    private val resultViews = mutableListOf<View>()
    /**
     * Corner points gathered from every shown result; cleared by resetUi.
     */
    private val detectedPoints = mutableListOf<Point>()
    /**
     * Moves scanMask's vertical bias from 0.3 to 0.7 every 2 seconds and then jumps back. Each
     * frame clones the live layout, so visibility changes made by other methods while it runs are
     * kept.
     */
    val anim by lazy {
        ValueAnimator.ofFloat(0.3f, 0.7f).apply {
            duration = 2000
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                val constraintSet = ConstraintSet()
                constraintSet.clone(this@ScanAccessoryView)
                val value = it.animatedValue as Float
                constraintSet.setVerticalBias(R.id.scanMask, value)
                constraintSet.applyTo(this@ScanAccessoryView)
            }
        }
    }
    private val sensorManager by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    }
    private var lightSensor: Sensor? = null
    val paint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            color = Color.RED
            strokeWidth = 20f
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Group membership is set in code, so a visibility change on loadingGroup or noResultsGroup
     * reaches the two views listed for each. With setWillNotDraw(true) the view skips onDraw.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.tmsdk_scan_accessory_view, this, true)
        // Selection is flipped before updateFlashState, so selected means the torch is on.
        flash?.setOnClickListener {
            it.isSelected = !it.isSelected
            updateFlashState(it as TextView)
        }
        gallery?.setOnClickListener {
            operation?.onGalleryClicked()
        }
        back?.setOnClickListener {
            operation?.onBackClicked()
        }
        cancel?.setOnClickListener {
            showScanMode()
            operation?.onCancelClicked()
        }
        // A tap on the mask only counts as a rescan while the no-results group or the error tip is
        // visible; in the results and loading states it does nothing here.
        mask?.setOnClickListener {
            if (noResultsGroup?.visibility == View.VISIBLE || errorTips?.visibility == View.VISIBLE) {
                showScanMode()
                operation?.onRescanClicked()
            }
        }
        findViewById<Group>(R.id.loadingGroup).referencedIds = intArrayOf(R.id.loadingTitle, R.id.loadingMessage)
        findViewById<Group>(R.id.noResultsGroup).referencedIds = intArrayOf(R.id.noResults, R.id.tapToScan)
        showDefaultUi()
        setWillNotDraw(true)
    }

    /**
     * Hides every managed control, restores the default scan text, removes unpicked result icons
     * and stops the scan line. It hides the torch through the constraint set without clearing its
     * selection, which is why callers that may leave a lit torch call hideFlashIcon before this.
     */
    private fun resetUi() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.setVisibility(R.id.torch, View.GONE)
        constraintSet.setVisibility(R.id.back, View.GONE)
        constraintSet.setVisibility(R.id.cancel, View.GONE)
        constraintSet.setVisibility(R.id.scanMask, View.GONE)
        constraintSet.setVisibility(R.id.scanText, View.GONE)
        scanTips?.setText(R.string.tmsdk_scan_text)
        constraintSet.setVisibility(R.id.mask, View.GONE)
        constraintSet.setVisibility(R.id.scanErrorTips, View.GONE)
        constraintSet.setVisibility(R.id.noResultsGroup, View.GONE)
        constraintSet.setVisibility(R.id.loadingGroup, View.GONE)
        constraintSet.setVisibility(R.id.gallery, View.GONE)
        if (resultViews.isNotEmpty()) {
            resultViews.forEach { removeView(it) }
        }
        resultViews.clear()
        detectedPoints.clear()
        constraintSet.applyTo(this)
        if (anim.isRunning) {
            anim.cancel()
        }
    }

    private fun showDefaultUi() {
        ScanLogs.logger.info(TAG, "defaultUI")
        resetUi()
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.setVisibility(R.id.scanText, View.VISIBLE)
        constraintSet.setVisibility(R.id.back, View.VISIBLE)
        constraintSet.setVisibility(R.id.gallery, View.VISIBLE)
        constraintSet.applyTo(this)
    }

    /**
     * The only state with the scan line showing; anim keeps moving it until resetUi or
     * unregisterTorchSensor cancels it.
     */
    private fun showScanMode() {
        ScanLogs.logger.info(TAG, "enterScanMode")
        resetUi()
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.setVisibility(R.id.scanText, View.VISIBLE)
        constraintSet.setVisibility(R.id.back, View.VISIBLE)
        constraintSet.setVisibility(R.id.scanMask, View.VISIBLE)
        constraintSet.setVisibility(R.id.gallery, View.VISIBLE)
        constraintSet.applyTo(this)
        anim.start()
    }

    /**
     * hideFlashIcon must run before resetUi: once resetUi has set the torch to GONE, hideFlashIcon
     * returns early and would never call onTorchDisabled.
     */
    fun showVerifyFailed(tips: String) {
        ScanLogs.logger.error(TAG, "onVerifyQrcodeFailed $tips")
        hideFlashIcon()
        resetUi()
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.setVisibility(R.id.scanText, View.VISIBLE)
        constraintSet.setVisibility(R.id.back, View.VISIBLE)
        constraintSet.setVisibility(R.id.mask, View.VISIBLE)
        constraintSet.setVisibility(R.id.scanErrorTips, View.VISIBLE)
        constraintSet.setVisibility(R.id.gallery, View.GONE)
        errorTips?.text = tips
        constraintSet.applyTo(this)
        anim.start()
    }

    /**
     * With two or more results the user chooses, so cancel and the tap-a-code tip are shown; with
     * one result only back is shown and setDetectedCodes opens it. An empty list takes the
     * single-result branch and shows the mask with no icons.
     */
    fun showScanResults(results: List<DecodeQueue.DecodeResult>) {
        ScanLogs.logger.info(TAG,"enterScanResult：$results")
        hideFlashIcon()
        resetUi()
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        if (results.size > 1) {
            constraintSet.setVisibility(R.id.cancel, View.VISIBLE)
            constraintSet.setVisibility(R.id.scanText, View.VISIBLE)
            scanTips?.setText(R.string.tmsdk_tips_click_qrcode_jump)
        } else {
            constraintSet.setVisibility(R.id.back, View.VISIBLE)
        }
        constraintSet.setVisibility(R.id.mask, View.VISIBLE)
        constraintSet.setVisibility(R.id.gallery, View.GONE)
        constraintSet.setVisibility(R.id.torch, View.GONE)
        constraintSet.applyTo(this)
        setDetectedCodes(results)
    }

    /**
     * The label offers the opposite action: a selected, lit torch shows the flash-off hint.
     * Switching off also hides the button if the light is bright again.
     */
    private fun updateFlashState(view: TextView) {
        if (view.isSelected) {
            view.text = resources.getText(R.string.tmsdk_scan_flash_off_hint)
            operation?.onTorchEnabled()
        } else {
            view.text = resources.getText(R.string.tmsdk_scan_flash_on_hint)
            operation?.onTorchDisabled()
            hideFlashIfBright()
        }
    }

    /**
     * Below 10 the button appears; at 10 or above it is hidden only if the torch is off. With a
     * reading of 50 and the torch on, the button stays so the user can still turn it off.
     */
    private fun onLightLevelChanged() {
        if (lightLevel < darkThreshold) {
            showFlashIcon()
        } else if (flash?.isSelected == false) {
            hideFlashIcon()
        }
    }

    private fun hideFlashIfBright() {
        if (lightLevel >= darkThreshold) {
            hideFlashIcon()
        }
    }

    /**
     * The early return keeps onTorchShown from firing on every sensor reading while the button is
     * already visible.
     */
    private fun showFlashIcon() {
        if (flash?.visibility == View.VISIBLE) {
            return
        }
        ScanLogs.logger.info(TAG, "showFlashIcon")
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.setVisibility(R.id.torch, View.VISIBLE)
        constraintSet.setVisibility(R.id.scanText, View.GONE)
        constraintSet.applyTo(this)
        operation?.onTorchShown()
    }

    /**
     * A lit torch is switched off before its button disappears, so it is never left on with no way
     * to turn it off.
     */
    private fun hideFlashIcon() {
        ScanLogs.logger.info(TAG, "hideFlashIcon")
        if (flash?.visibility == View.GONE) {
            return
        }
        if (flash?.isSelected == true) {
            flash?.isSelected = false
            operation?.onTorchDisabled()
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.setVisibility(R.id.torch, View.GONE)
        constraintSet.setVisibility(R.id.scanText, View.VISIBLE)
        constraintSet.applyTo(this)
    }

    fun showNoQrCodeInFile() {
        ScanLogs.logger.error(TAG, "noFoundQRCodeInFile")
        hideFlashIcon()
        resetUi()
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.setVisibility(R.id.mask, View.VISIBLE)
        constraintSet.setVisibility(R.id.back, View.VISIBLE)
        constraintSet.setVisibility(R.id.noResultsGroup, View.VISIBLE)
        constraintSet.setVisibility(R.id.gallery, View.GONE)
        constraintSet.applyTo(this)
    }

    /**
     * Adds one tagged, clickable icon per result, placed by its code's corner points.
     */
    private fun setDetectedCodes(results: List<DecodeQueue.DecodeResult>) {
        ScanLogs.logger.info(TAG, "setDetectedCodes,size=${results.size}")
        val drawableId = if (results.size == 1) R.drawable.tmsdk_selector_single_scan_result else R.drawable.tmsdk_selector_icon_go
        results.forEach {
            val location = it.position
            detectedPoints += location.points

            // add code icons
            val imageView = ImageView(context).apply {
                // A generated id is needed for the ConstraintSet calls below to address this icon.
                this@ScanAccessoryView.addView(this)
                setTag(R.id.scan_result_tag, it)
                setImageResource(drawableId)
                resultViews += this
                id = View.generateViewId()
                animation = AnimationUtils.loadAnimation(context, R.anim.tmsdk_anim_show_icon)
                // The result is read back from the tag at click time, so the listener needs no
                // reference to the loop variable.
                setOnClickListener { view ->
                    val decodeResult = view.getTag(R.id.scan_result_tag) as? DecodeQueue.DecodeResult
                    if (decodeResult != null) {
                        onResultPicked(view as ImageView, decodeResult.qBarResult.data)
                    }
                }
            }
            ConstraintSet().apply {
                clone(this@ScanAccessoryView)
                // Anchored to the parent's top-left, so x and y act directly as left and top
                // margins in this view's pixels.
                connect(imageView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(imageView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                // Needs at least three corner points; fewer makes these indexed reads throw.
                val point1 = location.points[0]
                val point3 = location.points[2]
                // centre the icon between the first and the third corner of the code
                val x = point1.x + ((point3.x - point1.x - imageSize) shr 1)
                val y = point1.y + ((point3.y - point1.y - imageSize) shr 1)
                ScanLogs.logger.info(TAG, "setDetectedCodes: x=$x,y=$y, point1:$point1,point3 :$point3,imagesize=$imageSize")
                setMargin(imageView.id, ConstraintSet.LEFT, x)
                setMargin(imageView.id, ConstraintSet.TOP, y)
                applyTo(this@ScanAccessoryView)
            }
        }
        // a single result is opened automatically
        if (resultViews.size == 1) {
            // Checked again after the 700 ms wait because a reset or a manual pick may have
            // emptied the list by then.
            postDelayed({
                if (resultViews.size > 0) {
                    resultViews[0].performClick()
                }
            }, 700)
        }
    }

    /**
     * Taking the icon out of resultViews keeps it alive through the resetUi in showLoadingUI,
     * where it is reused as the spinner.
     */
    private fun onResultPicked(view: ImageView, result: String) {
        loadingView = view
        resultViews.remove(view)
        operation?.onResultPicked(result)
    }

    /**
     * Swaps in the loading drawable and turns the view once per second with no end; the animator
     * is kept so stopLoadingAnimator can cancel it.
     */
    private fun startLoading(view: ImageView?) {
        ScanLogs.logger.info(TAG, "startLoading")
        view?.let {
            it.setImageResource(R.drawable.tmsdk_loading)
            val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
                duration = 1000
                interpolator = LinearInterpolator()
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
            }
            animator.start()
            loadingAnimator = animator
        }
    }

    /**
     * Only stops the rotation; the view stays until hideLoadingUI.
     */
    fun stopLoadingAnimator() {
        ScanLogs.logger.info(TAG, "stopLoadingAnimator")
        loadingAnimator?.cancel()
    }

    /**
     * Ends any delayed transition on this layout first, then drops the spinner view and hides the
     * loading texts.
     */
    fun hideLoadingUI() {
        ScanLogs.logger.info(TAG, "hideLoadingUI")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TransitionManager.endTransitions(this)
        }
        loadingView?.apply {
            animation?.cancel()
            removeView(this)
        }
        loadingView = null
        ConstraintSet().apply {
            clone(this@ScanAccessoryView)
            setVisibility(R.id.loadingGroup, View.GONE)
            applyTo(this@ScanAccessoryView)
        }
    }

    /**
     * With no picked icon a new ImageView is added, and this branch starts no rotation. With a
     * picked icon, AutoTransition slides it from its code's position to the centre over 400 ms,
     * and the spin starts when that transition ends or is cancelled.
     */
    fun showLoadingUI(title: String, message: String) {
        ScanLogs.logger.info(TAG, "showLoadingUI")
        resetUi()
        if (loadingView == null) {
            loadingView = ImageView(context).apply {
                id = View.generateViewId()
                this@ScanAccessoryView.addView(this)
            }
        } else {
            AutoTransition().apply {
                duration = 400
                addTarget(loadingView)
                addListener(object : Transition.TransitionListener {
                    override fun onTransitionEnd(transition: Transition) {
                        startLoading(loadingView)
                    }

                    override fun onTransitionResume(transition: Transition) {

                    }

                    override fun onTransitionPause(transition: Transition) {
                    }

                    override fun onTransitionCancel(transition: Transition) {
                        startLoading(loadingView)
                    }

                    override fun onTransitionStart(transition: Transition) {
                    }

                })
                TransitionManager.beginDelayedTransition(this@ScanAccessoryView, this)
            }
        }
        loadingView?.apply {
            animation?.cancel()
            ConstraintSet().apply {
                clone(this@ScanAccessoryView)
                setVisibility(R.id.mask, View.VISIBLE)
                // The icon's old left and top margin anchors are cleared so it can be recentred
                // horizontally and chained vertically with loadingTitle.
                clear(loadingView!!.id, ConstraintSet.RIGHT)
                clear(loadingView!!.id, ConstraintSet.LEFT)
                clear(loadingView!!.id, ConstraintSet.TOP)
                clear(loadingView!!.id, ConstraintSet.BOTTOM)
                clear(R.id.loadingTitle, ConstraintSet.TOP)
                // Resolves to the ImageView receiver, since ConstraintSet has no such method.
                setImageResource(R.drawable.tmsdk_selector_single_scan_result)
                connect(loadingView!!.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                connect(loadingView!!.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                connect(loadingView!!.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(loadingView!!.id, ConstraintSet.BOTTOM, R.id.loadingTitle, ConstraintSet.TOP)
                connect(R.id.loadingTitle, ConstraintSet.TOP, loadingView!!.id, ConstraintSet.BOTTOM)
                // A packed chain keeps the icon and title together as one block centred
                // vertically.
                setVerticalChainStyle(loadingView!!.id, ConstraintSet.CHAIN_PACKED)
                setVisibility(R.id.loadingGroup, View.VISIBLE)
                applyTo(this@ScanAccessoryView)
            }
            loadingTitle?.text = title
            this@ScanAccessoryView.loadingMessage?.text = message
            loadingTitle?.startAnimation(AlphaAnimation(0f, 1f).apply { duration = 400 })
            loadingMessage?.startAnimation(AlphaAnimation(0f, 1f).apply { duration = 400 })
        }
    }

    /**
     * Enters scan mode whether or not a light sensor exists; without one lightLevel stays 100 and
     * the torch button never appears.
     */
    fun registerTorchSensor() {
        ScanLogs.logger.info(TAG, "support torch :" + operation?.isTorchSupported())
        showScanMode()
        lightSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)
        if (lightSensor != null) {
            sensorManager?.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL)
        } else {
            ScanLogs.logger.warn(TAG, "not found Light Sensor, so do not support torch")
        }
    }

    /**
     * Turns a lit torch off through hideFlashIcon, hides the scan line and torch, and stops the
     * animation.
     */
    fun unregisterTorchSensor() {
        if (lightSensor != null) {
            sensorManager?.unregisterListener(this, lightSensor)
        }
        lightSensor = null
        hideFlashIcon()

        ConstraintSet().apply {
            clone(this@ScanAccessoryView)
            setVisibility(R.id.scanMask, View.GONE)
            setVisibility(R.id.torch, View.GONE)
            applyTo(this@ScanAccessoryView)
        }
        anim.cancel()
    }

    /**
     * values[0] of a light sensor is ambient light in lux; readings are dropped while operation is
     * null or reports no torch support.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        operation?.let {
            if (it.isTorchSupported() && event?.values != null && event.values.isNotEmpty()) {
                lightLevel = event.values[0]
                onLightLevelChanged()
            }
        }
    }

    /**
     * Accuracy changes do not affect the torch logic.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    /**
     * Host side of the view; onTorchShown fires once each time the torch button becomes visible.
     */
    interface Operation {
        fun isTorchSupported() : Boolean
        fun onTorchShown()
        fun onTorchEnabled()
        fun onTorchDisabled()
        fun onGalleryClicked()
        fun onResultPicked(result: String)
        fun onBackClicked()
        fun onCancelClicked()
        fun onRescanClicked()
    }

    companion object {
        private const val TAG = "ScanAccessoryView"
    }
}
