/*
 * Hosts the schedule-meeting screen. onCreated finds the ScheduleRefactorView in the layout and
 * paints the status bar white, and most callbacks the activity gets as bottom-sheet host,
 * gift-card listener and tip-bubble listener go straight to that view. Activity results are passed
 * to every entry in observers, and logBundle hands the outgoing Bundle to every entry in
 * arrayObserver. Back presses and card selection changes also go to the view, so mViewSchedule
 * must be assigned before any of them arrive.
 */
package com.tencent.wemeet.module.schedulemeeting.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.tencent.wemeet.module.schedulemeeting.R
import com.tencent.wemeet.module.schedulemeeting.view.ScheduleRefactorView
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.base.BaseActivity
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.giftcard.GiftCardDialogs
import com.tencent.wemeet.sdk.util.ActivityMoveToFrontObservable
import com.tencent.wemeet.sdk.util.ActivityResultObservable
import com.tencent.wemeet.sdk.util.TipBubbleListener

class ScheduleActivity : BaseActivity(), BaseBottomSheetFragment.BottomSheetHost, GiftCardDialogs.GiftCardListener,
    TipBubbleListener, ActivityMoveToFrontObservable, ActivityResultObservable {

    companion object {}
    /**
     * Assigned in onCreated; a back press or listener callback that runs before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewSchedule: ScheduleRefactorView

    override fun getLayoutId(): Int {
        return R.layout.tmsdk_activity_schedule_refactor
    }

    override fun castActivity(): BaseActivity
        = this

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)
        mViewSchedule = findViewById(R.id.viewScheduleRefactor)
        window.setStatusBarColor(Color.WHITE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach the observers only after the base class has handled them.
        for (listener in observers) {
            listener.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Hide the soft keyboard when the screen is touched outside the focused view
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Only the first press of a gesture hides the keyboard, and moves and releases pass
        // through. The result of super is returned, so this override never consumes the touch
        // itself.
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (currentFocus != null) {
                val focusedView = currentFocus
                if (focusedView != null) {
                    val token = focusedView.windowToken
                    if (token != null) {
                        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun logBundle(outState: Bundle?) {
        super.logBundle(outState)
        // Every observer writes into the same outState, which may be null.
        for (observer in arrayObserver) {
            observer.saveState(outState)
        }
    }

    override fun onBackPressed() {
        // The exit animation does not end the method: handleBackPressed is still asked afterwards,
        // and when it returns false the meeting is cancelled through cancelMeetingFromHost. The
        // superclass back behaviour is never invoked.
        if (mViewSchedule.canGoBackScheduleActivity) {
            mViewSchedule.exitWithAnimation()
        }
        if (mViewSchedule.handleBackPressed()) {
            return
        }
        mViewSchedule.cancelMeetingFromHost()
    }

    override fun shouldSetDefaultOrientation(): Boolean = true

    override fun clearSelectedCard() {
        // Variant.NULLPTR is passed in place of a card id.
        mViewSchedule.selectCapacityCard(Variant.NULLPTR)
    }

    override fun selectCard(cardId: String, cardItem: Variant) {
        // Only the id reaches the view, wrapped as a string Variant; cardItem is not used.
        mViewSchedule.selectCapacityCard(Variant.ofString(cardId).variant)
    }

    fun showCardSelector(items: Variant.List, selectedCardId: Variant) {
        GiftCardDialogs.show(this, items, selectedCardId)
    }

    override fun showHostTip(anchor: View, hostTipText: String) {
        mViewSchedule.showHostTip(anchor, hostTipText)
    }

    override fun setDismissListener(dismiss: () -> Unit) {
        mViewSchedule.setDismissListener(dismiss)
    }

    override fun setBubbleImgs(id: Int) {
        mViewSchedule.setBubbleImgs(id)
    }

    override fun onCardListLoaded(items: Variant.List) {
    }

    override fun onBubbleDismissed() {
    }
}
