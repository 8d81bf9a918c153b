/*
 * A single class with two roles, chosen by what target holds: a trending-row holder for keyword
 * clicks, or the sign-in-continue dialog for sign-in failures.
 */
package app.search.listeners;

import com.eltelor.R;
import com.eltelor.presentation.search.SearchAdapter;
import com.eltelor.presentation.search.explore.TrendAdapter;
import com.eltelor.presentation.signup.DialogSignInContinue;

import tasks.FailureListener;
import app.utils.AppUtils;
import app.utils.DialogHelper;

public final class SignInContinueListener implements TrendAdapter.KeywordClickListener, FailureListener {
    public final Object target;

    public SignInContinueListener(Object holder) {
        this.target = holder;
    }

    @Override
    public final void onKeywordSelected(String keyword) {
        // Each method casts target to its own type, so calling the method that does not match the
        // target throws ClassCastException.
        SearchAdapter.TrendingViewHolder holder = (SearchAdapter.TrendingViewHolder) this.target;
        SearchAdapter.SearchQueryListener listener = holder.adapter.queryListener;
        // If the adapter has no query listener set, the click is dropped.
        if (listener != null) {
            listener.onKeywordSelected(keyword);
        }
    }

    @Override
    public final void onSignInFailed(Exception e) {
        DialogSignInContinue fragment = (DialogSignInContinue) this.target;
        // The progress dialog is dismissed before the error_google_play toast is shown.
        DialogHelper.dismissSafely(fragment.progressDialog);
        AppUtils.showLongToast(fragment.n(), fragment.u(R.string.error_google_play));
        fragment.w0();
    }
}
