/*
 * A FrameLayout that adds its own spinner ImageView as a bottom-centred child and moves it with
 * translationY, where negative values lift it above the bottom edge. Touch goes first through
 * onInterceptTouchEvent, which takes an upward drag only while the layout is enabled, not
 * refreshing and canChildScrollUp reports no room left. It then reaches onTouchEvent, which makes
 * the spinner follow the finger and, on release, either calls setRefreshing(true) and then the
 * listener or animates the spinner back. The refreshing flag keeps both touch methods out until
 * the owner calls setRefreshing(false), which stops the drawable and slides the spinner down out
 * of sight.
 */
package com.tencent.wemeet.sdk.meeting.premeeting.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * Pull-up to load more: once the content can't scroll further down, dragging up pulls a spinner
 * in from the bottom edge; let go past the pull distance and the layout starts refreshing and
 * tells its listener. Subclasses say whether their content can still scroll.
 */
public class SwipeUpRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Added as a child in the constructor, so it is skipped when the children are asked whether
     * they can still scroll.
     */
    private final ImageView circleView;
    private final CircularProgressDrawable progressDrawable;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    /**
     * Spinner lift in pixels during a drag, never below zero; reset to zero on every release or
     * cancel.
     */
    private float pulled;
    private int distanceToPullCircleUp;
    // Where the spinner rests while refreshing, as an offset from the bottom edge (negative is up).
    private int endTarget;

    public SwipeUpRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeUpRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and scaled by density: with density 2 the pull distance is 128 px,
        // the resting offset is -96 px and the spinner is 80 px square.
        float density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        distanceToPullCircleUp = (int) (64 * density);
        endTarget = -(int) (48 * density);
        progressDrawable = new CircularProgressDrawable(context);
        progressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        circleView = new ImageView(context);
        circleView.setImageDrawable(progressDrawable);
        // Hidden until a drag or setRefreshing shows it.
        circleView.setVisibility(View.GONE);
        int size = (int) (40 * density);
        addView(circleView, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public ImageView getCircleView() {
        return circleView;
    }

    public CircularProgressDrawable getProgressDrawable() {
        return progressDrawable;
    }

    public void setColorSchemeColors(int... colors) {
        progressDrawable.setColorSchemeColors(colors);
    }

    public void setCenterRadius(float radius) {
        progressDrawable.setCenterRadius(radius);
    }

    /** How far the content must be pulled up for a release to start refreshing. */
    public void setDistanceToPullCircleUp(int distance) {
        distanceToPullCircleUp = distance;
    }

    public void setProgressViewEndTarget(boolean scale, int end) {
        endTarget = end;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isInRefreshing() {
        return refreshing;
    }

    /**
     * Shows or hides the spinner; setting it does not call the listener.
     */
    public void setRefreshing(boolean refreshing) {
        // A repeated call with the same state does nothing, so the drawable is not restarted and
        // no second slide-back animation begins.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            showSpinnerAt(endTarget);
            progressDrawable.start();
        } else {
            progressDrawable.stop();
            animateBack();
        }
    }

    /**
     * True while the content can scroll further toward its end; pulling up only starts when it
     * can't.
     */
    public boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Direction 1 asks whether the child can scroll to bring later content into view, that
            // is, toward its end.
            if (child != circleView && child.canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // onTouchEvent also uses this downY when the drag is taken mid-gesture, because
                // onTouchEvent then never receives this ACTION_DOWN.
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only an upward move (finger y decreasing) of more than the touch slop counts;
                // downward or short moves leave the events to the children.
                if (downY - ev.getY() > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                // Up, cancel and any other action end the gesture, so the next gesture starts
                // undragged.
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event; returning true keeps the following
                // moves coming here.
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half of the finger's travel moves the spinner, like a rubber band.
                pulled = Math.max(0f, (downY - ev.getY()) / 2f);
                progressDrawable.setArrowEnabled(true);
                // The arrow turns in step with the pull and stops at a full turn once the pull
                // distance is reached.
                progressDrawable.setProgressRotation(Math.min(1f, pulled / distanceToPullCircleUp));
                showSpinnerAt(-(int) pulled);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // Example at density 2: a finger travel of 300 px gives pulled 150, which is at
                // least 128, so refreshing starts and showSpinnerAt moves the spinner from -150 to
                // the resting -96.
                if (pulled >= distanceToPullCircleUp) {
                    pulled = 0f;
                    // setRefreshing runs before the listener, so the listener already sees
                    // isRefreshing as true.
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    pulled = 0f;
                    animateBack();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                pulled = 0f;
                animateBack();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void showSpinnerAt(int offset) {
        circleView.setVisibility(View.VISIBLE);
        circleView.setTranslationY(offset);
    }

    private void animateBack() {
        // Starts from wherever the spinner is, so it serves both after a short drag and from the
        // refreshing position.
        ValueAnimator animator = ValueAnimator.ofFloat(circleView.getTranslationY(), 0f);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            float value = (Float) a.getAnimatedValue();
            circleView.setTranslationY(value);
            // The last frame lands exactly on 0, which hides the spinner until the next drag.
            if (value == 0f) {
                circleView.setVisibility(View.GONE);
            }
        });
        animator.start();
    }
}
