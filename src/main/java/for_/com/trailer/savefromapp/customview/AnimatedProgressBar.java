/*
 * Each setProgress call cancels any running animation, shows the bar, and animates from the
 * current value to the new one over 300 ms. Every frame goes through the parent's setProgress, so
 * this override is not re-entered. When an animation ending at 100 or more finishes and is still
 * the latest one, the bar is hidden.
 */
package for_.com.trailer.savefromapp.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A page-load bar: setProgress eases the bar to the new value and hides it once the page is done
 * (100); a lower value shows it again.
 */
public class AnimatedProgressBar extends ProgressBar {
    private static final int DURATION = 300;
    /**
     * Stays false while ProgressBar's constructor runs, because Java assigns it only after super
     * returns. setProgress uses that to pass early calls straight through.
     */
    private final boolean initialised;
    private ValueAnimator animator;

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialised = true;
    }

    @Override
    public synchronized void setProgress(final int progress) {
        if (!initialised) {
            // ProgressBar's own constructor sets the starting value
            super.setProgress(progress);
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        setVisibility(VISIBLE);
        animator = ValueAnimator.ofInt(getProgress(), progress);
        animator.setDuration(DURATION);
        animator.setInterpolator(new BezierEaseInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                AnimatedProgressBar.super.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The identity check stops an animation cancelled by a newer call from hiding the
                // bar, since cancel also fires onAnimationEnd.
                if (progress >= 100 && animation == animator) {
                    setVisibility(GONE);
                }
            }
        });
        animator.start();
    }
}
