/*
 * Draws an audio waveform as vertical round-capped bars mirrored about the view's middle, reading
 * the waveform bytes and bar paint held by AudioVisualizerView. initialize sets the defaults,
 * setDensity sets how many bars are drawn, and onDraw draws either a flat line in linePaint or one
 * bar per density step.
 */
package com.eltelor.presentation.common.view.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import ui.visualizer.AudioVisualizerView;

public class LineBarVisualizer extends AudioVisualizerView {
    public Paint linePaint;
    public float density;
    public int strokeOffset;

    public LineBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initialize() {
        density = 2f;
        strokeOffset = 4;
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        byte[] bytes = waveform;

        // no waveform yet: draw a flat middle line
        if (bytes == null || bytes[0] == Byte.MIN_VALUE) {
            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, linePaint);
            super.onDraw(canvas);
            return;
        }


        // The width is split into density equal slots, with each bar centred in its slot and drawn
        // strokeOffset pixels narrower than it. Example: width 1000 and density 50 give 20-pixel
        // slots and a 16-pixel stroke; with 1024 samples div is 20.48, so bar 3 reads sample
        // ceil(61.44) = 62.
        float barWidth = getWidth() / density;

        float div = waveform.length / density;

        paint.setStrokeWidth(barWidth - strokeOffset);
        paint.setStrokeCap(Paint.Cap.ROUND);

        int i = 0;
        while (i < density) {

            int bfk = (int) Math.ceil(i * div);

            // The bar's half-length is (128 - |sample|)/128 of half the height, so quieter samples
            // give longer bars. Example: height 400 and sample -28 give yoff 100 and 200*100/128 =
            // 156, so the bar spans 44 to 356.
            int yoff = 128 - Math.abs(waveform[bfk]);

            int top = getHeight() / 2 + (getHeight() / 2) * yoff / 128;

            yoff = 128 - Math.abs(waveform[bfk]);

            int bottom = getHeight() / 2 - ((getHeight() / 2) * yoff / 128);

            float x = i * barWidth + barWidth / 2;

            canvas.drawLine(x, bottom, x, getHeight() / 2, paint);
            canvas.drawLine(x, top, x, getHeight() / 2, paint);

            i++;
        }
        super.onDraw(canvas);
    }

    /**
     * Density is clamped to 10..256. The stroke offset is picked from the density already stored,
     * after the new value (not yet clamped) replaces it.
     */
    public void setDensity(float density) {
        this.density = density;
        if (this.density > 180) {
            strokeOffset = 1;
            linePaint.setStrokeWidth(1);
        } else {
            strokeOffset = 4;
        }
        if (this.density > 256) {
            this.density = 256;
            strokeOffset = 0;
        } else if (this.density <= 10) this.density = 10;
    }
}
