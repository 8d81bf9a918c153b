/*
 * Deferred action chosen by kind. Kind 0 passes a post's user to SocialActions.toggleWhenSignedIn,
 * with a FollowButtonUpdater for the holder as the callback. Kind 1 shows a RegisterActivity's
 * country flag view and loads the country model's name into it with Glide. Any other kind installs
 * a ki.b_2 into an mh.t_2 once and then hands it to the pending handler.
 */
package app.feed;

import com.eltelor.presentation.signup.RegisterActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model2.CountryModel;
import app.model2.Post;
import app.model2.User;
import app.navigation.SocialActions;
import app.utils.ViewUtils;

public final class DeferredRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public final Object payload;

    public DeferredRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PostViewHolder holder = (PostViewHolder) target;
                Post post = (Post) payload;

                User poster = post.user;
                SocialActions.toggleWhenSignedIn(holder.activity, poster, new FollowButtonUpdater(holder));
                break;
            case 1:
                RegisterActivity registerActivity = (RegisterActivity) target;
                CountryModel countryModel = (CountryModel) payload;

                // The flag view is made visible before the Glide request is built.
                ViewUtils.showViews(registerActivity.countryFlagView);
                ((RequestBuilder) Glide.c(registerActivity)
                        .d(registerActivity)
                        .k(countryModel.name)
                        .x(new l7.i_2(), new l7.a0_2(8)))
                        .D(registerActivity.countryFlagView);
                break;
            default:
                mh.t_2 provider = (mh.t_2) target;
                ki.b_2 newProvider = (ki.b_2) payload;

                // A provider.b still equal to the mh.t_2.d value means nothing was installed yet,
                // so any second call throws IllegalStateException.
                if (provider.b != mh.t_2.d) {
                    throw new IllegalStateException("provide() can be called only once.");
                }

                ki.a_2.a_3 handler;
                // Taking and clearing the handler and replacing b happen in one block locked on
                // the provider. handler.b runs only after the lock is released.
                synchronized (provider) {
                    handler = provider.a;
                    provider.a = null;
                    provider.b = newProvider;
                }

                handler.b(newProvider);
        }
    }
}
