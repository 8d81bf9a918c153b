package app.comment.ui;

import com.eltelor.R;

public final class LoadImageTask implements Runnable {
    public final app.comment.ui.PostViewHolder presenter;
    public final app.model.PostLink item;
    public final int imageSize;

    public LoadImageTask(app.comment.ui.PostViewHolder presenter, app.model.PostLink item, int imageSize) {
        this.presenter = presenter;
        this.item = item;
        this.imageSize = imageSize;
    }

    @Override
    public void run() {
        // imageSize doubles as the corner radius of the two top corners; the bottom corners stay
        // square. A size of 16 gives (16.0F, 16.0F, 0.0F, 0.0F).
        float radius = imageSize;
        com.bumptech.glide.Glide.with(presenter.context).load(item.image)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners(radius, radius, 0.0F, 0.0F))
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.ic_news_placeholder)
                .into(presenter.linkImageView);
    }
}
