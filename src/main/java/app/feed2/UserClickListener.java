package app.feed2;

import android.view.View;

import app.model2.Post;
import app.navigation.Navigator;

import java.io.Serializable;

/**
 * The mode picks the target type. 0 forwards the post from an embedded holder, and any other value
 * loads a user profile (1 is com.eltelor.presentation.search.PostCardLinkClickListener). Target and payload must match.
 * That profile load, of another app version, stands beside it as ProfileLoadClickListener.
 */
public final class UserClickListener implements View.OnClickListener {
    public final Object target;
    public final Serializable payload;
    public final int mode;

    public UserClickListener(Object target, Serializable payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                EmbeddedPostHolder holder = (EmbeddedPostHolder) target;
                Post post = (Post) payload;

                holder.postConsumer.accept(post);
                break;
            }
        }
    }
}
