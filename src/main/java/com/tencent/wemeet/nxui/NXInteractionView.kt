/*
 * Feeds Android touch events to a bound pointer dispatcher in two passes while keeping normal
 * ViewGroup touch dispatch. Each dispatchTouchEvent first runs updatePointerState, which turns the
 * MotionEvent into pointer changes, pairs each with its last stored state in pointerStates, and
 * keeps the result as dispatchParams. dispatchTouchEvent then sends the Initial pass, and
 * onTouchEvent sends the Main pass for that same event. If the Initial pass reports consumed
 * movement, the view intercepts the gesture from its children and makes sure onTouchEvent runs.
 * Points convert between local and screen space through a transform matrix, its inverse and a
 * screen offset, which are recomputed at most once per animation-clock value.
 */
package com.tencent.wemeet.nxui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.SizeF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.tencent.wemeet.nxui.internal.pointer.MatrixInverter
import com.tencent.wemeet.nxui.internal.pointer.MatrixUtils
import com.tencent.wemeet.nxui.internal.pointer.PointerChange
import com.tencent.wemeet.nxui.internal.pointer.PointerEventBatch
import com.tencent.wemeet.nxui.internal.pointer.PointerEventPass
import com.tencent.wemeet.nxui.internal.pointer.PointerId
import com.tencent.wemeet.nxui.internal.pointer.PointerOffset
import com.tencent.wemeet.nxui.internal.pointer.PointerOffsetFactory
import com.tencent.wemeet.nxui.internal.pointer.PointerSource
import com.tencent.wemeet.nxui.internal.pointer.PointerTarget
import com.tencent.wemeet.nxui.internal.pointer.PointerTracker
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

open class NXInteractionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NXLayoutContainer(context, attrs), PointerTarget {
    /**
     * When null, every touch method falls back to plain ViewGroup behaviour, though pointer state
     * is still tracked.
     */
    internal var eventDispatcher: ViewBinding2.EventDispatcher? = null
    /**
     * -1 means no recalculation yet; compared with the animation clock so the matrices are rebuilt
     * at most once per clock value.
     */
    internal var lastMatrixRecalculationAnimationTime: Long = -1L

    /**
     * One map is built per event and reused for both passes; dispatchToPass overwrites its "pass"
     * entry before each dispatch.
     */
    private var dispatchParams: Variant.Map? = null
    /**
     * Compared by identity in onTouchEvent, so the Main pass runs only for the event the params
     * were built from.
     */
    private var lastEvent: MotionEvent? = null
    /**
     * Result of the Initial pass, set before super dispatch so onInterceptTouchEvent can read it
     * during that dispatch.
     */
    private var touchConsumed = false
    /**
     * Reset before super dispatch and set by onTouchEvent, so dispatchTouchEvent can tell whether
     * the ViewGroup already called onTouchEvent.
     */
    private var touchEventHandled = false
    /**
     * True while a batch is built, so toLocalPoint reuses the matrices recordInitialOffset just
     * computed instead of refreshing them.
     */
    private var processingPointer = false
    /**
     * Last down state per pointer, with positions kept in screen space so they can be remapped
     * through the current transform on the next event.
     */
    private val pointerStates = mutableMapOf<PointerId, PointerInfo>()
    private val pointerTracker = PointerTracker()

    /**
     * Scratch buffer reused by getLocationOnScreen and getLocationInWindow.
     */
    private val windowLocation = intArrayOf(0, 0)
    private val transformMatrix = MatrixUtils.fastCreate()
    private val inverseMatrix = MatrixUtils.fastCreate()
    private var screenOffset: PointerOffset = PointerOffset.Unspecified
    /**
     * Picked once by SDK level: level 29 and up uses ScreenMatrixTransform, lower levels
     * ParentChainMatrixTransform.
     */
    private val transformUpdater: ViewMatrixTransform =
        if (Build.VERSION.SDK_INT >= 29) ScreenMatrixTransform() else ParentChainMatrixTransform()

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Runs before the dispatcher check, so pointer state stays current even while no
        // dispatcher is bound.
        updatePointerState(event)
        val dispatcher = eventDispatcher ?: return super.dispatchTouchEvent(event)
        val params = dispatchParams ?: return super.dispatchTouchEvent(event)

        // The Initial pass runs before children see the event.
        val processResult = dispatchToPass(dispatcher, PointerEventPass.Initial, params)
        touchConsumed = ProcessResult.isAnyMovementConsumed(processResult)
        touchEventHandled = false

        // Reports handled when a child or this view handled the event, or when the Initial pass
        // consumed movement.
        val handled = super.dispatchTouchEvent(event) || touchConsumed
        // If a child took the event so the ViewGroup never called onTouchEvent, it is called here
        // so the Main pass still runs for consumed input.
        if (!touchEventHandled && touchConsumed) {
            onTouchEvent(event)
        }
        releasePointerOnUp(event, processResult)
        return handled
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Once the Initial pass consumes movement, the gesture is taken away from the children.
        return super.onInterceptTouchEvent(event) || touchConsumed
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchEventHandled = true
        val dispatcher = eventDispatcher ?: return super.onTouchEvent(event)
        val params = dispatchParams ?: return super.onTouchEvent(event)
        return if (lastEvent === event) {
            ProcessResult.isAnyMovementConsumed(dispatchToPass(dispatcher, PointerEventPass.Main, params))
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * recordInitialOffset must come first: it refreshes the matrices and screen offset that
     * buildPointerResults uses through toLocalPoint.
     */
    private fun updatePointerState(event: MotionEvent) {
        try {
            recordInitialOffset(event)
            processingPointer = true
            val batch = pointerTracker.createBatch(event, this)
            // With no batch, an empty pointer list with action None and the current size is still
            // sent.
            val eventData = if (batch == null) {
                PointerEventData(
                    action = PointerSource.None,
                    pointers = emptyList<PointerChange>(),
                    size = SizeF(width.toFloat(), height.toFloat())
                )
            } else {
                buildPointerResults(batch, this, event)
            }
            dispatchParams = eventData.toVariant().asMap()
            lastEvent = event
        } finally {
            processingPointer = false
        }
    }

    private fun releasePointerOnUp(event: MotionEvent, processResult: Int) {
        // For a down or pointer-down event that reached no pointer input modifier, the tracker
        // forgets that pointer id.
        if ((event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_POINTER_DOWN)
            && !ProcessResult.isDispatchedToAPointerInputModifier(processResult)
        ) {
            pointerTracker.removePointer(event.getPointerId(event.actionIndex))
        }
    }

    private fun dispatchToPass(
        dispatcher: ViewBinding2.EventDispatcher,
        pass: PointerEventPass,
        params: Variant.Map,
    ): Int {
        // Writes the pass ordinal into the shared params, then folds the reply's "dispatched" and
        // "any_movement_consumed" flags into one Int.
        params.set("pass", pass.ordinal)
        val result = BindingUtils.dispatchEvent(dispatcher, 8L, params).asMap()
        return PointerEventUtils.toModifierFlags(
            consumed = result.getBoolean("dispatched"),
            mainConsumed = result.getBoolean("any_movement_consumed"),
        )
    }

    /**
     * Local to screen: map through the transform, then add the offset. With an identity matrix and
     * offset (0, 80), local (10, 20) becomes (10, 100).
     */
    override fun toWindowPoint(point: PointerOffset): PointerOffset {
        refreshWindowOffset()
        val mapped = MatrixUtils.map(transformMatrix, point)
        return PointerOffsetFactory.create(
            x = mapped.x + screenOffset.x,
            y = mapped.y + screenOffset.y
        )
    }

    /**
     * Exact reverse of toWindowPoint: subtract the offset, then apply the inverse. With the same
     * values, (10, 100) maps back to (10, 20).
     */
    override fun toLocalPoint(point: PointerOffset): PointerOffset {
        refreshWindowOffset()
        val offset = PointerOffsetFactory.create(
            x = point.x - screenOffset.x,
            y = point.y - screenOffset.y
        )
        return MatrixUtils.map(inverseMatrix, offset)
    }

    private fun refreshWindowOffset() {
        // Skipped during batch building and when the animation clock has not moved since the last
        // recalculation.
        if (processingPointer) return

        val animationTime = AnimationUtils.currentAnimationTimeMillis()
        if (animationTime == lastMatrixRecalculationAnimationTime) return
        lastMatrixRecalculationAnimationTime = animationTime

        updateMatrices()

        // Climbs while the parent is a ViewGroup, so root becomes the highest View in that chain.
        var root: View = this
        var parent = root.parent
        while (parent is ViewGroup) {
            root = parent
            parent = root.parent
        }

        root.getLocationOnScreen(windowLocation)
        val screenX = windowLocation[0].toFloat()
        val screenY = windowLocation[1].toFloat()

        root.getLocationInWindow(windowLocation)
        // The offset is the root's screen position minus its window position. For example, root on
        // screen at (0, 80) and in window at (0, 0) gives (0, 80).
        screenOffset = PointerOffsetFactory.create(
            x = screenX - windowLocation[0].toFloat(),
            y = screenY - windowLocation[1].toFloat()
        )
    }

    private fun recordInitialOffset(event: MotionEvent) {
        // Stamping the clock here stops the toLocalPoint calls later in the same frame from
        // recomputing the matrices.
        lastMatrixRecalculationAnimationTime = AnimationUtils.currentAnimationTimeMillis()
        updateMatrices()

        val windowOffset = MatrixUtils.map(
            transformMatrix,
            PointerOffsetFactory.create(event.x, event.y)
        )

        // Offset = raw screen point minus mapped local point. For example, local (10, 20) mapped
        // to (110, 220) with raw (110, 300) gives (0, 80). If the mapped point is invalid, the
        // previous offset is kept and the matrix is logged.
        if (PointerOffsetFactory.isValid(windowOffset)) {
            screenOffset = PointerOffsetFactory.create(
                x = event.rawX - windowOffset.x,
                y = event.rawY - windowOffset.y
            )
        } else {
            LoggerHolder.log(
                1,
                LogTag.DEFAULT.name,
                "m = ${MatrixUtils.toDebugString(transformMatrix)}, w = $screenOffset, e = $event",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
        }
    }

    private fun updateMatrices() {
        // The inverse is recomputed right after every transform update so toLocalPoint and
        // toWindowPoint stay exact reverses.
        transformUpdater.transform(this, transformMatrix)
        MatrixInverter.invert(transformMatrix, inverseMatrix)
    }

    private fun buildPointerResults(
        batch: PointerEventBatch,
        target: PointerTarget,
        event: MotionEvent,
    ): PointerEventData {
        // LinkedHashMap keeps the batch order. If an id repeats, the later change replaces the
        // earlier value in its original slot.
        val changes = LinkedHashMap<PointerId, PointerChange>(batch.changes.size)

        for (change in batch.changes) {
            val previous = pointerStates[change.id]
            val previousTime: Long
            val previousPosition: PointerOffset
            val wasDown: Boolean
            // A pointer with no stored state reports its own time and position as previous, and
            // previousDown false.
            if (previous == null) {
                previousTime = change.uptime
                previousPosition = change.position
                wasDown = false
            } else {
                previousTime = previous.uptime
                wasDown = previous.isDown
                // The stored screen position is mapped through the current transform, so previous
                // and current positions share the same coordinate frame even if the view moved.
                previousPosition = target.toLocalPoint(previous.positionOnScreen)
            }

            changes[change.id] = PointerChange(
                id = change.id,
                uptime = change.uptime,
                position = change.position,
                isDown = change.isDown,
                previousUptime = previousTime,
                previousPosition = previousPosition,
                previousDown = wasDown,
                isConsumed = false,
                type = change.type,
                nativeId = change.nativeId,
                scrollDelta = change.scrollDelta,
            )

            // Up pointers are dropped, so a later down with the same id starts fresh with
            // previousDown false.
            if (change.isDown) {
                pointerStates[change.id] = PointerInfo(
                    uptime = change.uptime,
                    positionOnScreen = change.positionOnScreen,
                    isDown = change.isDown,
                    type = change.type,
                )
            } else {
                pointerStates.remove(change.id)
            }
        }

        return PointerEventData(
            action = PointerEventUtils.toPointerAction(event),
            pointers = changes.values,
            size = SizeF(width.toFloat(), height.toFloat()),
        )
    }
}
