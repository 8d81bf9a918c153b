package dialogs;

import app.adapters.GifAdapter;
import app.dialog2.MediaResultCallback;
import app.model2.Emoji;

/** The posting screen's GIF pick: handled by {@link MediaResultCallback} on the same screen. */
public final class GifItemCallback implements GifAdapter.OnGifClickListener {
    public final MediaResultCallback delegate;

    public GifItemCallback(Object target) {
        this.delegate = new MediaResultCallback(target);
    }

    @Override
    public void onGifClicked(Emoji gif) {
        delegate.onGifClicked(gif);
    }
}
