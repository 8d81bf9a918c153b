/*
 * Routes several unrelated callbacks to one stored target, which each method casts to the type it
 * expects. The methods handle a post-detail result for the headlines feed, search tab titles, an
 * event forwarder and a phone sign-up result. Every method trusts that the constructor was given
 * the matching target; any other object makes that method throw ClassCastException. The target is
 * never replaced, so one instance serves only the callbacks that match it.
 */
package app.feed6;

import android.content.Intent;

import androidx.appcompat.widget.l2_2;

import com.eltelor.R;
import com.eltelor.presentation.search.result.SearchResultActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import app.headline.FeedEntry;
import app.model.post.PostEditType;
import app.model2.Post;
import app.search.ui.SearchTab;
import app.signup.listeners.PhoneFailureListener;
import app.signup.listeners.PhoneProfileListener;
import app.utils.AppUtils;
import app.utils.DialogHelper;

import rb.u_2;

public final class CompositeCallback implements androidx.activity.result.b_2, com.google.android.material.tabs.d_2.b_2, ne.d_2,
        u9.b_2.a_2, u_2.a_2, rh.b_2 {
    /**
     * Untyped receiver shared by every callback; each method casts it on use.
     */
    public final Object target;

    public CompositeCallback(Object target) {
        this.target = target;
    }

    /**
     * Applies a finished post-detail screen's outcome to the feed: removes the row or refreshes
     * its counters, depending on the edit type.
     */
    @Override
    public final void d(Object result) {
        final HeadlinesFragment fragment = (HeadlinesFragment)this.target;
        final androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2)result;
        final int state = HeadlinesFragment.DEFAULT_STATE;
        // Any value other than -1 in y, the value Android uses for RESULT_OK, leaves the feed
        // untouched.
        if (activityResult.y != -1) {
            return;
        }
        final Intent data = activityResult.z;
        if (data != null) {
            final PostEditType postEditType = (PostEditType)data.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
            final Post post = (Post)data.getSerializableExtra("com.example.hmo.bns.KEY_POST");
            // A missing position extra defaults to -1, which the update branch skips; the removal
            // branch passes it on unchanged.
            final int intExtra = data.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
            // Ordinal 0 removes the row, ordinal 1 updates its counts, and any other ordinal does
            // nothing.
            final int ordinal = postEditType.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    return;
                }
                final FeedAdapter feedAdapter = fragment.feedAdapter;
                if (intExtra != -1) {
                    // Bounds guard: with 5 items, position 4 is updated and position 5 is ignored.
                    if (feedAdapter.items.size() > intExtra) {
                        final FeedEntry entry = feedAdapter.items.get(intExtra);
                        if (entry != null) {
                            final Post post2 = entry.post;
                            // Counts are copied and g is called only when the returned post
                            // differs from the one in the row, so an unchanged post causes no
                            // extra work.
                            if (post2 != null && !post2.equals(post)) {
                                post2.copyCounts(post);
                                feedAdapter.g(intExtra);
                            }
                        }
                    }
                }
            }
            else {
                final FeedAdapter feedAdapter2 = fragment.feedAdapter;
                // Removal runs through runSafely with the position as it arrived, which may be -1.
                AppUtils.runSafely(new AdapterRemoveByPositionTask(feedAdapter2, intExtra, 0));
            }
        }
    }

    /**
     * Names each search tab from the ordinal of the SearchTab at that position; for example
     * ordinal 2 gives the users string.
     */
    @Override
    public final void e(final TabLayout.g_2 tab, final int position) {
        final SearchResultActivity searchResultActivity = (SearchResultActivity)this.target;
        final int ordinal = ((SearchTab) searchResultActivity.tabAdapter.tabs.get(position)).ordinal();
        String title;
        switch (ordinal) {
            case 0:
                title = searchResultActivity.getString(R.string.all);
                break;
            case 1:
                title = searchResultActivity.getString(R.string.posts);
                break;
            case 2:
                title = searchResultActivity.getString(R.string.users);
                break;
            case 3:
                title = searchResultActivity.getString(R.string.sources);
                break;
            case 4:
                title = searchResultActivity.getString(R.string.cities);
                break;
            case 5:
                title = searchResultActivity.getString(R.string.topics);
                break;
            default:
                // Ordinals past 5 get an empty title rather than an exception.
                title = "";
                break;
        }
        tab.b(title);
    }

    @Override
    public final void a(Object o) {
        ((y9.b_2) o).s();
    }

    /**
     * Records the event in c only while b is an rh.c_2, then always forwards it to b. Both happen
     * under the target's lock, so other code locking the same object sees them together.
     */
    @Override
    public final void b(rh.a_2 e) {
        final oh.a_2 ts = (oh.a_2)this.target;
        synchronized (ts) {
            if(ts.b instanceof rh.c_2) {
                ts.c.add(e);
            }
            ts.b.b(e);
            return;
        }
    }

    @Override
    public final Object i() {
        ((s9.o_2) this.target).i.a();
        return null;
    }

    /**
     * Finishes phone verification: in the r() branch it signs in with the returned credential,
     * otherwise it shows an error chosen by exception type.
     */
    @Override
    public final void f(final ne.i_2 task) {
        SignUpPhoneVerificationActivity activity = (SignUpPhoneVerificationActivity) this.target;
        int n = SignUpPhoneVerificationActivity.noFlags;
        if (task.r()) {
            try {
                final lh.z_2 credential = ((ih.c_2)task.n()).u0();
                // A null credential does nothing, so the progress dialog stays open.
                if (credential != null) {
                    // The FirebaseAuth instance is selected with the value credential.d1()
                    // returns, not the default instance.
                    final ne.i_2 signInTask = FirebaseAuth.getInstance(credential.d1()).c(credential);
                    final PhoneProfileListener phoneProfileListener = new PhoneProfileListener(activity);
                    final ne.b0_2 taskImpl = (ne.b0_2) signInTask;
                    // The profile listener is attached through g with ne.k_2.a, and the failure
                    // listener through f.
                    taskImpl.g(ne.k_2.a, phoneProfileListener);
                    taskImpl.f(new PhoneFailureListener(activity));
                }
            }
            catch (final Exception ex) {
                // Any exception while starting sign-in only closes the progress dialog; no message
                // is shown.
                DialogHelper.dismissSafely(activity.progressDialog);
            }
        }
        else {
            DialogHelper.dismissSafely(activity.progressDialog);
            final Exception exception = task.m();
            int error_verification_failed;
            // Checks run in order and the first match wins; anything unmatched gets the generic
            // failure message.
            if (exception instanceof bh.i_2) {
                error_verification_failed = R.string.error_noconnection;
            }
            else if (exception instanceof ih.i_2) {
                error_verification_failed = R.string.error_verification_invalidcode;
            }
            else if (exception instanceof bh.k_2) {
                error_verification_failed = R.string.error_verification_quota_expired;
            }
            else if (exception instanceof bh.c_2) {
                error_verification_failed = R.string.error_verification_messing_playstore;
            }
            else {
                error_verification_failed = R.string.error_verification_failed;
            }

            // The error dialog is stored in the progressDialog field, so a later dismissSafely on
            // that field closes it.
            activity.progressDialog = DialogHelper.createErrorDialog(
                    activity,
                    activity.getString(error_verification_failed),
                    new l2_2(3, activity)
            );

            DialogHelper.showSafely(activity.progressDialog);
        }
    }
}
