// Stand-in for libpag's PAGView (outside code, an animation renderer): plays a composition's
// timeline (progress 0 to 1 over its duration, repeated as set) and tells its listeners; it
// draws nothing.
package org.libpag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {
    private final List<PAGViewListener> listeners = new ArrayList<>();
    private PAGComposition composition;
    private double progress;
    private int repeatCount = 1;
    private int scaleMode;
    private ValueAnimator animator;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Told as playback starts, moves, repeats, ends or is cancelled. */
    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
        setProgress(progress);
    }

    public double getProgress() {
        return progress;
    }

    /** Moves the composition's timeline to progress (0 to 1) of its duration. */
    public void setProgress(double progress) {
        this.progress = Math.max(0.0, Math.min(1.0, progress));
        if (composition != null) {
            composition.currentTime = Math.round(this.progress * composition.duration());
        }
    }

    /** How the composition is fitted to the view (libpag's PAGScaleMode: 0 none ... 3 zoom); nothing is drawn here. */
    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    /** How many times play runs through; 0 repeats for ever. */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public boolean isPlaying() {
        return animator != null && animator.isStarted();
    }

    /** Plays on from the current progress (from the start once at the end); nothing without a composition. */
    public void play() {
        if (composition == null || isPlaying()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(composition.duration() / 1000);
        animator.setCurrentFraction(progress >= 1.0 ? 0f : (float) progress);
        animator.setRepeatCount(repeatCount <= 0 ? ValueAnimator.INFINITE : repeatCount - 1);
        animator.addUpdateListener(animation -> {
            setProgress((Float) animation.getAnimatedValue());
            for (PAGViewListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationUpdate(this);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (PAGViewListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationStart(PAGView.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (PAGViewListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationEnd(PAGView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (PAGViewListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationCancel(PAGView.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (PAGViewListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationRepeat(PAGView.this);
                }
            }
        });
        animator.start();
    }
}
