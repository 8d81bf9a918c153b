/*
 * Maps an input between 0 and 1 onto a table of evenly spaced values, finding the segment the
 * input falls in and passing its two endpoints and local fraction to MathUtils.interpolate; it
 * expects at least two values.
 */
package app.animation;

import android.view.animation.Interpolator;

import app.math.MathUtils;

public abstract class FloatArrayInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(final float input) {
        if (input >= 1) {
            return 1f;
        } else if (input <= 0) {
            return 0f;
        }

        // For example, five values give a step of 0.25, so an input of 0.6 gives i = 2, posInRange
        // 0.1 and t 0.4.
        int i = (int) ((values.length - 1) * input);
        i = Math.min(i, values.length - 2);

        float posInRange = input - i * step;
        float t = posInRange / step;

        return MathUtils.interpolate(values[i + 1], values[i], t, values[i]);
    }
}
