/*
 * Interpolator that treats values as evenly spaced samples over 0 to 1 and blends the two samples
 * around the input through EntityTypes.lerp; inputs at or beyond either end return exactly 0 or 1.
 */
package interpolators;

import android.view.animation.Interpolator;

import app.model.EntityTypes;

public abstract class FloatArrayInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public FloatArrayInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }

        // With 5 values step is 0.25: input 0.6 gives position 2, quantized 0.5 and weight 0.4;
        // the min keeps position + 1 inside the array.
        final int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        final float quantized = position * step;
        final float diff = input - quantized;
        final float weight = diff / step;

        return EntityTypes.lerp(values[position + 1], values[position], weight, values[position]);
    }
}
