/*
 * Renders a list of recorded amplitude values as 10-pixel round-capped bars centred on the view's
 * middle, stepping 14 pixels per bar from the left edge. onSizeChanged stores the size and creates
 * a new, empty amplitudes list sized for the bars that fit, so the list exists only after the
 * first layout and is replaced on every resize.
 */
package com.eltelor.presentation.common.view.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.eltelor.R;

import resources.AppResources;

import java.util.ArrayList;

/**
 * Draws recorded amplitudes as vertical bars around the middle of the view.
 */
public class RecorderVisualizerView extends View {

    public final Paint bgPaint = new Paint();
    public final Paint linePaint = new Paint();
    public ArrayList
            amplitudes;
    public int viewWidth;
    public int viewHeight;

    public RecorderVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(AppResources.getColor(context, R.color.color_audio_line));
        linePaint.setStrokeWidth(10);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        bgPaint.setColor(AppResources.getColor(context, R.color.colorSurface));
        bgPaint.setStrokeWidth(10);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int halfHeight = viewHeight / 2;

        float sum = 0;
        for (float amplitude : (ArrayList<Float>) amplitudes) {
            // Each value is scaled down by the view height and split evenly above and below the
            // middle, and ends past the edges are pulled 8 pixels inside. Example: height 200 and
            // value 8000 give 40, a bar from y 120 to y 80.
            amplitude = amplitude / getHeight();

            float startY = halfHeight + (amplitude / 2);
            float endY = halfHeight - (amplitude / 2);
            if (endY < 0) endY = 8;
            if (startY > viewHeight) startY = viewHeight - 8;

            sum += 10;
            canvas.drawLine(sum, startY, sum, endY, linePaint);

            sum += 4;
            canvas.drawLine(sum, halfHeight, sum, halfHeight, bgPaint);
        }

        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        viewWidth = width;
        viewHeight = height;
        amplitudes = new ArrayList<>(viewWidth / (10 + 4));
    }
}
