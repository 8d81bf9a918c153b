/*
 * Loads an image into a view chosen by kind. Kind 0 puts a User's photo into a PostViewHolder's
 * first-comment avatar. Any other kind puts a CountryModel's flag image into a RegisterActivity's
 * flag view.
 */
package app.feed2;

import com.eltelor.R;
import com.eltelor.presentation.signup.RegisterActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model2.CountryModel;
import app.model2.User;
import app.utils.ViewUtils;

import java.io.Serializable;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class ImageLoadOrPlaceholderRunnable implements Runnable {
    public final int kind;
    public final Serializable payload;
    public final Object target;

    public ImageLoadOrPlaceholderRunnable(Object obj, Serializable serializable, int kind) {
        this.kind = kind;
        this.target = obj;
        this.payload = serializable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PostViewHolder postViewHolder = (PostViewHolder) this.target;
                User user = (User) this.payload;
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(postViewHolder.context).load(user.photo).centerCrop()).placeholder(R.drawable.ic_pic_placeholder)).error(R.drawable.ic_pic_placeholder))
                        .into(postViewHolder.firstCommentUserPhoto);
                return;
            default:
                RegisterActivity registerActivity = (RegisterActivity) this.target;
                CountryModel countryModel = (CountryModel) this.payload;
                // The flag view is shown before countryModel.imageCountry is loaded into it.
                ViewUtils.showViews(registerActivity.countryFlagView);
                ((RequestBuilder) Glide.with(registerActivity).load(countryModel.imageCountry).transform(new CenterCrop(), new RoundedCorners(8)))
                        .into(registerActivity.countryFlagView);
                return;
        }
    }
}
