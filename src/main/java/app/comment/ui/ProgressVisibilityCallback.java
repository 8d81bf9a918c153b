package app.comment.ui;

import android.graphics.drawable.Drawable;

/**
 * The constructor takes (item, extra, presenter), which is not the field order, so callers must
 * follow the parameter order.
 */
public final class ProgressVisibilityCallback implements app.imageloader.ResourceCallback<Drawable> {
    public final app.comment.ui.PostViewHolder presenter;
    public final app.model.Post item;
    public final app.model.PostLink extra;

    public ProgressVisibilityCallback(app.model.Post item, app.model.PostLink extra, app.comment.ui.PostViewHolder presenter) {
        this.presenter = presenter;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public void onResourceReady(Drawable resource) {
        app.utils.ViewUtils.show(presenter.linkPhoto);
        // videoIcon shows only when the post is saved or reported and the link image is non-empty;
        // in every other case it is hidden. A null extra.image throws here.
        if (item.isSaved || item.isReported) {
            if (extra.image.isEmpty()) {
                app.utils.ViewUtils.hide(presenter.videoIcon);
            } else {
                app.utils.ViewUtils.show(presenter.videoIcon);
            }
        } else {
            app.utils.ViewUtils.hide(presenter.videoIcon);
        }
    }

    @Override
    public void onLoadCleared() {
        // Clearing hides both views together, so neither can linger after the load is dropped.
        app.utils.ViewUtils.hide(presenter.linkPhoto, presenter.videoIcon);
    }
}
