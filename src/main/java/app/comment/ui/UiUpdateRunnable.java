/*
 * Performs one UI update picked by kind. Most kinds are Glide image loads into a holder's or an
 * activity's ImageView, and one kind refreshes vote counts and styling on a post row. Only kinds
 * 0, 1, 3, 4 and 5 do anything; 2 and every other value fall to the empty default.
 */
package app.comment.ui;

import com.eltelor.R;
import com.eltelor.presentation.profile.user.ProfileEditActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.blockeduser.UserListAdapter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.model.Comment;
import app.model.Post;
import app.model.Post2;
import app.model.User;
import app.postdetail.PostDetailAdapter;
import app.util2.ResourceUtils;
import app.utils.ViewUtils;

/**
 * Does UI work chosen by kind. target and payload are cast per kind.
 */
public final class UiUpdateRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;


    public UiUpdateRunnable(int type, Object target, Object payload) {
        this.kind = type;
        this.target = target;
        this.payload = payload;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PostViewHolder viewHolder = (PostViewHolder)target;
                Comment comment = (Comment)payload;

                // The comment's image (summary) is loaded center-cropped with 8 dp rounded
                // corners, with no placeholder or error image.
                int cornerRadius = ResourceUtils.dpToPx(viewHolder.context, 8);
                ((RequestBuilder)Glide.with(viewHolder.context).
                        load(comment.summary).
                        transform(new CenterCrop(),new RoundedCorners(cornerRadius))).
                        into(viewHolder.photoView);
                break;
            case 1:
                PostViewHolder viewHolder2 = (PostViewHolder)target;
                Post2 post = (Post2)payload;

                // toggleLike runs before the counters and vote states are read from the post.
                // dislikeText shows shareCount and likeText shows likeCount.
                viewHolder2.linkHelper.toggleLike(post);
                viewHolder2.dislikeText.setText(ViewUtils.formatCompactNumber(post.shareCount));
                viewHolder2.likeText.setText(ViewUtils.formatCount(post.likeCount));
                viewHolder2.bindVoteStates(post);
                break;
            case 3:
                PostDetailAdapter.PostViewHolder viewHolder4 = (PostDetailAdapter.PostViewHolder)target;
                User user2 = (User)payload;

                ((RequestBuilder)((RequestBuilder)Glide.with(viewHolder4.context)
                        .load(user2.photo)
                        .centerCrop())
                        .placeholder(R.drawable.ic_pic_placeholder))
                        .into(viewHolder4.sourcePhotoEmbedded);
                break;
            case 4:
                final ProfileEditActivity profileEditActivity = (ProfileEditActivity)target;
                final Post post2 = (Post)payload;

                final int initialFlag = ProfileEditActivity.INITIAL_FLAG;
                // post2.summary is loaded center-cropped. Here the placeholder drawable appears
                // only on error, not while loading.
                final RequestBuilder load = (RequestBuilder) Glide.with(profileEditActivity).load(post2.summary).centerCrop();

                ((RequestBuilder) load.error(R.drawable.ic_pic_placeholder)).into(profileEditActivity.photoView);
                break;
            case 5:
                UserListAdapter.UserViewHolder userViewHolder = (UserListAdapter.UserViewHolder)target;
                User user3 = (User)payload;

                ((RequestBuilder)((RequestBuilder)Glide.with(userViewHolder.context)
                        .load(user3.photo)
                        .centerCrop())
                        .error(R.drawable.ic_pic_placeholder))
                        .into(userViewHolder.photoView);
                break;
            default:
        }
    }
}
