/*
 * Base class for LinearLayouts that open and close by animating their layout height over 500 ms.
 * The animation runs from the current height to getLayoutHeight() of the subclass, or to 0 when
 * closing. show and hide use the visibility together with the closing flag to decide whether to
 * start an animation. processAnimation cancels any animation still running, so only the latest one
 * drives the height.
 */
package hu.drabezo.traffic.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class CustomViewWithAnimation extends LinearLayout {

    // The height animation last started, and whether it closes the view
    private ValueAnimator runningAnimator;
    /**
     * Stays true after a close finishes and is reset only when an opening animation starts.
     */
    private boolean closing;

    public CustomViewWithAnimation(Context context) {
        super(context);
    }

    public CustomViewWithAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewWithAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomViewWithAnimation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void processAnimation(final boolean isOpening) {
        final int newHeight = isOpening ? getLayoutHeight() : 0;
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }
        // Setting this before starting lets show() reverse a close that is still running, because
        // the view stays VISIBLE until that close reaches 0.
        closing = !isOpening;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getHeight(), newHeight);
        runningAnimator = valueAnimator;
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Layout params are null before the view is attached to a parent; those frames are
                // skipped entirely.
                if (getLayoutParams() != null) {
                    final int value = (Integer) valueAnimator.getAnimatedValue();
                    getLayoutParams().height = value;
                    requestLayout();
                    // Opening from 0 to 200 passes this check on the very first frame (0 <= 200),
                    // so the view becomes visible at once. Closing from 200 to 0 passes only when
                    // the value reaches 0, so the view goes GONE at the end.
                    if (value <= newHeight) {
                        if (isOpening) {
                            setVisibility(VISIBLE);
                        } else {
                            setVisibility(GONE);
                        }
                    }
                }
            }
        });
        valueAnimator.start();

    }

    public void show() {
        // A closing view is still VISIBLE, so isOpen() alone would block reopening it; the closing
        // flag covers that case.
        if (!isOpen() || closing) {
            processAnimation(true);
        }
    }

    public void hide() {
        // Also fires while a close is already running, which restarts the close from the current
        // height.
        if (isOpen()) {
            processAnimation(false);
        }
    }

    public boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Height in pixels that an opening animation targets.
     */
    protected abstract int getLayoutHeight();

}
