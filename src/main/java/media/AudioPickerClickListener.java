package media;

import android.view.View;

/** The posting screen's audio button (opens the recorder): runs {@link app.collections.ActionClickListener} of the same kind and target. */
public final class AudioPickerClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;

    public AudioPickerClickListener(int kind, Object target) {
        this.delegate = new app.collections.ActionClickListener(kind, target);
    }

    @Override
    public void onClick(View view) {
        delegate.onClick(view);
    }
}
