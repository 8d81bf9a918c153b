package dialogs;

import android.view.View;

/** The posting screen's video picker button (opens the video browser sheet): runs {@link app.dialog2.ActionClickListener} of the same kind and target. */
public final class VideoPickerClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;

    public VideoPickerClickListener(int kind, Object target) {
        this.delegate = new app.dialog2.ActionClickListener(kind, target);
    }

    @Override
    public void onClick(View view) {
        delegate.onClick(view);
    }
}
