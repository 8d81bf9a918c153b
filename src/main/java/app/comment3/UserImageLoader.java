package app.comment3;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltelor.R;

import app.model.User;

/**
 * Loads a user's photo into a round image view, with the usual placeholder while it loads.
 */
public final class UserImageLoader {
    private UserImageLoader() {
    }

    public static void loadUserImage(Context context, User user, ImageView view) {
        Glide.with(context).load(user.photo).circleCrop().placeholder(R.drawable.ic_pic_placeholder).into(view);
    }
}
