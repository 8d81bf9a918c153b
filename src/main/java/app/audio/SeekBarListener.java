/*
 * Mirrors seek-bar movement onto an AudioPlayer. Every progress change, including programmatic
 * ones, is stored as seekPosition; only a user drag seeks the session and updates the time text.
 */
package app.audio;

import android.widget.SeekBar;

import app.util.TimeUtil;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        player.seekPosition = progress;
        if (fromUser) {
            player.mediaController.getTransportControls().seekTo(progress);
            player.currentTimeText.setText(TimeUtil.formatElapsed(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public final AudioPlayer player;

    public SeekBarListener(final AudioPlayer player) {
        this.player = player;
    }
}
