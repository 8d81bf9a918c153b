/*
 * Base view that turns audio waveform captures into a byte array for drawing. setPlayer attaches a
 * Visualizer to an audio session, and each capture replaces waveform and invalidates the view to
 * trigger a redraw.
 */
package ui.visualizer;

import android.content.Context;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

import logging.Logger2;

public abstract class AudioVisualizerView extends View {

    public byte[] waveform;
    public Paint paint = new Paint();
    public Visualizer audioVisualizer;

    public AudioVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initialize runs inside this constructor, before any subclass field initializers, so
        // subclass fields still hold defaults there.
        initialize();
    }

    public abstract void initialize();

    public Visualizer getVisualizer() {
        return audioVisualizer;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setPlayer(int audioSessionId) {
        audioVisualizer = new Visualizer(audioSessionId);
        // The Visualizer starts disabled, so no captures arrive until it is enabled; each
        // setPlayer call replaces the previous instance.
        audioVisualizer.setEnabled(false);
        audioVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Only waveform data is requested, at half the maximum capture rate and the largest
        // capture size; the FFT callback stays empty.
        audioVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                Logger2.debug("bytes: " + Arrays.toString(bytes));
                Logger2.debug("bytes: " + bytes.length);
                waveform = bytes;
                invalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
    }


}
