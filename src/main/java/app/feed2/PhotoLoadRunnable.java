/*
 * Loads one image by kind. Kind 0 shows a PostViewHolder2's news photo view and loads a PostLink
 * image into it with a cross-fade and rounded corners. Any other kind loads a User's photo,
 * center-cropped with a placeholder, into a FollowViewHolder's avatar.
 */
package app.feed2;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import adapters.FollowAdapter;
import app.model2.PostLink;
import app.model2.User;
import app.utils.ViewUtils;

import java.io.Serializable;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class PhotoLoadRunnable implements Runnable {
    public final int kind;
    public final Serializable payload;
    public final RecyclerView.ViewHolder target;

    public PhotoLoadRunnable(RecyclerView.ViewHolder viewHolder, Serializable serializable, int kind) {
        this.kind = kind;
        this.target = viewHolder;
        this.payload = serializable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PostViewHolder2 postViewHolder2 = (PostViewHolder2) this.target;
                PostLink postLink = (PostLink) this.payload;
                // The view is made visible before the request starts, so it shows its current
                // content until the new image arrives.
                ViewUtils.showViews(postViewHolder2.newsPhotoView);
                ((RequestBuilder) Glide.with(postViewHolder2.context).load(postLink.image).transition(DrawableTransitionOptions.withCrossFade(200))
                        .transform(new CenterCrop(), new RoundedCorners(postViewHolder2.smallMargin)))
                        .into(postViewHolder2.newsPhotoView);
                return;
            default:
                FollowAdapter.FollowViewHolder followViewHolder = (FollowAdapter.FollowViewHolder) this.target;
                User user = (User) this.payload;
                ((RequestBuilder) ((RequestBuilder) Glide.with(followViewHolder.context).load(user.photo).centerCrop())
                        .placeholder(R.drawable.ic_pic_placeholder))
                        .into(followViewHolder.userPhoto);
                return;
        }
    }
}
