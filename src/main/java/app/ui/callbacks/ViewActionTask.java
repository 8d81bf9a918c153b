/*
 * Runnable dispatching on kind, with a different target type per kind: 0 queues a HomeTabLoader on
 * a PostDetailActivity's postsView, 1 shows the error_report_ads toast for a
 * SearchResultFragment.LoadCallback, and any other kind opens LanguagesActivity from
 * SignUpPhoneVerificationActivity.
 */
package app.ui.callbacks;

import android.os.Bundle;

import app.ui.feed.PostsActivity;
import app.navigation.Navigator;
import app.search.ui.SearchResultFragment;
import app.ui.glue.HomeTabLoader;
import app.utils.AppUtils;

import com.eltelor.R;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

public final class ViewActionTask implements Runnable {
    public final int kind;
    public final Object target;

    public ViewActionTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PostsActivity activity = (PostDetailActivity) this.target;
                // The loader is posted to the view rather than run directly, so it executes later
                // from the view's message queue.
                activity.postsView.post(new HomeTabLoader(activity, 1));
                break;
            }

            case 1: {
                SearchResultFragment.LoadCallback loadCallback = (SearchResultFragment.LoadCallback) this.target;
                AppUtils.showLongToast(loadCallback.fragment.n(), loadCallback.fragment.u(R.string.error_report_ads));
                break;
            }

            default: {
                // Any kind other than 0 and 1 requires target to be a
                // SignUpPhoneVerificationActivity, or the cast throws.
                SignUpPhoneVerificationActivity activity = (SignUpPhoneVerificationActivity) this.target;
                Bundle bundle = new Bundle();
                bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", android.support.v4.media.e_2.c(2));
                Navigator.startActivityWithExtras(activity, LanguagesActivity.class, bundle);
                break;
            }
        }

    }
}
