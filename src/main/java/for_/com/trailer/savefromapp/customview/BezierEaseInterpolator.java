package for_.com.trailer.savefromapp.customview;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

/** Ease interpolator following the cubic bezier curve
 * {@code cubic-bezier(0.25f, 0.1f, 0.25f, 1f)}
 */
final class BezierEaseInterpolator implements Interpolator {
    /**
     * One interpolator is shared by all instances because it holds no state.
     */
    private static final Interpolator sBezierInterpolator;

    static {
        // Uses control points (0.25, 0.1) and (0.25, 1). Input 0 maps to 0 and input 1 maps to 1.
        sBezierInterpolator = PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f,1f);
    }

    @Override
    public float getInterpolation(final float input) {
        return sBezierInterpolator.getInterpolation(input);
    }
}
