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
        // imageSize doubles as the corner radius and fills the first two CornerTransform
        // arguments, with 0 as the third; a size of 16 gives (16.0F, 16.0F, 0.0F).
        float radius = imageSize;
        com.bumptech.glide.b_2.e(presenter.context).k(item.image)
                .w(new app.image.CropTransform(), new app.image.CornerTransform(radius, radius, 0.0F))
                .H(app.transition.FadeOptions.create())
                .h(R.drawable.ic_news_placeholder)
                .C(presenter.linkImageView);
    }
}
