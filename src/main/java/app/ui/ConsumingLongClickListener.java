package app.ui;

import android.view.View;

import com.eltelor.presentation.common.view.FacebookPlayer;

public final class ConsumingLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        // reading the static field makes sure FacebookPlayer is initialized
        int initMarker = FacebookPlayer.initMarker;
        return true;
    }
}
